/*
 * Lets the user add a food-sample record, or view or edit one fetched by id. A record holds a
 * product, a storage type, a weight, a sample time and photos. The end time shown is the sample
 * time plus two days, and it is recomputed wherever the code sets the start time. Photos sit in
 * the adapter's list as local files (type 0), server paths (type 1) and, except in read-only mode,
 * a trailing placeholder (type -1). Saving first validates the fields and uploads any local files.
 * It then joins every server path into filePath as a comma-separated string and calls takeHttp,
 * whose add or update reply closes the screen with result 222.
 */
package com.tornevel.ticket.work.canyin.activity;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.adapter.TornevelImageAdapter;
import com.tornevel.ticket.common.dialog.DateTimePopupWindow;
import com.tornevel.ticket.common.dialog.DictionaryPopupWindow;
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
import com.tornevel.ticket.canyin.bean.LiuYang;
import com.tornevel.ticket.work.bean.ProductList;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * 新增或编辑留样
 */
public class TornevelAddOrEditLiuYangActivity extends TornevelBaseActivity implements OnClickListener,PopupWindowRefreshUI {
    /**
     * Request code for ChoosePictureActivity; the album branch of onActivityResult handles its
     * result.
     */
    private static final int REQUEST_CHOOSE_MORE_IMAGE = 1003;
    /**
     * Despite its name, this is the request code for the camera capture, whose image is written to
     * uri.
     */
    private static final int RESULT_CAPTURE_IMAGE = 1002;
    private TextView ly_time,cu_chun,product_name;
    private EditText product_code,weight;
    /**
     * Built on the first storage-type click and reused after that.
     */
    private DictionaryPopupWindow ccfs;
    private PictureChoosePopupWindow chooseView;
    private GridView gridview;
    private TornevelImageAdapter adapter;
    /**
     * getDetail creates this seeded with the record's time; otherwise onClick creates it with a
     * null date on first use.
     */
    private DateTimePopupWindow dtpw;
    private User user;
    /**
     * Defaults to true when the extra is absent; false together with an id gives the read-only
     * view.
     */
    private boolean isEdit;
    /**
     * An empty or null id means add mode; it decides the title, whether details are fetched, and
     * add versus update in takeHttp.
     */
    private String id;
    /**
     * In edit mode getDetail fills this, and its hashcode is needed to update; in add mode
     * takeHttp builds it fresh from the form.
     */
    private LiuYang liuYang;
    private TextView ly_time_end;
    /**
     * Used both to display times and to parse the server's lyTime, so a server time in another
     * layout makes getDetail fall into its data-error toast.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Content URI the camera writes to; onSaveInstanceState keeps it so the capture result can
     * still be found if the activity is recreated.
     */
    private Uri uri = null;
    /**
     * Cache path of the image most recently processed; the worker threads write it.
     */
    private String picPath = null;
    private StringBuffer time = new StringBuffer();
    /**
     * Loads an existing record: it fills the form, rebuilds the photo grid from server paths and
     * seeds the date picker.
     */
    ResultCallback getDetail = new ResultCallback(this) {
        @Override
        public void onSuccess (JSONObject response) {
            if (response != null) {
                try {
                    // A status of "0" means success in every callback here; any other status shows
                    // the server's errorMsg.
                    if (response.getString("status").equals("0")) {
                        String json=response.getString("result");
                        Gson gson=new Gson();
                        liuYang=gson.fromJson(json,LiuYang.class);
                        product_name.setText(liuYang.getProname());
                        product_code.setText(liuYang.getProcode());
                        cu_chun.setText(liuYang.getChucun());
                        weight.setText(liuYang.getWeight());
                        ly_time.setText(liuYang.getLyTime());
                        // Example: a sample time at 08:00 on the 30th of a 30-day month gives an
                        // end of 08:00 on the 2nd of the next month, because Calendar.add rolls
                        // over months.
                        Calendar calendar  = Calendar.getInstance();
                        calendar.setTime(sdf.parse(liuYang.getLyTime()));
                        calendar.add(Calendar.DATE, 2);
                        String time =sdf.format(calendar.getTime());
                        ly_time_end.setText(time);
                        // An empty imgfiles adds no photos; otherwise each comma-separated piece
                        // becomes a type 1 entry, already on the server.
                        if(!TextUtils.isEmpty(liuYang.getImgfiles())){
                            String [] arrays=liuYang.getImgfiles().split(",");
                            for(String path : arrays){
                                ImageInfo info=new ImageInfo();
                                info.setType(1);
                                info.setPath(path);
                                // In read-only mode the list was cleared, so there is no
                                // placeholder and each path is appended. Otherwise a path
                                // goes before the last entry, which keeps the placeholder last in
                                // edit mode.
                                if(adapter.getImageList().size()==0 || !isEdit){
                                    adapter.getImageList().add(info);
                                }else{
                                    adapter.getImageList().add(adapter.getImageList().size()-1, info);
                                }

                            }
                            adapter.notifyDataSetChanged();
                        }
                        // Seeding the picker with the record's time makes it open there instead of
                        // at the default used when onClick creates it.
                        dtpw=new DateTimePopupWindow(TornevelAddOrEditLiuYangActivity.this,sdf.parse(liuYang.getLyTime()),TornevelAddOrEditLiuYangActivity.this);
                    } else{
                        WinToast.toast(TornevelAddOrEditLiuYangActivity.this, response.getString("errorMsg"));
                    }
                } catch (Exception e) {
                    WinToast.toast(TornevelAddOrEditLiuYangActivity.this, R.string.system_reponse_data_error);
                }
            } else {
                WinToast.toast(TornevelAddOrEditLiuYangActivity.this, R.string.system_reponse_null);
            }
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {

        }

        @Override
        public void onFinished() {

        }

    };
    /**
     * Used by both add and update; it closes the progress dialog that takeHttp opened.
     */
    ResultCallback editDetail = new ResultCallback(this) {
        @Override
        public void onSuccess (JSONObject response) {
            LoadingDialog.dismissProgressDialog();
            if (response != null) {
                try {
                    if (response.getString("status").equals("0")) {
                        WinToast.toast(TornevelAddOrEditLiuYangActivity.this, R.string.activity_add_or_edit_customer_7);
                        // Result code 222 tells the launching screen that a record was saved.
                        setResult(222);
                        finish();
                    } else{
                        WinToast.toast(TornevelAddOrEditLiuYangActivity.this, response.getString("errorMsg"));
                    }
                } catch (Exception e) {
                    WinToast.toast(TornevelAddOrEditLiuYangActivity.this, R.string.system_reponse_data_error);
                }
            } else {
                WinToast.toast(TornevelAddOrEditLiuYangActivity.this, R.string.system_reponse_null);
            }
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {

        }

        @Override
        public void onFinished() {

        }

    };
    /**
     * Kept between saves and cleared each time, so every add request carries exactly one record.
     */
    ArrayList<LiuYang> lists;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera URI so onActivityResult can still find the captured image after the
        // activity is recreated.
        if (savedInstanceState != null) {
            uri = savedInstanceState.getParcelable("uri");
        }
        setContentView(R.layout.activity_add_or_edit_liuyang_tornevel, true);
        isEdit = getIntent().getBooleanExtra("isEdit", true);
        user=TornevelContext.getInstance().getCurrentUser();
        id = getIntent().getStringExtra("id");
        setRightText(getResources().getString(R.string.save));
        setRightTextClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 检查参数
                if(TextUtils.isEmpty(product_name.getText().toString())){
                    product_name.requestFocus();
                    WinToast.toast(TornevelAddOrEditLiuYangActivity.this,"菜品名称不能为空");
                    return;
                }
                if(TextUtils.isEmpty(product_code.getText().toString())){
                    product_code.requestFocus();
                    WinToast.toast(TornevelAddOrEditLiuYangActivity.this,"菜品编码不能为空");
                    return;
                }
                if(TextUtils.isEmpty(ly_time.getText().toString())){
                    ly_time.requestFocus();
                    WinToast.toast(TornevelAddOrEditLiuYangActivity.this,"留样时间不能为空");
                    return;
                }
                if(TextUtils.isEmpty(weight.getText().toString())){
                    weight.requestFocus();
                    WinToast.toast(TornevelAddOrEditLiuYangActivity.this,"留样重量不能为空");
                    return;
                }
                // filePath outlives a save tap, so it is emptied here; otherwise a second tap
                // after a failed upload would repeat paths.
                filePath.setLength(0);
                ArrayList<String> filePaths = new ArrayList<String>();
                // Example: a list of [server a, local x, placeholder] gives filePath "a" and
                // filePaths [x]; the placeholder is skipped. If the upload then returns "b",
                // filePath becomes "a,b".
                for(ImageInfo info :adapter.getImageList()){
                    if(info.getType()==0){
                        filePaths.add(info.getPath());
                    } else if(info.getType()==1){
                        if(TextUtils.isEmpty(filePath.toString())){
                            filePath.append(info.getPath());
                        } else{
                            filePath.append(",").append(info.getPath());
                        }
                    }
                }
                // When there are local files, takeHttp runs only from the upload success callback,
                // so a failed upload saves nothing.
                if(filePaths.size()>0){
                    upload(filePaths);
                } else{
                    takeHttp();
                }
            }
        });
        init();
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate.
        outState.putParcelable("uri", uri);
    }

    private void init() {
        ly_time = (TextView) findView(R.id.ly_time);
        ly_time_end = (TextView) findView(R.id.ly_time_end);
        product_name = (TextView) findView(R.id.product_name);
        product_code = (EditText) findView(R.id.product_code);
        cu_chun = (TextView) findView(R.id.cu_chun);
        weight = (EditText) findView(R.id.weight);
        gridview = (GridView) findView(R.id.gridview);
        ly_time.setOnClickListener(this);
        adapter = new TornevelImageAdapter(this, 40, 5, 3);
        // The placeholder goes in first; every later photo is inserted before the last entry, so
        // it stays at the end.
        ImageInfo info = new ImageInfo();
        info.setType(-1);
        adapter.getImageList().add(info);
        gridview.setAdapter(adapter);
        product_name.setOnClickListener(this);
        cu_chun.setOnClickListener(this);
        if (!TextUtils.isEmpty(id)) {
            setTitle(getResources().getString(R.string.liu_yang_detail));
            // Read-only mode removes the save text and disables the inputs. Clearing the list
            // drops the placeholder, which is why getDetail then appends paths.
            if (!isEdit) {
                setRightText("");
                product_name.setEnabled(false);
                product_code.setEnabled(false);
                cu_chun.setEnabled(false);
                weight.setEnabled(false);
                ly_time.setEnabled(false);
                adapter.getImageList().clear();
                adapter.setDelete(true);
                adapter.notifyDataSetChanged();
            }
            // 请求详情数据
            HttpManager.WorkHttp().getLiuyangDetail(TornevelContext.getInstance().getCurrentUser().getToken(), id, getDetail);
        } else{
            setTitle(getResources().getString(R.string.add_liu_yang));
            // A new record defaults its sample time to now, with the end two days later.
            Date now = new Date();
            ly_time.setText(sdf.format(now));
            Calendar calendar  = Calendar.getInstance();
            calendar.setTime(now);
            calendar.add(Calendar.DATE, 2);
            String time =sdf.format(calendar.getTime());
            ly_time_end.setText(time);
        }
    }

    @Override
    public void refreshViewUI(Object... params) {
        // Handles two kinds of call. With no arguments it shows the picture chooser, built once;
        // with arguments they are taken as a picked date and time.
        if(params==null||params.length<=0){
            if(chooseView==null){
                chooseView=new PictureChoosePopupWindow(this);
                chooseView.setTitle("选择图片");
                chooseView.setPhotoAlbumOnClickListener(photo_album);
                chooseView.setTakePictureOnClickListener(take_picture);
            }
            chooseView.showPopupWindow(findViewById(R.id.layout));
        } else{
            Calendar calendar  = Calendar.getInstance();
            // The arguments are six Integers: year, month counted from 1, day, hour, minute,
            // second. Calendar counts months from 0, so a month of 3 becomes index 2.
            calendar.set((Integer) params[0], (Integer) params[1]-1, (Integer) params[2], (Integer) params[3], (Integer) params[4], (Integer) params[5]);
            ly_time.setText(sdf.format(calendar.getTime()));
            calendar.add(Calendar.DATE, 2);
            String time =sdf.format(calendar.getTime());
            ly_time_end.setText(time);
        }

    }

    @Override
    public void onShowView() {

    }

    @Override
    public void onDismissView() {

    }

    /**
     * Sends the record once every photo has a server path in filePath; the upload callback can
     * call it, as can the save click directly.
     */
    private void takeHttp(){
        // 调用后台 新增或修改
        if(!TextUtils.isEmpty(id)){
            //修改
            // Editing sends the hashcode of the record read by getDetail, so the detail must have
            // loaded first. Until then liuYang is null and the save is not sent.
            if(liuYang==null){
                WinToast.toast(TornevelAddOrEditLiuYangActivity.this, R.string.system_reponse_null);
                return;
            }
            LoadingDialog.showProgressDialog(this);
            // The update sends the single fields plus the loaded hashcode. Its image string holds
            // both the earlier server paths and any just uploaded.
            HttpManager.WorkHttp().updateLiuyang(user.getToken(),id,liuYang.getHashcode(),cu_chun.getText().toString(),ly_time.getText().toString(),
                    weight.getText().toString(),filePath.toString(),product_name.getText().toString(),product_code.getText().toString(),editDetail);
        } else{
            //新增
            liuYang=new LiuYang();
            // The add payload copies the form and also carries the current user's entity name and
            // step code.
            liuYang.setProname(product_name.getText().toString());
            liuYang.setProcode(product_code.getText().toString());
            liuYang.setChucun(cu_chun.getText().toString());
            liuYang.setWeight(weight.getText().toString());
            liuYang.setLyTime(ly_time.getText().toString());
            liuYang.setImgfiles(filePath.toString());
            liuYang.setCompname(user.getEntityName());
            liuYang.setStepcode(user.getStepCode());
            if(lists==null){
                lists=new ArrayList<LiuYang>();
            } else{
                lists.clear();
            }
            lists.add(liuYang);
            Gson gson=new Gson();
            // The add endpoint takes a JSON array, here holding one record.
            String json=gson.toJson(lists);
            LoadingDialog.showProgressDialog(this);
            HttpManager.WorkHttp().addLiuyang(user.getToken(),json,editDetail);
        }
    }

    /**
     * Uploads the local images in one request, then appends the returned server paths to filePath
     * before saving.
     */
    private void upload(List<String> filePaths) {
        // This dialog closes in the success callback just before takeHttp opens its own.
        LoadingDialog.showProgressDialog(this,"加载中");
        HttpManager.WorkHttp().uploadFile(TornevelContext.getInstance().getCurrentUser().getToken(), filePaths,new ResultCallback(this) {
            @Override
            public void onSuccess (JSONObject response) {
                LoadingDialog.dismissProgressDialog();
                if (response != null) {
                    try {
                        if (response.getString("status").equals("0")) {//请求成功
                            // Each returned filePath is appended in response order after any type
                            // 1 paths that the save click already wrote.
                            JSONArray array = response.getJSONArray("result");
                            for(int i = 0; i<array.length(); i++){
                                JSONObject jsonObject = array.getJSONObject(i);
                                if(TextUtils.isEmpty(filePath.toString())){
                                    filePath.append(jsonObject.getString("filePath"));
                                } else{
                                    filePath.append(",").append(jsonObject.getString("filePath"));
                                }
                            }
                            takeHttp();
                        } else{
                            WinToast.toast(TornevelAddOrEditLiuYangActivity.this, response.getString("errorMsg"));
                        }
                    } catch (Exception e) {
                        WinToast.toast(TornevelAddOrEditLiuYangActivity.this, R.string.system_reponse_data_error);
                    }
                } else {
                    WinToast.toast(TornevelAddOrEditLiuYangActivity.this, R.string.system_reponse_null);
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
        switch (v.getId()) {
        case R.id.ly_time:
            if(dtpw==null){
                // A null date is passed when no record time was loaded, as when adding.
                dtpw=new DateTimePopupWindow(this,null,this);
            }
            dtpw.showPopupWindow(getMenu());
            break;
        case R.id.product_name:
            // Opens the food list to pick a product; request code 111 brings the choice back to
            // onActivityResult.
            Intent intent=new Intent(this,TornevelCanYinFoodManagerActivity.class);
            intent.putExtra("from", "LiuYang");
            intent.putExtra("isEdit",false);
            startActivityForResult(intent, 111);
            break;
        case R.id.cu_chun:
            if(ccfs==null){
                // Created once and shown anchored to the menu, with cu_chun passed in as its
                // target view.
                ccfs=new DictionaryPopupWindow(this,null,"食品留样类型","请选择食品留样类型",this);
            }
            ccfs.showPopupWindow(getMenu(), cu_chun);
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        case 111:
            // The chosen product fills both name and code.
            if(RESULT_OK==resultCode){
                // 选择的产品
                ProductList product=(ProductList)data.getSerializableExtra("data");
                product_name.setText(product.getProname());
                product_code.setText(product.getProcode());
            }
            break;
        case RESULT_CAPTURE_IMAGE:// 照相
            // Without a saved uri there is nothing to read, so the capture is ignored.
            if (resultCode == RESULT_OK && uri != null) {
                setImageView();
            }
            break;
        case REQUEST_CHOOSE_MORE_IMAGE:// 从相册选取图片
            if (data != null) {
                ArrayList<String> paths = data.getStringArrayListExtra("data");
                if (paths != null && paths.size() > 0) {
                    // The minus one skips the placeholder, giving a cap of nine photos. Example:
                    // placeholder plus 6 photos gives a size of 7; picking 3 gives 7+3-1=9 and is
                    // accepted, while picking 4 gives 10 and is refused.
                    if (adapter.getImageList().size() + paths.size() - 1 <= 9) {
                        setMoreImageView(paths);
                    } else {
                        WinToast.toast(this, R.string.choose_picture_tips);
                    }
                }
            }
            break;
        }
    }

    private View.OnClickListener photo_album = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            chooseView.dismiss();
            Intent intent = new Intent(TornevelAddOrEditLiuYangActivity.this, ChoosePictureActivity.class);
            startActivityForResult(intent, REQUEST_CHOOSE_MORE_IMAGE);
        }
    };
    private View.OnClickListener take_picture = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Inserting an empty MediaStore row yields a URI that the camera app writes the photo
            // into.
            uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, RESULT_CAPTURE_IMAGE);
            chooseView.dismiss();
        }
    };

    /**
     * Compresses the captured photo into the cache off the UI thread, then adds it to the grid as
     * a local file to upload.
     */
    private void setImageView() {
        LoadingDialog.showProgressDialog(this,"加载中");
        final ContentResolver resolver = getContentResolver();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<ImageInfo> added = new ArrayList<ImageInfo>();
                // The cache name is the MD5 of the URI path, so processing the same capture again
                // reuses the compressed file.
                picPath = TornevelContext.getInstance().getFileSysDir("cache") + File.separator + MD5.getMD5String(uri.getPath()) + ".jpg";
                File file = new File(picPath);
                if (file.exists()) {
                    ImageInfo info = new ImageInfo();
                    info.setType(0);
                    info.setPath(picPath);
                    // Gathered on this worker thread; the adapter's list is changed and the
                    // adapter told only on the UI thread below.
                    added.add(info);
                } else {
                    // If compression fails, nothing is added; the dialog is still closed below.
                    if (ImageUtils.zipImage(resolver, uri, picPath)) {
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
                        // Inserting at size-1 places new photos before the placeholder.
                        adapter.getImageList().addAll(adapter.getImageList().size() - 1, added);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }
    /**
     * Comma-separated server image paths sent with the record; the save click resets and fills it,
     * upload appends to it, and takeHttp reads it.
     */
    StringBuilder filePath=new StringBuilder();

    /**
     * Compresses each album pick into the cache on a worker thread, then adds the results before
     * the placeholder in one step.
     */
    private void setMoreImageView(final ArrayList<String> paths) {
        LoadingDialog.showProgressDialog(this,"加载中");
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<ImageInfo> added = new ArrayList<ImageInfo>();
                for (int i = 0; i < paths.size(); i++) {
                    File f = new File(paths.get(i));
                    // Source files that no longer exist are skipped without a message.
                    if (f.exists()) {
                        // The cache is keyed by the MD5 of the source path, so picking the same
                        // file again reuses its compressed copy.
                        picPath = TornevelContext.getInstance().getFileSysDir("cache") + File.separator + MD5.getMD5String(paths.get(i)) + ".jpg";
                        File file = new File(picPath);
                        if (file.exists()) {
                            ImageInfo info = new ImageInfo();
                            info.setType(0);
                            info.setPath(picPath);
                            added.add(info);
                        } else {
                            if (ImageUtils.zipImage(f, picPath)) {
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
                        // As in setImageView, the insert before the last entry keeps the
                        // placeholder at the end.
                        adapter.getImageList().addAll(adapter.getImageList().size() - 1, added);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }
}
