/*
 * Runs the screen for creating, editing or only viewing one self-check record, which has a site
 * description, rows of check items and photos. A non-empty "id" extra loads the stored record
 * through getAlreadyCheckItems into getDetail; an empty one loads the selectable items through
 * refreshUI. Saving first rebuilds dataList from the rows and filePath from the photos. If any
 * photo is still local, upload runs first and its callback calls takeHttp; otherwise takeHttp runs
 * at once. takeHttp then sends an add or an update whose reply goes to editDetail. The adapter's
 * image list, filePath, dataList and uri are shared across these callbacks.
 */
package com.tornevel.ticket.work.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.tornevel.ticket.TornevelApplication;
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
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.work.model.CheckDetail;
import com.tornevel.ticket.work.model.CheckItem;
import com.tornevel.ticket.work.model.CheckList;
import com.tornevel.ticket.work.view.CheckItemView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * 添加或修改检查项
 */
public class TornevelAddOrEditCheckItemsActivity extends TornevelBaseActivity implements View.OnClickListener, PopupWindowRefreshUI {

    /**
     * Request code for the multi-picture picker; onActivityResult matches on it and on
     * RESULT_CAPTURE_IMAGE and 111.
     */
    private static final int REQUEST_CHOOSE_MORE_IMAGE = 1003;//添加多张图片

    /**
     * Filled by getDetail from the server reply when an existing record is opened.
     */
    private CheckDetail checkDetail;

    private TornevelImageAdapter adapter;

    private GridView gridview;

    private LinearLayout check_list;
    private EditText miaoxu;
    private TextView add_check_item;

    /**
     * False puts the screen in read-only mode; read from the intent with a default of true.
     */
    private boolean isEdit;

    private User user;
    /**
     * Server id of the record; a non-empty value selects the detail load and the update call, an
     * empty one selects the item list and the add call.
     */
    private String id;
    private TornevelApplication application;

    private PictureChoosePopupWindow chooseView;
    private static final int RESULT_CAPTURE_IMAGE = 1002; //拍照
    /**
     * MediaStore row the camera writes into; it is saved in onSaveInstanceState so the capture
     * result can still find it after the activity is recreated.
     */
    private Uri uri = null;
    /**
     * Cache path of the latest compressed image; it is assigned from the worker threads in
     * setImageView and setMoreImageView.
     */
    private String picPath = null;

    /**
     * Rebuilt from the row views on every save and serialized to JSON in takeHttp.
     */
    private ArrayList<CheckList> dataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the pending capture target, so a capture that returns after recreation can
        // still reach setImageView.
        if (savedInstanceState != null) {
            uri = savedInstanceState.getParcelable("uri");
        }
        setContentView(R.layout.activity_add_or_edit_check_items, true);
        // A missing extra counts as editable.
        isEdit = getIntent().getBooleanExtra("isEdit", true);
        user = TornevelContext.getInstance().getCurrentUser();
        id = getIntent().getStringExtra("id");
        application = (TornevelApplication) getApplication();
        // The location client is started on entry; takeHttp later sends application.getLatitude(),
        // getLongitude() and getAddress() with the record.
        application.mLocationClient.start();

        setRightText(getResources().getString(R.string.save));
        setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The description is required; focus moves to it so the user sees which field is
                // empty.
                if (TextUtils.isEmpty(miaoxu.getText().toString())) {
                    miaoxu.requestFocus();
                    WinToast.toast(TornevelAddOrEditCheckItemsActivity.this, "现场描述不能为空");
                    return;
                }

                // Each child of check_list is a CheckItemView, and the save sends one CheckList
                // per row in view order.
                int count = check_list.getChildCount();
                if (null == dataList) {
                    dataList = new ArrayList<>();
                } else {
                    dataList.clear();
                }
                for (int i=0; i<count; i++) {
                    View child = check_list.getChildAt(i);
                    CheckList checkList = ((CheckItemView) child).getCheckList();
                    // A row that returns null ends the whole save here with no request and no
                    // message, and dataList keeps only the rows read so far.
                    if (checkList == null) return;
                    dataList.add(checkList);
                }

                // Cleared so that repeated saves do not append the same paths twice; upload
                // appends to this same builder.
                filePath.setLength(0);
                List<String> imageList = new ArrayList<>();
                for (ImageInfo image : adapter.getImageList()) {
                    // Type 0 entries are local files that still need uploading, type 1 entries are
                    // paths already on the server, and the type -1 placeholder is skipped.
                    if (image.getType() == 0) {
                        imageList.add(image.getPath());
                    } else if (image.getType() == 1) {
                        if (TextUtils.isEmpty(filePath.toString())) {
                            filePath.append(image.getPath());
                        } else {
                            filePath.append(",").append(image.getPath());
                        }
                    }
                }
                // With local files present, takeHttp runs only from the upload success callback,
                // after the server paths have been appended to filePath.
                if (imageList.size() > 0) {
                    upload(imageList);
                } else {
                    takeHttp();
                }
            }
        });

        init();
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("uri", uri);
    }

    private void init() {
        add_check_item = (TextView) findView(R.id.add_check_item);
        miaoxu = (EditText) findView(R.id.miaoxu);
        check_list = (LinearLayout) findView(R.id.check_list);
        gridview = (GridView) findView(R.id.gridview);
        //初始化图片适配器
        adapter = new TornevelImageAdapter(this, 40, 5, 3);
        ImageInfo image = new ImageInfo();
        image.setType(-1);
        adapter.getImageList().add(image);

        gridview.setAdapter(adapter);
        add_check_item.setOnClickListener(this);

        if (!TextUtils.isEmpty(id)) {
            setTitle(getResources().getString(R.string.check_item_detail));
            // Read-only mode also clears the placeholder, so the list holds only the stored images
            // that getDetail adds later.
            if (!isEdit) {
                setRightText("");
                miaoxu.setEnabled(false);
                adapter.getImageList().clear();
                adapter.setDelete(true);
                adapter.notifyDataSetChanged();
            }
            // The reply fills the rows, the description and the images in getDetail.
            HttpManager.WorkHttp().getAlreadyCheckItems(user.getToken(), id, getDetail);
        } else {
            add_check_item.setVisibility(View.VISIBLE);
            setTitle(getResources().getString(R.string.add_check_item));
            // The create path shows the button for adding custom items and loads the selectable
            // items.
            refreshUI();
        }
    }

    private void refreshUI() {
        // Clears the rows first, because this also runs again after an item is added through
        // request 111 and would otherwise duplicate rows.
        check_list.removeAllViews();
        //加载可选的检查项
        HttpManager.WorkHttp().getPrivateAndJgCheckItems(user.getToken(), user.getCompMode(), new ResultCallback(this) {

            @Override
            public void onSuccess(JSONObject object) {
                if (object != null) {
                    try {
                        if (object.getString("status").equals("0")) {
                            String result = object.getString("result");
                            Gson gson = new Gson();
                            JsonElement jsonElement = new JsonParser().parse(result);
                            // A result that is not a JSON array leaves the list empty with no
                            // message.
                            if (jsonElement.isJsonArray()) {
                                for (JsonElement e : jsonElement.getAsJsonArray()) {
                                    CheckItem checkItem = gson.fromJson(e, CheckItem.class);
                                    CheckItemView view = (CheckItemView) LayoutInflater.from(TornevelAddOrEditCheckItemsActivity.this).inflate(R.layout.item_check_items, check_list, false);
                                    check_list.addView(view);
                                    CheckList checkList = new CheckList();
                                    checkList.setChecktypename(checkItem.getChecktypename());
                                    // Each server item becomes a fresh CheckList: the item's score
                                    // is stored as max, and its id as mid.
                                    checkList.setMax(checkItem.getScore());
                                    checkList.setMid(checkItem.getId());
                                    checkList.setPriv(checkItem.getPriv());
                                    view.setCheckList(checkList);
                                }
                            }
                        } else {
                            WinToast.toast(TornevelAddOrEditCheckItemsActivity.this, object.getString("errorMsg"));
                        }
                    } catch (Exception e) {
                        // Any parse failure, including a missing "status" or "result" key, falls
                        // into this generic data-error toast.
                        WinToast.toast(TornevelAddOrEditCheckItemsActivity.this, R.string.system_reponse_data_error);
                    }
                } else {
                    WinToast.toast(TornevelAddOrEditCheckItemsActivity.this, R.string.system_reponse_null);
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
    public void refreshViewUI(Object... args) {
        // With no arguments, it shows the picture chooser; the popup is built once and reused,
        // anchored to the R.id.layout view.
        if (null == args || args.length <= 0) {
            if (null == chooseView) {
                chooseView = new PictureChoosePopupWindow(this);
                chooseView.setTitle("选择图片");
                chooseView.setPhotoAlbumOnClickListener(photo_album);
                chooseView.setTakePictureOnClickListener(take_picture);
            }
            chooseView.showPopupWindow(findViewById(R.id.layout));
        }
    }

    @Override
    public void onShowView() {

    }

    @Override
    public void onDismissView() {

    }

    /**
     * Handles the detail reply: it sets the description, adds one row per stored checklist and
     * inserts the stored image paths as type 1 entries.
     */
    ResultCallback getDetail = new ResultCallback(this) {
        @Override
        public void onSuccess(JSONObject object) {
            if (object != null) {
                try {
                    if (object.getString("status").equals("0")) {
                        String data = object.getString("result");
                        Gson gson = new Gson();
                        checkDetail = gson.fromJson(data, CheckDetail.class);
                        miaoxu.setText(checkDetail.getMiaoxu());
                        int count = checkDetail.getPztCompanyChecklists().size();
                        for (int i=0; i<count; i++) {
                            CheckItemView child = (CheckItemView) LayoutInflater.from(TornevelAddOrEditCheckItemsActivity.this).inflate(R.layout.item_check_items, check_list, false);
                            check_list.addView(child);
                            child.setCheckList(checkDetail.getPztCompanyChecklists().get(i));
                            // Row editability follows the screen mode, so rows in read-only mode
                            // cannot be changed.
                            child.isEdit(isEdit);
                        }

                        if (!TextUtils.isEmpty(checkDetail.getImgs())) {
                            for (String img : checkDetail.getImgs().split(",")) {
                                ImageInfo image = new ImageInfo();
                                image.setType(1);
                                image.setPath(img);
                                // In read-only mode the list starts empty, so the first path is
                                // appended and each later one goes before the last entry; for
                                // "a,b,c" the list ends as b, c, a. In edit mode every path goes
                                // before the placeholder, which keeps the given order.
                                if (0 == adapter.getImageList().size()) {
                                    adapter.getImageList().add(image);
                                } else if (adapter.getImageList().size() > 0) {
                                    adapter.getImageList().add(adapter.getImageList().size()-1, image);
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        WinToast.toast(TornevelAddOrEditCheckItemsActivity.this, object.getString("errorMsg"));
                    }
                } catch (Exception e) {
                    WinToast.toast(TornevelAddOrEditCheckItemsActivity.this, R.string.system_reponse_data_error);
                }
            } else {
                WinToast.toast(TornevelAddOrEditCheckItemsActivity.this, R.string.system_reponse_null);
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
     * Shared reply handler for both add and update: it closes the progress dialog, and on status
     * "0" it returns result 222 to the caller and closes the screen.
     */
    ResultCallback editDetail = new ResultCallback(this) {
        @Override
        public void onSuccess(JSONObject object) {
            LoadingDialog.dismissProgressDialog();
            if (object != null) {
                try {
                    if (object.getString("status").equals("0")) {
                        WinToast.toast(TornevelAddOrEditCheckItemsActivity.this, R.string.activity_add_or_edit_customer_7);
                        setResult(222);
                        finish();
                    } else {
                        WinToast.toast(TornevelAddOrEditCheckItemsActivity.this, object.getString("errorMsg"));
                    }
                } catch (Exception e) {
                    WinToast.toast(TornevelAddOrEditCheckItemsActivity.this, R.string.system_reponse_data_error);
                }
            } else {
                WinToast.toast(TornevelAddOrEditCheckItemsActivity.this, R.string.system_reponse_null);
            }
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {

        }

        @Override
        public void onFinished() {

        }
    };

    //上传的路径
    StringBuilder filePath = new StringBuilder();

    private View.OnClickListener photo_album = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dismisses the chooser before launching the picker, whose selected paths come back
            // under REQUEST_CHOOSE_MORE_IMAGE.
            chooseView.dismiss();
            Intent intent = new Intent(TornevelAddOrEditCheckItemsActivity.this, ChoosePictureActivity.class);
            startActivityForResult(intent, REQUEST_CHOOSE_MORE_IMAGE);
        }
    };

    private View.OnClickListener take_picture = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Inserts an empty MediaStore image row and passes its uri as EXTRA_OUTPUT, so the
            // camera writes the full image there and not a thumbnail in the result.
            uri = TornevelAddOrEditCheckItemsActivity.this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, RESULT_CAPTURE_IMAGE);
            chooseView.dismiss();
        }
    };

    private void takeHttp() {
        // At least one image path, uploaded or already stored, is required before anything is
        // sent.
        if (TextUtils.isEmpty(filePath.toString())) {
            WinToast.toast(this, "请至少上传一张图片!");
            return;
        }

        // The rows collected at save time go to the server as one JSON array of CheckList objects.
        String checkItemsJson = new Gson().toJson(dataList);
        //新增或者更新
        if (!TextUtils.isEmpty(id)) {
            // Update and add send the same fields apart from the record id, and the progress
            // dialog is dismissed in editDetail.
            LoadingDialog.showProgressDialog(TornevelAddOrEditCheckItemsActivity.this);
            HttpManager.WorkHttp().updateCheckSelf(user.getToken(), id, checkItemsJson, user.getUserRealName(), filePath.toString(), miaoxu.getText().toString(), application.getLatitude(), application.getLongitude(), application.getAddress(), editDetail);
        } else {
            LoadingDialog.showProgressDialog(TornevelAddOrEditCheckItemsActivity.this);
            HttpManager.WorkHttp().addCheckSelf(user.getToken(), checkItemsJson, user.getUserRealName(), filePath.toString(), miaoxu.getText().toString(), application.getLatitude(), application.getLongitude(), application.getAddress(), editDetail);
        }
    }

    /**
     * Uploads the local images in one request and, on success, calls takeHttp, which keeps the
     * upload-then-submit order.
     */
    private void upload(List<String> pathList) {
        LoadingDialog.showProgressDialog(TornevelAddOrEditCheckItemsActivity.this, "加载中");
        HttpManager.WorkHttp().uploadFile(TornevelContext.getInstance().getCurrentUser().getToken(), pathList, new ResultCallback(TornevelAddOrEditCheckItemsActivity.this) {
            @Override
            public void onSuccess(JSONObject object) {
                // The dialog is closed before takeHttp opens its own, so the two dialogs do not
                // overlap.
                LoadingDialog.dismissProgressDialog();
                if (object != null) {
                    try {
                        if (object.getString("status").equals("0")) {
                            JSONArray array = object.getJSONArray("result");
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject o = array.getJSONObject(i);
                                // Returned paths follow any stored paths already in filePath; for
                                // stored "x" and uploads returning "y" and "z" the result is
                                // "x,y,z".
                                if (TextUtils.isEmpty(filePath.toString())) {
                                    filePath.append(o.getString("filePath"));
                                } else {
                                    filePath.append(",").append(o.getString("filePath"));
                                }
                            }
                            // Reached only on status "0"; if the upload fails, nothing is
                            // submitted and the user has to save again.
                            takeHttp();
                        } else {
                            WinToast.toast(TornevelAddOrEditCheckItemsActivity.this, object.getString("errorMsg"));
                        }
                    } catch (Exception e) {
                        WinToast.toast(TornevelAddOrEditCheckItemsActivity.this, R.string.system_reponse_data_error);
                    }
                } else {
                    WinToast.toast(TornevelAddOrEditCheckItemsActivity.this, R.string.system_reponse_null);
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
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.add_check_item:
                // The add-item screen returns 222 when an item was added, and the case for 111
                // then reloads the list.
                startActivityForResult(new Intent(this, TornevelMyCheckItemsActivity.class), 111);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            case 111: //新增时，添加检查项
                // Other result codes leave the current rows as they are.
                if (resultCode == 222) { //添加检查项的一个条目后，刷新界面
                    refreshUI();
                }
                break;

            case REQUEST_CHOOSE_MORE_IMAGE: {
                if (null != data) {
                    ArrayList<String> pathList = data.getStringArrayListExtra("data");
                    if (null != pathList && pathList.size() > 0) {
                        // The minus one discounts the placeholder; with 3 images plus the
                        // placeholder, picking 6 gives 4+6-1=9 and is accepted, while picking 7
                        // gives 10 and is rejected with a tip.
                        if (adapter.getImageList().size() + pathList.size() - 1 <= 9) {
                            setMoreImageView(pathList);
                        } else {
                            WinToast.toast(this, R.string.choose_picture_tips);
                        }
                    }
                }
            }
            break;

            case RESULT_CAPTURE_IMAGE: {
                // The captured file is processed only when the camera reports success and the
                // target uri still exists.
                if (resultCode == RESULT_OK) {
                    if (null != uri) {
                        setImageView();
                    }
                } else if (null != uri) {
                    // A cancelled or failed capture removes the empty MediaStore row created in
                    // take_picture and forgets the uri.
                    getContentResolver().delete(uri, null, null);
                    uri = null;
                }

            }
            break;
            default:
                break;
        }
    }

    private void setImageView() {
        LoadingDialog.showProgressDialog(this, "加载中");
        // Compression runs off the main thread, and the adapter is changed only inside
        // runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<ImageInfo> added = new ArrayList<ImageInfo>();
                // The cache name is the MD5 of the uri path plus ".jpg", so the same source reuses
                // its compressed copy instead of compressing it again.
                picPath = TornevelContext.getInstance().getFileSysDir("cache") + File.separator + MD5.getMD5String(uri.getPath()) + ".jpg";
                if (new File(picPath).exists()) {
                    ImageInfo image = new ImageInfo();
                    image.setType(0);
                    image.setPath(picPath);
                    added.add(image);
                } else {
                    // If compression fails, nothing is added and the dialog still closes.
                    if (ImageUtils.zipImage(getContentResolver(), uri, picPath)) {
                        ImageInfo image = new ImageInfo();
                        image.setType(0);
                        image.setPath(picPath);
                        added.add(image);
                    }
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.dismissProgressDialog();
                        // Inserting at size()-1 puts the new images before the trailing
                        // placeholder.
                        adapter.getImageList().addAll(adapter.getImageList().size() - 1, added);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    private void setMoreImageView(ArrayList<String> pathList) {
        LoadingDialog.showProgressDialog(this, "加载中");
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<ImageInfo> added = new ArrayList<ImageInfo>();
                // Picked paths whose files no longer exist, or that fail to compress, are skipped,
                // so fewer images than were picked may be added.
                for (int i = 0; i < pathList.size(); i++) {
                    File srcFile = new File(pathList.get(i));
                    if (srcFile.exists()) {
                        // The cache name is the MD5 of the source path, so picking the same file
                        // again reuses its cached copy.
                        picPath = TornevelContext.getInstance().getFileSysDir("cache") + File.separator + MD5.getMD5String(pathList.get(i)) + ".jpg";
                        if (new File(picPath).exists()) {
                            ImageInfo image = new ImageInfo();
                            image.setType(0);
                            image.setPath(picPath);
                            added.add(image);
                        } else {
                            if (ImageUtils.zipImage(srcFile, picPath)) {
                                ImageInfo image = new ImageInfo();
                                image.setType(0);
                                image.setPath(picPath);
                                added.add(image);
                            }
                        }
                    }
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.dismissProgressDialog();
                        // The images are added in the order they were picked, before the last
                        // entry of the list.
                        adapter.getImageList().addAll(adapter.getImageList().size() - 1, added);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }
}
