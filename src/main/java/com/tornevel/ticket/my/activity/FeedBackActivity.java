/*
 * Collects a feedback report. The user picks one problem type from a list loaded from the server,
 * writes text, may attach uploaded pictures, and submits. The type list, uploads and submission go
 * through FeedBackViewModel, whose replies reach one observer keyed by method tag. The picture
 * list starts with a single type -1 add entry, and uploads are inserted in front of the last
 * entry. The selected type row is held in wttypeView, and its Dictionary tag supplies the
 * submitted value. Picture paths are joined with commas on save, and refreshViewUI opens the
 * picture popup.
 */
package com.tornevel.ticket.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.adapter.TornevelImageAdapter;
import com.tornevel.ticket.common.bean.BaseObserver;
import com.tornevel.ticket.common.bean.Dictionary;
import com.tornevel.ticket.common.bean.HttpDataResult;
import com.tornevel.ticket.common.bean.ImageInfo;
import com.tornevel.ticket.common.bean.PopupWindowRefreshUI;
import com.tornevel.ticket.common.dialog.PictureChoosePopupWindow;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.databinding.ActivityFeedBackBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.my.model.FeedBackViewModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 反馈
 */
@SuppressWarnings("ConstantConditions")
public class FeedBackActivity extends BaseActivity implements View.OnClickListener, PopupWindowRefreshUI {

    //View Model
    private FeedBackViewModel viewModel;
    private PictureChoosePopupWindow pictureChoosePopupWindow;

    private ActivityFeedBackBinding binding;
    private User user = null;
    /**
     * Parses the problem-type list reply.
     */
    private Gson gson = new Gson();

    private TornevelImageAdapter adapter;

    @Override
    public View getContentView(View contentView){
        binding = ActivityFeedBackBinding.bind(contentView);
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back, 1);

        user = TornevelContext.getInstance().getCurrentUser();

        init();
        initData();
    }

    private void init() {
        viewModel = new ViewModelProvider(this).get(FeedBackViewModel.class);
        viewModel.getLiveData().observe(this, new BaseObserver(this) {
            @Override
            public void onHttpChanged(String method, HttpDataResult dataResult) {
                JSONObject jsonObject = (JSONObject) dataResult.getObj();
                try {
                    if("uploadFile".equals(method)){
                        JSONArray array = jsonObject.getJSONArray("result");
                        // Each uploaded file becomes a type 1 entry inserted at size-1, just
                        // before the trailing add entry. For example, [add] with two uploads
                        // becomes [p1, add] and then [p1, p2, add].
                        for(int i = 0; i < array.length(); i++){
                            jsonObject = array.getJSONObject(i);
                            ImageInfo info = new ImageInfo();
                            info.setType(1);
                            info.setPath(jsonObject.getString("filePath"));
                            info.setFileId(jsonObject.getString("fileId"));
                            // If the list is empty, the picture is appended instead.
                            if(adapter.getImageList().size() == 0){
                                adapter.getImageList().add(info);
                            }else{
                                adapter.getImageList().add(adapter.getImageList().size()-1, info);
                            }
                        }
                        // A single refresh after the loop covers every inserted picture.
                        adapter.notifyDataSetChanged();
                    }else if("反馈BUG类型".equals(method)){
                        // result is read as text and parsed by Gson into Dictionary entries.
                        String result = jsonObject.getString("result");
                        Type type = new TypeToken<List<Dictionary>>(){}.getType();
                        ArrayList<Dictionary> list = gson.fromJson(result, type);
                        // Clearing first keeps a repeated reply from doubling the rows.
                        binding.problemList.removeAllViews();
                        for (int i = 0; i < list.size(); i++){
                            Dictionary d = list.get(i);
                            final View convertView = LayoutInflater.from(context).inflate(R.layout.item_feed_back, null);
                            TextView key = (TextView) convertView.findViewById(R.id.key);
                            final ImageView btn = (ImageView)convertView.findViewById(R.id.btn);
                            key.setText(d.getKey());
                            // The row keeps its Dictionary, so save can read the chosen value back
                            // from wttypeView.
                            convertView.setTag(d);
                            btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Acts as a single choice: the previously chosen row's radio
                                    // is unchecked before this one is checked and remembered.
                                    // Tapping the same row again leaves it checked.
                                    if(wttypeView != null){
                                        ImageView btn1 = (ImageView)wttypeView.findViewById(R.id.btn);
                                        btn1.setImageResource(R.mipmap.icon_radio_unchecked_1);
                                    }
                                    btn.setImageResource(R.mipmap.icon_radio_checked_1);
                                    wttypeView = convertView;
                                }
                            });
                            binding.problemList.addView(convertView);
                        }
                    }else if("userFeedback".equals(method)){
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
        adapter = new TornevelImageAdapter(FeedBackActivity.this, 68, 5, 3);

        //+添加照片
        ImageInfo imageInfo = new ImageInfo();
        // Type -1 marks the add-photo cell. It is never sent, because save joins only type 1
        // entries.
        imageInfo.setType(-1);
        adapter.getImageList().add(imageInfo);

        binding.gridview.setAdapter(adapter);
        setTitle(getResources().getString(R.string.add_feed_back));
        binding.btnSave.setOnClickListener(this);

        // The type list is requested when the screen opens. Until its reply arrives no row can be
        // chosen, and save shows the choose-a-type toast.
        viewModel.getDictionary(user.getToken());
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btn_save){
            //保存
            if(wttypeView == null){
                WinToast.toast(context, R.string.activity_feed_back_8);
                return;
            }
            if(TextUtils.isEmpty(binding.content.getText().toString())){
                binding.content.requestFocus();
                WinToast.toast(context, R.string.activity_feed_back_7);
                return;
            }
            // Reset on every save so that a second tap does not append to the first tap's paths.
            // For example, paths a and b give "a,b".
            filePath.setLength(0);
            for (ImageInfo info: adapter.getImageList()){
                if(info.getType() == 1){
                    // An empty builder means this is the first path, so no leading comma is added.
                    if(TextUtils.isEmpty(filePath.toString())){
                        filePath.append(info.getPath());
                    }else{
                        filePath.append(",").append(info.getPath());
                    }
                }
            }

            Dictionary d = (Dictionary) wttypeView.getTag();
            // Only the type's value is sent. With no pictures, the paths go as an empty string.
            viewModel.userFeedback(user.getToken(), d.getValue(), binding.content.getText().toString(), filePath.toString(), user.getUserMobile());
        }
    }

    /**
     * Comma-joined upload paths, rebuilt on each save.
     */
    StringBuilder filePath = new StringBuilder();
    /**
     * Row of the chosen problem type, null until the user picks one.
     */
    private View wttypeView = null;
    @Override
    public void refreshViewUI(Object... objects) {
        // Created once so that the capture list it holds is still there when the camera result
        // returns.
        if(pictureChoosePopupWindow == null){
            pictureChoosePopupWindow = new PictureChoosePopupWindow(this);
        }
        pictureChoosePopupWindow.setTitle("选择图片");
        pictureChoosePopupWindow.showPopupWindow(getMenu());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode){
            case 1002:
                //拍照
                if (resultCode == RESULT_OK){
                    // A missing popup or an empty capture list shows the failure toast instead of
                    // uploading.
                    List<String> list = pictureChoosePopupWindow != null ? pictureChoosePopupWindow.getTakePictureFileList() : null;
                    if(list != null && list.size() > 0){
                        viewModel.uploadFile(user.getToken(), list);
                    }else{
                        WinToast.toast(FeedBackActivity.this, "获取图片失败!");
                    }
                }
                break;

            case 1003:
                //选择图片
                if (data != null){
                    // A cancelled selection returns null data and is ignored.
                    final ArrayList<String> list = data.getStringArrayListExtra("data");
                    if(list != null && list.size() > 0){
                        // At most nine pictures go up in one call; a larger selection shows the
                        // limit toast and uploads none.
                        if(list.size() <= 9){
                            viewModel.uploadFile(user.getToken(), list);
                        }else{
                            WinToast.toast(this, R.string.choose_picture_tips);
                        }
                    }
                }
                break;
        }
    }
}
