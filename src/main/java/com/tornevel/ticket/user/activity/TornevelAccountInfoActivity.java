/*
 * Shows the signed-in user's profile from the app-wide context and lets the user edit real name,
 * address, email and sex. Saving sends the edited fields with the user's token to the server. On a
 * success status it updates the cached User, serializes it with Gson, stores both back in the
 * context and closes the screen. A second button opens a popup for changing the phone number. When
 * no user is signed in, the form is left empty and saving does nothing.
 */
package com.tornevel.ticket.user.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.dialog.LoadingDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.user.dialog.ChangePhonePopupWindow;
import com.tornevel.ticket.my.bean.User;

import org.json.JSONObject;

public class TornevelAccountInfoActivity extends TornevelBaseActivity {
    private User user;
    private TextView userName;
    private TextView userMobile;
    private EditText userRealName;
    private EditText userAddress;
    private EditText userEmail;
    private TextView btn_save;
    /**
     * Recomputed from the radio buttons on every save, so this default is never what gets sent.
     */
    private String sexStr = "男";
    private RadioButton man;
    private RadioButton woman;
    private RadioGroup sex;
    private TextView btn_view_doc;
    /**
     * Created on the first tap and reused afterwards, so later taps reshow the same popup anchored
     * on the root layout.
     */
    private ChangePhonePopupWindow cppw;
    private View userMobileLine;
    private LinearLayout userMobileLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_account_info_activity, true);
        this.setTitle(getResources().getString(R.string.activity_account_info));
        // May be null; every later use checks for null first.
        user = TornevelContext.getInstance().getCurrentUser();
        userName = (TextView) this.findView(R.id.userName);
        userMobile = (TextView) this.findView(R.id.userMobile);
        userRealName = (EditText) this.findView(R.id.userRealName);
        userAddress = (EditText) this.findView(R.id.userAddress);
        userEmail = (EditText) this.findView(R.id.userEmail);
        btn_save = (TextView) this.findView(R.id.btn_save);
        sex = (RadioGroup) this.findView(R.id.sex);
        man = (RadioButton) this.findView(R.id.man);
        woman = (RadioButton) this.findView(R.id.woman);
        btn_view_doc = (TextView) this.findView(R.id.btn_view_doc);
        userMobileLine = this.findView(R.id.userMobileLine);
        userMobileLayout = (LinearLayout) this.findView(R.id.userMobileLayout);
        // 系统ID为0020时隐藏手机号
        if (user != null && "0020".equals(user.getSystemId())) {
            userMobileLine.setVisibility(View.GONE);
            userMobileLayout.setVisibility(View.GONE);
        }
        btn_view_doc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null == cppw) {
                    cppw = new ChangePhonePopupWindow(TornevelAccountInfoActivity.this);
                }
                cppw.showPopupWindow(findView(R.id.layout));
            }
        });
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a user there is no token, so the save stops here before any loading
                // dialog appears.
                if (user == null) {
                    return;
                }
                // Any state other than man being checked is sent as female.
                if (man.isChecked()) {
                    sexStr = "男";
                } else {
                    sexStr = "女";
                }

                LoadingDialog.showProgressDialog(TornevelAccountInfoActivity.this);
                // Fields are sent exactly as typed, empty ones included, with an empty string as
                // the last value; the progress dialog shown above is dismissed at the start of
                // both callbacks.
                HttpManager.UserHttp().updateUserinfo(user.getToken(), userRealName.getText().toString(), sexStr, userEmail.getText().toString(), userAddress.getText().toString(), "", new ResultCallback(TornevelAccountInfoActivity.this) {
                    @Override
                    public void onSuccess(JSONObject result) {
                        LoadingDialog.dismissProgressDialog();
                        if (result != null) {
                            try {
                                // Only status "0" counts as success; any other status shows the
                                // server's errorMsg, and a missing key throws, which is reported
                                // as a data error below.
                                if (result.getString("status").equals("0")) {
                                    // Empty fields leave the cached value unchanged. For example,
                                    // clearing an old email on screen sends an empty email, but
                                    // the local User keeps the old one.
                                    if (!TextUtils.isEmpty(userRealName.getText().toString())) {
                                        user.setUserRealName(userRealName.getText().toString());
                                    }
                                    if (!TextUtils.isEmpty(userEmail.getText().toString())) {
                                        user.setUserEmail(userEmail.getText().toString());
                                    }
                                    if (!TextUtils.isEmpty(userAddress.getText().toString())) {
                                        user.setUserAddress(userAddress.getText().toString());
                                    }
                                    // Sex always has a value, so it is written without the
                                    // emptiness check the other fields get.
                                    user.setUserSex(sexStr);
                                    // The whole User is re-serialized so the context gets both the
                                    // object and its JSON form together.
                                    String u = new Gson().toJson(user);
                                    TornevelContext.getInstance().setCurrentUser(user, u);
                                    WinToast.toast(TornevelAccountInfoActivity.this, "修改成功!");
                                    finish();
                                } else {
                                    WinToast.toast(TornevelAccountInfoActivity.this, result.getString("errorMsg"));
                                }
                            } catch (Exception e) {
                                WinToast.toast(TornevelAccountInfoActivity.this, R.string.system_reponse_data_error);
                            }
                        } else {
                            WinToast.toast(TornevelAccountInfoActivity.this, R.string.system_reponse_null);
                        }
                    }

                    @Override
                    public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                        LoadingDialog.dismissProgressDialog();
                        WinToast.toast(TornevelAccountInfoActivity.this, R.string.system_connect_error);
                    }

                    @Override
                    public void onFinished() {
                    }
                });
            }
        });
        // Any stored sex other than "女", including null, checks the man button, so exactly one
        // button is always checked before a save.
        if (user != null) {
            userName.setText(user.getUserName());
            userMobile.setText(user.getUserMobile());
            userRealName.setText(user.getUserRealName());
            userAddress.setText(user.getUserAddress());
            userEmail.setText(user.getUserEmail());
            if ("女".equals(user.getUserSex())) {
                woman.setChecked(true);
            } else {
                man.setChecked(true);
            }
        }
    }

}
