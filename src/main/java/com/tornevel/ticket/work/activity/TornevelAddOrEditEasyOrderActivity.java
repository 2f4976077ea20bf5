/*
 * Lets the user create a new easy order, or edit an existing one when the starting intent carries
 * a non-empty "billNumber" extra. init fills the header fields from the current user and sets up
 * the date popup and the image grid; in edit mode it fetches the order, and getDetail hands it to
 * refreshUI to fill the form. Camera shots and picked pictures are compressed into the cache
 * directory on a worker thread, then upload sends them and inserts the returned server paths
 * before the grid's trailing placeholder. The save button checks the form, joins those paths with
 * commas, and calls updateEasyOrder or saveEasyOrder; on status "0", editDetail returns result 222
 * and closes the screen.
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
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.adapter.TornevelImage2Adapter;
import com.tornevel.ticket.common.dialog.DateChoosePopupWindow;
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
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.work.model.DangKou;
import com.tornevel.ticket.work.model.EasyOrder;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * 类名：添加或编辑便捷预约
 */
public class TornevelAddOrEditEasyOrderActivity extends TornevelBaseActivity implements View.OnClickListener, PopupWindowRefreshUI {

    /**
     * Grid backed by adapter1, whose list holds uploaded vouchers (type 1) followed by one
     * placeholder entry of type -1 added in init.
     */
    private GridView imgs;

    private TextView add_time; // 创建时间

    private TextView add_person; // 创建人员

    /**
     * The text shows the stall name and the tag holds the stall id sent on save. The tag is set
     * together with the text: from the user in compMode 4002, from the chosen DangKou in
     * onActivityResult, or from the loaded order in refreshUI.
     */
    private TextView entityStall; //  经营摊位

    private EditText manager; //  摊主姓名

    private EditText tel; // 摊主电话

    /**
     * Filled only through refreshViewUI with the String the date popup passes back, or from a
     * loaded order.
     */
    private TextView ordertime; // 预约时间

    private User user;

    private DateChoosePopupWindow dcpw;
    /**
     * Used only to show the current time in add_time when the screen opens.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private EasyOrder order;

    /**
     * Request code for ChoosePictureActivity; the stall picker uses the literal 111 instead.
     */
    private static final int REQUEST_CHOOSE_MORE_IMAGE = 1003;

    private PictureChoosePopupWindow chooseView;

    /**
     * 获取照片返回值
     */
    private static final int RESULT_CAPTURE_IMAGE = 1002;

    /**
     * 照片路径的uri
     */
    private Uri uri = null;
    /**
     * Cache path of the last compressed picture. It is written on worker threads and read back
     * inside runOnUiThread.
     */
    private String picPath = null;

    /**
     * Null or empty means create mode; otherwise the order is loaded on open and saved with
     * updateEasyOrder.
     */
    private String billNumber;


    // 服务器获取的图片地址集合
    private TornevelImage2Adapter adapter1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera output uri saved in onSaveInstanceState, so a capture started before
        // the activity was recreated can still be handled in onActivityResult.
        if (savedInstanceState != null) {
            uri = savedInstanceState.getParcelable("uri");
        }
        setContentView(R.layout.activity_add_or_edit_easy_order_tornevel, true);
        // The current user must exist, since its token, name and compMode are read here and in
        // init.
        user = TornevelContext.getInstance().getCurrentUser();
        billNumber = getIntent().getStringExtra("billNumber");
        // Checks stall, time, manager and tel in that order. The first empty one takes focus and
        // shows its own tip, and nothing is sent.
        setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (TextUtils.isEmpty(entityStall.getText().toString())) {
                    entityStall.requestFocus();
                    WinToast.toast(TornevelAddOrEditEasyOrderActivity.this, R.string.activity_add_or_edit_easy_order_3_tips);
                    return;
                }

                if (TextUtils.isEmpty(ordertime.getText().toString())) {
                    ordertime.requestFocus();
                    WinToast.toast(TornevelAddOrEditEasyOrderActivity.this, R.string.activity_add_or_edit_easy_order_4_tips);
                    return;
                }

                if (TextUtils.isEmpty(manager.getText().toString())) {
                    manager.requestFocus();
                    WinToast.toast(TornevelAddOrEditEasyOrderActivity.this, R.string.activity_add_or_edit_easy_order_5_tips);
                    return;
                }

                if (TextUtils.isEmpty(tel.getText().toString())) {
                    tel.requestFocus();
                    WinToast.toast(TornevelAddOrEditEasyOrderActivity.this, R.string.activity_add_or_edit_easy_order_6_tips);
                    return;
                }

                // filePath is a field reused on every save tap, so it is cleared first; otherwise
                // paths from an earlier attempt would be sent again.
                filePath.setLength(0);
                for (ImageInfo imageInfo : adapter1.getImageList()) {
                    // Only type 1 entries are uploaded images; the -1 placeholder is skipped. For
                    // example, images "a" and "b" give "a,b".
                    if (imageInfo.getType() == 1) {
                        if (TextUtils.isEmpty(filePath.toString())) {
                            filePath.append(imageInfo.getPath());
                        } else {
                            filePath.append(",").append(imageInfo.getPath());
                        }
                    }
                }

                // At least one uploaded voucher is required before saving.
                if(TextUtils.isEmpty(filePath)){
                    WinToast.toast(TornevelAddOrEditEasyOrderActivity.this,"请上传销货凭证!");
                    return;
                }

                String pic = filePath.toString();

                // The dialog is closed in editDetail.onSuccess.
                LoadingDialog.showProgressDialog(TornevelAddOrEditEasyOrderActivity.this);

                // A non-empty billNumber updates the existing order; otherwise a new one is saved.
                // Both report to editDetail.
                if(!TextUtils.isEmpty(billNumber)){
                    HttpManager.WorkHttp().updateEasyOrder(user.getToken(),billNumber,
                            entityStall.getText().toString(),
                            entityStall.getTag().toString(),
                            ordertime.getText().toString(),
                            manager.getText().toString(),
                            tel.getText().toString(),
                            pic,
                            editDetail);
                }else{
                    HttpManager.WorkHttp().saveEasyOrder(user.getToken(),
                            entityStall.getText().toString(),
                            entityStall.getTag().toString(),
                            ordertime.getText().toString(),
                            manager.getText().toString(),
                            tel.getText().toString(),
                            pic,
                            editDetail);
                }
            }
        });
        // init runs after setContentView because it looks up views from that layout.
        init();
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the MediaStore uri created in take_picture across recreation.
        outState.putParcelable("uri", uri);
    }

    /**
     * Binds the views, fills the creation time and person, and decides whether the stall may be
     * picked.
     */
    private void init() {
        dcpw = new DateChoosePopupWindow(this, this);
        dcpw.setType(2);
        add_time = findView(R.id.add_time);
        add_person = findView(R.id.add_person);
        entityStall = findView(R.id.entityStall);
        ordertime = findView(R.id.ordertime);
        manager = findView(R.id.manager);
        tel = findView(R.id.tel);

        imgs = findView(R.id.imgs);
        add_time.setText(sdf.format(new Date()));
        add_person.setText(user.getUserRealName());
        // In compMode "4002" the stall is fixed to the user's own entity and has no click
        // listener; "4001" opens the stall picker on click; any other mode leaves the stall empty,
        // so save stops at the first check.
        if ("4002".equals(user.getCompMode())) {
            entityStall.setText(user.getEntityName());
            entityStall.setTag(user.getHashcode());
        } else if("4001".equals(user.getCompMode())) {
            entityStall.setOnClickListener(this);
        }
        ordertime.setOnClickListener(this);


        adapter1 = new TornevelImage2Adapter(this, 40, 5, 3);
        adapter1.setTag(1);
        imgs.setAdapter(adapter1);
        // The placeholder must stay the last item, because upload and refreshUI insert new images
        // at size() - 1.
        ImageInfo imageInfo = new ImageInfo();
        imageInfo.setType(-1);
        adapter1.getImageList().add(imageInfo);
        adapter1.notifyDataSetChanged();

        setRightText(getResources().getString(R.string.save));

        // Edit mode relabels each row's caption, which is assumed to be the first child of the
        // value view's parent.
        if (!TextUtils.isEmpty(billNumber)) {
            ((TextView)((ViewGroup)add_time.getParent()).getChildAt(0)).setText("修改时间");
            ((TextView)((ViewGroup)add_person.getParent()).getChildAt(0)).setText("修改人员");
            setTitle(getResources().getString(R.string.activity_add_or_edit_easy_order_9));
            HttpManager.WorkHttp().getOrderInfo(TornevelContext.getInstance().getCurrentUser().getToken(),billNumber,getDetail);
        } else {
            // In create mode with compMode "4002", the user is the stall contact, so manager and
            // tel are prefilled.
            if ("4002".equals(user.getCompMode())) {
                manager.setText(user.getUserRealName());
                tel.setText(user.getUserMobile());
            }
            setTitle(getResources().getString(R.string.activity_add_or_edit_easy_order_8));
        }
    }

    /**
     * Requires order to be set by getDetail. Each comma-separated image goes before the
     * placeholder, for example [placeholder] with "x,y" becomes [x, y, placeholder]; an empty list
     * just gets the image appended.
     */
    private void refreshUI(){
        entityStall.setText(order.getEntityname());
        entityStall.setTag(order.getEntityid());
        ordertime.setText(order.getOrdertime());
        manager.setText(order.getManager());
        tel.setText(order.getTel());

        if(!TextUtils.isEmpty(order.getImgs())){
            String[] imgUrlArray = order.getImgs().split(",");
            for (String s : imgUrlArray) {
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.setType(1);
                imageInfo.setPath(s);
                if (adapter1.getImageList().size() == 0) {
                    adapter1.getImageList().add(imageInfo);
                } else {
                    adapter1.getImageList().add(adapter1.getImageList().size() - 1, imageInfo);
                }
            }
            adapter1.notifyDataSetChanged();
        }
    }

    @Override
    public void onDismissView() {

    }

    @Override
    public void onShowView() {

    }

    /**
     * An Integer value opens the picture chooser, which is built once and reused; a String value
     * is the chosen order time.
     */
    @Override
    public void refreshViewUI(Object... values) {
        if (values != null && values.length > 0) {
            if (values[0] instanceof Integer) {
                if (chooseView == null) {
                    chooseView = new PictureChoosePopupWindow(TornevelAddOrEditEasyOrderActivity.this);
                    chooseView.setTitle("选择图片");
                    chooseView.setPhotoAlbumOnClickListener(photo_album);
                    chooseView.setTakePictureOnClickListener(take_picture);
                }
                chooseView.showPopupWindow(findViewById(R.id.layout));
            } else if (values[0] instanceof String) {
                String s = ((String) values[0]);
                ordertime.setText(s);
            }
        }
    }


    /**
     * Opens the gallery picker limited to one picture; the result comes back under
     * REQUEST_CHOOSE_MORE_IMAGE.
     */
    private View.OnClickListener photo_album = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            chooseView.dismiss();
            Intent intent = new Intent(TornevelAddOrEditEasyOrderActivity.this, ChoosePictureActivity.class);
            intent.putExtra("max", 1);
            startActivityForResult(intent, REQUEST_CHOOSE_MORE_IMAGE);
        }
    };

    private View.OnClickListener take_picture = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Inserts an empty MediaStore row so the camera has a uri to write into.
            // onActivityResult deletes that row if the capture is not RESULT_OK.
            uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, RESULT_CAPTURE_IMAGE);
            chooseView.dismiss();
        }
    };

    /**
     * Handles the order load in edit mode. On status "0" it turns the "result" string into an
     * EasyOrder with Gson; otherwise it shows errorMsg. Missing keys or any failure in refreshUI
     * end in the data-error toast.
     */
    ResultCallback getDetail = new ResultCallback(this) {
        @Override
        public void onSuccess(JSONObject response) {

            if (response != null) {
                try {
                    JSONObject jsonObject = response;
                    if (jsonObject.getString("status").equals("0")) {
                        String result = jsonObject.getString("result");
                        Gson gson = new Gson();
                        order = gson.fromJson(result, EasyOrder.class);
                        refreshUI();
                    }else{
                        WinToast.toast(TornevelAddOrEditEasyOrderActivity.this, jsonObject.getString("errorMsg"));
                    }
                } catch (Exception e) {
                    WinToast.toast(TornevelAddOrEditEasyOrderActivity.this, R.string.system_reponse_data_error);
                }
            } else {
                WinToast.toast(TornevelAddOrEditEasyOrderActivity.this, R.string.system_reponse_null);
            }
        }

        @Override
        public void onFinished() {

        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {

        }
    };

    /**
     * Handles both save and update. On status "0" it shows a success tip, returns result 222 and
     * closes the screen; otherwise the form stays open for another try.
     */
    ResultCallback editDetail = new ResultCallback(this) {
        @Override
        public void onSuccess(JSONObject response) {
            // Closes the dialog opened by the save button before checking the response.
            LoadingDialog.dismissProgressDialog();
            if (response != null) {
                try {
                    JSONObject jsonObject = response;
                    if (jsonObject.getString("status").equals("0")) {
                        WinToast.toast(TornevelAddOrEditEasyOrderActivity.this, R.string.activity_add_or_edit_customer_7);
                        setResult(222);
                        finish();
                    }else{
                        WinToast.toast(TornevelAddOrEditEasyOrderActivity.this, jsonObject.getString("errorMsg"));
                    }
                } catch (Exception e) {
                    WinToast.toast(TornevelAddOrEditEasyOrderActivity.this, R.string.system_reponse_data_error);
                }
            } else {
                WinToast.toast(TornevelAddOrEditEasyOrderActivity.this, R.string.system_reponse_null);
            }
        }

        @Override
        public void onFinished() {

        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {

        }
    };

    /**
     * Comma-joined server paths rebuilt on each save tap.
     */
    StringBuilder filePath = new StringBuilder();


    /**
     * Sends the local files with the current token. Each "filePath" in the result array is
     * inserted as a type 1 entry before the placeholder, then the grid refreshes.
     */
    private void upload(List<String> files) {
        LoadingDialog.showProgressDialog(this, "加载中");
        HttpManager.WorkHttp().uploadFile(TornevelContext.getInstance().getCurrentUser().getToken(), files, new ResultCallback(TornevelAddOrEditEasyOrderActivity.this) {
            @Override
            public void onSuccess(JSONObject response) {
                LoadingDialog.dismissProgressDialog();
                if (response != null) {
                    try {
                        JSONObject jsonObject = response;
                        if (jsonObject.getString("status").equals("0")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("result");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject o = jsonArray.getJSONObject(i);
                                ImageInfo imageInfo = new ImageInfo();
                                imageInfo.setType(1);
                                imageInfo.setPath(o.getString("filePath"));
                                adapter1.getImageList().add(adapter1.getImageList().size() - 1, imageInfo);
                            }
                            adapter1.notifyDataSetChanged();
                        }else{
                            WinToast.toast(TornevelAddOrEditEasyOrderActivity.this, jsonObject.getString("errorMsg"));
                        }
                    } catch (Exception e) {
                        WinToast.toast(TornevelAddOrEditEasyOrderActivity.this, R.string.system_reponse_data_error);
                    }
                } else {
                    WinToast.toast(TornevelAddOrEditEasyOrderActivity.this, R.string.system_reponse_null);
                }
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }
        });
    }


    /**
     * Compressed cache paths gathered by setMoreImageView. The list is cleared at the start of
     * each run and then handed to upload.
     */
    ArrayList<String> cacheList = new ArrayList<>();

    @Override
    public void onClick(View v) {

        // A stall tap opens TornevelDangKouManagerActivity in choose mode under code 111; an
        // order-time tap shows the date popup.
        switch (v.getId()) {
            case R.id.entityStall:
                Intent intent = new Intent(this, TornevelDangKouManagerActivity.class);
                intent.putExtra("isChoose", true);
                startActivityForResult(intent, 111);
                break;
            case R.id.ordertime:
                dcpw.showPopupWindow(getMenu(), ordertime);

                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The stall picker's result counts only when it returns 222. Its DangKou fills the
            // stall name and id and overwrites manager and tel with the stall contact.
            case 111:
                if (resultCode == 222) {
                    DangKou dangKou = (DangKou) data.getSerializableExtra("data");
                    entityStall.setText(dangKou.getStallName());
                    entityStall.setTag(dangKou.getHashcode());
                    manager.setText(dangKou.getStallContact());
                    tel.setText(dangKou.getStallContactPhone());
                }
                break;
            case RESULT_CAPTURE_IMAGE:
                // 照片
                if (resultCode == Activity.RESULT_OK) {
                    if (uri != null) {
                        setImageView();
                    }
                } else if (uri != null) {
                    getContentResolver().delete(uri, null, null);
                    uri = null;
                }
                break;
            case REQUEST_CHOOSE_MORE_IMAGE:
                if (data != null) {
                    ArrayList<String> pictures = data.getStringArrayListExtra("data");
                    if (pictures != null && pictures.size() > 0) {
                        // Only one picture is accepted, matching the "max" of 1 passed to the
                        // picker; a larger selection just shows a tip.
                        if (pictures.size() <= 1) {
                            setMoreImageView(pictures);
                        } else {
                            WinToast.toast(this, R.string.choose_picture_tips_2);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Compresses the captured image off the UI thread. The cache name is the MD5 of the uri path,
     * so an existing file with that name is reused without compressing again.
     */
    private void setImageView() {
        LoadingDialog.showProgressDialog(this, "加载中");
        new Thread(new Runnable() {
            @Override
            public void run() {

                picPath = TornevelContext.getInstance().getFileSysDir("cache") + File.separator + MD5.getMD5String(uri.getPath()) + ".jpg";
                File f1 = new File(picPath);
                if (!f1.exists()) {
                    // If compression fails, the dialog is closed on the UI thread and nothing is
                    // uploaded.
                    if (!ImageUtils.zipImage(getContentResolver(), uri, picPath)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LoadingDialog.dismissProgressDialog();
                                WinToast.toast(TornevelAddOrEditEasyOrderActivity.this, R.string.load_pic_fail);
                            }
                        });
                        return;
                    }
                }

                // Uploading starts on the UI thread, since upload shows a dialog and later touches
                // the adapter.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.dismissProgressDialog();
                        ArrayList<String> list = new ArrayList<>();
                        list.add(picPath);
                        upload(list);
                    }
                });
            }
        }).start();

    }

    /**
     * Works like setImageView for gallery files. Missing source files and failed compressions are
     * skipped, and upload runs only if at least one cached path remains.
     */
    private void setMoreImageView(ArrayList<String> files) {
        LoadingDialog.showProgressDialog(this, "加载中");
        new Thread(new Runnable() {
            @Override
            public void run() {
                cacheList.clear();
                for (int i = 0; i < files.size(); i++) {
                    File f1 = new File(files.get(i));
                    if (f1.exists()) {
                        // The cache name is the MD5 of the source path, so picking the same file
                        // again reuses its compressed copy.
                        picPath = TornevelContext.getInstance().getFileSysDir("cache") + File.separator + MD5.getMD5String(files.get(i)) + ".jpg";

                        File f2 = new File(picPath);
                        if (f2.exists()) {
                            cacheList.add(picPath);
                        } else {
                            if (!ImageUtils.zipImage(f1, picPath)) {
                                continue;
                            }
                            cacheList.add(picPath);
                        }
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.dismissProgressDialog();
                        // If every file was skipped, a load-failure tip replaces the upload.
                        if (cacheList.size() == 0) {
                            WinToast.toast(TornevelAddOrEditEasyOrderActivity.this, R.string.load_pic_fail);
                        } else {
                            upload(cacheList);
                        }
                    }
                });
            }
        }).start();

    }
}
