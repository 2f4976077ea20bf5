/*
 * Lets the logged-in user change their password. The form is pre-filled with the account mobile.
 * The old password must be entered and the two new entries must be non-empty and equal before
 * ModifyPasswordViewModel is asked to change it with the user's token. When the view model reports
 * a "changePassword" result, the screen shows a toast, sets result code 222 and closes.
 */
package com.tornevel.ticket.my.activity;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.bean.BaseObserver;
import com.tornevel.ticket.common.bean.HttpDataResult;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.databinding.ActivityModifyPasswordBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.my.model.ModifyPasswordViewModel;

import org.json.JSONObject;

public class ModifyPasswordActivity extends BaseActivity implements View.OnClickListener {

    private ActivityModifyPasswordBinding binding;
    private ModifyPasswordViewModel viewModel;
    private User user;
    @Override
    public View getContentView(View view) {
        binding = ActivityModifyPasswordBinding.bind(view);
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password,1);
        // The user is read once and supplies both the pre-filled mobile number and the token for
        // the request.
        user = TornevelContext.getInstance().getCurrentUser();
        init();
        initData();
    }

    private void init() {
        viewModel = new ViewModelProvider(this).get(ModifyPasswordViewModel.class);
        viewModel.getLiveData().observe(this, new BaseObserver(this) {
            @Override
            public void onHttpChanged(String flag, HttpDataResult result) {
                JSONObject json = (JSONObject) result.getObj();
                if("changePassword".equals(flag)){
                    WinToast.toast(ModifyPasswordActivity.this.context, R.string.activity_add_or_edit_customer_7);
                    // Result code 222 tells the calling screen that the change went through before
                    // this one finishes.
                    ModifyPasswordActivity.this.setResult(222);
                    ModifyPasswordActivity.this.context.finish();
                }
            }
        });
        binding.inputPhone.setText(user.getUserMobile());
    }

    private void initData(){
        setTitle(getResources().getString(R.string.activity_modify_password_0));

        binding.btnSave.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_save:{
                    // Checks run in order: old password, then first new password, then match. Each
                    // failure focuses the field or toasts, and returns before any request.
                    if(binding.oldPassword.getText().toString().length()==0){
                        binding.oldPassword.requestFocus();
                        WinToast.toast(context, R.string.login_password_empty);
                        return;
                    }
                    String pw1 = binding.newPassword1.getText().toString();
                    if(pw1.length() == 0){
                        binding.newPassword1.requestFocus();
                        WinToast.toast(context,R.string.login_password_new_hint);
                        return;
                    }
                    // Differing entries such as "abc1" and "abc2" show the not-same toast and
                    // stop.
                    if(!pw1.equals(binding.newPassword2.getText().toString())) {
                        WinToast.toast(context,R.string.register_password_not_same);
                        return;
                    }
                    // The old password, the new one and its confirmation are all sent, together
                    // with the user's token.
                    viewModel.changePassword(user.getToken(),binding.oldPassword.getText().toString(),binding.newPassword1.getText().toString(),binding.newPassword2.getText().toString());
            }
            break;
        }
    }

}
