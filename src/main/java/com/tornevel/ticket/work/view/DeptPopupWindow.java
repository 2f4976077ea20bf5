/*
 * Shows a single-choice list of departments, built on BasePopupWindow2 with "deptName" shown and
 * "deptId" as the key. refreshData requests the department list with the current user's token. On
 * status "0" it passes the result string, with a no-departments message, to the inherited
 * parsingData; otherwise it shows a toast.
 */
package com.tornevel.ticket.work.view;

import android.app.Activity;

import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.dialog.BasePopupWindow2;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.common.model.PopupWindowRefreshUI;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.work.bean.Dept;

import org.json.JSONObject;
import org.xutils.common.Callback;

public class DeptPopupWindow extends BasePopupWindow2<Dept>{

	/**
	 * 
	 * @param activity
	 * @param currentItem
	 * @param refresh
	 */
	public DeptPopupWindow(Activity activity, Dept currentItem, PopupWindowRefreshUI refresh) {
		// The last two arguments name the Dept fields used for the displayed label and the
		// identifier.
		super(activity, refresh, currentItem, Dept.class, activity.getResources().getString(R.string.activity_practitioners_manager_11_tips), "deptName", "deptId");
	}

	@Override
	public void refreshData() {
		// An empty token is sent when no user is logged in.
		String token = TornevelContext.getInstance().getCurrentUser() == null ? "" : TornevelContext.getInstance().getCurrentUser().getToken();
		//获取数据
		HttpManager.WorkHttp().getBumenSelect(token, new ResultCallback(mActivity) {
			@Override
			public void onSuccess(JSONObject result) {
				if(result != null){
					try {
						String status = result.getString("status");
						// Only status "0" is treated as success; a missing key or a malformed
						// result falls into the catch and shows the generic data error toast.
						if(status.equals("0")){
							String msg = result.getString("result");
							parsingData(mActivity.getResources().getString(R.string.activity_practitioners_manager_12), msg);
						}else{
							//提示服务器处理错误
							WinToast.toast(mActivity, result.getString("errorMsg"));
						}
					} catch (Exception e) {
						//程序内部处理错误
						WinToast.toast(mActivity, R.string.system_reponse_data_error);
					}
				}else{
					//提示连接服务器错误
					WinToast.toast(mActivity, R.string.system_reponse_null);
				}
			}
			
			@Override
			public void onFinished() {
			}
			
			@Override
			public void onCancelled(Callback.CancelledException ex) {
			}
		});
	}
}
