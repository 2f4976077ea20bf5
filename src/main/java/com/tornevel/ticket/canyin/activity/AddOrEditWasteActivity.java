/*
 * Android screen for creating, viewing or editing one waste-recovery record, backed by
 * AddOrEditWasteViewModel. onCreate reads the id, position and oper_type extras, then init
 * registers one LiveData observer that routes every server reply by its API name, and initData
 * builds the three image grids before it asks for the record's details. onClick opens the pickers
 * and validates and sends the form. refreshViewUI stores which grid the picture chooser serves,
 * and onActivityResult uploads the chosen files; the upload reply is added to the grid named by
 * that stored type. Each editable grid keeps a type -1 placeholder as its last entry, and new
 * images are inserted just before it.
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
import com.tornevel.ticket.canyin.bean.Waste;
import com.tornevel.ticket.canyin.dialog.ChooseHsCompPopupWindow;
import com.tornevel.ticket.canyin.dialog.YongTuPopupWindow;
import com.tornevel.ticket.canyin.model.AddOrEditWasteViewModel;
import com.tornevel.ticket.common.adapter.TornevelImageAdapter;
import com.tornevel.ticket.common.bean.BaseObserver;
import com.tornevel.ticket.common.bean.HttpDataResult;
import com.tornevel.ticket.common.bean.ImageInfo;
import com.tornevel.ticket.common.bean.PopupWindowRefreshUI;
import com.tornevel.ticket.common.dialog.DateTimePopupWindow;
import com.tornevel.ticket.common.dialog.PictureChoosePopupWindow;
import com.tornevel.ticket.common.dialog.ProductUnitPopupWindow;
import com.tornevel.ticket.common.dialog.TipsPopupWindow;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.databinding.ActivityAddOrEditWasteBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.work.utils.TicketUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddOrEditWasteActivity extends BaseActivity implements View.OnClickListener, PopupWindowRefreshUI {

    private ActivityAddOrEditWasteBinding binding;
    private User user;
    /**
     * Empty or null means add mode; otherwise initData loads this record and save sends an update
     * instead of an add.
     */
    private String wasteId;
    private TipsPopupWindow ptpw;
    /**
     * Index passed in by the caller and handed back with result code 333 after a delete; -1 when
     * the extra is absent.
     */
    private int position = -1;
    private PictureChoosePopupWindow pictureChoosePopupWindow;
    /**
     * Shared buffer that save reuses to join each grid's paths; it is cleared before each grid.
     */
    StringBuilder filePath = new StringBuilder();
    /**
     * Selects the grid for the next upload: "1" is adapter1, "2" is adapter2 and "3" is adapter3,
     * matching the tags set in initData. It defaults to "1" until refreshViewUI changes it.
     */
    private String type = "1";
    /**
     * 3 means read-only: the grids get no placeholder and save, search and all pickers stay
     * unwired. Any other value, including the default 1, allows editing.
     */
    private int oper_type = 1;
    private Gson gson = new Gson();
    /**
     * Day-only format, used to trim the server date, to check the picked date and to show today's
     * date in add mode.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    private AddOrEditWasteViewModel viewModel;
    /**
     * Replaced by the detail reply or by the company chooser; save reads the form fields, not this
     * object.
     */
    private Waste waste;
    private ProductUnitPopupWindow pupw;
    private DateTimePopupWindow dtpw;
    private ChooseHsCompPopupWindow chcpw;
    private YongTuPopupWindow ytpw;
    /**
     * adapter1 backs hetongGridview, adapter2 backs zizhiGridview and adapter3 backs gridview;
     * entries of type 1 are real images and type -1 is the placeholder.
     */
    private TornevelImageAdapter adapter1;
    private TornevelImageAdapter adapter2;
    private TornevelImageAdapter adapter3;

    @Override
    public View getContentView(View contentView) {
        binding = ActivityAddOrEditWasteBinding.bind(contentView);
        return binding.getRoot();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_or_edit_waste, 1);
        // The user is cached here for save and upload; the delete and detail calls read the
        // current user again.
        user = TornevelContext.getInstance().getCurrentUser();
        wasteId = getIntent().getStringExtra("id");
        position = getIntent().getIntExtra("position", -1);
        oper_type = getIntent().getIntExtra("oper_type", 1);
        // init must run first, because initData uses viewModel. initData creates the adapters
        // before it sends the detail request, so the observer's adapter calls never meet a null
        // field.
        init();
        initData();
    }

    private void init() {
        viewModel = new ViewModelProvider(this).get(AddOrEditWasteViewModel.class);
        viewModel.getLiveData().observe(this, new BaseObserver(this) {
            @Override
            public void onHttpChanged(String apiName, HttpDataResult dataResult) {
                // Any exception in this handler, from JSON access or a missing field, is caught at
                // the end and only printed, which can leave the form partly filled.
                JSONObject obj = (JSONObject) dataResult.getObj();
                try {
                    if ("getHuishouDetail".equals(apiName)) {
                        String result = obj.getString("result");
                        waste = gson.fromJson(result, Waste.class);
                        binding.hsCompname.setText(waste.getHsCompname());
                        if (!TextUtils.isEmpty(waste.getHsDate())) {
                            try {
                                // parse reads only the leading yyyy-MM-dd part and ignores the
                                // rest, so formatting it again cuts off any time part; on a
                                // ParseException the date field keeps its old text.
                                binding.hsDate.setText(sdf.format(sdf.parse(waste.getHsDate())));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                        binding.number.setText(waste.getNumber());
                        binding.unit.setText(waste.getUnit());
                        TicketUtils.setDictionary(context, binding.yongtu, "餐厨废弃物回收用途", waste.getYongtu());
                        if (!TextUtils.isEmpty(waste.getImgfiles())) {
                            String[] split = waste.getImgfiles().split(",");
                            for (String s : split) {
                                ImageInfo imageInfo = new ImageInfo();
                                imageInfo.setType(1);
                                imageInfo.setPath(s);
                                // In editable mode the list already ends with the placeholder, so
                                // each image is inserted at size-1: [P] becomes [A,P] and then
                                // [A,B,P]. A list emptied in view mode, or oper_type 3, simply
                                // appends.
                                if (adapter3.getImageList().size() == 0 || oper_type == 3) {
                                    adapter3.getImageList().add(imageInfo);
                                } else {
                                    adapter3.getImageList().add(adapter3.getImageList().size() - 1, imageInfo);
                                }
                            }
                        }
                        // Each grid is refreshed even when its field was empty, which is harmless.
                        adapter3.notifyDataSetChanged();
                        if (!TextUtils.isEmpty(waste.getHetong())) {
                            String[] split = waste.getHetong().split(",");
                            for (String s : split) {
                                ImageInfo imageInfo = new ImageInfo();
                                imageInfo.setType(1);
                                imageInfo.setPath(s);
                                if (adapter1.getImageList().size() == 0 || oper_type == 3) {
                                    adapter1.getImageList().add(imageInfo);
                                } else {
                                    adapter1.getImageList().add(adapter1.getImageList().size() - 1, imageInfo);
                                }
                            }
                        }
                        adapter1.notifyDataSetChanged();

                        if (!TextUtils.isEmpty(waste.getZizhi())) {
                            String[] split = waste.getZizhi().split(",");
                            for (String s : split) {
                                ImageInfo imageInfo = new ImageInfo();
                                imageInfo.setType(1);
                                imageInfo.setPath(s);
                                if (adapter2.getImageList().size() == 0 || oper_type == 3) {
                                    adapter2.getImageList().add(imageInfo);
                                } else {
                                    adapter2.getImageList().add(adapter2.getImageList().size() - 1, imageInfo);
                                }
                            }
                        }
                        adapter2.notifyDataSetChanged();
                    } else if ("uploadFile".equals(apiName)) {
                        // Each array element carries a filePath and a fileId. All of them go to
                        // the grid chosen by type, using the same insert-before-placeholder rule,
                        // with no oper_type check.
                        JSONArray jsonArray = obj.getJSONArray("result");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            ImageInfo imageInfo = new ImageInfo();
                            imageInfo.setType(1);
                            imageInfo.setPath(jsonObject.getString("filePath"));
                            imageInfo.setFileId(jsonObject.getString("fileId"));
                            if ("1".equals(type)) {
                                if (adapter1.getImageList().size() == 0) {
                                    adapter1.getImageList().add(imageInfo);
                                } else {
                                    adapter1.getImageList().add(adapter1.getImageList().size() - 1, imageInfo);
                                }
                            } else if ("2".equals(type)) {
                                if (adapter2.getImageList().size() == 0) {
                                    adapter2.getImageList().add(imageInfo);
                                } else {
                                    adapter2.getImageList().add(adapter2.getImageList().size() - 1, imageInfo);
                                }
                            } else if ("3".equals(type)) {
                                if (adapter3.getImageList().size() == 0) {
                                    adapter3.getImageList().add(imageInfo);
                                } else {
                                    adapter3.getImageList().add(adapter3.getImageList().size() - 1, imageInfo);
                                }
                            }
                        }
                        // Only the grid that received the uploads is redrawn.
                        if ("1".equals(type)) {
                            adapter1.notifyDataSetChanged();
                        } else if ("2".equals(type)) {
                            adapter2.notifyDataSetChanged();
                        } else if ("3".equals(type)) {
                            adapter3.notifyDataSetChanged();
                        }
                    } else if ("delHuishou".equals(apiName)) {
                        // Result 333 carries the position so the caller can drop that row; add and
                        // update instead return 222 with no data.
                        WinToast.toast(context, R.string.delete_success);
                        Intent intent = new Intent();
                        intent.putExtra("position", position);
                        setResult(333, intent);
                        finish();
                    } else if ("addHuishou".equals(apiName) || "updateHuishou".equals(apiName)) {
                        WinToast.toast(context, R.string.activity_add_or_edit_customer_7);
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
        // adapter3 gets no setSize call, unlike the other two grids.
        adapter3 = new TornevelImageAdapter(this, 68, 5, 3);
        adapter3.setTag("3");
        ImageInfo imageInfo3 = new ImageInfo();
        // Type -1 marks the placeholder; save joins only type 1 entries, so the placeholder is
        // never sent.
        imageInfo3.setType(-1);
        adapter3.getImageList().add(imageInfo3);
        binding.gridview.setAdapter(adapter3);

        adapter1 = new TornevelImageAdapter(this, 68, 5, 3);
        adapter1.setSize(5);
        adapter1.setTag("1");
        ImageInfo imageInfo1 = new ImageInfo();
        imageInfo1.setType(-1);
        adapter1.getImageList().add(imageInfo1);
        binding.hetongGridview.setAdapter(adapter1);

        adapter2 = new TornevelImageAdapter(this, 68, 5, 3);
        adapter2.setSize(3);
        adapter2.setTag("2");
        ImageInfo imageInfo2 = new ImageInfo();
        imageInfo2.setType(-1);
        adapter2.getImageList().add(imageInfo2);
        binding.zizhiGridview.setAdapter(adapter2);

        // Edit or view mode: both modes request the details at the end of this branch.
        if (!TextUtils.isEmpty(wasteId)) {
            setTitle(getResources().getString(R.string.waste_detail));
            if (oper_type == 3) {
                // View mode removes the placeholders so only server images appear, sets
                // setDelete(true) and hides save and search. It wires no click listeners, so unit,
                // date and yongtu cannot be picked.
                adapter1.getImageList().clear();
                adapter1.setDelete(true);
                adapter1.notifyDataSetChanged();

                adapter2.getImageList().clear();
                adapter2.setDelete(true);
                adapter2.notifyDataSetChanged();

                adapter3.getImageList().clear();
                adapter3.setDelete(true);
                adapter3.notifyDataSetChanged();
                binding.btnSave.setVisibility(View.GONE);
                binding.searchBtn.setVisibility(View.GONE);
            } else {
                binding.unit.setOnClickListener(this);
                binding.hsDate.setOnClickListener(this);
                binding.searchBtn.setOnClickListener(this);
                binding.yongtu.setOnClickListener(this);
                binding.btnSave.setOnClickListener(this);
                // The right-hand button appears only in edit mode. The confirm popup is created
                // once and reused, and the delete request is sent only from its confirming button.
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
                                viewModel.delHuishou(TornevelContext.getInstance().getCurrentUser().getToken(), wasteId);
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
            viewModel.getHuishouDetail(TornevelContext.getInstance().getCurrentUser().getToken(), wasteId);
        } else {
            // Add mode starts with today's date and wires the same pickers as edit mode.
            binding.hsDate.setText(sdf.format(new Date()));
            setTitle(getResources().getString(R.string.add_waste));
            binding.unit.setOnClickListener(this);
            binding.hsDate.setOnClickListener(this);
            binding.searchBtn.setOnClickListener(this);
            binding.yongtu.setOnClickListener(this);
            binding.btnSave.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Each popup is built on first use and kept for later taps.
        if (viewId == R.id.unit) {
            if (pupw == null) {
                pupw = new ProductUnitPopupWindow(context, null, null);
            }
            pupw.showPopupWindow(getMenu(), binding.unit);
        } else if (viewId == R.id.hs_date) {
            if (dtpw == null) {
                dtpw = new DateTimePopupWindow(this, null, new PopupWindowRefreshUI() {
                    @Override
                    public void refreshViewUI(Object... obj) {
                        // obj[0..2] are formatted as year, month and day, with month and day
                        // zero-padded to two digits, so 3 becomes 03. That matches sdf for the
                        // parse that follows.
                        String time = String.format("%d-%02d-%02d", obj[0], obj[1], obj[2]);
                        try {
                            Date date = sdf.parse(time);
                            // The parsed date is midnight, so today passes (midnight is before
                            // now) and any later day is refused; the text then stays unchanged.
                            if (date.getTime() > new Date().getTime()) {
                                WinToast.toast(context, "回收日期不能大于当前日期");
                                return;
                            }
                            binding.hsDate.setText(time);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, true);
            }
            dtpw.showPopupWindow(getMenu());
        } else if (viewId == R.id.search_btn) {
            if (chcpw == null) {
                chcpw = new ChooseHsCompPopupWindow(context, null, new PopupWindowRefreshUI() {
                    @Override
                    public void refreshViewUI(Object... obj) {
                        // The chooser hands back a Waste; only its company name is shown, and it
                        // replaces the loaded record in the field.
                        waste = (Waste) obj[0];
                        binding.hsCompname.setText(waste.getHsCompname());
                    }
                });
            }
            chcpw.showPopupWindow(getMenu());
        } else if (viewId == R.id.yongtu) {
            if (ytpw == null) {
                ytpw = new YongTuPopupWindow(this, null, null);
            }
            ytpw.showPopupWindow(getMenu(), binding.yongtu);
        } else if (viewId == R.id.btn_save) {
            // Checks run in form order; the first empty field gets focus and a toast, and nothing
            // is sent.
            if (TextUtils.isEmpty(binding.hsCompname.getText().toString())) {
                binding.hsCompname.requestFocus();
                WinToast.toast(context, "回收单位不能为空");
                return;
            }

            if (TextUtils.isEmpty(binding.hsDate.getText().toString())) {
                binding.hsDate.requestFocus();
                WinToast.toast(context, "日期不能为空");
                return;
            }

            if (TextUtils.isEmpty(binding.number.getText().toString())) {
                binding.number.requestFocus();
                WinToast.toast(context, "数量不能为空");
                return;
            }
            if (TextUtils.isEmpty(binding.unit.getText().toString())) {
                binding.unit.requestFocus();
                WinToast.toast(context, "单位不能为空");
                return;
            }
            if (TextUtils.isEmpty(binding.yongtu.getText().toString())) {
                binding.yongtu.requestFocus();
                WinToast.toast(context, "用途不能为空");
                return;
            }

            // Joins the paths of type 1 entries with commas, for example [A,B,P] gives "A,B". A
            // grid with only the placeholder, or with nothing, gives "".
            filePath.setLength(0);
            for (ImageInfo imageInfo : adapter1.getImageList()) {
                if (imageInfo.getType() == 1) {
                    if (TextUtils.isEmpty(filePath.toString())) {
                        filePath.append(imageInfo.getPath());
                    } else {
                        filePath.append(",").append(imageInfo.getPath());
                    }
                }
            }

            String filePathStr1 = filePath.toString();
            filePath.setLength(0);
            for (ImageInfo imageInfo : adapter2.getImageList()) {
                if (imageInfo.getType() == 1) {
                    if (TextUtils.isEmpty(filePath.toString())) {
                        filePath.append(imageInfo.getPath());
                    } else {
                        filePath.append(",").append(imageInfo.getPath());
                    }
                }
            }

            String filePathStr2 = filePath.toString();
            filePath.setLength(0);
            for (ImageInfo imageInfo : adapter3.getImageList()) {
                if (imageInfo.getType() == 1) {
                    if (TextUtils.isEmpty(filePath.toString())) {
                        filePath.append(imageInfo.getPath());
                    } else {
                        filePath.append(",").append(imageInfo.getPath());
                    }
                }
            }
            String filePathStr3 = filePath.toString();
            // The yongtu value sent is the view's tag, while the check above looked at its text.
            // The strings go in the order grid3, grid1, grid2, after two fixed "1" values; an
            // update also passes wasteId.
            if (!TextUtils.isEmpty(wasteId)) {
                viewModel.updateHuishou(user.getToken(), wasteId, user.getEntityName(), binding.hsCompname.getText().toString(), binding.hsDate.getText().toString(), binding.number.getText().toString(), binding.unit.getText().toString(), binding.yongtu.getTag().toString(), "1", "1", filePathStr3, filePathStr1, filePathStr2);
            } else {
                viewModel.addHuishou(user.getToken(), user.getEntityName(), binding.hsCompname.getText().toString(), binding.hsDate.getText().toString(), binding.number.getText().toString(), binding.unit.getText().toString(), binding.yongtu.getTag().toString(), "1", "1", filePathStr3, filePathStr1, filePathStr2);
            }
        }
    }

    @Override
    public void refreshViewUI(Object... obj) {
        // A null or empty argument list is ignored. Otherwise the first argument becomes type and
        // the chooser opens; it is created once, and its title is set on each call.
        if (obj != null && obj.length > 0) {
            this.type = (String) obj[0];
            if (pictureChoosePopupWindow == null) {
                pictureChoosePopupWindow = new PictureChoosePopupWindow(this);
            }
            pictureChoosePopupWindow.setTitle("选择图片");
            pictureChoosePopupWindow.showPopupWindow(getMenu());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1002 returns from the camera. The files are read from the popup, not from the intent; the
        // popup is missing when the activity was recreated meanwhile. A non-OK result is ignored.
        if (requestCode == 1002) {
            if (resultCode == RESULT_OK) {
                List<String> list = pictureChoosePopupWindow != null ? pictureChoosePopupWindow.getTakePictureFileList() : null;
                if (list != null && list.size() > 0) {
                    viewModel.uploadFile(user.getToken(), list);
                } else {
                    WinToast.toast(this, "获取图片失败!");
                }
            }
        } else if (requestCode == 1003) {
            // Gallery picks arrive as a string list under "data". Nine or fewer are uploaded into
            // the grid chosen by type; more than nine only show a toast, and a null or empty list
            // does nothing.
            if (data != null) {
                ArrayList<String> result = data.getStringArrayListExtra("data");
                if (result != null && result.size() > 0) {
                    if (result.size() <= 9) {
                        viewModel.uploadFile(user.getToken(), result);
                    } else {
                        WinToast.toast(this, R.string.choose_picture_tips);
                    }
                }
            }
        }
    }
}
