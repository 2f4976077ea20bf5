/*
 * A price-type selection popup built on BasePopupWindow2. The constructor supplies the dialog
 * title, the PriceType class and the "key"/"value" field names. refreshData requests the
 * dictionary named 价格类型 with the current user's token. It hands the result string to parsingData
 * together with the empty-dictionary message.
 */
package com.tornevel.ticket.common.dialog;

import android.app.Activity;

import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.busy.bean.PriceType;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.common.model.PopupWindowRefreshUI;
import com.tornevel.ticket.common.view.WinToast;

import org.json.JSONObject;
import org.xutils.common.Callback;

public class PriceTypePopupWindow extends BasePopupWindow2<PriceType>{
	
	public PriceTypePopupWindow(Activity context,PriceType data,PopupWindowRefreshUI refreshUI) {
		super(context,refreshUI,data,PriceType.class,"请选择价格类型","key","value");
	}
	
	@Override
	public void refreshData(){
		// Falls back to an empty token when no user is logged in.
		String userToken = "";
		if(TornevelContext.getInstance().getCurrentUser() != null){
			userToken = TornevelContext.getInstance().getCurrentUser().getToken();
		}
		HttpManager.WorkHttp().getDictionary(userToken,"价格类型",new ResultCallback(mActivity) {
			@Override
			public void onSuccess(JSONObject obj) {
				if (obj != null) {
					try {
						// Status "0" is success; a missing status or result key throws
						// JSONException and shows the data-error toast instead.
						if (obj.getString("status").equals("0")) {
							String result = obj.getString("result");
							parsingData(mActivity.getResources()
									.getString(R.string.dictionary_data_null),result);
						} else {
							WinToast.toast(mActivity, obj.getString("errorMsg"));
						}
					} catch (Exception e) {
						WinToast.toast(mActivity,
								R.string.system_reponse_data_error);
					}
				} else {
					WinToast.toast(mActivity, R.string.system_reponse_null);
				}
			}

			@Override
			public void onCancelled(Callback.CancelledException e) {
			}

			@Override
			public void onFinished() {
			}
		});
	}

}
