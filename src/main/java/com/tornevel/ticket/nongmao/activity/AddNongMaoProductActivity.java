/*
 * Builds a product entry form whose rows come from a field list fetched for the current product
 * type, then collects the row values into a map and submits them. init wires the tabs, save button
 * and fold icon, and registers one observer for every view-model response. A getTypeFieldList
 * response goes to parsingFieldString, which inflates one row per TypeField, prefills it from
 * proObj, and puts required rows in productFields and the rest in productFieldsOther. Save walks
 * both containers, reading each row's TypeField from its key tag and its value from the value
 * view's tag or text. ptypeId, proObj and the adapter's image list are shared by all callbacks,
 * and proObj must be set before the field list arrives for rows to be prefilled.
 */
package com.tornevel.ticket.nongmao.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.activity.CaptureActivity;
import com.tornevel.ticket.common.adapter.TornevelImageAdapter;
import com.tornevel.ticket.common.bean.BaseObserver;
import com.tornevel.ticket.common.bean.HttpDataResult;
import com.tornevel.ticket.common.bean.ImageInfo;
import com.tornevel.ticket.common.bean.PopupWindowRefreshUI;
import com.tornevel.ticket.common.dialog.DateTimePopupWindow;
import com.tornevel.ticket.common.dialog.PictureChoosePopupWindow;
import com.tornevel.ticket.common.dialog.ProductTypePopupWindow;
import com.tornevel.ticket.common.dialog.ProductUnitPopupWindow;
import com.tornevel.ticket.common.dialog.ValiddateUnitPopupWindow;
import com.tornevel.ticket.common.utils.BarCodeUtils;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.databinding.ActivityAddNongMaoProductBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.work.activity.CustomerManagerActivity;
import com.tornevel.ticket.work.bean.Customer;
import com.tornevel.ticket.work.bean.ProType;
import com.tornevel.ticket.work.bean.TypeField;
import com.tornevel.ticket.work.bean.ValiddateUnit;
import com.tornevel.ticket.work.model.AddOrEditProductViewModel;
import com.tornevel.ticket.work.utils.TicketUtils;
import com.tornevel.ticket.work.utils.ValiddateUnitUtils;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新增或编辑商品界面
 * 
 */
public class AddNongMaoProductActivity extends BaseActivity implements PopupWindowRefreshUI{
	
	/**
	 * Set in getContentView; every view lookup in this class goes through this binding.
	 */
	private ActivityAddNongMaoProductBinding activityAddOrEditProductBinding;
	private AddOrEditProductViewModel addOrEditProductViewModel;
    private TornevelImageAdapter adapter;
	private User user;
	private PictureChoosePopupWindow pictureChoosePopupWindow;
	private ProductTypePopupWindow ptpw;
	private ProductUnitPopupWindow pupw;
	private DateTimePopupWindow dtpw;
	private ValiddateUnitPopupWindow vpw;
	/**
	 * ptypeId is the product type whose field list builds the form; the two tabs switch it between
	 * "5." and "1.". procode, from the intent, prefills the procode row.
	 */
	private String ptypeId = "5.",procode;
	/**
	 * Passed only to addUserProduct; stays "0" unless the intent carries a non-empty extra.
	 */
	private String isSc = "0";
	/**
	 * parsingFieldString reads this to decide which rows are editable, and save reads it to choose
	 * add or update.
	 */
	private int oper_type = 1;//操作类型 1：添加 2：修改 3：查看
	/**
	 * Reused on every save and cleared first; keys are field English names plus "validdateUnit".
	 */
	HashMap<String,String> map = new HashMap<String,String>();
	/**
	 * Product JSON used to prefill rows. The observer sets it from a detail or code lookup and
	 * then requests the field list, so the rows are rebuilt after it is set.
	 */
	private JSONObject proObj;
	/**
	 * Reused buffer that is reset for each image row before the paths are joined.
	 */
	StringBuilder filePath = new StringBuilder();
	Gson gson = new Gson();
	
	@Override
	public View getContentView(View view) {
		activityAddOrEditProductBinding = ActivityAddNongMaoProductBinding.bind(view);
		return activityAddOrEditProductBinding.getRoot();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_nong_mao_product,1);
		
		// Scoped to this activity through ViewModelProvider, so the same view model and its live
		// data survive configuration changes.
		addOrEditProductViewModel = new ViewModelProvider(this).get(AddOrEditProductViewModel.class);
		user = TornevelContext.getInstance().getCurrentUser();
		
		// Only a non-empty extra overrides the default, so a missing or empty extra keeps "0".
		if(!TextUtils.isEmpty(getIntent().getStringExtra("isSc"))) {
			isSc = getIntent().getStringExtra("isSc");
		}
		procode = getIntent().getStringExtra("procode");
		ptypeId = getIntent().getStringExtra("productId");
		init();
	}
	
	private void init() {
		ptpw = new ProductTypePopupWindow(AddNongMaoProductActivity.this, AddNongMaoProductActivity.this);
		// The adapter gets 88 plus the pixel width of this string, measured with a default Paint;
		// the other arguments are passed as they stand.
		int size = (int) new Paint().measureText(getResources().getString(R.string.activity_add_or_edit_publish_10));
		adapter = new TornevelImageAdapter(this,88+size,5,3);
		
		// Selects type "5.". A click on the tab that is already selected does nothing, which
		// avoids a second field request that would rebuild the form.
		activityAddOrEditProductBinding.btnLeft.setOnClickListener(v->{
			if(!"5.".equals(ptypeId)){
				ptypeId = "5.";
				refreshTabUI();
				addOrEditProductViewModel.getTypeFieldList(ptypeId);
			}
		});
		
		// Same as the left tab, for type "1.".
		activityAddOrEditProductBinding.btnRight.setOnClickListener(v->{
			if(!"1.".equals(ptypeId)){
				ptypeId = "1.";
				refreshTabUI();
				addOrEditProductViewModel.getTypeFieldList(ptypeId);
			}
		});
		
		// A type -1 item sits last in the image list. Uploads are inserted before the last item so
		// it stays at the end, and save collects only type 1 items, so this item is never sent.
		ImageInfo info = new ImageInfo();
		info.setType(-1);
		adapter.getImageList().add(info);
		adapter.notifyDataSetChanged();
		
		setRightText(getResources().getString(R.string.save));
		setTitle(getResources().getString(R.string.activity_add_or_edit_product_3));
		// Matches the first field request below and the left tab's selected state.
		ptypeId = "5.";
		
		// The response reaches the observer's getTypeFieldList branch, which builds the rows.
		addOrEditProductViewModel.getTypeFieldList("5.");
		
		activityAddOrEditProductBinding.btnSave.setVisibility(View.VISIBLE);
		activityAddOrEditProductBinding.btnSave.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Cleared so values from an earlier save attempt are not sent again.
				map.clear();
				// Required rows live in this container, so the empty checks are done only in this
				// loop.
				int childViewCount = activityAddOrEditProductBinding.productFields.getChildCount();
				for (int i = 0; i < childViewCount; i++) {
					View view = activityAddOrEditProductBinding.productFields.getChildAt(i);
					// parsingFieldString stores each row's TypeField as the tag of its key view;
					// this is how save knows which field a row holds.
					TypeField tf = (TypeField) ((TextView)view.findViewById(R.id.key)).getTag();
					if("img".equals(tf.getFieldNameEn())) {
						// Joins the paths of type 1 items with commas and skips the trailing type
						// -1 item. For example, two uploaded paths a and b give "a,b".
						filePath.setLength(0);
						for(int k=0;k<adapter.getImageList().size();k++) {
							ImageInfo info = adapter.getImageList().get(k);
							if(info.getType() == 1) {
								if(TextUtils.isEmpty(filePath.toString())){
									filePath.append(info.getPath());
								}else{
									filePath.append(",").append(info.getPath());
								}
							}
						}
						// A required image row with no uploaded image stops the whole save with a
						// toast; otherwise the joined string goes into the map.
						if("1".equals(tf.getRequireField())&&TextUtils.isEmpty(filePath.toString())){
							WinToast.toast(context, tf.getFieldNameZh()+"不能为空");
							return;
						}else{
							map.put(tf.getFieldNameEn(), filePath.toString());
						}
					}else {
						TextView tv = (TextView)view.findViewById(R.id.value);
						
						if("1".equals(tf.getRequireField())&&TextUtils.isEmpty(tv.getText().toString())){
							tv.requestFocus();
							WinToast.toast(context, tf.getFieldNameZh()+"不能为空");
							return;
						}
						
						// The tag is preferred over the text. Rows such as supplier and containgmo
						// keep the code to send in the tag and show a label as text. An empty tag
						// falls back to the typed text.
						String value = (String) tv.getTag();
						if(TextUtils.isEmpty(value)) {
							value = tv.getText().toString();
						}
						// Empty values are left out of the map rather than sent as empty strings.
						if(!TextUtils.isEmpty(value)) {
							// The validity unit is sent from the unit view's tag, and only when
							// the validdate value itself is non-empty.
							if("validdate".equals(tf.getFieldNameEn())) {
								TextView tv2 = (TextView) view.findViewById(R.id.validdateUnit);
								if(tv2.getTag() != null) {
									map.put("validdateUnit", tv2.getTag().toString());
								}
							}
							map.put(tf.getFieldNameEn(), value);
						}
					}
				}
				// Only non-required rows are placed here, so nothing is checked. An image row here
				// is put in the map even when the joined string is empty.
				childViewCount = activityAddOrEditProductBinding.productFieldsOther.getChildCount();
				for (int i = 0; i < childViewCount; i++) {
					View view = activityAddOrEditProductBinding.productFieldsOther.getChildAt(i);
					TypeField tf = (TypeField) ((TextView)view.findViewById(R.id.key)).getTag();
					if("img".equals(tf.getFieldNameEn())) {
						filePath.setLength(0);
						for(int k=0;k<adapter.getImageList().size();k++) {
							ImageInfo info = adapter.getImageList().get(k);
							if(info.getType() == 1) {
								if(TextUtils.isEmpty(filePath.toString())){
									filePath.append(info.getPath());
								}else{
									filePath.append(",").append(info.getPath());
								}
							}
						}
						map.put(tf.getFieldNameEn(), filePath.toString());
					}else {
						TextView tv = (TextView)view.findViewById(R.id.value);
						
						String value = (String) tv.getTag();
						if(TextUtils.isEmpty(value)) {
							value = tv.getText().toString();
						}
						if(!TextUtils.isEmpty(value)) {
							if("validdate".equals(tf.getFieldNameEn())) {
								TextView tv2 = (TextView) view.findViewById(R.id.validdateUnit);
								if(tv2.getTag() != null) {
									map.put("validdateUnit", tv2.getTag().toString());
								}
							}
							map.put(tf.getFieldNameEn(), value);
						}
					}
				}
				
				// 1 adds with isSc and 2 updates; any other value sends nothing.
				if(oper_type == 1) {
					addOrEditProductViewModel.addUserProduct(user.getToken(), map,isSc);
				}else if(oper_type == 2) {
					addOrEditProductViewModel.updateUserProduct(user.getToken(), map);
				}
			}
		});

		// The icon's tag holds the fold state, so a tag must already be set on it. "1" shows the
		// optional rows and becomes "2"; any other value hides them and becomes "1".
		activityAddOrEditProductBinding.iconFold.setOnClickListener(v->{
			if("1".equals(v.getTag().toString())) {
				v.setTag("2");

				activityAddOrEditProductBinding.productFieldsOther.setVisibility(View.VISIBLE);
				activityAddOrEditProductBinding.iconFold.setImageResource(R.mipmap.icon_unfold);
			}else {
				v.setTag("1");

				activityAddOrEditProductBinding.productFieldsOther.setVisibility(View.GONE);
				activityAddOrEditProductBinding.iconFold.setImageResource(R.mipmap.icon_fold);
			}
		});
		
		// One observer handles every response and branches on methodName. Any exception, including
		// a JSON parse failure, is caught and printed, so a bad response leaves the form as it
		// was.
		addOrEditProductViewModel.getLiveData().observe(this, new BaseObserver(this){

			@Override
			public void onHttpChanged(String methodName, HttpDataResult httpDataResult){
				JSONObject jsonObject = (JSONObject)httpDataResult.getObj();
				try {
					// Each uploaded path is inserted before the last item so the type -1 item
					// stays last. For example, [p1, add] plus p2 gives [p1, p2, add]; an empty
					// list simply gets the path appended.
					if("uploadFile".equals(methodName)){
						JSONArray ja = jsonObject.getJSONArray("result");
						for(int i=0;i<ja.length();i++) {
							JSONObject jo = ja.getJSONObject(i);
							ImageInfo info = new ImageInfo();
							info.setType(1);
							info.setPath(jo.getString("filePath"));
							if(adapter.getImageList().size() == 0) {
								adapter.getImageList().add(info);
							}else {
								adapter.getImageList().add(adapter.getImageList().size()-1,info);
							}
						}
						adapter.notifyDataSetChanged();
					}else if("getProductDetail".equals(methodName)) {
						proObj = jsonObject.getJSONObject("result");
						ptypeId = proObj.getString("protype");
						addOrEditProductViewModel.getTypeFieldList(ptypeId);
					}else if("getTypeFieldList".equals(methodName)) {
						// A JSON null result leaves the current rows untouched.
						if(!jsonObject.isNull("result")) {
							String i = jsonObject.getString("result");
							parsingFieldString(i);
						}
					}else if("getProductFromCode".equals(methodName)) {
						JSONArray ja = jsonObject.getJSONArray("result");
						if(ja!=null&&ja.length()>0) {
							proObj = ja.getJSONObject(0);
							if(TextUtils.isEmpty(ptypeId)) {
								ptypeId = proObj.getString("protype");
							}
						}else {
							WinToast.toast(context, "无法查询到当前商品");
							ptypeId = "1.";
						}
						addOrEditProductViewModel.getTypeFieldList(ptypeId);
					}else if("getProductFromCode2".equals(methodName)) {
						JSONArray ja = jsonObject.getJSONArray("result");
						if(ja.length()>0) {
							proObj = ja.getJSONObject(0);
							if(TextUtils.isEmpty(ptypeId)) {
								ptypeId = proObj.getString("protype");
							}
							addOrEditProductViewModel.getTypeFieldList(ptypeId);
						}else {
							WinToast.toast(context, "没有查询到此条码,请手动录入商品信息");
						}
					}else if("addUserProduct".equals(methodName)||"updateUserProduct".equals(methodName)) {
						WinToast.toast(context, R.string.activity_add_or_edit_product_11);
						Intent intent = new Intent();
						setResult(222, intent);
						context.finish();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes match those started from this class and from the picture popup.
		switch (requestCode) {
			// The camera paths come from the popup that started the capture, so an empty or
			// missing list means nothing can be uploaded.
			case 1002://拍照
				if(resultCode == Activity.RESULT_OK) {
					List<String> paths = pictureChoosePopupWindow != null ? pictureChoosePopupWindow.getTakePictureFileList() : null;
					if(paths != null && paths.size() > 0) {
			        	addOrEditProductViewModel.uploadFile(user.getToken(), paths);
					}else {
						WinToast.toast(AddNongMaoProductActivity.this, "获取图片失败!");
					}
		        }
				break;
			// Uploads only when 1 to 9 pictures come back, matching the popup's limit of 9; more
			// gives a toast and nothing is uploaded.
			case 1003://相册
				if(data!=null) {
					ArrayList<String> picturePathList = data.getStringArrayListExtra("data");
					if(picturePathList != null && picturePathList.size() > 0) {
						if(picturePathList.size() <= 9){
							addOrEditProductViewModel.uploadFile(user.getToken(), picturePathList);
						}else{
							WinToast.toast(AddNongMaoProductActivity.this, R.string.choose_picture_tips);
						}
					}
				}
				break;
			case 10001://联系人
				if(data!=null) {
					Customer customer = (Customer) data.getSerializableExtra("data");
					if(customer!=null) {
						// The whole form is searched, so the row is found in either container. The
						// hashcode goes into the tag, which save sends, and the company name goes
						// into the text.
						View view = activityAddOrEditProductBinding.getRoot().findViewWithTag("gysHashcode");
						if(view != null) {
							TextView tv = (TextView)view.findViewById(R.id.value);
							tv.setTag(customer.getHashcode());
							tv.setText(customer.getCompName());
						}
					}
				}
				break;
			// Result of the import screen started from the proname row; code 222 is passed on to
			// this activity's caller and this screen closes.
			case 111:
				if(resultCode == 222) {
					Intent intent = new Intent();
					setResult(222, intent);
					context.finish();
				}
				break;
			// The scanned text must pass BarCodeUtils.isBarCode before it is looked up with
			// getProductFromCode2.
			case 99://扫码
				if(resultCode == Activity.RESULT_OK) {
					String result = data.getStringExtra("RESULT");
					if(!TextUtils.isEmpty(result)) {
						if(BarCodeUtils.isBarCode(result)) {
							//这里处理条码，并修改界面显示
							addOrEditProductViewModel.getProductFromCode2(result);
						}else {
							WinToast.toast(context, "当前条形码格式不正确!");
						}
					}else {
						WinToast.toast(context, "不支持当前一维码或二维码格式!");
					}
			    }else if (resultCode == Activity.RESULT_CANCELED) {
			    	WinToast.toast(context, "扫描取消");
			    }else {
			    	WinToast.toast(context, "扫描异常");
			    }
				break;
		}
	}
	
	@Override
	public void refreshViewUI(Object... objs) {
		if(objs != null && objs.length > 0) {
			for(Object obj:objs) {
				if(obj instanceof ProType) {
					// Each ProType argument sends its own field request; the last one decides
					// ptypeId.
					ptypeId = ((ProType) obj).getPtypeId();
					addOrEditProductViewModel.getTypeFieldList(ptypeId);
				}
			}
		}else {
			if(pictureChoosePopupWindow == null) {
				// Created once and reused; its limit of 9 matches the check in the album result.
				pictureChoosePopupWindow = new PictureChoosePopupWindow(AddNongMaoProductActivity.this);
				pictureChoosePopupWindow.setMAX_SIZE(9);//设置可选张数
			}
			pictureChoosePopupWindow.setTitle("选择图片");
			pictureChoosePopupWindow.showPopupWindow(getMenu());
		}
	}
	
	@SuppressWarnings("unchecked")
	private void parsingFieldString(String json) {
		TextView value = null;
		// The TypeToken keeps the generic list type for Gson, which builds an ArrayList for a List
		// target, so the cast holds.
		Type type = new TypeToken<List<TypeField>>() {}.getType();
		ArrayList<TypeField> fields = (ArrayList<TypeField>)gson.fromJson(json, type);
		// Both containers are cleared, so each field list replaces the whole form. The image
		// adapter is not cleared, so uploaded images survive a type switch.
		activityAddOrEditProductBinding.productFields.removeAllViews();
		activityAddOrEditProductBinding.productFieldsOther.removeAllViews();
		for(int i = 0;i < fields.size();i++) {
			TypeField tf = fields.get(i);
			View view;
			
			TextView key;
			TextView require;
			// Rows are matched by English field name first and by field type "date" last, so a
			// named field with type date still gets its own named layout.
			if("img".equals(tf.getFieldNameEn())) {
				view = LayoutInflater.from(context).inflate(R.layout.item_add_or_edit_product6,
						activityAddOrEditProductBinding.productFields, false);
				key = (TextView) view.findViewById(R.id.key);
				GridView imgList = (GridView)view.findViewById(R.id.value);
				require = (TextView) view.findViewById(R.id.require);
				// Every image row shares the single adapter, so they all show the same image list.
				imgList.setAdapter(adapter);
				try {
					if(proObj != null && !proObj.isNull("img")) {
						String str = proObj.getString("img");
						if(!TextUtils.isEmpty(str)) {
							String[] paths = str.split(",");
							for(String path:paths) {
								// Skips paths already listed, so rebuilding the form for the same
								// product does not add duplicates.
								if(hasImagePath(path)) {
									continue;
								}
								ImageInfo info = new ImageInfo();
								info.setType(1);
								info.setPath(path);
								if(adapter.getImageList().size() == 0) {
									adapter.getImageList().add(info);
								}else {
									adapter.getImageList().add(adapter.getImageList().size()-1,info);
								}
							}
							adapter.notifyDataSetChanged();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else if("protype".equals(tf.getFieldNameEn())) {
				view = LayoutInflater.from(context).inflate(R.layout.item_add_or_edit_product2,
						activityAddOrEditProductBinding.productFields, false);
				key = (TextView) view.findViewById(R.id.key);
				value = (TextView)view.findViewById(R.id.value);
				require = (TextView) view.findViewById(R.id.require);
				// The type picker opens only when adding.
				if(oper_type == 1) {//添加操作
					view.findViewById(R.id.arrow).setVisibility(View.VISIBLE);
					value.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							ptpw.showPopupWindow(getMenu());
						}
					});
				}
				TicketUtils.setProTypeName(context, value, ptypeId);
			}else if("validdate".equals(tf.getFieldNameEn())) {
				view = LayoutInflater.from(context).inflate(R.layout.item_add_or_edit_product4,
						activityAddOrEditProductBinding.productFields, false);
				key = (TextView) view.findViewById(R.id.key);
				value = (TextView)view.findViewById(R.id.value);
				require = (TextView) view.findViewById(R.id.require);
				// Accepts decimal numbers only.
				value.setInputType(InputType.TYPE_CLASS_NUMBER |InputType.TYPE_NUMBER_FLAG_DECIMAL);
				value.setHint("请输入"+tf.getFieldNameZh());
				TextView validdateUnit = (TextView) view.findViewById(R.id.validdateUnit);
				
				if(oper_type != 3) {//查看操作
					validdateUnit.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if(vpw == null) {
								vpw = new ValiddateUnitPopupWindow(context, null, null);
							}
							vpw.showPopupWindow(getMenu(), (TextView)v);
						}
					});
				}
				if(proObj != null) {
					try {
						if(!proObj.isNull("validdate")) {
							value.setText(proObj.getString("validdate"));
						}
						if(!proObj.isNull("validdateUnit")) {
							String vu = proObj.getString("validdateUnit");
							ValiddateUnit vy = new ValiddateUnit();
							vy.setValue(vu);
							// A stored unit replaces any earlier popup with one that has this unit
							// preselected. The tag keeps the unit value that save sends, and the
							// text shows the label from ValiddateUnitUtils.
							vpw = new ValiddateUnitPopupWindow(context, vy, null);
							vpw.refreshView();
							validdateUnit.setTag(vu);
							validdateUnit.setText(ValiddateUnitUtils.getKeyFromValue(vu));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else {
					validdateUnit.setTag(ValiddateUnitUtils.getValueFromKey(""));
					validdateUnit.setText(ValiddateUnitUtils.getKeyFromValue(""));
				}
			}else if("containgmo".equals(tf.getFieldNameEn())) {
				view = LayoutInflater.from(context).inflate(R.layout.item_add_or_edit_product5,
						activityAddOrEditProductBinding.productFields, false);
				key = (TextView) view.findViewById(R.id.key);
				value = (TextView)view.findViewById(R.id.value);
				require = (TextView) view.findViewById(R.id.require);
				ImageView check_yes = (ImageView) view.findViewById(R.id.check_yes);
				ImageView check_no = (ImageView) view.findViewById(R.id.check_no);
				
				if(oper_type != 3) {//查看操作
					// Copied into an effectively final local because value is reassigned for every
					// row and the listeners need this row's view.
					TextView finalValue = value;
					check_yes.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The tag holds "0" or "1" and must already be set. Clicking the
							// option that is already chosen changes nothing.
							if("0".equals(finalValue.getTag().toString())) {
								check_yes.setImageResource(R.mipmap.icon_radio_checked_1);
								check_no.setImageResource(R.mipmap.icon_radio_unchecked_1);
								finalValue.setTag("1");
							}
						}
					});
					check_no.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if("1".equals(finalValue.getTag().toString())) {
								check_yes.setImageResource(R.mipmap.icon_radio_unchecked_1);
								check_no.setImageResource(R.mipmap.icon_radio_checked_1);
								finalValue.setTag("0");
							}
						}
					});
				}
				if(proObj != null) {
					try {
						if(!proObj.isNull("containgmo")) {
							String mo = proObj.getString("containgmo");
							// Stored first as it came, then reduced to "1" or "0", so any value
							// other than "1" counts as no.
							value.setTag(mo);
							if("1".equals(mo)) {
								check_yes.setImageResource(R.mipmap.icon_radio_checked_1);
								check_no.setImageResource(R.mipmap.icon_radio_unchecked_1);
								value.setTag("1");
							}else {
								check_yes.setImageResource(R.mipmap.icon_radio_unchecked_1);
								check_no.setImageResource(R.mipmap.icon_radio_checked_1);
								value.setTag("0");
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}else if("gysHashcode".equals(tf.getFieldNameEn())){
				view = LayoutInflater.from(context).inflate(R.layout.item_add_or_edit_product2,
						activityAddOrEditProductBinding.productFields, false);
				key = (TextView) view.findViewById(R.id.key);
				value = (TextView)view.findViewById(R.id.value);
				require = (TextView) view.findViewById(R.id.require);
				value.setHint("请选择"+tf.getFieldNameZh());
				// This tag lets the supplier result in onActivityResult find the row with
				// findViewWithTag.
				view.setTag("gysHashcode");
				if(oper_type != 3) {//查看操作
					view.findViewById(R.id.arrow).setVisibility(View.VISIBLE);
					value.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context,CustomerManagerActivity.class);
							intent.putExtra("type", 1);
							intent.putExtra("isEdit", false);
							// The picked customer comes back under request code 10001.
							startActivityForResult(intent,10001);
						}
					});
				}
				if(proObj != null) {
					try {
						if(!proObj.isNull("gysHashcode")) {
							value.setTag(proObj.getString("gysHashcode"));
						}
						if(!proObj.isNull("gysName")) {
							value.setText(proObj.getString("gysName"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}else if("date".equals(tf.getFieldType())) {
				view = LayoutInflater.from(context).inflate(R.layout.item_add_or_edit_product2,
						activityAddOrEditProductBinding.productFields, false);
				key = (TextView) view.findViewById(R.id.key);
				value = (TextView)view.findViewById(R.id.value);
				require = (TextView) view.findViewById(R.id.require);
				value.setHint("请选择"+tf.getFieldNameZh());
				if(oper_type != 3) {//查看操作
					view.findViewById(R.id.arrow).setVisibility(View.VISIBLE);
				}
				value.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(dtpw == null) {
							dtpw = new DateTimePopupWindow(context, null, null, true);
							dtpw.setDateTimeFormat(new SimpleDateFormat("yyyyMMdd"));
						}
						dtpw.showPopupWindow(getMenu(), (TextView)v);
					}
				});
				
				try {
					if(proObj != null && !proObj.isNull(tf.getFieldNameEn())) {
						value.setText(proObj.getString(tf.getFieldNameEn()));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else if("proUnit".equals(tf.getFieldNameEn())) {
				view = LayoutInflater.from(context).inflate(R.layout.item_add_or_edit_product2,
						activityAddOrEditProductBinding.productFields, false);
				key = (TextView) view.findViewById(R.id.key);
				value = (TextView)view.findViewById(R.id.value);
				require = (TextView) view.findViewById(R.id.require);
				value.setHint("请选择"+tf.getFieldNameZh());
				if(oper_type != 3) {//查看操作
					view.findViewById(R.id.arrow).setVisibility(View.VISIBLE);
				}
				// Like the date picker, one unit popup is created lazily and reused for every
				// click, writing into the clicked view.
				value.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(pupw == null) {
							pupw = new ProductUnitPopupWindow(context, null, null);
						}
						pupw.showPopupWindow(getMenu(), (TextView)v);
					}
				});

				try {
					if(proObj != null && !proObj.isNull(tf.getFieldNameEn())) {
						value.setText(proObj.getString(tf.getFieldNameEn()));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else if("procode".equals(tf.getFieldNameEn())) {
				view = LayoutInflater.from(context).inflate(R.layout.item_add_or_edit_product3,
						activityAddOrEditProductBinding.productFields, false);
				key = (TextView) view.findViewById(R.id.key);
				value = (TextView)view.findViewById(R.id.value);
				require = (TextView) view.findViewById(R.id.require);
				// Search and scan show only when adding a type other than "5."; in other modes the
				// code cannot be edited.
				if(oper_type == 1) {//添加操作
					if("5.".equals(ptypeId)) {
						view.findViewById(R.id.btn_search).setVisibility(View.GONE);
						view.findViewById(R.id.btn_scan).setVisibility(View.GONE);
					}else {
						view.findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								TextView tv = (TextView) (((View)v.getParent()).findViewById(R.id.value));
								if(!TextUtils.isEmpty(tv.getText().toString())) {
									addOrEditProductViewModel.getProductFromCode2(tv.getText().toString());
								}else {
									WinToast.toast(context, "商品条码不能为空");
								}
							}
						});
						view.findViewById(R.id.btn_scan).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(context, CaptureActivity.class);
								startActivityForResult(intent,99);
							}
						});
					}
				}else{
					value.setEnabled(false);
					view.findViewById(R.id.btn_search).setVisibility(View.GONE);
					view.findViewById(R.id.btn_scan).setVisibility(View.GONE);
				}
				// The procode extra is written first, so a procode stored in proObj replaces it.
				if(!TextUtils.isEmpty(procode)) {
					TextView tv = (TextView) view.findViewById(R.id.value);
					tv.setText(procode);
				}
				value.setHint("请输入"+tf.getFieldNameZh());
				try {
					if(proObj != null && !proObj.isNull(tf.getFieldNameEn())) {
						value.setText(proObj.getString(tf.getFieldNameEn()));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else if("proname".equals(tf.getFieldNameEn())) {
				view = LayoutInflater.from(context).inflate(R.layout.item_add_or_edit_nongmao_product,
						activityAddOrEditProductBinding.productFields, false);
				key = (TextView) view.findViewById(R.id.key);
				value = (TextView)view.findViewById(R.id.value);
				require = (TextView) view.findViewById(R.id.require);
				// Import is offered only when adding a type "5." product.
				if(oper_type == 1) {//添加操作
					if("5.".equals(ptypeId)) {
						view.findViewById(R.id.btn_import).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(context, ImportProductActivity.class);
								startActivityForResult(intent,111);
							}
						});
					}else {
						view.findViewById(R.id.btn_import).setVisibility(View.GONE);
					}
				}else{
					view.findViewById(R.id.btn_import).setVisibility(View.GONE);
				}
				value.setHint("请输入"+tf.getFieldNameZh());
				try {
					if(proObj != null && !proObj.isNull(tf.getFieldNameEn())) {
						value.setText(proObj.getString(tf.getFieldNameEn()));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else {
				view = LayoutInflater.from(context).inflate(R.layout.item_add_or_edit_product,
						activityAddOrEditProductBinding.productFields, false);
				key = (TextView) view.findViewById(R.id.key);
				require = (TextView) view.findViewById(R.id.require);
				value = (TextView)view.findViewById(R.id.value);
				value.setHint("请输入"+tf.getFieldNameZh());
				try {
					if(proObj != null && !proObj.isNull(tf.getFieldNameEn())) {
						value.setText(proObj.getString(tf.getFieldNameEn()));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			// When adding, pentityname is filled with the user's entity name for type "10." or for
			// company mode "1001" or "1002".
			if(oper_type == 1) {//添加操作
				if("10.".equals(ptypeId)&&"pentityname".equals(tf.getFieldNameEn())) {
					value.setText(user.getEntityName());
				}
				
				if("1001".equals(user.getCompMode())&&"pentityname".equals(tf.getFieldNameEn())
					||"1002".equals(user.getCompMode())&&"pentityname".equals(tf.getFieldNameEn())) {
					value.setText(user.getEntityName());
				}
			}
			if("prono".equals(tf.getFieldNameEn())) {
				value.setHint("企业对经营商品的内部编码");
			}
			// Any field whose name starts with "price" accepts signed decimals.
			if(tf.getFieldNameEn().startsWith("price")) {
				value.setInputType(InputType.TYPE_CLASS_NUMBER |InputType.TYPE_NUMBER_FLAG_DECIMAL |InputType.TYPE_NUMBER_FLAG_SIGNED);
			}
			// Save reads this tag back to map each row to its field.
			key.setTag(tf);
			key.setText(tf.getFieldNameZh());

			// Required rows go into the always-visible container and optional ones into the
			// foldable container. Save depends on this split.
			if("1".equals(tf.getRequireField())) {
				require.setVisibility(View.VISIBLE);
				activityAddOrEditProductBinding.productFields.addView(view);
			}else {
				require.setVisibility(View.INVISIBLE);
				activityAddOrEditProductBinding.productFieldsOther.addView(view);
			}
		}
	}
	
	/**
	 * Compares only type 1 items, so the trailing type -1 item never matches.
	 */
	private boolean hasImagePath(String path) {
		for(int k=0;k<adapter.getImageList().size();k++) {
			ImageInfo info = adapter.getImageList().get(k);
			if(info.getType() == 1 && path.equals(info.getPath())) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Highlights the left tab's text and underline for type "5." and the right tab's for any other
	 * type.
	 */
	private void refreshTabUI(){
		if("5.".equals(ptypeId)){
			activityAddOrEditProductBinding.leftMsg.setTextColor(getResources().getColor(R.color.system_text_color));
			activityAddOrEditProductBinding.leftLine.setBackgroundResource(R.drawable.shape_line_1);
			activityAddOrEditProductBinding.rightMsg.setTextColor(getResources().getColor(R.color.system_bg_color_3));
			activityAddOrEditProductBinding.rightLine.setBackground(null);
		}else{
			activityAddOrEditProductBinding.leftMsg.setTextColor(getResources().getColor(R.color.system_bg_color_3));
			activityAddOrEditProductBinding.leftLine.setBackground(null);
			activityAddOrEditProductBinding.rightMsg.setTextColor(getResources().getColor(R.color.system_text_color));
			activityAddOrEditProductBinding.rightLine.setBackgroundResource(R.drawable.shape_line_1);
		}
	}
}
