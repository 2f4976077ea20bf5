/*
 * Add and edit screen for a supplier (type 1) or a customer (any other type). onCreate reads the
 * type and the record identifiers from the launching Intent and registers the save action. init
 * then either loads an existing record into getDetail or prepares an empty form through initData.
 * Popups report choices back through refreshViewUI, which puts the display text on a view and the
 * code to submit in that view's tag. Save checks the fields according to the business type, joins
 * the contact rows into comma-separated lists and sends an insert or edit request, whose reply
 * editDetail handles.
 */
package com.tornevel.ticket.work.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.busy.bean.PriceType;
import com.tornevel.ticket.common.bean.Region;
import com.tornevel.ticket.common.dialog.AddressChoosePopupWindow2;
import com.tornevel.ticket.common.dialog.CompTypePopWindow2;
import com.tornevel.ticket.common.dialog.LoadingDialog;
import com.tornevel.ticket.common.dialog.PriceTypePopupWindow;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.common.bean.AutoCaseTransformationMethod;
import com.tornevel.ticket.common.model.PopupWindowRefreshUI;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.my.bean.CompanyInfo;
import com.tornevel.ticket.my.bean.LicenseImg;
import com.tornevel.ticket.work.dialog.CustomerTypePopupWindow;
import com.tornevel.ticket.work.bean.Contact;
import com.tornevel.ticket.work.bean.Customer;
import com.tornevel.ticket.work.model.CustomerCert;
import com.tornevel.ticket.work.utils.TicketUtils;
import com.tornevel.ticket.work.view.CertTextView;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;

/**
 * 添加客户(供应商)
 */
public class TornevelAddOrEditCustomerActivity extends TornevelBaseActivity implements OnClickListener, PopupWindowRefreshUI{
	//type = 1是供应商，其他是客户
	public int type = 1;
	/**
	 * Read from the Intent. init loads a record when both this and createHashcode are present, and
	 * save takes the edit path only when id is present as well.
	 */
	private String hashcode;
	private String createHashcode;
	private String id;
	//搜索
	private ImageView search_btn;
	//营业执照
	private TextView comp_code_tv;
	/**
	 * Holds the licence or ID number. Save and search send it through
	 * transformat.getTransformation, but the certificate screen gets the trimmed, upper-cased raw
	 * text.
	 */
	private EditText comp_code;
	//企业名称
	private EditText comp_name;
	//法人代表
	private EditText comp_principal;
	//联系方式(公司电话)
	private EditText comp_phone;
	//所属区域
	private TextView stepcode;
	//客户(供应商)标签
	private TextView comp_tag;
	//联系地址
	private EditText comp_address;
	//价格类型
	private TextView price;
	//配送地址
	private EditText delivery_address;
	//经营类型
	private TextView comp_type;
	//单位证书
	private LinearLayout comp_cert_layout;
	/**
	 * Opens the certificate screen; it works only once both the number and the name are filled.
	 */
	private ImageView add_comp_cert;
	//通讯录
	private LinearLayout address_book;
	/**
	 * Appends a blank contact row through addContactView.
	 */
	private ImageView add_address_book;
	//地址存放字符串的地方
	private StringBuilder sb = new StringBuilder();
	
	/**
	 * These buffers are rebuilt on every save. contactName and contactTel hold parallel
	 * comma-separated lists of the kept contact rows, and sorts holds each kept row's position.
	 */
	private StringBuilder contactName = new StringBuilder();
	private StringBuilder contactTel = new StringBuilder();
	private StringBuilder sorts = new StringBuilder();
	//区域、经营类型、价格类型和客户标签的pop
	private AddressChoosePopupWindow2 acpw;
	/**
	 * initData creates the region, business type and price popups in add mode, and getDetail
	 * creates them after a record loads. Until then onClick skips showing them because they are
	 * null.
	 */
	private CompTypePopWindow2 ctpw;
	private PriceTypePopupWindow ptpw;
	/**
	 * Created on the first tap on comp_tag and reused after that.
	 */
	private CustomerTypePopupWindow customerTypePopupWindow;
	/**
	 * Must exist before any save or search, because both call getTransformation on it. init
	 * creates it.
	 */
	private AutoCaseTransformationMethod transformat;
	
	//供应商(客户)详情
	private Customer detail;
	
	/**
	 * Reads the mode from the Intent, registers the save handler and then calls init.
	 */
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_or_edit_customer_tornevel, true);
        // Defaults to 1, so a launch without the extra opens the supplier form.
        type = getIntent().getIntExtra("type", 1);
		hashcode = getIntent().getStringExtra("hashcode");
        createHashcode = getIntent().getStringExtra("createHashcode");
        id = getIntent().getStringExtra("id");
        setRightText(getResources().getString(R.string.save));
        setRightTextClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The checks depend on the business type text currently shown. comp_type_3 needs
				// an 18-character number. comp_type_5 skips the region check. Any other value,
				// including an empty one, needs a 15- or 18-character number, a region and a
				// business type.
				String comptype = comp_type.getText().toString();
				if(comptype.equals(getResources().getString(R.string.comp_type_3))){
					//个人
					if(TextUtils.isEmpty(comp_code.getText().toString())){
						comp_code.requestFocus();
						WinToast.toast(TornevelAddOrEditCustomerActivity.this, "身份证号码不能为空");
						return;
					}
					// Only the length is checked: 18 characters of any kind pass, and 17 or 19 are
					// rejected.
					if(comp_code.getText().toString().length() != 18){
						comp_code.requestFocus();
						WinToast.toast(TornevelAddOrEditCustomerActivity.this, "身份证号码格式不对");
						return;
					}
					if(TextUtils.isEmpty(comp_name.getText().toString())){
						comp_name.requestFocus();
						WinToast.toast(TornevelAddOrEditCustomerActivity.this, "名称不能为空");
						return;
					}
					// The region is checked through its tag, not its text. The tag is set only by
					// a popup choice, by loaded data or by company info.
					if(stepcode.getTag() == null){
						stepcode.requestFocus();
						WinToast.toast(TornevelAddOrEditCustomerActivity.this, "区域不能为空");
						return;
					}
					if(TextUtils.isEmpty(comp_address.getText().toString())){
						comp_address.requestFocus();
						WinToast.toast(TornevelAddOrEditCustomerActivity.this, "联系地址不能为空");
						return;
					}
				}else if(comptype.equals(getResources().getString(R.string.comp_type_5))){
					//个体
					if(TextUtils.isEmpty(comp_code.getText().toString())){
						comp_code.requestFocus();
						WinToast.toast(TornevelAddOrEditCustomerActivity.this, "营业执照不能为空");
						return;
					}
					if(TextUtils.isEmpty(comp_name.getText().toString())){
						comp_name.requestFocus();
						WinToast.toast(TornevelAddOrEditCustomerActivity.this, "单位名称不能为空");
						return;
					}
					if(TextUtils.isEmpty(comp_principal.getText().toString())){
						comp_principal.requestFocus();
						WinToast.toast(TornevelAddOrEditCustomerActivity.this, "单位法人不能为空");
						return;
					}
					if(TextUtils.isEmpty(comp_address.getText().toString())){
						comp_address.requestFocus();
						WinToast.toast(TornevelAddOrEditCustomerActivity.this, "联系地址不能为空");
						return;
					}
					//区域不可选，使用当前用户的区域
					stepcode.setTag(TornevelContext.getInstance().getCurrentUser().getStepCode());
				}else{
					//单位
					if(TextUtils.isEmpty(comp_code.getText().toString())){
						comp_code.requestFocus();
						WinToast.toast(TornevelAddOrEditCustomerActivity.this, "营业执照不能为空");
						return;
					}
					// For example, a 15- or 18-character number passes, and a 16-character number
					// shows the length message.
					if(comp_code.getText().toString().length() != 15 && comp_code.getText().toString().length() != 18){
						comp_code.requestFocus();
						WinToast.toast(TornevelAddOrEditCustomerActivity.this, "营业执照号必须是15位或18位");
						return;
					}
					if(TextUtils.isEmpty(comp_name.getText().toString())){
						comp_name.requestFocus();
						WinToast.toast(TornevelAddOrEditCustomerActivity.this, "单位名称不能为空");
						return;
					}
					
					if(TextUtils.isEmpty(comp_principal.getText().toString())){
						comp_principal.requestFocus();
						WinToast.toast(TornevelAddOrEditCustomerActivity.this, "单位法人不能为空");
						return;
					}
					if(stepcode.getTag() == null){
						stepcode.requestFocus();
						WinToast.toast(TornevelAddOrEditCustomerActivity.this, "区域不能为空");
						return;
					}
					if(TextUtils.isEmpty(comp_address.getText().toString())){
						comp_address.requestFocus();
						WinToast.toast(TornevelAddOrEditCustomerActivity.this, "联系地址不能为空");
						return;
					}
					// This branch also catches an empty business type, so this check is the one
					// that stops a save when no type was ever chosen.
					if(TextUtils.isEmpty(comp_type.getText().toString())){
						comp_type.requestFocus();
						WinToast.toast(TornevelAddOrEditCustomerActivity.this, "经营类型不能为空");
						return;
					}
				}
				// All three identifiers must be present to send an edit; otherwise one of the
				// insert requests is used.
				if(hashcode != null && createHashcode != null && id != null){
					//修改
					contactName.setLength(0);
					contactTel.setLength(0);
					sorts.setLength(0);
					// Only rows with both a name and a phone are sent, and sorts keeps each row's
					// index among all rows. For example, rows A/1, an empty row and C/3 give
					// "A,C", "1,3" and sorts "0,2".
					int len = address_book.getChildCount();
					for(int i=0; i<len; i++){
						String contactname = ((TextView)address_book.getChildAt(i).findViewById(R.id.comp_person)).getText().toString();
						String contacttel = ((TextView)address_book.getChildAt(i).findViewById(R.id.comp_tel)).getText().toString();
						if(!TextUtils.isEmpty(contactname) && !TextUtils.isEmpty(contacttel)){
							if(contactName.length() == 0){
								contactName.append(contactname);
								contactTel.append(contacttel);
								sorts.append(i);
							}else{
								contactName.append(",").append(contactname);
								contactTel.append(",").append(contacttel);
								sorts.append(",").append(i);
							}
						}
					}
					// The progress dialog is dismissed in editDetail.onSuccess.
					LoadingDialog.showProgressDialog(TornevelAddOrEditCustomerActivity.this);
					// When the principal is empty (its row is hidden for comp_type_3), the name is
					// sent as the contact person.
					String contactPerson = comp_principal.getText().toString();
					if(TextUtils.isEmpty(contactPerson)) 
						contactPerson = comp_name.getText().toString();
					// The supplier and customer edit calls take the same arguments. The price code
					// comes from price's tag, or is an empty string when no tag is set.
					if(type == 1){
						//供应商
						HttpManager.WorkHttp().editSupplier(
								TornevelContext.getInstance().getCurrentUser().getToken(), hashcode, createHashcode, transformat.getTransformation(comp_code.getText().toString(), comp_code).toString(), 
								comp_name.getText().toString(), contactPerson, comp_phone.getText().toString(), 
								stepcode.getTag().toString(), comp_address.getText().toString(), price.getTag() != null ? price.getTag().toString() : "", 
								delivery_address.getText().toString(), contactName.toString(), contactTel.toString(), sorts.toString(), comp_type.getText().toString(), id, comp_tag.getText().toString(), editDetail);
					}else{
						//客户
						HttpManager.WorkHttp().editDealer(
								TornevelContext.getInstance().getCurrentUser().getToken(), hashcode, createHashcode, transformat.getTransformation(comp_code.getText().toString(), comp_code).toString(), 
								comp_name.getText().toString(), contactPerson, comp_phone.getText().toString(), 
								stepcode.getTag().toString(), comp_address.getText().toString(), price.getTag() != null ? price.getTag().toString() : "", 
								delivery_address.getText().toString(), contactName.toString(), contactTel.toString(), sorts.toString(), comp_type.getText().toString(), id, comp_tag.getText().toString(), editDetail);
					}
					
				}else{
					//新增
					contactName.setLength(0);
					contactTel.setLength(0);
					sorts.setLength(0);
					// Rows are read as EditText here. The rows come from addContactView or
					// refreshAddressBook, which inflate the same item layout.
					int len = address_book.getChildCount();
					for(int i=0; i<len; i++){
						String contactname = ((EditText)address_book.getChildAt(i).findViewById(R.id.comp_person)).getText().toString();
						String contacttel = ((EditText)address_book.getChildAt(i).findViewById(R.id.comp_tel)).getText().toString();
						if(!TextUtils.isEmpty(contactname) && !TextUtils.isEmpty(contacttel)){
							if(contactName.length() == 0){
								contactName.append(contactname);
								contactTel.append(contacttel);
								sorts.append(i);
							}else{
								contactName.append(",").append(contactname);
								contactTel.append(",").append(contacttel);
								sorts.append(",").append(i);
							}
						}
					}
					LoadingDialog.showProgressDialog(TornevelAddOrEditCustomerActivity.this);
					String contactPerson = comp_principal.getText().toString();
					if(TextUtils.isEmpty(contactPerson)) 
						contactPerson = comp_name.getText().toString();
					// The insert calls leave out hashcode, createHashcode and id. Their reply also
					// goes to editDetail.
					if(type == 1){
						//供应商
						HttpManager.WorkHttp().insertSupplier(
								TornevelContext.getInstance().getCurrentUser().getToken(), transformat.getTransformation(comp_code.getText().toString(), comp_code).toString(), 
								comp_name.getText().toString(), contactPerson, comp_phone.getText().toString(), 
								stepcode.getTag().toString(), comp_address.getText().toString(), price.getTag() != null ? price.getTag().toString() : "", 
								delivery_address.getText().toString(), contactName.toString(), contactTel.toString(), sorts.toString(), comp_type.getText().toString(), comp_tag.getText().toString(), editDetail);
					}else{
						//客户
						HttpManager.WorkHttp().insertDealer(
								TornevelContext.getInstance().getCurrentUser().getToken(), transformat.getTransformation(comp_code.getText().toString(), comp_code).toString(), 
								comp_name.getText().toString(), contactPerson, comp_phone.getText().toString(), 
								stepcode.getTag().toString(), comp_address.getText().toString(), price.getTag() != null ? price.getTag().toString() : "", 
								delivery_address.getText().toString(), contactName.toString(), contactTel.toString(), sorts.toString(), comp_type.getText().toString(), comp_tag.getText().toString(), editDetail);
					}
				}
			}
			});
        // Runs after the save handler is registered, and relies on type and the identifiers read
        // above.
        init();
	}
	

	/**
	 * Binds the views and routes taps to onClick. It then sets the title for the mode and starts
	 * an async detail request, or fills the empty form at once through initData.
	 */
	private void init(){
		search_btn = (ImageView) findView(R.id.search_btn);
		comp_code_tv = (TextView) findView(R.id.comp_code_tv);
		comp_code = (EditText) findView(R.id.comp_code);
		comp_name = (EditText) findView(R.id.comp_name);
		comp_principal = (EditText) findView(R.id.comp_principal);
		comp_phone = (EditText) findView(R.id.comp_phone);
		stepcode = (TextView) findView(R.id.stepcode);
		comp_tag = (TextView) findView(R.id.comp_tag);
		comp_address = (EditText) findView(R.id.comp_address);
		price = (TextView) findView(R.id.price);
		delivery_address = (EditText) findView(R.id.delivery_address);
		comp_type = (TextView) findView(R.id.comp_type);
		comp_cert_layout = (LinearLayout) findView(R.id.comp_cert_layout);
		add_comp_cert = (ImageView) findView(R.id.add_comp_cert);
		address_book = (LinearLayout) findView(R.id.address_book);
		add_address_book = (ImageView) findView(R.id.add_address_book);
		add_address_book.setOnClickListener(this);
		add_comp_cert.setOnClickListener(this);
		stepcode.setOnClickListener(this);
		comp_tag.setOnClickListener(this);
		price.setOnClickListener(this);
		comp_type.setOnClickListener(this);
		search_btn.setOnClickListener(this);
		// Installs the same instance whose getTransformation output is sent as the number on save
		// and search.
		transformat = new AutoCaseTransformationMethod();
		comp_code.setTransformationMethod(transformat);
		// The detail request needs only the two hashcodes. id is passed along and may be null.
		if(type == 1){
			if(hashcode != null && createHashcode != null){
				setTitle(getResources().getString(R.string.activity_add_or_edit_customer_1));
				//供应商详情
				HttpManager.WorkHttp().getSupplierDetail(TornevelContext.getInstance().getCurrentUser().getToken(), hashcode, createHashcode, id, getDetail);
			}else{
				setTitle(getResources().getString(R.string.activity_add_or_edit_customer_5));
				initData();
			}
		}else{
			if(hashcode != null && createHashcode != null){
				setTitle(getResources().getString(R.string.activity_add_or_edit_customer_2));
				//客户详情
				HttpManager.WorkHttp().getDealerDetail(TornevelContext.getInstance().getCurrentUser().getToken(), hashcode, createHashcode, id, getDetail);
			}else{
				setTitle(getResources().getString(R.string.activity_add_or_edit_customer_6));
				initData();
			}
		}
	}
	
	/**
	 * 添加新的时候
	 */
	private void initData(){
		// Made visible in add mode so that a licence number can be looked up.
		search_btn.setVisibility(View.VISIBLE);
		ctpw = new CompTypePopWindow2(this, this);
		// No regions are passed, so the region chooser opens without a preselection.
		acpw = new AddressChoosePopupWindow2(this, null, this);
		ptpw = new PriceTypePopupWindow(this, null, this);
		// A "data" extra with recognition results wins over a "companyInfo" extra. With neither
		// extra, the form starts with one blank contact row.
		LicenseImg img = (LicenseImg) getIntent().getSerializableExtra("data");
		//证照识别添加客户
		if(img != null){
			comp_name.setText(img.getName());
			comp_code.setText(img.getReg_num());
			comp_principal.setText(img.getPerson());
			comp_address.setText(img.getAddress());
			comp_phone.setText(img.getPhone());
			// A single blank contact row is added. Certificates are then requested for the
			// recognised registration number.
			addContactView("", "");
			getCert(img.getReg_num());
		}else{
			//根据传入的单位信息添加客户
			CompanyInfo companyInfo = (CompanyInfo) getIntent().getSerializableExtra("companyInfo");
			if(companyInfo != null)
				refreshUIFromCompanyInfo(companyInfo);
			else{
				//什么都不传直接手动输入
				addContactView("", "");
			}
		}
	}
	
	/**
	 * 当浏览详情的时候刷新通讯录
	 */
	private void refreshAddressBook(){
		// Appends one editable, removable row for each contact of the loaded detail, keeping
		// server order. Nothing is added when the list is null, and the container is not cleared
		// first.
		if(detail.getList() != null){
			int len = detail.getList().size();
			for(int i=0; i<len; i++){
				Contact c = detail.getList().get(i);
				View view = LayoutInflater.from(this).inflate(R.layout.item_customer_address_book, address_book, false);
				EditText comp_person = (EditText)view.findViewById(R.id.comp_person);
				EditText comp_tel = (EditText)view.findViewById(R.id.comp_tel);
				comp_person.setText(c.getCompContact());
				comp_tel.setText(c.getCompContactTel());
				ImageView delete = (ImageView) view.findViewById(R.id.delete);
				delete.setVisibility(View.VISIBLE);
				// The delete icon carries its own row in its tag, so the listener knows which row
				// to remove.
				delete.setTag(view);
				delete.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						View tagView = (View) v.getTag();
						address_book.removeView(tagView);
					}
				});
				address_book.addView(view);
			}
		}
	}
	
	/**
	 * Requests the certificates for compNo with the current user's token and hashcode. It rebuilds
	 * comp_cert_layout on success and shows server or parse errors as toasts.
	 */
	private void getCert(String compNo){
		HttpManager.WorkHttp().getMoreCompanyCers(TornevelContext.getInstance().getCurrentUser().getToken(), compNo, TornevelContext.getInstance().getCurrentUser().getHashcode(), new ResultCallback(TornevelAddOrEditCustomerActivity.this) {
			
			@Override
			public void onSuccess(JSONObject response) {
				try {
					if(response != null) {
						if(response.getString("status").equals("0")) {
							JSONArray jsonArray = response.getJSONArray("result");
							if(jsonArray.length() > 0) {
								// The first element of result is itself JSON text for an array of
								// certificate objects, so it is parsed again. An empty array, or a
								// value that is not an array, leaves the existing certificate
								// views unchanged.
								String json = jsonArray.getString(0);
								Gson gson = new Gson();
								JsonParser jsonParser = new JsonParser();
								JsonElement element = jsonParser.parse(json);
								if(element.isJsonArray()) {
									JsonArray  array = element.getAsJsonArray();
									Iterator<?> it = array.iterator();
									ArrayList<CustomerCert> result = new ArrayList<CustomerCert>();
									while(it.hasNext()) {
										JsonElement e = (JsonElement) it.next();
										//e就是json中[]里面的{}了，然后继续
										CustomerCert item = gson.fromJson(e, CustomerCert.class);
										result.add(item);
									}
									// Cleared before adding, so repeated lookups replace the
									// certificates instead of stacking them.
									comp_cert_layout.removeAllViews();
									for(int i = 0; i < result.size(); i++) {
										//单位证书
										CertTextView textView = (CertTextView) LayoutInflater.from(TornevelAddOrEditCustomerActivity.this).inflate(R.layout.cert_textview, null);
										textView.setCert(result, i);
										LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
										if(i != 0) {
											params.leftMargin = 15;
										}
										if(i % 2 == 0) {
											textView.setBackgroundColor(getResources().getColor(R.color.system_text_color_49));
										}else {
											textView.setBackgroundColor(getResources().getColor(R.color.system_text_color_50));
										}
										comp_cert_layout.addView(textView, params);
									}
								}
							}
						}else {
							WinToast.toast(TornevelAddOrEditCustomerActivity.this, response.getString("errorMsg"));
						}
					}else {
						WinToast.toast(TornevelAddOrEditCustomerActivity.this, R.string.system_reponse_data_error);
					}
				} catch (Exception e) {
					e.printStackTrace();
					WinToast.toast(TornevelAddOrEditCustomerActivity.this, R.string.system_reponse_data_error);
				}
			}
			
			// These callbacks are empty, so nothing happens when the request finishes or is
			// cancelled.
			@Override
			public void onFinished() {
				
			}
			
			@Override
			public void onCancelled(CancelledException ex) {
				
			}
		});
	}
	
	
	
	/**
	 * Handles taps on the views that init routes here.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_address_book:
			addContactView("", "");
			break;
		case R.id.add_comp_cert:
			// The number is sent trimmed and upper-cased, and hashcode may be null in add mode.
			if(!TextUtils.isEmpty(comp_code.getText().toString()) && !TextUtils.isEmpty(comp_name.getText().toString())){
				Intent intent = new Intent(TornevelAddOrEditCustomerActivity.this, TornevelCustomerCertsActivity.class);
				intent.putExtra("hashcode", hashcode);
				intent.putExtra("compNo", comp_code.getText().toString().trim().toUpperCase());
				intent.putExtra("compName", comp_name.getText().toString());
				startActivity(intent);
			}else
				WinToast.toast(TornevelAddOrEditCustomerActivity.this, "执照或名称不能为空");
			break;
		// The region, type and price popups open only after initData or getDetail has created
		// them.
		case R.id.stepcode:
			if(acpw != null)
				acpw.showPopupWindow(getMenu());
			break;
		case R.id.comp_tag:
			if(customerTypePopupWindow == null)
				customerTypePopupWindow = new CustomerTypePopupWindow(this, null, this);
			// The popup receives comp_tag and the current type.
			customerTypePopupWindow.showPopupWindow(getMenu(), comp_tag, type);
			break;
		case R.id.comp_type:
			if(ctpw != null)
				ctpw.showPopupWindow(getMenu());
			break;
		case R.id.price:
			if(ptpw != null)
				ptpw.showPopupWindow(getMenu());
			break;
		// Looks up a company by the transformed licence number. On status "0" it refills the whole
		// form through refreshUIFromCompanyInfo.
		case R.id.search_btn:
			if(TextUtils.isEmpty(comp_code.getText().toString())){
				WinToast.toast(this, "执照不能为空");
				return;
			}
			LoadingDialog.showProgressDialog(this);
			HttpManager.WorkHttp().getCompanyInfoByCompNo(TornevelContext.getInstance().getCurrentUser().getToken(), transformat.getTransformation(comp_code.getText().toString(), comp_code).toString(), new ResultCallback(TornevelAddOrEditCustomerActivity.this) {
				
				@Override
				public void onSuccess(JSONObject response) {
					// The dialog is dismissed first, so it closes whatever the response holds.
					LoadingDialog.dismissProgressDialog();
					if(response != null){
						try {
							if(response.getString("status").equals("0")){
								String r = response.getString("result");
								Gson gson = new Gson();
								CompanyInfo companyInfo = gson.fromJson(r, CompanyInfo.class);
								refreshUIFromCompanyInfo(companyInfo);
							}else{
								WinToast.toast(TornevelAddOrEditCustomerActivity.this, response.getString("errorMsg"));
							}
						} catch (Exception e) {
							WinToast.toast(TornevelAddOrEditCustomerActivity.this, R.string.system_reponse_data_error);
						}
					}else{
						WinToast.toast(TornevelAddOrEditCustomerActivity.this, R.string.system_reponse_null);
					}
				}
				
				@Override
				public void onFinished() {
					
				}
				
				@Override
				public void onCancelled(CancelledException ex) {
					
				}
			});
			break;
		default:
			break;
		}
	}
	
	/**
	 * Overwrites the form from company data and does nothing when companyInfo is null. Existing
	 * contact rows are replaced and certificates are fetched again.
	 */
	private void refreshUIFromCompanyInfo(CompanyInfo companyInfo){
		if(companyInfo != null){
			//根据查询到的单位信息填充所有字段
			comp_code.setText(companyInfo.getCompNo());
			comp_name.setText(companyInfo.getCompName());
			comp_principal.setText(companyInfo.getCompPrincipal());
			comp_phone.setText(companyInfo.getCompPhone());
			comp_address.setText(companyInfo.getCompAddress());
			if(!TextUtils.isEmpty(companyInfo.getCompCode())){
				// The region names are joined with hyphens and null levels are skipped, so A, B
				// and C give "A-B-C". The tag takes the company's code. When no regions are
				// resolved, the region text and tag are left as they were.
				Region[] regions = TicketUtils.getRegionsFromArea(this, companyInfo.getCompCode());
				if(regions != null){
					sb.setLength(0);
					for(int i=0; i<regions.length; i++){
						if(regions[i] != null){
							if(i == 0)
								sb.append(regions[i].getStepname());
							else
								sb.append("-").append(regions[i].getStepname());
						}
					}
					stepcode.setText(sb.toString());
					stepcode.setTag(companyInfo.getCompCode());
				}
				// The chooser is rebuilt with the resolved regions so that it opens at that
				// region.
				acpw = new AddressChoosePopupWindow2(this, regions, this);
			}else{
				// A company without a region code clears the region, so save validation asks for
				// one again.
				stepcode.setText("");
				stepcode.setTag(null);
			}
			
			refreshUIForCompType(companyInfo.getCompType());
			// Contacts are split on commas, and rows are added only when the two counts match.
			// "A,B" with "1,2" gives two rows, and "A,B" with "1" gives none. If either value is
			// empty, one blank row is added.
			address_book.removeAllViews();
			if(!TextUtils.isEmpty(companyInfo.getCompContact()) && !TextUtils.isEmpty(companyInfo.getCompContactPhone())){
				String[] contact = companyInfo.getCompContact().split(",");
				String[] contactPhone = companyInfo.getCompContactPhone().split(",");
				if(contact.length == contactPhone.length){
					for(int i=0; i<contact.length; i++){
						addContactView(contact[i], contactPhone[i]);
					}
				}
			}else{
				addContactView("", "");
			}
			// Certificates are refreshed for the company's number.
			getCert(companyInfo.getCompNo());
		}
	}
	
	/**
	 * 当修改或增加的时候监听
	 */
	ResultCallback editDetail = new ResultCallback(this) {
		
		// One reply handler for all four save requests. On status "0" it shows a success toast and
		// closes the screen; otherwise it shows the server message or a generic error.
		@Override
		public void onSuccess(JSONObject response) {
			LoadingDialog.dismissProgressDialog();
			if(response != null){
				try {
					if(response.getString("status").equals("0")){
						//保存成功
						WinToast.toast(TornevelAddOrEditCustomerActivity.this, R.string.activity_add_or_edit_customer_7);
						// Result code 222 is set only when both hashcodes are null, so only new
						// records report back to the caller.
						if(hashcode == null && createHashcode == null){
							//新增时设置返回结果
							Intent intent = new Intent();
							setResult(222, intent);
						}
						finish();
					}else{
						WinToast.toast(TornevelAddOrEditCustomerActivity.this, response.getString("errorMsg"));
					}
				} catch (Exception e) {
					WinToast.toast(TornevelAddOrEditCustomerActivity.this, R.string.system_reponse_data_error);
				}
			}else{
				WinToast.toast(TornevelAddOrEditCustomerActivity.this, R.string.system_reponse_null);
			}
		}
		
		@Override
		public void onFinished() {
			
		}
		
		@Override
		public void onCancelled(CancelledException ex) {
			
		}
	};
	
	/**
	 * Handles the supplier or customer detail reply. It fills the form from the Customer JSON,
	 * then creates the three popups, adds the contact rows and requests certificates, in that
	 * order.
	 */
	ResultCallback getDetail = new ResultCallback(TornevelAddOrEditCustomerActivity.this) {
		
		@Override
		public void onSuccess(JSONObject response) {
			if(response != null){
				try {
					if(response.getString("status").equals("0")){
						String result = response.getString("result");
						Gson gson = new Gson();
						detail = gson.fromJson(result, Customer.class);
						comp_code.setText(detail.getCompNo());
						comp_name.setText(detail.getCompName());
						comp_principal.setText(detail.getCompPrincipal());
						comp_phone.setText(detail.getCompPhone());
						// The customer tag is shown from the detail's ext2 value.
						comp_tag.setText(detail.getExt2());
						// Stays null when the record has no step code, so the region chooser then
						// opens without a preselection.
						Region[] regions = null;
						if(!TextUtils.isEmpty(detail.getStepcode())) {
							regions = TicketUtils.getRegionsFromArea(TornevelAddOrEditCustomerActivity.this, detail.getStepcode());
							if(regions != null){
								sb.setLength(0);
								for(int i=0; i<regions.length; i++){
									if(regions[i] != null){
										if(i == 0)
											sb.append(regions[i].getStepname());
										else
											sb.append("-").append(regions[i].getStepname());
									}
								}
								stepcode.setText(sb.toString());
								stepcode.setTag(detail.getStepcode());
							}
						}
						comp_address.setText(detail.getCompAddress());
						// setPriceTypeName fills the price view only when the record has a price.
						if(!TextUtils.isEmpty(detail.getPrice())){
							TicketUtils.setPriceTypeName(TornevelAddOrEditCustomerActivity.this, price, detail.getPrice());
						}
						delivery_address.setText(detail.getDeliveryAddress());
						if(!TextUtils.isEmpty(detail.getCompType()))
							refreshUIForCompType(detail.getCompType());
						
						// The popups are created only after a successful reply, so region, type
						// and price taps do nothing in edit mode until then.
						ctpw = new CompTypePopWindow2(TornevelAddOrEditCustomerActivity.this, TornevelAddOrEditCustomerActivity.this);
						acpw = new AddressChoosePopupWindow2(TornevelAddOrEditCustomerActivity.this, regions, TornevelAddOrEditCustomerActivity.this);
						ptpw = new PriceTypePopupWindow(TornevelAddOrEditCustomerActivity.this, null, TornevelAddOrEditCustomerActivity.this);
						// Contact rows are appended to the rows already in address_book.
						refreshAddressBook();
						getCert(detail.getCompNo());
					}else{
						WinToast.toast(TornevelAddOrEditCustomerActivity.this, response.getString("errorMsg"));
					}
				} catch (Exception e) {
					WinToast.toast(TornevelAddOrEditCustomerActivity.this, R.string.system_reponse_data_error);
				}
			}else{
				WinToast.toast(TornevelAddOrEditCustomerActivity.this, R.string.system_reponse_null);
			}
		}
		
		@Override
		public void onFinished() {
			
		}
		
		@Override
		public void onCancelled(CancelledException ex) {
			
		}
	};
	
	/**
	 * 添加地址簿的布置
	 */
	private void addContactView(String contact, String contacttel){
		// Inflates one contact row with the given name and phone and wires its delete icon to
		// remove that row. Row order decides the indexes that save writes into sorts.
		View view = LayoutInflater.from(this).inflate(R.layout.item_customer_address_book, address_book, false);
		EditText comp_person = (EditText)view.findViewById(R.id.comp_person);
		EditText comp_tel = (EditText)view.findViewById(R.id.comp_tel);
		comp_person.setText(contact);
		comp_tel.setText(contacttel);
		ImageView delete = (ImageView) view.findViewById(R.id.delete);
		delete.setVisibility(View.VISIBLE);
		delete.setTag(view);
		delete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				View tagView = (View) v.getTag();
				address_book.removeView(tagView);
			}
		});
		address_book.addView(view);
	}
	
	/**
	 * Receives popup choices. The class of the first argument picks the target: Region values set
	 * the area, a PriceType sets the price, and a String sets the business type.
	 */
	@Override
	public void refreshViewUI(Object... obj) {
		if(obj != null && obj[0] != null){
			if(obj[0] instanceof Region){
				sb.setLength(0);
				String code = null;
				// Names are joined with hyphens, and the tag takes the step code of the last
				// non-null region. For example, levels P, C and null give text "P-C" with C's
				// code. If every level is null, the region keeps its old value.
				for(int i=0; i<obj.length; i++){
					Region region = (Region) obj[i];
					if(region != null){
						code = region.getStepcode();
						if(i == 0)
							sb.append(region.getStepname());
						else
							sb.append("-").append(region.getStepname());
					}
				}
				if(code != null){
					stepcode.setText(sb.toString());
					stepcode.setTag(code);
				}
			}else if(obj[0] instanceof PriceType){
				// The key is shown to the user, and the value goes into the tag that save sends as
				// the price code.
				PriceType pt = (PriceType) obj[0];
				price.setText(pt.getKey());
				price.setTag(pt.getValue());
			}else if(obj[0] instanceof String){
				String str = (String) obj[0];
				refreshUIForCompType(str);
			}
		}
	}
	
	/**
	 * Adapts the form to the business type. comp_type_3 hides the principal row and switches the
	 * number label and hint to the card strings. comp_type_5 hides the region row. Every other
	 * value shows both rows, and unknown values are displayed as comp_type_1. An empty value
	 * changes nothing.
	 */
	private void refreshUIForCompType(String compType){
		if(!TextUtils.isEmpty(compType)){
			// The fields' parents are hidden, so the whole row disappears, label included.
			View stepCodeParent = (View) stepcode.getParent();
			View principalParent = (View) comp_principal.getParent();
			if(compType.equals(getResources().getString(R.string.comp_type_1))){
				stepCodeParent.setVisibility(View.VISIBLE);
				comp_code_tv.setText(getResources().getString(R.string.comp_code));
				comp_code.setHint(getResources().getString(R.string.comp_code_hint));
				principalParent.setVisibility(View.VISIBLE);
			}else if(compType.equals(getResources().getString(R.string.comp_type_2))){
				stepCodeParent.setVisibility(View.VISIBLE);
				comp_code_tv.setText(getResources().getString(R.string.comp_code));
				comp_code.setHint(getResources().getString(R.string.comp_code_hint));
				principalParent.setVisibility(View.VISIBLE);
			}else if(compType.equals(getResources().getString(R.string.comp_type_3))){
				//个人
				stepCodeParent.setVisibility(View.VISIBLE);
				comp_code_tv.setText(getResources().getString(R.string.card_code));
				comp_code.setHint(getResources().getString(R.string.card_code_hint));
				principalParent.setVisibility(View.GONE);
			}else if(compType.equals(getResources().getString(R.string.comp_type_4))){
				stepCodeParent.setVisibility(View.VISIBLE);
				comp_code_tv.setText(getResources().getString(R.string.comp_code));
				comp_code.setHint(getResources().getString(R.string.comp_code_hint));
				principalParent.setVisibility(View.VISIBLE);
			}else if(compType.equals(getResources().getString(R.string.comp_type_5))){
				//个体
				stepCodeParent.setVisibility(View.GONE);
				comp_code_tv.setText(getResources().getString(R.string.comp_code));
				comp_code.setHint(getResources().getString(R.string.comp_code_hint));
				principalParent.setVisibility(View.VISIBLE);
			}else{
				//未知类型按comp_type_1处理
				stepCodeParent.setVisibility(View.VISIBLE);
				comp_code_tv.setText(getResources().getString(R.string.comp_code));
				comp_code.setHint(getResources().getString(R.string.comp_code_hint));
				principalParent.setVisibility(View.VISIBLE);
				compType = getResources().getString(R.string.comp_type_1);
			}
			// This text is what save compares against when it chooses the validation rules.
			comp_type.setText(compType);
		}
	}


	/**
	 * Empty; the popup interface requires this callback, but the screen takes no action.
	 */
	@Override
	public void onDismissView() {
		
	}


	/**
	 * Empty; no action is needed when a popup is shown.
	 */
	@Override
	public void onShowView() {
		
	}
}
