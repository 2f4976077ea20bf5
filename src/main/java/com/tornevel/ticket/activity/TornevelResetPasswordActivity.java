/*
 * Changes the logged-in user's password. submit checks the fields locally, shows a loading dialog
 * and sends the request with the user's token. On status 0 it returns to the enterprise main
 * screen, tagging the intent with this class's name, and finishes; otherwise it shows the server's
 * errorMsg. The dialog is dismissed on both the success and error paths.
 */
package com.tornevel.ticket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.tornevel.ticket.R;
import com.tornevel.ticket.RegulatoryContext;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.enterprise.activity.TornevelEnterpriseMainActivity;
import com.tornevel.ticket.ui.TornevelLoadingDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码：原密码、新密码两次一致后提交；成功后回到主页（extra "from" 为本类名），主页随即退出登录。
 */
public class TornevelResetPasswordActivity extends TornevelBaseActivity implements View.OnClickListener {

	private EditText oldPassword, newPassword, rePassword;
	private TornevelLoadingDialog mDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_password);
		oldPassword = (EditText) findViewById(R.id.old_password);
		newPassword = (EditText) findViewById(R.id.new_password);
		rePassword = (EditText) findViewById(R.id.re_password);
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.ok_btn).setOnClickListener(this);
		mDialog = new TornevelLoadingDialog(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_back) {
			finish();
		} else if (v.getId() == R.id.ok_btn) {
			submit();
		}
	}

	private void submit() {
		String oldPwd = oldPassword.getText().toString();
		String newPwd = newPassword.getText().toString();
		// Only the old and new passwords are checked for emptiness; an empty confirmation fails
		// the equality test below instead.
		if (TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(newPwd)) {
			WinToast.toast(this, "密码不能为空");
			return;
		}
		if (!newPwd.equals(rePassword.getText().toString())) {
			WinToast.toast(this, "两次输入的新密码不一致");
			return;
		}
		// Shown before the request and dismissed in both onSuccess and onError, so any new
		// callback path must dismiss it too.
		mDialog.show();
		// The account is the program's: its password is changed through the program's client.
		HttpManager.UserHttp().changePassword(RegulatoryContext.getInstance().getCurrentUser().getToken(), oldPwd,
				newPwd, rePassword.getText().toString(), new ResultCallback(this) {
					@Override
					public void onSuccess(JSONObject result) {
						mDialog.dismiss();
						try {
							// A null result closes the dialog and shows nothing. A missing status
							// or errorMsg key throws JSONException, which is reported as a system
							// error.
							if (result != null && "0".equals(result.getString("status"))) {
								WinToast.toast(TornevelResetPasswordActivity.this, "密码修改成功，请重新登录");
								Intent intent = new Intent(TornevelResetPasswordActivity.this,
										TornevelEnterpriseMainActivity.class);
								intent.putExtra("from", TornevelResetPasswordActivity.class.getName());
								// CLEAR_TOP closes the screens above an existing main screen, and
								// SINGLE_TOP delivers this intent to that screen instead of
								// creating a new one.
								intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
								startActivity(intent);
								finish();
							} else if (result != null) {
								WinToast.toast(TornevelResetPasswordActivity.this, result.getString("errorMsg"));
							}
						} catch (JSONException e) {
							WinToast.toast(TornevelResetPasswordActivity.this, R.string.system_error);
						}
					}

					@Override
					public void onError(Throwable e, boolean isOnCallback) {
						mDialog.dismiss();
						// The base callback's own error handling still runs after the dialog
						// closes.
						super.onError(e, isOnCallback);
					}
				});
	}
}
