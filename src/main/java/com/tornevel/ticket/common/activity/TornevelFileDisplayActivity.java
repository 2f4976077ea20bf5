/*
 * Shows a local or remote document in a SuperFileView. init registers a callback through which the
 * view obtains its file, sets the path from the Intent, then calls show. The callback displays a
 * local path directly. For an http path it reuses a cached copy or downloads one into the cache
 * directory behind a loading dialog. The static show method starts the activity with the path
 * extra, and onDestroy stops the display.
 */
package com.tornevel.ticket.common.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.dialog.LoadingDialog;
import com.tornevel.ticket.common.view.SuperFileView;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class TornevelFileDisplayActivity extends TornevelBaseActivity {

    SuperFileView mSuperFileView;
    String filePath;
    private String TAG = "TornevelFileDisplayActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_display);
        init();
    }

    /**
     * The listener and the path are both in place before show(), whenever the view calls back.
     */
    public void init() {
        mSuperFileView = (SuperFileView) findViewById(R.id.mSuperFileView);
        mSuperFileView.setOnGetFilePathListener(new SuperFileView.OnGetFilePathListener() {
            @Override
            public void onGetFilePath(SuperFileView mSuperFileView) {
                getFilePathAndShowFile(mSuperFileView);
            }
        });

        // With no path extra, filePath stays null, and getFilePathAndShowFile then throws on
        // startsWith().
        String path = getIntent().getStringExtra("path");
        if (!TextUtils.isEmpty(path)) {
            setFilePath(path);
        }
        mSuperFileView.show();
    }

    private void getFilePathAndShowFile(final SuperFileView mSuperFileView) {
        // A path starting with "http" is treated as remote.
        if (filePath.startsWith("http")) {
            String dir = TornevelContext.getInstance().getFileSysDir("cache");
            // The name is a slash, a hash of the whole URL, "_" and the last segment:
            // ".../docs/a.pdf" gives "/<hash>_a.pdf", so different URLs that end in the same
            // name get separate cached files.
            String fileName = "/" + Integer.toHexString(filePath.hashCode()) + "_"
                    + filePath.substring(filePath.lastIndexOf("/") + 1);
            final String savePath = dir + fileName;
            File savefie = new File(savePath);
            // A file already at savePath is displayed at once, without any network request.
            if (savefie.exists()) {
                mSuperFileView.displayFile(savefie);
            } else {
                LoadingDialog.showProgressDialog(this);
                RequestParams params = new RequestParams(filePath);
                // xUtils writes the response to savePath and passes that File to onSuccess; this
                // is what fills the cache checked above.
                params.setSaveFilePath(savePath);
                x.http().get(params, new Callback.CommonCallback<File>() {
                            @Override
                            public void onSuccess(File result) {
                                // The outcome callbacks each dismiss the dialog themselves,
                                // because onFinished is left empty.
                                LoadingDialog.dismissProgressDialog();
                                mSuperFileView.displayFile(result);
                            }
                            @Override
                            public void onError(Throwable ex, boolean isOnCallback) {
                                LoadingDialog.dismissProgressDialog();
                                // The failure toast appends the cache directory path to its
                                // message.
                                WinToast.toast(TornevelFileDisplayActivity.this, "加载失败," +
                                        TornevelContext.getInstance().getFileSysDir("cache"));
                            }

                            @Override
                            public void onCancelled(CancelledException cex) {
                                LoadingDialog.dismissProgressDialog();
                            }

                            @Override
                            public void onFinished() {
                            }
                        }
                );
            }
        } else {
            // Any path not starting with "http" is opened as a local File exactly as given.
            mSuperFileView.displayFile(new File(getFilePath()));
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards against destruction before init has assigned the view.
        if (mSuperFileView != null) {
            mSuperFileView.onStopDisplay();
        }
    }

    public static void show(Context context, String path) {
        Intent intent = new Intent(context, TornevelFileDisplayActivity.class);
        Bundle bundle = new Bundle();
        // Stored as a Serializable String; init reads it back with getStringExtra, which returns
        // that String.
        bundle.putSerializable("path", path);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    private String getFilePath() {
        return filePath;
    }

    //获取缓存路径
    private File getCacheDir(String appName) {
        return new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/007/");
    }

    private String getFileType(String paramString) {
        String str = "";

        if (TextUtils.isEmpty(paramString)) {
            return str;
        }
        int i = paramString.lastIndexOf('.');
        if (i <= -1) {
            return str;
        }
        str = paramString.substring(i + 1);
        return str;
    }
}
