/*
 * Shows a full-screen popup where the user enters a new phone number, asks for a verification
 * code, then submits the number and code to change the account phone. Both buttons check that the
 * number is non-empty and exactly 11 characters before any request, and submit also requires a
 * code. A successful change logs the user out and sends them to the main activity. Callers show it
 * through showPopupWindow(View), which toggles visibility and hides the soft keyboard before
 * showing.
 */
package com.tornevel.ticket.user.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.config.Preferences;
import com.tornevel.ticket.common.dialog.LoadingDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.main.activity.TornevelMainActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.work.model.KuCunCallBack;

import org.json.JSONObject;
import org.xutils.common.Callback;

public class ChangePhonePopupWindow extends PopupWindow {
    private LayoutInflater mLayoutInflater;
    /**
     * Public so callers can reach the host activity; every toast, the loading dialog and the final
     * navigation go through it.
     */
    public TornevelBaseActivity mActivity;

    public EditText new_phone;
    private EditText code;

    private User user;
    private View parent;

    public KuCunCallBack refresh;

    /**
     * The activity must be an TornevelBaseActivity, or the cast throws. The user is read once here,
     * so the token and id are those current when the popup is built.
     */
    public ChangePhonePopupWindow (Activity activity) {
        super(activity);
        mActivity = (TornevelBaseActivity)activity;
        mLayoutInflater = LayoutInflater.from(mActivity);
        user = TornevelContext.getInstance().getCurrentUser();
        LinearLayout layout = (LinearLayout)mLayoutInflater.inflate(R.layout.popupwindow_change_phone, null);
        ImageView delete_btn = (ImageView)layout.findViewById(R.id.delete_btn);
        new_phone = (EditText)layout.findViewById(R.id.new_phone);
        code = (EditText)layout.findViewById(R.id.code);
        TextView btn_send_code = (TextView)layout.findViewById(R.id.btn_send_code);
        TextView save_btn = (TextView)layout.findViewById(R.id.save);
        delete_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                ChangePhonePopupWindow.this.dismiss();
            }
        });
        btn_send_code.setOnClickListener(new View.OnClickListener() {
            public void onClick (View v) {
                String phone = new_phone.getText().toString();

                if (TextUtils.isEmpty(phone)) {
                    WinToast.toast(mActivity, R.string.activity_account_info_15);
                    return;
                }

                // Only the length is checked, not the characters: a 10-character entry shows the
                // length error and sends nothing, while any 11 characters pass.
                if (11 != phone.length()) {
                    WinToast.toast(mActivity, R.string.activity_account_info_16);
                    return;
                }
                // The loading dialog opened here is closed as the first step of onSuccess.
                LoadingDialog.showProgressDialog(mActivity);
                HttpManager.UserHttp().getCaptcha(phone, "2", "0", new ResultCallback(mActivity) {
                    @Override
                    public void onSuccess (JSONObject o) {
                        LoadingDialog.dismissProgressDialog();
                        if (null != o) {
                            try {
                                // The status is compared as a string, so getString turns a numeric
                                // 0 into "0". A missing status or errorMsg key throws, and the
                                // catch then shows the data-error toast.
                                if (o.getString("status").equals("0")) {// "status":0 验证码发送成功

                                    WinToast.toast(mActivity, R.string.send_verification_code_success);
                                } else {
                                    WinToast.toast(mActivity, o.getString("errorMsg"));
                                }
                            } catch (Exception e) {
                                WinToast.toast(mActivity, R.string.system_reponse_data_error);
                                e.printStackTrace();
                            }
                        } else {
                            WinToast.toast(mActivity, R.string.system_reponse_data_error);
                        }
                    }

                    @Override
                    public void onFinished () {}

                    @Override
                    public void onCancelled (Callback.CancelledException cex) {}
                });
            }
        });
        save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                // These checks run on their own, independent of the send-code button, so a code
                // request is not required for them to pass.
                String phone = new_phone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    WinToast.toast(mActivity, R.string.activity_account_info_15);
                    return;
                }

                if (11 != phone.length()) {
                    WinToast.toast(mActivity, R.string.activity_account_info_16);
                    return;
                }

                if (TextUtils.isEmpty(code.getText().toString())) {
                    WinToast.toast(mActivity, R.string.activity_account_info_18);
                    return;
                }

                LoadingDialog.showProgressDialog(mActivity);
                // The token, user id and real name come from the user captured in the constructor,
                // while the number and code are read from the fields at click time.
                HttpManager.WorkHttp()
                        .updateUserPhone(user.getToken(), new_phone.getText().toString(), "2", "0", user.getUserId(),
                                code.getText().toString(), user.getUserRealName(), new ResultCallback(mActivity) {
                                    @Override
                                    public void onSuccess (JSONObject o) {
                                        LoadingDialog.dismissProgressDialog();
                                        if (null != o) {
                                            try {
                                                if (o.getString("status").equals("0")) {
                                                    // The popup is dismissed first, and then the session
                                                    // is torn down in order. The logout hook runs, the
                                                    // saved name and password are cleared, and the
                                                    // current user is cleared. A broadcast with the
                                                    // login action goes out to any listeners, and a
                                                    // fresh main activity is started before this
                                                    // activity finishes.
                                                    ChangePhonePopupWindow.this.dismiss();
                                                    WinToast.toast(mActivity, R.string.activity_account_info_17);

                                                    // 退出登录，需重新登录
                                                    TornevelBaseActivity.onLogout();
                                                    Preferences.setUserNameAndPwd("", "");
                                                    TornevelContext.getInstance().setCurrentUser(null, "");
                                                    Intent intent = new Intent();
                                                    intent.setAction("action_message_login");
                                                    mActivity.sendBroadcast(intent);
                                                    Intent goIntent = new Intent(mActivity, TornevelMainActivity.class);
                                                    mActivity.startActivity(goIntent);
                                                    mActivity.finish();
                                                } else {
                                                    WinToast.toast(mActivity, o.getString("errorMsg"));
                                                }
                                            } catch (Exception e) {
                                                // In this callback, parse errors and a null response
                                                // use a plain Toast rather than WinToast, with a
                                                // separate message for each case.
                                                Toast.makeText(mActivity, R.string.system_reponse_data_error, Toast.LENGTH_SHORT)
                                                        .show();
                                            }
                                        } else {
                                            Toast.makeText(mActivity, R.string.system_reponse_null, Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                    @Override
                                    public void onFinished () {}

                                    @Override
                                    public void onCancelled (Callback.CancelledException cex) {}
                                });
            }
        });

        // 设置弹出窗体的View
        this.setContentView(layout);
        // 设置弹出窗体的宽
        this.setWidth(-1);
        // 设置弹出窗体的高
        this.setHeight(-1);
        // The width and height of -1 set above are the platform's MATCH_PARENT value, so the popup
        // fills the screen. A non-null background lets the popup react to outside touches and the
        // back key.
        this.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * 显示popupWindow
     * @param parent 显示在这个view的下方
     */
    public void showPopupWindow (View parent) {
        // The anchor is kept in a field because showUI and its delayed runnable read it later
        // instead of receiving it as an argument.
        this.parent = parent;

        showUI();
    }

    /**
     * 未显示时显示弹窗，已显示时关闭
     */
    private void showUI () {
        // Acts as a toggle: a call while the popup is showing dismisses it instead of showing it
        // again.
        if (!this.isShowing()) {
            showPopupWindow(parent, new Runnable() {
                @Override
                public void run () {
                    // Focusability is set just before showAsDropDown because it takes effect on
                    // the next show, and it lets the text fields receive keyboard input. The popup
                    // drops 5 pixels below the anchor.
                    setFocusable(true);// 获取焦点
                    showAsDropDown(parent, 0, 5);
                }
            });
        } else {
            this.dismiss();
        }
    }

    /**
     * 先收起软键盘，再延时执行显示操作
     */
    public void showPopupWindow (View view, Runnable runnable) {
        InputMethodManager manager = ((InputMethodManager)mActivity.getSystemService(Activity.INPUT_METHOD_SERVICE));
        // The soft keyboard is hidden through the given view's window token only when the input
        // method is active.
        if (manager.isActive()) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // The show runs 200 ms later on the shared base-activity handler, giving the keyboard time
        // to close before the popup appears.
        TornevelBaseActivity.handler.postDelayed(runnable, 200);
    }
}
