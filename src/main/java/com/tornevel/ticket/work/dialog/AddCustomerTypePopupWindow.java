/*
 * Shows a full-screen popup where the user types a tag name and confirms to send it, with the
 * current user's token and the field type, through HttpManager.WorkHttp().addTag. A reply status
 * of "0" shows a success toast, asks the PopupWindowRefreshUI listener to refreshViewUI and
 * dismisses. Any other status shows the reply's errorMsg. The listener also gets onShowView when
 * the popup opens and onDismissView on every dismissal. Callers should open it through
 * showPopupWindow, since that is where type is set before the user can confirm.
 */
package com.tornevel.ticket.work.dialog;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.common.model.PopupWindowRefreshUI;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;

import org.json.JSONObject;
import org.xutils.common.Callback;

public class AddCustomerTypePopupWindow extends PopupWindow {

	/**
	 * Sent as the tag type with addTag; it starts at 1 and is overwritten by each showPopupWindow
	 * call.
	 */
	int type = 1;
	
	private TornevelBaseActivity mActivity;
	
	private LayoutInflater mLayoutInflater;
	
	private EditText tagName;
	
	private TextView sure,cancle;
	
	private PopupWindowRefreshUI refresh;
	
	public AddCustomerTypePopupWindow(Activity activity,PopupWindowRefreshUI refresh){
		// The activity must be an TornevelBaseActivity, or this cast throws ClassCastException.
		mActivity = (TornevelBaseActivity) activity;
		mLayoutInflater = LayoutInflater.from(mActivity);
		this.refresh = refresh;
		init();
	}
	
	private void init(){
		final LinearLayout layout=(LinearLayout)mLayoutInflater.inflate(R.layout.popupwindow_add_customer_type, null);
		tagName=(EditText)layout.findViewById(R.id.tagName);
		
		sure=(TextView) layout.findViewById(R.id.sure);
		cancle=(TextView) layout.findViewById(R.id.cancle);
		
		setContentView(layout);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		setBackgroundDrawable(new BitmapDrawable());
		
		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// TextUtils.isEmpty only rejects zero-length text, so whitespace-only names still
				// reach the request.
				if(TextUtils.isEmpty(tagName.getText().toString())){
					WinToast.toast(mActivity, R.string.activity_customer_tags_2);
					return;
				}
				refreshData();
			}
		});
		
		cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AddCustomerTypePopupWindow.this.dismiss();
			}
		});
		
		// This listener fires on every dismissal, including the one after a successful add, so the
		// listener sees refreshViewUI first and then onDismissView.
		this.setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss() {
				if(refresh != null){
					refresh.onDismissView();
				}
			}
		});
		
	}
	
	private void refreshData(){
		HttpManager
		.WorkHttp()
		.addTag(TornevelContext.getInstance().getCurrentUser().getToken(), tagName.getText().toString(), type, new ResultCallback(mActivity){

			@Override
			public void onCancelled(Callback.CancelledException cex) {
				
			}

			@Override
			public void onFinished() {
				
			}

			@Override
			public void onSuccess(JSONObject result) {
				if (result != null) {
					try {
						// getString throws JSONException if status is missing, or errorMsg on the
						// else branch, which lands in the catch and shows the data-error toast
						// instead.
						if (result.getString("status").equals("0")) {
							WinToast.toast(mActivity,
									R.string.activity_customer_tags_3);
							if(refresh != null){
								refresh.refreshViewUI();
							}
							AddCustomerTypePopupWindow.this.dismiss();
						} else {
							WinToast.toast(mActivity, result.getString("errorMsg"));
						}
					} catch (Exception e) {
						WinToast.toast(mActivity,
								R.string.system_reponse_data_error);
					}
				} else {
					WinToast.toast(mActivity, R.string.system_reponse_null);
				}
			}
			
		});
	}
	
	/**
	 * 显示popupWindow
	 * @param parent
	 */
	public void showPopupWindow(View parent,int type) {
		this.type = type;
		// Toggles the popup: a call while it is showing dismisses it, but type has already been
		// replaced by then.
		if (!this.isShowing()) {
			this.setFocusable(true);
			// Anchors the popup at the parent's bottom-left corner, 5 pixels lower.
			this.showAsDropDown(parent, 0, 5);
			if(refresh != null){
				refresh.onShowView();
			}
		} else {
			this.dismiss();
		}
	}
	
}
