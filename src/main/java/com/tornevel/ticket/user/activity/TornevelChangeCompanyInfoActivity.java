/*
 * Lets the signed-in user request a change to the company code and name. It shows the current code
 * and name from the current user and collects a new code, new name, expiry date, phone number and
 * two image sets: licence images and attachment images. Saving runs a fixed chain. The fields are
 * validated, then the licence images are uploaded and their returned paths and ids joined into
 * comma-separated builders. The attachment images are uploaded the same way, or skipped when there
 * are none, and everything is then sent through changeCompanyNo. Images come from a picture
 * chooser or the camera, and the shared tag field routes each compressed result to the grid that
 * asked for it.
 */
package com.tornevel.ticket.user.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.activity.TornevelFileDisplayActivity;
import com.tornevel.ticket.common.adapter.TornevelImage2Adapter;
import com.tornevel.ticket.common.config.ServerConfig;
import com.tornevel.ticket.common.dialog.DateChoosePopupWindow;
import com.tornevel.ticket.common.dialog.LoadingDialog;
import com.tornevel.ticket.common.dialog.PictureChoosePopupWindow;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.common.bean.AutoCaseTransformationMethod;
import com.tornevel.ticket.common.bean.ImageInfo;
import com.tornevel.ticket.common.model.PopupWindowRefreshUI;
import com.tornevel.ticket.common.utils.ImageUtils;
import com.tornevel.ticket.common.utils.MD5;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.thirdparty.lib.chooseview.ChoosePictureActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.work.canyin.activity.TornevelCanYinFoodManagerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * Implements PopupWindowRefreshUI; its refreshViewUI opens the picture chooser when given a single
 * Integer tag.
 */
public class TornevelChangeCompanyInfoActivity extends TornevelBaseActivity implements OnClickListener,
        PopupWindowRefreshUI {
    /**
     * Read once in onCreate; supplies the token for every request and the current entity code and
     * name shown on screen.
     */
    private User user;
    /**
     * old_code and old_name are only displayed, yet their text is sent as the old values. old_code
     * is also compared with new_code to decide whether attachment images are required.
     */
    private TextView old_code, old_name, comp_outdate;
    /**
     * new_code is shown through transformat, and takeHttp sends its transformed text rather than
     * the raw input.
     */
    private EditText new_code, comp_phone,new_name;
    /**
     * gridview shows adapter (licence images) and gridview2 shows adapter2 (attachment images).
     */
    private GridView gridview,gridview2;
    /**
     * Each adapter list ends with a placeholder ImageInfo of type -1. Real images have type 0 and
     * are always inserted before the placeholder.
     */
    private TornevelImage2Adapter adapter,adapter2;
    /**
     * Created lazily on the first picture request in refreshViewUI and reused afterwards.
     */
    private PictureChoosePopupWindow chooseView;
    private AutoCaseTransformationMethod transformat;
    TextView btn_view_doc;

    /**
     * Request code used by photo_album and matched in onActivityResult.
     */
    private static final int REQUEST_CHOOSE_MORE_IMAGE = 1003;

    /**
     * Request code used by take_picture and matched in onActivityResult.
     */
    private static final int RESULT_CAPTURE_IMAGE = 1002;

    /**
     * Created lazily on the first tap of comp_outdate, so its type is set only once.
     */
    private DateChoosePopupWindow dcpw;
    private CheckBox long_time;
    /**
     * MediaStore entry the camera writes into. It is set in take_picture and kept in saved
     * instance state so it survives recreation while the camera is open. It is deleted and cleared
     * when the capture does not return RESULT_OK.
     */
    private Uri uri = null;
    /**
     * Cache path of the most recently compressed image, assigned on the worker threads in
     * setImageView and setMoreImageView.
     */
    private String picPath = null;

    /**
     * Final callback of the save chain. A status of "0" shows the success toast, returns result
     * code 222 to the caller and closes the screen. Any other status shows the server's errorMsg,
     * and a missing key lands in the catch with the data-error toast.
     */
    ResultCallback editDetail = new ResultCallback(this) {
        @Override
        public void onSuccess(JSONObject result) {
            LoadingDialog.dismissProgressDialog();
            if (result != null) {
                try {
                    if (result.getString("status").equals("0")) {
                        WinToast.toast(TornevelChangeCompanyInfoActivity.this, R.string.activity_add_or_edit_customer_7);
                        setResult(222);
                        finish();
                    } else
                        WinToast.toast(TornevelChangeCompanyInfoActivity.this, result.getString("errorMsg"));
                } catch (Exception e) {
                    WinToast.toast(TornevelChangeCompanyInfoActivity.this, R.string.system_reponse_data_error);
                }
            } else
                WinToast.toast(TornevelChangeCompanyInfoActivity.this, R.string.system_reponse_null);
        }

        @Override
        public void onFinished() {

        }

        @Override
        public void onCancelled(Callback.CancelledException e) {

        }
    };
    // 1 = licence images (adapter), otherwise attachment images (adapter2)
    private Integer tag=1;
    /**
     * filePath and fileId hold the comma-joined paths and ids returned by the licence upload.
     * fujianPath and fujianId hold the same for the attachment upload. All four are cleared at the
     * start of each save.
     */
    StringBuilder filePath = new StringBuilder();
    StringBuilder fileId = new StringBuilder();
    StringBuilder fujianPath = new StringBuilder();
    StringBuilder fujianId = new StringBuilder();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera Uri saved in onSaveInstanceState, so a result arriving after
        // recreation can still be read.
        if (savedInstanceState != null) {
            uri = savedInstanceState.getParcelable("uri");
        }
        setContentView(R.layout.activity_change_company_info, true);
        user = TornevelContext.getInstance().getCurrentUser();
        setRightText(getResources().getString(R.string.save));
        // Checks run in order and stop at the first failure, focusing the offending view and
        // showing its tip. Uploading starts only after every check passes.
        setRightTextClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The new code and the new name share the same tip string.
                if (TextUtils.isEmpty(new_code.getText().toString())) {
                    new_code.requestFocus();
                    WinToast.toast(TornevelChangeCompanyInfoActivity.this, R.string.activity_change_company_info_3_tips);
                    return;
                }
                if (TextUtils.isEmpty(new_name.getText().toString())) {
                    new_name.requestFocus();
                    WinToast.toast(TornevelChangeCompanyInfoActivity.this, R.string.activity_change_company_info_3_tips);
                    return;
                }
                if (TextUtils.isEmpty(comp_outdate.getText().toString())) {
                    comp_outdate.requestFocus();
                    WinToast.toast(TornevelChangeCompanyInfoActivity.this, R.string.activity_change_company_info_5_tips);
                    return;
                }
                if (TextUtils.isEmpty(comp_phone.getText().toString())) {
                    comp_phone.requestFocus();
                    WinToast.toast(TornevelChangeCompanyInfoActivity.this, R.string.activity_change_company_info_6_tips);
                    return;
                }
                // Clearing the builders here keeps a repeated save from appending to ids left by
                // an earlier attempt.
                filePath.setLength(0);
                fileId.setLength(0);
                List<String> addDatas = new ArrayList<String>();
                List<ImageInfo> list = adapter.getImageList();
                // Only type 0 entries are real images, so the trailing placeholder is skipped. For
                // example, a list of [image, placeholder] yields one path.
                for (ImageInfo p : list) {
                    if (p.getType() == 0)
                        addDatas.add(p.getPath());
                }
                // At least one licence image is required.
                if (addDatas.size() == 0) {
                    WinToast.toast(TornevelChangeCompanyInfoActivity.this, R.string.activity_change_company_info_7_tips);
                    return;
                }
                fujianPath.setLength(0);
                fujianId.setLength(0);
                List<String> addDatas2 = new ArrayList<String>();
                List<ImageInfo> list2 = adapter2.getImageList();
                for (ImageInfo p : list2) {
                    if (p.getType() == 0)
                        addDatas2.add(p.getPath());
                }
                // Attachment images are required only when the typed code differs from the old
                // one. The comparison uses the raw EditText text, not the transformed form that
                // takeHttp sends.
                if (!new_code.getText().toString().equals(old_code.getText().toString())&&addDatas2.size() == 0) {
                    WinToast.toast(TornevelChangeCompanyInfoActivity.this, R.string.activity_change_company_info_10_tips);
                    return;
                }
                // Starts the chain: licence upload, then attachment upload, then takeHttp.
                upload(addDatas,addDatas2);
            }
        });

        init();
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the pending camera Uri across recreation; onCreate reads it back under the same
        // key.
        outState.putParcelable("uri", uri);
    }

    private void init() {
        old_code = (TextView) findView(R.id.old_code);
        old_name = (TextView) findView(R.id.old_name);
        new_code = (EditText) findView(R.id.new_code);
        new_name = (EditText) findView(R.id.new_name);
        comp_outdate = (TextView) findView(R.id.comp_outdate);
        long_time = (CheckBox) findView(R.id.long_time);
        comp_phone = (EditText) findView(R.id.comp_phone);
        btn_view_doc=(TextView)findView(R.id.btn_view_doc);
        gridview = (GridView) findView(R.id.gridview);
        gridview2 = (GridView) findView(R.id.gridview2);
        btn_view_doc.setOnClickListener(this);

        // Both adapters are built the same way apart from setTag. New images go to adapter when
        // the tag field is 1 and to adapter2 otherwise.
        adapter = new TornevelImage2Adapter(this, 40, 5, 3);
        adapter.setSize(2);
        adapter.setTag(1);
        // Seeds the placeholder entry. Later inserts at size - 1 keep it last, and the Save
        // handler ignores it because its type is -1.
        ImageInfo info = new ImageInfo();
        info.setType(-1);
        adapter.getImageList().add(info);
        gridview.setAdapter(adapter);

        adapter2 = new TornevelImage2Adapter(this, 40, 5, 3);
        adapter2.setSize(2);
        adapter2.setTag(2);
        ImageInfo info2 = new ImageInfo();
        info2.setType(-1);
        adapter2.getImageList().add(info2);
        gridview2.setAdapter(adapter2);

        comp_outdate.setOnClickListener(this);
        transformat = new AutoCaseTransformationMethod();
        // The same AutoCaseTransformationMethod instance is reused in takeHttp to produce the code
        // that is sent.
        new_code.setTransformationMethod(transformat);
        // Checking fills comp_outdate with a fixed date string. Unchecking empties it, and the
        // Save handler then blocks until a date is picked.
        long_time.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    comp_outdate.setText("2099-12-31");
                } else {
                    comp_outdate.setText("");
                }
            }
        });
        setTitle(getResources().getString(R.string.activity_change_company_info_0));

        // Shows the current code and name from the logged-in user; these become the old values in
        // the request.
        old_code.setText(user.getEntityCode());
        old_name.setText(user.getEntityName());
    }

    /**
     * One argument is read as the Integer tag and opens the picture popup anchored at R.id.layout.
     * Six or more arguments are read as year, 1-based month, day, hour, minute and second into a
     * Calendar, with the month reduced by one, so month 5 becomes Calendar index 4.
     */
    @Override
    public void refreshViewUI(Object... obj) {
        if (obj != null && obj.length > 0) {
            if (obj.length == 1) {
                tag=(Integer)obj[0];
                if (chooseView == null) {
                    chooseView = new PictureChoosePopupWindow(this);
                    chooseView.setTitle("选择图片");
                    chooseView.setPhotoAlbumOnClickListener(photo_album);
                    chooseView.setTakePictureOnClickListener(take_picture);
                }
                chooseView.showPopupWindow(findViewById(R.id.layout));
            } else {
                Calendar c = Calendar.getInstance();
                c.set((Integer) obj[0], (Integer) obj[1] - 1, (Integer) obj[2], (Integer) obj[3], (Integer) obj[4],
                        (Integer) obj[5]);
            }
        }
    }

    /**
     * Last step of the chain. It sends the token, old code, transformed new code, old and new
     * names, expiry date, phone number and the four joined id and path strings. editDetail
     * dismisses the progress dialog shown here.
     */
    private void takeHttp() {
        LoadingDialog.showProgressDialog(this);
        HttpManager.WorkHttp().changeCompanyNo(user.getToken(),old_code.getText().toString(),transformat.getTransformation(
                new_code.getText().toString(), new_code
        ).toString(), old_name.getText().toString(),new_name.getText().toString(),comp_outdate.getText().toString(),
                comp_phone.getText().toString(),fileId.toString(),filePath.toString(),fujianId.toString(),fujianPath.toString(), editDetail);
    }

    /**
     * Uploads the licence images; the Save handler guarantees the list is non-empty. On success it
     * fills filePath and fileId, then continues with the attachment list. On any failure the chain
     * stops after a toast, and the progress dialog is dismissed first in every case.
     */
    private void upload(List<String> list,final List<String> list2) {
        LoadingDialog.showProgressDialog(this, "加载中");
        HttpManager.WorkHttp().uploadFile(TornevelContext.getInstance().getCurrentUser().getToken(), list,
                new ResultCallback(this) {

                    @Override
            public void onSuccess(JSONObject result) {
                LoadingDialog.dismissProgressDialog();
                if (result != null) {
                    try {
                        if (result.getString("status").equals("0")) {
                            JSONArray array = result.getJSONArray("result");
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject obj = array.getJSONObject(i);
                                // A comma goes before every entry except the first. For example,
                                // results a and b build "a" and then "a,b", and fileId follows the
                                // same pattern in step.
                                if (TextUtils.isEmpty(filePath.toString())) {
                                    filePath.append(obj.getString("filePath"));
                                    fileId.append(obj.getString("fileId"));
                                } else {
                                    filePath.append(",").append(obj.getString("filePath"));
                                    fileId.append(",").append(obj.getString("fileId"));
                                }
                            }
                            // Continues the chain only after the licence ids are collected,
                            // because takeHttp needs both sets.
                            upload(list2);
                        } else {
                            WinToast.toast(TornevelChangeCompanyInfoActivity.this, result.getString("errorMsg"));
                        }
                    } catch (Exception e) {
                        WinToast.toast(TornevelChangeCompanyInfoActivity.this, R.string.system_reponse_data_error);
                    }
                } else {
                    WinToast.toast(TornevelChangeCompanyInfoActivity.this, R.string.system_reponse_null);
                }
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }
        });
    }
    /**
     * Uploads the attachment images, or calls takeHttp directly when the list is empty. An empty
     * list reaches here only when the code is unchanged, since the Save handler rejects a changed
     * code without attachments.
     */
    private void upload(List<String> list) {
        if (list.size() > 0) {
            LoadingDialog.showProgressDialog(this, "加载中");
            HttpManager.WorkHttp().uploadFile(TornevelContext.getInstance().getCurrentUser().getToken(), list,
                    new ResultCallback(this) {

                        @Override
                        public void onSuccess(JSONObject result) {
                            LoadingDialog.dismissProgressDialog();
                            if (result != null) {
                                try {
                                    if (result.getString("status").equals("0")) {
                                        JSONArray array = result.getJSONArray("result");
                                        for (int i = 0; i < array.length(); i++) {
                                            JSONObject obj = array.getJSONObject(i);
                                            // Same comma joining as the licence upload, but into
                                            // fujianPath and fujianId.
                                            if (TextUtils.isEmpty(fujianPath.toString())) {
                                                fujianPath.append(obj.getString("filePath"));
                                                fujianId.append(obj.getString("fileId"));
                                            } else {
                                                fujianPath.append(",").append(obj.getString("filePath"));
                                                fujianId.append(",").append(obj.getString("fileId"));
                                            }
                                        }
                                        // Sends the change request only after both uploads have
                                        // filled their builders.
                                        takeHttp();
                                    } else {
                                        WinToast.toast(TornevelChangeCompanyInfoActivity.this, result.getString("errorMsg"));
                                    }
                                } catch (Exception e) {
                                    WinToast.toast(TornevelChangeCompanyInfoActivity.this, R.string.system_reponse_data_error);
                                }
                            } else {
                                WinToast.toast(TornevelChangeCompanyInfoActivity.this, R.string.system_reponse_null);
                            }
                        }

                        @Override
                        public void onFinished() {

                        }

                        @Override
                        public void onCancelled(Callback.CancelledException e) {

                        }
                    });
        } else {
            takeHttp();
        }
    }

    /**
     * Handles taps on the document link, the product_name view and the expiry date field.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_view_doc:
                Intent intent = new Intent(this, TornevelFileDisplayActivity.class);
                // Opens the server's document at ServerConfig.getServerUrl() plus a fixed path in
                // TornevelFileDisplayActivity.
                intent.putExtra("path", ServerConfig.getServerUrl() + "download/compnochange.docx");
                startActivity(intent);
                break;
            case R.id.product_name:
                Intent intent2 = new Intent(this, TornevelCanYinFoodManagerActivity.class);
                intent2.putExtra("from", "LiuYang");
                intent2.putExtra("isEdit", false);
                startActivityForResult(intent2, 111);
                break;
            case R.id.comp_outdate:
                // The date popup is built once with type 2 and then shown from getMenu() for
                // comp_outdate.
                if (dcpw == null) {
                    dcpw = new DateChoosePopupWindow(this, this);
                    dcpw.setType(2);
                }
                dcpw.showPopupWindow(getMenu(), comp_outdate);
                break;
        }
    }

    @Override
    public void onShowView() {

    }

    @Override
    public void onDismissView() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CHOOSE_MORE_IMAGE:
                if (data != null) {
                    // The chooser returns paths under "data". Only a single path is accepted,
                    // matching the max of 1 sent by photo_album; more paths show a tip, and a null
                    // or empty list is ignored.
                    ArrayList<String> list = data.getStringArrayListExtra("data");
                    if (list != null && list.size() > 0) {
                        if (list.size() <= 1) {
                            setMoreImageView(list);
                        } else {
                            WinToast.toast(this, R.string.choose_picture_tips_2);
                        }
                    }
                }
                break;
            case RESULT_CAPTURE_IMAGE:
                // On success the captured image is compressed. Otherwise the MediaStore row
                // created in take_picture is deleted, so no empty entry is left behind, and uri is
                // cleared.
                if (resultCode == RESULT_OK && uri != null) {
                    setImageView();
                } else if (uri != null) {
                    getContentResolver().delete(uri, null, null);
                    uri = null;
                }
                break;
        }
    }

    /**
     * Compresses the captured image on a worker thread into the cache directory, naming the file
     * by the MD5 of the Uri path. An existing file with that name is reused without recompressing,
     * and a failed compression adds nothing. The list is updated back on the UI thread.
     */
    private void setImageView() {
        LoadingDialog.showProgressDialog(this, "加载中");
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<ImageInfo> added = new ArrayList<ImageInfo>();
                picPath = TornevelContext.getInstance().getFileSysDir("cache") + File.separator
                        + MD5.getMD5String(uri.getPath()) + ".jpg";
                if (new File(picPath).exists()) {
                    ImageInfo info = new ImageInfo();
                    info.setType(0);
                    info.setPath(picPath);
                    added.add(info);
                } else {
                    if (ImageUtils.zipImage(getContentResolver(), uri, picPath)) {
                        ImageInfo info = new ImageInfo();
                        info.setType(0);
                        info.setPath(picPath);
                        added.add(info);
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.dismissProgressDialog();
                        if (tag == 1) {
                            // Inserting at size - 1 keeps the placeholder last. For example,
                            // [placeholder] of size 1 receives the image at index 0, giving
                            // [image, placeholder].
                            adapter.getImageList().addAll(adapter.getImageList().size() - 1, added);
                            adapter.notifyDataSetChanged();
                        } else {
                            adapter2.getImageList().addAll(adapter2.getImageList().size() - 1, added);
                            adapter2.notifyDataSetChanged();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Same flow as setImageView for chooser paths. Paths whose file does not exist are skipped,
     * and each cache name comes from the MD5 of the source path.
     */
    private void setMoreImageView(final ArrayList<String> list) {
        LoadingDialog.showProgressDialog(this, "加载中");
        new Thread(new Runnable() {

            @Override
            public void run() {
                final List<ImageInfo> added = new ArrayList<ImageInfo>();
                for (int i = 0; i < list.size(); i++) {
                    File file = new File(list.get(i));
                    if (file.exists()) {
                        picPath = TornevelContext.getInstance().getFileSysDir("cache") + File.separator
                                + MD5.getMD5String(list.get(i)) + ".jpg";
                        if (new File(picPath).exists()) {
                            ImageInfo info = new ImageInfo();
                            info.setType(0);
                            info.setPath(picPath);
                            added.add(info);
                        } else {
                            if (ImageUtils.zipImage(file, picPath)) {
                                ImageInfo info = new ImageInfo();
                                info.setType(0);
                                info.setPath(picPath);
                                added.add(info);
                            }
                        }
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.dismissProgressDialog();
                        if (tag == 1) {
                            // Chooses the grid from the tag stored when the picture popup was
                            // opened; 1 means the licence grid.
                            adapter.getImageList().addAll(adapter.getImageList().size() - 1, added);
                            adapter.notifyDataSetChanged();
                        } else {
                            adapter2.getImageList().addAll(adapter2.getImageList().size() - 1, added);
                            adapter2.notifyDataSetChanged();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Dismisses the popup and opens the chooser limited to one picture; the result arrives under
     * REQUEST_CHOOSE_MORE_IMAGE.
     */
    private OnClickListener photo_album = new OnClickListener() {

        @Override
        public void onClick(View v) {
            chooseView.dismiss();
            Intent intent = new Intent(TornevelChangeCompanyInfoActivity.this, ChoosePictureActivity.class);
            intent.putExtra("max", 1);
            startActivityForResult(intent, REQUEST_CHOOSE_MORE_IMAGE);
        }
    };

    /**
     * Inserts an empty MediaStore row to get an output Uri before launching the camera. The Uri is
     * kept so onActivityResult can either read the image from it or delete it.
     */
    private OnClickListener take_picture = new OnClickListener() {

        @Override
        public void onClick(View v) {
            uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, RESULT_CAPTURE_IMAGE);
            chooseView.dismiss();
        }
    };

    private StringBuffer time = new StringBuffer();
}
