/*
 * Handles sign-in. The entered name and password are sent with the app version code and the
 * coordinates held by the application, and the next step depends on the reply's status. "0" passes
 * the user JSON to login(). "501" opens a web page, and that page's result comes back through
 * onActivityResult and also ends in login(). "301" shows the server message in a popup, and any
 * other status shows a toast. login() accepts only user types "0" and "2"; it stores privileges
 * apart from the user, saves the credentials, sets the current user, broadcasts the login and
 * moves to the main screen.
 */
package com.tornevel.ticket.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tornevel.ticket.TornevelApplication;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.activity.TornevelWebDetailActivity;
import com.tornevel.ticket.common.config.Preferences;
import com.tornevel.ticket.common.dialog.LoadingDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.common.utils.UpdateApp;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.main.activity.TornevelMainActivity;
import com.tornevel.ticket.main.utils.TicketUIDBUtils;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.user.view.LoginTipsPopupWindow;

import org.json.JSONObject;

public class TornevelLoginActivity extends TornevelBaseActivity implements View.OnClickListener {

    private TornevelApplication application;
    private EditText login_name_input;
    private EditText login_pass_input;
    private LoginTipsPopupWindow ptpw;

    /**
     * Intent extra key for the kick-out flag written by start.
     */
    private static final String KICK_OUT = "KICK_OUT";
    /**
     * Same as start(context, false).
     */
    public static void start(Context context) {
        start(context, false);
    }
    public static void start(Context context, boolean kickOut) {
        Intent intent = new Intent(context, TornevelLoginActivity.class);
        // With CLEAR_TOP and SINGLE_TOP, an existing login screen in the task is brought forward.
        // Activities above it are closed, and the intent reaches that instance instead of creating
        // a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(KICK_OUT, kickOut);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login, false);

        //btn_login
        TextView btn_login = (TextView) findViewById(R.id.btn_login);
        TextView register = (TextView) findViewById(R.id.register);
        TextView retrieve_password = (TextView) findViewById(R.id.retrieve_password);
        login_name_input = (EditText) findViewById(R.id.login_name_input);
        login_pass_input = (EditText) findViewById(R.id.login_pass_input);

        // The application cast gives access to its location client and to the coordinates later
        // sent with the login request.
        this.application = (TornevelApplication)getApplication();
        if(this.application.mLocationClient != null) {
            this.application.mLocationClient.start();
        }

        // Only the login button uses this class's onClick; register and forgot-password use their
        // own listeners below.
        btn_login.setOnClickListener((View.OnClickListener)this);

        register.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(com.tornevel.ticket.user.activity.TornevelLoginActivity.this,com.tornevel.ticket.user.activity.TornevelRegister2Activity.class);
                com.tornevel.ticket.user.activity.TornevelLoginActivity.this.startActivity(intent);
            }
        });

        retrieve_password.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(com.tornevel.ticket.user.activity.TornevelLoginActivity.this,com.tornevel.ticket.user.activity.TornevelForgotPasswordActivity.class);
                com.tornevel.ticket.user.activity.TornevelLoginActivity.this.startActivity(intent);
            }
        });

        UpdateApp.checkUpdate(this, "", false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_login:
                String loginName = login_name_input.getEditableText().toString();
                String loginPwd = login_pass_input.getEditableText().toString();
                // Only empty fields are rejected here; a value of spaces passes and is sent as
                // typed.
                if(TextUtils.isEmpty(loginName)||TextUtils.isEmpty(loginPwd)){
                    WinToast.toast(this,R.string.login_erro_is_null);
                }else{
                    // The progress dialog opens before the request, and onSuccess closes it before
                    // handling the reply.
                    LoadingDialog.showProgressDialog(TornevelLoginActivity.this);
                    // The version code is sent as a string, with the application's longitude and
                    // latitude as they are at the moment of the tap.
                    HttpManager.UserHttp().login(loginName, loginPwd,String.valueOf(UpdateApp.getVerCode(this)),application.getLongitude(),application.getLatitude(), new ResultCallback(this) {
                        @Override
                        public void onSuccess(JSONObject result) {
                            LoadingDialog.dismissProgressDialog();
                            if(result!=null){
                                try {
                                    // getString throws if "status", "result" or "errorMsg" is
                                    // missing. The catch below turns that into the data-error
                                    // toast.
                                    String status = result.getString("status");
                                    if(status.equals("0")){
                                        String userJson = result.getString("result");
                                        login(userJson);
                                    }else if(status.equals("501")){
                                        // For "501", the reply's result holds a URL, opened
                                        // without a title bar. Request code 111 lets
                                        // onActivityResult recognise the reply.
                                        Intent i = new Intent(TornevelLoginActivity.this, TornevelWebDetailActivity.class);
                                        i.putExtra("url", result.getString("result"));
                                        i.putExtra("isShowTitle",false);
                                        startActivityForResult(i,111);
                                    }else if(status.equals("301")){
                                        // The popup is created once and reused for later "301"
                                        // replies.
                                        if(ptpw == null){
                                            ptpw =new LoginTipsPopupWindow(TornevelLoginActivity.this);
                                        }
                                        String errorMessage = result.getString("errorMsg");
                                        if(!TextUtils.isEmpty(errorMessage)){
                                            // Server line breaks written as "<br>" become
                                            // newlines. An empty message shows no popup at all.
                                            errorMessage = errorMessage.replaceAll("<br>", "\n");
                                            ptpw.showPopupWindow(findViewById(R.id.title_layout),errorMessage);
                                        }
                                    }else{
                                        WinToast.toast(TornevelLoginActivity.this, result.getString("errorMsg"));
                                    }
                                }catch (Exception e){
                                    WinToast.toast(TornevelLoginActivity.this, R.string.system_reponse_data_error);
                                    e.printStackTrace();
                                }
                            }else{
                                WinToast.toast(TornevelLoginActivity.this, R.string.system_reponse_data_error);
                            }
                        }

                        @Override
                        public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

                        }

                        @Override
                        public void onFinished() {

                        }
                    });
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode==111&&resultCode==222){
            // Result code 222 is expected to carry the user JSON in the "data" extra. The returned
            // intent must not be null, because getStringExtra is called on it.
            login(data.getStringExtra("data"));
        }
    }

    /**
     * Turns user JSON into a session. Every accepted path ends by opening the main screen and
     * finishing this activity, so Back does not return to login.
     */
    private void login(String userJson){
        Gson gson=new Gson();
        try {
            User user = gson.fromJson(userJson,User.class);
            if(user!=null){
                // A missing user type fails both equals checks and gets the same "user does not
                // exist" toast as any other type.
                if("0".equals(user.getUserType()) || "2".equals(user.getUserType())){
                    // Privileges are saved under the user name first, then cleared from the
                    // object. This keeps them out of the JSON re-serialized for the current user.
                    TicketUIDBUtils.saveUserPrivs(user.getSysUserPrivs(),user.getUserName());
                    user.setSysUserPrivs(null);
                    userJson=gson.toJson(user);
                    // The password is read from the field at this moment. On the "501" path it is
                    // whatever the field still holds when the web page returns.
                    Preferences.setUserNameAndPwd(user.getUserName(),login_pass_input.getEditableText().toString());
                    TornevelContext.getInstance().setCurrentUser(user,userJson);
                    Intent intent = new Intent();
                    // Receivers listening for "action_message_login" are told before this screen
                    // leaves.
                    intent.setAction("action_message_login");
                    sendBroadcast(intent);
                    onLogin();
                    startActivity(new Intent(this, TornevelMainActivity.class));
                    finish();
                }else{
                    WinToast.toast(this,R.string.username_not_exist);
                }
            }else{
                WinToast.toast(this, R.string.system_reponse_data_error);
            }
        } catch (JsonSyntaxException e) {
            // Malformed JSON is only printed: no toast is shown and the user stays on the login
            // screen.
            e.printStackTrace();
        }
    }
}
