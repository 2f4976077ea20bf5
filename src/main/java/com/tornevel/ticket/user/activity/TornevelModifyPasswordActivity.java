/*
 * Lets the signed-in user change their password. start opens the screen, and onCreate loads the
 * layout and title. init then looks up the three input fields and the button, and initData
 * attaches the click handler that uses them. The handler checks the inputs on the device, shows a
 * loading dialog, and sends the current user's token with the old password and both copies of the
 * new one through HttpManager. A reply status of "0" shows a success toast and closes the screen;
 * any other status shows the server's errorMsg.
 */
package com.tornevel.ticket.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.dialog.LoadingDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;

import org.json.JSONObject;

/**
 * 修改密码
 *
 */
public class TornevelModifyPasswordActivity extends TornevelBaseActivity {

    /**
     * newPassword1 holds the new password and newPassword2 its confirmation; both are sent to the
     * server, not just the first.
     */
    private EditText oldPassword,newPassword1,newPassword2;
    private TextView btn;


    /**
     * Opens this screen from the given activity with an explicit intent and no extras; the user
     * and token come from TornevelContext when the button is pressed, so the caller passes
     * nothing.
     */
    public static void start(Activity from) {
        Intent intent = new Intent();
        intent.setClass(from, TornevelModifyPasswordActivity.class);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password_tornevel, true);
        setTitle(getResources().getString(R.string.activity_modify_password_title));

        // init must run before initData, because the click listener reads the fields that init
        // fills in.
        init();

        initData();
    }

    private void init() {
        oldPassword = (EditText) findView(R.id.oldPassword);
        newPassword1 = (EditText) findView(R.id.newPassword1);
        newPassword2 = (EditText) findView(R.id.newPassword2);
        btn = (TextView) findView(R.id.btn);
    }

    private void initData() {
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(oldPassword.getText().toString().length() == 0) {
                    oldPassword.requestFocus();
                    WinToast.toast(TornevelModifyPasswordActivity.this, R.string.login_password_empty);
                    return;
                }
                if(newPassword1.getText().toString().length() == 0) {
                    newPassword1.requestFocus();
                    WinToast.toast(TornevelModifyPasswordActivity.this, R.string.login_password_new_hint);
                    return;
                }
                // This check also catches an empty confirmation when the first field is filled,
                // since the two strings then differ; unlike the checks above, it moves no focus.
                if(!newPassword1.getText().toString().equals(newPassword2.getText().toString())) {
                    WinToast.toast(TornevelModifyPasswordActivity.this, R.string.register_password_not_same);
                    return;
                }

                LoadingDialog.showProgressDialog(TornevelModifyPasswordActivity.this);
                HttpManager.UserHttp().changePassword(TornevelContext.getInstance().getCurrentUser().getToken(), oldPassword.getText().toString(),
                        newPassword1.getText().toString(),newPassword2.getText().toString(), new ResultCallback(TornevelModifyPasswordActivity.this) {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        // The dialog is dismissed before the reply is inspected, so it closes on
                        // the success branch and on every error branch alike.
                        LoadingDialog.dismissProgressDialog();
                        if(jsonObject != null) {
                            // getString throws when status or errorMsg is missing, and the catch
                            // then shows the generic data-error toast instead.
                            try {
                                if(jsonObject.getString("status").equals("0")) {
                                    WinToast.toast(TornevelModifyPasswordActivity.this, R.string.modify_password_success);
                                    finish();
                                } else {
                                    WinToast.toast(TornevelModifyPasswordActivity.this, jsonObject.getString("errorMsg"));
                                }
                            } catch (Exception e) {
                                WinToast.toast(TornevelModifyPasswordActivity.this, R.string.system_reponse_data_error);
                                e.printStackTrace();
                            }
                        } else {
                            WinToast.toast(TornevelModifyPasswordActivity.this, R.string.system_reponse_data_error);
                        }
                    }

                    @Override
                    public void onCancelled(org.xutils.common.Callback.CancelledException e) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
            }
        });
    }


}
