/*
 * Shows a form for adding, editing or viewing one equipment record, with a grid of attached
 * images. onCreate reads the id, position and oper_type extras. init then registers a single
 * LiveData observer on the view model, and initData builds the image grid and, when an id is
 * present, requests the record's details. Every server reply arrives through that observer, which
 * fills the form, inserts uploaded images, or closes the screen with result code 333 after a
 * delete or 222 after a save. Images flow from refreshViewUI to onActivityResult to an upload, and
 * saving sends the form text plus the image paths joined by commas.
 */
package com.tornevel.ticket.shengchan.activity;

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
import com.tornevel.ticket.common.dialog.PictureChoosePopupWindow;
import com.tornevel.ticket.common.dialog.TipsPopupWindow;
import com.tornevel.ticket.common.utils.ScreenUtil;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.databinding.ActivityAddOrEditShebeiBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.shengchan.bean.SheBei;
import com.tornevel.ticket.shengchan.dialog.SheBeiTypePopupWindow;
import com.tornevel.ticket.shengchan.model.AddOrEditSheBeiViewModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 添加编辑设备信息页面
 *
 */
public class AddOrEditSheBeiActivity extends BaseActivity implements View.OnClickListener, PopupWindowRefreshUI {
    private ActivityAddOrEditShebeiBinding binding;

    private AddOrEditSheBeiViewModel viewModel;
    /**
     * Record id from the launching intent; null or empty means add mode, otherwise the record is
     * loaded and saving sends an update.
     */
    private String id;
    private TipsPopupWindow ptpw;
    private User user;
    /**
     * Defaults to 1; the value 3 turns an existing record into a read-only view with no save
     * button and no delete action.
     */
    private int oper_type = 1;
    private Gson gson = new Gson();
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    private TornevelImageAdapter adapter;
    private SheBeiTypePopupWindow sbtp;
    /**
     * Echoed back in the delete result so the launching screen receives the same value it passed
     * in; -1 when the extra is absent.
     */
    private int position = -1;
    private PictureChoosePopupWindow cpw;
    /**
     * Reused across save clicks, so it is cleared before each save rebuilds it.
     */
    StringBuilder filePath = new StringBuilder();

    @Override
    public View getContentView(View root) {
        // Kept in a field because every other method reaches the form views through this binding.
        this.binding = ActivityAddOrEditShebeiBinding.bind(root);
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_or_edit_shebei,1);

        this.user = TornevelContext.getInstance().getCurrentUser();
        id = getIntent().getStringExtra("id");
        position = getIntent().getIntExtra("position",-1);
        oper_type = getIntent().getIntExtra("oper_type",1);
        init();
        initData();
    }

    private void init() {
        //ViewModelProvider操作
        viewModel = new ViewModelProvider(this).get(AddOrEditSheBeiViewModel.class);
        //LiveData创建和监听操作，动态来刷新数据
        viewModel.getLiveData().observe(this, new BaseObserver(this) {
            @Override
            public void onHttpChanged(String method, HttpDataResult hdr) {
                // The reply payload is cast to a JSONObject for every method name, and each branch
                // reads its own "result" field from it.
                JSONObject jo = (JSONObject) hdr.getObj();
                try {
                    if ("getSheBeiDetail".equals(method)) {
                        // The detail arrives as a JSON string under "result" and is mapped onto
                        // SheBei by Gson.
                        String result = jo.getString("result");
                        SheBei item = gson.fromJson(result,SheBei.class);
                        binding.name.setText(item.getName());
                        binding.code.setText(item.getCode());
                        binding.leibie.setText(item.getLeibie());
                        binding.shangbiao.setText(item.getShangbiao());
                        binding.pentityname.setText(item.getPentityname());
                        binding.pentityaddress.setText(item.getPentityaddress());
                        binding.shebeiType.setText(item.getShebeiType());
                        binding.userBumen.setText(item.getUserBumen());
                        binding.yongtu.setText(item.getYongtu());
                        binding.remark.setText(item.getRemark());
                        if(!TextUtils.isEmpty(item.getImgs())){
                            // Stored images are one comma-separated string; each path becomes a
                            // type-1 entry, which the save loop later joins again.
                            String[] imgs = item.getImgs().split(",");
                            for(String path : imgs){
                                ImageInfo ii = new ImageInfo();
                                ii.setType(1);
                                ii.setPath(path);
                                // When the add tile (type -1) is present it is the last item, so
                                // new images go in just before it. For example, [A, add] becomes
                                // [A, B, add]. Without the add tile, as in read-only mode, the
                                // image is appended instead.
                                if(adapter.getImageList().size()==0 || adapter.getImageList().get(adapter.getImageList().size()-1).getType()!=-1){
                                    adapter.getImageList().add(ii);
                                }else{
                                    adapter.getImageList().add(adapter.getImageList().size()-1,ii);
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }  else if ("uploadFile".equals(method)) {
                        // Each element of the upload reply carries a filePath and a fileId.
                        JSONArray ja = jo.getJSONArray("result");
                        for(int i = 0; i < ja.length(); i ++){
                            JSONObject jobj = ja.getJSONObject(i);
                            ImageInfo ii = new ImageInfo();
                            ii.setType(1);
                            ii.setPath(jobj.getString("filePath"));
                            ii.setFileId(jobj.getString("fileId"));
                            // An empty list takes the image directly; otherwise it goes before the
                            // last entry, whatever that entry is. For example, [A, add] plus
                            // uploads B and C gives [A, B, C, add].
                            if(adapter.getImageList().size()==0){
                                adapter.getImageList().add(ii);
                            }else{
                                adapter.getImageList().add(adapter.getImageList().size()-1,ii);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }else if ("deleteSheBei".equals(method)) {
                        // After a delete, result code 333 carries the position back to the caller
                        // before the screen closes.
                        WinToast.toast(context, R.string.delete_success);
                        Intent intent = new Intent();
                        intent.putExtra("position", position);
                        setResult(333, intent);
                        finish();
                    }else if ("addSheBei".equals(method) || "updateSheBei".equals(method)) {
                        // Add and update share one success path and return result code 222 with no
                        // data.
                        WinToast.toast(context, R.string.activity_add_or_edit_customer_7);
                        setResult(222);
                        finish();
                    }
                } catch (Exception e) {
                    // A missing key or bad JSON stops the branch at that point, so fields set
                    // before the failure stay filled and the screen stays open.
                    e.printStackTrace();
                }
            }
        });
    }

    private void initData() {
        // Measures the pixel width of the label string with the label's own paint and converts it
        // to dip; the adapter receives this width plus 76.
        int tvwidth = ScreenUtil.px2dip(binding.gridviewTV.getPaint().measureText(getResources().getString(R.string.activity_she_bei_manager_12)));
        this.adapter = new TornevelImageAdapter(this,tvwidth+76,5,3);
        this.adapter.setSize(5);
        // The type -1 entry is the add tile; the save loop skips it and the upload branch inserts
        // new images in front of it.
        ImageInfo ii = new ImageInfo();
        ii.setType(-1);
        this.adapter.getImageList().add(ii);
        binding.gridview.setAdapter(this.adapter);
        // Any non-empty id means an existing record, so the title switches to the detail text and
        // the details are fetched below.
        if (!TextUtils.isEmpty(id)) {
            setTitle(getResources().getString(R.string.she_bei_detail));
            if (oper_type == 3) {
                // In read-only mode the add tile is removed, so the grid holds only the images
                // that the detail reply appends.
                this.adapter.getImageList().clear();
                this.adapter.setDelete(true);
                this.adapter.notifyDataSetChanged();
                binding.btnSave.setVisibility(View.GONE);
            } else {
                // The type picker and save button respond only in add and edit modes; read-only
                // mode attaches no click listeners.
                binding.shebeiType.setOnClickListener(this);
                binding.btnSave.setOnClickListener(this);
                setRightText("删除");
                setRightTextClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(ptpw == null){
                            ptpw = new TipsPopupWindow(context);
                        }
                        // Deletion runs only after confirmation in the tips popup, and the cancel
                        // button simply closes it.
                        ptpw.showPopupWindow(getMenu(),"是否删除该信息？", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ptpw.dismiss();
                                // The token is read again from TornevelContext at confirm time, not
                                // taken from the user cached in onCreate.
                                viewModel.deleteSheBei(TornevelContext.getInstance().getCurrentUser().getToken(),id);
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
            // Both read-only and edit modes request the details; the reply fills the form through
            // the observer in init.
            viewModel.getSheBeiDetail(user.getToken(),id);
        } else {
            // Add mode leaves the form empty and only wires the type picker and save button.
            setTitle(getResources().getString(R.string.add_she_bei));
            binding.shebeiType.setOnClickListener(this);
            binding.btnSave.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.shebeiType) {
                if(sbtp == null){
                    // The type popup is created on first use and then reused, with the shebeiType
                    // view passed in to receive the choice.
                    sbtp = new SheBeiTypePopupWindow(context,null,null);
                }
                sbtp.showPopupWindow(getMenu(),binding.shebeiType);
        } else if (viewId == R.id.btn_save) {
                // Required fields are checked in screen order. The first empty one gets focus and
                // a toast, and the save stops there, so userBumen and remark are the only optional
                // text fields.
                if (TextUtils.isEmpty(binding.name.getText().toString())) {
                    binding.name.requestFocus();
                    WinToast.toast(context, R.string.activity_she_bei_manager_5_tips);
                    return;
                }
                if (TextUtils.isEmpty(binding.code.getText().toString())) {
                    binding.code.requestFocus();
                    WinToast.toast(context, R.string.activity_she_bei_manager_6_tips);
                    return;
                }
                if (TextUtils.isEmpty(binding.leibie.getText().toString())) {
                    binding.leibie.requestFocus();
                    WinToast.toast(context, R.string.activity_she_bei_manager_7_tips);
                    return;
                }
                if (TextUtils.isEmpty(binding.shangbiao.getText().toString())) {
                    binding.shangbiao.requestFocus();
                    WinToast.toast(context, R.string.activity_she_bei_manager_8_tips);
                    return;
                }
                if (TextUtils.isEmpty(binding.pentityname.getText().toString())) {
                    binding.pentityname.requestFocus();
                    WinToast.toast(context, R.string.activity_she_bei_manager_9_tips);
                    return;
                }
                if (TextUtils.isEmpty(binding.pentityaddress.getText().toString())) {
                    binding.pentityaddress.requestFocus();
                    WinToast.toast(context, R.string.activity_she_bei_manager_10_tips);
                    return;
                }
                if (TextUtils.isEmpty(binding.shebeiType.getText().toString())) {
                    binding.shebeiType.requestFocus();
                    WinToast.toast(context, R.string.activity_she_bei_manager_11_tips);
                    return;
                }
                if (TextUtils.isEmpty(binding.yongtu.getText().toString())) {
                    binding.yongtu.requestFocus();
                    WinToast.toast(context, R.string.activity_she_bei_manager_13_tips);
                    return;
                }
                // Without this reset, a second save after a failed request would add the paths a
                // second time.
                filePath.setLength(0);
                List<String> list = new ArrayList<>();
                // Only type-1 entries go into the comma-separated path string, and the add tile is
                // skipped. For example, images a.jpg and b.jpg give "a.jpg,b.jpg", and no images
                // give an empty string.
                for (ImageInfo ii : this.adapter.getImageList()) {
                    if (ii.getType() == 0) {
                        list.add(ii.getPath());
                    } else if (ii.getType() == 1) {
                        if (TextUtils.isEmpty(filePath.toString())) {
                            filePath.append(ii.getPath());
                        } else {
                            filePath.append(",").append(ii.getPath());
                        }
                    }
                }
                // Update and add send the same fields in the same order; the update call also
                // carries the record id. Both use the token cached in onCreate.
                if (!TextUtils.isEmpty(id)) {
                    //更新操作
                    viewModel.updateSheBei(user.getToken(),id,
                            binding.code.getText().toString(),
                            binding.leibie.getText().toString(),
                            binding.name.getText().toString(),
                            binding.shangbiao.getText().toString(),
                            binding.yongtu.getText().toString(),
                            binding.remark.getText().toString(),
                            binding.pentityname.getText().toString(),
                            binding.pentityaddress.getText().toString(),
                            binding.userBumen.getText().toString(),
                            binding.shebeiType.getText().toString(),
                            filePath.toString());
                } else {
                    //添加操作
                    viewModel.addSheBei(user.getToken(),
                            binding.code.getText().toString(),
                            binding.leibie.getText().toString(),
                            binding.name.getText().toString(),
                            binding.shangbiao.getText().toString(),
                            binding.yongtu.getText().toString(),
                            binding.remark.getText().toString(),
                            binding.pentityname.getText().toString(),
                            binding.pentityaddress.getText().toString(),
                            binding.userBumen.getText().toString(),
                            binding.shebeiType.getText().toString(),
                            filePath.toString());
                }
        }
    }

    /**
     * 弹出选择图片窗口
     */
    @Override
    public void refreshViewUI(Object... params) {
        // Creates the picture chooser once and reuses it, which lets onActivityResult read the
        // captured files back from the same instance.
        if (cpw == null) {
            cpw = new PictureChoosePopupWindow(this);
        }
        cpw.setTitle("选择图片");
        cpw.showPopupWindow(getMenu());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1002:
                // For request 1002, the captured files are read from the chooser rather than from
                // the returned intent. A missing chooser or an empty list shows a failure toast
                // and uploads nothing.
                if (resultCode == Activity.RESULT_OK) {
                    List<String> list = cpw != null ? cpw.getTakePictureFileList() : null;
                    if(list != null && list.size()>0) {
                        viewModel.uploadFile(user.getToken(),list);
                    }else{
                        WinToast.toast(this,"获取图片失败!");
                    }
                }
                break;
            case 1003:
                // For request 1003, the result code is not checked and the paths come from the
                // "data" extra. A null or empty list is ignored, more than 9 paths only shows a
                // tip, and 1 to 9 paths are uploaded.
                if (data != null) {
                    ArrayList<String> selected = data.getStringArrayListExtra("data");
                    if(selected != null && selected.size() > 0) {
                        if (selected.size() <= 9) {
                            viewModel.uploadFile(user.getToken(),selected);
                        } else {
                            WinToast.toast(this, R.string.choose_picture_tips);
                        }
                    }
                }
                break;
        }
    }
}
