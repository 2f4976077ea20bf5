/*
 * Lets a user create a new stall record or view and edit an existing one, chosen by whether an
 * "id" extra arrives in the launching intent. In edit mode init fetches the record through
 * getDetail, whose callback fills the form in refreshUI and rebuilds the dictionary and product
 * popups from the loaded values. Images for the three grids flow through refreshViewUI, which
 * records the target grid in type, then the album or camera listeners, onActivityResult, a
 * background compression step and upload, whose callback inserts the returned server paths into
 * the matching adapter. The save button validates the form, joins each grid's paths and sends an
 * add or update request whose reply editDetail handles.
 */
package com.tornevel.ticket.work.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.adapter.TornevelImage2Adapter;
import com.tornevel.ticket.common.dialog.DateChoosePopupWindow;
import com.tornevel.ticket.common.dialog.DictionaryPopupWindow;
import com.tornevel.ticket.common.dialog.LoadingDialog;
import com.tornevel.ticket.common.dialog.PictureChoosePopupWindow;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.common.bean.Dictionary;
import com.tornevel.ticket.common.bean.ImageInfo;
import com.tornevel.ticket.common.model.PopupWindowRefreshUI;
import com.tornevel.ticket.common.utils.ImageUtils;
import com.tornevel.ticket.common.utils.MD5;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.thirdparty.lib.chooseview.ChoosePictureActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.work.dialog.DangKouCompModePopupWindow;
import com.tornevel.ticket.work.model.DangKou;
import com.tornevel.ticket.work.model.DangKouCert;
import com.tornevel.ticket.work.utils.TicketUtils;
import com.tornevel.ticket.work.view.DangKouProductTypePopupWindow;

import java.io.File;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;

/**
 * 档口新增编辑页面
 */
public class TornevelAddOrEditDangKouActivity extends TornevelBaseActivity implements OnClickListener, PopupWindowRefreshUI {
	private EditText stallName;
	private DictionaryPopupWindow dktyw;//档口经营类型
	private TextView compMode;
	private EditText stallPosition;
	private TextView isOpen;//档口状态
	private DictionaryPopupWindow dkzt;//档口状态
	private EditText address;
	private EditText chandi;
	private RadioButton isSelfCheckOrg_yes;
	private RadioButton isSelfCheckOrg_no;
	private EditText selfCheckCount;
	private TextView stallType;//档口经营类型
	private EditText zhaopaiName;
	private TextView stallProducts;//档口经营品种
	private DangKouProductTypePopupWindow dkptpw;//档口经营品种
	private EditText remark;
	private EditText stallContact;
	private EditText stallContactPhone;
	private RadioButton stallContactSex_man;
	private RadioButton stallContactSex_woman;
	private EditText password;
	private EditText stallNo;
	private TextView stallNoDate;
	private GridView stallNoImgfiles;
	private EditText xkzCode;
	private TextView xkzOutdate;
	private GridView xkzImgpath;
	private EditText sfzCode;
	private TextView sfzOutdate;
	private GridView sfzImgpath;
	
	/**
	 * Empty or null means add mode. A non-empty value switches init to edit mode and makes the
	 * save handler call updateDangkou with this id instead of addDangkou.
	 */
	private String id;//档口ID
	/**
	 * Only set by getDetail's callback, and read only by refreshUI, so it stays null in add mode.
	 */
	private DangKou dangKou;
	/**
	 * adapter1, adapter2 and adapter3 back the licence, permit and ID-card image grids. Each list
	 * ends with a placeholder entry of type -1, and real images of type 1 are always inserted
	 * before it.
	 */
	private TornevelImage2Adapter adapter1;
	private TornevelImage2Adapter adapter2;
	private TornevelImage2Adapter adapter3;
	private PictureChoosePopupWindow chooseView;//选择图片
	
	private DateChoosePopupWindow dcpw;//时间选择器
	private DangKouCompModePopupWindow dkcmpw;//企业类型
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	private User user;
	
	/**
	 * Request codes that onActivityResult uses to tell a camera capture from an album pick.
	 */
	private static final int RESULT_CAPTURE_IMAGE = 1002;
	private static final int REQUEST_CHOOSE_MORE_IMAGE = 1003;
	
	/**
	 * Content URI of the MediaStore entry the camera writes into. It is kept across recreation
	 * through onSaveInstanceState so onActivityResult can still find the photo after returning
	 * from the camera.
	 */
	private Uri uri = null;
	/**
	 * Cache path of the most recently compressed image, written on the background threads of
	 * setImageView and setMoreImageView.
	 */
	private String picPath = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the camera output URI when the activity is rebuilt while the camera app was in
		// front.
		if (savedInstanceState != null) {
			uri = savedInstanceState.getParcelable("uri");
		}
		setContentView(R.layout.activity_add_or_edit_dang_kou, true);
		user = TornevelContext.getInstance().getCurrentUser();
		id = getIntent().getStringExtra("id");
		// The save button checks the required fields in a fixed order. At the first empty one it
		// focuses that view, shows a message and stops, so only one error appears per tap.
		setRightTextClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(TextUtils.isEmpty(stallName.getText().toString())){
					stallName.requestFocus();
					WinToast.toast(TornevelAddOrEditDangKouActivity.this, "档口名称不能为空");
					return;
				}
				if(TextUtils.isEmpty(compMode.getText().toString())){
					compMode.requestFocus();
					WinToast.toast(TornevelAddOrEditDangKouActivity.this, "请选择企业类型");
					return;
				}
				if(TextUtils.isEmpty(stallType.getText().toString())){
					stallType.requestFocus();
					WinToast.toast(TornevelAddOrEditDangKouActivity.this, "经营类型不能为空");
					return;
				}
				if(TextUtils.isEmpty(stallPosition.getText().toString())){
					stallPosition.requestFocus();
					WinToast.toast(TornevelAddOrEditDangKouActivity.this, "经营者编号不能为空");
					return;
				}
				if(TextUtils.isEmpty(isOpen.getText().toString())){
					isOpen.requestFocus();
					WinToast.toast(TornevelAddOrEditDangKouActivity.this, "档口状态不能为空");
					return;
				}
				if(TextUtils.isEmpty(address.getText().toString())){
					address.requestFocus();
					WinToast.toast(TornevelAddOrEditDangKouActivity.this, "档口地址不能为空");
					return;
				}
				if(TextUtils.isEmpty(stallProducts.getText().toString())){
					stallProducts.requestFocus();
					WinToast.toast(TornevelAddOrEditDangKouActivity.this, "请选择档口经营品种");
					return;
				}
				if(TextUtils.isEmpty(stallContact.getText().toString())){
					stallContact.requestFocus();
					WinToast.toast(TornevelAddOrEditDangKouActivity.this, "负责人姓名不能为空");
					return;
				}
				if(TextUtils.isEmpty(stallContactPhone.getText().toString())){
					stallContactPhone.requestFocus();
					WinToast.toast(TornevelAddOrEditDangKouActivity.this, "登录账户不能为空");
					return;
				}
				if(TextUtils.isEmpty(stallNo.getText().toString())){
					stallNo.requestFocus();
					WinToast.toast(TornevelAddOrEditDangKouActivity.this, "营业执照号不能为空");
					return;
				}
				// filePath is a shared builder reset before each grid. Only type 1 entries are
				// joined, which skips the -1 placeholder. For example, paths a.jpg and b.jpg give
				// "a.jpg,b.jpg".
				filePath.setLength(0);
				for (ImageInfo ii : adapter1.getImageList()) {
					if(ii.getType()==1){
						if(TextUtils.isEmpty(filePath.toString())){
							filePath.append(ii.getPath());
						}else{
							filePath.append(",").append(ii.getPath());
						}
					}
				}
				// At least one licence image is required. The permit and ID-card grids below may
				// be empty and then send "".
				if(TextUtils.isEmpty(filePath)){
					WinToast.toast(TornevelAddOrEditDangKouActivity.this, "请上传营业执照图片!");
					return;
				}
				String stallNoImgPaths = filePath.toString();
				filePath.setLength(0);
				for (ImageInfo ii : adapter2.getImageList()) {
					if(ii.getType()==1){
						if(TextUtils.isEmpty(filePath.toString())){
							filePath.append(ii.getPath());
						}else{
							filePath.append(",").append(ii.getPath());
						}
					}
				}
				String xkzImgPaths = "";
				if(!TextUtils.isEmpty(filePath)){
					xkzImgPaths = filePath.toString();
				}
				filePath.setLength(0);
				for (ImageInfo ii : adapter3.getImageList()) {
					if(ii.getType()==1){
						if(TextUtils.isEmpty(filePath.toString())){
							filePath.append(ii.getPath());
						}else{
							filePath.append(",").append(ii.getPath());
						}
					}
				}
				String sfzImgPaths = "";
				if(!TextUtils.isEmpty(filePath)){
					sfzImgPaths = filePath.toString();
				}
				// The progress dialog opened here is closed by editDetail once the server replies.
				LoadingDialog.showProgressDialog(TornevelAddOrEditDangKouActivity.this);
				// The update call also sends id and the permit and ID-card certificate ids that
				// refreshUI stored as tags on xkzCode and sfzCode, using "" when no such
				// certificate was loaded. Radio states are encoded as "0" for yes or man and "1"
				// otherwise, mirroring how refreshUI decodes them.
				if(!TextUtils.isEmpty(id)){
					HttpManager.WorkHttp().updateDangkou(
							user.getToken(), id, stallName.getText().toString(), compMode.getTag().toString(), 
							stallType.getTag().toString(), stallPosition.getText().toString(), isOpen.getTag().toString(), 
							address.getText().toString(), chandi.getText().toString(), 
							isSelfCheckOrg_yes.isChecked() ? "0" : "1", selfCheckCount.getText().toString(), 
							zhaopaiName.getText().toString(), stallProducts.getTag().toString(), remark.getText().toString(), 
							stallContact.getText().toString(), stallContactSex_man.isChecked() ? "0" : "1", stallContactPhone.getText().toString(), 
							password.getText().toString(), stallNo.getText().toString(), stallNoDate.getText().toString(), stallNoImgPaths, 
							xkzCode.getText().toString(), xkzOutdate.getText().toString(), xkzImgPaths, 
							sfzCode.getText().toString(), sfzOutdate.getText().toString(), sfzImgPaths, xkzCode.getTag()==null?"":xkzCode.getTag().toString(), sfzCode.getTag()==null?"":sfzCode.getTag().toString(), editDetail);
				}else{
					HttpManager.WorkHttp().addDangkou(
						user.getToken(), stallName.getText().toString(), compMode.getTag().toString(), 
						stallType.getTag().toString(), stallPosition.getText().toString(), isOpen.getTag().toString(), 
						address.getText().toString(), chandi.getText().toString(), 
						isSelfCheckOrg_yes.isChecked() ? "0" : "1", selfCheckCount.getText().toString(), 
						zhaopaiName.getText().toString(), stallProducts.getTag().toString(), remark.getText().toString(), 
						stallContact.getText().toString(), stallContactSex_man.isChecked() ? "0" : "1", stallContactPhone.getText().toString(), 
						password.getText().toString(), stallNo.getText().toString(), stallNoDate.getText().toString(), stallNoImgPaths, 
						xkzCode.getText().toString(), xkzOutdate.getText().toString(), xkzImgPaths, 
						sfzCode.getText().toString(), sfzOutdate.getText().toString(), sfzImgPaths, editDetail);
				}
			}
		});
		// init must run after the listener is set but before any view is touched. The save handler
		// relies on the fields that init assigns.
		init();
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the pending camera URI, which may be null, so the check in onCreate can restore
		// it.
		outState.putParcelable("uri", uri);
	}

	/**
	 * Binds the views, wires their listeners and sets up the three image grids, then either loads
	 * an existing record or leaves the form blank for a new one.
	 */
	private void init(){
		// A single date popup is shared by all three date fields. onClick re-anchors it to
		// whichever field was tapped.
		dcpw = new DateChoosePopupWindow(this, null);
		dcpw.setType(2);
		stallName = (EditText) findView(R.id.stallName);
		compMode = (TextView) findView(R.id.compMode);
		stallPosition = (EditText) findView(R.id.stallPosition);
		isOpen = (TextView) findView(R.id.isOpen);
		address = (EditText) findView(R.id.address);
		chandi = (EditText) findView(R.id.chandi);
		isSelfCheckOrg_yes = (RadioButton) findView(R.id.isSelfCheckOrg_yes);
		isSelfCheckOrg_no = (RadioButton) findView(R.id.isSelfCheckOrg_no);
		selfCheckCount = (EditText) findView(R.id.selfCheckCount);
		stallType = (TextView) findView(R.id.stallType);
		zhaopaiName = (EditText) findView(R.id.zhaopaiName);
		stallProducts = (TextView) findView(R.id.stallProducts);
		remark = (EditText) findView(R.id.remark);
		stallContact = (EditText) findView(R.id.stallContact);
		stallContactPhone = (EditText) findView(R.id.stallContactPhone);
		stallContactSex_man = (RadioButton) findView(R.id.stallContactSex_man);
		stallContactSex_woman = (RadioButton) findView(R.id.stallContactSex_woman);
		password = (EditText) findView(R.id.password);
		stallNo = (EditText) findView(R.id.stallNo);
		stallNoDate = (TextView) findView(R.id.stallNoDate);
		stallNoImgfiles = (GridView) findView(R.id.stallNoImgfiles);
		xkzCode = (EditText) findView(R.id.xkzCode);
		xkzOutdate = (TextView) findView(R.id.xkzOutdate);
		xkzImgpath = (GridView) findView(R.id.xkzImgpath);
		sfzCode = (EditText) findView(R.id.sfzCode);
		sfzOutdate = (TextView) findView(R.id.sfzOutdate);
		sfzImgpath = (GridView) findView(R.id.sfzImgpath);
		
		stallType.setOnClickListener(this);
		isOpen.setOnClickListener(this);
		compMode.setOnClickListener(this);
		stallProducts.setOnClickListener(this);
		stallNoDate.setOnClickListener(this);
		xkzOutdate.setOnClickListener(this);
		sfzOutdate.setOnClickListener(this);
		
		// The tags 1, 2 and 3 match the values that the type field uses for licence, permit and ID
		// card.
		adapter1 = new TornevelImage2Adapter(this, 125, 5, 2);
		adapter1.setSize(2);
		adapter1.setTag(1);
		stallNoImgfiles.setAdapter(adapter1);
		adapter2 = new TornevelImage2Adapter(this, 125, 5, 2);
		adapter2.setSize(2);
		adapter2.setTag(2);
		xkzImgpath.setAdapter(adapter2);
		adapter3 = new TornevelImage2Adapter(this, 125, 5, 2);
		adapter3.setSize(2);
		adapter3.setTag(3);
		sfzImgpath.setAdapter(adapter3);
		
		// The paired radio buttons are kept mutually exclusive by hand. Checking one unchecks its
		// partner, but unchecking one does not check the other.
		isSelfCheckOrg_yes.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					isSelfCheckOrg_no.setChecked(false);
				}
			}
		});
		isSelfCheckOrg_no.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					isSelfCheckOrg_yes.setChecked(false);
				}
			}
		});

		stallContactSex_man.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					stallContactSex_woman.setChecked(false);
				}
			}
		});
		stallContactSex_woman.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					stallContactSex_man.setChecked(false);
				}
			}
		});
		
		// Seeds each grid with a single placeholder of type -1. upload and refreshUI insert at
		// size()-1, so this entry always stays last.
		ImageInfo ii1 = new ImageInfo();
		ii1.setType(-1);
		adapter1.getImageList().add(ii1);
		adapter1.notifyDataSetChanged();
		ImageInfo ii2 = new ImageInfo();
		ii2.setType(-1);
		adapter2.getImageList().add(ii2);
		adapter2.notifyDataSetChanged();
		ImageInfo ii3 = new ImageInfo();
		ii3.setType(-1);
		adapter3.getImageList().add(ii3);
		adapter3.notifyDataSetChanged();
		
		setRightText(getResources().getString(R.string.save));
		
		// In edit mode the login phone, licence number and licence date are locked before the
		// detail loads, so they cannot be changed on an existing stall.
		if(!TextUtils.isEmpty(id)){
			setTitle(getResources().getString(R.string.dang_kou_detail));
			stallContactPhone.setEnabled(false);
			stallNo.setEnabled(false);
			stallNoDate.setEnabled(false);
			HttpManager.WorkHttp().getDangkouDetail(TornevelContext.getInstance().getCurrentUser().getToken(), id, getDetail);
		}else{
			setTitle(getResources().getString(R.string.add_dang_kou));
		}
	}
	
	/**
	 * Copies the loaded DangKou into the form. It must run after getDetail has set dangKou and its
	 * ext list.
	 */
	private void refreshUI(){
		stallName.setText(dangKou.getStallName());
		// Known company-mode codes get a display label, and the code is stored as the tag that the
		// save handler sends. For an unknown code both text and tag stay as they were, so the save
		// check treats the field as unselected.
		if("2001".equals(dangKou.getCompMode())){
			compMode.setText("食品-批发代理");
			compMode.setTag("2001");
		}else if("2002".equals(dangKou.getCompMode())){
			compMode.setText("食品-批零兼营");
			compMode.setTag("2002");
		}else if("4002".equals(dangKou.getCompMode())){
			compMode.setText("农贸-经营者");
			compMode.setTag("4002");
		}else if("9001".equals(dangKou.getCompMode())){
			compMode.setText("冷链企业");
			compMode.setTag("9001");
		}
		TicketUtils.setDictionary(this, stallType, "档口经营类型", dangKou.getStallType());
		Dictionary parent1 = new Dictionary();
		parent1.setValue(dangKou.getStallType());
		// These popups are rebuilt with the loaded value, so onClick's null checks reuse them
		// instead of creating empty ones.
		dktyw = new DictionaryPopupWindow(this, parent1, "档口经营类型", "请选择档口经营类型", this);
		stallPosition.setText(dangKou.getStallPosition());
		TicketUtils.setDictionary(this, isOpen, "档口状态", dangKou.getIsOpen());
		Dictionary parent2 = new Dictionary();
		parent2.setValue(dangKou.getIsOpen());
		dkzt = new DictionaryPopupWindow(this, parent2, "档口状态", "请选择档口状态", this);
		address.setText(dangKou.getAddress());
		chandi.setText(dangKou.getChandi());
		// Any value other than "0", including null, selects "no". The same rule is used for the
		// contact's sex below.
		if("0".equals(dangKou.getIsSelfCheckOrg())){
			isSelfCheckOrg_yes.setChecked(true);
			isSelfCheckOrg_no.setChecked(false);
		}else{
			isSelfCheckOrg_yes.setChecked(false);
			isSelfCheckOrg_no.setChecked(true);
		}
		selfCheckCount.setText(dangKou.getSelfCheckCount());
		zhaopaiName.setText(dangKou.getZhaopaiName());
		TicketUtils.setDangKouProTypeName(this, stallProducts, dangKou.getStallProducts());
		dkptpw = new DangKouProductTypePopupWindow(this, dangKou.getStallProducts(), this);
		remark.setText(dangKou.getRemark());
		stallContact.setText(dangKou.getStallContact());
		stallContactPhone.setText(dangKou.getStallContactPhone());
		stallContactPhone.setEnabled(false);
		// The password is always blanked on load, so an empty password is sent unless the user
		// types a new one.
		password.setText("");
		if("0".equals(dangKou.getStallContactSex())){
			stallContactSex_man.setChecked(true);
			stallContactSex_woman.setChecked(false);
		}else{
			stallContactSex_man.setChecked(false);
			stallContactSex_woman.setChecked(true);
		}
		// Each certificate is routed by its sname: "Y" fills the licence fields, "J" the permit
		// fields and "F" the ID-card fields, and other names are ignored. Each matching entry adds
		// one image, so two "Y" entries give two images, while the text fields keep the last
		// entry's values.
		ArrayList<DangKouCert> lists = dangKou.getExt();
		for (int i=0;i<lists.size();i++) {
			DangKouCert dkc = lists.get(i);
			if("Y".equals(dkc.getSname())){
				stallNo.setText(dkc.getCode());
				stallNo.setEnabled(false);
				stallNoDate.setText(dkc.getOutdate());
				ImageInfo ii = new ImageInfo();
				ii.setType(1);
				ii.setPath(dkc.getPath());
				// The placeholder normally makes the list non-empty, so new images land just
				// before it. An empty list takes the image directly.
				if(adapter1.getImageList().size() == 0){
					adapter1.getImageList().add(ii);
				}else{
					adapter1.getImageList().add(adapter1.getImageList().size() - 1, ii);
				}
				adapter1.setDelete(true);
				adapter1.notifyDataSetChanged();
			}else if("J".equals(dkc.getSname())){
				xkzCode.setText(dkc.getCode());
				// The certificate id is kept as a tag so an update can refer to this permit
				// record.
				xkzCode.setTag(dkc.getId());
				xkzOutdate.setText(dkc.getOutdate());
				ImageInfo ii = new ImageInfo();
				ii.setType(1);
				ii.setPath(dkc.getPath());
				if(adapter2.getImageList().size() == 0){
					adapter2.getImageList().add(ii);
				}else{
					adapter2.getImageList().add(adapter2.getImageList().size() - 1, ii);
				}
				adapter2.setDelete(false);
				adapter2.notifyDataSetChanged();
			}else if("F".equals(dkc.getSname())){
				sfzCode.setText(dkc.getCode());
				sfzCode.setTag(dkc.getId());
				sfzOutdate.setText(dkc.getOutdate());
				ImageInfo ii = new ImageInfo();
				ii.setType(1);
				ii.setPath(dkc.getPath());
				if(adapter3.getImageList().size() == 0){
					adapter3.getImageList().add(ii);
				}else{
					adapter3.getImageList().add(adapter3.getImageList().size() - 1, ii);
				}
				adapter3.setDelete(false);
				adapter3.notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * Handles the detail response. The "result" and "ext" keys are parsed separately with Gson,
	 * and the certificate list is attached to the record before refreshUI runs.
	 */
	ResultCallback getDetail = new ResultCallback(this) {

		@Override
		public void onSuccess(JSONObject response) {
			if (response != null) {
				try {
					// A status of "0" means success. Any other status shows the server's errorMsg,
					// and a missing key or a parse failure falls into the catch and shows a
					// generic data error.
					if (response.getString("status").equals("0")) {
						String result = response.getString("result");
						Gson gson = new Gson();
						dangKou = gson.fromJson(result, DangKou.class);
						Type type = new TypeToken<List<DangKouCert>>() {
						}.getType();
						ArrayList<DangKouCert> lists = (ArrayList<DangKouCert>) gson.fromJson(response.getString("ext"), type);
						dangKou.setExt(lists);
						refreshUI();
					} else {
						WinToast.toast(TornevelAddOrEditDangKouActivity.this, response.getString("errorMsg"));
					}
				} catch (Exception e) {
					WinToast.toast(TornevelAddOrEditDangKouActivity.this, R.string.system_reponse_data_error);
				}
			} else {
				WinToast.toast(TornevelAddOrEditDangKouActivity.this, R.string.system_reponse_null);
			}
		}

		@Override
		public void onFinished() {

		}

		@Override
		public void onCancelled(CancelledException e) {

		}
	};

	/**
	 * Handles the add or update reply. It closes the progress dialog first, so every outcome
	 * dismisses it. On success it returns result code 222 to the caller and finishes.
	 */
	ResultCallback editDetail = new ResultCallback(this) {

		@Override
		public void onSuccess(JSONObject response) {
			LoadingDialog.dismissProgressDialog();
			if (response != null) {
				try {
					if (response.getString("status").equals("0")) {
						WinToast.toast(TornevelAddOrEditDangKouActivity.this, R.string.activity_add_or_edit_customer_7);
						Intent intent = new Intent();
						setResult(222, intent);
						finish();
					} else {
						WinToast.toast(TornevelAddOrEditDangKouActivity.this, response.getString("errorMsg"));
					}
				} catch (Exception e) {
					WinToast.toast(TornevelAddOrEditDangKouActivity.this, R.string.system_reponse_data_error);
				}
			} else {
				WinToast.toast(TornevelAddOrEditDangKouActivity.this, R.string.system_reponse_null);
			}
		}

		@Override
		public void onFinished() {

		}

		@Override
		public void onCancelled(CancelledException e) {

		}
	};
	
	/**
	 * Records which grid the next uploaded images belong to. It is read when upload's reply
	 * arrives, so it reflects the most recent refreshViewUI call.
	 */
	private int type = 1;//1是营业执照图片,2是许可证,3是身份证
	/**
	 * Reused scratch buffer for joining image paths in the save handler.
	 */
	StringBuilder filePath = new StringBuilder();
	/**
	 * Collects compressed paths in setMoreImageView and is passed as-is to upload.
	 */
	ArrayList<String> cacheList = new ArrayList<String>();
	
	/**
	 * Acts only when the first argument is an Integer. It stores that grid number in type and then
	 * shows the picture-source chooser, which is created on first use.
	 */
	@Override
	public void refreshViewUI(Object... obj) {
		if (obj != null && obj.length > 0 && obj[0] instanceof Integer) {
			type = (Integer) obj[0];
			if(chooseView == null){
				chooseView = new PictureChoosePopupWindow(this);
				chooseView.setTitle("选择图片");
				chooseView.setPhotoAlbumOnClickListener(photo_album);
				chooseView.setTakePictureOnClickListener(take_picture);
			}
			chooseView.showPopupWindow(findViewById(R.id.layout));
		}
	}
	
	/**
	 * Uploads the given local files. Each returned filePath becomes a type 1 image inserted before
	 * the placeholder of the grid chosen by type. If type is outside 1 to 3, nothing is added.
	 */
	private void upload(List<String> lists) {
		LoadingDialog.showProgressDialog(this, "加载中");
		HttpManager.WorkHttp().uploadFile(TornevelContext.getInstance().getCurrentUser().getToken(), lists, new ResultCallback(this) {

			@Override
			public void onSuccess(JSONObject response) {
				LoadingDialog.dismissProgressDialog();
				if (response != null) {
					try {
						if (response.getString("status").equals("0")) {
							JSONArray jsonArray = response.getJSONArray("result");
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jsonObject = jsonArray.getJSONObject(i);
								ImageInfo ii = new ImageInfo();
								ii.setType(1);
								ii.setPath(jsonObject.getString("filePath"));
								if(type == 1){
									adapter1.getImageList().add(adapter1.getImageList().size() - 1, ii);
								}else if(type == 2){
									adapter2.getImageList().add(adapter2.getImageList().size() - 1, ii);
								}else if(type == 3){
									adapter3.getImageList().add(adapter3.getImageList().size() - 1, ii);
								}
							}
							// Only the grid that received images is refreshed.
							if(type == 1){
								adapter1.notifyDataSetChanged();
							}else if(type == 2){
								adapter2.notifyDataSetChanged();
							}else if(type == 3){
								adapter3.notifyDataSetChanged();
							}
						} else {
							WinToast.toast(TornevelAddOrEditDangKouActivity.this, response.getString("errorMsg"));
						}
					} catch (Exception e) {
						WinToast.toast(TornevelAddOrEditDangKouActivity.this, R.string.system_reponse_data_error);
					}
				} else {
					WinToast.toast(TornevelAddOrEditDangKouActivity.this, R.string.system_reponse_null);
				}
			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onCancelled(CancelledException e) {
				
			}
		});
	}
	
	/**
	 * Handles taps on the choice fields. Each popup is created lazily once and reused, and each is
	 * anchored to the field it fills.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.compMode:
			if(dkcmpw == null){
				dkcmpw = new DangKouCompModePopupWindow(this, null);
			}
			dkcmpw.showPopupWindow(getMenu(), compMode);
			break;
		case R.id.stallType:
			if(dktyw == null){
				dktyw = new DictionaryPopupWindow(this, null, "档口经营类型", "请选择档口经营类型", this);
			}
			dktyw.showPopupWindow(getMenu(), stallType);
			break;
		case R.id.stallProducts:
			if(dkptpw == null){
				dkptpw = new DangKouProductTypePopupWindow(this, null, this);
			}
			dkptpw.showPopupWindow(getMenu(), stallProducts);
			break;
		case R.id.isOpen:
			if(dkzt == null){
				dkzt = new DictionaryPopupWindow(this, null, "档口状态", "请选择档口状态", this);
			}
			dkzt.showPopupWindow(getMenu(), isOpen);
			break;
		case R.id.stallNoDate:
			// refreshTime runs before every show because the one date popup serves three fields.
			dcpw.refreshTime();
			dcpw.showPopupWindow(getMenu(), stallNoDate);
			break;
		case R.id.xkzOutdate:
			dcpw.refreshTime();
			dcpw.showPopupWindow(getMenu(), xkzOutdate);
			break;
		case R.id.sfzOutdate:
			dcpw.refreshTime();
			dcpw.showPopupWindow(getMenu(), sfzOutdate);
			break;
		}
	}
	
	/**
	 * Opens the in-app picture chooser limited to one image, and its result arrives under
	 * REQUEST_CHOOSE_MORE_IMAGE.
	 */
	private OnClickListener photo_album = new OnClickListener() {
		@Override
		public void onClick(View v) {
			chooseView.dismiss();
			Intent intent = new Intent(TornevelAddOrEditDangKouActivity.this, ChoosePictureActivity.class);
			intent.putExtra("max", 1);
			startActivityForResult(intent, REQUEST_CHOOSE_MORE_IMAGE);
		}
	};
	
	/**
	 * Creates an empty MediaStore image entry and asks the camera to write the photo into it. The
	 * URI is kept in uri for onActivityResult.
	 */
	private OnClickListener take_picture = new OnClickListener() {
		@Override
		public void onClick(View v) {
			ContentValues values = new ContentValues();
			uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,values);
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			startActivityForResult(intent, RESULT_CAPTURE_IMAGE);
			chooseView.dismiss();
		}
	};
	
	/**
	 * For a camera result, a successful capture is processed. Otherwise the empty MediaStore entry
	 * is deleted and uri cleared. For an album result, exactly one path is accepted, and a larger
	 * selection only shows a tip.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case RESULT_CAPTURE_IMAGE:
				if (resultCode == RESULT_OK && uri != null) {
					setImageView();
				} else if (uri != null) {
					getContentResolver().delete(uri, null, null);
					uri = null;
				}
				break;
			case REQUEST_CHOOSE_MORE_IMAGE:
				if (data != null) {
					ArrayList<String> list = data.getStringArrayListExtra("data");
					if (list != null && list.size() > 0) {
						if (list.size() <= 1) {
							setMoreImageView(list);
						} else {
							WinToast.toast(this, R.string.choose_picture_tips_2);
						}
					}
				}
				break;
		}
	}
	
	/**
	 * 没有裁剪
	 */
	private void setImageView(){
		LoadingDialog.showProgressDialog(this, "加载中");
		new Thread(new Runnable() {
			@Override
			public void run() {
				picPath = TornevelContext.getInstance().getFileSysDir("cache") + File.separator + MD5.getMD5String(uri.getPath()) + ".jpg";
				if (new File(picPath).exists()) {
				} else {
					// If compression fails, the dialog is closed and a failure message shown, and
					// no upload is attempted.
					if(!ImageUtils.zipImage(getContentResolver(), uri, picPath)){
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								LoadingDialog.dismissProgressDialog();
								WinToast.toast(TornevelAddOrEditDangKouActivity.this, R.string.load_pic_fail);
							}
						});
						return;
					}
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						LoadingDialog.dismissProgressDialog();
						ArrayList<String> lists = new ArrayList<String>();
						lists.add(picPath);
						upload(lists);
					}
				});
			}
		}).start();
	}
	
	/**
	 * Compresses each picked file that still exists into the cache, keyed by the MD5 of its path,
	 * and reuses cached copies. Files that are missing or fail to compress are skipped. If none
	 * remain, a failure message is shown instead of uploading.
	 */
	private void setMoreImageView(final ArrayList<String> lists){
		LoadingDialog.showProgressDialog(this, "加载中");
		new Thread(new Runnable() {
			@Override
			public void run() {
				cacheList.clear();
				for (int i=0;i<lists.size();i++) {
					File file = new File(lists.get(i));
					if (file.exists()) {
						picPath = TornevelContext.getInstance().getFileSysDir("cache") + File.separator + MD5.getMD5String(lists.get(i)) + ".jpg";
						if (new File(picPath).exists()) {
							cacheList.add(picPath);
						} else {
							if(ImageUtils.zipImage(file, picPath)){
								cacheList.add(picPath);
							}
						}
					}
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						LoadingDialog.dismissProgressDialog();
						if (cacheList.size() == 0) {
							WinToast.toast(TornevelAddOrEditDangKouActivity.this, R.string.load_pic_fail);
						} else {
							upload(cacheList);
						}
					}
				});
			}
		}).start();
	}

	@Override
	public void onShowView() {

	}

	@Override
	public void onDismissView() {

	}
}
