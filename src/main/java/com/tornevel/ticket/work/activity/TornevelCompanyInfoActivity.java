/*
 * Loads one company's record from the server and shows it in a read-only screen. The company
 * number comes from the "data" intent extra and is sent with the current user's token. The JSON
 * "result" string is mapped to a CompanyInfo with Gson, and its fields are copied into the text
 * views. The business mode and company code are only shown when non-empty, and each first goes
 * through a TicketUtils helper.
 */
package com.tornevel.ticket.work.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.dialog.LoadingDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.my.bean.CompanyInfo;
import com.tornevel.ticket.work.utils.TicketUtils;

import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;

public class TornevelCompanyInfoActivity extends TornevelBaseActivity{
	private TextView comp_no,comp_name,comp_principal,comp_phone,stepcode,comp_address,comp_type,compMode;
	private String no;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_info,true);
		// May be null if the starting intent has no "data" extra; it is passed to the request
		// unchanged.
		no=getIntent().getStringExtra("data");
		init();
	}
	
	/**
	 * Views must be looked up before initData runs, because the response callback writes straight
	 * into them.
	 */
	private void init(){
		comp_no=findView(R.id.comp_no);
		comp_name=findView(R.id.comp_name);
		comp_principal=findView(R.id.comp_principal);
		comp_phone=findView(R.id.comp_phone);
		stepcode=findView(R.id.stepcode);
		comp_address=findView(R.id.comp_address);
		comp_type=findView(R.id.comp_type);
		compMode=findView(R.id.compMode);
		setTitle(getResources().getString(R.string.activity_company_info_1));
		initData();
	}
	
	private void initData(){
		
		HttpManager.WorkHttp().getCompanyInfoByCompNo(TornevelContext.getInstance().getCurrentUser().getToken(), no, new ResultCallback(this){

			@Override
			public void onSuccess(JSONObject jsonObject) {
				LoadingDialog.dismissProgressDialog();
				if (jsonObject != null) {
					try {
						// A status of "0" is the success case; any other status shows the server's
						// errorMsg. A missing key or unparsable result throws and ends in the
						// generic data-error toast.
						if (jsonObject.getString("status").equals("0")) {
							String result=jsonObject.getString("result");
							Gson gson=new Gson();
							CompanyInfo companyinfo=gson.fromJson(result, CompanyInfo.class);
							refreshUIFromCompanyInfo(companyinfo);
						}else {
							WinToast.toast(TornevelCompanyInfoActivity.this, jsonObject.getString("errorMsg"));
						}
					} catch (Exception e) {
						WinToast.toast(TornevelCompanyInfoActivity.this, R.string.system_reponse_data_error);
					}
				} else {
					WinToast.toast(TornevelCompanyInfoActivity.this, R.string.system_reponse_null);
				}
			}

			@Override
			public void onFinished() {
				
			}

			@Override
			public void onCancelled(CancelledException cex) {
				
			}
		});
	}
	
	private void refreshUIFromCompanyInfo(CompanyInfo companyInfo){
		// Gson returns null when the result string is the JSON literal null, so the views keep
		// their layout text in that case.
		if (companyInfo!=null) {
			comp_no.setText(companyInfo.getCompNo());
			comp_name.setText(companyInfo.getCompName());
			comp_principal.setText(companyInfo.getCompPrincipal());
			comp_phone.setText(companyInfo.getCompPhone());
			comp_address.setText(companyInfo.getCompAddress());
			comp_type.setText(companyInfo.getCompType());
			// The mode code is handed to TicketUtils.setBusyTypeName together with the view, and
			// that helper sets the view's text; an empty mode leaves the view untouched.
			if (!TextUtils.isEmpty(companyInfo.getCompMode())) {
				TicketUtils.setBusyTypeName(TornevelCompanyInfoActivity.this, compMode,companyInfo.getCompMode());
			}
			if (!TextUtils.isEmpty(companyInfo.getCompCode())) {
				// The company code is converted to a region string by TicketUtils before display;
				// an empty code leaves stepcode as laid out.
				String step=TicketUtils.getRegionsFromArea2(TornevelCompanyInfoActivity.this, companyInfo.getCompCode());
				stepcode.setText(step);
			}
		}
	}
	
	
}
