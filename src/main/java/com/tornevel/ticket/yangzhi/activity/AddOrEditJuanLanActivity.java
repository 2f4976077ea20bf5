/*
 * Drives one screen that creates, edits or shows a single record made of text fields, a coordinate
 * pair and a list of images, and sends its server requests through AddOrEditJuanLanViewModel.
 * onCreate reads the intent extras, then calls init, which registers the LiveData observer, and
 * then initData, which builds the image grid, wires the listeners and, for an existing id,
 * requests getDikuai. Every server reply arrives in that one observer, which branches on the
 * method name to fill the fields, insert images or finish with a result code. Location is read on
 * a background executor after a delay and posted back to the UI thread, and onDestroy shuts down
 * both the handler queue and the executor.
 */
package com.tornevel.ticket.yangzhi.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.tornevel.ticket.TornevelApplication;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.adapter.TornevelImageAdapter;
import com.tornevel.ticket.common.bean.BaseObserver;
import com.tornevel.ticket.common.bean.HttpDataResult;
import com.tornevel.ticket.common.bean.ImageInfo;
import com.tornevel.ticket.common.bean.PopupWindowRefreshUI;
import com.tornevel.ticket.common.dialog.DictionaryPopupWindow;
import com.tornevel.ticket.common.dialog.PictureChoosePopupWindow;
import com.tornevel.ticket.common.dialog.TipsPopupWindow;
import com.tornevel.ticket.common.permission.PermissionCallBack;
import com.tornevel.ticket.common.utils.ScreenUtil;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.databinding.ActivityAddOrEditJuanlanBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.yangzhi.model.AddOrEditJuanLanViewModel;
import com.tornevel.ticket.zhongzhi.bean.Dikuai;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddOrEditJuanLanActivity extends BaseActivity implements View.OnClickListener, PopupWindowRefreshUI {
    private ActivityAddOrEditJuanlanBinding binding;
    private TipsPopupWindow ptpw;
    private User user;
    private TornevelApplication application;
    private String itemId;
    private AddOrEditJuanLanViewModel viewModel;
    /**
     * Taken from the intent extra oper_type. A value of 3 makes the detail screen read-only. A
     * value of 2 also sends coordinates to the server right after a location read. Any other value
     * behaves as plain add or edit.
     */
    private int oper_type = 1;
    private Gson gson = new Gson();
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    private DictionaryPopupWindow dkSourcetype;//地块来源选择框
    /**
     * Set by the caller and returned unchanged with result code 333 after a delete. It is -1 when
     * the extra is absent.
     */
    private int position = -1;
    private TornevelImageAdapter adapter;//图片列表
    private PictureChoosePopupWindow pictureChoosePopupWindow;
    /**
     * Both start empty and are replaced by the loaded record or by a location read. They are sent
     * as they are on save, so a new record saved without marking submits empty strings.
     */
    private String longitude = "";
    private String latitude = "";
    /**
     * Reused by every save and cleared with setLength(0) before each comma-joined path list is
     * built.
     */
    StringBuilder filePath = new StringBuilder();
    /**
     * Bound to the main looper and used only to delay the location read.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Has a single worker thread, so repeated location reads run one after another rather than in
     * parallel.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    public View getContentView(View view) {
        binding = ActivityAddOrEditJuanlanBinding.bind(view);
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_or_edit_juanlan, 1);
        user = TornevelContext.getInstance().getCurrentUser();
        itemId = getIntent().getStringExtra("id");
        position = getIntent().getIntExtra("position", -1);
        oper_type = getIntent().getIntExtra("oper_type", 1);
        application = (TornevelApplication) getApplication();
        init();
        initData();
    }

    private void init() {
        viewModel = new ViewModelProvider(this).get(AddOrEditJuanLanViewModel.class);
        // Every reply for this screen lands here, and the method string names the request. Any
        // JSON or parsing exception is printed and swallowed, so a bad reply leaves the screen as
        // it was and shows no message.
        viewModel.getLiveData().observe(this, new BaseObserver(this) {
            @Override
            public void onHttpChanged(String method, HttpDataResult result) {
                JSONObject jsonObject = (JSONObject) result.getObj();
                try {
                    if ("getDikuai".equals(method)) {
                        String resultStr = jsonObject.getString("result");
                        Dikuai dikuai = gson.fromJson(resultStr, Dikuai.class);
                        binding.dkname.setText(dikuai.getDkname());
                        binding.code.setText(dikuai.getCode());
                        binding.area.setText(dikuai.getArea());
                        binding.source.setText(dikuai.getSource());
                        binding.master.setText(dikuai.getMaster());
                        binding.location.setText(dikuai.getLocation());
                        binding.usage.setText(dikuai.getUsage());
                        // The coordinates are stored in the fields as well as shown, so a later
                        // save without re-marking resends the loaded values.
                        AddOrEditJuanLanActivity.this.longitude = dikuai.getLongitude();
                        AddOrEditJuanLanActivity.this.latitude = dikuai.getLatitude();
                        binding.xyLocation.setText(dikuai.getLongitude() + "," + dikuai.getLatitude());
                        if (!TextUtils.isEmpty(dikuai.getImgs())){
                            // imgs is a comma-separated path list, the same form that the save
                            // builds from the grid.
                            String[] imgsArray=dikuai.getImgs().split(",");
                            // Inside this loop, filePath is the loop's own String and hides the
                            // StringBuilder field.
                            for (String filePath:imgsArray){
                                ImageInfo image = new ImageInfo();
                                image.setType(1);
                                image.setPath(filePath);
                                // In edit mode the list still ends with the type -1 entry from
                                // initData, so each image goes just before it: [entry] becomes [a,
                                // entry], then [a, b, entry]. In view mode the list was cleared,
                                // so images are simply appended.
                                if (adapter.getImageList().size() == 0 || oper_type == 3) adapter.getImageList().add(image);
                                else adapter.getImageList().add(adapter.getImageList().size() - 1, image);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    } else if ("delDikuai".equals(method)) {
                        WinToast.toast(context, R.string.delete_success);
                        Intent intent = new Intent();
                        intent.putExtra("position", position);
                        // Code 333 plus the position tells the caller which row was deleted. Code
                        // 222 below marks a successful add or update.
                        setResult(333, intent);
                        finish();
                    } else if ("addDikuai".equals(method) || "updateDikuai".equals(method)) {
                        WinToast.toast(context, R.string.activity_add_or_edit_customer_7);
                        setResult(222);
                        finish();
                    } else if ("saveDikuaiLabs".equals(method)) {
                        WinToast.toast(context, R.string.activity_add_or_edit_customer_7);
                    } else if ("uploadFile".equals(method)) {
                        // The reply is an array, and each element supplies a path and a fileId.
                        // Each image is inserted before the last entry, like loaded images, but
                        // without the oper_type check.
                        JSONArray jsonArray = jsonObject.getJSONArray("result");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject tempJSONObject = jsonArray.getJSONObject(i);
                            ImageInfo image = new ImageInfo();
                            image.setType(1);
                            image.setPath(tempJSONObject.getString("filePath"));
                            image.setFileId(tempJSONObject.getString("fileId"));
                            if (adapter.getImageList().size() == 0) adapter.getImageList().add(image);
                            else adapter.getImageList().add(adapter.getImageList().size() - 1, image);
                        }
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initData() {
        // The pixel width of a label's text is converted to dip and widened by 76 before it is
        // handed to the adapter.
        int px = ScreenUtil.px2dip(binding.gridviewTV.getPaint().measureText(getResources().getString(R.string.activity_she_bei_manager_12)));
        adapter = new TornevelImageAdapter(this, px + 76, 5, 3);
        adapter.setSize(5);
        // This type -1 entry is kept at the end of the list. Real images have type 1 and are
        // inserted before it, and only type 1 entries are joined into the saved path list.
        ImageInfo image = new ImageInfo();
        image.setType(-1);
        adapter.getImageList().add(image);
        binding.gridview.setAdapter(adapter);
        //如果id不为空，则是查看详情或编辑事件
        if (!TextUtils.isEmpty(itemId)) {
            setTitle(getResources().getString(R.string.juanlan_detail));
            if (oper_type == 3) {
                // View mode removes even the type -1 entry and calls setDelete(true) on the
                // adapter. It wires no listeners, so the source picker, marking and saving are all
                // unreachable.
                adapter.getImageList().clear();
                adapter.setDelete(true);
                adapter.notifyDataSetChanged();
                binding.biaoZhu.setVisibility(View.GONE);
                binding.btnSave.setVisibility(View.GONE);
            } else {
                binding.biaoZhu.setOnClickListener(this);
                binding.source.setOnClickListener(this);
                binding.btnSave.setOnClickListener(this);
                // Delete is offered only for an existing record outside view mode. The
                // confirmation popup is created once and reused.
                setRightText("删除");
                setRightTextClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ptpw == null) {
                            ptpw = new TipsPopupWindow(context);
                        }
                        ptpw.showPopupWindow(getMenu(), "是否删除该信息？", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ptpw.dismiss();
                                // The token is read fresh from TornevelContext here rather than
                                // from the cached user field.
                                viewModel.delDikuai(TornevelContext.getInstance().getCurrentUser().getToken(), itemId);
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ptpw.dismiss();
                            }
                        });
                    }
                });
            }
            // The load runs in both view and edit mode, and the fields stay blank until the
            // getDikuai reply arrives.
            viewModel.getDikuai(user.getToken(), itemId);
        } else {
            setTitle(getResources().getString(R.string.add_juanlan));
            binding.biaoZhu.setOnClickListener(this);
            binding.source.setOnClickListener(this);
            binding.btnSave.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.source) {
            // The dictionary popup is created on the first tap and then reused, and it is handed
            // binding.source.
            if (this.dkSourcetype == null) {
                this.dkSourcetype = new DictionaryPopupWindow(this, null, "地块来源", null);
            }
            this.dkSourcetype.showPopupWindow(this.getMenu(), binding.source);
        } else if (id == R.id.biao_zhu) {
            // Request code 102 is used, and the body runs only once the permission is granted.
            checkSelfPermission(102, new PermissionCallBack() {
                @Override
                public void doPermissionGranted() {
                    application.startLocation();
                    // After startLocation, the main thread waits 3000 ms and then the executor
                    // reads the coordinates. Nothing checks whether a fresh fix arrived, so the
                    // read takes whatever values the application holds at that moment.
                    handler.postDelayed(() -> executor.execute(() -> {//获取经纬度
                        longitude = application.getLongitude();
                        latitude = application.getLatitude();
                        // The text view is updated through runOnUiThread because this code runs on
                        // the worker thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                binding.xyLocation.setText(longitude + "," + latitude);
                            }
                        });
                        // Only with oper_type 2 are the coordinates sent straight to the server,
                        // from the worker thread. Otherwise they wait for the save.
                        if (oper_type == 2) {
                            viewModel.saveDikuaiLabs(user.getToken(), itemId, longitude, latitude);
                        }
                    }), 3000);
                }
            });
        } else if (id == R.id.btn_save) {
            // Checks run in the order code, name, area, source. The first empty field gets focus
            // and a toast, and nothing is sent. Location, master and usage may be empty.
            if (TextUtils.isEmpty(binding.code.getText().toString())) {
                binding.code.requestFocus();
                WinToast.toast(context, R.string.activity_dikuai_manager_5_tips);
                return;
            }
            if (TextUtils.isEmpty(binding.dkname.getText().toString())) {
                binding.dkname.requestFocus();
                WinToast.toast(context, R.string.activity_juanlan_manager_3_tips);
                return;
            }
            if (TextUtils.isEmpty(binding.area.getText().toString())) {
                binding.area.requestFocus();
                WinToast.toast(context, R.string.activity_dikuai_manager_7_tips);
                return;
            }
            if (TextUtils.isEmpty(binding.source.getText().toString())) {
                binding.source.requestFocus();
                WinToast.toast(context, R.string.activity_dikuai_manager_8_tips);
                return;
            }
            // Type 1 paths are joined with commas: paths a and b give "a,b", and no images give an
            // empty string.
            filePath.setLength(0);
            for (ImageInfo imageInfo : adapter.getImageList()) {
                if (imageInfo.getType() == 1) {
                    if (TextUtils.isEmpty(filePath.toString())) filePath.append(imageInfo.getPath());
                    else filePath.append(",").append(imageInfo.getPath());
                }
            }
            // Whether the record is updated or added is decided by itemId, not by oper_type.
            if (!TextUtils.isEmpty(itemId)) {
                viewModel.updateDikuai(user.getToken(), itemId, binding.code.getText().toString(), binding.dkname.getText().toString(), binding.location.getText().toString(), binding.area.getText().toString(),
                        binding.source.getText().toString(), binding.master.getText().toString(), binding.usage.getText().toString(), longitude, latitude, filePath.toString());
            } else {
                viewModel.addDikuai(user.getToken(), binding.code.getText().toString(), binding.dkname.getText().toString(), binding.location.getText().toString(), binding.area.getText().toString(),
                        binding.source.getText().toString(), binding.master.getText().toString(), binding.usage.getText().toString(), longitude, latitude, filePath.toString());
            }
        }
    }

    @Override
    public void refreshViewUI(Object... o) {
        // Called through PopupWindowRefreshUI. The chooser is created once, and its take-picture
        // list is read later in onActivityResult.
        if (pictureChoosePopupWindow == null) pictureChoosePopupWindow = new PictureChoosePopupWindow(this);
        pictureChoosePopupWindow.setTitle("选择图片");
        pictureChoosePopupWindow.showPopupWindow(getMenu());
    }

    @Override
    protected void onDestroy() {
        // The pending delayed post is removed first so that it cannot hand work to an executor
        // that is already shut down, which would be rejected. A task that is already running is
        // left to finish.
        handler.removeCallbacksAndMessages(null);
        executor.shutdown();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1002 is the camera result. The paths come from the chooser popup, and the result is
        // treated as a failure if the popup was never created or holds no paths.
        if (requestCode == 1002){//拍照之后
            if (resultCode == Activity.RESULT_OK) {
                List<String> pathList = pictureChoosePopupWindow != null ? pictureChoosePopupWindow.getTakePictureFileList() : null;
                if (pathList != null && pathList.size() > 0) {
                    viewModel.uploadFile(user.getToken(), pathList);
                }else {
                    WinToast.toast(this, "获取图片失败!");
                }
            }
        }else if (requestCode == 1003){//选择图片之后
            // Code 1003 returns picked paths in the extra "data". An empty or missing list is
            // ignored silently, and more than 9 paths are refused with a toast.
            if (data != null) {
                ArrayList<String> resultList = data.getStringArrayListExtra("data");
                if (resultList != null && resultList.size() > 0) {
                    if (resultList.size() <= 9) {
                        viewModel.uploadFile(user.getToken(), resultList);
                    } else {
                        WinToast.toast(this, R.string.choose_picture_tips);
                    }
                }
            }
        }
    }
}
