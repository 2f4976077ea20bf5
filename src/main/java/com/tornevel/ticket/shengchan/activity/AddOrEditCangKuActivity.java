/*
 * Lets the user add, edit or view one warehouse record: its name, number, storage goods type,
 * area, storage condition, use, address, whether it is self-built, and its photos. Intent extras
 * choose the mode. With no id a new record is added. With an id and oper_type 3 the record is
 * shown read-only. With any other id the record is editable and can be deleted. Every server call
 * goes through the view model, and one LiveData observer, keyed by a flag string, fills the form,
 * merges uploaded photos into the adapter's list, or sets a result code and finishes. Photos are
 * picked through refreshViewUI and onActivityResult, and saving joins the adapter's photo paths
 * into a single comma-separated string.
 */
package com.tornevel.ticket.shengchan.activity;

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
import com.tornevel.ticket.common.dialog.PictureChoosePopupWindow;
import com.tornevel.ticket.common.dialog.TipsPopupWindow;
import com.tornevel.ticket.common.utils.ScreenUtil;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.databinding.ActivityAddOrEditCangkuBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.shengchan.bean.CangKu;
import com.tornevel.ticket.shengchan.dialog.CangKuTypePopupWindow;
import com.tornevel.ticket.shengchan.model.AddOrEditCangKuViewModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements PopupWindowRefreshUI so the activity itself can be passed to the image adapter's
 * constructor in initData, and implements OnClickListener for the form views it registers.
 */
public class AddOrEditCangKuActivity extends BaseActivity implements View.OnClickListener, PopupWindowRefreshUI {

    private ActivityAddOrEditCangkuBinding binding;
    private AddOrEditCangKuViewModel viewModel;

    /**
     * Read from the intent extra with a default of 1; only the value 3 is tested, so any other
     * value with an id gives the editable detail mode.
     */
    private int oper_type = 1; // 3 为只读查看

    /**
     * Null or empty means add mode; otherwise this id is sent with the detail, update and delete
     * requests.
     */
    private String id;
    private User user;

    private Gson gson = new Gson();
    private PictureChoosePopupWindow pictureChoosePopupWindow;
    private CangKuTypePopupWindow cktpw;
    private TornevelImageAdapter adapter;
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    private TipsPopupWindow ptpw; // 删除确认

    /**
     * Taken from the intent (default -1) and returned unchanged in the result intent after a
     * successful delete.
     */
    private int position = -1;

    /**
     * Reused on every save; cleared with setLength(0) before the photo paths are joined again.
     */
    StringBuilder filePath = new StringBuilder();

    /**
     * The warehouse kind sent on save; starts as 自建 and is replaced by the tag of the tapped radio
     * image, or by cktype2's tag when a loaded record is not 自建.
     */
    private String cktype = "自建";

    @Override
    public View getContentView(View view) {

        // Every other method reaches the views through this binding, so it must be assigned before
        // init and initData run.
        binding = ActivityAddOrEditCangkuBinding.bind(view);
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_or_edit_cangku, 1);
        user = TornevelContext.getInstance().getCurrentUser();
        id = getIntent().getStringExtra("id");
        position = getIntent().getIntExtra("position", -1);
        oper_type = getIntent().getIntExtra("oper_type", 1);
        // init must run first because initData calls the view model that init creates.
        init();
        initData();
    }

    private void init() {

        viewModel = new ViewModelProvider(this)
                .get(AddOrEditCangKuViewModel.class);
        // A single observer serves every request; the flag names which call produced the result.
        viewModel.getLiveData().observe(this, new BaseObserver(this) {

            @Override
            public void onHttpChanged(String flag, HttpDataResult arr) {
                // The payload is cast to JSONObject for every flag; only the detail and upload
                // branches read its "result" field.
                JSONObject jsonObject = (JSONObject) arr.getObj();
                try {
                    if ("getCangkuDetail".equals(flag)) {
                        String categoryStr = jsonObject.getString("result");
                        CangKu cangKu = gson.fromJson(categoryStr, CangKu.class);
                        binding.name.setText(cangKu.getName());
                        binding.ckno.setText(cangKu.getCkno());
                        binding.type.setText(cangKu.getType());
                        binding.area.setText(cangKu.getArea());
                        binding.tiaojian.setText(cangKu.getTiaojian());
                        binding.yongtu.setText(cangKu.getYongtu());
                        binding.ckaddress.setText(cangKu.getCkaddress());
                        // The radio images mirror the loaded kind; when it is 自建 the cktype field
                        // keeps its initial value, so only the else branch reassigns it.
                        if ("自建".equals(cangKu.getCktype())) {
                            binding.cktype1.setImageResource(R.mipmap.icon_radio_checked_1);
                            binding.cktype2.setImageResource(R.mipmap.icon_radio_unchecked_1);
                        } else {
                            binding.cktype1.setImageResource(R.mipmap.icon_radio_unchecked_1);
                            binding.cktype2.setImageResource(R.mipmap.icon_radio_checked_1);
                            cktype = binding.cktype2.getTag().toString();
                        }
                        // 图片信息处理
                        if (!TextUtils.isEmpty(cangKu.getImgs())) {
                            // The server sends photo paths as one comma-separated string, and each
                            // piece becomes a type 1 entry.
                            String[] cangku_imgs = cangKu.getImgs().split(",");
                            for (String path : cangku_imgs) {
                                ImageInfo info = new ImageInfo();
                                info.setType(1);
                                info.setPath(path);
                                // Each image goes before the last entry, which is the type -1 add
                                // tile, so the tile stays at the end. For example, [tile] plus A
                                // gives [A, tile]. In read-only mode the list was cleared, so each
                                // image is appended instead.
                                if (adapter.getImageList().size() == 0 || oper_type == 3) {
                                    adapter.getImageList().add(info);
                                } else {
                                    adapter.getImageList().add(adapter.getImageList().size() - 1, info);
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                    } else if ("uploadFile".equals(flag)) {
                        // Each uploaded file comes back with its filePath and fileId; new entries
                        // go before the last entry, like the loaded photos above. When the list is
                        // empty they are appended instead.
                        JSONArray jsonArray = jsonObject.getJSONArray("result");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject json = jsonArray.getJSONObject(i);
                            ImageInfo info = new ImageInfo();
                            info.setType(1);
                            info.setPath(json.getString("filePath"));
                            info.setFileId(json.getString("fileId"));
                            if (adapter.getImageList().size() == 0) {
                                adapter.getImageList().add(info);
                            } else {
                                adapter.getImageList().add(adapter.getImageList().size() - 1, info);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    } else if ("deleteCangku".equals(flag)) {
                        WinToast.toast(context, R.string.delete_success);
                        Intent intent = new Intent();
                        intent.putExtra("position", position);
                        // Result 333 plus position signals a deletion, while 222 below signals a
                        // successful add or update.
                        setResult(333, intent);
                        finish();
                    } else if ("addCangku".equals(flag) || "updateCangku".equals(flag)) {
                        WinToast.toast(context, R.string.activity_add_or_edit_customer_7);
                        setResult(222);
                        finish();
                    }
                } catch (Exception e) {
                    // Failures are only printed; the screen stays open and shows no message.
                    e.printStackTrace();
                }
            }
        });
    }

    private void initData() {
        // Measures the pixel width of a string resource with gridviewTV's paint, converts it with
        // px2dip and adds 76; the total is the adapter's second constructor argument.
        int px_2sp = ScreenUtil.px2dip(binding.gridviewTV.getPaint().measureText(getResources().getString(R.string.activity_she_bei_manager_12)));
        adapter = new TornevelImageAdapter(this, px_2sp + 76, 5, 3);
        adapter.setSize(5);
        // Seeds the list with a type -1 entry, which later insertions keep at the end.
        ImageInfo info = new ImageInfo();
        info.setType(-1);
        adapter.getImageList().add(info);
        binding.gridview.setAdapter(adapter);

        if (!TextUtils.isEmpty(id)) { // 详情

            setTitle(getResources().getString(R.string.cang_ku_detail));

            // Read-only mode removes that seeded entry, calls setDelete(true) and hides save; the
            // type picker and radio images get no click listeners.
            if (oper_type == 3) {
                adapter.getImageList().clear();
                adapter.setDelete(true);
                adapter.notifyDataSetChanged();
                binding.btnSave.setVisibility(View.GONE);
            } else {
                binding.type.setOnClickListener(this);
                binding.cktype1.setOnClickListener(this);
                binding.cktype2.setOnClickListener(this);
                binding.btnSave.setOnClickListener(this);

                // Delete is offered only in editable detail mode, and deleteCangku is sent only
                // after the confirm button in the tips popup is pressed.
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
                                // The token is read again from TornevelContext here instead of
                                // from the user field.
                                viewModel.deleteCangku(TornevelContext.getInstance().getCurrentUser().getToken(), id);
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

            // Requested in both detail modes; the form is filled when the getCangkuDetail flag
            // arrives.
            viewModel.getCangkuDetail(user.getToken(), id);
        } else { // 新增
            setTitle(getResources().getString(R.string.add_cang_ku));
            binding.type.setOnClickListener(this);
            binding.cktype1.setOnClickListener(this);
            binding.cktype2.setOnClickListener(this);
            binding.btnSave.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.type) {
            if (cktpw == null) {
                // The popup is built once and reused; binding.type is handed to it together with
                // the menu view.
                cktpw = new CangKuTypePopupWindow(context, null, null);
            }
            cktpw.showPopupWindow(getMenu(), binding.type);
        } else if (viewId == R.id.cktype_1) {
            // The stored value is the radio image's tag, not any visible text.
            cktype = binding.cktype1.getTag().toString();
            binding.cktype1.setImageResource(R.mipmap.icon_radio_checked_1);
            binding.cktype2.setImageResource(R.mipmap.icon_radio_unchecked_1);
        } else if (viewId == R.id.cktype_2) {
            cktype = binding.cktype2.getTag().toString();
            binding.cktype1.setImageResource(R.mipmap.icon_radio_unchecked_1);
            binding.cktype2.setImageResource(R.mipmap.icon_radio_checked_1);
        } else if (viewId == R.id.btn_save) {
            // Checks run in order: name, area, storage condition, goods type. The first empty one
            // gets focus and a toast, and nothing is sent. Use, address and number may be empty.
            if (TextUtils.isEmpty(binding.name.getText().toString())) {
                binding.name.requestFocus();
                WinToast.toast(context, "仓库名称不能为空");
            } else if (TextUtils.isEmpty(binding.area.getText().toString())) {
                binding.area.requestFocus();
                WinToast.toast(context, "仓库面积不能为空");
            } else if (TextUtils.isEmpty(binding.tiaojian.getText().toString())) {
                binding.tiaojian.requestFocus();
                WinToast.toast(context, "贮存条件不能为空");
            } else if (TextUtils.isEmpty(binding.type.getText().toString())) {
                binding.type.requestFocus();
                WinToast.toast(context, "存储商品类型不能为空");
            } else {
                // Joins the paths of type 1 entries with commas and skips the type -1 entry. For
                // example [A, B, tile] gives "A,B", and a list with no photos gives an empty
                // string.
                filePath.setLength(0);
                for (ImageInfo info : adapter.getImageList()) {
                    if (info.getType() == 1) {
                        if (TextUtils.isEmpty(filePath.toString())) {
                            filePath.append(info.getPath());
                        } else {
                            filePath.append(",").append(info.getPath());
                        }
                    }
                }
                // An update sends the record id, while an add sends the user's step code in the
                // same position.
                if (!TextUtils.isEmpty(id)) { // 修改
                    viewModel.updateCangku(
                            user.getToken(),
                            id,
                            binding.name.getText().toString(),
                            binding.area.getText().toString(),
                            binding.tiaojian.getText().toString(),
                            binding.yongtu.getText().toString(),
                            binding.type.getText().toString(),
                            cktype,
                            binding.ckaddress.getText().toString(),
                            binding.ckno.getText().toString(),
                            filePath.toString()
                    );
                } else { // 新增
                    viewModel.addCangku(
                            user.getToken(),
                            user.getStepCode(),
                            binding.name.getText().toString(),
                            binding.area.getText().toString(),
                            binding.tiaojian.getText().toString(),
                            binding.yongtu.getText().toString(),
                            binding.type.getText().toString(),
                            cktype,
                            binding.ckaddress.getText().toString(),
                            binding.ckno.getText().toString(),
                            filePath.toString()
                    );
                }
            }
        }
    }

    /**
     * 弹出图片选择窗口
     */
    @Override
    public void refreshViewUI(Object... objects) {
        // The popup is created on first use and reused afterwards; the objects argument is
        // ignored.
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

            case 1003: // 相册
                // Album picks arrive in the "data" string-list extra, and resultCode is not
                // checked. A selection of 1 to 9 paths is uploaded, while 10 or more only shows
                // the choose_picture_tips toast.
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
            case 1002: // 拍照
                // Camera results are used only on RESULT_OK. The paths come from the popup's
                // taken-picture list, and a null popup or an empty list shows the failure toast.
                if (resultCode == RESULT_OK) {
                    List<String> pathList = pictureChoosePopupWindow != null ? pictureChoosePopupWindow.getTakePictureFileList() : null;
                    if (pathList != null && pathList.size() > 0) {
                        viewModel.uploadFile(user.getToken(), pathList);
                    } else {
                        WinToast.toast(this, "获取图片失败!");
                    }
                }
                break;
        }
    }
}
