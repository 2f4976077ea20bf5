/*
 * Runs an Alipay checkout for an order whose details arrive as intent extras, or, when payType is
 * "0", for the first plan fetched from the server. The price is shown with any discount applied,
 * and the user picks no invoice, a personal invoice or a company invoice. Tapping pay posts the
 * order to the server, which returns an order string. That string goes to PayTask.payV2 on a
 * worker thread, and the result is posted back to mHandler on the main thread. After a successful
 * payment, type "3" returns result 444 at once; any other type first refreshes the user's
 * charge-to date and broadcasts a pay-status action.
 */
package com.tornevel.ticket.common.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.dialog.LoadingDialog;
import com.tornevel.ticket.common.dialog.TicketPayPopupWindow;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.common.model.PopupWindowRefreshUI;
import com.tornevel.ticket.common.bean.TicketPay;
import com.tornevel.ticket.common.model.TicketPay2;
import com.tornevel.ticket.common.utils.FormatUtils;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.common.bean.AuthResult;
import com.tornevel.ticket.common.bean.PayResult;
import com.tornevel.ticket.my.bean.User;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;

/**
 * Also receives plan choices back through PopupWindowRefreshUI, so refreshViewUI can be driven
 * both by the initial plan fetch and by the popup.
 */
public class TornevelPayActivity extends TornevelBaseActivity implements View.OnClickListener, PopupWindowRefreshUI {
	/**
	 * what codes for mHandler: SDK_PAY_FLAG carries the payV2 result map, while SDK_AUTH_FLAG
	 * carries an auth result map that nothing in this class posts.
	 */
	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_AUTH_FLAG = 2;
	private TextView pay_order, product_name, product_time, price;
	private LinearLayout vip_layout, more, ticket_type;
	/**
	 * isticketValue is "1" when an invoice is requested and "0" otherwise; ticket_title and
	 * ticket_code are rebuilt on each pay tap.
	 */
	private String type = "0", isticketValue = "0", payId, imgpath, ticket_title = "", ticket_code = "";
	private RadioGroup ticket_list;
	private EditText ticketTitle, ticketCode, address, bankName, bankAccount, compAddress, compTel;
	private RadioButton ticket_no, ticket_yes, ticket_peron, ticket_company;
	private TextView total_price;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				@SuppressWarnings("unchecked")
				PayResult payResult = new PayResult((Map<String, String>) msg.obj);
				String resultInfo = payResult.getResult();// 同步返回的信息
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为9000则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					WinToast.toast(TornevelPayActivity.this, "支付成功");
					// Type "3" skips the charge-date refresh and hands 444 straight back to the
					// caller.
					if ("3".equals(type)) {
						setResult(444);
						finish();
					} else {
						refreshPayMessage();
					}
				} else {
					// 判断resultStatus 为非9000则代表可能支付失败
					if (TextUtils.equals(resultStatus, "4000")) {
						WinToast.toast(TornevelPayActivity.this, "请安装支付宝后支付");
					} else {
						WinToast.toast(TornevelPayActivity.this, "支付失败");
					}
				}
				break;
			}
			case SDK_AUTH_FLAG: {
				@SuppressWarnings("unchecked")
				AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
				String resultStatus = authResult.getResultStatus();

				// 判断resultStatus 为“9000”且result_code
				// 为“200”则代表授权成功
				if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
					WinToast.toast(TornevelPayActivity.this, "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()));
				} else {
					// 其他状态值则为授权失败
					WinToast.toast(TornevelPayActivity.this, "授权失败" + String.format("authCode:%s", authResult.getAuthCode()));

				}
				break;
			}
			default:
				break;
			}
		};
	};
	private TicketPayPopupWindow tppw;
	private User user;
	private String title, money, realname, userMobile, entityname;
	/**
	 * zhekou is a discount factor where 1 means none; both it and paycount default to 1 when the
	 * extras are absent.
	 */
	private float zhekou = 1;
	private int paycount = 1;


	/**
	 * payType "0" makes onCreate load the plan from the server instead of using the price extras.
	 */
	private String payType="0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_tornevel_pay, true);
		user = TornevelContext.getInstance().getCurrentUser();
		type = getIntent().getStringExtra("type");
		title = getIntent().getStringExtra("title");
		money = getIntent().getStringExtra("money");
		realname = getIntent().getStringExtra("realname");
		userMobile = getIntent().getStringExtra("userMobile");
		zhekou = getIntent().getFloatExtra("zhekou", 1f);
		paycount = getIntent().getIntExtra("paycount", 1);
		// If the extra is missing, payType becomes null, "0".equals fails, and the price comes
		// from the intent extras.
		payType = getIntent().getStringExtra("payType");
		payId = getIntent().getStringExtra("payId");
		imgpath = getIntent().getStringExtra("imgpath");
		setTitle("支付订单");
		product_name = (TextView) findView(R.id.product_name);
		vip_layout = (LinearLayout) findView(R.id.vip_layout);
		product_time = (TextView) findView(R.id.product_time);
		price = (TextView) findView(R.id.price);
		ticket_list = (RadioGroup) findView(R.id.ticket_list);
		ticket_no = (RadioButton) findView(R.id.ticket_no);
		ticket_yes = (RadioButton) findView(R.id.ticket_yes);
		ticket_type = (LinearLayout) findView(R.id.ticket_type);
		ticket_peron = (RadioButton) findView(R.id.ticket_peron);
		ticket_company = (RadioButton) findView(R.id.ticket_company);
		more = (LinearLayout) findView(R.id.more);
		ticketTitle = (EditText) findView(R.id.ticketTitle);
		ticketCode = (EditText) findView(R.id.ticketCode);
		address = (EditText) findView(R.id.address);
		bankName = (EditText) findView(R.id.bankName);
		bankAccount = (EditText) findView(R.id.bankAccount);
		compAddress=(EditText)findView(R.id.compAddress);
		compTel=(EditText)findView(R.id.compTel);
		total_price = (TextView) findViewById(R.id.total_price);
		pay_order = (TextView) findViewById(R.id.pay_order);
		if (!TextUtils.isEmpty(title))
			product_name.setText(title);
		// Type "3" hides the plan chooser and the address field, but still fills in the passed
		// address so that it is sent with the order.
		if ("3".equals(type)) {
			vip_layout.setVisibility(View.GONE);
			String mAddress = getIntent().getStringExtra("address");
			address.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(mAddress))
				address.setText(mAddress);
		} else {
			tppw = new TicketPayPopupWindow(this, this);
		}
		pay_order.setOnClickListener(this);
		// The four invoice radio listeners keep the choices exclusive by hand: each checked button
		// unchecks its partner. The company fields in "more" are shown only when an invoice is
		// wanted and the company option is checked.
		ticket_yes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					isticketValue = "1";
					ticket_type.setVisibility(View.VISIBLE);
					ticket_no.setChecked(false);
					if (ticket_company.isChecked()) {
						more.setVisibility(View.VISIBLE);
					}
				}
			}
		});
		ticket_no.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					isticketValue = "0";
					ticket_type.setVisibility(View.GONE);
					ticket_yes.setChecked(false);
					more.setVisibility(View.GONE);
				}
			}
		});
		ticket_peron.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					more.setVisibility(View.GONE);
					ticket_company.setChecked(false);
				}
			}
		});
		ticket_company.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					more.setVisibility(View.VISIBLE);
					ticket_peron.setChecked(false);
				}
			}
		});
		vip_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// tppw exists only when type is not "3", which is also the only case in which
				// vip_layout stays visible.
				tppw.showPopupWindow(getMenu());
			}
		});

		if("0".equals(payType)) {
			HttpManager.UserHttp().getPayStandList(user.getToken(), new ResultCallback(this) {

				@Override
				public void onSuccess(JSONObject response) {
					LoadingDialog.dismissProgressDialog();
					if (response != null) {
						try {
							if (response.getString("status").equals("0")) {
								String result = response.getString("result");
								Gson gson = new Gson();
								// A TypeToken is needed so Gson builds a List of TicketPay2 rather
								// than a list of untyped maps.
								Type type=new TypeToken<List<TicketPay2>>(){}.getType();
								ArrayList<TicketPay2> tps=gson.fromJson(result,type);
								// Only the first plan is used; an empty list leaves the
								// intent-derived values unchanged.
								if(tps.size()>0){
									refreshViewUI(tps.get(0));
								}
							} else {
								WinToast.toast(TornevelPayActivity.this, R.string.refresh_loading_error);
							}
						} catch (Exception e) {
							WinToast.toast(TornevelPayActivity.this, R.string.refresh_loading_error);
						}
					} else {
						WinToast.toast(TornevelPayActivity.this, R.string.refresh_loading_error);
					}

				}
			});
		}else {
			// With a discount, the price is floored to whole units. For example, money "99",
			// paycount 2 and zhekou 0.85 give 198 × 0.85 = 168.3, shown as 168, with a label of
			// 8.5 if multiply returns the plain product. Without a discount, the product is shown
			// unrounded.
			if (zhekou < 1) {
				price.setText("¥ " + (int) Math.floor(Double.valueOf(FormatUtils.multiply(zhekou, FormatUtils.multiply(paycount, FormatUtils.objectToDouble(money)))).doubleValue()) + " (" + (FormatUtils.multiply(zhekou, 10f)) + "折)");
				total_price.setText("应付金额:¥" + (int) Math.floor(Double.valueOf(FormatUtils.multiply(zhekou, FormatUtils.multiply(paycount, FormatUtils.objectToDouble(money)))).doubleValue()));
			} else {
				price.setText("¥ " + FormatUtils.multiply(paycount, FormatUtils.objectToDouble(money)));
				total_price.setText("应付金额:¥" + FormatUtils.multiply(paycount, FormatUtils.objectToDouble(money)));
			}
		}
	}

	/**
	 * Called after a successful payment of any type other than "3", to fetch the new charge-to
	 * date and store it in the cached user.
	 */
	private void refreshPayMessage() {
		LoadingDialog.showProgressDialog(this);
		HttpManager.UserHttp().getPayStand(user.getToken(), new ResultCallback(this) {
			@Override
			public void onCancelled(CancelledException cex) {
			}

			@Override
			public void onFinished() {
				// onFinished closes the activity with 444 whether the refresh succeeded or failed.
				setResult(444);
				finish();
			}

			@Override
			public void onSuccess(JSONObject response) {
				LoadingDialog.dismissProgressDialog();
				if (response != null) {
					try {
						if (response.getString("status").equals("0")) {
							String result = response.getString("result");
							Gson gson = new Gson();
							TicketPay tp = gson.fromJson(result, TicketPay.class);
							// The updated user is re-serialized and saved through TornevelContext,
							// so later reads of the current user see the new date.
							user.setChargetodate(tp.getChargetodate());
							String usernew = gson.toJson(user);
							TornevelContext.getInstance().setCurrentUser(user, usernew);
							Intent intent = new Intent();
							// Broadcasts the pay-status action so that other screens can learn the
							// status has changed.
							intent.setAction("action_message_pay_status");
							sendBroadcast(intent);
						} else {
							WinToast.toast(TornevelPayActivity.this, R.string.refresh_loading_error);
						}
					} catch (Exception e) {
						WinToast.toast(TornevelPayActivity.this, R.string.refresh_loading_error);
					}
				} else {
					WinToast.toast(TornevelPayActivity.this, R.string.refresh_loading_error);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.pay_order:
			
			// money may still be empty if the plan fetch has not returned or has failed.
			if (TextUtils.isEmpty(money)) {
				WinToast.toast(this, "获取金额信息失败,请重试!");
				return;
			}
			// With no invoice, the title and code are cleared so that values from an earlier tap
			// are not sent.
			if ("0".equals(isticketValue)) {
				ticket_title = "";
				ticket_code = "";
			} else {
				if (ticket_peron.isChecked()) {
					ticket_title = "个人";
					ticket_code = "";
				} else {
					// A company invoice needs both a name and a tax number; if either is empty,
					// the tap is rejected before any request.
					ticket_title = ticketTitle.getText().toString();
					ticket_code = ticketCode.getText().toString();
					if (TextUtils.isEmpty(ticket_title) || TextUtils.isEmpty(ticket_code)) {
						WinToast.toast(this, "公司名称或识别号不能为空");
						return;
					}
				}
			}

			LoadingDialog.showProgressDialog(this);
			// Fields not passed in the intent fall back to the logged-in user's profile;
			// entityname is never set from the intent, so it always comes from the user.
			if (TextUtils.isEmpty(userMobile))
				userMobile = user.getUserMobile();
			if (TextUtils.isEmpty(entityname))
				entityname = user.getEntityName();
			if (TextUtils.isEmpty(realname))
				realname = user.getUserName();
			if (TextUtils.isEmpty(address.getText()))
				address.setText(user.getUserAddress());

			// The server receives the order details, invoice fields and pricing inputs, and
			// returns the signed order string in "result"; "ALI_APP" selects the Alipay app
			// channel.
			HttpManager.UserHttp().pay(user.getToken(), "ALI_APP", product_name.getText().toString(), userMobile, entityname, realname, money, String.valueOf(zhekou),
					String.valueOf(paycount), type, isticketValue, ticket_title, ticket_code, address.getText().toString(),payType,payId,imgpath,bankName.getText().toString(),bankAccount.getText().toString(),compAddress.getText().toString(),compTel.getText().toString(), new ResultCallback(this) {

						@Override
						public void onFinished() {
						}

						@Override
						public void onCancelled(CancelledException cex) {
						}

						@Override
						public void onSuccess(JSONObject response) {
							LoadingDialog.dismissProgressDialog();
							if (response != null) {
								try {
									if (response.getString("status").equals("0")) {
										final String orderInfo = response.getString("result");// 订单信息
										// payV2 must not run on the main thread, so it runs inside
										// this Runnable on a new Thread.
										Runnable payRunnable = new Runnable() {

											@Override
											public void run() {
												PayTask alipay = new PayTask(TornevelPayActivity.this);
												Map<String, String> result = alipay.payV2(orderInfo, true);

												Message msg = new Message();
												msg.what = SDK_PAY_FLAG;
												msg.obj = result;
												// The result map is handed to mHandler, which reads
												// it as a PayResult.
												mHandler.sendMessage(msg);
											}
										};

										// 在子线程中调用支付
										Thread payThread = new Thread(payRunnable);
										payThread.start();
									} else {
										// On a non-zero status, the server's own errorMsg is shown
										// to the user.
										WinToast.toast(TornevelPayActivity.this, response.getString("errorMsg"));
									}
								} catch (Exception e) {
									WinToast.toast(TornevelPayActivity.this, R.string.system_reponse_data_error);
								}
							} else {
								WinToast.toast(TornevelPayActivity.this, R.string.system_reponse_null);
							}
						}
					});
			break;

		default:
			break;
		}
	}

	@Override
	public void onShowView() {

	}

	@Override
	public void onDismissView() {
	}
	@Override
	public void refreshViewUI(Object... args) {
		// args[0] must be a TicketPay2; any other type fails the cast.
		if (args != null && args.length > 0) {
			TicketPay2 tp = (TicketPay2) args[0];
			paycount = tp.getPaycount();
			// Overwrites type, paycount, money and zhekou, so the next pay tap sends the chosen
			// plan's values.
			type = String.valueOf(tp.getType());
			// An empty discount keeps the previous zhekou rather than resetting it to 1.
			if (!TextUtils.isEmpty(tp.getZhekou()))
				zhekou = Float.valueOf(tp.getZhekou());
			money = tp.getMoney();
			product_time.setText(tp.getGzname());


			if (zhekou < 1) {
				price.setText("¥ " + (int) Math.floor(Double.valueOf(FormatUtils.multiply(zhekou, FormatUtils.multiply(paycount, FormatUtils.objectToDouble(money)))).doubleValue()) + " (" + (FormatUtils.multiply(zhekou, 10f)) + "折)");
				total_price.setText("应付金额:¥" + (int) Math.floor(Double.valueOf(FormatUtils.multiply(zhekou, FormatUtils.multiply(paycount, FormatUtils.objectToDouble(money)))).doubleValue()));
			} else {
				// The undiscounted branch reads tp.getMoney() directly, which is the same value
				// just stored in money.
				price.setText("¥ " + FormatUtils.multiply(paycount, FormatUtils.objectToDouble(tp.getMoney())));
				total_price.setText("应付金额:¥" + FormatUtils.multiply(paycount, FormatUtils.objectToDouble(tp.getMoney())));
			}

		}
	}
}
