/*
 * Collects a purchase request from a form and posts it to the server. initView binds the widgets,
 * and initData builds the category and unit pickers, the loading dialog, the API client and the
 * current user, then starts location. The pickers report back through getSortInfo and
 * getUnitTypeInfo, which fill in the category fields and the unit text. On save, the required
 * fields are checked and publishQiuGou sends the form with the user's token, names and the
 * application's coordinates. The callback then either closes the screen with result code 222 or
 * shows the server's error.
 */
package com.tornevel.ticket.enterprise.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.TornevelApplication;
import com.tornevel.ticket.RegulatoryContext;
import com.tornevel.ticket.activity.TornevelBaseActivity;
import com.tornevel.ticket.common.RegulatoryApi;
import com.tornevel.ticket.model.TornevelSortInfo;
import com.tornevel.ticket.model.TornevelUnitTypeInfo;
import com.tornevel.ticket.model.User;
import com.tornevel.ticket.ui.TornevelLoadingDialog;
import com.tornevel.ticket.ui.SortPopupWindow;
import com.tornevel.ticket.ui.UnitPopupWindow;
import com.tornevel.ticket.ui.WinToast;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布采购需求
 * 
 */
public class TornevelEnterpriseAddCaiGouActivity extends TornevelBaseActivity
		implements OnClickListener, TornevelSortInfo , TornevelUnitTypeInfo {

	/**
	 * Both pickers take this activity as their callback target, which is why it implements the two
	 * info interfaces.
	 */
	private SortPopupWindow sortPop;
	private UnitPopupWindow unitPop;
	private ImageView back_bar, save;
	private EditText proname, guige, shuliang, detail;
	private TextView proType, danwei;
	/**
	 * ptypeId and ptypeName stay empty until a category is picked.
	 */
	private String ptypeId = "", ptypeName = "";
	private User user;
	private RegulatoryApi api;
	private TornevelApplication application;
	private TornevelLoadingDialog mDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enterprise_add_cai_gou);
		initView();
		// initView must run first, because initData attaches click listeners to the widgets that
		// initView looks up.
		initData();
	}

	private void initView() {
		back_bar = (ImageView) findViewById(R.id.back_bar);
		save = (ImageView) findViewById(R.id.save);
		proname = (EditText) findViewById(R.id.proname);
		proType = (TextView) findViewById(R.id.proType);
		guige = (EditText) findViewById(R.id.guige);
		shuliang = (EditText) findViewById(R.id.shuliang);
		danwei = (TextView) findViewById(R.id.danwei);
		detail = (EditText) findViewById(R.id.detail);
	}

	private void initData() {
		sortPop = new SortPopupWindow(this, this);
		unitPop = new UnitPopupWindow(this, this);
		application = RegulatoryContext.getInstance().getApplication();
		mDialog = new TornevelLoadingDialog(this);
		// The timeout is sixty seconds, given in milliseconds.
		api = new RegulatoryApi(this, 60 * 1000);
		user = RegulatoryContext.getInstance().getCurrentUser();

		back_bar.setOnClickListener(this);
		save.setOnClickListener(this);
		proType.setOnClickListener(this);
		danwei.setOnClickListener(this);
		// Location starts when the screen opens, before any save reads the application's longitude
		// and latitude.
		application.startLocationMethod();
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	@Override
	public void onClick(View d) {
		switch (d.getId()) {
			case R.id.back_bar:
				finish();
				break;
			case R.id.save://发布采购需求
				// The checks run in the order name, spec, quantity, unit and stop at the first
				// empty field, showing its message. Category and detail are not checked, so if no
				// category is picked, an empty id and name are sent.
				if (TextUtils.isEmpty(proname.getText().toString())) {
					WinToast.toast(this, R.string.activity_enterprise_add_cai_gou_3);
					return;
				}
				if (TextUtils.isEmpty(guige.getText().toString())) {
					WinToast.toast(this, R.string.activity_enterprise_add_cai_gou_4);
					return;
				}
				if (TextUtils.isEmpty(shuliang.getText().toString())) {
					WinToast.toast(this, R.string.activity_enterprise_add_cai_gou_5);
					return;
				}
				if (TextUtils.isEmpty(danwei.getText().toString())) {
					WinToast.toast(this, R.string.activity_enterprise_add_cai_gou_6);
					return;
				}
				this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
				// The dialog is shown only if it is not already visible, and both callbacks
				// dismiss it before doing anything else.
				if (null != mDialog && !mDialog.isShowing()) {
					mDialog.show();
				}

				// All values are read from the fields at send time. The extra empty strings and
				// the fixed "1" are passed as they stand. The coordinates are whatever the
				// application holds at this moment, turned into text with String.valueOf.
				api.publishQiuGou(user.getToken(), ptypeId, ptypeName, "",
						proname.getText().toString(),
						guige.getText().toString(),
						shuliang.getText().toString(),
						danwei.getText().toString(), "", "", "",
						detail.getText().toString(), "1",
						String.valueOf(application.longitude),
						String.valueOf(application.latitude),
						user.getUserRealName(), user.getEntityName(),
						new RequestCallBack<Object>() {

							@Override
							public void onSuccess(ResponseInfo<Object> arg0) {
								if (null != mDialog) {
									mDialog.dismiss();
								}
								JSONObject obj;
								try {
									obj = new JSONObject(arg0.result.toString());
									// Only a statusCode of "0" counts as success. Any other value
									// shows the server's errorMsg and leaves the form open for
									// another try.
									if (obj.getString("statusCode").equals("0")) {
										// Result code 222 tells the calling screen that the
										// request was published.
										setResult(222);
										finish();
										WinToast.toast(
												TornevelEnterpriseAddCaiGouActivity.this,
												R.string.activity_enterprise_add_cai_gou_2);
									} else {
										WinToast.toast(
												TornevelEnterpriseAddCaiGouActivity.this,
												obj.getString("errorMsg"));
									}
								} catch (JSONException e) {
									// A body that is not JSON, or that lacks statusCode or
									// errorMsg, ends up here, because getString throws when a key
									// is missing.
									e.printStackTrace();
									WinToast.toast(
											TornevelEnterpriseAddCaiGouActivity.this,
											R.string.system_reponse_error);
								}
							}

							@Override
							public void onFailure(HttpException arg0,
									String arg1) {
								if (null != mDialog) {
									mDialog.dismiss();
								}
								WinToast.toast(
										TornevelEnterpriseAddCaiGouActivity.this,
										R.string.create_group_text10);
							}
						});
				break;
			case R.id.proType:
				// Both pickers are anchored to the back button view.
				sortPop.showPopupWindow(back_bar);
				break;
			case R.id.danwei:
				unitPop.showPopupWindow(back_bar);
				break;
			default:
				break;
		}
	}

	@Override
	public void getSortInfo(String sortName, String sortId) {
		ptypeId = sortId;
		ptypeName = sortName;
		proType.setText(sortName);
	}

	
	@Override
	public void getUnitTypeInfo(String unitId, String unitName) {
		danwei.setText(unitName);
	}
}
