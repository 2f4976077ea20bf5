/*
 * Runs a three-step registration: phone number entry, SMS code check, then password setting and
 * account creation. One button drives every step, and the step field decides what it does. Step
 * moves from 1 to 2 after a local phone format check, and from 2 to 3 only when the server accepts
 * the code. A separate send button requests the code and starts a Handler countdown; the handler
 * and the button's guard share the time field. While typing, text watchers cap the phone at psLen
 * and both password fields at maxLen. A successful account creation finishes the activity.
 */
package com.tornevel.ticket.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tornevel.ticket.TornevelApplication;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.dialog.LoadingDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.user.view.TrigonView;

import java.util.regex.Pattern;

import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * 注册界面
 *
 */
public class TornevelRegisterActivity extends TornevelBaseActivity implements View.OnClickListener{

    /**
     * 点击按钮
     */
    private TextView btn;

    /**
     * 第一步
     */
    private LinearLayout one_step;

    /**
     * 手机号码
     */
    private EditText input_phone;

    /**
     * 第二步
     */
    private LinearLayout two_step;

    /**
     * 验证码
     */
    private EditText input_message;

    /**
     * 发送验证码
     */
    private TextView send_message;

    /**
     * 第三步
     */
    private LinearLayout three_step;

    /**
     * 密码
     */
    private EditText password;

    /**
     * 确定密码
     */
    private EditText re_password;

    /**
     * 推荐人手机号码
     */
    private EditText other_phone;

    private LinearLayout tips_layout;

    /**
     * 复选框
     */
    private CheckBox is_check;

    /**
     * Step-indicator backgrounds; the button handler recolours them as each step is entered.
     */
    private RelativeLayout one_bg, two_bg, three_bg, two_bg_3;

    /**
     * Triangle pieces of the step indicator, recoloured through setBgColor as steps advance.
     */
    private TrigonView two_bg_1, two_bg_2;

    /**
     * Current step, 1 to 3; it only ever increases, so the user cannot go back to an earlier step
     * on this screen.
     */
    int step = 1;

    /**
     * Gives access to the location client started in onCreate and to the longitude and latitude
     * sent with createUser.
     */
    private TornevelApplication application;

    /**
     * Typing cap for the phone field, equal to the 11 characters that checkPhoneNumber requires.
     */
    private int psLen = 11;

    /**
     * Typing cap shared by the password and confirmation fields.
     */
    private int maxLen = 18;

    /**
     * 验证码发送间隔
     */
    int time = 0;

    /**
     * Each message shows the remaining seconds, decrements time and schedules itself again one
     * second later. When it finds time at 0 it restores the send label and stops. Example: after
     * time is set to 120 the label shows 120 down to 1 over about two minutes, then the next
     * message sees 0 and resets the text. The message's what value is not checked.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (time > 0) {
                send_message.setText(time + "秒后重发");
                time--;
                handler.sendEmptyMessageDelayed(1, 1000);
            }else if(time == 0){
                send_message.setText(R.string.send_verification_code);
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Clearing pending messages stops the countdown from updating views after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 启动注册界面
     */
    public static void start(Activity mActivity){
        Intent intent = new Intent();
        intent.setClass(mActivity,TornevelRegisterActivity.class);
        mActivity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_tornevel,true);
        setTitle("注册");

        application = (TornevelApplication)getApplication();
        // Starting location updates here gives the client time to obtain coordinates before step 3
        // reads them from the application.
        if (application.mLocationClient != null) {
            application.mLocationClient.start();
        }
        btn = (TextView)findView(R.id.btn);
        one_step = (LinearLayout)findView(R.id.one_step);
        input_phone = (EditText)findView(R.id.input_phone);
        two_step = (LinearLayout)findView(R.id.two_step);
        input_message = (EditText)findView(R.id.input_message);
        send_message = (TextView)findView(R.id.send_message);
        three_step = (LinearLayout)findView(R.id.three_step);
        password = (EditText)findView(R.id.password);
        re_password = (EditText)findView(R.id.re_password);
        other_phone = (EditText)findView(R.id.other_phone);
        tips_layout = (LinearLayout)findView(R.id.tips_layout);
        is_check = (CheckBox)findView(R.id.is_check);
        one_bg = (RelativeLayout)findView(R.id.one_bg);
        two_bg = (RelativeLayout)findView(R.id.two_bg);
        three_bg = (RelativeLayout)findView(R.id.three_bg);
        two_bg_1 = (TrigonView)findView(R.id.two_bg_1);
        two_bg_2 = (TrigonView)findView(R.id.two_bg_2);
        two_bg_3 = (RelativeLayout)findView(R.id.two_bg_3);
        // The three watchers use the same pattern. If the text is longer than the cap, they cut it
        // to the cap, set it back, restore the cursor clamped to the new length, and show a tip.
        // Setting the text fires onTextChanged again, but the length is now within the cap, so it
        // stops after one extra pass. Example: pasting 13 digits with the cursor at 13 leaves the
        // first 11 digits and the cursor at 11.
        input_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Editable etdb = input_phone.getText();
                if (etdb.length() > psLen) {
                    // The cursor is read before setText, because replacing the text moves the
                    // selection.
                    int index = Selection.getSelectionEnd(etdb);
                    String newstr = etdb.toString().substring(0, psLen);
                    input_phone.setText(newstr);
                    etdb = input_phone.getText();
                    int newLen = etdb.length();
                    // The old cursor can lie past the cut-off; clamping keeps setSelection inside
                    // the text.
                    if (index > newLen) {
                        index = etdb.length();
                    }
                    Selection.setSelection(etdb, index);
                    WinToast.toast(TornevelRegisterActivity.this, R.string.register_phone_tip);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same truncation as the phone field, using maxLen and the password hint.
        password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Editable etdb = password.getText();
                if (etdb.length() > maxLen) {
                    int index = Selection.getSelectionEnd(etdb);
                    String newstr = etdb.toString().substring(0, maxLen);
                    password.setText(newstr);
                    etdb = password.getText();
                    int newLen = etdb.length();
                    if (index > newLen) {
                        index = etdb.length();
                    }
                    Selection.setSelection(etdb, index);
                    WinToast.toast(TornevelRegisterActivity.this, R.string.login_password_hint);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same truncation for the confirmation field, with its own hint.
        re_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Editable etdb = re_password.getText();
                if (etdb.length() > maxLen) {
                    int index = Selection.getSelectionEnd(etdb);
                    String newstr = etdb.toString().substring(0, maxLen);
                    re_password.setText(newstr);
                    etdb = re_password.getText();
                    int newLen = etdb.length();
                    if (index > newLen) {
                        index = etdb.length();
                    }
                    Selection.setSelection(etdb, index);
                    WinToast.toast(TornevelRegisterActivity.this, R.string.register_repassword_hint);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //添加监听
        btn.setOnClickListener(this);
        send_message.setOnClickListener(this);
    }

    /**
     * 简单判断手机号码格式是否正确
     */
    public static boolean checkPhoneNumber(String phoneNumber) {
        // Requires exactly 11 digits with a leading 1, so 10 or 12 digits, a leading 2, or any
        // non-digit fails. A null argument would throw in matcher, which is why the caller checks
        // for empty text first.
        if (!Pattern.compile("^1[0-9]{10}$").matcher(phoneNumber).matches()) {
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn://按钮
                if(step == 1){//第一页
                    String phone = input_phone.getText().toString();
                    // isEmpty runs first, so checkPhoneNumber never receives a null or empty
                    // string here.
                    if(TextUtils.isEmpty(phone) || !checkPhoneNumber(phone)){
                        input_phone.requestFocus();
                        WinToast.toast(TornevelRegisterActivity.this, R.string.register_phone_tip);
                        return;
                    }
                    // Moving to step 2 makes no server call; the code is requested separately
                    // through send_message.
                    step = 2;
                    one_step.setVisibility(View.GONE);
                    two_step.setVisibility(View.VISIBLE);
                    btn.setText(R.string.commit_verification_code);
                    one_bg.setBackgroundResource(R.drawable.bg_register_gray_left);
                    two_bg.setBackgroundResource(R.color.system_text_color);
                    // Colours the triangles between steps one and two to mark step two as current.
                    two_bg_1.setBgColor(getResources().getColor(R.color.system_text_color_2));
                    two_bg_2.setBgColor(getResources().getColor(R.color.system_text_color));
                }else if(step == 2){//第二页
                    final String code = input_message.getText().toString();
                    if(TextUtils.isEmpty(code)){
                        input_message.requestFocus();
                        WinToast.toast(TornevelRegisterActivity.this, R.string.verification_code_empty);
                        return;
                    }
                    //检查验证码
                    LoadingDialog.showProgressDialog(this);
                    // The phone number is read again from the now hidden first-step field rather
                    // than stored; its text is unchanged since step 1.
                    HttpManager.UserHttp().checkCaptcha(input_phone.getText().toString(), "0", "0", code, new ResultCallback(TornevelRegisterActivity.this) {

                        @Override
                        public void onFinished() {
                        }

                        @Override
                        public void onCancelled(Callback.CancelledException cex) {
                        }

                        @Override
                        public void onSuccess(JSONObject result) {
                            LoadingDialog.dismissProgressDialog();
                            if(result != null){
                                try {
                                    if(result.getString("status").equals("0")){
                                        // Step only advances when the server accepts the code; on
                                        // any failure it stays at 2 so the user can correct the
                                        // code and tap again.
                                        step = 3;
                                        two_step.setVisibility(View.GONE);
                                        three_step.setVisibility(View.VISIBLE);
                                        btn.setText(R.string.set_password);
                                        two_bg.setBackgroundResource(R.color.system_text_color_2);
                                        three_bg.setBackgroundResource(R.drawable.bg_register_blue_right);
                                        two_bg_2.setBgColor(getResources().getColor(R.color.system_text_color_2));
                                        two_bg_3.setBackgroundResource(R.color.system_text_color);
                                    }else{
                                        WinToast.toast(TornevelRegisterActivity.this, result.getString("errorMsg"));
                                    }
                                } catch (Exception e) {
                                    WinToast.toast(TornevelRegisterActivity.this, R.string.system_reponse_data_error);
                                    e.printStackTrace();
                                }
                            }else{
                                WinToast.toast(TornevelRegisterActivity.this, R.string.system_reponse_data_error);
                            }
                        }
                    });
                }else if(step == 3){//第三页
                    is_check.setChecked(true);
                    if(!is_check.isChecked()){
                        WinToast.toast(TornevelRegisterActivity.this, R.string.is_agree);
                        return;
                    }
                    // Both entries are trimmed before the comparison; the first also before the
                    // length check.
                    final String password_s = password.getText().toString().trim();
                    // The minimum of 6 applies after trimming, for example "  abc12 " becomes
                    // "abc12" (5 characters) and is rejected; the maximum of 18 is enforced while
                    // typing.
                    if(password_s.length()<6){
                        password.requestFocus();
                        WinToast.toast(TornevelRegisterActivity.this, R.string.login_password_hint);
                        return;
                    }
                    if(!password_s.equals(re_password.getText().toString().trim())){
                        WinToast.toast(TornevelRegisterActivity.this, R.string.register_password_not_same);
                        return;
                    }
                    LoadingDialog.showProgressDialog(this);
                    // Sends the trimmed password and confirmation, and the location
                    // read from the application at this moment.
                    HttpManager.UserHttp().createUser(input_phone.getText().toString(), password_s, re_password.getText().toString().trim(), application.getLongitude(), application.getLatitude(), new ResultCallback(TornevelRegisterActivity.this) {
                        @Override
                        public void onFinished() {
                        }

                        @Override
                        public void onCancelled(Callback.CancelledException cex) {
                        }

                        @Override
                        public void onSuccess(JSONObject result) {
                            // The dialog is closed before the body is checked, so it also closes
                            // when the reply is null or an error.
                            LoadingDialog.dismissProgressDialog();
                            if(result != null){
                                try {
                                    if(result.getString("status").equals("0")){
                                        WinToast.toast(TornevelRegisterActivity.this, R.string.register_success);
                                        // Finishing returns to the screen that called start; no
                                        // login or user state is stored here.
                                        finish();
                                    }else{
                                        WinToast.toast(TornevelRegisterActivity.this, result.getString("errorMsg"));
                                    }
                                } catch (Exception e) {
                                    WinToast.toast(TornevelRegisterActivity.this, R.string.system_reponse_data_error);
                                    e.printStackTrace();
                                }
                            }else{
                                WinToast.toast(TornevelRegisterActivity.this, R.string.system_reponse_data_error);
                            }
                        }
                    });
                }
                break;
            case R.id.send_message:
                // While the countdown runs (time above 0) a tap does nothing, which blocks
                // repeated code requests. The phone is sent as typed, without checkPhoneNumber.
                if(time == 0){
                    String phone = input_phone.getText().toString();
                    LoadingDialog.showProgressDialog(TornevelRegisterActivity.this);
                    HttpManager.UserHttp().getCaptcha(phone, "0", "0", new ResultCallback(TornevelRegisterActivity.this) {

                        @Override
                        public void onFinished() {
                        }

                        @Override
                        public void onCancelled(Callback.CancelledException cex) {
                        }

                        @Override
                        public void onSuccess(JSONObject result) {
                            LoadingDialog.dismissProgressDialog();
                            if(result != null){
                                try {
                                    if(result.getString("status").equals("0")){
                                        // Starting at 120 and sending one message immediately
                                        // begins the countdown that the handler then repeats every
                                        // second.
                                        time = 120;
                                        handler.sendEmptyMessage(1);
                                        WinToast.toast(TornevelRegisterActivity.this, R.string.send_verification_code_success);
                                    }else{
                                        WinToast.toast(TornevelRegisterActivity.this, result.getString("errorMsg"));
                                    }
                                } catch (Exception e) {
                                    WinToast.toast(TornevelRegisterActivity.this, R.string.system_reponse_data_error);
                                    e.printStackTrace();
                                }
                            }else{
                                WinToast.toast(TornevelRegisterActivity.this, R.string.system_reponse_data_error);
                            }
                        }
                    });
                }
                break;
        }
    }
}
