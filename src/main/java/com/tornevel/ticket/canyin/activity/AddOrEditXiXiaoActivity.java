/*
 * Handles a disinfection record on one screen: it can add a new record, show an existing one, or
 * edit one. The intent's "id" picks the mode, and "oper_type" 3 turns the detail view into display
 * only, with no save button and no field pickers. onCreate registers the LiveData observer in
 * init, then initData builds the image adapter and, in detail mode, requests the record, so every
 * server reply ("getXixiao", "uploadFile", "delXixiao", "addXixao", "updateXixiao") goes to one
 * onHttpChanged dispatcher. Images picked from the gallery or camera come back through
 * onActivityResult, are uploaded, and return as network images in the adapter. Saving checks the
 * form, joins the uploaded image paths, then updates the record by id or posts a one-element JSON
 * array for a new one.
 */
package com.tornevel.ticket.canyin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.canyin.bean.XiXiao;
import com.tornevel.ticket.canyin.dialog.DictionaryMultipleChoicePopupWindow;
import com.tornevel.ticket.canyin.model.AddOrEditXiXiaoViewModel;
import com.tornevel.ticket.common.adapter.TornevelImageAdapter;
import com.tornevel.ticket.common.bean.BaseObserver;
import com.tornevel.ticket.common.bean.HttpDataResult;
import com.tornevel.ticket.common.bean.ImageInfo;
import com.tornevel.ticket.common.bean.PopupWindowRefreshUI;
import com.tornevel.ticket.common.dialog.DateTimePopupWindow;
import com.tornevel.ticket.common.dialog.PictureChoosePopupWindow;
import com.tornevel.ticket.common.dialog.TipsPopupWindow;
import com.tornevel.ticket.common.utils.ScreenUtil;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.databinding.ActivityAddOrEditXixiaoBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.my.bean.User;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能：消毒记录
 */
public class AddOrEditXiXiaoActivity extends BaseActivity implements View.OnClickListener, PopupWindowRefreshUI {

    private ActivityAddOrEditXixiaoBinding binding;
    private User user;
    private AddOrEditXiXiaoViewModel viewModel;
    private TornevelImageAdapter adapter;
    /**
     * Record id from the intent. Null or empty means a new record is being added; otherwise the
     * record is loaded and can be updated or deleted.
     */
    private String id_2;
    private XiXiao xiXiao;
    private TipsPopupWindow ptpw;//提示窗口
    /**
     * Defaults to 1. Value 3 hides the save button, removes the add-image tile and leaves the
     * fields without click listeners.
     */
    private int oper_type = 1;
    private Gson gson = new Gson();
    /**
     * Used to show the time, to parse the loaded time and to build the default time, so xdTime
     * text always follows one pattern.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * List position sent back with result code 333 after a delete; -1 when the intent has none.
     */
    private int position = -1;

    /**
     * In detail mode this is built from the loaded record's values; otherwise it is created on the
     * first click with no preselection.
     */
    private DictionaryMultipleChoicePopupWindow xdwp;//选择消毒物品
    private DictionaryMultipleChoicePopupWindow xdfs;//选择消毒方式
    private DateTimePopupWindow dtpw;//日期选择对话框
    private PictureChoosePopupWindow pictureChoosePopupWindow;

    @Override
    public View getContentView(View parentView) {
        // Binds to the view that BaseActivity supplies rather than inflating, so binding is ready
        // once setContentView returns.
        binding = ActivityAddOrEditXixiaoBinding.bind(parentView);
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before init and initData, because both use binding.
        setContentView(R.layout.activity_add_or_edit_xixiao, 1);
        user = TornevelContext.getInstance().getCurrentUser();
        id_2 = getIntent().getStringExtra("id");
        position = getIntent().getIntExtra("position", -1);
        oper_type = getIntent().getIntExtra("oper_type", 1);
        // init registers the response observer first. initData then builds the adapter that the
        // handlers write into and, in detail mode, sends the detail request.
        init();
        initData();
    }

    private void init() {
        viewModel = new ViewModelProvider(this).get(AddOrEditXiXiaoViewModel.class);
        viewModel.getLiveData().observe(this, new BaseObserver(this) {
            @Override
            public void onHttpChanged(String httpName, HttpDataResult result) {
                // Every branch reads the reply's "result" member. Any exception in a branch, such
                // as xdTime not matching sdf, is printed and the rest of that branch's UI updates
                // are skipped.
                JSONObject data = (JSONObject) result.getObj();
                try {
                    if ("getXixiao".equals(httpName)) {
                        //获取详情
                        String json = data.getString("result");
                        xiXiao = gson.fromJson(json, XiXiao.class);
                        binding.worker.setText(xiXiao.getWorker());
                        binding.checker.setText(xiXiao.getChecker());
                        if (!TextUtils.isEmpty(xiXiao.getImgfiles())) {
                            String[] path = xiXiao.getImgfiles().split(",");
                            for (String s : path) {
                                ImageInfo imageInfo = new ImageInfo();
                                imageInfo.setType(1);//网络图片
                                imageInfo.setPath(s);
                                //添加图片倒数第二张
                                if (adapter.getImageList().size() == 0 || oper_type == 3) {
                                    adapter.getImageList().add(imageInfo);
                                } else {
                                    adapter.getImageList().add(adapter.getImageList().size() - 1, imageInfo);
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                        // items and way are comma-separated strings, split to preselect them in
                        // the multiple-choice popups. The same strings are stored as tags, because
                        // the update call sends tags, not the displayed text.
                        String[] items = xiXiao.getItems().split(",");
                        xdwp = new DictionaryMultipleChoicePopupWindow(context, "消毒物品", null, items, "请选择消毒物品");
                        binding.items.setText(xiXiao.getItems());
                        binding.items.setTag(xiXiao.getItems());
                        binding.number.setText(xiXiao.getNumber());
                        String[] ways = xiXiao.getWay().split(",");
                        xdfs = new DictionaryMultipleChoicePopupWindow(context, "消毒方式", null, ways, "请选择消毒方式");
                        binding.way.setText(xiXiao.getWay());
                        binding.way.setTag(xiXiao.getWay());
                        binding.xdTime.setText(xiXiao.getXdTime());
                        // Sets the date picker to the record's time.
                        dtpw = new DateTimePopupWindow(context, sdf.parse(xiXiao.getXdTime()), dateTimeCallBack, false);
                    } else if ("uploadFile".equals(httpName)) {
                        // The upload reply is an array of objects with filePath and fileId. Each
                        // becomes a type 1 image, inserted before the last entry unless the list
                        // is empty.
                        JSONArray jsonArray = data.getJSONArray("result");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            ImageInfo imageInfo = new ImageInfo();
                            imageInfo.setType(1);//网络图片
                            imageInfo.setPath(jsonObject.getString("filePath"));
                            imageInfo.setFileId(jsonObject.getString("fileId"));
                            //添加图片倒数第二张
                            if (adapter.getImageList().size() == 0) {
                                adapter.getImageList().add(imageInfo);
                            } else {
                                adapter.getImageList().add(adapter.getImageList().size() - 1, imageInfo);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    } else if ("delXixiao".equals(httpName)) {
                        WinToast.toast(context, R.string.delete_success);
                        // Returns result code 333 with the position received at start.
                        Intent intent = new Intent();
                        intent.putExtra("position", position);
                        setResult(333, intent);
                        finish();
                    } else if ("addXixao".equals(httpName) || "updateXixiao".equals(httpName)) {
                        WinToast.toast(context, R.string.activity_add_or_edit_customer_7);
                        // Both add and update return result code 222 with no extras.
                        setResult(222);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initData() {
        // Measures the label's text width in pixels and converts it to dp; the result is added to
        // the adapter's first size argument.
        int width = ScreenUtil.px2dip(binding.gridviewTV.getPaint().measureText(getResources().getString(R.string.activity_practitioners_manager_16)));
        adapter = new TornevelImageAdapter(this, 76 + width, 5, 3);
        adapter.setSize(5);//设置最大图片数量
        ImageInfo imageInfo = new ImageInfo();
        // Type -1 marks the add-image tile, the only entry at start.
        imageInfo.setType(-1);//-1 为添加图片
        adapter.getImageList().add(imageInfo);
        binding.gridview.setAdapter(adapter);
        if (!TextUtils.isEmpty(id_2)) {
            setTitle(getResources().getString(R.string.xixiao_detail));
            if (oper_type == 3) {
                // Display-only mode removes the add tile, so the list holds only the loaded
                // images, and switches on the adapter's delete flag.
                adapter.getImageList().clear();
                adapter.setDelete(true);//设置图片删除
                adapter.notifyDataSetChanged();
                binding.btnSave.setVisibility(View.GONE);
            } else {
                binding.xdTime.setOnClickListener(this);
                binding.items.setOnClickListener(this);
                binding.way.setOnClickListener(this);
                binding.btnSave.setOnClickListener(this);
                // The title-bar delete action is offered only for an existing record when
                // oper_type is not 3.
                setRightText("删除");
                setRightTextClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (ptpw == null) {
                            ptpw = new TipsPopupWindow(context);
                        }
                        ptpw.showPopupWindow(getMenu(), "是否删除该信息？", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ptpw.dismiss();
                                // Deletion runs only after confirmation; the reply arrives as
                                // "delXixiao".
                                viewModel.delXixiao(TornevelContext.getInstance().getCurrentUser().getToken(), id_2);
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ptpw.dismiss();
                            }
                        });
                    }
                });
            }
            // Requested for every existing record, whatever oper_type is; the reply fills the form
            // in the "getXixiao" branch.
            viewModel.getXixiao(TornevelContext.getInstance().getCurrentUser().getToken(), id_2);
        } else {//添加消毒记录
            // A new record starts with the current time, formatted by sdf.
            binding.xdTime.setText(sdf.format(new Date()));
            setTitle(getResources().getString(R.string.add_xixiao));
            binding.xdTime.setOnClickListener(this);
            binding.items.setOnClickListener(this);
            binding.way.setOnClickListener(this);
            binding.btnSave.setOnClickListener(this);
        }
    }


    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.xdTime) {//选择日期时间
            if (dtpw == null) {
                // Created without a preset time when no record was loaded.
                dtpw = new DateTimePopupWindow(this, null, dateTimeCallBack, false);
            }
            dtpw.showPopupWindow(getMenu());
        } else if (viewId == R.id.items) {
            if (xdwp == null) {
                xdwp = new DictionaryMultipleChoicePopupWindow(this, "消毒物品", null, null, "请选择消毒物品");
            }
            // The items view is passed to the popup together with the menu anchor.
            xdwp.showPopupWindow(getMenu(), binding.items);
        } else if (viewId == R.id.way) {
            if (xdfs == null) {
                xdfs = new DictionaryMultipleChoicePopupWindow(this, "消毒方式", null, null, "请选择消毒方式");
            }
            xdfs.showPopupWindow(getMenu(), binding.way);
        } else if (viewId == R.id.btn_save) {
            // Fields are checked in screen order. The first empty one gets focus and a toast, and
            // saving stops.
            if (TextUtils.isEmpty(binding.worker.getText().toString())) {
                binding.worker.requestFocus();
                WinToast.toast(context, "消毒人员不能为空");
                return;
            }
            if (TextUtils.isEmpty(binding.items.getText().toString())) {
                binding.items.requestFocus();
                WinToast.toast(context, "消毒物品不能为空");
                return;
            }
            if (TextUtils.isEmpty(binding.number.getText().toString())) {
                binding.number.requestFocus();
                WinToast.toast(context, "数量不能为空");
                return;
            }
            if (TextUtils.isEmpty(binding.way.getText().toString())) {
                binding.way.requestFocus();
                WinToast.toast(context, "消毒方法不能为空");
                return;
            }
            if (TextUtils.isEmpty(binding.xdTime.getText().toString())) {
                binding.xdTime.requestFocus();
                WinToast.toast(context, "日期不能为空");
                return;
            }
            // filePath is a field reused across saves, so it is cleared first. Only type 1
            // (uploaded) entries are joined with commas: paths a and b give "a,b". The add tile
            // (type -1) is skipped, and type 0 entries go into localPic.
            filePath.setLength(0);
            List<String> localPic = new ArrayList<>();//未上传的图片集合
            for (ImageInfo imageInfo : adapter.getImageList()) {
                if (imageInfo.getType() == 0) {
                    localPic.add(imageInfo.getPath());
                } else if (imageInfo.getType() == 1) {
                    if (TextUtils.isEmpty(filePath.toString())) {
                        filePath.append(imageInfo.getPath());
                    } else {
                        filePath.append(",").append(imageInfo.getPath());
                    }
                }
            }
            // At least one uploaded image is required.
            if (TextUtils.isEmpty(filePath)) {
                WinToast.toast(context, "洗消图片不能为空");
                return;
            }
            if (!TextUtils.isEmpty(id_2)) {
                // Update sends items and way from the views' tags, which were set when the record
                // loaded. The checker is sent even when empty.
                viewModel.updateXixiao(user.getToken(), id_2, binding.xdTime.getText().toString(), binding.items.getTag().toString(), binding.number.getText().toString(), binding.way.getTag().toString(), binding.worker.getText().toString(), binding.checker.getText().toString(), filePath.toString());
            } else {
                // A new record gets the form fields plus the user's entity name and step code; a
                // fresh XiXiao replaces any earlier one.
                xiXiao = new XiXiao();
                xiXiao.setWorker(binding.worker.getText().toString());
                xiXiao.setChecker(binding.checker.getText().toString());
                xiXiao.setItems(binding.items.getTag().toString());
                xiXiao.setNumber(binding.number.getText().toString());
                xiXiao.setWay(binding.way.getTag().toString());
                xiXiao.setXdTime(binding.xdTime.getText().toString());
                xiXiao.setXddanwei(user.getEntityName());
                xiXiao.setImgfiles(filePath.toString());
                xiXiao.setStepcode(user.getStepCode());
                // lists is reused and cleared, so each add sends a JSON array holding exactly one
                // record.
                if (lists == null) {
                    lists = new ArrayList<>();
                } else {
                    lists.clear();
                }
                lists.add(xiXiao);
                String json = new Gson().toJson(lists);
                viewModel.addXixao(user.getToken(), json);
            }
        }
    }

    private ArrayList<XiXiao> lists;
    StringBuilder filePath = new StringBuilder();
    //选择时间日历
    private PopupWindowRefreshUI dateTimeCallBack = new PopupWindowRefreshUI() {
        @Override
        public void refreshViewUI(Object... objects) {
            Calendar c = Calendar.getInstance();
            c.set((Integer) objects[0], (Integer) objects[1] - 1, (Integer) objects[2], (Integer) objects[3], (Integer) objects[4], (Integer) objects[5]);
            binding.xdTime.setText(sdf.format(c.getTime()));
        }
    };

    @Override
    public void refreshViewUI(Object... values) {
        if (pictureChoosePopupWindow == null) {
            pictureChoosePopupWindow = new PictureChoosePopupWindow(this);
        }
        pictureChoosePopupWindow.setTitle("选择图片");
        pictureChoosePopupWindow.showPopupWindow(getMenu());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Gallery reply: up to nine paths are uploaded in one call; more shows a tip and
            // uploads nothing. Results arrive in the "uploadFile" branch.
            case 1003://选择图片 返回图库
                if (data != null) {
                    ArrayList<String> pathList = data.getStringArrayListExtra("data");
                    if (pathList != null && pathList.size() > 0) {
                        if (pathList.size() <= 9) {
                            viewModel.uploadFile(user.getToken(), pathList);
                        } else {
                            WinToast.toast(this, R.string.choose_picture_tips);
                        }
                    }
                }
                break;
            case 1002://拍照返回
                // The camera reply is used only on RESULT_OK. Photo paths come from the chooser's
                // own list, and a missing chooser or an empty list shows a failure toast.
                if (resultCode == RESULT_OK) {
                    List<String> localPic = pictureChoosePopupWindow != null ? pictureChoosePopupWindow.getTakePictureFileList() : null;
                    if (localPic != null && localPic.size() > 0) {
                        viewModel.uploadFile(user.getToken(), localPic);
                    } else {
                        WinToast.toast(this, "获取图片失败!");
                    }
                }
                break;
        }
    }
}
