/*
 * Shows a form for adding a new Dikuai record or for viewing and editing an existing one, chosen
 * by whether the launching intent carries an id. onCreate reads the id, position and oper_type
 * extras. Then init subscribes to the view model's live data, and initData builds the image grid
 * and either requests the record or leaves the form blank. Every server reply arrives in one
 * observer that branches on a status string. Saving, deleting, locating and picking pictures each
 * start a view model call, and their replies fill fields, grow the image list or finish the
 * activity with a result code.
 */
package com.tornevel.ticket.zhongzhi.activity;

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
import com.tornevel.ticket.databinding.ActivityAddOrEditDikuaiBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.zhongzhi.bean.Dikuai;
import com.tornevel.ticket.zhongzhi.model.AddOrEditDikuaiViewModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddOrEditDikuaiActivity extends BaseActivity implements View.OnClickListener, PopupWindowRefreshUI {

    private ActivityAddOrEditDikuaiBinding binding;

    /**
     * Defaults to 1 when the extra is absent. With an id, the value 3 hides the locate and save
     * buttons and lists images without the add slot, and the value 2 makes a locate tap save the
     * coordinates at once.
     */
    private int oper_type = 1;

    private DictionaryPopupWindow dkSourcetype;

    private User user;

    private AddOrEditDikuaiViewModel viewModel;

    private Gson gson = new Gson();
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    private TipsPopupWindow ptpw;

    private TornevelImageAdapter adapter;
    private PictureChoosePopupWindow pictureChoosePopupWindow;//图片选择

    private String id;

    /**
     * Index handed in by the caller and passed back unchanged with the 333 result after a delete;
     * it is -1 when the extra is not supplied.
     */
    private int position = -1;

    /**
     * Both start empty, so a record saved without ever locating sends empty coordinates; they are
     * filled from the loaded record or from the application's location.
     */
    private String longitude = "";
    private String latitude = "";
    private TornevelApplication application;

    @Override
    public View getContentView(View view) {
        binding = ActivityAddOrEditDikuaiBinding.bind(view);
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_or_edit_dikuai, 1);

        user = TornevelContext.getInstance().getCurrentUser();

        // A missing or empty id means a new record; initData and the save branch both test it to
        // choose their path.
        id = getIntent().getStringExtra("id");
        position = getIntent().getIntExtra("position", -1);
        oper_type = getIntent().getIntExtra("oper_type", 1);

        application = (TornevelApplication) getApplication();

        // init runs first so the observer is registered before initData issues getDikuai; initData
        // also creates the adapter that the observer's image branches write into.
        init();

        initData();
    }

    private void init(){
        viewModel = new ViewModelProvider(this).get(AddOrEditDikuaiViewModel.class);
        viewModel.getLiveData().observe(this, new BaseObserver(this) {
            @Override
            public void onHttpChanged(String status, HttpDataResult result) {
                // Every branch reads the reply as a JSONObject; a parse or key error in any branch
                // is caught below and only printed, leaving the form as it was.
                JSONObject json = (JSONObject) result.getObj();
                try {
                    if ("getDikuai".equals(status)) {
                        Dikuai dikuai = gson.fromJson(json.getString("result"),Dikuai.class);
                        binding.dkname.setText(dikuai.getDkname());
                        binding.code.setText(dikuai.getCode());
                        binding.area.setText(dikuai.getArea());
                        binding.source.setText(dikuai.getSource());
                        binding.master.setText(dikuai.getMaster());
                        binding.location.setText(dikuai.getLocation());
                        binding.usage.setText(dikuai.getUsage());
                        longitude = dikuai.getLongitude();
                        latitude = dikuai.getLatitude();
                        binding.xyLocation.setText(dikuai.getLongitude() + "," + dikuai.getLatitude());
                        // imgs is a comma-separated path list. Each path goes in before the last
                        // entry, which keeps the add slot at the end: with [A, +], a new path B
                        // goes to index 1, giving [A, B, +]. In oper_type 3 the list was cleared
                        // and has no add slot, so paths are appended.
                        if (!TextUtils.isEmpty(dikuai.getImgs())) {
                            for (String path : dikuai.getImgs().split(",")) {
                                ImageInfo imageInfo = new ImageInfo();
                                imageInfo.setType(1);
                                imageInfo.setPath(path);
                                if (adapter.getImageList().size() == 0 || oper_type == 3) {
                                    adapter.getImageList().add(imageInfo);
                                } else {
                                    adapter.getImageList().add(adapter.getImageList().size() - 1, imageInfo);
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                    } else if ("delDikuai".equals(status)) {
                        // The position extra lets the caller tell which entry was removed; result
                        // code 333 marks a delete, while 222 below marks an add or update.
                        WinToast.toast(context, R.string.delete_success);
                        Intent i = new Intent();
                        i.putExtra("position", position);
                        setResult(333, i);
                        finish();
                    } else if ("addDikuai".equals(status) ||
                            "updateDikuai".equals(status)) {
                        WinToast.toast(context, R.string.activity_add_or_edit_customer_7);
                        setResult(222);
                        finish();
                    } else if ("saveDikuaiLabs".equals(status)) {
                        WinToast.toast(context, R.string.activity_add_or_edit_customer_7);
                    }else if ("uploadFile".equals(status)) {
                        // Each uploaded file yields its server path and file id. New entries go
                        // before the add slot in the same way as loaded images, and an empty list
                        // gets its first entry directly.
                        JSONArray filePathArray = json.getJSONArray("result");
                        for (int i = 0; i < filePathArray.length(); i++) {
                            JSONObject fileObject = filePathArray.getJSONObject(i);
                            ImageInfo imageInfo = new ImageInfo();
                            imageInfo.setType(1);
                            imageInfo.setPath(fileObject.getString("filePath"));
                            imageInfo.setFileId(fileObject.getString("fileId"));
                            if (adapter.getImageList().size() == 0) {
                                adapter.getImageList().add(imageInfo);
                            } else {
                                adapter.getImageList().add(adapter.getImageList().size() - 1, imageInfo);
                            }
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
        //图片
        float textWidth = binding.gridviewTV.getPaint().measureText(getResources().getString(R.string.activity_she_bei_manager_12));
        // The label's pixel width is converted to dp and widened by fixed margins of 16, 30 and 30
        // dp; a label measuring 40 dp gives a spacing of 116 dp.
        int columnSpaceWidth = ScreenUtil.px2dip(textWidth);
        int horizontalSpacing = columnSpaceWidth + 16 + 30 + 30; //单位dp
        adapter = new TornevelImageAdapter(this, horizontalSpacing, 5, 3);
        adapter.setSize(5);
        // A type -1 entry is the add slot. Every insert elsewhere keeps it as the last item, and
        // the save loop skips it because only type 1 entries are sent.
        ImageInfo imageInfo = new ImageInfo();
        imageInfo.setType(-1);
        adapter.getImageList().add(imageInfo);
        binding.gridview.setAdapter(adapter);

        if (!TextUtils.isEmpty(id)) {
            setTitle(getResources().getString(R.string.dikuai_detail));
            // With oper_type 3 the add slot is removed and the locate and save buttons are hidden,
            // and no click listeners or delete action are attached.
            if (oper_type == 3) {
                adapter.getImageList().clear();
                adapter.setDelete(true);
                adapter.notifyDataSetChanged();
                binding.biaoZhu.setVisibility(View.GONE);
                binding.btnSave.setVisibility(View.GONE);
            } else {
                binding.biaoZhu.setOnClickListener(this);
                binding.source.setOnClickListener(this);
                binding.btnSave.setOnClickListener(this);

                // Deleting asks for confirmation first; the popup is built on the first tap and
                // reused on later ones.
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
                                        // Takes the token from the current user at tap time rather
                                        // than from the user field read in onCreate.
                                        viewModel.delDikuai(TornevelContext.getInstance().getCurrentUser().getToken(), id);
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
            // Requested after the adapter exists, since the reply adds the loaded images to it.
            viewModel.getDikuai(user.getToken(), id);
        } else {
            setTitle(getResources().getString(R.string.add_dikuai));

            // The locate button gets a listener when adding a plot, as it does when editing one.
            binding.biaoZhu.setOnClickListener(this);
            binding.source.setOnClickListener(this);
            binding.btnSave.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.source) {
            if (dkSourcetype == null) {
                // Created once and reused; it is shown against the source field, which the save
                // branch requires to be non-empty.
                dkSourcetype = new DictionaryPopupWindow(this, null, "地块来源", null);
            }
            dkSourcetype.showPopupWindow(getMenu(), binding.source);
        } else if (v.getId() == R.id.biao_zhu) {
            // Only the granted callback is handled here; the locate work runs only after
            // permission for request code 102 is given.
            checkSelfPermission(102, new PermissionCallBack() {
                @Override
                public void doPermissionGranted() {
                    // Location is started, then read 3000 ms later through the main looper's
                    // handler. The read itself runs on the single-thread executor, and the text
                    // update is posted back to the UI thread because views must be touched there.
                    application.startLocation();
                    handler.postDelayed(() -> {
                        executor.execute(() -> {
                            longitude = application.getLongitude();
                            latitude = application.getLatitude();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    binding.xyLocation.setText(longitude + "," + latitude);
                                }
                            });

                            // Only mode 2 with an existing plot saves the coordinates at once.
                            // Otherwise they are sent with the next save.
                            if(oper_type == 2 && !TextUtils.isEmpty(id)){
                                viewModel.saveDikuaiLabs(user.getToken(), id, longitude, latitude);
                            }
                        });
                    }, 3000);
                }
            });
        } else if (v.getId() == R.id.btn_save) {
            // Code, name, area and source are required and checked in that order; the first empty
            // one gets focus and a toast, and the save stops.
            if (TextUtils.isEmpty(binding.code.getText().toString())) {
                binding.code.requestFocus();
                WinToast.toast(context, R.string.activity_dikuai_manager_5_tips);
                return;
            }
            if (TextUtils.isEmpty(binding.dkname.getText().toString())) {
                binding.dkname.requestFocus();
                WinToast.toast(context, R.string.activity_dikuai_manager_6_tips);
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

            // Cleared first so repeated taps don't add to an earlier join. Type 1 paths become one
            // comma list, so a.jpg and b.jpg give a.jpg,b.jpg, and no images give an empty string.
            filePath.setLength(0);
            for (ImageInfo bean : adapter.getImageList()) {
                if (bean.getType() == 1) {
                    if (TextUtils.isEmpty(filePath.toString())) {
                        filePath.append(bean.getPath());
                    } else {
                        filePath.append(",").append(bean.getPath());
                    }
                }
            }

            // An id means the record exists and is updated; otherwise a new one is added. Both
            // replies finish the activity with result 222.
            if (!TextUtils.isEmpty(id)) {
                viewModel.updateDikuai(user.getToken(),
                        id,
                        binding.code.getText().toString(),
                        binding.dkname.getText().toString(),
                        binding.location.getText().toString(),
                        binding.area.getText().toString(),
                        binding.source.getText().toString(),
                        binding.master.getText().toString(),
                        binding.usage.getText().toString(),
                        longitude, latitude, filePath.toString());
            } else {
                viewModel.addDikuai(user.getToken(),
                        binding.code.getText().toString(),
                        binding.dkname.getText().toString(),
                        binding.location.getText().toString(),
                        binding.area.getText().toString(),
                        binding.source.getText().toString(),
                        binding.master.getText().toString(),
                        binding.usage.getText().toString(),
                        longitude, latitude, filePath.toString());
            }
        }
    }

    /**
     * Called through PopupWindowRefreshUI; it ignores its arguments and opens the picture chooser,
     * which is built once and reused.
     */
    @Override
    public void refreshViewUI(Object... objects) {
        if(pictureChoosePopupWindow == null){
            pictureChoosePopupWindow = new PictureChoosePopupWindow(this);
        }
        pictureChoosePopupWindow.setTitle("选择图片");
        pictureChoosePopupWindow.showPopupWindow(getMenu());
    }

    /**
     * Used by the save branch only and kept across taps, hence the reset there.
     */
    StringBuilder filePath = new StringBuilder();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 1002 takes the files captured by the chooser popup, and only on RESULT_OK. Code
        // 1003 reads a string list under the data extra and uploads it only when it holds 1 to 9
        // entries, showing a toast above that. Either upload's reply goes to the uploadFile
        // branch.
        if(requestCode == 1002){
            if (resultCode == RESULT_OK) {
                List<String> list = pictureChoosePopupWindow != null ? pictureChoosePopupWindow.getTakePictureFileList() : null;
                if (list != null && list.size() > 0) {
                    viewModel.uploadFile(user.getToken(), list);
                } else {
                    WinToast.toast(this, "获取图片失败!");
                }
            }
        }else if(requestCode == 1003){
            if (data != null) {
                ArrayList<String> list = data.getStringArrayListExtra("data");
                if (list != null && list.size() > 0) {
                    if (list.size() <= 9) {
                        viewModel.uploadFile(user.getToken(), list);
                    } else {
                        WinToast.toast(this, R.string.choose_picture_tips);
                    }
                }
            }
        }
    }

    /**
     * One worker thread, so overlapping locate taps read and save their coordinates in order.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onDestroy() {
        // Pending delayed reads are removed before the executor shuts down; a callback firing
        // afterward would submit to a shut-down executor, which rejects new tasks.
        handler.removeCallbacksAndMessages(null);
        executor.shutdown();
        super.onDestroy();
    }
}
