/*
 * Shows and edits the signed-in user's profile. It fills the form from the current user and lets
 * the user pick a sex, change the portrait and save. Clicks send requests through
 * AccountInfoViewModel, and replies come back to one observer keyed by method tag. An uploadFile
 * reply replaces the path in userPortrait and redraws the portrait. An updateUserinfo reply copies
 * the form fields and that path into the shared user object, broadcasts action_message_login,
 * returns result 222 and closes. Camera and gallery results arrive in onActivityResult, where
 * codes 1002 and 1003 lead to an upload.
 */
package com.tornevel.ticket.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProvider;

import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.bean.BaseObserver;
import com.tornevel.ticket.common.bean.HttpDataResult;
import com.tornevel.ticket.common.dialog.PictureChoosePopupWindow;
import com.tornevel.ticket.common.utils.ImageUtils;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.databinding.ActivityAccountInfoBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.my.model.AccountInfoViewModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 个人信息
 */
@SuppressWarnings("ConstantConditions")
public class AccountInfoActivity extends BaseActivity implements View.OnClickListener {

    //View Model
    private AccountInfoViewModel viewModel;
    private ActivityAccountInfoBinding binding;
    private PictureChoosePopupWindow pictureChoosePopupWindow;

    /**
     * Current user taken from the app context. When it is null, the form is left blank.
     */
    private User user = null;
    /**
     * Sex sent on save. It starts empty and is then set from the user or from the radio views'
     * tags.
     */
    private String sex = "";
    /**
     * Portrait path sent on save. It starts as the user's stored path and is replaced by the path
     * from each upload reply.
     */
    private String userPortrait;
    /**
     * Options shared by both portrait loads: center-cropped, with the same drawable shown while
     * loading and on failure.
     */
    private ImageOptions.Builder builder;

    @Override
    public View getContentView(View contentView){
        binding = ActivityAccountInfoBinding.bind(contentView);
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置页面
        setContentView(R.layout.activity_account_info, 1);

        user = TornevelContext.getInstance().getCurrentUser();

        // init must come before initData, because initData uses builder to load the portrait.
        init();
        initData();
    }

    private void init() {
        builder = new ImageOptions.Builder();
        builder.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
        builder.setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP);
        builder.setLoadingDrawableId(R.mipmap.icon_fragment_my_13);
        builder.setFailureDrawableId(R.mipmap.icon_fragment_my_13);
        // ViewModelProvider returns the same view model for this activity across configuration
        // changes.
        viewModel = new ViewModelProvider(this).get(AccountInfoViewModel.class);
        viewModel.getLiveData().observe(this, new BaseObserver(this) {
            @Override
            public void onHttpChanged(String method, HttpDataResult dataResult) {
                // Cast without a check. The uploadFile branch reads this object, while the
                // updateUserinfo branch ignores it.
                JSONObject jsonObject = (JSONObject) dataResult.getObj();
                try {
                    if("updateUserinfo".equals(method)){
                        WinToast.toast(context, R.string.activity_add_or_edit_customer_7);
                        //刷新用户
                        user.setUserSex(sex);
                        // The shared user changes only in this branch, so it is updated only once
                        // the save reply arrives.
                        user.setUserRealName(binding.userRealName.getText().toString());
                        user.setUserAddress(binding.userAddress.getText().toString());
                        user.setUserPortrait(userPortrait);

                        //发送广播
                        Intent intent = new Intent();
                        // Sends the action_message_login broadcast so that listeners can pick up
                        // the changed user; setResult(222) gives the caller the same signal.
                        intent.setAction("action_message_login");
                        sendBroadcast(intent);
                        setResult(222);
                        context.finish();
                    }else if("uploadFile".equals(method)){
                        // Only the first uploaded file is used. For example,
                        // {"result":[{"filePath":"a.jpg"}]} sets userPortrait to a.jpg. An empty
                        // or missing array throws JSONException, which is handled below.
                        JSONArray array = jsonObject.getJSONArray("result");
                        jsonObject = array.getJSONObject(0);
                        userPortrait = jsonObject.getString("filePath");
                        x.image().bind(binding.userPortrait, ImageUtils.getImageUrl(userPortrait), builder.build());
                    }
                } catch (JSONException e) {
                    // On a malformed reply, the error toast shows and the portrait path keeps its
                    // previous value.
                    e.printStackTrace();
                    WinToast.toast(context, R.string.system_reponse_data_error);
                }
            }
        });
    }

    private void initData() {
        setTitle(getResources().getString(R.string.activity_account_info_0));
        binding.sexMan.setOnClickListener(this);
        binding.sexWoman.setOnClickListener(this);
        binding.btnSave.setOnClickListener(this);
        binding.btnChangePhone.setOnClickListener(this);
        binding.userPortrait.setOnClickListener(this);

        //获取用户信息
        if(user != null){
            binding.userName.setText(user.getUserName());
            binding.userMobile.setText(user.getUserMobile());
            binding.userRealName.setText(user.getUserRealName());
            binding.userAddress.setText(user.getUserAddress());

            //性别
            sex = user.getUserSex();
            // Anything other than "女", including null or empty, is shown and sent as "男".
            if("女".equals(sex)){
                binding.sexMan.setImageResource(R.mipmap.icon_radio_unchecked_1);
                binding.sexWoman.setImageResource(R.mipmap.icon_radio_checked_1);
            }else{
                sex = "男";
                binding.sexMan.setImageResource(R.mipmap.icon_radio_checked_1);
                binding.sexWoman.setImageResource(R.mipmap.icon_radio_unchecked_1);
            }

            //图片
            userPortrait = user.getUserPortrait();
            // Loaded with the shared options, so the placeholder shows while the image loads or if
            // the load fails.
            x.image().bind(binding.userPortrait, ImageUtils.getImageUrl(userPortrait), builder.build());
        }
    }

    @Override
    public void onClick(View v) {
        // The sex radios take their value from view tags, while initData uses the literals 男 and
        // 女. The tags need to hold those same strings for both paths to send the same values.
        int id = v.getId();
        // The address is the only field checked before saving; an empty real name is sent as it
        // is.
        if(id == R.id.btn_save){
            //保存
            if(TextUtils.isEmpty(binding.userAddress.getText().toString())){
                binding.userAddress.requestFocus();
                WinToast.toast(context, R.string.activity_account_info_5_tips);
            }else{
                // The fourth argument is always an empty string. userPortrait is the last uploaded
                // path, or else the user's stored one.
                viewModel.updateUserinfo(user.getToken(), binding.userRealName.getText().toString(), sex, "", binding.userAddress.getText().toString(), userPortrait);
            }
        }else if(id == R.id.sex_man){
            //男
            sex = binding.sexMan.getTag().toString();
            binding.sexMan.setImageResource(R.mipmap.icon_radio_checked_1);
            binding.sexWoman.setImageResource(R.mipmap.icon_radio_unchecked_1);
        }else if(id == R.id.sex_woman){
            //女
            sex = binding.sexWoman.getTag().toString();
            binding.sexMan.setImageResource(R.mipmap.icon_radio_unchecked_1);
            binding.sexWoman.setImageResource(R.mipmap.icon_radio_checked_1);
        }else if(id == R.id.btn_change_phone){
            //修改手机号码
            startActivity(new Intent(context, ChangePhoneActivity.class));
        }else if(id == R.id.userPortrait){
            // Created once and reused, so the capture file list it keeps is still there when
            // onActivityResult runs.
            if(pictureChoosePopupWindow == null){
                pictureChoosePopupWindow = new PictureChoosePopupWindow(this);
            }
            pictureChoosePopupWindow.setTitle("选择图片");
            pictureChoosePopupWindow.showPopupWindow(getMenu());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request codes other than 1002 and 1003 are ignored.
        switch (requestCode){
            case 1002:
                //拍照
                if (resultCode == RESULT_OK){
                    // The popup holds the captured file list. It is missing when the activity was
                    // recreated while the camera was open.
                    List<String> list = pictureChoosePopupWindow != null ? pictureChoosePopupWindow.getTakePictureFileList() : null;
                    // A successful capture that yields no file list shows the failure toast
                    // instead of uploading.
                    if(list != null && list.size() > 0){
                        viewModel.uploadFile(user.getToken(), list);
                    }else{
                        WinToast.toast(AccountInfoActivity.this, "获取图片失败!");
                    }
                }
                break;

            case 1003:
                //选择图片
                if (data != null){
                    // A cancelled selection returns null data and is ignored.
                    final ArrayList<String> list = data.getStringArrayListExtra("data");
                    if(list != null && list.size() > 0){
                        // At most nine pictures go up in one call. For example, choosing ten shows
                        // the limit toast and uploads none.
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
