/*
 * Adapts the library's string callback into a JSON one. It parses the response body, sends the
 * user to LoginActivity when status is "2", and otherwise passes the JSONObject to the subclass.
 * Failures dismiss the loading dialog and show a toast.
 */
package com.tornevel.ticket.common.http;

import android.app.Activity;
import android.content.Intent;

import com.tornevel.ticket.R;
import com.tornevel.ticket.common.dialog.LoadingDialog;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.my.activity.LoginActivity;

import org.json.JSONObject;
import org.xutils.common.Callback;

public abstract class ResultCallback implements Callback.CommonCallback<String>{
	
	/**
	 * May be null; every step that shows a toast or starts an activity checks it first, so only
	 * the dialog is dismissed then.
	 */
	private Activity mContext;
	
	
	
	public ResultCallback(Activity context) {
		mContext = context;
	}



	@Override
	public void onCancelled(Callback.CancelledException e) {
		
	}

	@Override
	public void onError(Throwable e, boolean isOnCallback) {
		// Dismissed here so a network failure does not leave the loading dialog on screen.
		LoadingDialog.dismissProgressDialog();
		if(mContext != null){
			WinToast.toast(mContext, R.string.system_connect_error);
		}
	}

	@Override
	public void onFinished() {
		
	}

	@Override
	public void onSuccess(String result) {
		try{
			// A null or empty body counts as a data error rather than being passed on.
			if(result != null && !result.equals("")){
				JSONObject json = new JSONObject(result);
				// status "2": the session is no longer valid, send the user to login
				if(json.getString("status").equals("2")){
					LoadingDialog.dismissProgressDialog();
					if(mContext != null){
						Intent intent = new Intent(mContext,LoginActivity.class);
						mContext.startActivity(intent);
					}
					return;
				}
				// This call sits inside the try, so an exception thrown by the subclass handler
				// also ends in the data-error toast. A missing status field makes getString throw
				// and lands there too.
				onSuccess(json);
			}else{
				LoadingDialog.dismissProgressDialog();
				if(mContext != null){
					WinToast.toast(mContext, R.string.system_reponse_data_error);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
			LoadingDialog.dismissProgressDialog();
			if(mContext != null){
				WinToast.toast(mContext, R.string.system_reponse_data_error);
			}
		}
	}
	
	
	/**
	 * Called only for parsed responses whose status is not "2"; dismissing the loading dialog on
	 * that path is left to the subclass.
	 */
	public abstract void onSuccess(JSONObject result);

}
