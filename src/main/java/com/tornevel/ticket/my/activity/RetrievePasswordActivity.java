/*
 * Drives a password-reset screen where the user enters a phone number, asks for a verification
 * code, then submits the code with a new password typed twice. Taps go through onClick, which
 * checks the fields and calls the view model. Results of both requests come back through one
 * LiveData observer, told apart by the method name. A successful code request starts a 120-second
 * countdown held in time and advanced by the Handler one message per second. A successful reset
 * sets result 222 and closes the screen, and both password fields are cut to maxLen characters as
 * the user types.
 */
package com.tornevel.ticket.my.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.tornevel.ticket.R;
import com.tornevel.ticket.common.bean.BaseObserver;
import com.tornevel.ticket.common.bean.HttpDataResult;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.databinding.ActivityRetrievePasswordBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.my.model.RetrievePasswordViewModel;

import org.json.JSONObject;

public class RetrievePasswordActivity extends BaseActivity implements View.OnClickListener {
    private RetrievePasswordViewModel viewModel;
    private ActivityRetrievePasswordBinding binding;
    /**
     * Upper length for both new-password fields; the two text watchers trim anything longer to
     * this many characters.
     */
    private int maxLen = 18;
    //倒计时
    int time = 0;
    /**
     * Each message shows the remaining seconds on the send button, decrements time and posts the
     * next message one second later. Once time is 0, the next message restores the label and posts
     * nothing. Example: time 120 shows "120秒后重发" and leaves 119; the message that finds time at 0
     * comes 120 seconds after the first and ends the loop.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (time > 0) {
                binding.sendMessage.setText(time + "秒后重发");
                time--;
                // Reposting from inside the handler keeps exactly one message pending while
                // counting down, which is what onClick tests with hasMessages(1).
                handler.sendEmptyMessageDelayed(1, 1000);
            } else if (time == 0) {
                binding.sendMessage.setText(R.string.send_verification_code);
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Drops any pending countdown message so the handler cannot update binding after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public View getContentView(View contentView) {
        // Stores the binding that the handler, the watchers and onClick all read.
        binding = ActivityRetrievePasswordBinding.bind(contentView);
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before init and initData, which both use binding.
        setContentView(R.layout.activity_retrieve_password, 1);
        init();
        initData();
    }

    private void init() {
        // The view model is scoped to this activity, and its single LiveData carries the results
        // of both getCaptcha and resetPassword.
        viewModel = new ViewModelProvider(this).get(RetrievePasswordViewModel.class);
        viewModel.getLiveData().observe(this, new BaseObserver(this) {
            @Override
            public void onHttpChanged(String method, HttpDataResult httpDataResult) {
                JSONObject object = (JSONObject) httpDataResult.getObj();
                if ("resetPassword".equals(method)) {
                    WinToast.toast(RetrievePasswordActivity.this.context, R.string.activity_add_or_edit_customer_7);
                    // Hands result code 222 back to the activity that started this one before
                    // closing.
                    setResult(222);
                    RetrievePasswordActivity.this.context.finish();
                }else if ("getCaptcha".equals(method)){
                    // Sets the countdown and posts an immediate message, so the button shows 120
                    // at once rather than after a one-second wait.
                    time = 120;
                    handler.sendEmptyMessage(1);
                    WinToast.toast(RetrievePasswordActivity.this.context, R.string.send_verification_code_success);
                }
            }
        });
    }

    private void initData() {
        setTitle("忘记密码");
        binding.btnSave.setOnClickListener(this);
        binding.newPassword1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Editable editable = binding.newPassword1.getText();
                // Example: pasting into 18 characters makes 19 with the cursor at 19. The text is
                // cut to its first 18 characters and the cursor is clamped from 19 to 18.
                if (editable.length() > maxLen) {
                    // 获取光标位置。返回选定区域结束位置字符编号
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String newStr = editable.toString().substring(0, maxLen);
                    // setText fires this watcher again, but the new text is no longer than maxLen,
                    // so the nested call changes nothing.
                    binding.newPassword1.setText(newStr);
                    // Read again because setText gives the field a new Editable; the cursor must
                    // be set on the one now shown.
                    editable = binding.newPassword1.getText();
                    // 新字符串长度
                    int newLen = editable.length();
                    // Keeps the old cursor position when it is still inside the shortened text,
                    // otherwise moves it to the end.
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    // 设置新光标所在位置
                    Selection.setSelection(editable, selEndIndex);

                    WinToast.toast(context, R.string.login_password_hint);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        binding.newPassword2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Editable editable = binding.newPassword2.getText();
                // Same trimming as the first password field, with its own toast.
                if (editable.length() > maxLen) {
                    // 获取光标位置。返回选定区域结束位置字符编号
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String newStr = editable.toString().substring(0, maxLen);
                    binding.newPassword2.setText(newStr);
                    editable = binding.newPassword2.getText();
                    // 新字符串长度
                    int newLen = editable.length();
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    // 设置新光标所在位置
                    Selection.setSelection(editable, selEndIndex);
                    WinToast.toast(context, R.string.register_repassword_hint);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        binding.sendMessage.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int vid = view.getId();
        // The send-code branch runs its checks only when no countdown is active.
        if (vid == R.id.send_message) {
            // A request is sent only when time is 0 and no countdown message is pending, so taps
            // during the countdown send no new request.
            if (time == 0 && !handler.hasMessages(1)) {
                String phone = binding.phone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    binding.phone.requestFocus();
                    WinToast.toast(context, R.string.register_phone_tip);
                    return;
                }
                // Empty and badly formed numbers get the same focus and toast; checkPhoneNumber
                // decides the format.
                if (!checkPhoneNumber(phone)) {
                    binding.phone.requestFocus();
                    WinToast.toast(context, R.string.register_phone_tip);
                    return;
                }
                viewModel.getCaptcha(binding.phone.getText().toString());
            }
        } else if (vid == R.id.btn_save) {
            // Checks run in order: phone, code, first password, match. The first failure focuses
            // its field where it can, shows a toast and returns without sending.
            String phone = binding.phone.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                binding.phone.requestFocus();
                WinToast.toast(context, R.string.register_phone_tip);
                return;
            }
            if (!checkPhoneNumber(phone)) {
                binding.phone.requestFocus();
                WinToast.toast(context, R.string.register_phone_tip);
                return;
            }
            if (TextUtils.isEmpty(binding.smscode.getText().toString())){
                binding.smscode.requestFocus();
                WinToast.toast(context, R.string.verification_code_empty);
                return;
            }

            String newPwd1 = binding.newPassword1.getText().toString();
            if (newPwd1.length() == 0) {
                binding.newPassword1.requestFocus();
                WinToast.toast(context, R.string.login_password_new_hint);
                return;
            }
            String newPwd2 = binding.newPassword2.getText().toString();
            // An empty second password against a non-empty first one fails here as a mismatch;
            // this case moves no focus.
            if (!newPwd1.equals(newPwd2)) {
                WinToast.toast(context, R.string.register_password_not_same);
                return;
            }
            // Both password fields are sent as typed, already checked to be equal.
            viewModel.resetPassword(binding.phone.getText().toString(), binding.smscode.getText().toString(),
                    binding.newPassword1.getText().toString(), binding.newPassword2.getText().toString());

        }
    }
}
