/*
 * Creates, views or edits a stock-out (type 1) or stock-in (type 2) order. Own-party fields come
 * from the current user, or from the server's order detail when a bill number is given.
 * Counterparty fields come from the loaded order or from a customer picked in another activity.
 * Product rows are JSONObjects in the adapter list, which onNewIntent extends or replaces when a
 * product screen sends a row back here. Saving validates the form, may check special product types
 * with the server, then calls a save or update endpoint answered by editDetail. Printing and
 * stock-in confirmation both post a ledger, and successes are counted in orderStatus.
 */
package com.tornevel.ticket.work.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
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
import com.tornevel.ticket.common.dialog.DateChoosePopupWindow;
import com.tornevel.ticket.common.dialog.LoadingDialog;
import com.tornevel.ticket.common.dialog.ShowSystemDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.common.model.PopupWindowRefreshUI;
import com.tornevel.ticket.common.utils.StringUtils;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.work.adapter.TornevelOrderProductAdapter;
import com.tornevel.ticket.work.dialog.ChooseContanctPopupWindow;
import com.tornevel.ticket.work.model.ChooseContact;
import com.tornevel.ticket.work.bean.Contact;
import com.tornevel.ticket.work.bean.Customer;
import com.tornevel.ticket.work.model.CustomerCert;
import com.tornevel.ticket.work.model.TicketOrder;
import com.tornevel.ticket.work.view.CertTextView;
import com.tornevel.ticket.work.view.ChooseCustomerPopupWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;

public class TornevelAddOrEditOrderActivity extends TornevelBaseActivity implements View.OnClickListener,PopupWindowRefreshUI{
	/**
	 * Request code for the customer picker started from the add_customer button; onActivityResult
	 * only handles this code.
	 */
	private static final int CODE_ADD_CUSTOMER = 111;
	private EditText inDate;
	/**
	 * Fields starting with o hold the counterparty (filled from a picked customer or the order's
	 * o-getters), the others hold the own party (filled from the user or the order's plain
	 * getters).
	 */
	private TextView title,merchants,personal,entityname,code,manager,address,tel,omanager,
	otel,oentityname,ocode,oaddress,print,save;
	/**
	 * cert and ocert hold one CertTextView per certificate for each party; detail is the panel
	 * shown when isMain is 2, in place of main.
	 */
	private LinearLayout cert,ocert,detail;
	private User user;
	//1-出库 2-入库
	private int type=1;
	private ListView product_listview;
	private TornevelOrderProductAdapter adapter;
	private LinearLayout main;
	private RelativeLayout left,right;
	private TextView left_title,left_bg,right_title,right_bg;
	private ImageView left_icon,choose_contact,add_customer;
	/**
	 * 1 shows the main panel, 2 shows the detail panel; the left and right tabs switch it and
	 * doRefresh applies it.
	 */
	private int isMain=1;
	/**
	 * 1 means a merchant counterparty, 2 a personal one; doRefresh2 turns the value into row
	 * visibility and button colors.
	 */
	private int userType=1;
	/**
	 * Read from the intent with a default of true; refreshEditUI can force it to false for a
	 * stock-out whose state is not "0".
	 */
	public boolean isEdit=true;
	/**
	 * entityid is the own-party id sent with saves, and saveOrUpdateOrder falls back to the user
	 * hashcode when it is empty; oentityid is the counterparty id from the order, a picked
	 * customer or the personal button.
	 */
	private String entityid,oentityid;
	/**
	 * Empty means a new order: initData fills from the user and saves use the create endpoints;
	 * otherwise the detail is loaded and the update endpoints are used. refreshUI may swap it for
	 * a linked bill.
	 */
	public String billNumber;
	/**
	 * Set only by refreshUI, so it stays null for a new order; refreshEditUI, print and the print
	 * button read its state.
	 */
	private TicketOrder order;
	private ChooseCustomerPopupWindow ccpw;
	private DateChoosePopupWindow  dcpw;
	/**
	 * Shared callback for all four save and update calls. It closes the progress dialog that
	 * saveOrUpdateOrder opened. On status "0" it toasts and finishes, and only a new order (empty
	 * billNumber) sets result code 0xDE first. Other statuses show errorMsg, and a parse failure
	 * shows the generic data error.
	 */
	ResultCallback editDetail = new ResultCallback(this){
		@Override
		public void onSuccess(JSONObject response) {
			LoadingDialog.dismissProgressDialog();
			if(response!=null){
				try{
					if(response.getString("status").equals("0")){
						WinToast.toast(TornevelAddOrEditOrderActivity.this, R.string.activity_add_or_edit_customer_7);
						if(TextUtils.isEmpty(billNumber)){
							Intent intent = new Intent();
							setResult(0x000000DE, intent);
						}
						finish();
					}else{
						WinToast.toast(TornevelAddOrEditOrderActivity.this, response.getString("errorMsg"));
					}
				}catch(Exception e){
					WinToast.toast(TornevelAddOrEditOrderActivity.this, R.string.system_reponse_data_error);
				}
			}else{
				WinToast.toast(TornevelAddOrEditOrderActivity.this, R.string.system_reponse_null);
			}
		}
		@Override
		public void onCancelled(CancelledException cex) {

		}

		@Override
		public void onFinished() {

		}
	};

	/**
	 * Starts with no extras, so onCreate falls back to type 1, isEdit true and a null billNumber,
	 * which gives a new stock-out order.
	 */
	public static void start(Activity activity){
		Intent intent = new Intent();
		intent.setClass(activity, TornevelAddOrEditOrderActivity.class);
		activity.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_or_edit_order2);
		// type can arrive as an int or a string extra. A non-empty string overrides the int; for
		// example "2" gives 2. A non-numeric string is swallowed by the catch, leaving the int
		// value or 1.
		type = getIntent().getIntExtra("type", 1);
		try {
			String stype = getIntent().getStringExtra("type");
			if(!TextUtils.isEmpty(stype)) {
				type = Integer.valueOf(stype);
			}
		} catch (Exception e) {
		}
		// isEdit and billNumber must be read before initView and initData, because
		// refreshOrderState and initData branch on them.
		isEdit = getIntent().getBooleanExtra("isEdit", true);
		billNumber = getIntent().getStringExtra("billNumber");
		// initView and initData dereference user without a check, so a logged-in user is required
		// when this screen opens.
		user=TornevelContext.getInstance().getCurrentUser();
		initView();
		initData();
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		int position = intent.getIntExtra("index", -1);
		String data = intent.getStringExtra("data");
		if(!TextUtils.isEmpty(data)) {
			try {
				JSONObject object = new JSONObject(data);
				if(position >= 0) {
					adapter.getList().set(position, object);
					adapter.notifyDataSetChanged();
				}else {
					//添加
					adapter.getList().add(0, object);
					adapter.notifyDataSetChanged();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Hidden in both branches of refreshOrderState, so the merchant/personal switch container
	 * never shows here.
	 */
	private FrameLayout userTypeLayout;

	/**
	 * Binds the views and wires the buttons that are active in every mode. The adapter receives
	 * isEdit, plus this class as target class, before it is attached to the list.
	 */
	private void initView(){
		userTypeLayout=(FrameLayout) findView(R.id.user_type);
		left_icon=(ImageView) findViewById(R.id.left_icon);
		title=(TextView) findViewById(R.id.title);
		print=(TextView) findViewById(R.id.print);
		save=(TextView) findViewById(R.id.save);
		print.setOnClickListener(this);
		save.setOnClickListener(this);
		merchants=(TextView) findViewById(R.id.merchants);
		personal=(TextView) findViewById(R.id.personal);
		entityname=(TextView) findViewById(R.id.entityname);
		code=(TextView) findViewById(R.id.code);
		manager=(TextView) findViewById(R.id.manager);
		tel=(TextView) findViewById(R.id.tel);
		choose_contact=(ImageView) findViewById(R.id.choose_contact);
		address=(TextView) findViewById(R.id.address);
		cert=(LinearLayout) findViewById(R.id.cert);
		oentityname=(TextView) findViewById(R.id.oentityname);
		ocode=(TextView) findViewById(R.id.ocode);
		omanager=(TextView) findViewById(R.id.omanager);
		otel=(TextView) findViewById(R.id.otel);
		oaddress=(TextView) findViewById(R.id.oaddress);
		ocert=(LinearLayout) findViewById(R.id.ocert);
		add_customer=(ImageView) findViewById(R.id.add_customer);
		inDate = (EditText) findViewById(R.id.inDate);
		add_product=  findView(R.id.add_product);
		product_listview=(ListView) findView(R.id.product_listview);
		adapter=new TornevelOrderProductAdapter(this);
		adapter.setEdit(isEdit);
		adapter.setTargetClass(TornevelAddOrEditOrderActivity.class);
		product_listview.setAdapter(adapter);
		main=(LinearLayout) findView(R.id.main);
		left=(RelativeLayout) findView(R.id.left);
		left_title=(TextView) findView(R.id.left_title);
		left_bg=(TextView) findView(R.id.left_bg);
		detail=(LinearLayout) findView(R.id.detail);
		right=(RelativeLayout) findView(R.id.right);
		right_title=(TextView) findView(R.id.right_title);
		right_bg=(TextView) findView(R.id.right_bg);
		left_icon.setOnClickListener(this);
		left.setOnClickListener(this);
		right.setOnClickListener(this);
		// The inDate row appears only for stock-in when the company mode is 4001 or 4002; the same
		// test gates filling it in refreshUI and requiring it on save.
		if(type == 2 && ("4001".equals(user.getCompMode()) || "4002".equals(user.getCompMode()))) {
			((View)inDate.getParent()).setVisibility(View.VISIBLE);
		}
		// Runs last, because it needs add_product and the other views bound above.
		refreshOrderState();
	}
	
	/**
	 * Attaches or hides the edit controls to match isEdit. refreshEditUI calls it again after
	 * forcing read-only, so the read-only branch must undo what the edit branch set up.
	 * choose_contact appears only for a new order.
	 */
	private void refreshOrderState(){
		if(isEdit){
			add_product.setOnClickListener(this);
			add_customer.setOnClickListener(this);
			merchants.setOnClickListener(this);
			personal.setOnClickListener(this);
			inDate.setOnClickListener(this);
			userTypeLayout.setVisibility(View.GONE);
			if(TextUtils.isEmpty(billNumber)){
				choose_contact.setVisibility(View.VISIBLE);
				choose_contact.setOnClickListener(TornevelAddOrEditOrderActivity.this);
			}else{
				choose_contact.setVisibility(View.GONE);
			}
		}else{
			add_product.setVisibility(View.GONE);
			add_customer.setVisibility(View.GONE);
			merchants.setOnClickListener(null);
			personal.setOnClickListener(null);
			userTypeLayout.setVisibility(View.GONE);
			choose_contact.setVisibility(View.GONE);
		}
	}
	
	/**
	 * A new order shows save but not print, takes its title from type and fills the own party from
	 * the user before loading the user's certificates. An existing order loads everything through
	 * getOrderDetail.
	 */
	private void initData(){
		if(TextUtils.isEmpty(billNumber)){
			save.setVisibility(View.VISIBLE);
			print.setVisibility(View.GONE);
			if(type==1){
				title.setText(R.string.activity_add_or_edit_order_1);
			}else{
				title.setText(R.string.activity_add_or_edit_order_2);
			}
			entityname.setText(user.getEntityName());
			code.setText(user.getEntityCode());
			tel.setText(user.getUserMobile());
			manager.setText(user.getUserRealName());
			// The company address is used whenever it is non-null, even if empty; only a null one
			// falls back to the user address.
			if(user.getCompAddress() != null) {
				address.setText(user.getCompAddress());
			}else {
				address.setText(user.getUserAddress());
			}
			HttpManager.WorkHttp().getCers(user.getToken(), null, new ResultCallback(this) {
				@Override
				public void onSuccess(JSONObject response) {
					try {
						if(response!=null){
							if(response.getString("status").equals("0")){
								// result is a JSON string that Gson parses into CustomerCert
								// objects. If the parsed value is not an array, the cert container
								// stays as it was.
								String json = response.getString("result");
								Gson gson=new Gson();
								JsonElement elements=new JsonParser().parse(json);
								if(elements.isJsonArray()){
									JsonArray array=elements.getAsJsonArray();
									Iterator<JsonElement> iterator=array.iterator();
									ArrayList<CustomerCert>  customerCerts=new ArrayList<>();
									while (iterator.hasNext()) {
										JsonElement types=iterator.next();
										CustomerCert certs=gson.fromJson(types, CustomerCert.class);
										customerCerts.add(certs);
									}
									// Cleared before refilling, so a repeated response does not
									// add duplicate chips.
									cert.removeAllViews();
									// The first chip gets no left margin and later ones get 15.
									// Colors alternate by index: with three certs, indexes 0, 1
									// and 2 get colors 49, 50 and 49.
									for (int i = 0; i < customerCerts.size(); i++) {
										CertTextView certtv=(CertTextView) LayoutInflater.from(TornevelAddOrEditOrderActivity.this).inflate(R.layout.cert_textview, null);
										certtv.setCert(customerCerts,i);
										LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
										if(i!=0){
											params.leftMargin=15;
										}
										if(i%2 == 0){
											certtv.setBackgroundColor(getResources().getColor(R.color.system_text_color_49));
										}else{
											certtv.setBackgroundColor(getResources().getColor(R.color.system_text_color_50));
										}
										cert.addView(certtv,params);
									}
								}
							}else{
								WinToast.toast(TornevelAddOrEditOrderActivity.this, response.getString("errorMsg"));
							}
						}else{
							WinToast.toast(TornevelAddOrEditOrderActivity.this, R.string.system_reponse_data_error);
						}
					} catch (Exception e) {
						e.printStackTrace();
						WinToast.toast(TornevelAddOrEditOrderActivity.this, R.string.system_reponse_data_error);
					}
				}


				@Override
				public void onCancelled(CancelledException cex) {

				}

				@Override
				public void onFinished() {

				}
			});
		}else{
			getOrderDetail();
		}
	}

	/**
	 * Sets the title from the current type, then fetches billNumber. refreshUI calls it again
	 * after switching type and billNumber to a linked bill, so the title follows the switch.
	 */
	private void getOrderDetail(){
		if(type == 1){
			title.setText(R.string.activity_add_or_edit_order_3);
		}else{
			title.setText(R.string.activity_add_or_edit_order_4);
		}
		HttpManager.WorkHttp().getOrderDetail(TornevelContext.getInstance().getCurrentUser().getToken(), billNumber, new ResultCallback(this) {
			@Override
			public void onSuccess(JSONObject response) {
				if(response!=null){
					try{
						if(response.getString("status").equals("0")){
							String json = response.getString("result");
							Gson gson=new Gson();
							// This local shadows the field; refreshUI is what stores it.
							TicketOrder order = gson.fromJson(json, TicketOrder.class);
							refreshUI(order);
						}else{
							WinToast.toast(TornevelAddOrEditOrderActivity.this, response.getString("errorMsg"));
						}
					}catch(Exception e){
						WinToast.toast(TornevelAddOrEditOrderActivity.this, R.string.system_reponse_data_error);
					}
				}else{
					WinToast.toast(TornevelAddOrEditOrderActivity.this, R.string.system_reponse_null);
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
	 * The user's relation to the order decides the edit rules. The user may be the order's entity,
	 * its counterparty, an authorised department, or a user in company mode 4001. All but the
	 * counterparty case go through refreshEditUI. If none matches, save and print keep their
	 * current visibility. The party fields, rows and certificates are filled afterwards in every
	 * case except a redirect.
	 */
	public void refreshUI(TicketOrder order){
		this.order = order;
		if(user.getHashcode().equals(order.getEntityid())) {
					//自己往来单位
					//判断自己对应看之流程编辑页面
					//type=1 出库, 2 入库
					refreshEditUI();
				}else if(user.getHashcode().equals(order.getOentityid())) {
					//自己作为商家
					//判断进流程或出流程
					//type=1 出库, 2 入库
					//出库
					if(type == 1 && !TextUtils.isEmpty(order.getInBillNumber())) {
						//直接进入入库
						type = 2;
						// Redirect example: a counterparty user opens a type 1 order whose
						// inBillNumber is non-empty. type becomes 2, billNumber becomes that
						// in-bill, and the detail is fetched again. The return skips filling the
						// screen with this order's data.
						billNumber = order.getInBillNumber();
						getOrderDetail();
						return;
					}
					//入库
					if(type == 2 && !TextUtils.isEmpty(order.getOutBillNumber())) {
						//直接进入出库
						type = 1;
						billNumber = order.getOutBillNumber();
						getOrderDetail();
						return;
					}
				}else if(!TextUtils.isEmpty(user.getDeptId()) && !TextUtils.isEmpty(order.getDeptid()) && Arrays.asList(user.getDeptId().split(",")).contains(order.getDeptid())) {
					//授权部门
					//判断自己对应看之流程编辑页面
					//type=1 出库, 2 入库
					refreshEditUI();
				}else if("4001".equals(user.getCompMode())) {
					//隶属企业
					//判断自己对应看之流程编辑页面
					//type=1 出库, 2 入库
					refreshEditUI();
				}
				//首次进入边界数据肯定要刷新
				entityname.setText(order.getEntityname());
				code.setText(order.getEntitycode());
				tel.setText(order.getTel());
				manager.setText(order.getManager());
				address.setText(order.getAddress());
				entityid=order.getEntityid();
				// ext is a JSON string; if it lacks an inDate key, getString throws, the error is
				// logged and the field keeps its text.
				if(type == 2 && ("4001".equals(user.getCompMode()) || "4002".equals(user.getCompMode()))) {
					if(!TextUtils.isEmpty(order.getExt())) {
						try {
							JSONObject jsonExt = new JSONObject(order.getExt());
							inDate.setText(jsonExt.getString("inDate"));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
				// Each detail row is appended to the list. isReportAllUploaded drops to false for
				// a row if the map is null, procode or proIpc is null, or the key built from them
				// has no non-empty value. The key is procode followed by proIpc, so "P1" and "A"
				// give "P1A". Nothing here sets the flag back to true.
				adapter.setReports(order.getJyMap());
				if(!TextUtils.isEmpty(order.getDetail())) {
					try {
						HashMap<String, String> jyMap = order.getJyMap();
						JSONArray array=new JSONArray(order.getDetail());
						for (int j = 0; j < array.length(); j++) {
							JSONObject jsonObject=array.getJSONObject(j);
							adapter.getList().add(jsonObject);
							adapter.notifyDataSetChanged();
							if(jyMap != null ) {
								if(!jsonObject.isNull("procode") && !jsonObject.isNull("proIpc")) {
									String procode = jsonObject.getString("procode") + jsonObject.getString("proIpc");
									if(!jyMap.containsKey(procode) || TextUtils.isEmpty(jyMap.get(procode))) {
										isReportAllUploaded = false;
									}
								}else {
									isReportAllUploaded = false;
								}
							}else {
								isReportAllUploaded = false;
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				
				// The own-party cert container is shown only when the order carries a certificate
				// list.
				if(order.getCerList()!=null){
					cert.setVisibility(View.VISIBLE);
					for (int i = 0; i < order.getCerList().size(); i++) {
						CertTextView certtv=(CertTextView) LayoutInflater.from(TornevelAddOrEditOrderActivity.this).inflate(R.layout.cert_textview, null);
						certtv.setCert(order.getCerList(),i);
						LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
						if(i!=0){
							params.leftMargin=15;
						}
						if(i%2 == 0){
							certtv.setBackgroundColor(getResources().getColor(R.color.system_text_color_49));
						}else{
							certtv.setBackgroundColor(getResources().getColor(R.color.system_text_color_50));
						}
						cert.addView(certtv,params);
					}
				}
				oentityname.setText(order.getOentityname());
				ocode.setText(order.getOentitycode());
				otel.setText(order.getOtel());
				omanager.setText(order.getOmanager());
				oaddress.setText(order.getOaddress());
				oentityid=order.getOentityid();
				if(order.getoCerList()!=null){
					// Every cert missing sname or path is removed through the iterator, which
					// avoids a ConcurrentModificationException.
					Iterator<CustomerCert> certIterator = order.getoCerList().iterator();
					while (certIterator.hasNext()) {
						CustomerCert rsHbHealthCert = certIterator.next();
						if(TextUtils.isEmpty(rsHbHealthCert.getSname()) || TextUtils.isEmpty(rsHbHealthCert.getPath())) {
								certIterator.remove();
						}
					}
                    // The index runs over the filtered list, so margins and alternating colors
                    // follow only the certs that remain.
                    for (int i = 0; i < order.getoCerList().size(); i++) {
                        CertTextView certtv=(CertTextView) LayoutInflater.from(TornevelAddOrEditOrderActivity.this).inflate(R.layout.cert_textview, null);
                        certtv.setCert(order.getoCerList(),i);
                        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                        if(i!=0){
                            params.leftMargin=15;
                        }
                        if(i%2 == 0){
                            certtv.setBackgroundColor(getResources().getColor(R.color.system_text_color_49));
                        }else{
                            certtv.setBackgroundColor(getResources().getColor(R.color.system_text_color_50));
                        }
                        ocert.addView(certtv,params);
                    }
                }
				//过滤个人
				if("123456789XXX".equals(order.getOentitycode())) {
					userType = 2;
					doRefresh2();
				}else {
					userType = 1;
					doRefresh2();
				}
	}
	
	/**
	 * For stock-in, print is hidden. A read-only stock-in shows save, relabeled as confirm, only
	 * while the state is "0". For stock-out, print is shown and any state other than "0" forces
	 * read-only: the adapter is updated and the edit controls are torn down. Requires order to be
	 * set.
	 */
	private void refreshEditUI(){
		if (type == 2) {
			print.setVisibility(View.GONE);
			if (!isEdit) {
				if("0".equals(order.getState())) {
					save.setVisibility(View.VISIBLE);
					// With type 2 and isEdit false, the save button posts the ledger instead of
					// saving, which is why it is relabeled here.
					save.setText("确认");
				}else {
					save.setVisibility(View.GONE);
				}
			}else {
				save.setVisibility(View.VISIBLE);
			}
		}else {
			print.setVisibility(View.VISIBLE);
			if(!"0".equals(order.getState()) && isEdit) {
				this.isEdit = false;
				adapter.setEdit(isEdit);
				adapter.notifyDataSetChanged();
				refreshOrderState();
			}
			if (!isEdit) {
				save.setVisibility(View.GONE);
			}else {
				save.setVisibility(View.VISIBLE);
			}
		}
	}
	
	
	
	/**
	 * Applies a customer chosen in the customer manager. It sets the counterparty name, code,
	 * address and id, keeps the price for the product screen, then fetches that company's certs.
	 * Contacts are resolved last: one contact fills manager and phone directly, several open a
	 * picker, and none falls back to the principal and company phone.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case CODE_ADD_CUSTOMER:
			if(data != null) {
				Customer customer = (Customer) data.getSerializableExtra("data");
				if(customer != null ) {
					customer_price = customer.getPrice();
					oentityname.setText(customer.getCompName());
					ocode.setText(customer.getCompNo());
					oaddress.setText(customer.getCompAddress());
					oentityid = customer.getHashcode();
					HttpManager.WorkHttp().getMoreCompanyCers(TornevelContext.getInstance().getCurrentUser().getToken(), customer.getCompNo(), user.getHashcode(), new ResultCallback(this) {
						@Override
						public void onSuccess(JSONObject response) {
							try {
								if(response!=null){
									if(response.getString("status").equals("0")){
										// The first element of result is itself a JSON string
										// holding the cert array. An empty result leaves ocert
										// unchanged.
										JSONArray list = response.getJSONArray("result");
										if(list.length()>  0) {
											String json = list.getString(0);
											Gson gson=new Gson();
											JsonElement elements=new JsonParser().parse(json);
											if(elements.isJsonArray()){
												JsonArray array=elements.getAsJsonArray();
												Iterator<JsonElement> iterator=array.iterator();
												ArrayList<CustomerCert>  hbHealthCerts=new ArrayList<>();
												while (iterator.hasNext()) {
													JsonElement types=iterator.next();
													CustomerCert certs=gson.fromJson(types, CustomerCert.class);
													hbHealthCerts.add(certs);
												}
												ocert.removeAllViews();
												for (int i = 0; i < hbHealthCerts.size(); i++) {
													CertTextView certtv=(CertTextView) LayoutInflater.from(TornevelAddOrEditOrderActivity.this).inflate(R.layout.cert_textview, null);
													certtv.setCert(hbHealthCerts,i);
													LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
													if(i!=0){
														params.leftMargin=15;
													}
													if(i%2 == 0){
														certtv.setBackgroundColor(getResources().getColor(R.color.system_text_color_49));
													}else{
														certtv.setBackgroundColor(getResources().getColor(R.color.system_text_color_50));
													}
													ocert.addView(certtv,params);
												}
											}
										}
									}else{
										WinToast.toast(TornevelAddOrEditOrderActivity.this, response.getString("errorMsg"));
									}
								}else{
									WinToast.toast(TornevelAddOrEditOrderActivity.this, R.string.system_reponse_data_error);
								}
							} catch (Exception e) {
								e.printStackTrace();
								WinToast.toast(TornevelAddOrEditOrderActivity.this, R.string.system_reponse_data_error);
							}
						}

						
						@Override
						public void onCancelled(CancelledException cex) {
							
						}

						@Override
						public void onFinished() {
							
						}
					});
					if(customer.getContactList() != null && customer.getContactList().size() > 0) {
						if(customer.getContactList().size() == 1) {
							Contact contact = customer.getContactList().get(0);
							omanager.setText(contact.getCompContact());
							otel.setText(contact.getCompContactTel());
						}else {
							// Created once and reused; the chosen Contact comes back through
							// refreshViewUI.
							if(ccpw == null) {
								ccpw = new ChooseCustomerPopupWindow(this, this);
							}
							ccpw.showPopupWindow(findViewById(R.id.layout),customer.getContactList());
						}
					}else {
						omanager.setText(customer.getCompPrincipal());
						otel.setText(customer.getCompPhone());
					}
				}
			}
			
			break;
		default:
			break;
		}
	}
	/**
	 * Hidden in read-only mode; in edit mode it opens the product manager.
	 */
	private View add_product;
	/**
	 * Starts true and is only cleared by refreshUI; the print button reads it to decide whether to
	 * warn about missing reports.
	 */
	private boolean isReportAllUploaded = true;
	/**
	 * Dispatches every button this activity registered itself on. The save and print branches run
	 * the server flows; the other branches only change local state or open pickers.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_customer://添加客户
			//1-出库 2-入库
			Intent intent=new Intent(TornevelAddOrEditOrderActivity.this, TornevelCustomerManagerActivity.class);
			// The picker gets the opposite type: stock-out (1) asks for 2, stock-in (2) asks for
			// 1. isEdit false opens it for picking, not editing.
			intent.putExtra("type", type==1?2:1);
			intent.putExtra("isEdit", false);
			startActivityForResult(intent,CODE_ADD_CUSTOMER);
			break;
		// Tabs only redraw when the selection actually changes.
		case R.id.left:
			if(isMain == 2) {
				isMain = 1;
				this.doRefresh();
			}
			break;
		case R.id.right:
			if(isMain == 1) {
				isMain = 2;
				this.doRefresh();
			}
			break;
		case R.id.add_product://添加货品
			
			// Products can be added only after a counterparty code and name are set; otherwise a
			// toast appears and the main tab, which holds the counterparty fields, is shown again.
			if(TextUtils.isEmpty(ocode.getText().toString()) 
					|| TextUtils.isEmpty(oentityname.getText().toString())){
				WinToast.toast(this, "请选择往来单位");
				if(isMain == 2) {
					isMain = 1;
					this.doRefresh();
				}
				return;
			}
			Intent intent2 = new Intent(this,TornevelProductManagerActivity.class);
			// customer_price is null unless a customer was picked in this session.
			intent2.putExtra("customer_price", customer_price);
			// isSc is "1" only for stock-out under company mode 1001 or 1002, and "0" otherwise.
			if(("1001".equals(user.getCompMode()) && type==1) || ("1002".equals(user.getCompMode()) && type==1))
			{
				intent2.putExtra("isSc", "1");
			}else
			{
				intent2.putExtra("isSc", "0");
			}
			intent2.putExtra("isEdit", false);
			startActivity(intent2);
			break;
		case R.id.choose_contact://联系人
			//选择登录用户的联系人
			if(chooseContanctPopupWindow == null) {
				// Created once; the chosen ChooseContact comes back through refreshViewUI and
				// fills the own-party manager and phone.
				chooseContanctPopupWindow = new ChooseContanctPopupWindow(this, null, "请选择开单联系人", this);
			}
			chooseContanctPopupWindow.showPopupWindow(findViewById(R.id.layout));
			break;
		case R.id.left_icon://返回按钮
			// orderStatus counts successful ledger posts. Any post returns RESULT_OK so the caller
			// can refresh, and onBackPressed does the same.
			if (orderStatus > 0) {
				setResult(RESULT_OK, new Intent());
			}
			finish();
			break;
		case R.id.inDate://选择日期
			// The popup type is set only when the popup is first created; inDate is passed as the
			// view it works with.
			if(dcpw == null) {
				dcpw = new DateChoosePopupWindow(this, this);
				dcpw.setType(2);
			}
			dcpw.showPopupWindow(findView(R.id.layout), inDate);
			break;
		case R.id.merchants://商家
			// Switching back to merchant clears every counterparty field and the id, so a customer
			// must be picked again before products can be added or the order saved.
			if(userType == 2) {
				userType = 1;
				ocode.setText("");
				oentityname.setText("");
				omanager.setText("");
				otel.setText("");
				oaddress.setText("");
				oentityid = "";
				doRefresh2();
			}
			break;
		case R.id.personal://个人
			// Switching to personal fills fixed counterparty values, including the code refreshUI
			// checks to restore personal mode.
			if(userType == 1) {
				userType = 2;
				ocode.setText("123456789XXX");
				oentityname.setText("个人");
				omanager.setText("张三");
				otel.setText("027");
				oaddress.setText("武汉市东湖高新技术开发区");
				oentityid = "8656564335";
				doRefresh2();
			}
			break;
		case R.id.save://提交
			// A read-only stock-in only posts the ledger for billNumber; on success orderStatus is
			// counted and save is hidden so confirmation cannot be sent twice.
			if(type == 2 && !isEdit) {
				//确认走台账
				HttpManager.WorkHttp().createTaiZhang(user.getToken(),billNumber, new ResultCallback(this) {
					@Override
					public void onSuccess(JSONObject response) {
						LoadingDialog.dismissProgressDialog();
						if(response!=null){
							try{
								if(response.getString("status").equals("0")){
									orderStatus++;
									WinToast.toast(TornevelAddOrEditOrderActivity.this, "确认成功");
									save.setVisibility(View.GONE);
								}else{
									WinToast.toast(TornevelAddOrEditOrderActivity.this, response.getString("errorMsg"));
								}
							}catch(Exception e){
								WinToast.toast(TornevelAddOrEditOrderActivity.this, R.string.system_reponse_data_error);
							}
						}else{
							WinToast.toast(TornevelAddOrEditOrderActivity.this, R.string.system_reponse_null);
						}
					}


					@Override
					public void onCancelled(CancelledException cex) {

					}

					@Override
					public void onFinished() {

					}
				});
			}else {
				//先判断往来单位，是否有数据
				if(TextUtils.isEmpty(ocode.getText().toString()) 
						|| TextUtils.isEmpty(oentityname.getText().toString())){
					WinToast.toast(this, "往来单位信息不能为空");
					return;
				}
				if(type == 2 &&  ("4001".equals(user.getCompMode()) || "4002".equals(user.getCompMode())) && TextUtils.isEmpty(inDate.getText().toString())){
					WinToast.toast(this, R.string.activity_add_or_edit_order_24);
					return;
				}
				if(adapter.getList().size()==0 ){
					WinToast.toast(this, R.string.activity_add_or_edit_order_12);
					return;
				}
				try {
					//获取相应的商品
					String procodes = "";
					// Joins, with commas, the procode of each row whose protype counts as special;
					// for rows P1 (special), P2 and P3 (special) this gives "P1,P3".
					for (int i = 0; i < adapter.getList().size(); i++) {
						JSONObject jsonObj=adapter.getItem(i);
						if(!jsonObj.isNull("protype") && StringUtils.isSpecialProductType(jsonObj.getString("protype"))) {
							if(TextUtils.isEmpty(procodes)) {
								procodes = jsonObj.getString("procode");
							}else {
								procodes = procodes + "," + jsonObj.getString("procode");
							}
						}
					}
					// When special products exist, the server check must return status "0" before
					// saving goes on; without them the order is saved directly.
					if(!TextUtils.isEmpty(procodes)) {
						//获取那些是特别证货品
						LoadingDialog.showProgressDialog(this);
						//如何有特种证 就传入品名 到校验接口
						HttpManager.WorkHttp().getSpecialStatus(user.getToken(), procodes, new ResultCallback(this) {
							
							@Override
							public void onSuccess(JSONObject response) {
								LoadingDialog.dismissProgressDialog();
								if (response != null) {
									try {
										if (response.getString("status").equals("0")) {
											saveOrUpdateOrder();
										} else {
											WinToast.toast(TornevelAddOrEditOrderActivity.this, response.getString("errorMsg"));
										}
									} catch (Exception e) {
										WinToast.toast(TornevelAddOrEditOrderActivity.this, R.string.system_reponse_data_error);
									}
								} else {
									WinToast.toast(TornevelAddOrEditOrderActivity.this, R.string.system_reponse_null);
								}
							}

							@Override
							public void onCancelled(CancelledException cex) {
								
							}

							@Override
							public void onFinished() {
								
							}
						});
						
					}else {
						saveOrUpdateOrder();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;
		case R.id.print://打印
		{	if ("0".equals(order.getState())) {
			if(!isReportAllUploaded) {
				//弹出未上传检测报告提示
				ShowSystemDialog.ShowUpdateDialog(TornevelAddOrEditOrderActivity.this,
						"您有商品未上传检测报告，可能会存在风险?", "继续打印", "返回修改", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Dialog dialog=(Dialog) v.getTag();
								dialog.dismiss();
								print();
							}
						}, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Dialog dialog=(Dialog) v.getTag();
								dialog.dismiss();
							}
						});
				return;
			}
		}
			print();
			break;
		}
		default:
			break;
		}

	}
	/**
	 * Price of the customer picked in onActivityResult, forwarded to the product manager.
	 */
	private String customer_price;
	private ChooseContanctPopupWindow chooseContanctPopupWindow;
	/**
	 * Counts successful ledger posts from print and confirm; a value above zero makes back
	 * navigation return RESULT_OK.
	 */
	private int orderStatus = 0;
	
	/**
	 * Sends the form to the server: the progress dialog opened here is closed by editDetail.
	 * Company modes 4001 and 4002 use the nongmao endpoints, which also send the user's real name,
	 * own code and inDate. Other modes use saveOrder or updateOrder, and updateOrder sends
	 * entityid but none of the own-party text fields. A non-empty billNumber selects update over
	 * create.
	 */
	private void saveOrUpdateOrder(){
		// The rows are serialized with the list's toString and sent as the detail parameter.
		String detail=adapter.getList().toString();
		LoadingDialog.showProgressDialog(this);
		if(TextUtils.isEmpty(entityid)) {
			entityid = user.getHashcode();
		}
		if("4001".equals(user.getCompMode()) || "4002".equals(user.getCompMode())) {
			if(TextUtils.isEmpty(billNumber)){
				HttpManager.WorkHttp().saveNongmaoOrders(user.getToken(), String.valueOf(type), ocode.getText().toString(), 
						oentityname.getText().toString(), omanager.getText().toString(), otel.getText().toString(), 
						oaddress.getText().toString(), oentityid, user.getUserRealName(), code.getText().toString(), 
						entityname.getText().toString(), manager.getText().toString(), tel.getText().toString(), 
						address.getText().toString(), entityid, "0", "", detail, inDate.getText().toString(), editDetail);
			}else{
				HttpManager.WorkHttp().updateNongmaoOrder(user.getToken(), String.valueOf(type), billNumber, ocode.getText().toString(), 
						oentityname.getText().toString(), omanager.getText().toString(), otel.getText().toString(), 
						oaddress.getText().toString(), oentityid, user.getUserRealName(), code.getText().toString(), 
						entityname.getText().toString(), manager.getText().toString(), tel.getText().toString(), 
						address.getText().toString(), entityid, "0", "", detail, inDate.getText().toString(), editDetail);
			}
		}else {
			if(TextUtils.isEmpty(billNumber)){
				HttpManager.WorkHttp().saveOrder(user.getToken(), String.valueOf(type), ocode.getText().toString(), oentityname.getText().toString(), omanager.getText().toString(), 
						otel.getText().toString(), oaddress.getText().toString(), oentityid,
						entityname.getText().toString(), manager.getText().toString(), tel.getText().toString(), 
						address.getText().toString(), "0", "", detail, user.getUserRealName(), editDetail);
			}else{
				HttpManager.WorkHttp().updateOrder(user.getToken(), String.valueOf(type), billNumber, ocode.getText().toString(), 
						oentityname.getText().toString(), omanager.getText().toString(), otel.getText().toString(), 
						oaddress.getText().toString(), oentityid, entityid, "0", 
						"", detail, user.getUserRealName(), editDetail);
			}
		}
	}
	/**
	 * Posts the ledger first and opens a print screen only after status "0". Device2ListActivity
	 * is used if any row has a special protype, and DeviceListActivity otherwise. Both receive the
	 * loaded order.
	 */
	private void print() {
		LoadingDialog.showProgressDialog(this);
		HttpManager.WorkHttp().createTaiZhang(user.getToken(),billNumber, new ResultCallback(this) {
			@Override
			public void onSuccess(JSONObject response) {
				LoadingDialog.dismissProgressDialog();
				if(response!=null){
					try{
						if(response.getString("status").equals("0")){
							orderStatus++;
							save.setVisibility(View.GONE);
							//根据普通产品 特殊产品 动态显示列表
							boolean isHasSpecial = false;
							for(int i = 0; i < adapter.getList().size();i++) {
								JSONObject jsonObj=adapter.getItem(i);
								if(!jsonObj.isNull("protype") && StringUtils.isSpecialProductType(jsonObj.getString("protype"))) {
									isHasSpecial = true;
									break;
								}
							}
							if(isHasSpecial) {
								Intent intent=new Intent(TornevelAddOrEditOrderActivity.this, Device2ListActivity.class);
								intent.putExtra("order", order);
								startActivity(intent);
							}else {
								Intent intent=new Intent(TornevelAddOrEditOrderActivity.this, DeviceListActivity.class);
								intent.putExtra("order", order);
								startActivity(intent);
							}
						}else{
							WinToast.toast(TornevelAddOrEditOrderActivity.this, response.getString("errorMsg"));
						}
					}catch(Exception e){
						WinToast.toast(TornevelAddOrEditOrderActivity.this, R.string.system_reponse_data_error);
					}
				}else{
					WinToast.toast(TornevelAddOrEditOrderActivity.this, R.string.system_reponse_null);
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
	 * isMain 2 highlights the right tab and shows detail; 1 highlights the left tab and shows
	 * main. Any other value leaves the screen unchanged.
	 */
	public void doRefresh(){
		if(isMain==2){
			left_title.setTextColor(getResources().getColor(R.color.system_text_color_1));
			left_bg.setBackgroundResource(R.color.white);
			right_title.setTextColor(getResources().getColor(R.color.system_text_color));
			right_bg.setBackgroundResource(R.color.system_text_color);
			main.setVisibility(View.GONE);
			detail.setVisibility(View.VISIBLE);
		}else if(isMain==1){
			left_title.setTextColor(getResources().getColor(R.color.system_text_color));
			left_bg.setBackgroundResource(R.color.system_text_color);
			right_title.setTextColor(getResources().getColor(R.color.system_text_color_1));
			right_bg.setBackgroundResource(R.color.white);
			main.setVisibility(View.VISIBLE);
			detail.setVisibility(View.GONE);
		}
	}
	

	/**
	 * Personal mode hides the counterparty code, phone and cert rows and drops the cert chips.
	 * Merchant mode shows the rows again but does not rebuild the chips; a later cert fetch
	 * refills them.
	 */
	public void doRefresh2(){

		if(userType==2){
			((View)ocode.getParent()).setVisibility(View.GONE);
			((View)otel.getParent()).setVisibility(View.GONE);
			ocert.removeAllViews();
			((View)ocert.getParent()).setVisibility(View.GONE);

			merchants.setTextColor(getResources().getColor(R.color.system_text_color_23));
			personal.setTextColor(getResources().getColor(R.color.white));
			merchants.setBackgroundResource(R.color.white);
			personal.setBackgroundResource(R.color.system_text_color_23);
		}else if(userType==1){
			((View)ocode.getParent()).setVisibility(View.VISIBLE);
			((View)otel.getParent()).setVisibility(View.VISIBLE);
			((View)ocert.getParent()).setVisibility(View.VISIBLE);

			merchants.setTextColor(getResources().getColor(R.color.white));
			personal.setTextColor(getResources().getColor(R.color.system_text_color_23));
			merchants.setBackgroundResource(R.color.system_text_color_23);
			personal.setBackgroundResource(R.color.white);
		}
	}

	@Override
	public void onBackPressed() {
		if (orderStatus > 0) {
			setResult(RESULT_OK, new Intent());
		}
		finish();
	}

	/**
	 * Receives popup selections. A Contact fills the counterparty manager and phone, a
	 * ChooseContact fills the own-party ones, and other objects are ignored. Every passed object
	 * is applied in order, so a later one overwrites an earlier one of the same kind.
	 */
	@Override
	public void refreshViewUI(Object... objects) {
		for (Object object : objects) {
			if(object instanceof Contact) {
				Contact contact = (Contact) object;
				omanager.setText(contact.getCompContact());
				otel.setText(contact.getCompContactTel());
			}else if(object instanceof ChooseContact) {
				ChooseContact contact = (ChooseContact) object;
				manager.setText(contact.getCompContact());
				tel.setText(contact.getCompContactPhone());
			}
		}
	}

	@Override
	public void onShowView() {
		
	}

	@Override
	public void onDismissView() {
		
	}

}
