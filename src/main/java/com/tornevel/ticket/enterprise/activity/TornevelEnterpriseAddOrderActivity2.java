/*
 * Shows a sales or purchase order and either loads an existing one for viewing or builds a new one
 * and posts it to the server. Intent extras fix the bill type, record id, product type and isself
 * flag. When the id is above zero, the screen becomes read-only and GetOrderDetail fills
 * orderDetail, which refreshUI copies into the header and goods list. Otherwise the customer and
 * each goods line come back from child activities through onActivityResult, and save sends
 * AddOrder. Save and confirm share isRequesting and the loading dialog, which refreshUI2 or the
 * confirm callbacks reset.
 */
package com.tornevel.ticket.enterprise.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tornevel.ticket.R;
import com.tornevel.ticket.RegulatoryContext;
import com.tornevel.ticket.activity.DeviceListActivity;
import com.tornevel.ticket.activity.TornevelBaseActivity;
import com.tornevel.ticket.adapter.TornevelAddOrderListAdapter;
import com.tornevel.ticket.common.RegulatoryApi;
import com.tornevel.ticket.model.Customer;
import com.tornevel.ticket.model.GoodsDetail;
import com.tornevel.ticket.model.TornevelOrders;
import com.tornevel.ticket.model.User;
import com.tornevel.ticket.ui.TornevelLoadingDialog;
import com.tornevel.ticket.ui.WinToast;
import com.tornevel.ticket.utils.GoodsUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class TornevelEnterpriseAddOrderActivity2 extends TornevelBaseActivity implements View.OnClickListener {

	private TextView title, sure;
	private TextView print;
	private ImageView back_bar, add_customer, add_goods, save;
	private ListView data_list;
	private TornevelAddOrderListAdapter adapter;
	private TextView customer_name, customer_code, customer_tel;
	private RegulatoryApi api;
	private TornevelLoadingDialog mDialog;
	private User userGlobal;
	/**
	 * Blocks a second save or confirm request while one is running; it is set before the call and
	 * cleared only in that request's callbacks.
	 */
	private boolean isRequesting = false;
	/**
	 * A value of 1 gives the 销货单 title and the print button; any other value gives 进货单 and may
	 * show the confirm button.
	 */
	private int billtype = 1;
	/**
	 * The default -1, or any value of 0 or less, means a new order; only values above zero open
	 * detail mode.
	 */
	private int id = -1;
	private int protype = 1;
	/**
	 * Read only when billtype is 2, to choose which party fields the header shows; null counts as
	 * not "0".
	 */
	String isself;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enterprise_add_order2);
		// Missing extras fall back to the field defaults: bill type 1, id -1, product type 1,
		// isself null.
		billtype = getIntent().getIntExtra("billtype", 1);
		id = getIntent().getIntExtra("id", -1);
		protype = getIntent().getIntExtra("protype", 1);
		isself=getIntent().getStringExtra("isself");
		initView();
		initData();
	}

	private void initView() {
		title = (TextView) findViewById(R.id.title);
		sure = (TextView) findViewById(R.id.sure);
		print = (TextView) findViewById(R.id.print);
		back_bar = (ImageView) findViewById(R.id.back_bar);
		customer_name = (TextView) findViewById(R.id.customer_name);
		customer_code = (TextView) findViewById(R.id.customer_code);
		customer_tel = (TextView) findViewById(R.id.customer_tel);
		add_customer = (ImageView) findViewById(R.id.add_customer);
		add_goods = (ImageView) findViewById(R.id.add_goods);
		save = (ImageView) findViewById(R.id.save);
		data_list = (ListView) findViewById(R.id.data_list);
		adapter = new TornevelAddOrderListAdapter(this);
	}

	private void initData() {
		api = new RegulatoryApi(this, 30000);
		mDialog = new TornevelLoadingDialog(this);
		userGlobal = RegulatoryContext.getInstance().getCurrentUser();
		if (billtype == 1) {
			title.setText("销货单");
		} else {
			title.setText("进货单");
		}
		// The adapter from initView is attached here, after the views exist and before any result
		// can add rows.
		data_list.setAdapter(adapter);
		back_bar.setOnClickListener(this);
		add_customer.setOnClickListener(this);
		add_goods.setOnClickListener(this);
		save.setOnClickListener(this);
		sure.setOnClickListener(this);

		// 如果id大于0，则表示进来查看订单详情，否则表示新增订单
		if (id > 0) {
			// Detail mode hides save and both add buttons, so the loaded order cannot be edited or
			// resubmitted from this screen.
			adapter.setSourceType(2);
			save.setVisibility(View.GONE);
			add_customer.setVisibility(View.GONE);
			add_goods.setVisibility(View.GONE);
			api.GetOrderDetail(userGlobal.getToken(), id, billtype, protype,isself,
					new RequestCallBack<Object>() {

						@Override
						public void onSuccess(ResponseInfo<Object> arg0) {
							boolean flag = false;
							try {
								// The body is parsed as JSON; an empty "Error" string means
								// success and "Data" holds the order JSON that Gson maps into
								// orderDetail. A missing key throws JSONException, which leaves
								// flag false.
								JSONObject obj = new JSONObject(arg0.result.toString());
								String statusCode = obj.getString("Error");
								if (TextUtils.isEmpty(statusCode)) {
									String result = obj.getString("Data");
									Gson gson = new Gson();
									orderDetail = gson.fromJson(result, TornevelOrders.class);
									flag = true;
								} else {
									WinToast.toast(TornevelEnterpriseAddOrderActivity2.this, statusCode);
									flag = false;
								}
							} catch (JSONException e1) {
								e1.printStackTrace();
							} finally {
								// Running this in finally means refreshUI is called even after a
								// parse exception; with false it changes nothing on screen.
								refreshUI(flag);
							}
						}

						@Override
						public void onFailure(HttpException arg0, String arg1) {
							refreshUI(false);
						}
					});
		}
	}

	/**
	 * Set only by the detail request; refreshUI and the print action both read it.
	 */
	private TornevelOrders orderDetail;

	/**
	 * Posts the work with runOnUiThread so view changes run on the main thread whichever thread
	 * delivers the callback; nothing happens unless flag is true and orderDetail is set.
	 */
	private void refreshUI(final boolean flag) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (flag && orderDetail != null) {
					// For example, billtype 2 with isself "0" shows Name/Code/Tel, while billtype
					// 2 with isself "1" or null, and every billtype 1 order, show the O-prefixed
					// fields.
					if(billtype==2){
						if(isself!=null&&isself.equals("0")){
							customer_name.setText(orderDetail.getName());
							customer_code.setText(orderDetail.getCode());
							customer_tel.setText(orderDetail.getTel());
						}else{
							customer_name.setText(orderDetail.getOname());
							customer_code.setText(orderDetail.getOcode());
							customer_tel.setText(orderDetail.getOtel());
						}
					}else{
						customer_name.setText(orderDetail.getOname());
						customer_code.setText(orderDetail.getOcode());
						customer_tel.setText(orderDetail.getOtel());
					}
					
					// The stored detail string is decoded into goods rows according to protype,
					// the same key that fromListToStr uses when saving.
					adapter.addList(GoodsUtils.fromStrToList(orderDetail.getDetail(), protype));
					adapter.notifyDataSetChanged();
					// Confirm appears only for non-sales orders whose rstate is "0"; a successful
					// SetOrderState hides it again.
					if (billtype != 1 && orderDetail.getRstate().equals("0")) {
						sure.setVisibility(View.VISIBLE);
					}

					// Print is wired only for sales orders, and only after a detail load, so
					// orderDetail is non-null whenever print is clicked.
					if (billtype == 1) {
						print.setVisibility(View.VISIBLE);
						print.setOnClickListener(TornevelEnterpriseAddOrderActivity2.this);
					}
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_bar:
			finish();
			break;
		case R.id.add_customer:
			Intent intent = new Intent(TornevelEnterpriseAddOrderActivity2.this,
					TornevelEnterpriseCustomerManagerActivity.class);
			intent.putExtra("orderType", billtype);
			// Request 333 is answered with result 444 in onActivityResult, which stores customer
			// and fills the three header fields.
			startActivityForResult(intent, 333);
			break;
		case R.id.add_goods:
			Intent intent2 = new Intent(TornevelEnterpriseAddOrderActivity2.this,
					TornevelEnterpriseAddGoodsDetailActivity.class);
			// Request 111 is answered with result 222, which appends the returned goods row.
			startActivityForResult(intent2, 111);
			break;
		case R.id.save:
			// Checks run in this order: customer name, customer code, then at least one goods row.
			// The first one that fails shows a toast and returns before any request is made.
			if (TextUtils.isEmpty(customer_name.getText().toString())) {
				WinToast.toast(this, R.string.activity_enterprise_add_order_1);
				return;
			}
			if (TextUtils.isEmpty(customer_code.getText().toString())) {
				WinToast.toast(this, R.string.activity_enterprise_add_order_2);
				return;
			}
			if (adapter.getList().size() == 0) {
				WinToast.toast(this, R.string.activity_enterprise_add_order_3);
				return;
			}
			double totalMoney = 0;
			if (!isRequesting) {
				isRequesting = true;
				if (mDialog != null && !mDialog.isShowing()) {
					mDialog.show();
				}
								// The customer fields come from the customer object set by the
								// picker result, the same object that filled the text views
								// checked above. Goods are serialized by protype, and the sender
								// fields come from the logged-in user.
								api.AddOrder(userGlobal.getToken(), customer.getCode(), customer.getName(),
										customer.getManager(),
										customer.getTel(), customer.getAddress(), totalMoney,
										GoodsUtils.fromListToStr(adapter.getList(), protype),
										userGlobal.getEntityCode(), userGlobal.getEntityName(),
										userGlobal.getUserRealName() ,userGlobal.getEntityTel(),
										userGlobal.getEntityAddress(), billtype, protype, new
										RequestCallBack<Object>() {

											@Override
											public void onSuccess(ResponseInfo<Object> arg0) {
												try {
													JSONObject object = new JSONObject(arg0.result.toString());
													String statusCode = object.getString("Error");
													if (TextUtils.isEmpty(statusCode)) {
														// On success refreshUI2 sets result 222 and closes
														// the screen; on any error it only clears the guard
														// and dialog.
														refreshUI2(true);
													} else {
														WinToast.toast(TornevelEnterpriseAddOrderActivity2.this,
																statusCode);
														refreshUI2(false);
													}
												} catch (JSONException e) {
													WinToast.toast(TornevelEnterpriseAddOrderActivity2.this, "服务器返回数据JSON解析异常");
													e.printStackTrace();
													refreshUI2(false);
												}
											}

											@Override
											public void onFailure(HttpException arg0, String arg1) {
												WinToast.toast(TornevelEnterpriseAddOrderActivity2.this, arg0.toString());
												refreshUI2(false);
											}

										});

			}
			break;
		case R.id.sure:
			if (!isRequesting) {
				isRequesting = true;
				if (mDialog != null && !mDialog.isShowing()) {
					mDialog.show();
				}
				// Uses the loaded order's id, so it applies only in detail mode, where the confirm
				// button can appear.
				api.SetOrderState(userGlobal.getToken(), id, protype, new RequestCallBack<Object>() {

					@Override
					public void onSuccess(ResponseInfo<Object> arg0) {
						try {
							JSONObject object = new JSONObject(arg0.result.toString());
							String statusCode = object.getString("Error");
							if (TextUtils.isEmpty(statusCode)) {
								sure.setVisibility(View.GONE);
							} else {
								WinToast.toast(TornevelEnterpriseAddOrderActivity2.this, statusCode);
							}
						} catch (JSONException e) {
							WinToast.toast(TornevelEnterpriseAddOrderActivity2.this, "服务器返回数据JSON解析异常");
							e.printStackTrace();
						} finally {
							// Being in finally, this resets the guard and dialog on every
							// onSuccess path, parse failure included; onFailure does the same
							// separately.
							isRequesting = false;
							if (mDialog != null && mDialog.isShowing()) {
								mDialog.dismiss();
							}
						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						isRequesting = false;
						if (mDialog != null && mDialog.isShowing()) {
							mDialog.dismiss();
						}
						WinToast.toast(TornevelEnterpriseAddOrderActivity2.this, R.string.server_error);
					}
				});
			}
			break;
		case R.id.print:
			Intent intent3 = new Intent(TornevelEnterpriseAddOrderActivity2.this, DeviceListActivity.class);
			intent3.putExtra("order", orderDetail);
			startActivity(intent3);
			break;
		default:
			break;
		}
	}

	/**
	 * Every outcome dismisses the dialog and clears isRequesting so save can be tried again. Only
	 * success returns result 222 to the caller and finishes.
	 */
	private void refreshUI2(boolean isAddSuccess) {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
		isRequesting = false;
		if (isAddSuccess) {
			setResult(222);
			finish();
			WinToast.toast(this, "添加成功");
		}
	}

	private Customer customer;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 111:
			if (resultCode == 222) {
				GoodsDetail detail = (GoodsDetail) data.getSerializableExtra("data");
				// The returned row is added straight to the adapter's list, and
				// notifyDataSetChanged redraws it.
				adapter.getList().add(detail);
				adapter.notifyDataSetChanged();
			}
			break;

		case 333:
			if (resultCode == 444) {
				customer = (Customer) data.getSerializableExtra("data");
				customer_name.setText(customer.getName());
				customer_code.setText(customer.getCode());
				customer_tel.setText(customer.getTel());
			}
			break;
		case 555:
			if (resultCode == 666) {
				GoodsDetail detail = (GoodsDetail) data.getSerializableExtra("data");
				int index = data.getIntExtra("index", -1);
				// A missing "index" extra gives -1, so nothing is replaced; otherwise the row at
				// that index is swapped for the returned one.
				if (index > -1) {
					adapter.getList().set(index, detail);
					adapter.notifyDataSetChanged();
				}
			}
			break;
		default:
			break;
		}
	}
}
