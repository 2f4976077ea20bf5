/*
 * Resets a forgotten password in two steps on one screen, with the current step tracked in step.
 * In step 1 the button checks the phone number and asks the server for a verification code. On
 * success it swaps the first panel for the second, shows the masked number and sets step to 2. In
 * step 2 the same button checks both new passwords and the code, then posts the reset and closes
 * the screen when the server reports status "0". Two text watchers keep each password field at
 * most maxLen characters while typing.
 */
package com.tornevel.ticket.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.common.dialog.LoadingDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;

/**
 * 重置密码界面
 *
 */
public class TornevelForgotPasswordActivity extends TornevelBaseActivity {

    private TextView btn;
    private EditText phone;
    private EditText newPassword1;
    private EditText newPassword2;
    private EditText smscode;
    private LinearLayout one_step;
    private LinearLayout two_step;
    private TextView phone_tips;
    /**
     * Starts at 1 before a code has been sent and becomes 2 afterwards. Only the step 1 success
     * callback moves it forward, and nothing moves it back.
     */
    int step = 1;
    private int psLen = 11;
    /**
     * Upper bound enforced by the password watchers. The step 2 check separately requires at least
     * 6 characters after trimming.
     */
    private int maxLen = 18;

    /**
     * Launches this screen from the given activity with no extras.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, TornevelForgotPasswordActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password,true);
        setTitle(getResources().getString(R.string.activity_forgot_password_title));
        // init must run first because initData attaches listeners to the views it looks up.
        init();
        initData();
    }

    private void init() {
        one_step = (LinearLayout) findView(R.id.one_step);
        two_step = (LinearLayout) findView(R.id.two_step);
        phone = (EditText) findView(R.id.phone);
        newPassword1 = (EditText) findView(R.id.newPassword1);
        newPassword2 = (EditText) findView(R.id.newPassword2);
        smscode = (EditText) findView(R.id.smscode);
        btn = (TextView) findView(R.id.btn);
        phone_tips = (TextView) findView(R.id.phone_tips);
    }

    private void initData() {
        /** 密码输入框文字长度监听 **/
        newPassword1.addTextChangedListener(new TextWatcher() {

            // Cursor position saved before truncating so it can be restored afterwards.
            int selectionEnd;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                Editable editable = newPassword1.getText();
                int len = editable.length();
                // Cuts anything past maxLen: pasting 20 characters keeps the first 18 and shows
                // the password hint.
                if (len > maxLen) {
                    selectionEnd = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    //截取新字符串
                    String newStr = str.substring(0, maxLen);
                    // setText fires this watcher again, but the text is then 18 characters long
                    // and the branch is skipped, so it recurses only once.
                    newPassword1.setText(newStr);
                    editable = newPassword1.getText();

                    //新字符串的长度
                    int newLen = editable.length();
                    //旧光标位置超过字符串长度
                    if (selectionEnd > newLen) {
                        // Clamps the old cursor: a cursor at 20 after a paste moves to 18, the end
                        // of the cut text.
                        selectionEnd = editable.length();
                    }
                    //设置新光标所在的位置
                    Selection.setSelection(editable, selectionEnd);
                    WinToast.toast(TornevelForgotPasswordActivity.this, R.string.login_password_hint);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        /** 密码输入框文字长度监听 **/
        newPassword2.addTextChangedListener(new TextWatcher() {

            // Uses the same truncation as the first password field, with the repeat-password hint
            // as the toast.
            int selectionEnd;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                Editable editable = newPassword2.getText();
                int len = editable.length();
                if (len > maxLen) {
                    selectionEnd = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    //截取新字符串
                    String newStr = str.substring(0, maxLen);
                    newPassword2.setText(newStr);
                    editable = newPassword2.getText();

                    //新字符串的长度
                    int newLen = editable.length();
                    //旧光标位置超过字符串长度
                    if (selectionEnd > newLen) {
                        selectionEnd = editable.length();
                    }
                    //设置新光标所在的位置
                    Selection.setSelection(editable, selectionEnd);
                    WinToast.toast(TornevelForgotPasswordActivity.this, R.string.register_repassword_hint);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The one button serves both steps, and step decides which request it sends.
                if (step == 1) {
                    String phoneNum = TornevelForgotPasswordActivity.this.phone.getText().toString();
                    // Stops here if the number is empty or is not 11 digits starting with 1.
                    if (TextUtils.isEmpty(phoneNum) || !checkPhoneNumber(phoneNum)) {
                        TornevelForgotPasswordActivity.this.phone.requestFocus();
                        WinToast.toast(TornevelForgotPasswordActivity.this, R.string.register_phone_tip);
                        return;
                    }
                    LoadingDialog.showProgressDialog(TornevelForgotPasswordActivity.this);
                    HttpManager.UserHttp().getCaptcha(phoneNum, "1", "0",
                            new ResultCallback(TornevelForgotPasswordActivity.this) {


                                @Override
                                public void onSuccess(JSONObject data) {
                                    LoadingDialog.dismissProgressDialog();
                                    if (data != null) {
                                        try {
                                            // Only a status of "0" advances to step 2. Otherwise
                                            // the server's errorMsg is shown and the screen stays
                                            // on step 1.
                                            if (data.getString("status").equals("0")) {
                                                WinToast.toast(TornevelForgotPasswordActivity.this, R.string.send_verification_code_success);
                                                one_step.setVisibility(View.GONE);
                                                two_step.setVisibility(View.VISIBLE);
                                                // Shows only the last three digits behind eight
                                                // stars, so 10000000123 becomes ********123.
                                                // checkPhoneNumber guarantees 11 characters, so
                                                // substring always has three to take.
                                                phone_tips.setText("********" + phoneNum.substring(phoneNum.length() - 3));
                                                step = 2;
                                            } else {
                                                WinToast.toast(TornevelForgotPasswordActivity.this, data.getString("errorMsg"));
                                            }
                                        } catch (Exception e) {
                                            // JSON errors such as a missing status key end here.
                                            WinToast.toast(TornevelForgotPasswordActivity.this, R.string.system_reponse_data_error);
                                            e.printStackTrace();
                                        }
                                    } else {
                                        WinToast.toast(TornevelForgotPasswordActivity.this, R.string.system_reponse_data_error);
                                    }
                                }


                                @Override
                                public void onCancelled(CancelledException arg0) {


                                }


                                @Override
                                public void onFinished() {

                                }
                            });
                } else if (step == 2) {
                    // Both entries are trimmed, so the equality check compares the trimmed
                    // values.
                    String newPassword1Str = newPassword1.getText().toString().trim();
                    // Fewer than 6 characters after trimming is rejected before the two entries
                    // are compared.
                    if (newPassword1Str.length() < 6) {
                        newPassword1.requestFocus();
                        WinToast.toast(TornevelForgotPasswordActivity.this, R.string.login_password_hint);
                        return;
                    }

                    String newPassword2Str = newPassword2.getText().toString().trim();
                    if (!newPassword1Str.equals(newPassword2Str)) {
                        newPassword2.requestFocus();
                        WinToast.toast(TornevelForgotPasswordActivity.this, R.string.register_password_not_same);
                        return;
                    }

                    // The code is not trimmed, so a code made only of spaces passes this check and
                    // is sent to the server.
                    String smsStr = smscode.getText().toString();
                    if (TextUtils.isEmpty(smsStr)) {
                        smscode.requestFocus();
                        WinToast.toast(TornevelForgotPasswordActivity.this, R.string.verification_code_empty);
                        return;
                    }

                    LoadingDialog.showProgressDialog(TornevelForgotPasswordActivity.this);
                    // The phone number is read from its field again rather than kept from step 1,
                    // so the server receives whatever text is in that field now.
                    HttpManager.UserHttp().resetPassword(phone.getText().toString(),
                            smsStr, newPassword1Str, newPassword2Str, new ResultCallback(
                                    TornevelForgotPasswordActivity.this) {


                                @Override
                                public void onSuccess(JSONObject data) {
                                    LoadingDialog.dismissProgressDialog();
                                    if (data != null) {
                                        try {
                                            if (data.getString("status").equals("0")) {
                                                WinToast.toast(TornevelForgotPasswordActivity.this, R.string.set_password_success);
                                                // Closes only after the server reports status "0";
                                                // otherwise the entered values stay for another try.
                                                finish();
                                            } else {
                                                WinToast.toast(TornevelForgotPasswordActivity.this, data.getString("errorMsg"));
                                            }
                                        } catch (Exception e) {
                                            WinToast.toast(TornevelForgotPasswordActivity.this, R.string.system_reponse_data_error);
                                            e.printStackTrace();
                                        }
                                    } else {
                                        WinToast.toast(TornevelForgotPasswordActivity.this, R.string.system_reponse_data_error);
                                    }
                                }

                                @Override
                                public void onFinished() {

                                }

                                @Override
                                public void onCancelled(CancelledException arg0) {

                                }
                            });
                }
            }
        });
    }



    /**
     * 检验是否是手机号
     * 是：true  否：false
     *
     * @param phone 手机号
     * @return Boolean
     */
    public static boolean checkPhoneNumber(String phone) {
        // Matches the whole string as 1 followed by exactly ten digits, 11 characters in all.
        // "10000000123" matches, while "1000000012" and "20000000123" do not. A null argument
        // makes Pattern.matcher throw NullPointerException, which is why onClick checks for empty
        // text first.
        Pattern pattern = Pattern.compile("^1[0-9]{10}$");
        Matcher matcher = pattern.matcher(phone);
        return matcher.matches();
    }
}
