/*
 * Collects a feedback message plus optional pictures and sends them to the server in two network
 * stages. The grid adapter's list starts with one type -1 entry, and pictures from the album
 * chooser or the camera are compressed into the cache directory on a worker thread and inserted
 * ahead of it as type 0 entries. The popup that starts those choosers is shown by refreshViewUI.
 * On submit, the type 0 paths are uploaded first, the returned file paths are joined with commas,
 * and sendMessage then posts the text with them; with no pictures the text is posted with an empty
 * image string.
 */
package com.tornevel.ticket.user.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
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
import org.xutils.common.Callback.CancelledException;

/**
 * 意见反馈界面
 */
public class TornevelFeedBackActivity extends TornevelBaseActivity implements PopupWindowRefreshUI {

    private GridView gridview;
    private EditText et_content;
    private TornevelImageAdapter adapter;
    /**
     * Built on the first refreshViewUI call and reused after that; both chooser listeners dismiss
     * it before starting their activity.
     */
    private PictureChoosePopupWindow chooseView;
    /**
     * Request codes matched in onActivityResult; the camera code is also the one passed with the
     * capture intent in take_picture.
     */
    private static final int REQUEST_CHOOSE_IMAGE = 1001;
    private static final int RESULT_CAPTURE_IMAGE = 1002;
    private static final int REQUEST_CHOOSE_MORE_IMAGE = 1003;
    /**
     * Holds the camera target row, or the picked image for REQUEST_CHOOSE_IMAGE. It is put in the
     * saved state and read back in onCreate, so a result that arrives after the activity is
     * recreated can still find the file.
     */
    private Uri uri = null;
    /**
     * Cache path of the picture being compressed, written by the worker threads in setImageView
     * and setMoreImageView.
     */
    private String picPath = null;

    /**
     * Launches this screen from the given activity with no extras.
     */
    public static void start(Activity activity) {
        Intent it = new Intent();
        it.setClass(activity, TornevelFeedBackActivity.class);
        activity.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the pending camera target saved by onSaveInstanceState.
        if (savedInstanceState != null) {
            uri = savedInstanceState.getParcelable("uri");
        }
        this.setContentView(R.layout.activity_feed_back_tornevel, true);

        setTitle("反馈");
        setRightText("提交");
        this.getWindow().setSoftInputMode( WindowManager.LayoutParams.
          SOFT_INPUT_STATE_ALWAYS_HIDDEN); //始终隐藏软键盘

        et_content = (EditText) this.findViewById(R.id.et_content);
        gridview = (GridView) this.findViewById(R.id.gridview);
        // The constructor arguments are passed to TornevelImageAdapter as they stand.
        adapter = new TornevelImageAdapter(this, 20, 5, 4);
        // Seed entry of type -1. addImage always inserts before the last element, so this entry
        // stays at the end, and the submit loop skips it because only type 0 entries are uploaded.
        ImageInfo customModel = new ImageInfo();//添加一条数据

        customModel.setType(-1);
        adapter.getImageList().add(customModel);
        gridview.setAdapter(adapter);
       
        //提交按钮的点击事件
        setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                
                // Empty text stops the submit with a toast. Whitespace-only text passes, because
                // isEmpty checks only the length.
                if(TextUtils.isEmpty(et_content.getText().toString())){
                    et_content.requestFocus();
                    WinToast.toast(TornevelFeedBackActivity.this, "内容不能为空");
                    return;
                }else{
                    TornevelFeedBackActivity.this.getWindow().setSoftInputMode(
            			          WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); 
                }
                List<String> images=new ArrayList<String>();
                // Only type 0 entries are picture files, so a list of two pictures plus the seed
                // yields two paths.
                for (ImageInfo image: adapter.getImageList()) {
					if(image.getType()==0){
						images.add(image.getPath());
					}
				}
            // With pictures, sendMessage runs from the upload callback once the server returns
            // paths; otherwise it runs now with an empty image string.
            if(images.size()>0){
        	    upload(images);
        	}else{
        	    sendMessage(et_content.getText().toString(),"");
        	}
            }
        });
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the camera target across recreation so onCreate can restore it.
        outState.putParcelable("uri", uri);
    }

    /** 图片上传 **/
    private void upload(List<String> images) {
        // This dialog is dismissed in onSuccess or onCancelled, and sendMessage then shows its
        // own.
        LoadingDialog.showProgressDialog(this, "加载中");

        HttpManager.WorkHttp().uploadFile(TornevelContext.getInstance().getCurrentUser()
                        .getToken(), images, new ResultCallback(this) {

                    @Override
                    public void onSuccess(JSONObject data) {
                        LoadingDialog.dismissProgressDialog();
                        if(data!=null){
                            try {
                                // A status of "0" counts as success. Any other status shows the
                                // server's errorMsg, and no feedback is sent.
                                if(data.getString("status").equals("0")){
                                    JSONArray result = data.getJSONArray("result");
                                    StringBuilder builder =new StringBuilder();
                                    // Joins the returned filePath values with commas, so two
                                    // results a and b give "a,b". An empty result array gives "",
                                    // and the feedback is still sent.
                                    for (int i = 0; i < result.length(); i++) {
                                        JSONObject obj = result.getJSONObject(i);
                                        if(i==0){
                                            builder.append(obj.getString("filePath"));
                                        }else{
                                            builder.append(",");
                                            builder.append(obj.getString("filePath"));
                                        }
                                    }
                                    sendMessage(et_content.getText().toString(),builder.toString());
                                }else{
                                    WinToast.toast(TornevelFeedBackActivity.this,
                                            data.getString("errorMsg"));
                                }
                            }catch (Exception e) {
                                // getString and getJSONArray throw when a key is missing or has
                                // the wrong type, and those cases end here.
                                WinToast.toast(TornevelFeedBackActivity.this,
                                        R.string.system_reponse_data_error);
                            }
                        }else{
                            WinToast.toast(TornevelFeedBackActivity.this,
                                    R.string.system_reponse_null);
                        }
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {
                        // A cancelled request only reports a connection error; the entered text
                        // and pictures stay on screen for another attempt.
                        LoadingDialog.dismissProgressDialog();
                        WinToast.toast(TornevelFeedBackActivity.this,
                                R.string.system_connect_error);
                    }

                    @Override
                    public void onFinished() {}
                });
    }
    
    /** 意见反馈数据传送 **/
    private void sendMessage(String message, String images) {
       
        // images is either "" or the comma-joined server paths produced in upload.
        LoadingDialog.showProgressDialog(this, "提交中");

        // Sends the current user's token and mobile number along with the text and image paths.
        HttpManager.UserHttp().userFeedback(TornevelContext.getInstance()
                .getCurrentUser().getToken(), message, images, 
                TornevelContext.getInstance().getCurrentUser().getUserMobile(),
                new ResultCallback(
                         this) {

                    @Override
                    public void onSuccess(JSONObject data) {
                        LoadingDialog.dismissProgressDialog();
                        if(data!=null){
                            try {
                                if(data.getString("status").equals("0")){
                                    WinToast.toast(TornevelFeedBackActivity.this,"反馈成功!");
                                    // Closes the screen only after the server confirms status "0".
                                    finish();
                                }else{
                                    WinToast.toast(TornevelFeedBackActivity.this,
                                            data.getString("errorMsg"));
                                }
                            }catch (Exception e) {
                                WinToast.toast(TornevelFeedBackActivity.this,
                                        R.string.system_reponse_data_error);
                            }
                        }else{
                            WinToast.toast(TornevelFeedBackActivity.this,
                                    R.string.system_reponse_null);
                        }
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {
                        LoadingDialog.dismissProgressDialog();
                        WinToast.toast(TornevelFeedBackActivity.this,
                                R.string.system_connect_error);
                    }

                    @Override
                    public void onFinished() {

                    }
                });
    }

    private View.OnClickListener photo_album = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens the multi-picture chooser. Its result comes back under
            // REQUEST_CHOOSE_MORE_IMAGE as a string list extra named "data".
            chooseView.dismiss();
            Intent intent = new Intent(TornevelFeedBackActivity.this,
                    ChoosePictureActivity.class);
            startActivityForResult(intent, REQUEST_CHOOSE_MORE_IMAGE);
        }
    };
    /** 拍照 **/
    private View.OnClickListener take_picture = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Inserts an empty image row in external storage first, so the camera app has a
            // content URI to write into. The row is deleted again if the capture is not confirmed.
            uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new ContentValues());
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, RESULT_CAPTURE_IMAGE);
            chooseView.dismiss();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each successful branch ends in setImageView or setMoreImageView, which do the
        // compression off the UI thread.
        switch (requestCode) {
            case REQUEST_CHOOSE_IMAGE:/** 相册 **/
                if (resultCode == Activity.RESULT_OK) {
                    // The picked image's URI replaces uri, which setImageView reads.
                    uri = data.getData();
                    if (uri != null) {
                        setImageView();
                    }
                }
                break;
            case RESULT_CAPTURE_IMAGE:/** 拍照 **/
                if (resultCode == Activity.RESULT_OK) {
                    if (uri != null) {
                        setImageView();
                    }
                } else if (uri != null) {
                    // When the capture is cancelled or fails, this removes the empty row inserted
                    // in take_picture and clears uri so it is not reused.
                    getContentResolver().delete(uri, null, null);
                    uri = null;
                }
                break;
            case REQUEST_CHOOSE_MORE_IMAGE:
                // resultCode is not checked here; a null intent or an empty list does nothing.
                if (data != null) {
                    ArrayList<String> images = data.getStringArrayListExtra("data");
                    if (images != null && images.size() > 0) {
                        // Subtracting one leaves out the seed entry, so at most nine pictures are
                        // kept. With five pictures already present (six entries), choosing three
                        // gives 8 and is accepted, while choosing five gives 10 and shows the
                        // limit tip.
                        if (images.size() + adapter.getImageList().size() - 1 <= 9) {
                            setMoreImageView(images);
                        } else {
                            WinToast.toast(TornevelFeedBackActivity.this,
                                    R.string.choose_picture_tips);
                        }
                    }
                }
                break;
        }
    }


    private void setImageView() {
        // Compresses the single image at uri on a worker thread and adds it to the grid.
        LoadingDialog.showProgressDialog(TornevelFeedBackActivity.this, "加载中");
        new Thread(new Runnable() {
            @Override
            public void run() {

                // The cache name is the MD5 of the URI path, so choosing the same URI again reuses
                // the earlier file instead of compressing it twice.
                picPath = TornevelContext.getInstance().getFileSysDir("cache") +
                        File.separator + MD5.getMD5String(uri.getPath()) + ".jpg";
                if (new File(picPath).exists()) {
                    ImageInfo customModel = new ImageInfo();
                    customModel.setType(0);
                    customModel.setPath(picPath);
                    addImage(customModel);
                } else {
                    // If compression fails, nothing is added to the grid.
                    boolean result = ImageUtils.zipImage(getContentResolver(), uri, picPath);
                    if (result) {
                        ImageInfo customModel = new ImageInfo();
                        customModel.setType(0);
                        customModel.setPath(picPath);
                        addImage(customModel);
                    } else {
                        WinToast.toast(TornevelFeedBackActivity.this, "图片压缩失败");
                    }
                }
                // addImage posts its insert to the UI thread before this runnable is posted, and
                // the UI thread runs them in posting order. The dialog therefore closes after the
                // picture is in the list.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        LoadingDialog.dismissProgressDialog();
                        adapter.notifyDataSetChanged();
                    }
                });

            }
        }).start();

    }

    /**
     * Follows the same flow as setImageView for a list of file paths, compressing them one after
     * another on a single worker thread.
     */
    private void setMoreImageView(final ArrayList<String> images) {
        LoadingDialog.showProgressDialog(TornevelFeedBackActivity.this, "加载中");
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < images.size(); i++) {
                    File fromFile = new File(images.get(i));

                    // Paths that no longer exist on disk are skipped without a message.
                    if (fromFile.exists()) {
                        // Named from the MD5 of the source path, so a file picked again maps to
                        // the same cached copy.
                        picPath = TornevelContext.getInstance().getFileSysDir("cache") +
                                File.separator + MD5.getMD5String(images.get(i)) + ".jpg";
                        if (new File(picPath).exists()) {
                            ImageInfo customModel = new ImageInfo();
                            customModel.setType(0);
                            customModel.setPath(picPath);
                            addImage(customModel);
                        } else {
                            boolean result = ImageUtils.zipImage(fromFile, picPath);
                            if (result) {
                                ImageInfo customModel = new ImageInfo();
                                customModel.setType(0);
                                customModel.setPath(picPath);
                                addImage(customModel);
                            } else {
                                WinToast.toast(TornevelFeedBackActivity.this, "图片压缩失败");
                            }
                        }
                    }
                }
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        LoadingDialog.dismissProgressDialog();
                        adapter.notifyDataSetChanged();
                    }
                });

            }
        }).start();
    }

    /** Adds a picture before the "add" cell on the UI thread. **/
    private void addImage(final ImageInfo model) {
        // The worker threads in setImageView and setMoreImageView call this, so the list change
        // and notifyDataSetChanged are moved onto the UI thread, where the grid reads the list.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Inserting at size - 1 keeps the seed entry last: [A, seed] becomes [A, B, seed].
                adapter.getImageList().add(adapter.getImageList().size() - 1, model);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Required by PopupWindowRefreshUI; nothing happens when the popup shows or hides.
     */
    @Override
    public void onShowView() {

    }

    @Override
    public void onDismissView() {

    }

    @Override
    public void refreshViewUI(Object... params) {
        // params are ignored. The popup is built once with both chooser listeners and is then
        // shown on every call.
        if (chooseView == null) {
            chooseView = new PictureChoosePopupWindow(this);
            chooseView.setTitle("选择图片");
            chooseView.setPhotoAlbumOnClickListener(photo_album);
            chooseView.setTakePictureOnClickListener(take_picture);
        }
        // Anchored to the view with id layout in this screen's content.
        chooseView.showPopupWindow(this.findViewById(R.id.layout));
    }
}
