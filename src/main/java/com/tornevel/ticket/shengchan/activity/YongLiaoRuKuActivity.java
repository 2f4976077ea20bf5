/*
 * Confirms putting one material record into stock, identified by the "id" extra. On start it
 * fetches the record through the ViewModel and fills the views from the "getYongliao" response.
 * For new materials (type 2) it adds an image grid: photos from the camera or gallery are
 * uploaded, and each returned path is inserted ahead of the grid's trailing picker tile. Saving
 * checks the quantity, images, operator and warehouse, then calls the old- or new-material confirm
 * request. A confirmed response is the only path that sets result 222 with the original position
 * and finishes the screen.
 */
package com.tornevel.ticket.shengchan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.adapter.TornevelImageAdapter;
import com.tornevel.ticket.common.bean.BaseObserver;
import com.tornevel.ticket.common.bean.HttpDataResult;
import com.tornevel.ticket.common.bean.ImageInfo;
import com.tornevel.ticket.common.bean.PopupWindowRefreshUI;
import com.tornevel.ticket.common.dialog.PictureChoosePopupWindow;
import com.tornevel.ticket.common.utils.ScreenUtil;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.databinding.ActivityYongliaoRukuBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.shengchan.bean.YongLiao;
import com.tornevel.ticket.shengchan.dialog.OperatorListPopupWindow;
import com.tornevel.ticket.shengchan.dialog.WareHouseListPopupWindow;
import com.tornevel.ticket.shengchan.model.YongLiaoRuKuViewModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 入库用料
 */
public class YongLiaoRuKuActivity extends BaseActivity implements View.OnClickListener, PopupWindowRefreshUI {

    /**
     * Record id from the "id" extra; it is used to load the record and again in both confirm
     * calls.
     */
    private String id_2;
    private YongLiaoRuKuViewModel viewModel;
    private ActivityYongliaoRukuBinding binding;
    private TornevelImageAdapter adapter;

    private User user;
    private Gson gson = new Gson();
    private PictureChoosePopupWindow pictureChoosePopupWindow;
    /**
     * Overwritten in onCreate from the "yongLiaoType" extra, which defaults to 2 when absent, so
     * this initializer's 1 only holds before that point.
     */
    private int yongLiaoType = 1;// 1: 旧用料 ，2：新用料
    private OperatorListPopupWindow dtpw;
    private WareHouseListPopupWindow whlpw;
    private YongLiao yongLiao;
    /**
     * Row index from the caller, returned unchanged in the success result so the caller can update
     * that row; -1 when not supplied.
     */
    private int position = -1;

    @Override
    public View getContentView(View view) {
        binding = ActivityYongliaoRukuBinding.bind(view);
        return binding.getRoot();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yongliao_ruku, 1);
        this.user = TornevelContext.getInstance().getCurrentUser();
        this.id_2 = getIntent().getStringExtra("id");
        this.position = getIntent().getIntExtra("position", -1);
        this.yongLiaoType = getIntent().getIntExtra("yongLiaoType", 2);

        // init must run before initData, because initData calls getYongliao on the ViewModel that
        // init creates and whose results init already observes.
        init();
        initData();
    }

    private void init() {
        viewModel = new ViewModelProvider(this).get(YongLiaoRuKuViewModel.class);
        viewModel.getLiveData().observe(this, new BaseObserver(this) {
            @Override
            public void onHttpChanged(String tag, HttpDataResult value) {
                JSONObject result = (JSONObject) value.getObj();
                try {
                    if ("getYongliao".equals(tag)) {
                        String json = result.getString("result");
                        // The "result" field holds the record as a JSON string, which Gson parses;
                        // its values fill the display views, and the unit is shown in two places.
                        yongLiao = gson.fromJson(json, YongLiao.class);
                        binding.proname.setText(yongLiao.getProname());
                        binding.procode.setText(yongLiao.getProcode());
                        binding.pd.setText(yongLiao.getPd());
                        binding.pici.setText(yongLiao.getPici());
                        binding.number.setText(yongLiao.getNumber());

                        binding.unit.setText(yongLiao.getUnit());
                        binding.unit2.setText(yongLiao.getUnit());
                    } else if ("uploadFile".equals(tag)) {
                        JSONArray resultArray = result.getJSONArray("result");
                        for (int i = 0; i < resultArray.length(); i++) {
                            JSONObject object = resultArray.getJSONObject(i);
                            ImageInfo imageInfo = new ImageInfo();
                            imageInfo.setType(1);
                            imageInfo.setPath(object.getString("filePath"));
                            imageInfo.setFileId(object.getString("fileId"));
                            // Uploaded images go before the last entry so the picker tile added in
                            // initData stays at the end. For example, [tile] becomes [f1, f2,
                            // tile] after two files. An empty list simply gets the image appended.
                            if (adapter.getImageList().size() == 0) {
                                adapter.getImageList().add(imageInfo);
                            } else {
                                adapter.getImageList().add(adapter.getImageList().size() - 1, imageInfo);
                            }
                        }
                        adapter.notifyDataSetChanged();

                    } else if ("qrYongliaoOld".equals(tag) || "qrYongliao".equals(tag)) {
                        WinToast.toast(context, R.string.activity_yong_liao_ruku_13);
                        Intent intent = new Intent();
                        intent.putExtra("position", position);
                        setResult(222, intent);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initData() {
        setTitle(getResources().getString(R.string.activity_yong_liao_ruku_12));
        viewModel.getYongliao(TornevelContext.getInstance().getCurrentUser().getToken(), this.id_2);
        // Only type 2 gets the image section. Its container is made visible and an image adapter
        // is created, sized from the label's text width converted to dp plus 76 (38 × 2).
        if (yongLiaoType == 2) {
            ((View) binding.img.getParent().getParent()).setVisibility(View.VISIBLE);
            TextPaint paint = binding.imgTV.getPaint();
            int width = 38 * 2;
            int textWidth = ScreenUtil.px2dip(paint.measureText(getResources().getString(R.string.activity_yong_liao_ruku_11)));
            adapter = new TornevelImageAdapter(this, textWidth + width, 5, 3);
            adapter.setSize(5);
            adapter.setTag(adapter);

            // An entry of type -1 seeds the list. Upload handling keeps it last, and saving skips
            // it because only type 1 entries count as uploaded images.
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.setType(-1);
            adapter.getImageList().add(imageInfo);

            binding.img.setAdapter(adapter);
        }

        binding.operator.setOnClickListener(this);
        binding.warehouse.setOnClickListener(this);
        binding.btnSave.setOnClickListener(this);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1002 is handled as a camera capture whose files the chooser popup tracks; 1003
        // carries a list of picked paths under "data".
        if (requestCode == 1002) {
            if (resultCode == Activity.RESULT_OK) {
                // The camera file list is read from the same popup instance that refreshViewUI
                // opened; it is missing when the activity was recreated while the camera was open.
                List<String> fileList = pictureChoosePopupWindow != null ? pictureChoosePopupWindow.getTakePictureFileList() : null;
                if (fileList != null && fileList.size() > 0) {
                    viewModel.uploadFile(user.getToken(), fileList);
                } else {
                    WinToast.toast(this, "获取图片失败!");
                }
            }
        } else if (requestCode == 1003) {
            if (data != null) {
                ArrayList<String> result = data.getStringArrayListExtra("data");
                if (result != null && result.size() > 0) {
                    // At most 9 picked paths are accepted. A larger selection is rejected as a
                    // whole with a tip, and nothing is uploaded.
                    if (result.size() <= 9) {
                        viewModel.uploadFile(user.getToken(), result);
                    } else {
                        WinToast.toast(this, R.string.choose_picture_tips);
                    }
                }
            }
        }
    }

    /**
     * Reused buffer for the comma-joined image paths built on save.
     */
    StringBuilder filePath = new StringBuilder();

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.operator) {
            // The operator and warehouse popups are created on the first tap and reused
            // afterwards, each shown against the field that was tapped.
            if (dtpw == null) {
                dtpw = new OperatorListPopupWindow(this, null, null);
            }
            dtpw.showPopupWindow(getMenu(), binding.operator);
        } else if (view.getId() == R.id.warehouse) {
            if (whlpw == null) {
                whlpw = new WareHouseListPopupWindow(context, null, null);
            }
            whlpw.showPopupWindow(getMenu(), binding.warehouse);
        } else if (view.getId() == R.id.btn_save) {
            // Checks run in order: quantity, images (type 2 only), operator, then warehouse. The
            // first empty one gets focus and a toast, and the method returns without sending a
            // request.
            if (TextUtils.isEmpty(binding.rukunum.getText().toString())) {
                binding.rukunum.requestFocus();
                WinToast.toast(context, R.string.activity_yong_liao_ruku_7_tips);
                return;
            }

            String filePathStr = "";
            if (yongLiaoType == 2) {
                // Cleared first so a second save press doesn't append to the previous paths. Only
                // type 1 entries are joined, so [f1, f2, tile] yields "f1,f2".
                this.filePath.setLength(0);
                List<ImageInfo> imageInfos = adapter.getImageList();
                for (ImageInfo imageInfo : imageInfos) {
                    if (imageInfo.getType() == 1) {
                        if (TextUtils.isEmpty(this.filePath.toString())) {
                            this.filePath.append(imageInfo.getPath());
                        } else {
                            this.filePath.append(",").append(imageInfo.getPath());
                        }
                    }
                }
                filePathStr = this.filePath.toString();
                if (TextUtils.isEmpty(filePathStr)) {
                    WinToast.toast(context, "请至少上传一张检测报告图片");
                    return;
                }
            }

            if (TextUtils.isEmpty(binding.operator.getText().toString())) {
                binding.operator.requestFocus();
                WinToast.toast(context, R.string.activity_yong_liao_ruku_9_tips);
                return;
            }

            if (TextUtils.isEmpty(binding.warehouse.getText().toString())) {
                binding.warehouse.requestFocus();
                WinToast.toast(context, R.string.activity_yong_liao_ruku_10_tips);
                return;
            }

            // Type 1 confirms through qrYongliaoOld without images; type 2 uses qrYongliao and
            // also sends the joined paths.
            if (yongLiaoType == 1) {
                viewModel.qrYongliaoOld(user.getToken(), id_2, binding.rukunum.getText().toString(), binding.operator.getText().toString(), binding.warehouse.getText().toString());
            } else {
                viewModel.qrYongliao(user.getToken(), id_2, binding.rukunum.getText().toString(), binding.operator.getText().toString(), binding.warehouse.getText().toString(), filePathStr);
            }

        }

    }


    @Override
    public void refreshViewUI(Object... objects) {
        // Invoked through the PopupWindowRefreshUI interface. The chooser is created once and
        // kept, because onActivityResult later reads the camera files from this same instance.
        if (pictureChoosePopupWindow == null) {
            pictureChoosePopupWindow = new PictureChoosePopupWindow(this);
        }
        pictureChoosePopupWindow.setTitle("选择图片");
        pictureChoosePopupWindow.showPopupWindow(getMenu());
    }
}
