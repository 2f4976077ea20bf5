/*
 * Displays a product's detection-report images in a grid. When both a product code and a product
 * name arrive as extras, it also lets the user add photos from the camera or an album picker,
 * upload them, and submit the joined image paths to the server. Camera and album results come back
 * through onActivityResult into upload, which adds the server-returned paths to the adapter's
 * list. The submit handler reads that same list to build the comma-separated report string. The
 * capture Uri is a field that must survive from the camera launch to its result, so it is also
 * kept in the saved instance state.
 */
package com.tornevel.ticket.work.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;

import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.adapter.TornevelImageAdapter;
import com.tornevel.ticket.common.dialog.LoadingDialog;
import com.tornevel.ticket.common.dialog.PictureChoosePopupWindow;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.common.bean.ImageInfo;
import com.tornevel.ticket.common.model.PopupWindowRefreshUI;
import com.tornevel.ticket.common.utils.ImageUtils;
import com.tornevel.ticket.common.utils.MD5;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.thirdparty.lib.chooseview.ChoosePictureActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback;

public class TornevelAddOrEditOrderProductReportActivity extends TornevelBaseActivity implements PopupWindowRefreshUI {

    /**
     * Content Uri of the empty MediaStore entry the camera writes into. It is set in take_picture,
     * restored in onCreate after recreation, and read in onActivityResult.
     */
    private Uri uri = null;
    /**
     * Request codes used to tell the camera result apart from the multi-image picker result in
     * onActivityResult.
     */
    private static final int RESULT_CAPTURE_IMAGE = 1002; // 照相
    private static final int REQUEST_CHOOSE_MORE_IMAGE = 1003; //多选图片
    /**
     * Cache path of the compressed photo. It is written on the worker thread and then read by the
     * UI-thread runnable that thread posts.
     */
    private String picPath = null;
    private GridView gridview;
    private TornevelImageAdapter adapter;
    private String procode;
    private String proname;
    private String ipc;

    /**
     * Starts the screen without any extras, so procode and proname are null and onCreate takes the
     * branch with no submit button and no placeholder item.
     */
    public static void start(Activity context) {
        Intent intent = new Intent();
        intent.setClass(context, TornevelAddOrEditOrderProductReportActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the capture Uri so that a camera result arriving after the activity was
        // recreated can still find the photo.
        if (savedInstanceState != null) {
            uri = savedInstanceState.getParcelable("uri");
        }
        setContentView(R.layout.activity_order_product_report, true);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        String report = getIntent().getStringExtra("report");
        setTitle("检测报告");

        procode = getIntent().getStringExtra("procode");
        proname = getIntent().getStringExtra("proname");
        ipc = getIntent().getStringExtra("proIpc");

        gridview = (GridView) findViewById(R.id.gridview);
        adapter = new TornevelImageAdapter(this, 40, 5, 3);

        // Editing needs both the product code and the name. With either one missing, the screen
        // only lists the existing report images.
        if (procode != null && proname != null) {
            setRightText("提交");
            setRightTextClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    LoadingDialog.showProgressDialog(TornevelAddOrEditOrderProductReportActivity.this, "提交中");

                    // Joins the path of every type-1 item with commas, so the type -1 placeholder
                    // is left out. For example, items a(1), b(1), placeholder(-1) give "a,b", and
                    // a list holding only the placeholder gives "".
                    int i = 0;
                    final StringBuilder sb = new StringBuilder();
                    for (ImageInfo info : adapter.getImageList()) {
                        if (info.getType() == 1) {
                            if (i == 0) {
                                sb.append(info.getPath());
                            } else {
                                sb.append(",").append(info.getPath());
                            }
                            i++;
                        }
                    }

                    // The ipc extra is passed for both of two consecutive parameters. If the extra
                    // was absent, it goes through as null.
                    HttpManager.WorkHttp().addProductCers(
                            TornevelContext.getInstance().getCurrentUser().getToken(),
                            procode, proname, ipc, ipc, sb.toString(),
                            new ResultCallback(TornevelAddOrEditOrderProductReportActivity.this) {
                                @Override
                                public void onSuccess(JSONObject httpResult) {
                                    LoadingDialog.dismissProgressDialog();
                                    if (httpResult != null) {
                                        try {
                                            // A status of "0" means success. Any other status
                                            // shows the server's errorMsg, and a missing or
                                            // non-string field falls into the catch block as a
                                            // data error.
                                            if (httpResult.getString("status").equals("0")) {
                                                WinToast.toast(TornevelAddOrEditOrderProductReportActivity.this, "检测报告更新成功!");

                                                Intent intent = new Intent();
                                                intent.putExtra("report", sb.toString());
                                                // Returns the submitted string under "report" with
                                                // result code 555, so the caller can refresh its
                                                // copy without re-fetching.
                                                TornevelAddOrEditOrderProductReportActivity.this.setResult(555, intent);
                                                TornevelAddOrEditOrderProductReportActivity.this.finish();
                                            } else {
                                                WinToast.toast(TornevelAddOrEditOrderProductReportActivity.this, httpResult.getString("errorMsg"));
                                            }
                                        } catch (Exception e) {
                                            WinToast.toast(TornevelAddOrEditOrderProductReportActivity.this, R.string.system_reponse_data_error);
                                        }
                                    } else {
                                        WinToast.toast(TornevelAddOrEditOrderProductReportActivity.this, R.string.system_reponse_null);
                                    }
                                }

                                @Override
                                public void onCancelled(Callback.CancelledException ex) {

                                }

                                @Override
                                public void onFinished() {

                                }
                            }
                    );
                }
            });


            // Adds a type -1 item as the last element. Later inserts use size() - 1 so that real
            // images always land before it and it stays at the end.
            ImageInfo info = new ImageInfo();
            info.setType(-1);
            adapter.getImageList().add(info);

            if (!TextUtils.isEmpty(report)) {
                for (String img : report.split(",")) {
                    ImageInfo ii = new ImageInfo();
                    ii.setPath(img);
                    ii.setType(1);
                    // Inserting at size() - 1 places each path just before the placeholder. The
                    // order from the comma-separated extra is kept, so "x,y" becomes x, y,
                    // placeholder.
                    adapter.getImageList().add(adapter.getImageList().size() - 1, ii);
                }
            }
        } else {
            // In the non-editing branch there is no placeholder, and the existing images are
            // simply appended in order.
            adapter.setDelete(true);
            if (!TextUtils.isEmpty(report)) {
                for (String img : report.split(",")) {
                    ImageInfo ii = new ImageInfo();
                    ii.setPath(img);
                    ii.setType(1);
                    adapter.getImageList().add(ii);
                }
            }
        }

        // The adapter is attached only after its list is fully built, so no notifyDataSetChanged
        // is needed here.
        gridview.setAdapter(adapter);
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the Uri of a capture that is still in progress. The camera app can cause this
        // activity to be destroyed before the result arrives.
        outState.putParcelable("uri", uri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case RESULT_CAPTURE_IMAGE: { // 照相

                // Compression runs on a plain thread so that the content-resolver read and the
                // file write stay off the UI thread. The progress dialog covers this work until
                // the UI-thread callback dismisses it.
                if (resultCode == RESULT_OK && uri != null) {
                    LoadingDialog.showProgressDialog(this, "加载中");
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            //compress image
                            picPath = TornevelContext.getInstance().getFileSysDir("cache")
                                    + File.separator + MD5.getMD5String(uri.getPath()) + ".jpg";

                            // The cache file name is the MD5 of the Uri path, so capturing again
                            // into the same Uri overwrites the same .jpg instead of creating a new
                            // one.
                            if (ImageUtils.zipImage(getContentResolver(), uri, picPath)) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        LoadingDialog.dismissProgressDialog();
                                        List<String> choosePath = new ArrayList<>();
                                        choosePath.add(picPath);
                                        upload(choosePath);
                                    }
                                });
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        LoadingDialog.dismissProgressDialog();
                                        WinToast.toast(TornevelAddOrEditOrderProductReportActivity.this, "图片压缩失败");
                                    }
                                });

                            }
                        }
                    }).start();
                } else if (uri != null) {
                    // When the capture is cancelled or fails, the empty MediaStore row inserted
                    // before launching the camera is deleted so it does not stay behind in the
                    // gallery.
                    getContentResolver().delete(uri, null, null);
                    uri = null;
                }
            }
            break;
            case REQUEST_CHOOSE_MORE_IMAGE: { //多选图片
                // This branch depends only on a non-null intent carrying a non-empty "data" list;
                // resultCode is not checked. An empty selection triggers no upload.
                if (intent != null) {
                    ArrayList<String> choosePath = intent.getStringArrayListExtra("data");
                    if (choosePath != null && choosePath.size() > 0) {
                        upload(choosePath);//上传图片
                    }
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Uploads local files and adds the server's returned filePath values to the grid as type-1
     * items. The submit handler later joins exactly these paths.
     */
    private void upload(List<String> choosePath) {
        LoadingDialog.showProgressDialog(TornevelAddOrEditOrderProductReportActivity.this, "加载中");
        HttpManager.WorkHttp().uploadFile(TornevelContext.getInstance().getCurrentUser().getToken(), choosePath, new ResultCallback(TornevelAddOrEditOrderProductReportActivity.this) {
            @Override
            public void onSuccess(JSONObject httpResult) {
                LoadingDialog.dismissProgressDialog();
                if (httpResult != null) {
                    try {
                        if (httpResult.getString("status").equals("0")) {
                            JSONArray jsonArray = httpResult.getJSONArray("result");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                ImageInfo ii = new ImageInfo();
                                ii.setType(1);
                                ii.setPath(jsonObject.getString("filePath"));
                                // Each returned path goes in front of the current last element. In
                                // edit mode that element is the placeholder, so new images appear
                                // after the existing ones and before it, in server-response order.
                                adapter.getImageList().add(adapter.getImageList().size() - 1, ii);
                            }
                            // The list was changed directly, so the grid must be told to redraw.
                            adapter.notifyDataSetChanged();
                        } else {

                            WinToast.toast(TornevelAddOrEditOrderProductReportActivity.this, httpResult.getString("errorMsg"));
                        }
                    } catch (Exception e) {
                        WinToast.toast(TornevelAddOrEditOrderProductReportActivity.this, R.string.system_reponse_data_error);
                    }
                } else {
                    WinToast.toast(TornevelAddOrEditOrderProductReportActivity.this, R.string.system_reponse_null);
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException ex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * Created lazily in refreshViewUI. Both click listeners below dismiss it, so they rely on
     * refreshViewUI having run first.
     */
    private PictureChoosePopupWindow chooseView; // 选择照片view
    /**
     * Opens the multi-select picker. Its paths come back as the "data" string list under
     * REQUEST_CHOOSE_MORE_IMAGE.
     */
    private View.OnClickListener photo_album = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            chooseView.dismiss();
            Intent intentFromGallery = new Intent(TornevelAddOrEditOrderProductReportActivity.this, ChoosePictureActivity.class);
            startActivityForResult(intentFromGallery,
                    REQUEST_CHOOSE_MORE_IMAGE);
        }
    };
    private View.OnClickListener take_picture = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Inserts an empty image row to get a Uri, then hands it to the camera as
            // EXTRA_OUTPUT. The full-size photo is written there rather than returned in the
            // result intent.
            uri = TornevelAddOrEditOrderProductReportActivity.this.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, RESULT_CAPTURE_IMAGE);
            chooseView.dismiss();
        }
    };

    /**
     * Popup show and dismiss events need no handling on this screen.
     */
    @Override
    public void onDismissView() {

    }

    @Override
    public void onShowView() {

    }

    /**
     * Receives the request to show the picture chooser. It ignores params, builds the popup once,
     * and reuses it on later calls.
     */
    @Override
    public void refreshViewUI(Object... params) {
        if (chooseView == null) {
            chooseView = new PictureChoosePopupWindow(this);
            chooseView.setTitle("选择图片");
            chooseView.setPhotoAlbumOnClickListener(photo_album);
            chooseView.setTakePictureOnClickListener(take_picture);
        }
        // The popup is anchored to the view with id layout, which must exist in
        // activity_order_product_report.
        chooseView.showPopupWindow(findViewById(R.id.layout));
    }

}
