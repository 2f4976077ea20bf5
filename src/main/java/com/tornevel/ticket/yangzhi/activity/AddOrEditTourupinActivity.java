/*
 * Lets the user add, view, edit or delete one tourupin record, together with a grid of its
 * pictures. onCreate reads the record id, list position and operation type from the intent, then
 * init registers one observer on the view model and initData builds the image adapter and, for an
 * existing record, requests it. Every server reply reaches that observer and is dispatched by
 * action name: a load fills the form and grid, delete and save set a result code and finish, and
 * an upload inserts the returned images. Picture picking goes from refreshViewUI, which opens the
 * chooser, to onActivityResult, which uploads the chosen files. The adapter's image list is shared
 * state: type 1 items are real images, the type -1 item is the add placeholder, and save joins
 * only the type 1 paths.
 */
package com.tornevel.ticket.yangzhi.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.tornevel.ticket.common.dialog.DictionaryPopupWindow;
import com.tornevel.ticket.common.dialog.PictureChoosePopupWindow;
import com.tornevel.ticket.common.dialog.ProductUnitPopupWindow;
import com.tornevel.ticket.common.dialog.TipsPopupWindow;
import com.tornevel.ticket.common.utils.ScreenUtil;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.databinding.ActivityAddOrEditTourupinBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.work.utils.TicketUtils;
import com.tornevel.ticket.yangzhi.model.AddOrEditTourupinViewModel;
import com.tornevel.ticket.zhongzhi.bean.Tourupin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 添加或修改投入品
 */
public class AddOrEditTourupinActivity extends BaseActivity implements View.OnClickListener, PopupWindowRefreshUI {
    private ActivityAddOrEditTourupinBinding binding;

    /**
     * Server id of the record. When null or empty, the screen adds a new record, and both initData
     * and the save branch switch on this.
     */
    private String tourupinId;
    /**
     * Defaults to 1. The value 3 is read-only view mode: no placeholder, delete flag set on the
     * adapter, save button hidden and no picker listeners.
     */
    private int oper_type = 1;
    private Gson gson = new Gson();

    private TipsPopupWindow ptpw;
    /**
     * Dictionary pickers, created on the first click and reused on later clicks.
     */
    private DictionaryPopupWindow outdaytype, leibietype;
    private TornevelImageAdapter adapter;
    private User user;
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Row position passed in by the caller, default -1, returned unchanged with result code 333
     * after a delete.
     */
    private int position = -1;
    /**
     * Reused buffer for the comma-joined image paths; each save clears it before rebuilding.
     */
    StringBuilder filePath = new StringBuilder();

    private AddOrEditTourupinViewModel viewModel;

    private PictureChoosePopupWindow pictureChoosePopupWindow;
    private ProductUnitPopupWindow pupw;

    @Override
    public View getContentView(View paramView) {
        // Every later method reaches views through this binding, so they work only once this has
        // been called.
        binding = ActivityAddOrEditTourupinBinding.bind(paramView);
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_add_or_edit_tourupin, 1);
        user = TornevelContext.getInstance().getCurrentUser();
        // Together these extras pick the mode: an id means an existing record, oper_type 3 means
        // view only, and position is only echoed back after a delete.
        tourupinId = getIntent().getStringExtra("id");
        position = getIntent().getIntExtra("position", -1);
        oper_type = getIntent().getIntExtra("oper_type", 1);
        // init runs first so the observer is registered before initData can send the load request;
        // the observer then relies on the adapter that initData creates.
        init();
        initData();
    }

    private void init() {
        viewModel = new ViewModelProvider(this).get(AddOrEditTourupinViewModel.class);
        // One observer serves every view-model call; action names the request that finished and
        // rb.getObj() holds its JSON reply.
        viewModel.getLiveData().observe(this, new BaseObserver(this) {
            @Override
            public void onHttpChanged(String action, HttpDataResult rb) {
                // A reply that is not a JSONObject, or JSON missing a key, throws inside the try,
                // and the exception is only logged, so the form stays as it was.
                JSONObject json = (JSONObject) rb.getObj();
                try {
                    if ("getTourupin".equals(action)) {
                        // The record comes as a JSON string under result, which Gson maps onto
                        // Tourupin.
                        String result = json.getString("result");
                        Tourupin tourupin = gson.fromJson(result, Tourupin.class);
                        binding.code.setText(tourupin.getCode());
                        binding.name.setText(tourupin.getName());
                        binding.leibie.setText(tourupin.getLeibie());
                        binding.unit.setText(tourupin.getUnit());
                        binding.spec.setText(tourupin.getSpec());
                        // The tag keeps the raw shelf-life value, while setDictionary below shows
                        // it through the dictionary; save later sends the tag, not the text.
                        binding.outday.setTag(tourupin.getOutday());
                        binding.price.setText(tourupin.getPrice());
                        binding.shangbiao.setText(tourupin.getShangbiao());
                        binding.pentityname.setText(tourupin.getPentityname());
                        binding.pentityaddress.setText(tourupin.getPentityaddress());

                        TicketUtils.setDictionary(context, binding.outday, "保质期", tourupin.getOutday());

                        if (!TextUtils.isEmpty(tourupin.getImgs())) {
                            // Paths are comma-separated, the same format save builds. For example,
                            // "a.jpg,b.jpg" in edit mode turns [+] into [a.jpg, b.jpg, +].
                            String[] imgs = tourupin.getImgs().split(",");
                            for (String imgPath : imgs) {
                                ImageInfo imageInfo = new ImageInfo();
                                imageInfo.setType(1);
                                imageInfo.setPath(imgPath);
                                // New images go just before the last item so the add placeholder
                                // from initData stays at the end. In view mode the list was
                                // cleared and has no placeholder, so each image is simply
                                // appended.
                                if (adapter.getImageList().size() == 0 || oper_type == 3) {
                                    adapter.getImageList().add(imageInfo);
                                } else {
                                    adapter.getImageList().add(adapter.getImageList().size() - 1, imageInfo);
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                    } else if ("delTourupin".equals(action)) {
                        WinToast.toast(context, R.string.delete_success);
                        Intent intent = new Intent();
                        intent.putExtra("position", position);
                        // Code 333 tells the caller a delete happened at position; saves use 222
                        // instead, so the caller can tell the two apart.
                        setResult(333, intent);
                        finish();
                    } else if ("addTourupin".equals(action) || "updateSaveTourupin".equals(action)) {
                        WinToast.toast(context, R.string.activity_add_or_edit_customer_7);
                        setResult(222);
                        finish();
                    } else if ("uploadFile".equals(action)) {
                        // Each element carries filePath and fileId and becomes a type 1 item
                        // placed before the trailing placeholder; [a, +] plus one upload gives [a,
                        // new, +]. The size-0 branch covers an empty list, where the item is
                        // appended.
                        JSONArray result = json.getJSONArray("result");
                        for (int i = 0; i < result.length(); i++) {
                            JSONObject jsonObject = result.getJSONObject(i);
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
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initData() {
        // The label text is measured in pixels and converted to dp, and 76 is added to it. That
        // width, together with 5 and 3 and setSize(5), is passed to the adapter as given.
        int dipTextLength = ScreenUtil.px2dip(binding.gridviewTV.getPaint().measureText(getResources().getString(R.string.activity_she_bei_manager_12)));
        adapter = new TornevelImageAdapter(this, dipTextLength + 76, 5, 3);
        adapter.setSize(5);
        // placeholder item for adding pictures
        ImageInfo imageInfo = new ImageInfo();
        imageInfo.setType(-1);
        // Type -1 marks this item apart from images, so the save loop, which keeps only type 1,
        // never sends it.
        adapter.getImageList().add(imageInfo);
        binding.gridview.setAdapter(adapter);

        if (!TextUtils.isEmpty(tourupinId)) {
            setTitle(getResources().getString(R.string.tourupin_detail));
            // The code cannot change on an existing record; updateSaveTourupin is not even given
            // it.
            binding.code.setEnabled(false);
            if (oper_type == 3) {
                // Clearing removes the placeholder as well, so no picture can be added in view
                // mode.
                adapter.getImageList().clear();
                adapter.setDelete(true);
                adapter.notifyDataSetChanged();
                binding.btnSave.setVisibility(View.GONE);
            } else {
                binding.leibie.setOnClickListener(this);
                binding.unit.setOnClickListener(this);
                binding.outday.setOnClickListener(this);
                binding.btnSave.setOnClickListener(this);
                // Delete sits in the title bar's right text and asks for confirmation first;
                // confirming sends delTourupin, whose reply is handled by the delTourupin branch
                // of the observer.
                setRightText("删除");
                setRightTextClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ptpw == null) {
                            ptpw = new TipsPopupWindow(context);
                        }
                        ptpw.showPopupWindow(getMenu(),
                                "是否删除该信息？",
                                v1 -> {
                                    ptpw.dismiss();
                                    viewModel.delTourupin(TornevelContext.getInstance().getCurrentUser().getToken(), tourupinId);
                                },
                                v12 -> ptpw.dismiss());
                    }
                });
            }
            // Both view and edit modes load the record, which fills the form through the
            // getTourupin branch.
            viewModel.getTourupin(user.getToken(), tourupinId);
        } else {
            setTitle(getResources().getString(R.string.add_tourupin));
            binding.leibie.setOnClickListener(this);
            binding.unit.setOnClickListener(this);
            binding.outday.setOnClickListener(this);
            binding.btnSave.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.outday:
                if (outdaytype == null) {
                    // Each popup gets its target view, so the choice is shown in the field
                    // clicked.
                    outdaytype = new DictionaryPopupWindow(this, null, "保质期", null);
                }
                outdaytype.showPopupWindow(getMenu(), binding.outday);
                break;
            case R.id.leibie:
                if (leibietype == null) {
                    leibietype = new DictionaryPopupWindow(this, null, "养殖投入品类型", null);
                }
                leibietype.showPopupWindow(getMenu(), binding.leibie);
                break;
            case R.id.unit:
                if (pupw == null) {
                    pupw = new ProductUnitPopupWindow(context, null, null);
                }
                pupw.showPopupWindow(getMenu(), binding.unit);
                break;
            case R.id.btn_save:
                // Required fields are checked in form order, and the first empty one gets focus
                // and a toast, and save stops there. Shangbiao, pentityname, pentityaddress and
                // pictures are optional.
                if (TextUtils.isEmpty(binding.code.getText().toString())) {
                    binding.code.requestFocus();
                    WinToast.toast(context, R.string.activity_tourupin_manager_2_tips);
                    return;
                }
                if (TextUtils.isEmpty(binding.name.getText().toString())) {
                    binding.name.requestFocus();
                    WinToast.toast(context, R.string.activity_tourupin_manager_3_tips);
                    return;
                }
                if (TextUtils.isEmpty(binding.leibie.getText().toString())) {
                    binding.leibie.requestFocus();
                    WinToast.toast(context, R.string.activity_tourupin_manager_4_tips);
                    return;
                }
                if (TextUtils.isEmpty(binding.unit.getText().toString())) {
                    binding.unit.requestFocus();
                    WinToast.toast(context, R.string.activity_caizai_manager_4_tips);
                    return;
                }
                if (TextUtils.isEmpty(binding.spec.getText().toString())) {
                    binding.spec.requestFocus();
                    WinToast.toast(context, R.string.activity_tourupin_manager_6_tips);
                    return;
                }
                if (TextUtils.isEmpty(binding.outday.getText().toString())) {
                    binding.outday.requestFocus();
                    WinToast.toast(context, R.string.activity_tourupin_manager_7_tips);
                    return;
                }
                if (TextUtils.isEmpty(binding.price.getText().toString())) {
                    binding.price.requestFocus();
                    WinToast.toast(context, R.string.activity_tourupin_manager_8_tips);
                    return;
                }

                // Builds the path list from type 1 items only. For example, [a, b, +] gives "a,b",
                // and a list with no images gives an empty string.
                filePath.setLength(0);
                for (ImageInfo img : adapter.getImageList()) {
                    if (img.getType() == 1) {
                        if (TextUtils.isEmpty(filePath.toString())) {
                            filePath.append(img.getPath());
                        } else {
                            filePath.append(",").append(img.getPath());
                        }
                    }
                }
                // With an id, the existing record is updated without its code; otherwise a new one
                // is added with the entered code.
                if (!TextUtils.isEmpty(tourupinId)) {
                    viewModel.updateSaveTourupin(user.getToken(),
                            tourupinId,
                            binding.name.getText().toString(),
                            binding.leibie.getText().toString(),
                            binding.shangbiao.getText().toString(),
                            binding.unit.getText().toString(),
                            binding.spec.getText().toString(),
                            binding.outday.getTag().toString(),
                            binding.price.getText().toString(),
                            binding.pentityname.getText().toString(),
                            binding.pentityaddress.getText().toString(),
                            filePath.toString());
                } else {
                    viewModel.addTourupin(user.getToken(),
                            binding.code.getText().toString(),
                            binding.name.getText().toString(),
                            binding.leibie.getText().toString(),
                            binding.shangbiao.getText().toString(),
                            binding.unit.getText().toString(),
                            binding.spec.getText().toString(),
                            binding.outday.getTag().toString(),
                            binding.price.getText().toString(),
                            binding.pentityname.getText().toString(),
                            binding.pentityaddress.getText().toString(),
                            filePath.toString());
                }
                break;
        }

    }

    @Override
    public void refreshViewUI(Object... param) {
        // The chooser is created once and kept in a field because onActivityResult reads the
        // taken-photo files back from this same instance.
        if (pictureChoosePopupWindow == null) {
            pictureChoosePopupWindow = new PictureChoosePopupWindow(this);
        }
        pictureChoosePopupWindow.setTitle("选择图片");
        pictureChoosePopupWindow.showPopupWindow(getMenu());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1002: taken photo, 1003: pictures picked from the album
        if (requestCode == 1002) {
            if (resultCode == Activity.RESULT_OK) {
                // The chooser window, created in refreshViewUI before a picture can be taken, holds
                // the files. It is missing when the activity was recreated while the camera was
                // open.
                List<String> fileList = pictureChoosePopupWindow != null ? pictureChoosePopupWindow.getTakePictureFileList() : null;
                if (fileList != null && fileList.size() > 0) {
                    viewModel.uploadFile(user.getToken(), fileList);
                } else {
                    WinToast.toast(this, "获取图片失败!");
                }
            }
        } else if (requestCode == 1003) {
            // Album results are read whenever data exists, whatever the result code. The paths
            // come under the key data, and a missing or empty list is ignored.
            if (data != null) {
                ArrayList<String> selectedList = data.getStringArrayListExtra("data");
                if (selectedList != null && selectedList.size() > 0) {
                    // At most 9 pictures go up in one batch: 9 are uploaded, while 10 only show a
                    // toast and nothing is sent.
                    if (selectedList.size() <= 9) {
                        viewModel.uploadFile(user.getToken(), selectedList);
                    } else {
                        WinToast.toast(this, R.string.choose_picture_tips);
                    }
                }
            }
        }
    }
}
