/*
 * Adapts an xUtils string callback into JSON handling. A non-empty body is parsed. Status "2"
 * closes the loading dialog, opens the login screen and finishes the current activity; any other
 * status goes to the subclass's onSuccess(JSONObject). An empty body or any exception still calls
 * that handler with null or the parsed object, then shows a data-error toast. Network errors only
 * close the loading dialog and toast.
 */
package com.tornevel.ticket.common.http;

import android.app.Activity;
import android.content.Intent;

import com.tornevel.ticket.R;
import com.tornevel.ticket.common.dialog.LoadingDialog;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.user.activity.TornevelLoginActivity;

import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * 网络返回调用
 * 
 * 
 */
public abstract class ResultCallback2<T> implements Callback.CommonCallback<String> {

	private Activity mContext;

	public ResultCallback2(Activity context) {
		this.mContext = context;
	}

	public abstract void onSuccess(JSONObject result);

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		LoadingDialog.dismissProgressDialog();
		WinToast.toast(mContext, R.string.system_connect_error);
	}

	@Override
	public void onSuccess(String arg0) {
		JSONObject jsonData = null;
		try {
			if (arg0 != null && !arg0.equals("")) {
				jsonData = new JSONObject(arg0);
				String status = jsonData.getString("status");
				// Status "2" skips the subclass handler entirely; the current activity is finished
				// after starting login.
				if (status.equals("2")) {
					LoadingDialog.dismissProgressDialog();
					Intent i = new Intent(mContext, TornevelLoginActivity.class);
					mContext.startActivity(i);
					mContext.finish();
				} else {
					onSuccess(jsonData);
				}
			} else {
				LoadingDialog.dismissProgressDialog();
				// The cast picks the abstract JSONObject overload rather than recursing into this
				// String one.
				onSuccess((JSONObject) null);
				WinToast.toast(mContext, R.string.system_reponse_data_error);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Exceptions from parsing, a missing status, or the subclass handler itself all land
			// here; jsonData is null only if parsing failed.
			onSuccess(jsonData);
			LoadingDialog.dismissProgressDialog();
			WinToast.toast(mContext, R.string.system_reponse_data_error);
		}
	}
}
