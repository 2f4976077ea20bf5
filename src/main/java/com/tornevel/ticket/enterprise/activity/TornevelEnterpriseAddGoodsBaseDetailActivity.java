/*
 * Adds an audited goods record from six required text fields, several of which can be prefilled by
 * scanning a code. The scan button starts CaptureActivity with request code 99; onActivityResult
 * writes the scanned code into the code field and asks getGoodsBaseInfo for matching goods,
 * copying its code, name, spec, unit and outday into the form. Submitting checks that every field
 * is filled, then calls AddAuditedGoods; an empty "Error" value in the reply means success, and
 * the screen returns result 222 and finishes.
 */
package com.tornevel.ticket.enterprise.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.tornevel.ticket.R;
import com.tornevel.ticket.RegulatoryContext;
import com.tornevel.ticket.activity.CaptureActivity;
import com.tornevel.ticket.activity.TornevelBaseActivity;
import com.tornevel.ticket.common.RegulatoryApi;
import com.tornevel.ticket.model.GoodsDetail;
import com.tornevel.ticket.model.User;
import com.tornevel.ticket.ui.TornevelLoadingDialog;
import com.tornevel.ticket.ui.WinToast;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class TornevelEnterpriseAddGoodsBaseDetailActivity extends TornevelBaseActivity implements View.OnClickListener{
	private ImageView back_bar;
	private Button btn_sure;
	/**
	 * The scan lookup fills all of these except pEntityName, which always has to be typed by hand.
	 */
	private EditText code,name,spec,unit,outday,pEntityName;
	private ImageView qr_code;
	private TornevelLoadingDialog mDialog ;
	private RegulatoryApi api;
	private User user;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enterprise_add_goods_base_detail);
		code = (EditText)this.findViewById(R.id.code);
		name = (EditText)this.findViewById(R.id.name);
		spec = (EditText)this.findViewById(R.id.spec);
		unit = (EditText)this.findViewById(R.id.unit);
		outday = (EditText)this.findViewById(R.id.outday);
		pEntityName = (EditText)this.findViewById(R.id.pEntityName);
		back_bar = (ImageView)this.findViewById(R.id.back_bar);
		btn_sure = (Button)this.findViewById(R.id.btn_sure);
    	qr_code = (ImageView)this.findViewById(R.id.qr_code);
    	
    	back_bar.setOnClickListener(this);
    	btn_sure.setOnClickListener(this);
    	qr_code.setOnClickListener(this);
    	user = RegulatoryContext.getInstance().getCurrentUser();
    	mDialog = new TornevelLoadingDialog(this);
    	api = new RegulatoryApi(this, 60*1000);
    	getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_bar:
			finish();
			break;
			
		case R.id.qr_code:
			Intent intent = new Intent(this, CaptureActivity.class);
			// Request code 99 must match the case handled in onActivityResult.
			startActivityForResult(intent, 99);
			break;
		case R.id.btn_sure:
			// Checks stop at the first empty field in this order, each showing its own message;
			// all six fields are required.
			if(TextUtils.isEmpty(code.getText().toString())){
				WinToast.toast(TornevelEnterpriseAddGoodsBaseDetailActivity.this, R.string.activity_enterprise_add_goods_detail_14);
			}
			else if(TextUtils.isEmpty(name.getText().toString())){
				WinToast.toast(TornevelEnterpriseAddGoodsBaseDetailActivity.this, R.string.activity_enterprise_add_goods_detail_15);
			}
			else if(TextUtils.isEmpty(spec.getText().toString())){
				WinToast.toast(TornevelEnterpriseAddGoodsBaseDetailActivity.this, R.string.activity_enterprise_add_goods_base_detail_6);
			}
			else if(TextUtils.isEmpty(unit.getText().toString())){
				WinToast.toast(TornevelEnterpriseAddGoodsBaseDetailActivity.this, R.string.activity_enterprise_add_goods_base_detail_7);
			}
			else if(TextUtils.isEmpty(outday.getText().toString())){
				WinToast.toast(TornevelEnterpriseAddGoodsBaseDetailActivity.this, R.string.activity_enterprise_add_goods_base_detail_8);
			}
			else if(TextUtils.isEmpty(pEntityName.getText().toString())){
				WinToast.toast(TornevelEnterpriseAddGoodsBaseDetailActivity.this, R.string.activity_enterprise_add_goods_base_detail_10);
			}
			else{
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
				if (mDialog != null && !mDialog.isShowing()) {
					mDialog.show();
				}
				//添加审核过的商品
				api.AddAuditedGoods(user.getToken(), code.getText().toString(), name.getText().toString(), spec.getText().toString(), pEntityName.getText().toString(), outday.getText().toString(), unit.getText().toString(), new RequestCallBack<Object>() {
					 @Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						if(mDialog != null){
							mDialog.dismiss();
						}
						try {
							JSONObject obj = new JSONObject(responseInfo.result.toString());
							// getString throws JSONException when the key is missing, so a reply
							// without "Error" shows the generic response-error toast instead of
							// counting as success.
							String errorCode = obj.getString("Error");
							if(TextUtils.isEmpty(errorCode)){
								// setResult comes before finish so the caller receives 222.
								TornevelEnterpriseAddGoodsBaseDetailActivity.this.setResult(222);
								TornevelEnterpriseAddGoodsBaseDetailActivity.this.finish();
							}
							else{
								WinToast.toast(TornevelEnterpriseAddGoodsBaseDetailActivity.this, errorCode);									
							}
						} catch (JSONException e) {
							e.printStackTrace();
							WinToast.toast(TornevelEnterpriseAddGoodsBaseDetailActivity.this,R.string.system_reponse_error);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						if(mDialog != null){
							mDialog.dismiss();
						}
						WinToast.toast(TornevelEnterpriseAddGoodsBaseDetailActivity.this, R.string.create_group_text10);	
					}
				});
			}
			break;
		default:
			break;
		}
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 99:
			if (resultCode == RESULT_OK) {// 相机扫码处理
				String barcode = data.getStringExtra("RESULT");
				if (!TextUtils.isEmpty(barcode)) {
					// The scanned code is written before the lookup, so it stays in the field even
					// if the lookup fails or finds nothing.
					code.setText(barcode);
					api.getGoodsBaseInfo(user.getToken(), barcode, new RequestCallBack<Object>() {

						@Override
						public void onSuccess(ResponseInfo<Object> responseInfo) {
							try {
								JSONObject obj = new JSONObject(responseInfo.result.toString());
								// statusCode "0" means "result" holds the goods as JSON, which
								// Gson maps to GoodsDetail; any other status shows the "result"
								// text as the message, and a parse error is only logged.
								if(obj.getString("statusCode").equals("0")){
									String object = obj.getString("result");
									Gson gson = new Gson();
									GoodsDetail goodsDetail = gson.fromJson(object,GoodsDetail.class);
									// A null GoodsDetail leaves the form as it was apart from the
									// scanned code.
									if(goodsDetail != null){
										code.setText(goodsDetail.getCode());
										name.setText(goodsDetail.getName());
										spec.setText(goodsDetail.getSpec());
										unit.setText(goodsDetail.getUnit());
										outday.setText(goodsDetail.getOutday());
									}
								}else{  
									WinToast.toast(TornevelEnterpriseAddGoodsBaseDetailActivity.this, obj.getString("result"));
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						// A network failure on the lookup is silent and leaves only the scanned
						// code in the form.
						@Override
						public void onFailure(HttpException error, String msg) {
							
						}
					});
				} else {
					Toast.makeText(this, "不支持当前一维码或二维码格式!", Toast.LENGTH_SHORT).show();
				}
			} else if (resultCode == RESULT_CANCELED) {
				Toast.makeText(this, "扫描取消", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, "扫描异常", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

}
