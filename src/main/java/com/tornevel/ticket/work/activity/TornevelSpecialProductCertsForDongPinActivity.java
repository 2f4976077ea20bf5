/*
 * Shows, and in edit mode saves, two special product certificates for one product code, under the
 * keys spe6 and spe7; each has a picture, a certificate number and a date. onCreate reads procode,
 * protype and isEdit from the intent, wires the views, and calls getCert to fill them from the
 * server. In edit mode a picture tap opens an album or camera chooser; the result goes through
 * onActivityResult to upload, which stores the returned file path as the image view's tag. Save
 * reads those tags and the text fields into one JSON string for addSpecialCer. The fields current
 * and uri link the tap to the later result, and both survive recreation through
 * onSaveInstanceState.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.activity.TornevelBigViewListActivity;
import com.tornevel.ticket.common.dialog.DateChoosePopupWindow;
import com.tornevel.ticket.common.dialog.LoadingDialog;
import com.tornevel.ticket.common.dialog.PictureChoosePopupWindow;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.common.utils.ImageUtils;
import com.tornevel.ticket.common.utils.MD5;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.thirdparty.lib.chooseview.ChoosePictureActivity;
import com.tornevel.ticket.my.bean.User;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.x;

/**
 * Image view tags hold the server file path, not a display URL; ImageUtils.getImageUrl turns that
 * path into the URL used for loading and viewing.
 */
public class TornevelSpecialProductCertsForDongPinActivity extends TornevelBaseActivity implements View.OnClickListener {
    private ImageView cert_six, cert_seven;
    private EditText spe6_cer, spe7_cer;
    private TextView spe6_cerdate, spe7_cerdate;
    /**
     * When false the screen is read-only: no Save button, picture taps open a viewer, and date
     * taps are ignored.
     */
    private boolean isEdit;

    /**
     * Created on the first date tap and reused for both date fields.
     */
    private DateChoosePopupWindow dcpw;

    private User user;
    /**
     * Sent with both the load and the save request; protype is sent only with the save.
     */
    private String procode;//货号
    private String protype;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Restored first because the activity can be recreated while the camera app is open;
        // without it a captured photo would arrive with a null uri and be ignored.
        if (savedInstanceState != null) {
            uri = savedInstanceState.getParcelable("uri");
        }
        setContentView(R.layout.activity_special_product_certs_for_dong_pin, true);
        procode = getIntent().getStringExtra("procode");

        protype = getIntent().getStringExtra("protype");

        // A missing extra means edit mode.
        isEdit = getIntent().getBooleanExtra("isEdit", true);

        setTitle(getResources().getString(R.string.activity_special_product_cert));

        cert_six =   (ImageView)findView(R.id.cert_six);
        spe6_cer =   (EditText)findView(R.id.spe6_cer);
        spe6_cerdate =   (TextView)findView(R.id.spe6_cerdate);
        cert_seven =   (ImageView)findView(R.id.cert_seven);
        spe7_cer =   (EditText)findView(R.id.spe7_cer);
        spe7_cerdate =   (TextView)findView(R.id.spe7_cerdate);
        user = TornevelContext.getInstance().getCurrentUser();
        // A saved id of 0 is treated as no view, which is also getInt's default when the key is
        // absent.
        if (savedInstanceState != null && savedInstanceState.getInt("current", 0) != 0) {
            current = (ImageView) findViewById(savedInstanceState.getInt("current"));
        }


        cert_six.setOnClickListener(this);
        cert_seven.setOnClickListener(this);
        spe6_cerdate.setOnClickListener(this);
        spe7_cerdate.setOnClickListener(this);

        // The Save action exists only in edit mode.
        if(isEdit){
            setRightText(getResources().getString(R.string.save));
            setRightTextClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If building the JSON throws, result stays an empty string and the request
                    // below is still sent with it.
                    String result = "";
                    try {
                        JSONObject spe6 = new JSONObject();
                        // The tag is empty until getCert or upload sets it, so an untouched
                        // picture is sent as an empty string.
                        spe6.put("pic",cert_six.getTag() == null ? "" :cert_six.getTag().toString());
                        spe6.put("cer",spe6_cer.getText().toString());
                        // The date is whatever text the field shows, loaded by getCert or picked
                        // in the date popup.
                        spe6.put("cerdate",spe6_cerdate.getText().toString());

                        JSONObject spe7 = new JSONObject();
                        spe7.put("pic",cert_seven.getTag() == null ? "" :cert_seven.getTag().toString());
                        spe7.put("cer",spe7_cer.getText().toString());
                        spe7.put("cerdate",spe7_cerdate.getText().toString());

                        // The payload has the shape
                        // {"spe6":{"pic":..,"cer":..,"cerdate":..},"spe7":{...}}, mirroring what
                        // getCert reads back.
                        JSONObject param = new JSONObject();
                        param.put("spe6",spe6);
                        param.put("spe7",spe7);
                        result = param.toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The dialog is dismissed only inside onSuccess.
                    LoadingDialog.showProgressDialog(TornevelSpecialProductCertsForDongPinActivity.this);

                    HttpManager.WorkHttp().addSpecialCer(user.getToken(), user.getHashcode(), procode,result,protype,new ResultCallback(TornevelSpecialProductCertsForDongPinActivity.this) {
                        @Override
                        public void onSuccess(JSONObject result) {

                            LoadingDialog.dismissProgressDialog();
                            if (result != null) {
                                try {
                                    // Status "0" means saved: a toast is shown and the screen
                                    // closes; any other status shows the server's errorMsg, and a
                                    // missing key falls to the generic data-error toast.
                                    if (result.getString("status").equals("0")) {
                                        WinToast.toast(TornevelSpecialProductCertsForDongPinActivity.this,  R.string.activity_special_product_cert_1);
                                        finish();
                                    } else {
                                        WinToast.toast(TornevelSpecialProductCertsForDongPinActivity.this, result.getString("errorMsg"));
                                    }
                                }catch (Exception e) {
                                    WinToast.toast(TornevelSpecialProductCertsForDongPinActivity.this, R.string.system_reponse_data_error);
                                }
                            }else {
                                WinToast.toast(TornevelSpecialProductCertsForDongPinActivity.this, R.string.system_reponse_null);
                            }

                        }

                        @Override
                        public void onCancelled(Callback.CancelledException cex) {

                        }

                        @Override
                        public void onFinished() {

                        }
                    });

                }
            });
        }

        // Called in both modes, after the views and listeners are ready, so the response can fill
        // them.
        getCert();
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the view id of current is saved, since views are rebuilt on recreation.
        outState.putParcelable("uri", uri);
        if (current != null) {
            outState.putInt("current", current.getId());
        }
    }

    /**
     * 获取东品专项资质
     */
    private void getCert() {
        HttpManager.WorkHttp().getSpecialCerList(user.getToken(),user.getHashcode(),procode,new ResultCallback(this) {
            @Override
            public void onSuccess(JSONObject result) {

                if (result != null) {
                    try {
                        if (result.getString("status").equals("0")) {
                           JSONObject job = result.getJSONObject("result");
                           // isNull is true for a missing key or a JSON null, so a certificate not
                           // yet on the server leaves its views empty.
                           if(!job.isNull("spe6")){
                               JSONObject spe6 = job.getJSONObject("spe6");
                               // The raw path is kept as the tag so Save resends it unchanged
                               // unless a new picture is uploaded.
                               cert_six.setTag(spe6.getString("pic"));
                               x.image().bind(cert_six, ImageUtils.getImageUrl(spe6.getString("pic")));
                               spe6_cer.setText(spe6.getString("cer"));
                               spe6_cerdate.setText(spe6.getString("cerdate"));
                           }
                            if(!job.isNull("spe7")){
                                JSONObject spe7 = job.getJSONObject("spe7");
                                cert_seven.setTag(spe7.getString("pic"));
                                x.image().bind(cert_seven, ImageUtils.getImageUrl(spe7.getString("pic")));
                                spe7_cer.setText(spe7.getString("cer"));
                                spe7_cerdate.setText(spe7.getString("cerdate"));
                            }
                        } else {
                            WinToast.toast(TornevelSpecialProductCertsForDongPinActivity.this, result.getString("errorMsg"));
                        }
                    }catch (Exception e) {
                        WinToast.toast(TornevelSpecialProductCertsForDongPinActivity.this, R.string.system_reponse_data_error);
                    }
                }else {
                    WinToast.toast(TornevelSpecialProductCertsForDongPinActivity.this, R.string.system_reponse_null);
                }

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both pictures share one branch; current records which was tapped so the later upload
        // knows which view to fill.
        switch (v.getId()) {
            case R.id.cert_seven:
            case R.id.cert_six: {
                current = (ImageView)v;
                if(isEdit){
                    // The chooser is built once and reused for both pictures.
                    if (chooseView == null) {
                        chooseView = new PictureChoosePopupWindow(this);
                        chooseView.setTitle("选择图片");
                        chooseView.setPhotoAlbumOnClickListener(photo_album);
                        chooseView.setTakePictureOnClickListener(take_picture);
                    }
                    chooseView.showPopupWindow(findViewById(R.id.layout));
                }else{
                    // In view mode, a picture with no tag (never loaded) gives an empty path and
                    // TextUtils.isEmpty skips the viewer.
                    String path = (String)current.getTag();
                    if(!TextUtils.isEmpty(path)){
                        String[] paths = new String[1];
                        paths[0] = ImageUtils.getImageUrl(path);
                        // The viewer gets a one-element list and starts at index 0.
                        Intent intent = new Intent(this, TornevelBigViewListActivity.class);
                        intent.putExtra("index",0);
                        intent.putExtra("bigPics",paths);
                        startActivity(intent);
                    }
                }
                break;
            }
            case R.id.spe6_cerdate:
            case R.id.spe7_cerdate:{
                if(isEdit){
                // Created once and shared; the tapped TextView is passed on each show, so one
                // popup serves both date fields.
                if (dcpw == null) {
                    dcpw = new DateChoosePopupWindow(this, null);
                    dcpw.setType(2);
                }
                dcpw.showPopupWindow(getMenu(), (TextView) v);
                }
                break;
            }
        }
    }

    private ImageView current;
    /**
     * The two request codes let onActivityResult tell a camera result from an album result.
     */
    private static final int RESULT_CAPTURE_IMAGE = 1002;
    private static final int REQUEST_CHOOSE_MORE_IMAGE = 1003;

    private PictureChoosePopupWindow chooseView;

    private View.OnClickListener photo_album = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            chooseView.dismiss();
            Intent intent = new Intent(TornevelSpecialProductCertsForDongPinActivity.this, ChoosePictureActivity.class);
            // A maximum of 1 matches the single-file check done in onActivityResult.
            intent.putExtra("max", 1);
            startActivityForResult(intent, REQUEST_CHOOSE_MORE_IMAGE);
        }
    };

    private Uri uri = null;
    private String picPath = null;

    private View.OnClickListener take_picture = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // An empty MediaStore row gives the camera a content Uri to write into; it is kept in
            // a field because the result is matched by this uri, and it is deleted at 318 if the
            // capture does not succeed.
            uri = getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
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
        // The camera branch is checked before the data null check because the camera result here
        // is matched by the stored uri, not by the returned intent.
        if (requestCode == RESULT_CAPTURE_IMAGE) {// 自己拍摄
            if (resultCode == Activity.RESULT_OK && uri != null) {
                LoadingDialog.showProgressDialog(TornevelSpecialProductCertsForDongPinActivity.this, "加载中");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The cache name is the MD5 of the uri path, so the same capture maps to
                        // the same file and the existence check lets a repeat skip compression.
                        picPath = TornevelContext.getInstance().getFileSysDir("cache") + File.separator + MD5.getMD5String(uri.getPath()) + ".jpg";
                        // When the file already exists the || short-circuits and zipImage is not
                        // called.
                        if (new File(picPath).exists() || ImageUtils.zipImage(getContentResolver(), uri, picPath)) {
                            // The dialog and upload touch views, so they run back on the UI
                            // thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    LoadingDialog.dismissProgressDialog();
                                    List<String> files = new ArrayList<String>();
                                    files.add(picPath);
                                    upload(files);
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    LoadingDialog.dismissProgressDialog();
                                    WinToast.toast(TornevelSpecialProductCertsForDongPinActivity.this, "图片压缩失败");
                                }
                            });
                        }
                    }
                }).start();
            } else if (uri != null) {
                // A cancelled or failed capture removes the empty row inserted for the camera.
                getContentResolver().delete(uri, null, null);
            }
        } else if (data != null) {
            switch (requestCode) {
                case REQUEST_CHOOSE_MORE_IMAGE: {
                    // 选择相册
                    ArrayList<String> picturelist = data.getStringArrayListExtra("data");
                    // A null or empty list is ignored; exactly one existing file is uploaded; more
                    // than one shows a warning instead.
                    if (picturelist != null && picturelist.size() > 0) {
                        if (picturelist.size() == 1) {
                            if (new File(picturelist.get(0)).exists()) {
                                upload(picturelist);
                            } else {
                                WinToast.toast(TornevelSpecialProductCertsForDongPinActivity.this, R.string.choose_picture_tips_3);
                            }
                        } else {
                            WinToast.toast(TornevelSpecialProductCertsForDongPinActivity.this, R.string.choose_picture_tips_2);
                        }

                    }
                }
                default:
                    break;
            }
        }
    }

    /**
     * 上传文件
     */
    private void upload(List<String> files) {

        // This dialog is separate from the camera path's one, which is dismissed just before
        // upload is called.
        LoadingDialog.showProgressDialog(TornevelSpecialProductCertsForDongPinActivity.this, "加载中");
        // The token is read again from the context here, not from the user field.
        HttpManager.WorkHttp().uploadFile(TornevelContext.getInstance().getCurrentUser().getToken(), files, new ResultCallback(this) {
            @Override
            public void onSuccess(JSONObject result) {
                LoadingDialog.dismissProgressDialog();
                if (result != null) {
                    try {
                        if (result.getString("status").equals("0")) {
                            // Only the first entry is read, since exactly one file is sent.
                            JSONArray arr = result.getJSONArray("result");
                            JSONObject json = arr.getJSONObject(0);
                            json.getString("fileId");

                            String fileUrl = json.getString("filePath");
                            // current is the picture last tapped; its new tag is the path Save
                            // will send.
                            x.image().bind(current, ImageUtils.getImageUrl(fileUrl));
                            current.setTag(fileUrl);
                        } else {
                            WinToast.toast(TornevelSpecialProductCertsForDongPinActivity.this, result.getString("errorMsg"));
                        }
                    } catch (Exception e) {
                        WinToast.toast(TornevelSpecialProductCertsForDongPinActivity.this, R.string.system_reponse_data_error);
                    }
                } else {
                    WinToast.toast(TornevelSpecialProductCertsForDongPinActivity.this, R.string.system_reponse_null);
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

}
