/*
 * Adds or edits a car record (plate number, next check date, owner name, mobile, remark and two
 * image grids). When the intent carries an "id", the current record is fetched, parsed with Gson
 * and written into the form; otherwise the form starts empty. Images go from a chooser popup to
 * the album picker or the camera, then to onActivityResult, are compressed into a cache file on a
 * worker thread, and are uploaded; each returned server path is added to the grid chosen by the
 * shared type field. Saving checks the form, joins each grid's paths with commas, and sends them
 * through addTruck or updateTruck.
 */
package com.tornevel.ticket.work.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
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
import com.tornevel.ticket.work.model.Car;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TornevelAddOrEditCarActivity extends TornevelBaseActivity implements View.OnClickListener, PopupWindowRefreshUI{

    private EditText plateNumber, userRealName, userMobile, remark;
    private TextView nextCheckDate;
    /**
     * Two image grids, each with its own adapter: drivingNumber holds the driving licence images
     * and carImg holds the car photos.
     */
    private GridView drivingNumber, carImg;

    private DateChoosePopupWindow dcpw;
    private User user;
    /**
     * Non-empty only in edit mode; it picks the title, triggers the detail load in init and makes
     * the save button call updateTruck instead of addTruck.
     */
    private String id;
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    private TornevelImage2Adapter adapter1, adapter2;
    /**
     * Both request codes are told apart in onActivityResult.
     */
    private static final int RESULT_CAPTURE_IMAGE = 1002;
    private static final int REQUEST_CHOOSE_MORE_IMAGE = 1003;

    /**
     * MediaStore row the camera writes into; it is kept in the saved instance state so a camera
     * result can still find it if the activity is recreated while the camera is open.
     */
    private Uri uri = null;
    /**
     * Cache file path set on a worker thread in setImageView and setMoreImageView; setImageView
     * reads it later on the UI thread to build its upload list.
     */
    private String picPath = null;
    /**
     * Filled from the detail response and read only by refreshUI.
     */
    private Car car;

    /**
     * Handles the detail response: status "0" means success, and then "result" is read as a
     * string, parsed into a Car and shown. Any other status shows the server's errorMsg, and any
     * exception from a missing key or a failed parse shows the generic data error.
     */
    ResultCallback getDetail = new ResultCallback(this) {
        @Override
        public void onSuccess(JSONObject jsonobject) {
            if (jsonobject != null) {
                try {
                    if (jsonobject.getString("status").equals("0")) {
                        String data = jsonobject.getString("result");
                        Gson gson = new Gson();
                        car = gson.fromJson(data, Car.class);
                        refreshUI();
                    } else {
                        WinToast.toast(TornevelAddOrEditCarActivity.this, jsonobject.getString("errorMsg"));
                    }
                } catch (Exception e) {
                    WinToast.toast(TornevelAddOrEditCarActivity.this, R.string.system_reponse_data_error);
                }
            } else {
                WinToast.toast(TornevelAddOrEditCarActivity.this, R.string.system_reponse_null);
            }
        }
        @Override
        public void onCancelled(org.xutils.common.Callback.CancelledException arg0) {}
        @Override
        public void onFinished() {}
    };

    /**
     * Shared by add and update. It closes the progress dialog that the save handler opened, and on
     * status "0" returns result code 222 to the caller and closes this screen; on failure the form
     * stays open for another try.
     */
    ResultCallback editDetail = new ResultCallback(this) {
        @Override
        public void onSuccess(JSONObject jsonobject) {
            LoadingDialog.dismissProgressDialog();
            if (jsonobject != null) {
                try {
                    if (jsonobject.getString("status").equals("0")) {
                        WinToast.toast(TornevelAddOrEditCarActivity.this, R.string.activity_add_or_edit_customer_7);
                        setResult(222);
                        finish();
                    } else {
                        WinToast.toast(TornevelAddOrEditCarActivity.this, jsonobject.getString("errorMsg"));
                    }
                } catch (Exception e) {
                    WinToast.toast(TornevelAddOrEditCarActivity.this, R.string.system_reponse_data_error);
                }
            } else {
                WinToast.toast(TornevelAddOrEditCarActivity.this, R.string.system_reponse_null);
            }
        }
        @Override
        public void onCancelled(org.xutils.common.Callback.CancelledException arg0) {}
        @Override
        public void onFinished() {}
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The uri is restored before anything else so a pending capture result is not lost when
        // the activity is recreated.
        if (savedInstanceState != null) {
            uri = savedInstanceState.getParcelable("uri");
        }
        setContentView(R.layout.activity_add_or_edit_car,true);
        user = TornevelContext.getInstance().getCurrentUser();
        id = getIntent().getStringExtra("id");
        // The save handler checks fields in this order: plate, licence images, car photos, owner
        // name, mobile. The first failure shows a toast (focusing the field for text inputs) and
        // returns before any request is sent. The next check date and remark are not checked and
        // may be sent empty.
        setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(plateNumber.getText().toString())) {
                    plateNumber.requestFocus();
                    WinToast.toast(TornevelAddOrEditCarActivity.this, "车牌号不能为空");
                    return;
                }

                //获取是否有图片
                filePath.setLength(0);
                String file_1 = "";
                String file_2 = "";
                for (ImageInfo vo : adapter1.getImageList()) {
                    // Only type 1 entries are real uploaded images; the type -1 placeholder each
                    // grid ends with is skipped.
                    if (vo.getType() == 1) {
                        // The first path goes in bare and later ones get a comma in front, so
                        // paths "a" and "b" give "a,b".
                        if(TextUtils.isEmpty(filePath.toString())) filePath.append(vo.getPath());
                        else filePath.append(",").append(vo.getPath());
                    }
                }
                // Empty here means the grid holds only its placeholder.
                if(TextUtils.isEmpty(filePath)) {
                    WinToast.toast(TornevelAddOrEditCarActivity.this, "请上传行驶证图片!");
                    return;
                } else {
                    file_1 = filePath.toString();
                }

                filePath.setLength(0);
                for (ImageInfo vo : adapter2.getImageList()) {
                    if (vo.getType() == 1) {
                        if(TextUtils.isEmpty(filePath.toString())) filePath.append(vo.getPath());
                        else filePath.append(",").append(vo.getPath());
                    }
                }
                if(TextUtils.isEmpty(filePath)) {
                    WinToast.toast(TornevelAddOrEditCarActivity.this, "请上传汽车照片!");
                    return;
                } else {
                    file_2 = filePath.toString();
                }

                if (TextUtils.isEmpty(userRealName.getText().toString())) {
                    userRealName.requestFocus();
                    WinToast.toast(TornevelAddOrEditCarActivity.this, "车主姓名不能为空");
                    return;
                }

                if (TextUtils.isEmpty(userMobile.getText().toString())) {
                    userMobile.requestFocus();
                    WinToast.toast(TornevelAddOrEditCarActivity.this, "车主手机号码不能为空");
                    return;
                }

                // The dialog is closed in editDetail.onSuccess.
                LoadingDialog.showProgressDialog(TornevelAddOrEditCarActivity.this);
                if (!TextUtils.isEmpty(id)) {
                    HttpManager.WorkHttp().updateTruck(user.getToken(), id, plateNumber.getText().toString(),nextCheckDate.getText().toString(),file_1,file_2,userRealName.getText().toString(),userMobile.getText().toString(),remark.getText().toString(),editDetail);
                } else {
                    HttpManager.WorkHttp().addTruck(user.getToken(), plateNumber.getText().toString(),nextCheckDate.getText().toString(),file_1,file_2,userRealName.getText().toString(),userMobile.getText().toString(),remark.getText().toString(),editDetail);
                }
            }
        });
        // init runs after the listener is set; the listener reads the views only when clicked, by
        // which time init has assigned them.
        init();
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("uri", uri);
    }

    private void init() {
        // The popup gets this activity as its PopupWindowRefreshUI, so a picked date comes back as
        // a String through refreshViewUI.
        dcpw = new DateChoosePopupWindow(TornevelAddOrEditCarActivity.this, this);
        dcpw.setType(2);

        plateNumber = (EditText) findView(R.id.plateNumber);
        nextCheckDate = (TextView) findView(R.id.nextCheckDate);
        drivingNumber = (GridView) findView(R.id.drivingNumber);
        carImg = (GridView) findView(R.id.carImg);
        userRealName = (EditText) findView(R.id.userRealName);
        userMobile = (EditText) findView(R.id.userMobile);
        remark = (EditText) findView(R.id.remark);

        plateNumber.setOnClickListener(this);
        nextCheckDate.setOnClickListener(this);

        // Both grids use the same adapter settings; tags 1 and 2 match the values of type that
        // upload uses to pick a grid.
        adapter1 = new TornevelImage2Adapter(TornevelAddOrEditCarActivity.this, 125, 5, 2);
        adapter1.setSize(2);
        adapter1.setTag(1);
        drivingNumber.setAdapter(adapter1);
        adapter2 = new TornevelImage2Adapter(TornevelAddOrEditCarActivity.this, 125, 5, 2);
        adapter2.setSize(2);
        adapter2.setTag(2);
        carImg.setAdapter(adapter2);

        // Each grid starts with one type -1 item, and later images are inserted at size - 1, so
        // this item always stays last.
        ImageInfo vo = new ImageInfo();
        vo.setType(-1);
        adapter1.getImageList().add(vo);
        adapter1.notifyDataSetChanged();

        vo = new ImageInfo();
        vo.setType(-1);
        adapter2.getImageList().add(vo);
        adapter2.notifyDataSetChanged();

        setRightText(getResources().getString(R.string.save));
        // In edit mode the form fills in only when the detail response arrives; until then it
        // shows the empty initial state.
        if (!TextUtils.isEmpty(id)) {
            setTitle(getResources().getString(R.string.activity_add_or_edit_car_2));
            HttpManager.WorkHttp().getTruckDetail(TornevelContext.getInstance().getCurrentUser().getToken(), id, getDetail);
        } else {
            setTitle(getResources().getString(R.string.activity_add_or_edit_car_1));
        }
    }

    /**
     * Copies the loaded car into the text fields and rebuilds both image lists from the
     * comma-separated stored values.
     */
    private void refreshUI(){
        plateNumber.setText(car.getPlateNumber());
        nextCheckDate.setText(car.getNextCheckDate());
        userRealName.setText(car.getUserRealName());
        userMobile.setText(car.getUserMobile());
        remark.setText(car.getRemark());
        // Every comma-separated path in each stored value is added to its grid, so all of them are
        // part of the next save.
        if(!TextUtils.isEmpty(car.getDrivingNumber())){
            String[] number = car.getDrivingNumber().split(",");
            for (String path : number) {
                ImageInfo vo = new ImageInfo();
                vo.setType(1);
                vo.setPath(path);
                // New entries go in before the last item. For example, [placeholder] with stored
                // "x,y" becomes [x, y, placeholder]; an empty list just gets the entry appended.
                if(adapter1.getImageList().size() == 0) adapter1.getImageList().add(vo);
                else adapter1.getImageList().add(adapter1.getImageList().size() - 1, vo);
            }
            adapter1.notifyDataSetChanged();
        }

        // Same insertion rule as the licence grid, applied to the car photos.
        if(!TextUtils.isEmpty(car.getCarImg())){
            String[] number = car.getCarImg().split(",");
            for (String path : number) {
                ImageInfo vo = new ImageInfo();
                vo.setType(1);
                vo.setPath(path);
                if(adapter2.getImageList().size() == 0) adapter2.getImageList().add(vo);
                else adapter2.getImageList().add(adapter2.getImageList().size() - 1, vo);
            }
            adapter2.notifyDataSetChanged();
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Only the date field opens a popup here; it shows the date chooser anchored via
            // getMenu().
            case R.id.nextCheckDate:
                dcpw.showPopupWindow(getMenu(), nextCheckDate);
                break;
        }
    }

    /**
     * Two kinds of callback arrive here. An Integer selects which grid the next image goes to, and
     * a String is a date from the date chooser. The Integer is stored in type before the chooser
     * opens, so the later upload adds to the right grid.
     */
    @Override
    public void refreshViewUI(Object... objects) {
        if (objects != null && objects.length > 0) {
            if (objects[0] instanceof Integer) {//图片类型
                type = (int) objects[0];
                // The picture chooser is built once on first use and reused after that, keeping
                // the same two click handlers.
                if (chooseView == null) {
                    chooseView = new PictureChoosePopupWindow(TornevelAddOrEditCarActivity.this);
                    chooseView.setTitle("选择图片");
                    chooseView.setPhotoAlbumOnClickListener(photo_album);
                    chooseView.setTakePictureOnClickListener(take_picture);
                }
                chooseView.showPopupWindow(findViewById(R.id.layout));
            } else if (objects[0] instanceof String) {
                String date = (String) objects[0];
                nextCheckDate.setText(date);
            }
        }
    }

    @Override
    public void onDismissView(){}
    @Override
    public void onShowView(){}


    /**
     * Created lazily in refreshViewUI.
     */
    private PictureChoosePopupWindow chooseView;
    /**
     * Scratch buffer used only by the save handler to join image paths.
     */
    StringBuilder filePath = new StringBuilder();
    /**
     * Filled on the worker thread in setMoreImageView and read on the UI thread once that loop
     * ends.
     */
    ArrayList<String> cacheList = new ArrayList<String>();
    /**
     * Which grid the next uploaded image joins; it stays as set until refreshViewUI gets another
     * Integer.
     */
    private int type = 1;//1是行驶证，2是汽车照片
    /**
     * Opens the album picker limited to one image; the result arrives under
     * REQUEST_CHOOSE_MORE_IMAGE.
     */
    private View.OnClickListener photo_album = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            chooseView.dismiss();
            int max = 1;
            Intent intent = new Intent(TornevelAddOrEditCarActivity.this, ChoosePictureActivity.class);
            intent.putExtra("max", max);
            startActivityForResult(intent, REQUEST_CHOOSE_MORE_IMAGE);
        }
    };

    /**
     * Inserts an empty MediaStore row to get a target uri, then asks the camera to write the photo
     * there.
     */
    private View.OnClickListener take_picture = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            uri = TornevelAddOrEditCarActivity.this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, RESULT_CAPTURE_IMAGE);
            chooseView.dismiss();
        }
    };

    /**
     * A good capture with a known uri is processed. A failed or cancelled capture deletes the
     * empty row made for it and clears uri, so the gallery keeps no blank entry. Album results of
     * more than one path are turned away with a tip, matching the max of 1 sent to the picker.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case RESULT_CAPTURE_IMAGE:
                if (resultCode == RESULT_OK && uri != null) {
                    setImageView();
                } else if (uri != null) {
                    getContentResolver().delete(uri, null, null);
                    uri = null;
                }
                break;
            case REQUEST_CHOOSE_MORE_IMAGE:
                if (data != null) {
                    ArrayList<String> photoes = data.getStringArrayListExtra("data");
                    if (photoes != null && photoes.size() > 0) {
                        if(photoes.size() <= 1){
                            setMoreImageView(photoes);
                        } else{
                            WinToast.toast(TornevelAddOrEditCarActivity.this, R.string.choose_picture_tips_2);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Builds the cache name from the MD5 of the uri path plus ".jpg" in the "cache" directory and
     * reuses that file if it already exists, so the same uri is not compressed twice. Otherwise it
     * compresses from the content resolver off the UI thread. Both outcomes return to the UI
     * thread to close the dialog, then either show a failure toast or upload the single file.
     */
    private void setImageView() {
        LoadingDialog.showProgressDialog(TornevelAddOrEditCarActivity.this, "加载中");
        new Thread(new Runnable() {
            @Override
            public void run() {
                picPath = TornevelContext.getInstance().getFileSysDir("cache") + File.separator + MD5.getMD5String(uri.getPath()) + ".jpg";
                boolean flag = new File(picPath).exists();
                if (!flag) {
                    flag = ImageUtils.zipImage(TornevelAddOrEditCarActivity.this.getContentResolver(), uri, picPath);
                }
                if (!flag) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LoadingDialog.dismissProgressDialog();
                            WinToast.toast(TornevelAddOrEditCarActivity.this, R.string.load_pic_fail);
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LoadingDialog.dismissProgressDialog();
                            ArrayList<String> localList = new ArrayList<String>();
                            localList.add(picPath);
                            upload(localList);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * For each picked path the cache name is the MD5 of the source path plus ".jpg". Missing
     * sources are skipped, existing cache files are reused, and files that fail to compress are
     * dropped. So if two paths are picked and one fails, only one is uploaded; if none survive, a
     * failure toast is shown instead of an upload.
     */
    private void setMoreImageView(final ArrayList<String> list) {
        LoadingDialog.showProgressDialog(this, "加载中");
        new Thread(new Runnable() {
            @Override
            public void run() {
                cacheList.clear();
                File f;
                for (int i = 0; i < list.size(); i++) {
                    f = new File(list.get(i));
                    if (f.exists()) {
                        picPath = TornevelContext.getInstance().getFileSysDir("cache") + File.separator + MD5.getMD5String(list.get(i)) + ".jpg";
                        if (new File(picPath).exists()) {
                            cacheList.add(picPath);
                        } else {
                            boolean flag = ImageUtils.zipImage(f, picPath);
                            if (flag) {
                                cacheList.add(picPath);
                            }
                        }
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.dismissProgressDialog();
                        if (cacheList.size() == 0) {
                            WinToast.toast(TornevelAddOrEditCarActivity.this, R.string.load_pic_fail);
                        } else {
                            upload(cacheList);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Uploads the local cache files and turns every "result" entry's filePath into a type 1 item,
     * inserted before the last item of the grid chosen by type. For example, [placeholder] plus
     * one returned path gives [s, placeholder]. The stored path is the server's, and that is what
     * the save handler later joins and sends.
     */
    private void upload(List<String> list) {
        LoadingDialog.showProgressDialog(this, "加载中");
        HttpManager.WorkHttp().uploadFile(TornevelContext.getInstance().getCurrentUser().getToken(),list, new ResultCallback(TornevelAddOrEditCarActivity.this) {
            @Override
            public void onSuccess(JSONObject jsonobject) {
                LoadingDialog.dismissProgressDialog();
                if (jsonobject != null) {
                    try {
                        // On any other status only the server's errorMsg is shown and the grid
                        // stays unchanged.
                        if(jsonobject.getString("status").equals("0")){
                            JSONArray json= jsonobject.getJSONArray("result");
                            JSONObject data;
                            for (int i = 0; i < json.length(); i++) {
                                data = json.getJSONObject(i);
                                ImageInfo vo = new ImageInfo();
                                vo.setType(1);
                                vo.setPath(data.getString("filePath"));
                                if(type == 1) adapter1.getImageList().add(adapter1.getImageList().size() - 1, vo);
                                else adapter2.getImageList().add(adapter2.getImageList().size() - 1, vo);
                            }

                            // Only the grid that received items is refreshed.
                            if(type == 1) adapter1.notifyDataSetChanged();
                            else adapter2.notifyDataSetChanged();
                        }else{
                            WinToast.toast(TornevelAddOrEditCarActivity.this, jsonobject.getString("errorMsg"));
                        }
                    } catch (Exception e) {
                        WinToast.toast(TornevelAddOrEditCarActivity.this, R.string.system_reponse_data_error);
                    }
                } else {
                    WinToast.toast(TornevelAddOrEditCarActivity.this, R.string.system_reponse_null);
                }
            }
            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException arg0) {}
            @Override
            public void onFinished() {}
        });
    }
}
