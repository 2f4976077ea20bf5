/*
 * Changes the signed-in user's phone number in two steps: first request an SMS code for the typed
 * number, then submit the number with that code. Both requests go through ChangePhoneViewModel,
 * and their replies reach one observer keyed by method tag. A getCaptcha reply starts a 120-second
 * countdown driven by handler messages. While time is above zero, further code requests are
 * ignored. An updateUserPhone reply stores submittedPhone on the shared user, returns result 222
 * and closes.
 */
package com.tornevel.ticket.my.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.bean.BaseObserver;
import com.tornevel.ticket.common.bean.HttpDataResult;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.databinding.ActivityChangePhoneBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.my.model.ChangePhoneViewModel;

import org.json.JSONObject;

/**
 * 修改手机号码
 */
@SuppressWarnings("ConstantConditions")
public class ChangePhoneActivity extends BaseActivity implements View.OnClickListener {

    //View Model
    private ChangePhoneViewModel viewModel;
    private ActivityChangePhoneBinding binding;

    private User user = null;
    /**
     * Seconds left on the countdown; 0 means a new code may be requested.
     */
    int time =0;
    /**
     * Number sent with the latest update request.
     */
    private String submittedPhone = null;

    @Override
    public View getContentView(View contentView){
        binding = ActivityChangePhoneBinding.bind(contentView);
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置页面
        setContentView(R.layout.activity_change_phone, 1);

        user = TornevelContext.getInstance().getCurrentUser();

        init();
        initData();
    }

    private void init() {
        viewModel = new ViewModelProvider(this).get(ChangePhoneViewModel.class);
        viewModel.getLiveData().observe(this, new BaseObserver(this) {
            @Override
            public void onHttpChanged(String method, HttpDataResult dataResult) {
                JSONObject jsonObject = (JSONObject) dataResult.getObj();
                if("updateUserPhone".equals(method)){
                    WinToast.toast(context, R.string.activity_add_or_edit_customer_7);
                    // The local user takes the number that was sent with the request.
                    user.setUserMobile(submittedPhone);
                    setResult(222);
                    context.finish();
                }else if("getCaptcha".equals(method)){
                    // Restarts the countdown. Removing any pending message 1 first stops a second
                    // tick chain, which would otherwise count down twice as fast.
                    time = 120;
                    handler.removeMessages(1);
                    handler.sendEmptyMessage(1);
                    WinToast.toast(context, R.string.send_verification_code_success);
                }
            }
        });
    }

    private void initData() {
        setTitle(getResources().getString(R.string.activity_change_phone_0));
        binding.btnSave.setOnClickListener(this);
        binding.sendMessage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.send_message){
            // While the countdown runs, taps are ignored without any message.
            if(time == 0){
                String phone = binding.phone.getText().toString();
                if (TextUtils.isEmpty(phone) || !checkPhoneNumber(phone)){
                    binding.phone.requestFocus();
                    WinToast.toast(context, R.string.register_phone_tip);
                }else{
                    viewModel.getCaptcha(binding.phone.getText().toString());
                }
            }
        }else if(id == R.id.btn_save){
            //保存
            String phone = binding.phone.getText().toString();
            if (TextUtils.isEmpty(phone) || !checkPhoneNumber(phone)){
                binding.phone.requestFocus();
                WinToast.toast(context, R.string.register_phone_tip);
            }else {
                if(TextUtils.isEmpty(binding.smscode.getText().toString())){
                    binding.smscode.requestFocus();
                    WinToast.toast(context, R.string.verification_code_empty);
                }else{
                    // Saved here so that the reply stores the number that was actually sent, even
                    // if the field is edited while the request is pending.
                    submittedPhone = binding.phone.getText().toString();
                    viewModel.updateUserPhone(user.getToken(), submittedPhone, "2", "0",
                            user.getUserId(), binding.smscode.getText().toString(), user.getUserRealName());
                }
            }
        }
    }

    //验证码倒计时
    private Handler handler = new Handler(){
        // Each tick shows the seconds left, decrements time and schedules the next tick one second
        // later. For example, time=120 shows "120秒后重发". After 120 ticks time reaches 0, and the
        // tick after that restores the send label.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(time > 0){
                binding.sendMessage.setText(time+"秒后重发");
                time--;
                handler.sendEmptyMessageDelayed(1, 1000);
            }else if(time == 0){
                binding.sendMessage.setText(R.string.send_verification_code);
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Drops pending ticks so that none run against the binding after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
