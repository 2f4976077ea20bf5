/*
 * Lets the user fill in or edit their company details, with two flows chosen by the current user's
 * type. When the type is "0", the existing company record is loaded from the server, the name and
 * code are locked, and the form is shown at once. Any other type starts at a step where a license
 * photo is taken or picked. That photo is uploaded and sent for server-side recognition, which
 * fills the form and appends a license cert to customerCerts. Gallery images are compressed on a
 * worker thread, uploaded, and inserted into the grid adapter ahead of its trailing placeholder.
 * The field type decides how an upload result is used. The title-bar finish action validates the
 * form and collects images, then takeHttp either updates the company detail or binds a company and
 * logs in again.
 */
package com.tornevel.ticket.user.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.tornevel.ticket.TornevelApplication;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.busy.bean.BusyType;
import com.tornevel.ticket.common.bean.Region;
import com.tornevel.ticket.common.config.Preferences;
import com.tornevel.ticket.common.dialog.AddressChoosePopupWindow2;
import com.tornevel.ticket.common.dialog.BusyTypePopupWindow;
import com.tornevel.ticket.common.dialog.DateChoosePopupWindow;
import com.tornevel.ticket.common.dialog.LoadingDialog;
import com.tornevel.ticket.common.dialog.PictureChoosePopupWindow;
import com.tornevel.ticket.common.dialog.ShowSystemDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.common.bean.AutoCaseTransformationMethod;
import com.tornevel.ticket.common.model.PopupWindowRefreshUI;
import com.tornevel.ticket.common.utils.ImageUtils;
import com.tornevel.ticket.common.utils.MD5;
import com.tornevel.ticket.common.utils.UpdateApp;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.main.utils.TicketUIDBUtils;
import com.tornevel.ticket.thirdparty.lib.chooseview.ChoosePictureActivity;
import com.tornevel.ticket.user.adapter.CompanyImageAdapter;
import com.tornevel.ticket.my.bean.CompanyImage;
import com.tornevel.ticket.my.bean.CompanyInfo;
import com.tornevel.ticket.my.bean.LicenseImg;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.work.activity.TornevelCustomerCertsActivity;
import com.tornevel.ticket.work.model.CompanyImageInfo;
import com.tornevel.ticket.work.model.CustomerCert;
import com.tornevel.ticket.work.utils.TicketUtils;
import com.tornevel.ticket.work.view.CertTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;

/**
 * 修改企业信息页面
 *
 */
public class TornevelEditCompanyInfoActivity extends TornevelBaseActivity implements View.OnClickListener, PopupWindowRefreshUI{
	/**
	 * Company form fields; comp_name and comp_code are disabled when the user type is "0", and
	 * comp_code shows its text through transformat.
	 */
	private EditText comp_name,comp_code,comp_manager,comp_tel,comp_address,comp_business;
	/**
	 * Company record fetched for user type "0"; takeHttp reads its contact fields from it, and it
	 * stays null in the other flow.
	 */
	public CompanyInfo info;
	/**
	 * one_step holds the license-upload step and two_step the form; comp_cert is the container
	 * that both getCert methods clear and refill.
	 */
	private LinearLayout one_step,two_step,comp_cert;
	/**
	 * Comma-joined paths of uploaded non-main images, rebuilt from the adapter on each finish tap
	 * and sent as one string.
	 */
	StringBuilder otherImages = new StringBuilder();
    private User user;
    private Gson gson = new Gson();
    /**
     * Shared builder for region display text such as "A-B-C"; each user resets it with
     * setLength(0) first.
     */
    private StringBuilder sb = new StringBuilder();

	/**
	 * The adapter's image list always ends with the placeholder entry of type -1 added in
	 * initData, so every new image is inserted at size()-1 to keep it last.
	 */
	private CompanyImageAdapter adapter;
    private GridView gridview;
    private TornevelApplication application;
    /**
     * Coordinates read from the application at submit time and sent with both the save request and
     * the re-login.
     */
    private String longitude,latitude;
    /**
     * Set on each finish tap from the uploaded image flagged as main; submission stops while it is
     * empty.
     */
    private String mainImage;//主图

    /**
     * comp_mode's tag holds the business type value and comp_stepcode's tag the region code; the
     * requests send these tags, not the visible text.
     */
    private TextView comp_outdate,comp_stepcode,comp_mode;
	private TextView btn_next;
    private ImageView comp_mode_iv,comp_cert_iv,comp_stepcode_iv;
    /**
     * Created lazily by whichever path first needs it and shared by the license flow and the
     * gallery flow, both wired to photo_album and take_picture.
     */
    private PictureChoosePopupWindow chooseView;
    private CheckBox is_check;
    /**
     * Retry button of the recognition-failure dialog; the dialog is read from the view's tag, and
     * type is set back to 1 so the next upload is again treated as a license image.
     */
    View.OnClickListener positiveLis = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Dialog dialog = (Dialog)v.getTag();
			if(dialog!=null){
				dialog.dismiss();
			}
        	type =1;
            if(chooseView==null){
            	chooseView = new PictureChoosePopupWindow(TornevelEditCompanyInfoActivity.this);
        		chooseView.setTitle("上传企业营业执照图片");
        		chooseView.setPhotoAlbumOnClickListener(photo_album);
        		chooseView.setTakePictureOnClickListener(take_picture);
            }
    		chooseView.showPopupWindow(findViewById(R.id.layout));
		}
	};
	
	/**
	 * Decline button of the recognition-failure dialog: skips recognition, shows the form for
	 * manual entry and enables the finish action in the title bar.
	 */
	View.OnClickListener negativeLis = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Dialog dialog = (Dialog)v.getTag();
			if(dialog!=null){
				dialog.dismiss();
			}
			one_step.setVisibility(View.GONE);
    		two_step.setVisibility(View.VISIBLE);
    		btn_next.setVisibility(View.GONE);
    		setRightText(getResources().getString(R.string.activity_edit_company_info_9));
    		setRightTextClickListener(TornevelEditCompanyInfoActivity.this);
		}
	};
    
	/**
	 * Pickers for business type, region and date; each reports its choice back through
	 * refreshViewUI.
	 */
	private BusyTypePopupWindow btpw;
	private AddressChoosePopupWindow2 acpw;
	private DateChoosePopupWindow dcpw;
	/**
	 * Used on comp_code for display and, in bindUserCompany, to convert the typed code before it
	 * is sent.
	 */
	private AutoCaseTransformationMethod transformat;
	/**
	 * Certs gathered locally in the non-"0" flow; it is only created in that branch of initData,
	 * so it stays null for user type "0".
	 */
	private ArrayList<CustomerCert> customerCerts;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // uri is restored before the layout is built so that a camera result arriving after the
        // activity is recreated still finds the photo's row.
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            uri = savedInstanceState.getParcelable("uri");
        }
        setContentView(R.layout.activity_edit_company_info, true);
        setTitle(getResources().getString(R.string.activity_edit_company_info));
        application =(TornevelApplication)getApplication();
        // The location client is started here so that takeHttp can later read coordinates from the
        // application.
        application.mLocationClient.start();
        initView();
        initData();
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the camera target uri across recreation; onCreate reads it back under the same
        // key.
        outState.putParcelable("uri", uri);
    }
    
    private void initView(){
    	// An empty license path until a license image is uploaded or a cert supplies one.
    	licenseImg = "";
    	is_check = (CheckBox) findView(R.id.is_check);
    	comp_name = (EditText) findView(R.id.comp_name);
    	comp_code = (EditText) findView(R.id.comp_code);
    	comp_manager = (EditText) findView(R.id.comp_manager);
    	comp_mode = (TextView)findView(R.id.comp_mode);
    	comp_mode_iv = (ImageView)findView(R.id.comp_mode_iv);
    	comp_stepcode = (TextView)findView(R.id.comp_stepcode);
    	comp_stepcode_iv = (ImageView)findView(R.id.comp_stepcode_iv);
    	comp_tel = (EditText) findView(R.id.comp_tel);
    	comp_address = (EditText) findView(R.id.comp_address);
    	comp_business = (EditText) findView(R.id.comp_business);
    	btn_next = (TextView)findView(R.id.btn_next);
    	one_step = (LinearLayout)findView(R.id.one_step);
    	two_step = (LinearLayout)findView(R.id.two_step);
    	comp_cert = (LinearLayout)findView(R.id.comp_cert);
    	comp_cert_iv = (ImageView)findView(R.id.comp_cert_iv);
    	comp_outdate = (TextView)findView(R.id.comp_outdate);
    }
    
    private void initData(){
    	user = TornevelContext.getInstance().getCurrentUser();
    	gridview = (GridView) findViewById(R.id.gridview);
        // The list starts with only the placeholder; real images are always inserted before it.
        adapter = new CompanyImageAdapter(this, 40, 5,2);
        CompanyImageInfo imageInfo = new CompanyImageInfo();
        imageInfo.setType(-1);
        adapter.getImageList().add(imageInfo);
        gridview.setAdapter(adapter);
        
        btpw = new BusyTypePopupWindow(this,null,this);
        comp_cert_iv.setOnClickListener(this);
        btn_next.setOnClickListener(this);
    	transformat = new AutoCaseTransformationMethod();
    	comp_code.setTransformationMethod(transformat);
    	// Type "0" hides the license step, locks name and code, hides the pickers' indicators and
    	// the expiry row, and loads the stored record.
    	if("0".equals(user.getUserType())){//已审核
    		one_step.setVisibility(View.GONE);
    		two_step.setVisibility(View.VISIBLE);
    		btn_next.setVisibility(View.GONE);
    		comp_code.setEnabled(false);
    		comp_name.setEnabled(false);
    		comp_mode_iv.setVisibility(View.GONE);
    		comp_stepcode_iv.setVisibility(View.GONE);
    		((View)comp_outdate.getParent()).setVisibility(View.GONE);
    		findView(R.id.comp_outdate_line).setVisibility(View.GONE);
    		// On status "0" the record fills the form and its images are added to the grid; any
    		// other status shows the server's errorMsg.
    		HttpManager.WorkHttp().getCompanyInfo(user.getToken(), "0",new ResultCallback(this){

				@Override
				public void onCancelled(CancelledException cex) {

				}

				@Override
				public void onSuccess(JSONObject result) {
					LoadingDialog.dismissProgressDialog();
					if (result != null) {
						try {
							if (result.getString("status").equals("0")) {
								info = gson.fromJson(result.getString("result"),CompanyInfo.class);
								setRightText(getResources().getString(R.string.activity_edit_company_info_9));
								setRightTextClickListener(TornevelEditCompanyInfoActivity.this);
								comp_name.setText(info.getCompName());
								comp_code.setText(info.getCompNo());
								comp_manager.setText(info.getCompPrincipal());
								comp_address.setText(info.getCompAddress());
								comp_business.setText(info.getCompScope());
								if(!TextUtils.isEmpty(info.getCompMode())){
									TicketUtils.setBusyTypeName(TornevelEditCompanyInfoActivity.this, comp_mode, info.getCompMode());
								}
								comp_tel.setText(info.getCompPhone());
								// regions stays null when there is no area code, and is passed as
								// null to the region picker in that case.
								Region[] regions = null;
								if(!TextUtils.isEmpty(info.getCompCode())){//设置行政区域
									regions = TicketUtils.getRegionsFromArea(TornevelEditCompanyInfoActivity.this, info.getCompCode());
									if(regions!=null){
										sb.setLength(0);
										// Null entries are skipped, and a dash goes before every
										// entry after index 0; for example, names X, Y, Z give
										// "X-Y-Z".
										for (int i = 0; i < regions.length; i++) {
											if(regions[i]!=null){
												if(i==0){
													sb.append(regions[i].getStepname());
												}else{
													sb.append("-").append(regions[i].getStepname());
												}
											}
										}
										comp_stepcode.setText(sb.toString());
										// The raw area code, not the joined names, is what
										// takeHttp sends as the region.
										comp_stepcode.setTag(info.getCompCode());
									}
								}
								// The region picker is built only after regions is known, so it
								// receives the resolved regions or null.
								acpw = new AddressChoosePopupWindow2(TornevelEditCompanyInfoActivity.this,regions,TornevelEditCompanyInfoActivity.this);
								CompanyImage sysCompDetail = info.getSysCompDetail();
								if(sysCompDetail!=null&&!TextUtils.isEmpty(sysCompDetail.getMainImage())){
						        	CompanyImageInfo imageInfo = new CompanyImageInfo();
						        	imageInfo.setMain(true);
						        	imageInfo.setType(1);
						        	imageInfo.setPath(sysCompDetail.getMainImage());
						        	// The main image goes in first, just before the placeholder,
						        	// so it leads the grid.
						        	adapter.getImageList().add(adapter.getImageList().size()-1,imageInfo);
								}
								if(sysCompDetail!=null&&!TextUtils.isEmpty(sysCompDetail.getOtherImages())){
									// Split on commas, the same format takeHttp uses when it joins
									// otherImages.
									String[] images = sysCompDetail.getOtherImages().split(",");
						        	for(String s:images){
							        	CompanyImageInfo imageInfo = new CompanyImageInfo();
							        	imageInfo.setType(1);
							        	imageInfo.setPath(s);
							        	adapter.getImageList().add(adapter.getImageList().size()-1,imageInfo);
						        	}
								}
						        adapter.notifyDataSetChanged();
							}else{
								WinToast.toast(TornevelEditCompanyInfoActivity.this, result.getString("errorMsg"));
							}
						} catch (Exception e) {
							WinToast.toast(TornevelEditCompanyInfoActivity.this, R.string.system_reponse_data_error);
						}
					} else {
						WinToast.toast(TornevelEditCompanyInfoActivity.this, R.string.system_reponse_null);
					}
				}

				@Override
				public void onFinished() {
					// Loads the certs with a null company number once the info request has ended,
					// whatever its result.
					getCert(null);
				}
    			
    		});
    	}else{
    		customerCerts = new ArrayList<CustomerCert>();
    		comp_mode.setOnClickListener(this);
        	comp_stepcode.setOnClickListener(this);
    		comp_outdate.setOnClickListener(this);
    		acpw = new AddressChoosePopupWindow2(this,null,this);
    	}
    }
    
	
	/**
	 * Fetches certs from the server and rebuilds comp_cert from them; a result that is not a JSON
	 * array leaves the existing views untouched.
	 */
	private void getCert(String compNo){
		HttpManager.WorkHttp().getCers(user.getToken(), compNo, new ResultCallback(this){

			@Override
			public void onSuccess(JSONObject result) {
				try {
					if (result != null) {
						if (result.getString("status").equals("0")) {
							String data = result.getString("result");
							Gson gson = new Gson();
							JsonParser parser = new JsonParser();
							JsonElement element = parser.parse(data);
							if(element.isJsonArray()){
								JsonArray array = element.getAsJsonArray();
								Iterator<JsonElement> iterator = array.iterator();
								ArrayList<CustomerCert> users = new ArrayList<CustomerCert>();
								while(iterator.hasNext()){
				                    CustomerCert user = gson.fromJson(iterator.next(), CustomerCert.class);
				                    users.add(user);
								}
								// Cleared before adding, so the views always match the latest list
								// instead of stacking up.
								comp_cert.removeAllViews();
								for(int i=0;i<users.size();i++){
									CertTextView l_view = (CertTextView)LayoutInflater.from(TornevelEditCompanyInfoActivity.this).inflate(R.layout.cert_textview, null);
									l_view.setCert(users, i);
                                	LinearLayout.LayoutParams l_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                	// Every view after the first gets a 15 px left margin, and
                                	// backgrounds alternate: indexes 0, 2, 4 use color 49 and 1, 3
                                	// use color 50.
                                	if (i != 0) {
                                		l_params.leftMargin = 15;
                                	}
                                	if (i % 2 == 0) {
                                		l_view.setBackgroundColor(getResources().getColor(R.color.system_text_color_49));
                                	}else{
                                		l_view.setBackgroundColor(getResources().getColor(R.color.system_text_color_50));
                                	}
                                	comp_cert.addView(l_view, l_params);
								}
							}
						}else{
							WinToast.toast(TornevelEditCompanyInfoActivity.this, result.getString("errorMsg"));
						}
					} else {
						WinToast.toast(TornevelEditCompanyInfoActivity.this, R.string.system_reponse_data_error);
					}

				} catch (Exception e) {
					e.printStackTrace();
					WinToast.toast(TornevelEditCompanyInfoActivity.this, R.string.system_reponse_data_error);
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
	 * Rebuilds comp_cert from the local customerCerts, with the same layout as the network
	 * version. It also copies the expiry date of any cert whose sname is "Y" into comp_outdate, so
	 * the last such cert wins.
	 */
	private void getCert(){
		comp_cert.removeAllViews();
		for(int i=0;i<customerCerts.size();i++){
			if("Y".equals(customerCerts.get(i).getSname())){
				comp_outdate.setText(customerCerts.get(i).getOutdate());
			}
			CertTextView l_view = (CertTextView)LayoutInflater.from(this).inflate(R.layout.cert_textview, null);
			l_view.setCert(customerCerts, i);
        	LinearLayout.LayoutParams l_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        	if (i != 0) {
        		l_params.leftMargin = 15;
        	}
        	if (i % 2 == 0) {
        		l_view.setBackgroundColor(getResources().getColor(R.color.system_text_color_49));
        	}else{
        		l_view.setBackgroundColor(getResources().getColor(R.color.system_text_color_50));
        	}
        	comp_cert.addView(l_view, l_params);
		}
	}
	
	@Override
    public void onClick(View view) {
        switch (view.getId()){
			case R.id.btn_next://下一步
				// The license picker opens only after the agreement checkbox is ticked.
				if(is_check.isChecked()){
					if(chooseView==null){
						chooseView = new PictureChoosePopupWindow(this);
						chooseView.setTitle("上传企业营业执照图片");
						chooseView.setPhotoAlbumOnClickListener(photo_album);
						chooseView.setTakePictureOnClickListener(take_picture);
					}
					chooseView.showPopupWindow(findViewById(R.id.layout));
				}else{
					WinToast.toast(TornevelEditCompanyInfoActivity.this, "请同意注册协议!");
				}
				break;
			case R.id.comp_cert_iv://添加营业执照
				// Both the code and the name must be filled in, because the cert screens receive
				// them as extras.
				if(TextUtils.isEmpty(comp_code.getText().toString())||TextUtils.isEmpty(comp_name.getText().toString())){
					WinToast.toast(TornevelEditCompanyInfoActivity.this, "执照或名称不能为空");
					return;
				}
				// Type "0" opens the customer cert screen and expects no result. Other users open
				// the cert editor for request code 111 with the current list; onActivityResult
				// takes the returned list.
				if("0".equals(user.getUserType())){
					Intent intentCert = new Intent(TornevelEditCompanyInfoActivity.this, TornevelCustomerCertsActivity.class);
					intentCert.putExtra("compNo",comp_code.getText().toString());
					intentCert.putExtra("compName",comp_name.getText().toString());
					startActivity(intentCert);
				}else{
					Intent cert_intent = new Intent(TornevelEditCompanyInfoActivity.this,TornevelCompanyCertActivity.class);
					cert_intent.putExtra("compNo",comp_code.getText().toString());
					cert_intent.putExtra("compName",comp_name.getText().toString());
					cert_intent.putExtra("data",customerCerts);
					startActivityForResult(cert_intent, 111);
				}
				break;
			case R.id.comp_mode://选择企业经营模式
				if(btpw!=null){
					btpw.showPopupWindow(getMenu());
				}
				break;
			case R.id.comp_outdate://选择营业执照有效期
				if(dcpw==null){
					dcpw = new DateChoosePopupWindow(this, this);
					dcpw.setType(2);
				}
				dcpw.showPopupWindow(getMenu(), comp_outdate);
				break;
			case R.id.comp_stepcode://选择企业地址
				if(acpw!=null){
					acpw.showPopupWindow(getMenu());
				}
				break;
			// The fields are checked in form order, and the first empty one takes focus and shows
			// its own tip.
			case R.id.right_tv://完成
				if(TextUtils.isEmpty(comp_name.getText().toString().trim())){
					comp_name.requestFocus();
					WinToast.toast(this, R.string.activity_edit_company_info_2_tips2);
					return;
				}
				if(TextUtils.isEmpty(comp_code.getText().toString().trim())){
					comp_code.requestFocus();
					WinToast.toast(this, R.string.activity_edit_company_info_3_tips2);
					return;
				}
				if(TextUtils.isEmpty(comp_manager.getText().toString().trim())){
					comp_manager.requestFocus();
					WinToast.toast(this, R.string.activity_edit_company_info_4_tips2);
					return;
				}
				if(TextUtils.isEmpty(comp_mode.getText().toString().trim())){
					comp_mode.requestFocus();
					WinToast.toast(this, R.string.activity_edit_company_info_5_tips2);
					return;
				}
				if(TextUtils.isEmpty(comp_stepcode.getText().toString().trim())){
					comp_stepcode.requestFocus();
					WinToast.toast(this, R.string.activity_edit_company_info_6_tips2);
					return;
				}
				if(TextUtils.isEmpty(comp_tel.getText().toString().trim())){
					comp_tel.requestFocus();
					WinToast.toast(this, R.string.activity_edit_company_info_7_tips2);
					return;
				}
				if(TextUtils.isEmpty(comp_address.getText().toString().trim())){
					comp_address.requestFocus();
					WinToast.toast(this, R.string.activity_edit_company_info_8_tips2);
					return;
				}
				if(TextUtils.isEmpty(comp_business.getText().toString().trim())){
					comp_business.requestFocus();
					WinToast.toast(this, R.string.activity_edit_company_info_12_tips);
					return;
				}
				// Only entries of type 1, meaning uploaded images, are collected, so the
				// placeholder is skipped. For example, a list of main A, B, C and the placeholder
				// gives mainImage A and otherImages "B,C". If more than one entry is flagged main,
				// the last one wins.
				otherImages.setLength(0);
				mainImage = null;
				for(CompanyImageInfo image:adapter.getImageList()){
					if(image.getType()==1){//网络图片
						if(image.isMain()){//主图
							mainImage = image.getPath();
						}else{//其它照片
							if(TextUtils.isEmpty(otherImages.toString())){
								otherImages.append(image.getPath());
							}else{
								otherImages.append(",").append(image.getPath());
							}
						}
					}
				}
				if(TextUtils.isEmpty(mainImage)){
					WinToast.toast(this, R.string.activity_edit_company_info_15);
					return;
				}
				takeHttp();
				break;	
        }
    }
	
	/**
	 * Shows a progress dialog and falls back to "0.0" for both coordinates when either one is
	 * missing. It then branches on user type to choose the update call or the bind call.
	 */
	private void takeHttp(){
		LoadingDialog.showProgressDialog(this, "提交中");
    	longitude = application.getLongitude();
        latitude = application.getLatitude();
		if(TextUtils.isEmpty(longitude)||TextUtils.isEmpty(latitude)){
    		longitude = "0.0";
    		latitude = "0.0";
		}
		if("0".equals(user.getUserType())){//已完善
			// The contact and phone come from the loaded record when it has a contact; otherwise
			// the manager and tel fields are used.
			String nextIDs = null;
			String nextPhone = null;
			if(info!=null){
				nextIDs = info.getCompContact();
				nextPhone = info.getCompContactPhone();
			}
			if(TextUtils.isEmpty(nextIDs)){
				nextIDs = comp_manager.getText().toString();
				nextPhone = comp_tel.getText().toString();
			}
			HttpManager.WorkHttp().updateCompanyDetail(user.getToken(), "0", comp_manager.getText().toString(), comp_mode.getTag().toString(), comp_stepcode.getTag()!=null?comp_stepcode.getTag().toString():"", comp_tel.getText().toString(), comp_address.getText().toString(), comp_business.getText().toString(), longitude, latitude, mainImage, otherImages.toString(),nextIDs,nextPhone, new ResultCallback(this){

				@Override
				public void onCancelled(CancelledException cex) {
					// A cancelled request clears the progress dialog and shows a connection error.
					LoadingDialog.dismissProgressDialog();
					WinToast.toast(TornevelEditCompanyInfoActivity.this, R.string.system_connect_error);
				}

				@Override
				public void onSuccess(JSONObject result) {
					LoadingDialog.dismissProgressDialog();
					if (result != null) {
						try {
							if (result.getString("status").equals("0")) {
								WinToast.toast(TornevelEditCompanyInfoActivity.this, "修改成功!");
								finish();
							} else {
								WinToast.toast(TornevelEditCompanyInfoActivity.this, result.getString("errorMsg"));
							}
						} catch (Exception e) {
							WinToast.toast(TornevelEditCompanyInfoActivity.this, R.string.system_reponse_data_error);
						}
					} else {
						WinToast.toast(TornevelEditCompanyInfoActivity.this, R.string.system_reponse_null);
					}
				}

				@Override
				public void onFinished() {
					
				}
				
			});
		}else{
			// A copy is used so that removing the license does not change customerCerts. The first
			// cert with sname "Y" is taken out and its path becomes licenseImg. If there is none,
			// licenseImg keeps its earlier value, and the remaining certs are sent as JSON in
			// imgInfo.
			ArrayList<CustomerCert> certs = new ArrayList<CustomerCert>();
			certs.addAll(customerCerts);
    		for(int i=0;i<certs.size();i++){
    			if("Y".equals(certs.get(i).getSname())){
    				licenseImg = certs.get(i).getPath();
    				certs.remove(i);
    				break;
    			}
    		}
			String imgInfo = gson.toJson(certs);
			certs.clear();
			// Sends the code as converted by transformat rather than the raw text, together with
			// the license path, the expiry text and the image fields.
			HttpManager.WorkHttp().bindUserCompany(user.getToken(), comp_name.getText().toString(), transformat.getTransformation(comp_code.getText().toString(), comp_code).toString(), comp_manager.getText().toString(),  comp_mode.getTag().toString(), comp_stepcode.getTag()!=null?comp_stepcode.getTag().toString():"", comp_tel.getText().toString(), comp_address.getText().toString(), comp_business.getText().toString(), licenseImg, comp_outdate.getText().toString(), longitude, latitude,mainImage, otherImages.toString(), imgInfo, new ResultCallback(this){

				@Override
				public void onCancelled(CancelledException cex) {
					LoadingDialog.dismissProgressDialog();
					WinToast.toast(TornevelEditCompanyInfoActivity.this, R.string.system_connect_error);
				}

				@Override
				public void onSuccess(JSONObject result) {
					LoadingDialog.dismissProgressDialog();
					if (result != null) {
						try {
							if (result.getString("status").equals("0")) {
								// On success the local user is changed to type "0" with the new
								// token from result and stored. A login with the saved credentials
								// then refreshes the full user record.
								user.setUserType("0");
								user.setEntityName(comp_name.getText().toString());
								user.setEntityCode(comp_code.getText().toString());
								user.setToken(result.getString("result"));
								String data = gson.toJson(user);
								TornevelContext.getInstance().setCurrentUser(user, data);
								LoadingDialog.showProgressDialog(TornevelEditCompanyInfoActivity.this);
								/**
								 * 重新初始化用户信息
								 */
								HttpManager.UserHttp().login(Preferences.getUsername(), Preferences.getPassword(), String.valueOf(UpdateApp.getVerCode(TornevelEditCompanyInfoActivity.this)),longitude,latitude,new ResultCallback(TornevelEditCompanyInfoActivity.this){

									@Override
									public void onCancelled(CancelledException cex) {
									}

									@Override
									public void onSuccess(JSONObject result) {
										LoadingDialog.dismissProgressDialog();
										if (result != null) {
											try {
												if (result.getString("status").equals("0")) {
													String userStr = result.getString("result");
													User nuser = gson.fromJson(userStr, User.class);
													// Only user types "0" and "2" are taken from the
													// login result. Privileges are saved apart and
													// cleared before the user is serialized, and the
													// "action_message_login" broadcast is sent.
													if(nuser!=null&&("0".equals(nuser.getUserType())||"2".equals(nuser.getUserType()))){
														TicketUIDBUtils.saveUserPrivs(nuser.getSysUserPrivs(), nuser.getUserName());
														nuser.setSysUserPrivs(null);
														String noticeStr = gson.toJson(nuser);
														TornevelContext.getInstance().setCurrentUser(nuser, noticeStr);
														Intent intent = new Intent();
														intent.setAction("action_message_login");
														sendBroadcast(intent);
													}
												}
											} catch (Exception e) {
												e.printStackTrace();
											}
										}
									}

									@Override
									public void onFinished() {
										// Runs after the re-login ends, whether it succeeded or
										// not, so the save still reports success and the screen
										// closes.
										WinToast.toast(TornevelEditCompanyInfoActivity.this, "保存成功!");
										finish();
									}
									
								});
							} else {
								WinToast.toast(TornevelEditCompanyInfoActivity.this, result.getString("errorMsg"));
							}
						} catch (Exception e) {
							WinToast.toast(TornevelEditCompanyInfoActivity.this, R.string.system_reponse_data_error);
						}
					} else {
						WinToast.toast(TornevelEditCompanyInfoActivity.this, R.string.system_reponse_null);
					}
				}

				@Override
				public void onFinished() {
				}
				
			});
		}
	}
	
	
	/**
	 * Request codes for the camera and the album picker; the cert screen uses the literal 111
	 * instead.
	 */
	private static final int RESULT_CAPTURE_IMAGE = 1002;
	private static final int REQUEST_CHOOSE_MORE_IMAGE = 1003;
	
	/**
	 * 1 means the next upload is a license image that goes to recognition; 2 means gallery images
	 * for the grid. It is set to 2 by an empty refreshViewUI call and to 1 by positiveLis.
	 */
	private int type = 1;
	
	/**
	 * Popup callback. An empty call opens the picker for grid images and sets type to 2. A Region
	 * array updates the address, and a BusyType updates the business mode.
	 */
	@Override
	public void refreshViewUI(Object... params) {
		if (params==null||params.length==0) {
			type = 2;
			if(chooseView==null){
				chooseView = new PictureChoosePopupWindow(this);
				chooseView.setPhotoAlbumOnClickListener(photo_album);
				chooseView.setTakePictureOnClickListener(take_picture);
			}
			chooseView.setTitle("选择图片");
			chooseView.showPopupWindow(findViewById(R.id.layout));
			return;
		}
		if(params!=null && params[0]!=null){
			if(params[0]instanceof Region){
				if (params!=null&&params.length>0) {
					sb.setLength(0);
				    String stepcode = null;
				    
					// The tag ends up as the stepcode of the last non-null region. For example,
					// regions n1 with code 11 and n2 with code 1101, then null, give the text
					// "n1-n2" and the tag "1101". Nothing changes when every entry is null.
					for(int i=0;i<params.length;i++){
						Region region = (Region)params[i];
						if(region!=null){
							stepcode = region.getStepcode();
							if(i==0){
								sb.append(region.getStepname());
							}else{
								sb.append("-").append(region.getStepname());
							}
						}
					}
					if(stepcode!=null){
						comp_stepcode.setText(sb.toString());
						comp_stepcode.setTag(stepcode);
					}
				}
				
			}else if(params[0]instanceof BusyType){
				// This local variable shadows the type field, so the field is left unchanged. The
				// key is shown as text and the value is stored in the tag that gets sent.
				BusyType type = (BusyType)params[0];
				comp_mode.setText(type.getKey());
				comp_mode.setTag(type.getValue());
			}
		}
	}
	
    /**
     * Opens ChoosePictureActivity, which returns the chosen file paths as a string list under
     * "data".
     */
    private View.OnClickListener photo_album = new  View.OnClickListener() {
		@Override
		public void onClick(View v) {
			chooseView.dismiss();
			Intent intent = new Intent(TornevelEditCompanyInfoActivity.this,ChoosePictureActivity.class);
			startActivityForResult(intent, REQUEST_CHOOSE_MORE_IMAGE);
		}
	};
	
	private View.OnClickListener take_picture = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// An empty MediaStore row gives the camera a uri to write into. It is kept in the
			// field and in the saved state so that onActivityResult can read the photo or delete
			// the row.
			uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			startActivityForResult(intent, RESULT_CAPTURE_IMAGE);
			chooseView.dismiss();
		}
	};
	
    
    private Uri uri = null;
    private String picPath = null;
    /**
     * Paths of compressed copies, filled on a worker thread and then handed to upload on the UI
     * thread.
     */
    ArrayList<String> thumb = new ArrayList<String>();
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	switch(requestCode){
    	case RESULT_CAPTURE_IMAGE://拍摄照片
			if (resultCode == Activity.RESULT_OK) {
				if (uri != null) {
					// For a license (type 1), the file path is read from the row's DATA column and
					// uploaded as is. For grid images the photo is compressed first.
					if(type==1){
		                String[] proj = {MediaStore.Images.Media.DATA};
		                Cursor cursor = getContentResolver().query(uri, proj, null, null, null);  
		                String picturePath = null;
		                if (cursor.moveToFirst()) {
		                    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		                    picturePath = cursor.getString(column_index);
		                }
		                cursor.close();
		                if(!TextUtils.isEmpty(picturePath)){
		                	List<String> files = new ArrayList<String>();
		                	files.add(picturePath);
		                	upload(files);
		                }else{
		                	WinToast.toast(TornevelEditCompanyInfoActivity.this, "获取图片失败!");
		                }
					}else{
						setImageView();
					}
				}
			} else if (uri != null) {
				// On a cancelled or failed capture, the empty row inserted by take_picture is
				// removed and uri is cleared.
				getContentResolver().delete(uri, null, null);
				uri = null;
			}
			break;

		case REQUEST_CHOOSE_MORE_IMAGE://多图上传
			if(data!=null){
    	    	ArrayList<String> files = data.getStringArrayListExtra("data");
    	    	if(files!=null&&files.size()>0){
					if (type == 1) {
						// A license upload needs exactly one file, and that file must exist.
						if (files.size() == 1) {
							File file = new File(files.get(0));
							if (file.exists()) {
								upload(files);
							} else {
								WinToast.toast(TornevelEditCompanyInfoActivity.this,R.string.choose_picture_tips_3);
							}
						} else {
							WinToast.toast(TornevelEditCompanyInfoActivity.this,R.string.choose_picture_tips_2);
						}
					} else {
						if(files!=null&&files.size()>0){
					    	// size()-1 leaves out the placeholder, which caps the grid at 9
					    	// images; for example, 6 existing plus 3 new is accepted, but 6 plus 4
					    	// is refused.
					    	if(adapter.getImageList().size()-1+files.size()<=9){
					    		setMoreImageView(files);
					    	}else{
					    		WinToast.toast(TornevelEditCompanyInfoActivity.this, R.string.choose_picture_tips);
					    	}
						}
					}
    	    	}
			}
			break;
		case 111:
			// The cert editor's list replaces customerCerts when it returns result code 222, and
			// the views are rebuilt from it.
			if (resultCode == 222) {
				@SuppressWarnings("unchecked")
				ArrayList<CustomerCert> object = (ArrayList<CustomerCert>) data.getSerializableExtra("data");
				customerCerts = object;
				getCert();
			}
			break;
    	}
    }
    
    /**
     * Uploads the given files. type is read when the response arrives. For type 1 only the first
     * returned filePath is used: it becomes a full URL and goes to recognition. Otherwise each
     * returned path becomes a type 1 grid entry placed before the placeholder.
     */
    private void upload(List<String> file){
    	LoadingDialog.showProgressDialog(this, "加载中");
		HttpManager.WorkHttp().uploadFile(user.getToken(),file, new ResultCallback(this){

			@Override
			public void onCancelled(CancelledException cex) {
			}

			@Override
			public void onSuccess(JSONObject result) {
				LoadingDialog.dismissProgressDialog();
				if (result != null) {
					try {
						if (result.getString("status").equals("0")) {
							if (type == 1) {
							    JSONObject json = result.getJSONArray("result").getJSONObject(0);
								getBusLicenseInfo(ImageUtils.getImageUrl(json.getString("filePath")));
							} else {
								JSONArray array = result.getJSONArray("result");
						        for (int i = 0; i < array.length(); i++) {
						            JSONObject json = array.getJSONObject(i);
						        	CompanyImageInfo imageInfo = new CompanyImageInfo();
						        	imageInfo.setType(1);
						        	imageInfo.setPath(json.getString("filePath"));
						        	adapter.getImageList().add(adapter.getImageList().size()-1,imageInfo);
						        }
						        adapter.notifyDataSetChanged();
							}
						} else {
							WinToast.toast(TornevelEditCompanyInfoActivity.this, result.getString("errorMsg"));
						}

					} catch (Exception e) {
						WinToast.toast(TornevelEditCompanyInfoActivity.this, R.string.system_reponse_data_error);
					}
				} else {
					WinToast.toast(TornevelEditCompanyInfoActivity.this, R.string.system_reponse_null);
				}
			}

			@Override
			public void onFinished() {
				
			}
			
		});
    }
    
    /**
     * URL of the license image: set by getBusLicenseInfo, and may be replaced in takeHttp by the
     * path of the first "Y" cert.
     */
    public String licenseImg;
    
    /**
     * A non-empty recognition result fills the form and switches to step two. Any other answer
     * shows the retry-or-manual dialog.
     */
    private void getBusLicenseInfo(String url){
    	licenseImg = url;
        LoadingDialog.showProgressDialog(this, "加载中");
        HttpManager.WorkHttp().getBusLicenseInfo(url,new ResultCallback(this){

			@Override
			public void onCancelled(CancelledException cex) {
			}

			@Override
			public void onSuccess(JSONObject result) {
                LoadingDialog.dismissProgressDialog();
                if (result != null) {
                    try {
						if (result.getString("status").equals("0")
								&& !result.isNull("result")
								&& !TextUtils.isEmpty(result
										.getString("result"))) {
                            LicenseImg info = gson.fromJson(result.getString("result"),LicenseImg.class);
                            setRightText(getResources().getString(R.string.activity_edit_company_info_9));
                    		setRightTextClickListener(TornevelEditCompanyInfoActivity.this);
                    		one_step.setVisibility(View.GONE);
                    		two_step.setVisibility(View.VISIBLE);
                    		btn_next.setVisibility(View.GONE);
                    		comp_name.setText(info.getName());
                    		comp_code.setText(info.getReg_num());
                    		comp_manager.setText(info.getPerson());
                    		comp_address.setText(info.getAddress());
                    		comp_business.setText(info.getBusiness());
                    		if(!TextUtils.isEmpty(info.getValid_period())){
                    			comp_outdate.setText(info.getValid_period());
                    		}
                    		setRightText(getResources().getString(R.string.activity_edit_company_info_9));
                    		setRightTextClickListener(TornevelEditCompanyInfoActivity.this);
                        }else{
            			    ShowSystemDialog.ShowUpdateDialog(TornevelEditCompanyInfoActivity.this, "图片识别失败,重新上传?", "确定", "取消",positiveLis,negativeLis);
                        }
                    } catch (Exception e) {
                        WinToast.toast(TornevelEditCompanyInfoActivity.this, R.string.system_reponse_data_error);
                    }
                } else {
                    WinToast.toast(TornevelEditCompanyInfoActivity.this, R.string.system_reponse_null);
                }
			}

			@Override
			public void onFinished() {
				// Runs after every recognition attempt, whether it succeeded or not. It appends a
				// new "Y" cert holding the license URL and the current expiry text, so repeated
				// uploads add more entries; takeHttp uses the first and getCert() shows the last
				// one's date.
				CustomerCert cert = new CustomerCert();
				cert.setSname("Y");
				cert.setScnname("营业执照");
				cert.setPath(licenseImg);
				cert.setOutdate(comp_outdate.getText().toString());
				customerCerts.add(cert);
				getCert();
			}
			
		});
    }
    
    /**
     * Compresses the camera photo into a cache file named by the MD5 of the uri path and reuses an
     * existing file with that name. If no file results, upload gets an empty list.
     */
    private void setImageView(){
    	LoadingDialog.showProgressDialog(this, "加载中");
    	new Thread(new Runnable() {
			
			@Override
			public void run() {
		    	thumb.clear();
		    	picPath = TornevelContext.getInstance().getFileSysDir("cache") + File.separator + MD5.getMD5String(uri.getPath()) + ".jpg";
				File file2 = new File(picPath);
				if(!file2.exists()){
					ImageUtils.zipImage(getContentResolver(), uri, picPath);
				}
				if(file2.exists()){
					thumb.add(picPath);
				}
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
				    	LoadingDialog.dismissProgressDialog();
						upload(thumb);
					}
				});
			}
		}).start();
    }
	
	
	/**
	 * Compresses each chosen file that exists into the cache, named by the MD5 of its source path,
	 * so picking the same image again reuses its compressed copy. It then uploads the collected
	 * paths on the UI thread.
	 */
	private void setMoreImageView(final ArrayList<String> path){
    	LoadingDialog.showProgressDialog(this, "加载中");
    	new Thread(new Runnable() {
			
			@Override
			public void run() {
				thumb.clear();
                for(int i=0;i<path.size();i++){
                    File file1 = new File(path.get(i));
                    if(file1.exists()){
        				picPath = TornevelContext.getInstance().getFileSysDir("cache") + File.separator + MD5.getMD5String(path.get(i)) + ".jpg";
        				File file2 = new File(picPath);
        				if(!file2.exists()){
        					ImageUtils.zipImage(file1, picPath);
        				}
        				if(file2.exists()){
        					thumb.add(picPath);
        				}
                    }
                }
                runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
				    	LoadingDialog.dismissProgressDialog();
						upload(thumb);
					}
				});
			}
		}).start();
    
	}
    
    /**
     * Popup show and dismiss hooks; this screen takes no action on either.
     */
    @Override
    public void onShowView() {

    }

    @Override
    public void onDismissView() {
    }
}
