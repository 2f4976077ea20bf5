/*
 * Builds and sends a purchase order for an existing bill. Our side comes from the current user,
 * and the counterparty and product lines come from the order fetched by billNumber. The product
 * lines are JSONObjects held in the adapter's list. onNewIntent replaces or adds a line from the
 * "data" extra, and save sends the list's text to saveOrder. The server reply reaches the
 * editDetail callback, which closes the screen with RESULT_OK on success. Certificate strips for
 * both sides are filled by separate requests: ours in initData, and the counterparty's once
 * refreshUI has the order's entity code and id.
 */
package com.tornevel.ticket.work.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.dialog.LoadingDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.common.model.PopupWindowRefreshUI;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.work.adapter.TornevelOrderProductAdapter;
import com.tornevel.ticket.work.dialog.ChooseContanctPopupWindow;
import com.tornevel.ticket.work.model.CaiGouOrder;
import com.tornevel.ticket.work.model.ChooseContact;
import com.tornevel.ticket.work.bean.Contact;
import com.tornevel.ticket.work.model.CustomerCert;
import com.tornevel.ticket.work.view.CertTextView;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;

/**
 * 采购订单-发起
 */
public class TornevelSendCaiGouOrderActivity extends TornevelBaseActivity implements View.OnClickListener,PopupWindowRefreshUI {

    private FrameLayout userTypeLayout;
    private ImageView left_icon;
    private TextView title;

	public String billNumber;
	private TextView tel;
	private TextView address;
	private TextView omanager;
	private TextView otel;
	private TextView oaddress;
	private TextView print;
	private TextView code;
	private RelativeLayout right;
    private TextView right_title;
    private TextView right_bg;

	private TextView save;

	private TextView entityname;
	private TextView manager;
	private TextView oentityname;
	private TextView ocode;

	private ImageView choose_contact;
	private LinearLayout cert;
	private LinearLayout ocert;
	private ImageView add_customer;
	private View add_product;
	private LinearLayout main;
	private RelativeLayout left;
    private TextView left_title;
    private TextView left_bg;
	private LinearLayout detail;
	private ListView product_listview;
	private TornevelOrderProductAdapter adapter;
	private User user;
    /**
     * Defaults to 1 and is replaced by the "type" extra in onCreate; it is sent to saveOrder as a
     * string and helps decide the isSc extra.
     */
    private int type = 1;
    /**
     * Selected tab: 1 shows the main pane and 2 shows the detail pane; doRefresh applies it.
     */
    private int isMain = 1;
	public boolean isEdit = true;
	private String oentityid;
	/**
	 * Stays null until getOrderDetail succeeds; save refuses to run while it is null, because it
	 * supplies remark, bill number and department name.
	 */
	private CaiGouOrder order;
	private String entityid;
	private String customer_price;
	/**
	 * Starts the screen with no extras, so type stays 1 and billNumber is null.
	 */
	public static void start(Activity srcActivity) {
		Intent intent = new Intent();
		intent.setClass(srcActivity, TornevelSendCaiGouOrderActivity.class);
		srcActivity.startActivity(intent);
	}

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);

        int index = intent.getIntExtra("index",-1);
        String data = intent.getStringExtra("data");
        if (!TextUtils.isEmpty(data)){
            try {
                JSONObject object = new JSONObject(data);
                if (index >= 0){
                    adapter.getList().set(index,object);
                    adapter.notifyDataSetChanged();
                }else {
                    adapter.getList().add(0,object);
                    adapter.notifyDataSetChanged();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_caigou_order);
        type = getIntent().getIntExtra("type", 1);
        billNumber = getIntent().getStringExtra("billNumber");
        user = TornevelContext.getInstance().getCurrentUser();
		initView();
		initData();
	}

	private void initView() {
		userTypeLayout = (FrameLayout) findView(R.id.user_type);
        left_icon = (ImageView) findViewById(R.id.left_icon);
        title = (TextView) findViewById(R.id.title);
        print = (TextView) findViewById(R.id.print);
		save = (TextView) findViewById(R.id.save);
		save.setOnClickListener(this);
		
		entityname = (TextView) findViewById(R.id.entityname);
		code = (TextView) findViewById(R.id.code);
		manager = (TextView) findViewById(R.id.manager);
		tel = (TextView) findViewById(R.id.tel);
		choose_contact = (ImageView) findViewById(R.id.choose_contact);
		address = (TextView) findViewById(R.id.address);
        cert = (LinearLayout) findViewById(R.id.cert);

		oentityname = (TextView) findViewById(R.id.oentityname);
		ocode = (TextView) findViewById(R.id.ocode);
		omanager = (TextView) findViewById(R.id.omanager);
		otel = (TextView) findViewById(R.id.otel);
		oaddress = (TextView) findViewById(R.id.oaddress);
        ocert = (LinearLayout) findViewById(R.id.ocert);
		add_customer = (ImageView) findViewById(R.id.add_customer);

		add_product = findView(R.id.add_product);
		product_listview = (ListView) findView(R.id.product_listview);
		// The adapter gets its edit flag and this activity's class before it is attached to the
		// list view.
		adapter = new TornevelOrderProductAdapter(this);
        adapter.setEdit(isEdit);
        adapter.setTargetClass(TornevelSendCaiGouOrderActivity.class);

		product_listview.setAdapter(adapter);
		main = (LinearLayout) findView(R.id.main);
		left = (RelativeLayout) findView(R.id.left);
        left_title = (TextView) findView(R.id.left_title);
        left_bg = (TextView) findView(R.id.left_bg);
		detail = (LinearLayout) findView(R.id.detail);
		right = (RelativeLayout) findView(R.id.right);
        right_title = (TextView) findView(R.id.right_title);
        right_bg = (TextView) findView(R.id.right_bg);

        left_icon.setOnClickListener(this);
		left.setOnClickListener(this);
		right.setOnClickListener(this);
        refreshOrderState();
	}

	/**
	 * Sets this screen to create mode: save is shown, print, add-customer and user-type are
	 * hidden, and the contact picker is enabled. It then fills our side from the current user and
	 * starts both network loads.
	 */
	private void initData() {
        save.setVisibility(View.VISIBLE);
        print.setVisibility(View.GONE);
        title.setText(R.string.activity_caigou_order_manager_17);
        add_product.setOnClickListener(this);
        add_customer.setVisibility(View.GONE);
        userTypeLayout.setVisibility(View.GONE);
		choose_contact.setVisibility(View.VISIBLE);
		choose_contact.setOnClickListener(this);

		entityname.setText(user.getEntityName());
		code.setText(user.getEntityCode());
		tel.setText(user.getUserMobile());
		manager.setText(user.getUserRealName());
		// The company address is used whenever it is non-null, even if empty. The user's own
		// address is used only when it is null.
		if (user.getCompAddress() != null) {
			address.setText(user.getCompAddress());
		} else {
			address.setText(user.getUserAddress());
		}
		// Loads our certificates. A reply counts as success only when "status" is "0". Its
		// "result" field is JSON text that is parsed again, and nothing is drawn unless it is an
		// array.
		HttpManager.WorkHttp().getCers(user.getToken(), null,
				new ResultCallback(this) {
					@Override
					public void onSuccess(JSONObject result) {
						try {
							if (result != null) {
								if (result.getString("status").equals("0")) {
									String resultStr = result.getString("result");
									Gson gson = new Gson();
									JsonParser parser = new JsonParser();
									JsonElement element = parser.parse(resultStr);
									if (element.isJsonArray()) {
										JsonArray array = element.getAsJsonArray();
										Iterator it = array.iterator();
										ArrayList<CustomerCert> cers = new ArrayList<>();
										while (it.hasNext()) {
											JsonElement e = (JsonElement) it.next();
											// This loop-local name is scoped to the while block,
											// so the removeAllViews call below acts on the cert
											// layout field.
											CustomerCert cert = gson.fromJson(e,
													CustomerCert.class);
											cers.add(cert);
										}
										// Old chips are cleared first, so a repeated load replaces
										// the strip rather than adding to it.
										cert.removeAllViews();
										for (int i = 0; i < cers.size(); i++) {
											CertTextView certTextView = (CertTextView) LayoutInflater
													.from(TornevelSendCaiGouOrderActivity.this)
													.inflate(
															R.layout.cert_textview,
															null);
											// Each chip receives the whole list together with its
											// own position.
											certTextView.setCert(cers, i);
											LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
													LinearLayout.LayoutParams.WRAP_CONTENT,
													LinearLayout.LayoutParams.WRAP_CONTENT);
											// Every chip after the first gets a left gap of 15
											// (LayoutParams margins are in pixels).
											if (i != 0) {
												lp.leftMargin = 15;
											}
											// Backgrounds alternate by position: indexes 0, 2, 4
											// use color 49, and indexes 1, 3 use color 50.
											if (i % 2 == 0) {
												certTextView
														.setBackgroundColor(getResources()
																.getColor(
																		R.color.system_text_color_49));
											} else {
												certTextView
														.setBackgroundColor(getResources()
																.getColor(
																		R.color.system_text_color_50));
											}
											cert.addView(certTextView, lp);
										}
									}
								} else {
									WinToast.toast(
											TornevelSendCaiGouOrderActivity.this,
											result.getString("errorMsg"));
								}
							} else {
								WinToast.toast(
										TornevelSendCaiGouOrderActivity.this,
										R.string.system_reponse_data_error);
							}
						} catch (Exception e) {
							e.printStackTrace();
							WinToast.toast(
									TornevelSendCaiGouOrderActivity.this,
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
		// Sent straight after the certificate request without waiting for it, so the two replies
		// can arrive in either order.
		getOrderDetail();
	}
	
	/**
	 * Fetches the order for billNumber. Its "result" field is JSON text that Gson turns into a
	 * CaiGouOrder, which refreshUI then shows. A null reply and a bad reply show different toasts.
	 */
	private void getOrderDetail() {
		HttpManager
				.WorkHttp()
				.getCaigou(
						TornevelContext.getInstance().getCurrentUser().getToken(),
						billNumber, new ResultCallback(this) {
							@Override
							public void onSuccess(JSONObject obj) {
								if (obj != null) {
									try {
										if (obj.getString("status").equals("0")) {
											String result = obj
													.getString("result");
											Gson gson = new Gson();
											CaiGouOrder order=gson.fromJson(result,
													CaiGouOrder.class);
											refreshUI(order);
										} else {
											WinToast.toast(
													TornevelSendCaiGouOrderActivity.this,
													obj.getString("errorMsg"));
										}
									} catch (Exception e) {
										WinToast.toast(
												TornevelSendCaiGouOrderActivity.this,
												R.string.system_reponse_data_error);
									}
								} else {
									WinToast.toast(
											TornevelSendCaiGouOrderActivity.this,
											R.string.system_reponse_null);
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
	 * Keeps the order for save, fills the counterparty fields, and records oentityid for the save
	 * request. The order's detail text is parsed as a JSON array, and each element is added after
	 * any lines already in the adapter. It then requests the counterparty's certificates by entity
	 * code and id.
	 */
	public void refreshUI(final CaiGouOrder order) {
		this.order=order;
		oentityname.setText(order.getEntityname());
		ocode.setText(order.getEntitycode());
		otel.setText(order.getTel());
		omanager.setText(order.getManager());
		oaddress.setText(order.getAddress());
		oentityid = order.getEntityid();
		if(!TextUtils.isEmpty(order.getDetail())){
			try {
				JSONArray array = new JSONArray(order.getDetail());
				for (int i = 0; i < array.length(); i++) {
					JSONObject o = array.getJSONObject(i);
					adapter.getList().add(o);
					adapter.notifyDataSetChanged();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		HttpManager.WorkHttp().getMoreCompanyCers(
				TornevelContext.getInstance().getCurrentUser().getToken(),
				order.getEntitycode(),order.getEntityid(), new ResultCallback(this) {
					@Override
					public void onSuccess(JSONObject result) {
						try {
							if (result != null) {
								if (result.getString("status").equals("0")) {
									// Here "result" is a JSON array, and only its first element is
									// used. That element is itself JSON text holding the
									// certificate array.
									JSONArray array = result.getJSONArray("result");
									// An empty array leaves the counterparty strip as it was.
									if (array.length()>0) {
										String str = array.getString(0);
										Gson gson = new Gson();
										JsonParser parser = new JsonParser();
										JsonElement element = parser.parse(str);
										if (element.isJsonArray()) {
											JsonArray a = element.getAsJsonArray();
											Iterator it = a.iterator();
											ArrayList<CustomerCert> cers = new ArrayList<>();
											while (it.hasNext()) {
												JsonElement e = (JsonElement) it.next();
												CustomerCert cert = gson.fromJson(e,
														CustomerCert.class);
												cers.add(cert);
											}
											// Cleared before refilling, with the same margin and
											// alternating colours as our own strip.
											ocert.removeAllViews();
											for (int i = 0; i < cers.size(); i++) {
												CertTextView certTextView = (CertTextView) LayoutInflater
														.from(TornevelSendCaiGouOrderActivity.this)
														.inflate(
																R.layout.cert_textview,
																null);
												certTextView.setCert(cers, i);
												LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
														LinearLayout.LayoutParams.WRAP_CONTENT,
														LinearLayout.LayoutParams.WRAP_CONTENT);
												if (i != 0) {
													lp.leftMargin = 15;
												}
												if (i % 2 == 0) {
													certTextView
															.setBackgroundColor(getResources()
																	.getColor(
																			R.color.system_text_color_49));
												} else {
													certTextView
															.setBackgroundColor(getResources()
																	.getColor(
																			R.color.system_text_color_50));
												}
												ocert.addView(certTextView, lp);
											}
										}
									}
								} else {
									WinToast.toast(
											TornevelSendCaiGouOrderActivity.this,
											result.getString("errorMsg"));
								}
							} else {
								WinToast.toast(
										TornevelSendCaiGouOrderActivity.this,
										R.string.system_reponse_data_error);
							}
						} catch (Exception e) {
							e.printStackTrace();
							WinToast.toast(
									TornevelSendCaiGouOrderActivity.this,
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
	}

    private boolean isReportAllUploaded=true;

	@Override
	public void onBackPressed() {
		if (orderStatus>0){
			Intent intent = new Intent();
			setResult(RESULT_OK, intent);
		}
		finish();
	}

    private int orderStatus=0;
    private void refreshOrderState(){

    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left:
			if (isMain == 2) {
				isMain = 1;
				doRefresh();
			}
			break;
		case R.id.right:
			if (isMain == 1) {
				isMain = 2;
				doRefresh();
			}
			break;
		case R.id.left_icon:
            if (orderStatus>0){
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
            }
            finish();
            break;
		case R.id.choose_contact:
            // The popup is built on first use and reused afterwards. This activity is passed in as
            // the PopupWindowRefreshUI, so a chosen contact comes back through refreshViewUI.
            if (chooseContanctPopupWindow == null){
                chooseContanctPopupWindow = new ChooseContanctPopupWindow(TornevelSendCaiGouOrderActivity.this,null,"请选择开单联系人",this);
            }
            chooseContanctPopupWindow.showPopupWindow(findViewById(R.id.layout));
			break;
		// Three checks must pass before sending: the order has loaded, the counterparty code and
		// name are filled, and at least one product line exists.
		case R.id.save:
		    if (order == null){
                WinToast.toast(TornevelSendCaiGouOrderActivity.this,"信息初始化失败，请重新进入当前界面");
		        return;
            }
			if(TextUtils.isEmpty(ocode.getText().toString())||
					TextUtils.isEmpty(oentityname.getText().toString())){
				WinToast.toast(TornevelSendCaiGouOrderActivity.this, "往来单位信息不能为空");
				return;
			}
			if (adapter.getList().size() == 0) {
				WinToast.toast(this,
						R.string.activity_add_or_edit_order_12);
				return;
			}
			// The list's toString text is sent as the order lines, so each element's JSON text
			// appears in it.
			String orderlist_str = adapter.getList().toString();

            // The progress dialog is closed only in editDetail's onSuccess.
            LoadingDialog.showProgressDialog(TornevelSendCaiGouOrderActivity.this);
            // Sends the type, counterparty fields and id, our side's fields, and the order's
            // remark, bill number and department name. It also sends the user's hashcode and two
            // fixed "0" values, with editDetail handling the reply.
            HttpManager.WorkHttp().saveOrder(user.getToken(), String.valueOf(type), ocode.getText().toString(), oentityname.getText().toString(), omanager.getText().toString(), otel.getText().toString(), oaddress.getText().toString(), oentityid, entityname.getText().toString(), manager.getText().toString(), tel.getText().toString(), address.getText().toString(), "0", order.getRemark(), orderlist_str,order.getBillNumber(),order.getDeptname(), "0", user.getHashcode(), editDetail);
			break;
        case R.id.add_product:
            // Products can be added only once a counterparty is known. Otherwise the user is
            // warned and moved back to the main tab, where the counterparty is shown.
            if(TextUtils.isEmpty(ocode.getText().toString())||
                    TextUtils.isEmpty(oentityname.getText().toString())){
                WinToast.toast(TornevelSendCaiGouOrderActivity.this, "请选择往来单位");
                if (isMain == 2) {
                    isMain = 1;
                    doRefresh();
                }
                return;
            }else{
                Intent intent = new Intent(this, TornevelProductManagerActivity.class);
                intent.putExtra("customer_price",customer_price);
                intent.putExtra("from","SendCaiGou");
                // isSc is "1" only when type is 1 and the company mode equals either of the two
                // listed codes; every other case sends "0".
                if (("1001".equals(user.getCompMode())&&(type==1)) || ("1002".equals(user.getCompMode())&&(type==1))) {
                    intent.putExtra("isSc", "1");
                } else {
                    intent.putExtra("isSc", "0");
                }
                // The product manager is opened in add mode, not edit mode.
                intent.putExtra("isEdit",false);
                startActivity(intent);
            }
            break;
		default:
			break;
		}
	}

    /**
     * Popup show and dismiss need no extra work on this screen.
     */
    @Override
    public void onDismissView() {

    }

    @Override
    public void onShowView() {

    }


    /**
     * Handles the saveOrder reply. Status "0" shows the success toast, returns RESULT_OK and
     * closes the screen. Any other status shows the server's errorMsg, and the screen stays open
     * so the user can retry.
     */
    ResultCallback editDetail = new ResultCallback(this) {

        @Override
        public void onCancelled(CancelledException arg0) {
        }

        @Override
        public void onFinished() {
        }

        @Override
        public void onSuccess(JSONObject result) {
            LoadingDialog.dismissProgressDialog();
            if (result != null) {
                try {
                    if (result.getString("status").equals("0")) {
                        WinToast.toast(TornevelSendCaiGouOrderActivity.this, R.string.activity_add_or_edit_customer_7);
                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        WinToast.toast(TornevelSendCaiGouOrderActivity.this, result.getString("errorMsg"));
                    }
                } catch (Exception e) {
                    WinToast.toast(TornevelSendCaiGouOrderActivity.this, R.string.system_reponse_data_error);
                }
            } else {
                WinToast.toast(TornevelSendCaiGouOrderActivity.this, R.string.system_reponse_null);
            }
        }
    };
    /**
     * Highlights the selected tab title and underline, greys out the other, and shows only the
     * matching pane. Values other than 1 or 2 change nothing.
     */
    public void doRefresh() {
        if (isMain == 1) {
            left_title.setTextColor(getResources().getColor(
                    R.color.system_text_color));
            left_bg.setBackgroundResource(R.color.system_text_color);
            right_title.setTextColor(getResources().getColor(
                    R.color.system_text_color_1));
            right_bg.setBackgroundResource(R.color.white);
            main.setVisibility(View.VISIBLE);
            detail.setVisibility(View.GONE);
        } else if (isMain == 2) {
            left_title.setTextColor(getResources().getColor(
                    R.color.system_text_color_1));
            left_bg.setBackgroundResource(R.color.white);
            right_title.setTextColor(getResources().getColor(
                    R.color.system_text_color));
            right_bg.setBackgroundResource(R.color.system_text_color);
            main.setVisibility(View.GONE);
            detail.setVisibility(View.VISIBLE);
        }

    }

    private ChooseContanctPopupWindow chooseContanctPopupWindow;
    @Override
    public void refreshViewUI(Object... value) {
        for (Object o:value) {
            if (o instanceof Contact) {
                Contact contact = (Contact) o;
                omanager.setText(contact.getCompContact());
                otel.setText(contact.getCompContactTel());
            } else if (o instanceof ChooseContact) {
                ChooseContact chooseContact = (ChooseContact) o;
                manager.setText(chooseContact.getCompContact());
                tel.setText(chooseContact.getCompContactPhone());
            }
        }

    }
}
