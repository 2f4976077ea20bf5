/*
 * Shows a single-choice list of the people in one department, built on BasePopupWindow2 with
 * "name" as the display field and "id" as the key field. The department ID given to
 * showPopupWindow is stored in deptIdStr, and refreshData sends it with the user's token. People
 * are loaded again only when the department changes or nothing is loaded yet. The successful
 * result string is passed to the inherited parsingData.
 */
package com.tornevel.ticket.work.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.dialog.BasePopupWindow2;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.common.model.PopupWindowRefreshUI;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.work.bean.Practitioners;

import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * 部门人员选择弹出窗口
 * 
 */
public class DeptPersPopupWindow extends BasePopupWindow2<Practitioners>{
	
	/**
	 * 部门ID字符串
	 */
	private String deptIdStr;

	public DeptPersPopupWindow(Activity activity, Practitioners currentPr, PopupWindowRefreshUI refresh) {
		super(activity, refresh, currentPr, Practitioners.class, activity.getResources().getString(R.string.activity_add_or_edit_chenjian_9), "name", "id");
	}

	@Override
	public void refreshData() {
		// When no user is logged in, an empty token is sent instead of calling getToken on null.
		String token = TornevelContext.getInstance().getCurrentUser() == null ? "" : TornevelContext.getInstance().getCurrentUser().getToken();
		//获取数据
		HttpManager.WorkHttp().getLinyongren(token, deptIdStr, new ResultCallback(mActivity) {
			@Override
			public void onSuccess(JSONObject result) {
				if(result != null){
					try {
						String status = result.getString("status");
						if(status.equals("0")){
							String msg = result.getString("result");
							// The first argument is a fixed text meaning that no department staff
							// were found.
							parsingData("未查询到部门人员", msg);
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
	
	/**
	 * 是否请求数据
	 * @param anchor
	 * @param deptid
	 */
	public void showPopupWindow(View anchor, String deptid) {
		// Without a department ID, nothing is fetched and the popup stays closed.
		if(TextUtils.isEmpty(deptid)){
			return ;
		}
		// Reuses the loaded list when the same department is opened again. deptIdStr must be set
		// before refreshData, because the request reads it.
		if(deptid.equals(deptIdStr) && list.size() > 0){
			
		}else{
			deptIdStr = deptid;
			refreshData();
		}
		
		if(!this.isShowing()){
			// Showing is handed to the inherited showPopupWindow as a Runnable that focuses the
			// window, drops it below the anchor and notifies the callback.
			this.showPopupWindow(anchor, new Runnable() {
				@Override
				public void run() {
					DeptPersPopupWindow.this.setFocusable(true);
					DeptPersPopupWindow.this.showAsDropDown(anchor, 0, 5);
					
					if(refresh != null)
						refresh.onShowView();
				}
			});
		}else{
			this.dismiss();
		}
		
	}
	
	/**
	 * 选择部门人员
	 * @param v
	 * @param aTextView
	 * @param deptid
	 */
	public void showPopupWindow(View v,TextView aTextView, String deptid){
		// Sets the target TextView before delegating, so the chosen person is written to this
		// view.
		this.showView = aTextView;
		this.showPopupWindow(v, deptid);
		
	}
}
