/*
 * An Android screen for creating an order, or for viewing and editing one, with a counterparty, a
 * creation time, a remark and a list of product rows held as JSON objects. With no billNumber it
 * starts empty. Otherwise getOrderDetail loads the bill and refreshUI fills the form and requests
 * the counterparty's certificates. The counterparty comes back from a picker through
 * onActivityResult, and product rows come back through onNewIntent. Each counterparty TextView
 * keeps its display text separately from its tag, and the save click sends the tag values to
 * insertcaigou or updatecaigou, both of which report to the shared editDetail callback.
 */
package com.tornevel.ticket.work.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.dialog.DateTimePopupWindow;
import com.tornevel.ticket.common.dialog.LoadingDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.common.model.PopupWindowRefreshUI;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.work.adapter.TornevelCaiGouOrderProductAdapter;
import com.tornevel.ticket.work.model.CaiGouOrder;
import com.tornevel.ticket.work.model.ChooseContact;
import com.tornevel.ticket.work.bean.Contact;
import com.tornevel.ticket.work.bean.Customer;
import com.tornevel.ticket.work.model.CustomerCert;
import com.tornevel.ticket.work.view.CertTextView;
import com.tornevel.ticket.work.view.ChooseCustomerPopupWindow;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;

public class TornevelAddOrEditCaiGouOrderActivity extends
		TornevelBaseActivity implements View.OnClickListener, PopupWindowRefreshUI {
	private ImageView left_icon, add_customer;
	private TextView title, save, createtime;
	private LinearLayout detail, ocert;
	private RelativeLayout left, right;
	private TextView left_title, left_bg;
	private TextView right_title, right_bg;
	private ScrollView main;

	/**
	 * Hint views; refreshOrderState hides both in read-only mode and hides tips1 when type is not
	 * 1.
	 */
	private TextView tips1, tips2;

	/*
	 * main
	 */
	private TextView oentityname, ocode, omanager, otel, oaddress;
	private EditText remark;
	private ListView product_listview;
	private TornevelCaiGouOrderProductAdapter adapter;
	private View add_product;
	private User user;
	/**
	 * Empty or null means create mode; otherwise the bill is fetched on start and saving calls
	 * updatecaigou with it.
	 */
	public String billNumber;
	private DateTimePopupWindow dtpw;
	/**
	 * The order most recently loaded by refreshUI.
	 */
	private CaiGouOrder order;
	/**
	 * Request code for the counterparty picker; onActivityResult only reacts to this code.
	 */
	private static final int CODE_ADD_CUSTOMER = 111;

	/**
	 * Chooses which side of a loaded order is shown and whether a counterparty can be picked; only
	 * 1 enables the pick button.
	 */
	private int type = 1;
	/**
	 * Tab state toggled by the left and right headers: 1 shows the main scroll view and 2 shows
	 * the detail layout, as applied by doRefresh.
	 */
	private int isMain = 1;
	public boolean isEdit = true;
	/**
	 * Hashcode of the chosen counterparty; it is sent on save and passed to the product picker as
	 * "hashcode".
	 */
	private String oentityid;
	/**
	 * Created on first need and reused for later customers that have several contacts.
	 */
	private ChooseCustomerPopupWindow ccpw;
	/**
	 * Set only when a customer is picked in onActivityResult and forwarded to the product picker;
	 * it stays null for a loaded order until a customer is picked.
	 */
	private String customer_price;

	/**
	 * Starts with no extras, so onCreate falls back to type 1, edit mode and no billNumber, which
	 * is create mode.
	 */
	public static void start(Activity activity) {
		Intent intent = new Intent();
		intent.setClass(activity, TornevelAddOrEditCaiGouOrderActivity.class);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_or_edit_caigou_order_tornevel);

		// Keeps the soft keyboard closed when the screen opens, even though the remark field can
		// take focus.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Type is read as an int extra first, and a string extra then overrides it when present;
		// "2" gives 2, while a non-numeric string throws inside the try and leaves the int value
		// in place.
		type = getIntent().getIntExtra("type", 1);
		try {
			String temp = getIntent().getStringExtra("type");
			if(!TextUtils.isEmpty(temp))
				type = Integer.valueOf(temp);
		} catch (Exception e) {
		}

		// Defaults to editable when the caller does not say otherwise.
		isEdit = getIntent().getBooleanExtra("isEdit", true);
		billNumber = getIntent().getStringExtra("billNumber");
		user = TornevelContext.getInstance().getCurrentUser();

		// initView must run first, because initData may call getOrderDetail, whose callback writes
		// into the views and the adapter.
		initView();
		initData();
	}

	/**
	 * Receives a product row returned to this activity as a JSON string in "data". An index of 0
	 * or more replaces that row and must be a valid list position; -1 or no index inserts the row
	 * at the top. setIntent keeps getIntent in step with the newest intent.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		int index = intent.getIntExtra("index", -1);
		String data = intent.getStringExtra("data");

		if (!TextUtils.isEmpty(data)) {
			try {
				JSONObject obj = new JSONObject(data);
				if (index >= 0) {
					adapter.getList().set(index, obj);
					adapter.notifyDataSetChanged();
				} else {
					adapter.getList().add(0, obj);
					adapter.notifyDataSetChanged();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Looks up every view and sets up the product adapter with the edit flag, then applies the
	 * edit state.
	 */
	private void initView() {
		left_icon = (ImageView) findViewById(R.id.left_icon);
		title = (TextView) findViewById(R.id.title);
		save = (TextView) findViewById(R.id.save);
		save.setOnClickListener(this);
		oentityname = (TextView) findViewById(R.id.oentityname);
		ocode = (TextView) findViewById(R.id.ocode);
		omanager = (TextView) findViewById(R.id.omanager);
		otel = (TextView) findViewById(R.id.otel);
		oaddress = (TextView) findViewById(R.id.oaddress);
		ocert = (LinearLayout) findViewById(R.id.ocert);
		add_customer = (ImageView) findViewById(R.id.add_customer);
		createtime = (TextView) findViewById(R.id.createtime);
		remark = (EditText) findViewById(R.id.remark);
		add_product = findView(R.id.add_product);
		product_listview = (ListView) findView(R.id.product_listview);
		adapter = new TornevelCaiGouOrderProductAdapter(this);
		adapter.setEdit(this.isEdit);
		// Product rows edited from the list are returned to this activity class, where onNewIntent
		// handles them.
		adapter.setTargetClass(TornevelAddOrEditCaiGouOrderActivity.class);
		product_listview.setAdapter(adapter);

		main = (ScrollView) findView(R.id.main);
		left = (RelativeLayout) findView(R.id.left);
		left_title = (TextView) findView(R.id.left_title);
		left_bg = (TextView) findView(R.id.left_bg);
		detail = (LinearLayout) findView(R.id.detail);
		right = (RelativeLayout) findView(R.id.right);
		right_title = (TextView) findView(R.id.right_title);
		right_bg = (TextView) findView(R.id.right_bg);

		tips1 = (TextView) findView(R.id.tips1);
		tips2 = (TextView) findView(R.id.tips2);

		left_icon.setOnClickListener(this);
		left.setOnClickListener(this);
		right.setOnClickListener(this);

		// Runs last because it touches views found above.
		refreshOrderState();
	}

	/**
	 * In read-only mode the add buttons and hints are hidden, the remark is disabled, and no click
	 * listeners are attached to add_product, createtime or add_customer, so none of them react. In
	 * edit mode those listeners are attached, but the counterparty picker is offered only for type
	 * 1.
	 */
	private void refreshOrderState() {
		if (!isEdit) {
			tips1.setVisibility(View.GONE);
			tips2.setVisibility(View.GONE);
			add_product.setVisibility(View.GONE);
			add_customer.setVisibility(View.GONE);
			remark.setEnabled(false);
		} else {
			add_product.setOnClickListener(this);
			createtime.setOnClickListener(this);
			if (type == 1)
				add_customer.setOnClickListener(this);
			else {
				tips1.setVisibility(View.GONE);
				add_customer.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Create mode shows the save button and the create title right away. Edit mode waits for the
	 * server, and refreshEditUI then decides whether save is visible.
	 */
	private void initData() {
		if (TextUtils.isEmpty(billNumber)) {
			save.setVisibility(View.VISIBLE);
			title.setText(R.string.activity_caigou_order_manager_8);
		} else {
			getOrderDetail();
		}
	}

	/**
	 * The server replies with status "0" on success. Its "result" field is a JSON string that Gson
	 * maps to the order. Any parse error, including a missing field, ends in the generic
	 * data-error toast.
	 */
	private void getOrderDetail() {
		title.setText(R.string.activity_caigou_order_manager_9);
		HttpManager.WorkHttp().getCaigou(TornevelContext.getInstance().getCurrentUser().getToken(), billNumber,
				new ResultCallback(TornevelAddOrEditCaiGouOrderActivity.this) {

					@Override
					public void onSuccess(JSONObject reponse) {
						if (reponse != null) {
							try {
								if (reponse.getString("status").equals("0")) {
									String result = reponse.getString("result");
									CaiGouOrder order = new Gson().fromJson(result, CaiGouOrder.class);
									refreshUI(order);
								} else {
									WinToast.toast(TornevelAddOrEditCaiGouOrderActivity.this, reponse.getString("errorMsg"));
								}
							} catch (Exception e) {
								WinToast.toast(TornevelAddOrEditCaiGouOrderActivity.this, R.string.system_reponse_data_error);
							}
						} else {
							WinToast.toast(TornevelAddOrEditCaiGouOrderActivity.this, R.string.system_reponse_null);
						}

					}

					@Override
					public void onCancelled(CancelledException cex) {
					}

					@Override
					public void onFinished() {
					}
				});
	}

	/**
	 * Fills the form from a loaded order. Detail rows are appended to whatever the adapter already
	 * holds. For type 1 the o-prefixed fields are shown and stored as tags. For any other type the
	 * plain entity fields are shown while the tags still hold the o-prefixed fields, and the save
	 * click sends the tags. oentityid comes from getOentityid in both branches.
	 */
	public void refreshUI(CaiGouOrder order) {
		this.order = order;
		refreshEditUI();
		createtime.setText(order.getCreatetime());
		remark.setText(order.getRemark());
		if (!TextUtils.isEmpty(order.getDetail())) {
			try {
				// Detail is a JSON array string with one object per product row; a parse error is
				// logged and stops adding rows at the failing element.
				JSONArray array = new JSONArray(order.getDetail());
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.getJSONObject(i);
					adapter.getList().add(obj);
					adapter.notifyDataSetChanged();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		if (type == 1) {
			oentityname.setText(order.getOentityname());
			oentityname.setTag(order.getOentityname());
			ocode.setText(order.getOentitycode());
			ocode.setTag(order.getOentitycode());
			otel.setText(order.getOtel());
			otel.setTag(order.getOtel());
			omanager.setText(order.getOmanager());
			omanager.setTag(order.getOmanager());
			oaddress.setText(order.getOaddress());
			oaddress.setTag(order.getOaddress());
			oentityid = order.getOentityid();
			// Certificates are looked up with the code and id of the side being shown, and the
			// result is rendered into ocert.
			HttpManager.WorkHttp().getMoreCompanyCers(TornevelContext.getInstance().getCurrentUser().getToken(), order.getOentitycode(),
					order.getOentityid(), new ResultCallback(TornevelAddOrEditCaiGouOrderActivity.this) {
						@Override
						public void onSuccess(JSONObject object) {
							try {
								if (object != null) {
									if (object.getString("status").equals("0")) {
										JSONArray data = object.getJSONArray("result");
										if (data.length() > 0) {
											// The first element of "result" is itself a JSON text
											// holding an array of certificates, so it is parsed
											// again with JsonParser and each element is mapped to
											// CustomerCert. A first element that is not an array
											// leaves ocert untouched.
											String json = data.getString(0);
											Gson gson = new Gson();
											JsonParser parser = new JsonParser();
											JsonElement el = parser.parse(json);
											if (el.isJsonArray()) {
												JsonArray ja = el.getAsJsonArray();
												Iterator<JsonElement> it = ja.iterator();
												ArrayList<CustomerCert> list = new ArrayList<CustomerCert>();
												while (it.hasNext()) {
													JsonElement e = it.next();
													CustomerCert certificate = gson.fromJson(e, CustomerCert.class);
													list.add(certificate);
												}
												// Clears earlier chips so a second load replaces the
												// certificate row instead of adding to it.
												ocert.removeAllViews();
												for (int i = 0; i < list.size(); i++) {
													CertTextView tv = (CertTextView) LayoutInflater
															.from(TornevelAddOrEditCaiGouOrderActivity.this)
															.inflate(R.layout.cert_textview, null);
													// Each chip gets the whole list plus its own
													// position.
													tv.setCert(list, i);
													LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
															LinearLayout.LayoutParams.WRAP_CONTENT,
															LinearLayout.LayoutParams.WRAP_CONTENT);
													// The margin is in pixels and goes on every chip but
													// the first, so chips sit 15 px apart with none
													// before the row.
													if (i != 0) {
														lp.leftMargin = 15;
													}
													// Backgrounds alternate by position: chips 0, 2, 4
													// use colour 49 and chips 1, 3 use colour 50.
													if (i % 2 == 0) {
														tv.setBackgroundColor(getResources()
																.getColor(R.color.system_text_color_49));
													} else {
														tv.setBackgroundColor(getResources()
																.getColor(R.color.system_text_color_50));
													}
													ocert.addView(tv, lp);
												}
											}
										}
									} else
										WinToast.toast(TornevelAddOrEditCaiGouOrderActivity.this, object.getString("errorMsg"));
								} else
									WinToast.toast(TornevelAddOrEditCaiGouOrderActivity.this, R.string.system_reponse_data_error);
							} catch (Exception e) {
								e.printStackTrace();
								WinToast.toast(TornevelAddOrEditCaiGouOrderActivity.this, R.string.system_reponse_data_error);
							}
						}

						@Override
						public void onCancelled(CancelledException cex) {
						}

						@Override
						public void onFinished() {
						}
					});
		} else {
			// Shows the non-o fields for this type; the tags below keep the o-prefixed values that
			// saving sends.
			oentityname.setText(order.getEntityname());
			oentityname.setTag(order.getOentityname());
			ocode.setText(order.getEntitycode());
			ocode.setTag(order.getOentitycode());
			otel.setText(order.getTel());
			otel.setTag(order.getOtel());
			omanager.setText(order.getManager());
			omanager.setTag(order.getOmanager());
			oaddress.setText(order.getAddress());
			oaddress.setTag(order.getOaddress());
			oentityid = order.getOentityid();
			// Same certificate rendering as the type 1 branch, but keyed by the entity code and
			// entity id.
			HttpManager.WorkHttp().getMoreCompanyCers(TornevelContext.getInstance().getCurrentUser().getToken(), order.getEntitycode(),
					order.getEntityid(), new ResultCallback(TornevelAddOrEditCaiGouOrderActivity.this) {
						@Override
						public void onSuccess(JSONObject object) {
							try {
								if (object != null) {
									if (object.getString("status").equals("0")) {
										JSONArray data = object.getJSONArray("result");
										if (data.length() > 0) {
											String json = data.getString(0);
											Gson gson = new Gson();
											JsonParser parser = new JsonParser();
											JsonElement el = parser.parse(json);
											if (el.isJsonArray()) {
												JsonArray ja = el.getAsJsonArray();
												Iterator<JsonElement> it = ja.iterator();
												ArrayList<CustomerCert> list = new ArrayList<CustomerCert>();
												while (it.hasNext()) {
													JsonElement e = it.next();
													CustomerCert certificate = gson.fromJson(e, CustomerCert.class);
													list.add(certificate);
												}
												ocert.removeAllViews();
												for (int i = 0; i < list.size(); i++) {
													CertTextView tv = (CertTextView) LayoutInflater
															.from(TornevelAddOrEditCaiGouOrderActivity.this)
															.inflate(R.layout.cert_textview, null);
													tv.setCert(list, i);
													LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
															LinearLayout.LayoutParams.WRAP_CONTENT,
															LinearLayout.LayoutParams.WRAP_CONTENT);
													if (i != 0) {
														lp.leftMargin = 15;
													}
													if (i % 2 == 0) {
														tv.setBackgroundColor(getResources()
																.getColor(R.color.system_text_color_49));
													} else {
														tv.setBackgroundColor(getResources()
																.getColor(R.color.system_text_color_50));
													}
													ocert.addView(tv, lp);
												}
											}
										}
									} else
										WinToast.toast(TornevelAddOrEditCaiGouOrderActivity.this, object.getString("errorMsg"));
								} else
									WinToast.toast(TornevelAddOrEditCaiGouOrderActivity.this, R.string.system_reponse_data_error);
							} catch (Exception e) {
								e.printStackTrace();
								WinToast.toast(TornevelAddOrEditCaiGouOrderActivity.this, R.string.system_reponse_data_error);
							}
						}

						@Override
						public void onCancelled(CancelledException cex) {
						}

						@Override
						public void onFinished() {
						}
					});
		}
	}

	/**
	 * Save is visible only in edit mode; this covers the load path, since initData shows save
	 * directly only when creating.
	 */
	private void refreshEditUI() {
		if (!isEdit) {
			save.setVisibility(View.GONE);
		} else {
			save.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The result code is not checked; only a non-null intent carrying a Customer under "data"
	 * changes the form.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == CODE_ADD_CUSTOMER) {
			if (data != null) {
				Customer customer = (Customer) data.getSerializableExtra("data");
				if (customer != null) {
					customer_price = customer.getPrice();
					oentityname.setText(customer.getCompName());
					oentityname.setTag(customer.getCompName());
					ocode.setText(customer.getCompNo());
					ocode.setTag(customer.getCompNo());
					oaddress.setText(customer.getCompAddress());
					oaddress.setTag(customer.getCompAddress());
					oentityid = customer.getHashcode();
					// Manager and phone come from the company record when the customer has no
					// contacts, and from that contact when there is exactly one. With several
					// contacts a popup opens, and refreshViewUI fills them once one is chosen.
					if (customer.getContactList() == null || customer.getContactList().size() <= 0) {
						omanager.setText(customer.getCompPrincipal());
						omanager.setTag(customer.getCompPrincipal());
						otel.setText(customer.getCompPhone());
						otel.setTag(customer.getCompPhone());
					} else {
						if (customer.getContactList().size() == 1) {
							Contact contact = customer.getContactList().get(0);
							omanager.setText(contact.getCompContact());
							omanager.setTag(contact.getCompContact());
							otel.setText(contact.getCompContactTel());
							otel.setTag(contact.getCompContactTel());
						} else {
							if (ccpw == null)
								ccpw = new ChooseCustomerPopupWindow(this, this);
							ccpw.showPopupWindow(findViewById(R.id.layout), customer.getContactList());
						}
					}
					// Picking a customer empties the product list, so no rows chosen under the
					// previous counterparty stay in the order.
					adapter.getList().clear();
					adapter.notifyDataSetChanged();
					// This lookup passes the customer's hashcode with the customer's code.
					HttpManager.WorkHttp().getMoreCompanyCers(TornevelContext.getInstance().getCurrentUser().getToken(),
							customer.getCompNo(), customer.getHashcode(), new ResultCallback(TornevelAddOrEditCaiGouOrderActivity.this) {
								@Override
								public void onSuccess(JSONObject object) {
									try {
										if (object != null) {
											if (object.getString("status").equals("0")) {
												JSONArray data = object.getJSONArray("result");
												if (data.length() > 0) {
													String json = data.getString(0);
													Gson gson = new Gson();
													JsonParser parser = new JsonParser();
													JsonElement el = parser.parse(json);
													if (el.isJsonArray()) {
														JsonArray ja = el.getAsJsonArray();
														Iterator<JsonElement> it = ja.iterator();
														ArrayList<CustomerCert> list = new ArrayList<CustomerCert>();
														while (it.hasNext()) {
															JsonElement e = it.next();
															CustomerCert certificate = gson.fromJson(e, CustomerCert.class);
															list.add(certificate);
														}
														ocert.removeAllViews();
														for (int i = 0; i < list.size(); i++) {
															CertTextView tv = (CertTextView) LayoutInflater
																	.from(TornevelAddOrEditCaiGouOrderActivity.this)
																	.inflate(R.layout.cert_textview, null);
															tv.setCert(list, i);
															LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
																	LinearLayout.LayoutParams.WRAP_CONTENT,
																	LinearLayout.LayoutParams.WRAP_CONTENT);
															if (i != 0) {
																lp.leftMargin = 15;
															}
															if (i % 2 == 0) {
																tv.setBackgroundColor(getResources()
																		.getColor(R.color.system_text_color_49));
															} else {
																tv.setBackgroundColor(getResources()
																		.getColor(R.color.system_text_color_50));
															}
															ocert.addView(tv, lp);
														}
													}
												}
											} else
												WinToast.toast(TornevelAddOrEditCaiGouOrderActivity.this,
														object.getString("errorMsg"));
										} else
											WinToast.toast(TornevelAddOrEditCaiGouOrderActivity.this,
													R.string.system_reponse_data_error);
									} catch (Exception e) {
										e.printStackTrace();
										WinToast.toast(TornevelAddOrEditCaiGouOrderActivity.this,
												R.string.system_reponse_data_error);
									}
								}

								@Override
								public void onCancelled(CancelledException cex) {
								}

								@Override
								public void onFinished() {
								}
							});

					// Any status other than "0" shows a long notice about the counterparty; it
					// does not block saving.
					HttpManager.WorkHttp().isUseSystem(TornevelContext.getInstance().getCurrentUser().getToken(), customer.getHashcode(),
							new ResultCallback(TornevelAddOrEditCaiGouOrderActivity.this) {
								@Override
								public void onSuccess(JSONObject object) {
									LoadingDialog.dismissProgressDialog();
									if (object != null) {
										try {
											if (!object.getString("status").equals("0")) {
												Toast.makeText(TornevelAddOrEditCaiGouOrderActivity.this,
														"该供应商未使用票证通系统，无法通过系统接收到您发送的采购计划，您可以邀请他注册成为正式用户",
														Toast.LENGTH_LONG).show();
											}
										} catch (Exception e) {
											Toast.makeText(TornevelAddOrEditCaiGouOrderActivity.this,
													R.string.system_reponse_data_error, Toast.LENGTH_SHORT).show();
										}
									} else {
										Toast.makeText(TornevelAddOrEditCaiGouOrderActivity.this,
												R.string.system_reponse_null, Toast.LENGTH_SHORT).show();
									}
								}

								@Override
								public void onCancelled(CancelledException cex) {
								}

								@Override
								public void onFinished() {
								}
							});
				}
			}
		}
	}

	/**
	 * onBackPressed and the back icon return RESULT_OK only when this is above 0.
	 */
	private int orderStatus = 0;

	/**
	 * Sets the result before finish so the caller receives it.
	 */
	@Override
	public void onBackPressed() {
		if (orderStatus > 0) {
			setResult(Activity.RESULT_OK, new Intent());
		}
		finish();
	}

	/**
	 * Dispatches taps on the header, the tabs and the form buttons by view id.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.save:
			// Saving needs a counterparty code and name on screen, a creation time and at least
			// one product row, checked in that order with a toast and early return for each.
			if (!TextUtils.isEmpty(ocode.getText().toString()) && !TextUtils.isEmpty(oentityname.getText().toString())) {
				if (TextUtils.isEmpty(createtime.getText().toString())) {
					WinToast.toast(this, "采购时间不能为空");
					return;
				}
				if (adapter.getList().size() == 0) {
					WinToast.toast(this, R.string.activity_add_or_edit_order_12);
					return;
				} else {
					// Rows are sent in the list's string form.
					String detail = adapter.getList().toString();
					LoadingDialog.showProgressDialog(TornevelAddOrEditCaiGouOrderActivity.this);
					// Both requests read the tags set alongside the texts. Manager, phone and
					// address tags may be null and are sent as "", while code and name tags are
					// set together with their text on every path that fills them. The result
					// arrives in editDetail.
					if (TextUtils.isEmpty(billNumber)) {
						HttpManager.WorkHttp().insertcaigou(user.getToken(),
								ocode.getTag().toString(), oentityname.getTag().toString(),
								omanager.getTag() == null ? "" : omanager.getTag().toString(),
								otel.getTag() == null ? "" : otel.getTag().toString(),
								oaddress.getTag() == null ? "" : oaddress.getTag().toString(),
								oentityid, remark.getText().toString(), user.getUserRealName(),
								detail, createtime.getText().toString(), editDetail);
					} else {
						HttpManager.WorkHttp().updatecaigou(user.getToken(),
								ocode.getTag().toString(), oentityname.getTag().toString(),
								omanager.getTag() == null ? "" : omanager.getTag().toString(),
								otel.getTag() == null ? "" : otel.getTag().toString(),
								oaddress.getTag() == null ? "" : oaddress.getTag().toString(),
								oentityid, remark.getText().toString(), user.getUserRealName(),
								detail, createtime.getText().toString(), billNumber, editDetail);
					}
				}
			} else {
				WinToast.toast(this, "往来单位信息不能为空");
				return;
			}
			break;
		case R.id.add_customer: {
			Intent intent = new Intent(this, TornevelCustomerManagerActivity.class);
			intent.putExtra("type", type);
			intent.putExtra("isEdit", false);
			startActivityForResult(intent, CODE_ADD_CUSTOMER);
		}
			break;
		case R.id.createtime:
			if (dtpw == null)
				dtpw = new DateTimePopupWindow(this, null, this);
			dtpw.showPopupWindow(findView(R.id.layout));
			break;
		case R.id.add_product: {
			// Products can be added only after a counterparty is on screen. Otherwise the user is
			// told to pick one and, if the detail tab was open, is sent back to the main tab.
			if (!TextUtils.isEmpty(ocode.getText().toString()) && !TextUtils.isEmpty(oentityname.getText().toString())) {
				Intent intent = new Intent(this, TornevelProductManagerActivity.class);
				intent.putExtra("customer_price", customer_price);
				intent.putExtra("hashcode", oentityid);
				// isSc is "1" only for type 1 with company mode "1001" or "1002"; for example mode
				// "1003" with type 1 gives "0", and so does any other type.
				if (("1001".equals(user.getCompMode()) && type == 1) || ("1002".equals(user.getCompMode()) && type == 1)) {
					intent.putExtra("isSc", "1");
				} else {
					intent.putExtra("isSc", "0");
				}
				intent.putExtra("isEdit", false);
				intent.putExtra("from", "CaiGouOrder");
				startActivity(intent);
			} else {
				WinToast.toast(this, "请选择往来单位");
				if (isMain == 2) {
					isMain = 1;
					doRefresh();
				}
			}
		}
			break;
		// Tab switches repaint only when the tab actually changes.
		case R.id.left: {
			if (isMain == 2) {
				isMain = 1;
				doRefresh();
			}
		}
			break;
		case R.id.right: {
			if (isMain == 1) {
				isMain = 2;
				doRefresh();
			}
		}
			break;
		// Behaves like the back key.
		case R.id.left_icon: {
			if (orderStatus > 0)
				setResult(Activity.RESULT_OK, new Intent());
			finish();
		}
			break;
		}
	}

	/**
	 * Highlights the active tab header with the accent colour and white for the other, and swaps
	 * which content panel is visible.
	 */
	public void doRefresh() {
		if (isMain == 2) {
			left_title.setTextColor(getResources().getColor(R.color.system_text_color_1));
			left_bg.setBackgroundResource(R.color.white);
			right_title.setTextColor(getResources().getColor(R.color.system_text_color));
			right_bg.setBackgroundResource(R.color.system_text_color);
			main.setVisibility(View.GONE);
			detail.setVisibility(View.VISIBLE);
		} else if (isMain == 1) {
			left_title.setTextColor(getResources().getColor(R.color.system_text_color));
			left_bg.setBackgroundResource(R.color.system_text_color);
			right_title.setTextColor(getResources().getColor(R.color.system_text_color_1));
			right_bg.setBackgroundResource(R.color.white);
			main.setVisibility(View.VISIBLE);
			detail.setVisibility(View.GONE);
		}
	}

	/**
	 * Popup show and dismiss need no handling here.
	 */
	@Override
	public void onShowView() {

	}

	@Override
	public void onDismissView() {

	}

	/**
	 * Format used to display the chosen creation time; the same text is sent as the purchase time
	 * on save.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	/**
	 * Shared callback for both popups. A Contact from the contact chooser fills manager and phone,
	 * and a ChooseContact is ignored. Anything else is read as six Integers (year, month, day,
	 * hour, minute, second) from the date picker. An uncaught ClassCastException or index error
	 * follows if fewer or other values arrive.
	 */
	@Override
	public void refreshViewUI(Object... data) {
		if (data != null && data.length > 0) {
			if (data[0] instanceof Contact) {
				Contact contact = (Contact) data[0];
				omanager.setText(contact.getCompContact());
				omanager.setTag(contact.getCompContact());
				otel.setText(contact.getCompContactTel());
				otel.setTag(contact.getCompContactTel());
			} else if (data[0] instanceof ChooseContact) {
			} else {
				Calendar c = Calendar.getInstance();
				// Calendar months start at 0, so a picked month of 3 is stored as 2. Milliseconds
				// keep their current value but are not part of the format.
				c.set((Integer) data[0], (Integer) data[1] - 1, (Integer) data[2], (Integer) data[3], (Integer) data[4],
						(Integer) data[5]);
				createtime.setText(sdf.format(c.getTime()));
			}
		}
	}

	/**
	 * Shared by insert and update, and it closes the loading dialog that the save click opened. On
	 * status "0" it shows a success toast and finishes; only create mode sets result code 222
	 * first. Any failure keeps the screen open so the user can retry.
	 */
	ResultCallback editDetail = new ResultCallback(TornevelAddOrEditCaiGouOrderActivity.this) {

		@Override
		public void onSuccess(JSONObject reponse) {
			LoadingDialog.dismissProgressDialog();
			if (reponse != null) {
				try {
					if (reponse.getString("status").equals("0")) {
						WinToast.toast(TornevelAddOrEditCaiGouOrderActivity.this, R.string.activity_add_or_edit_customer_7);
						if (TextUtils.isEmpty(billNumber)) {
							Intent intent = new Intent();
							setResult(222, intent);
						}
						finish();
					} else {
						WinToast.toast(TornevelAddOrEditCaiGouOrderActivity.this, reponse.getString("errorMsg"));
					}
				} catch (Exception e) {
					WinToast.toast(TornevelAddOrEditCaiGouOrderActivity.this, R.string.system_reponse_data_error);
				}
			} else {
				WinToast.toast(TornevelAddOrEditCaiGouOrderActivity.this, R.string.system_reponse_null);
			}

		}

		@Override
		public void onCancelled(CancelledException cex) {
		}

		@Override
		public void onFinished() {
		}
	};

}
