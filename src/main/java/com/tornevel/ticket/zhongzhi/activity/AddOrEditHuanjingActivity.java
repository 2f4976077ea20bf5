/*
 * Creates, edits or shows one environment reading for a plot: the plot, the collection time, the
 * temperature, the humidity, the soil value and a set of images. onCreate reads the intent extras
 * and then calls init and initData in that order. init registers the LiveData observer first, and
 * initData then builds the image grid, picks the mode from id_2 and oper_type, and starts the
 * detail request. Picked images are uploaded, and the observer adds the returned paths to the
 * adapter. On save, the fields are checked, the image paths are joined with commas, and either the
 * update or the add call is made, with the screen finishing on success.
 */
package com.tornevel.ticket.zhongzhi.activity;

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
import com.tornevel.ticket.common.dialog.DateTimePopupWindow;
import com.tornevel.ticket.common.dialog.PictureChoosePopupWindow;
import com.tornevel.ticket.common.dialog.TipsPopupWindow;
import com.tornevel.ticket.common.utils.ScreenUtil;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.databinding.ActivityAddOrEditHuanjingBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.zhongzhi.bean.Dikuai;
import com.tornevel.ticket.zhongzhi.bean.Huanjing;
import com.tornevel.ticket.zhongzhi.model.AddOrEditHuanjingViewModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the plot, time and save views registered in initData, and as
 * the PopupWindowRefreshUI whose refreshViewUI opens the picture chooser.
 */
public class AddOrEditHuanjingActivity extends BaseActivity implements View.OnClickListener, PopupWindowRefreshUI {

    private ActivityAddOrEditHuanjingBinding binding;

    private AddOrEditHuanjingViewModel viewModel;

    /**
     * When id_2 is present, 3 gives a read-only screen: the image list is cleared, the adapter's
     * delete flag is set, save is hidden and no listeners are attached. Any other value gives an
     * editable screen with delete.
     */
    private int oper_type = 1;
    /**
     * A non-empty value selects detail mode and is sent to the get, delete and update calls. An
     * empty or null value means a new record is added.
     */
    private String id_2;
    private User user;
    //照片
    private PictureChoosePopupWindow pictureChoosePopupWindow;
    private TornevelImageAdapter adapter;
    //提示框
    private TipsPopupWindow ptpw;

    private DateTimePopupWindow dtpw;

    /**
     * Parses the "result" string of getHuanjing into a Huanjing.
     */
    private Gson gson = new Gson();

    /**
     * Formats the picked date into the cjTime text, which is later sent as-is.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Echoed back with result 333 after a delete. Stays -1 when the caller gave no position.
     */
    private int position = -1;

    /**
     * Reused for every save and reset before the image paths are joined.
     */
    StringBuilder filePath = new StringBuilder();

    /**
     * Gives the plot text shown after the detail loads. The plot id in the tag comes from the
     * record itself.
     */
    private String dk_name = "";

    @Override
    public View getContentView(View parent) {
        binding = ActivityAddOrEditHuanjingBinding.bind(parent);
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_or_edit_huanjing, 1);
        // Read once. Its token is used for get, update, add and upload, while delete reads the
        // current user again.
        user = TornevelContext.getInstance().getCurrentUser();

        id_2 = getIntent().getStringExtra("id");
        dk_name = getIntent().getStringExtra("dk_name");
        position = getIntent().getIntExtra("position", -1);
        oper_type = getIntent().getIntExtra("oper_type", 1);
        // init must run first so the observer exists before initData sends getHuanjing.
        init();
        initData();
    }
    private void init() {

        viewModel = new ViewModelProvider(this).get(AddOrEditHuanjingViewModel.class);
        viewModel.getLiveData().observe(this, new BaseObserver(this) {
            @Override
            public void onHttpChanged(String apiName, HttpDataResult result) {
                // Every branch reads the "result" key of this object. Any exception, including a
                // failed parse, is only printed and leaves the screen as it is.
                JSONObject jsonData = (JSONObject) result.getObj();
                try {
                    if ("getHuanjing".equals(apiName)) {//获取环境
                        String info_o = jsonData.getString("result");
                        Huanjing huanjing = gson.fromJson(info_o, Huanjing.class);

                        binding.dkId.setText(dk_name);
                        // The tag, not the text, holds the plot id that save checks and sends as
                        // dk_id.
                        binding.dkId.setTag(huanjing.getOtherId());
                        binding.cjTime.setText(huanjing.getCjTime());
                        binding.wendu.setText(huanjing.getWendu());
                        binding.shidu.setText(huanjing.getShidu());
                        binding.turang.setText(huanjing.getTurang());
                        if(!TextUtils.isEmpty(huanjing.getImgs())){
                            String[] imgsArray = huanjing.getImgs().split(",");
                            for(String path : imgsArray){
                                ImageInfo imageInfo = new ImageInfo();
                                imageInfo.setType(1);
                                imageInfo.setPath(path);
                                // In edit mode the list ends with the add tile, so each image goes
                                // in at size-1 to keep that tile last. For example, with [add] and
                                // imgs "a,b", a goes to index 0 and b to index 1, giving [a, b,
                                // add]. In view mode the list was cleared, so images are appended.
                                if(adapter.getImageList().size() == 0 || oper_type == 3){
                                    adapter.getImageList().add(imageInfo);
                                }else{
                                    adapter.getImageList().add(adapter.getImageList().size() - 1, imageInfo);
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                    } else if ("delHuanjing".equals(apiName)) {//删除
                        //删除成功
                        WinToast.toast(context, R.string.delete_success);
                        //返回列表页面
                        Intent intent = new Intent();
                        // Result 333 carries the position so the caller can tell which row was
                        // deleted.
                        intent.putExtra("position", position);
                        setResult(333, intent);
                        finish();

                    } else if ("addHuanjing".equals(apiName) || "updateHuanjing".equals(apiName)) {//添加或修改
                        WinToast.toast(context, R.string.activity_add_or_edit_customer_7);
                        // Add and update both report 222 with no data.
                        setResult(222);
                        finish();
                    }else if("uploadFile".equals(apiName)){
                        // Each element supplies filePath and fileId. It is placed before the last
                        // item just as in the detail branch, or appended when the list is empty.
                        JSONArray resultArray = jsonData.getJSONArray("result");
                        for(int i = 0; i < resultArray.length(); i++){
                            JSONObject item = resultArray.getJSONObject(i);
                            ImageInfo imageInfo = new ImageInfo();
                            imageInfo.setType(1);
                            imageInfo.setPath(item.getString("filePath"));
                            imageInfo.setFileId(item.getString("fileId"));
                            if(adapter.getImageList().size() == 0){
                                adapter.getImageList().add(imageInfo);
                            }else{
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
        //计算出文字占用屏幕的宽度
        int tvWidth = ScreenUtil.px2dip(binding.gridviewTV.getPaint().
                measureText(getResources().getString(R.string.activity_she_bei_manager_12)));
        adapter = new TornevelImageAdapter(this, tvWidth + 76, 5, 3);
        adapter.setSize(5);

        // The type -1 item is the add tile. Save ignores it because only type 1 items are joined.
        ImageInfo addImage = new ImageInfo();
        addImage.setType(-1);
        adapter.getImageList().add(addImage);

        binding.gridview.setAdapter(adapter);

        // A non-empty id means detail mode, which is view-only when oper_type is 3 and editable
        // otherwise. An empty id means add mode.
        if (!TextUtils.isEmpty(id_2)) {
            setTitle(getResources().getString(R.string.huanjing_detail));
            if(oper_type == 3) {
                // Removes the add tile so only loaded images are shown.
                adapter.getImageList().clear();
                adapter.setDelete(true);
                adapter.notifyDataSetChanged();
                binding.btnSave.setVisibility(View.GONE);
            }else{
                binding.dkId.setOnClickListener(this);
                binding.cjTime.setOnClickListener(this);
                binding.btnSave.setOnClickListener(this);
                setRightText("删除");
                setRightTextClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The confirm popup is created on first use and reused. Only its confirm
                        // button sends delHuanjing.
                        if (ptpw == null) {
                            ptpw = new TipsPopupWindow(context);
                        }
                        ptpw.showPopupWindow(getMenu(), "是否删除该信息？", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ptpw.dismiss();
                                viewModel.delHuanjing(TornevelContext.getInstance().getCurrentUser().getToken(), id_2);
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
            // The detail is loaded in both view and edit modes, and the observer fills the fields.
            viewModel.getHuanjing(user.getToken(), id_2);
        } else {
            setTitle(getResources().getString(R.string.add_huanjing));
            binding.dkId.setOnClickListener(this);
            binding.cjTime.setOnClickListener(this);
            binding.btnSave.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.cjTime){
            if (dtpw == null) {
                // Created once. dateTimeCallBack receives the picked values and writes cjTime.
                dtpw = new DateTimePopupWindow(this, null, dateTimeCallBack, false);
            }
            dtpw.showPopupWindow(getMenu());
        }else if(id == R.id.dk_id){
            Intent intent = new Intent(context, DikuaiManagerActivty.class);
            intent.putExtra("isSelect", true);
            // Request 111 opens the plot list in selection mode, and onActivityResult reads the
            // chosen plot when the result code is 222.
            startActivityForResult(intent, 111);
        }else if(id == R.id.btn_save){
            // Fields are checked in this order: plot, time, temperature, humidity. The first empty
            // one gets focus and a toast, and save stops. Soil and images are optional.
            if(binding.dkId.getTag() == null || TextUtils.isEmpty(binding.dkId.getTag().toString())){
                binding.dkId.requestFocus();
                WinToast.toast(context, R.string.activity_huanjing_manager_4_tips);
                return;
            }else if(TextUtils.isEmpty(binding.cjTime.getText().toString())){
                binding.cjTime.requestFocus();
                WinToast.toast(context, R.string.activity_huanjing_manager_5_tips);
                return;
            }else if(TextUtils.isEmpty(binding.wendu.getText().toString())){
                binding.wendu.requestFocus();
                WinToast.toast(context, R.string.activity_huanjing_manager_6_tips);
                return;
            }else if(TextUtils.isEmpty(binding.shidu.getText().toString())){
                binding.shidu.requestFocus();
                WinToast.toast(context, R.string.activity_huanjing_manager_7_tips);
                return;
            }
            //照片信息
            filePath.setLength(0);
            // Joins the paths of type 1 items with commas, so [a, b, add] gives "a,b" and a list
            // with no images gives an empty string.
            for(ImageInfo image : adapter.getImageList()){
                if(image.getType() == 1){
                    if(TextUtils.isEmpty(filePath.toString())) {
                        filePath.append(image.getPath());
                    }else{
                        filePath.append(",").append(image.getPath());
                    }
                }
            }
            // Update passes each field on its own, while add wraps them in a one-element JSON
            // array sent as a string.
            if(!TextUtils.isEmpty(id_2)){
                viewModel.updateHuanjing(user.getToken(), id_2,
                        binding.dkId.getTag().toString(),
                        binding.cjTime.getText().toString(),
                        binding.wendu.getText().toString(),
                        binding.shidu.getText().toString(),
                        binding.turang.getText().toString(),
                        filePath.toString());

            }else{
                JSONArray array = new JSONArray();
                JSONObject item = new JSONObject();
                try {
                    item.put("dk_id", binding.dkId.getTag().toString());
                    item.put("cjTime", binding.cjTime.getText().toString());
                    item.put("wendu", binding.wendu.getText().toString());
                    item.put("shidu", binding.shidu.getText().toString());
                    item.put("turang", binding.turang.getText().toString());
                    item.put("imgs", filePath.toString());
                } catch (JSONException e) {
                    // A failed put is rethrown unchecked instead of sending a partial record.
                    throw new RuntimeException(e);
                }
                array.put(item);
                viewModel.addHuanjing(user.getToken(), array.toString());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The resultCode is not checked here. The "data" list is uploaded in one call if it has 1
        // to 9 paths, more than 9 gets a toast, and an empty or missing list does nothing.
        if(requestCode == 1003){//相册
            if(data != null){
                ArrayList<String> list = data.getStringArrayListExtra("data");
                if(list != null && list.size() > 0){
                    if(list.size() <= 9){
                        viewModel.uploadFile(user.getToken(), list);
                    }else{
                        WinToast.toast(this, R.string.choose_picture_tips);
                    }
                }
            }
        }else if(requestCode == 1002){//拍照
            if(resultCode == Activity.RESULT_OK){
                // Only RESULT_OK is handled. The captured files come from the chooser popup, and
                // if that popup was never created the failure toast is shown.
                List<String> list = pictureChoosePopupWindow != null ? pictureChoosePopupWindow.getTakePictureFileList() : null;
                if(list!=null && list.size() > 0){
                    viewModel.uploadFile(user.getToken(), list);
                }else{
                    WinToast.toast(this, "获取图片失败!");
                }
            }
        }else if(requestCode == 111){
            // This expects data to hold a Serializable Dikuai under "data". Its name is shown as
            // the text and its oid is kept as the tag for save.
            if(resultCode == 222){
                Dikuai dikuai = (Dikuai) data.getSerializableExtra("data");
                binding.dkId.setText(dikuai.getDkname());
                binding.dkId.setTag(dikuai.getOid());
            }
        }
    }

    /**
     * 点击"+"的回调
     */
    @Override
    public void refreshViewUI(Object... obj) {
        // Created on first use and reused for later taps on the add tile.
        if(pictureChoosePopupWindow == null){
            pictureChoosePopupWindow  = new PictureChoosePopupWindow(this);
        }
        pictureChoosePopupWindow.setTitle("选择图片");
        pictureChoosePopupWindow.showPopupWindow(getMenu());
    }

    private PopupWindowRefreshUI dateTimeCallBack = new PopupWindowRefreshUI() {
        @Override
        public void refreshViewUI(Object... obj) {
            Calendar calendar = Calendar.getInstance();
            // The values arrive as year, month, day, hour, minute and second, with the month
            // starting at 1. So a month of 5 becomes Calendar index 4 after the -1.
            calendar.set((int)obj[0], (int)obj[1] - 1, (int)obj[2], (int)obj[3], (int)obj[4], (int)obj[5]);
            try {
                // The sdf pattern gives text such as year-month-day followed by
                // hour:minute:second, and this same string is sent as cjTime.
                binding.cjTime.setText(sdf.format(calendar.getTime()));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };
}
