/*
 * Drives a screen that creates, shows or edits one food-sample record (留样), with product, storage
 * method, weight, sample time, end time and up to five photos. onCreate reads the intent extras
 * and then calls init and initData in that order. init registers one LiveData observer that
 * dispatches replies by action name: it fills the form from a detail reply, inserts uploaded
 * photos, or finishes the screen with result code 333 after a delete or 222 after a save. Clicks
 * validate the form and call the view model to add or update. onActivityResult feeds a chosen
 * product into the form, or uploads photos from the camera or gallery, and their paths come back
 * as "uploadFile" replies.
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
import com.tornevel.ticket.canyin.bean.LiuYang;
import com.tornevel.ticket.canyin.dialog.LiuYangPopupWindow;
import com.tornevel.ticket.canyin.model.AddOrEditLiuYangViewModel;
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
import com.tornevel.ticket.databinding.ActivityAddOrEditLiuyangBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.work.activity.SelectProductActivity;
import com.tornevel.ticket.work.bean.ProductList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 添加或编辑留样
 */
public class AddOrEditLiuYangActivity extends BaseActivity implements View.OnClickListener, PopupWindowRefreshUI {
    /**
     * Set in getContentView; onCreate uses it right after setContentView, so it must already be
     * bound by then.
     */
    private ActivityAddOrEditLiuyangBinding binding;
    private User user;
    private LiuYangPopupWindow lypw;
    private DateTimePopupWindow dtpw;
    private PictureChoosePopupWindow pictureChoosePopupWindow;
    private TipsPopupWindow ptpw;
    private AddOrEditLiuYangViewModel viewModel;
    /**
     * Record id from the intent; when non-empty the screen loads that record for view, edit or
     * delete, and when empty it is in add mode.
     */
    private String id_2;
    /**
     * Filled from the detail reply or built fresh on save; update sends its hashcode, so edit mode
     * needs the detail reply to have arrived first.
     */
    private LiuYang liuYang;
    /**
     * Holds exactly the one record being added, so addLiuyang always receives a one-element JSON
     * array.
     */
    private ArrayList<LiuYang> lists;
    /**
     * Defaults to 1; the value 3 turns the screen read-only, with no click listeners, no save
     * button and no delete action.
     */
    private int oper_type = 1;
    private Gson gson = new Gson();
    /**
     * Used both to show and to parse sample times; a detail lyTime in another layout makes parse
     * throw, and the catch in the observer then skips the end time, photos and picker setup.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private TornevelImageAdapter adapter;
    /**
     * Sent back with the delete result so the caller knows which row went away; -1 when the intent
     * has none.
     */
    private int position = -1;  //位置

    @Override
    public View getContentView(View view) {
        binding = ActivityAddOrEditLiuyangBinding.bind(view);
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_or_edit_liuyang, 1);
        // The token from this user is used for save and upload, while the detail and delete calls
        // read the current user again.
        user = TornevelContext.getInstance().getCurrentUser();
        id_2 = getIntent().getStringExtra("id");
        position = getIntent().getIntExtra("position", -1);
        oper_type = getIntent().getIntExtra("oper_type", 1);
        String productName = getIntent().getStringExtra("productName");
        String productCode = getIntent().getStringExtra("productCode");
        // The product fields are prefilled only when both name and code were passed in.
        if (!TextUtils.isEmpty(productName) && !TextUtils.isEmpty(productCode)) {
            binding.productName.setText(productName);
            binding.productCode.setText(productCode);
        }
        // init must run first, because initData calls viewModel.getLiuyangDetail and viewModel is
        // only created in init.
        init();
        initData();
    }

    private void init() {
        viewModel = new ViewModelProvider(this).get(AddOrEditLiuYangViewModel.class);
        // One observer serves every request; any JSON, parse or cast error is printed and
        // swallowed, so the form may stay partly filled.
        viewModel.getLiveData().observe(this, new BaseObserver(this) {
            @Override
            public void onHttpChanged(String action, HttpDataResult dataResult) {
                JSONObject object = (JSONObject) dataResult.getObj();
                try {
                    if ("getLiuyangDetail".equals(action)) {
                        String str = object.getString("result");
                        liuYang = gson.fromJson(str, LiuYang.class);
                        binding.productName.setText(liuYang.getProname());
                        binding.productCode.setText(liuYang.getProcode());
                        binding.cuChun.setText(liuYang.getChucun());
                        binding.weight.setText(liuYang.getWeight());
                        binding.lyTime.setText(liuYang.getLyTime());
                        // The end time is the sample time plus two days, and Calendar rolls the
                        // month over: 09:00:00 on day 30 of a 30-day month becomes 09:00:00 on day
                        // 2 of the next month.
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(sdf.parse(liuYang.getLyTime()));
                        calendar.add(Calendar.DAY_OF_MONTH, 2);
                        String endTime = sdf.format(calendar.getTime());
                        binding.lyTimeEnd.setText(endTime);
                        // Stored photos are comma-separated paths; each is put in front of a
                        // trailing add tile (type -1) when there is one, so "a,b" on [add] gives
                        // [a,b,add], while in read-only mode the list was cleared and they are
                        // simply appended.
                        if (!TextUtils.isEmpty(liuYang.getImgfiles())) {
                            String[] picPath = liuYang.getImgfiles().split(",");
                            for (String path : picPath) {
                                ImageInfo imageInfo = new ImageInfo();
                                imageInfo.setType(1);
                                imageInfo.setPath(path);
                                if (adapter.getImageList().size() == 0 || adapter.getImageList().get(adapter.getImageList().size() - 1).getType() != -1) {
                                    adapter.getImageList().add(imageInfo);
                                } else {
                                    adapter.getImageList().add(adapter.getImageList().size() - 1, imageInfo);
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                        // Replaces the picker with one seeded at the stored time, so in edit mode
                        // it opens on that value.
                        dtpw = new DateTimePopupWindow(context, sdf.parse(liuYang.getLyTime()), dateTimeCallBack, false);
                    }
                    else if ("uploadFile".equals(action)) { //上传多张图片
                        // Each uploaded item carries a filePath and fileId and goes before the
                        // current last element, which is the add tile while the list is not full;
                        // an empty list just appends it.
                        JSONArray array = object.getJSONArray("result");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jsonObject = array.getJSONObject(i);
                            ImageInfo imageInfo = new ImageInfo();
                            imageInfo.setType(1);
                            imageInfo.setPath(jsonObject.getString("filePath"));
                            imageInfo.setFileId(jsonObject.getString("fileId"));
                            if (adapter.getImageList().size() == 0) {
                                adapter.getImageList().add(imageInfo);
                            } else {
                                adapter.getImageList().add(adapter.getImageList().size() - 1, imageInfo);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                    //删除
                    else if ("delLiuyang".equals(action)) {
                        // Result 333 carries the position so the caller can drop that row.
                        WinToast.toast(context, R.string.delete_success);
                        Intent data = new Intent();
                        data.putExtra("position", position);
                        setResult(333, data);
                        finish();
                    }
                    //添加或编辑
                    else if ("addLiuyang".equals(action) || "updateLiuyang".equals(action)) {
                        // Add and update share the same success toast and result code 222.
                        WinToast.toast(context, R.string.activity_add_or_edit_customer_7);
                        setResult(222);
                        context.finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initData() {
        // The label text width is measured in pixels, turned into dp and added to 76 to size the
        // grid images.
        int width = ScreenUtil.px2dip(binding.gridviewTV.getPaint().measureText(getResources().getString(R.string.activity_practitioners_manager_16)));
        adapter = new TornevelImageAdapter(this, 76 + width, 5, 3);
        adapter.setSize(5);   //设置最大数
        // The add tile (type -1) is kept last; the detail and upload handlers insert real photos
        // before it.
        ImageInfo addImg = new ImageInfo();
        addImg.setType(-1);
        adapter.getImageList().add(addImg);
        binding.gridview.setAdapter(adapter);
        if (!TextUtils.isEmpty(id_2)) {
            setTitle(getResources().getString(R.string.liu_yang_detail));
            // Read-only view: clearing the list also removes the add tile, and no listeners or
            // delete action are set.
            if (oper_type == 3) {
                adapter.getImageList().clear();
                adapter.setDelete(true);
                adapter.notifyDataSetChanged();
                binding.btnSave.setVisibility(View.GONE);
            } else {
                binding.productName.setOnClickListener(this);
                binding.cuChun.setOnClickListener(this);
                binding.lyTime.setOnClickListener(this);
                binding.lyTimeEnd.setOnClickListener(this);
                binding.btnSave.setOnClickListener(this);
                // Delete asks for confirmation in a tips window that is created once and reused;
                // only the confirm button sends delLiuyang.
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
                                //删除
                                viewModel.delLiuyang(TornevelContext.getInstance().getCurrentUser().getToken(), id_2);
                            }
                        },new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ptpw.dismiss();
                            }
                        });
                    }
                });
            }
            //详情
            viewModel.getLiuyangDetail(TornevelContext.getInstance().getCurrentUser().getToken(), id_2);
        } else {
            // Add mode wires the same inputs as edit mode but sends no detail request and offers
            // no delete.
            setTitle(getResources().getString(R.string.add_liu_yang));
            binding.productName.setOnClickListener(this);
            binding.cuChun.setOnClickListener(this);
            binding.lyTime.setOnClickListener(this);
            binding.lyTimeEnd.setOnClickListener(this);
            binding.btnSave.setOnClickListener(this);
        }
    }

    /**
     * 留样时间选择
     */
    private PopupWindowRefreshUI dateTimeCallBack = new PopupWindowRefreshUI() {
        @Override
        public void refreshViewUI(Object... data) {
            //data:year,month,day,hour,minute,second
            Calendar calendar = Calendar.getInstance();
            //Calendar 的月份从0开始，所以要减一
            calendar.set((int) data[0], (int) data[1] - 1, (int) data[2], (int) data[3], (int) data[4], (int) data[5]);
            binding.lyTime.setText(sdf.format(calendar.getTime()));
            calendar.add(Calendar.DAY_OF_MONTH, 2);
            String endTime = sdf.format(calendar.getTime());
            binding.lyTimeEnd.setText(endTime);
        }
    };


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ly_time) { //留样时间
            // A picker is created unseeded only when none exists yet; in edit mode the detail
            // reply later replaces it with a seeded one.
            if (dtpw == null) {
                dtpw = new DateTimePopupWindow(this, null, dateTimeCallBack, false);
            }
            dtpw.showPopupWindow(getMenu());
        }
        else if (id == R.id.product_name) { //菜品

            // Request code 111 is matched in onActivityResult, where result 222 carries the chosen
            // ProductList under "data".
            Intent intent = new Intent(this, SelectProductActivity.class);
            intent.putExtra("protype", "10.");
            intent.putExtra("title", "菜品管理");
            startActivityForResult(intent, 111);
        }
        else if (id == R.id.cu_chun) {  //存储方式
            // Created once and reused; it is shown with the storage-method view passed in
            // alongside the menu anchor.
            if (lypw == null) {
                lypw = new LiuYangPopupWindow(this, null, null);
            }
            lypw.showPopupWindow(getMenu(), binding.cuChun);
        }
        else if (id == R.id.btn_save) {//保存
            // Checks run in order product, storage, time, weight and then photos; the first empty
            // one gets focus and a toast, and nothing is sent.
            if (TextUtils.isEmpty(binding.productName.getText().toString())) {
                binding.productName.requestFocus();
                WinToast.toast(context, "菜品不能为空");
                return;
            }
            if (TextUtils.isEmpty(binding.cuChun.getText().toString())) {
                binding.cuChun.requestFocus();
                WinToast.toast(context, "存储方式不能为空");
                return;
            }
            if (TextUtils.isEmpty(binding.lyTime.getText().toString())) {
                binding.lyTime.requestFocus();
                WinToast.toast(context, "留样时间不能为空");
                return;
            }
            if (TextUtils.isEmpty(binding.weight.getText().toString())) {
                binding.weight.requestFocus();
                WinToast.toast(context, "留样重量不能为空");
                return;
            }
            //图片路径
            filePath.setLength(0);
            for (ImageInfo imageInfo : adapter.getImageList()) {
                if (imageInfo.getType() == 1) {
                    if (TextUtils.isEmpty(filePath.toString())) {
                        filePath.append(imageInfo.getPath());
                    } else {
                        filePath.append(",").append(imageInfo.getPath());
                    }
                }
            }
            if (TextUtils.isEmpty(filePath)) {
                WinToast.toast(context, "留样图片不能为空");
                return;
            }
            if (!TextUtils.isEmpty(id_2)) { //编辑
                // Update sends the record id and the hashcode from the loaded detail along with
                // the current form values.
                viewModel.updateLiuyang(user.getToken(), id_2, liuYang.getHashcode(),
                        binding.cuChun.getText().toString(), binding.lyTime.getText().toString(), binding.weight.getText().toString(), filePath.toString(), binding.productName.getText().toString(),
                        binding.productCode.getText().toString());
            } else { //添加
                // A new record also takes the company name and step code from the logged-in user.
                liuYang = new LiuYang();
                liuYang.setProname(binding.productName.getText().toString());
                liuYang.setProcode(binding.productCode.getText().toString());
                liuYang.setChucun(binding.cuChun.getText().toString());
                liuYang.setWeight(binding.weight.getText().toString());
                liuYang.setLyTime(binding.lyTime.getText().toString());
                liuYang.setImgfiles(filePath.toString());
                liuYang.setCompname(user.getEntityName());
                liuYang.setStepcode(user.getStepCode());
                if (lists == null) {
                    lists = new ArrayList<>();
                } else {
                    lists.clear();
                }
                lists.add(liuYang);
                Gson g = new Gson();
                String string = g.toJson(lists);
                viewModel.addLiuyang(user.getToken(), string);
            }
        }
    }

    @Override
    public void refreshViewUI(Object... objects) {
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
            case 111:   //菜品选择
                // Only result code 222 counts as a selection, and the data intent is then expected
                // to hold a ProductList.
                if (resultCode == 222) {
                    ProductList productList = (ProductList) data.getSerializableExtra("data");
                    binding.productName.setText(productList.getProname());
                    binding.productCode.setText(productList.getProcode());
                }
                break;
            case 1002:   //拍照
                // A cancelled capture uploads nothing.
                if (resultCode == RESULT_OK) {
                    // pictureChoosePopupWindow is created in refreshViewUI. It is missing when the
                    // activity was recreated while the camera was open.
                    List<String> fileList = pictureChoosePopupWindow != null ? pictureChoosePopupWindow.getTakePictureFileList() : null;
                    if (fileList != null && fileList.size() > 0) {
                        viewModel.uploadFile(user.getToken(), fileList);
                    } else {
                        WinToast.toast(this, "获取图片失败!");
                    }
                }
                break;
            // Gallery picks of one to nine images are uploaded; more than nine are refused with a
            // toast, and a null or empty list does nothing.
            case 1003:   //多张图片回调
                if (data != null) {
                    ArrayList<String> imagesList = data.getStringArrayListExtra("data");
                    if (imagesList != null && imagesList.size() > 0) {
                        if (imagesList.size() <= 9) {
                            viewModel.uploadFile(user.getToken(), imagesList);
                        }else {
                            WinToast.toast(this, R.string.choose_picture_tips);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shared buffer for the comma-joined photo paths, rebuilt on each save and read by both add
     * and update.
     */
    StringBuilder filePath = new StringBuilder();
}
