/*
 * Shows a single-choice list of document types, built on BasePopupWindow2 with "name" shown and
 * "id" as the key. refreshData fetches the types with the current user's token. A success status
 * passes the result string and a no-types message to the inherited parsingData. Any other status
 * or a parse exception shows a toast instead.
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
import com.tornevel.ticket.work.model.DocType;

import org.json.JSONObject;
import org.xutils.common.Callback;

public class DocTypePopupWindow extends BasePopupWindow2<DocType>{

	public DocTypePopupWindow(Activity activity, DocType currentItem, PopupWindowRefreshUI refresh) {
		super(activity, refresh, currentItem, DocType.class, activity.getResources().getString(R.string.doc_manager_5), "name", "id");
	}

	@Override
	public void refreshData() {
		//获取数据
		String token = TornevelContext.getInstance().getCurrentUser() == null ? "" : TornevelContext.getInstance().getCurrentUser().getToken();
		HttpManager.WorkHttp().getNewsType(token, new ResultCallback(mActivity) {
			@Override
			public void onSuccess(JSONObject result) {
				if(result != null){
					try {
						String status = result.getString("status");
						// Status "0" is success; any other status shows the server's errorMsg.
						if(status.equals("0")){
							String msg = result.getString("result");
							parsingData(mActivity.getResources().getString(R.string.doc_manager_6), msg);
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
