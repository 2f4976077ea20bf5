/*
 * Builds a product add or edit form whose rows are generated from a field list fetched for a
 * product type, prefills the rows from a product record, and submits the collected values together
 * with image paths. onCreate reads the launch extras and wires the Save handler. init then picks
 * the product type and calls refreshProductUI, which fetches the field definitions and passes them
 * to parsingFieldString to rebuild product_fields. Saving walks those rows into map, may fetch
 * certificate data first, and then goes through checkBeforeSave, upload and takeHttp. proObj, map,
 * filePath and the image adapter are state shared by these asynchronous callbacks, and popups and
 * child activities report back through refreshViewUI and onActivityResult.
 */
package com.tornevel.ticket.work.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.work.bean.ValiddateUnit;
import com.tornevel.ticket.common.adapter.TornevelImageAdapter;
import com.tornevel.ticket.common.config.Preferences;
import com.tornevel.ticket.common.dialog.DateChoosePopupWindow;
import com.tornevel.ticket.common.dialog.LoadingDialog;
import com.tornevel.ticket.common.dialog.PictureChoosePopupWindow;
import com.tornevel.ticket.common.dialog.ProductTypePopupWindow;
import com.tornevel.ticket.common.dialog.ProductUnitPopupWindow;
import com.tornevel.ticket.common.dialog.ValiddateUnitPopupWindow;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.common.bean.ImageInfo;
import com.tornevel.ticket.common.model.PopupWindowRefreshUI;
import com.tornevel.ticket.common.utils.ImageUtils;
import com.tornevel.ticket.common.utils.MD5;
import com.tornevel.ticket.common.utils.StringUtils;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.thirdparty.lib.chooseview.ChoosePictureActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.work.bean.Customer;
import com.tornevel.ticket.work.bean.ProType;
import com.tornevel.ticket.work.bean.TypeField;
import com.tornevel.ticket.work.utils.TicketUtils;
import com.tornevel.ticket.work.utils.ValiddateUnitUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;

public class TornevelAddOrEditProductActivity extends TornevelBaseActivity implements OnClickListener, PopupWindowRefreshUI {

	/**
	 * Product-type picker created in init; a chosen ProType comes back through refreshViewUI,
	 * which rebuilds the whole form for that type.
	 */
	private ProductTypePopupWindow ptpw;
	/**
	 * One date picker shared by every "date" row; the clicked row's TextView is passed on each
	 * show, so the picker writes into that row.
	 */
	private DateChoosePopupWindow dcpw;
	/**
	 * Unit picker for the proUnit row, given this activity as its refresh callback.
	 */
	private ProductUnitPopupWindow pupw;
	/**
	 * Created lazily on the first click of a validdate unit, or recreated during prefill so that
	 * it starts from the product's stored unit.
	 */
	private ValiddateUnitPopupWindow vpw;
	/**
	 * Holds the generated field rows; saving and the certificate button scan its children and
	 * identify each row by the TypeField tag on its key view.
	 */
	private LinearLayout product_fields;
	/**
	 * Set from the "isAdd" extra; it chooses the add or update request, the title, the barcode row
	 * layout and the entity-name prefill.
	 */
	private boolean isAdd = false;
	private User user;
	/**
	 * In edit mode this is the product to load; in add mode, if present, it is a barcode that is
	 * looked up to prefill the form.
	 */
	private String procode;
	/**
	 * Product record used to prefill rows; it is set by the detail load, the barcode lookup or the
	 * search button, and stays null for a blank add.
	 */
	private JSONObject proObj;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the camera output uri so that a capture result arriving after the activity was
		// recreated can still find its image.
		if (savedInstanceState != null) {
			uri = savedInstanceState.getParcelable("uri");
		}
		setContentView(R.layout.activity_add_or_edit_product_tornevel, true);
		user = TornevelContext.getInstance().getCurrentUser();
		isSc = getIntent().getStringExtra("isSc");
		// A missing or empty extra is treated as "0"; isSc is only sent with add requests.
		if(TextUtils.isEmpty(isSc)){
			isSc = "0";
		}
		procode = getIntent().getStringExtra("procode");
		// When this extra is set, the form is built for that type and the type row is not
		// clickable.
		productTypeId = getIntent().getStringExtra("productId");
		isAdd = getIntent().getBooleanExtra("isAdd", false);
		dcpw = new DateChoosePopupWindow(this);
		pupw = new ProductUnitPopupWindow(this, this);
		setRightTextClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				int count = product_fields.getChildCount();
				// Cleared on every attempt so that values from an earlier failed save or an
				// earlier product type are not sent again; img and speicalJson are added back
				// later in the flow.
				map.clear();
				String ptype = "";
				String barCode = "";
				for (int i = 0; i < count; i++) {
					View view = product_fields.getChildAt(i);
					TextView key = view.findViewById(R.id.key);
					if (key.getTag() != null) {
						TypeField f = (TypeField) key.getTag();
						TextView tv = (TextView) view.findViewById(R.id.value);
						// Validation stops at the first required row whose text is empty, focuses
						// it and shows a toast, and nothing is sent.
						if ("1".equals(f.getRequireField()) && TextUtils.isEmpty(tv.getText().toString())) {
							tv.requestFocus();
							WinToast.toast(TornevelAddOrEditProductActivity.this, f.getFieldNameZh() + "不能为空");
							return;
						}
						// a tag holds the selected code; otherwise the typed text is the value
						String value = (String) tv.getTag();
						// For example, a unit row filled by the picker sends its tag, while a
						// plain text row with no tag sends what was typed.
						if(TextUtils.isEmpty(value)){
							value = tv.getText().toString();
						}
						// Empty values are left out of map entirely, so the request carries no key
						// for those fields.
						if (!TextUtils.isEmpty(value)) {
							if("protype".equals(f.getFieldNameEn())){
								ptype = value;
							}
							if("procode".equals(f.getFieldNameEn())){
								barCode = value;
							}
							// The unit is sent only when a validity value is present, and it is
							// the code kept in the unit view's tag, not its display text.
							if("validdate".equals(f.getFieldNameEn())){
								TextView validdateUnitTv = view.findViewById(R.id.validdateUnit);
								if(validdateUnitTv.getTag() != null){
									map.put("validdateUnit", validdateUnitTv.getTag().toString());
								}
							}
							// Keyed by the field's English name; for example, typing A01 into the
							// prono row gives map entry prono=A01.
							map.put(f.getFieldNameEn(), value);
						}
					}
				}
				// Special product types need a barcode and a successful certificate lookup before
				// saving; the lookup result string is stored under "speicalJson" as spelled here,
				// and an error status stops the save with the server's message.
				if(StringUtils.isSpecialProductType(ptype)){
					if(TextUtils.isEmpty(barCode)){
						WinToast.toast(TornevelAddOrEditProductActivity.this, "特殊食品必须填写条码");
						return;
					}
					LoadingDialog.showProgressDialog(TornevelAddOrEditProductActivity.this);
					HttpManager.WorkHttp().getSpecialCerList(user.getToken(), user.getHashcode(), barCode, new ResultCallback(TornevelAddOrEditProductActivity.this){

						@Override
						public void onSuccess(JSONObject jsonObject) {
							LoadingDialog.dismissProgressDialog();
							if (jsonObject != null) {
								try {
									if (jsonObject.getString("status").equals("0")) {
										map.put("speicalJson", jsonObject.getString("result"));
										checkBeforeSave();
									} else {
										WinToast.toast(TornevelAddOrEditProductActivity.this, jsonObject.getString("errorMsg"));
									}
								} catch (Exception e) {
									WinToast.toast(TornevelAddOrEditProductActivity.this, R.string.system_reponse_data_error);
								}
							} else {
								WinToast.toast(TornevelAddOrEditProductActivity.this, R.string.system_reponse_null);
							}
						}

						@Override
						public void onCancelled(CancelledException e) {

						}

						@Override
						public void onFinished() {
						}
					});
				}else{
				// Other types go straight to image handling and submission.
				checkBeforeSave();
				}
			}
		});
		// Runs after the Save listener is attached; it builds the views and starts the first
		// network load.
		init();
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Pairs with the restore in onCreate.
		outState.putParcelable("uri", uri);
	}
	
	/**
	 * Splits the adapter's images: type 0 entries are local files still to be uploaded, type 1
	 * entries are server paths joined into filePath with commas, and the type -1 placeholder is
	 * ignored. If any local files exist, upload appends their server paths and then calls
	 * takeHttp; otherwise takeHttp runs at once. For example, remote a.jpg and b.jpg plus one
	 * local photo give "a.jpg,b.jpg" before the upload appends ",<new path>".
	 */
	private void checkBeforeSave(){
		// Reset so that repeated save attempts do not keep appending the same paths.
		filePath.setLength(0);
		ArrayList<String> list = new ArrayList<String>();
		for (ImageInfo info : adapter.getImageList()) {
			if (info.getType() == 0) {
				list.add(info.getPath());
			} else if (info.getType() == 1) {
				if (TextUtils.isEmpty(filePath.toString())) {
					filePath.append(info.getPath());
				} else {
					filePath.append(",").append(info.getPath());
				}
			}
		}
		if (list.size() > 0) {
			upload(list);
		} else {
			takeHttp();
		}	
	}

	/**
	 * Adds the joined image paths under "img", which may be an empty string, and sends an add
	 * request (with isSc) or an update request; editDetail handles the reply and dismisses the
	 * progress dialog.
	 */
	private void takeHttp() {
		map.put("img", filePath.toString());
		LoadingDialog.showProgressDialog(TornevelAddOrEditProductActivity.this);
		if (isAdd) {
			HttpManager.WorkHttp().addUserProduct(user.getToken(), map,isSc, editDetail);
		} else {
			HttpManager.WorkHttp().updateUserProduct(user.getToken(), map, editDetail);
		}
	}

	private void init() {
		product_fields = (LinearLayout) findView(R.id.product_fields);
		gridview = (GridView) findView(R.id.gridview);
		ptpw = new ProductTypePopupWindow(this, this);

		// The list is seeded with a type -1 placeholder that stays last: inserts use size()-1 to
		// keep it at the end, and the image prefill tests size()==1 to mean that no image has been
		// added yet.
		adapter = new TornevelImageAdapter(this, 40, 5, 3);
		ImageInfo info = new ImageInfo();
		info.setType(-1);
		adapter.getImageList().add(info);
		gridview.setAdapter(adapter);
		setRightText(this.getResources().getString(R.string.save));
		// Edit mode loads the product's details and builds the form for the product type stored in
		// that record.
		if (!isAdd) {
			setTitle(this.getResources().getString(R.string.activity_add_or_edit_product_2));
			LoadingDialog.showProgressDialog(this);
			HttpManager.WorkHttp().getProductDetail(user.getToken(), procode, new ResultCallback(TornevelAddOrEditProductActivity.this) {

				@Override
				public void onSuccess(JSONObject jsonObject) {
					LoadingDialog.dismissProgressDialog();
					if (jsonObject != null) {
						try {
							if (jsonObject.getString("status").equals("0")) {
								proObj = jsonObject.getJSONObject("result");
								refreshProductUI(proObj.getString("protype"));
							} else {
								WinToast.toast(TornevelAddOrEditProductActivity.this, jsonObject.getString("errorMsg"));
							}
						} catch (Exception e) {
							WinToast.toast(TornevelAddOrEditProductActivity.this, R.string.system_reponse_data_error);
						}
					} else {
						WinToast.toast(TornevelAddOrEditProductActivity.this, R.string.system_reponse_null);
					}
				}

				@Override
				public void onCancelled(CancelledException e) {
				}

				@Override
				public void onFinished() {
				}
			});
		} else {
			setTitle(this.getResources().getString(R.string.activity_add_or_edit_product_3));
			// Add mode without a barcode uses the type from the extra; if there is none, two
			// company-mode codes select "5." and every other mode selects "1.".
			if (TextUtils.isEmpty(procode)) {
				if (TextUtils.isEmpty(productTypeId)) {
					if("4001".equals(user.getCompMode()) || "4002".equals(user.getCompMode())){
						refreshProductUI("5.");
					}else{
						refreshProductUI("1.");
					}
				} else {
					refreshProductUI(productTypeId);
				}
			} else {
				LoadingDialog.showProgressDialog(this);
				// Add mode with a barcode looks up the product. The first match becomes proObj,
				// and the form type comes from the extra if one was given, otherwise from the
				// match. No match or an error status falls back to type "1." with proObj still
				// null.
				HttpManager.WorkHttp().getProductFromCode(procode, new ResultCallback(this) {

					@Override
					public void onSuccess(JSONObject jsonObject) {
						LoadingDialog.dismissProgressDialog();
						if (jsonObject != null) {
							try {
								if (jsonObject.getString("status").equals("0")) {
									JSONArray result = jsonObject.getJSONArray("result");
									if (result != null && result.length() > 0) {
										proObj = result.getJSONObject(0);
										if (TextUtils.isEmpty(productTypeId)) {
											refreshProductUI(proObj.getString("protype"));
										} else {
											refreshProductUI(productTypeId);
										}
									} else {
										WinToast.toast(TornevelAddOrEditProductActivity.this, "无法查询到当前商品");
										refreshProductUI("1.");
									}
								} else {
									refreshProductUI("1.");
									WinToast.toast(TornevelAddOrEditProductActivity.this, jsonObject.getString("errorMsg"));
								}
							} catch (Exception e) {
								WinToast.toast(TornevelAddOrEditProductActivity.this, R.string.system_reponse_data_error);
							}
						} else {
							WinToast.toast(TornevelAddOrEditProductActivity.this, R.string.system_reponse_null);
						}
					}

					@Override
					public void onCancelled(CancelledException e) {
					}

					@Override
					public void onFinished() {
					}
				});
			}
		}
	}

	/**
	 * Fetches the field definitions for one product type and caches the raw JSON in Preferences
	 * under "ptypeId_" plus the type id. A null result leaves the current rows unchanged, while a
	 * usable result replaces them through parsingFieldString.
	 */
	private void refreshProductUI(final String ptypeId) {
		LoadingDialog.showProgressDialog(this);
		HttpManager.WorkHttp().getTypeFieldList(ptypeId, new ResultCallback(TornevelAddOrEditProductActivity.this) {

			@Override
			public void onSuccess(JSONObject jsonObject) {
				LoadingDialog.dismissProgressDialog();
				if (jsonObject != null) {
					try {

						if (jsonObject.getString("status").equals("0")) {
							if (!jsonObject.isNull("result")) {
								String fields = jsonObject.getString("result");
								Preferences.saveString("ptypeId_" + ptypeId, fields);
								parsingFieldString(fields, ptypeId);
							}
						} else {
							WinToast.toast(TornevelAddOrEditProductActivity.this, jsonObject.getString("errorMsg"));
						}
					} catch (Exception e) {
						WinToast.toast(TornevelAddOrEditProductActivity.this, R.string.system_reponse_data_error);
					}
				} else {
					WinToast.toast(TornevelAddOrEditProductActivity.this, R.string.system_reponse_null);
				}
			}

			@Override
			public void onCancelled(CancelledException e) {
			}

			@Override
			public void onFinished() {
			}
		});
	}

	/**
	 * Only a JSON array is processed; anything else leaves the existing rows in place. Otherwise
	 * every row is removed and one is inflated per field in server order. The "img" field adds no
	 * row and instead seeds the image grid from proObj. Each added row gets its TypeField on the
	 * key view, and special types get a certificate footer at the end.
	 */
	private void parsingFieldString(String jsonString, final String ptypeId) {
		Gson gson = new Gson();
		JsonParser parser = new JsonParser();
		JsonElement element = parser.parse(jsonString);
		if (element.isJsonArray()) {
			JsonArray arry = element.getAsJsonArray();
			View view = null;
			Iterator<JsonElement> it = arry.iterator();
			product_fields.removeAllViews();
			while (it.hasNext()) {
				JsonElement e = it.next();
				TypeField f = gson.fromJson(e, TypeField.class);
				if("img".equals(f.getFieldNameEn())){
					try {
						if(proObj != null && !proObj.isNull("img")){
							String img = proObj.getString("img");
							// The size check lets stored images load only once, so rebuilding the
							// form after a type change does not duplicate them; for example,
							// "x.jpg,y.jpg" gives the list [x, y, placeholder].
							if(!TextUtils.isEmpty(img) && adapter.getImageList().size() == 1){
								String[] imgs = img.split(",");
								for (String imgPath : imgs) {
									ImageInfo imageInfo = new ImageInfo();
									imageInfo.setType(1);
									imageInfo.setPath(imgPath);
									if (adapter.getImageList().size() == 0) {
										adapter.getImageList().add(imageInfo);
									} else {
										adapter.getImageList().add(adapter.getImageList().size() - 1, imageInfo);
									}
								}
								adapter.notifyDataSetChanged();
							}
						}
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					continue;
				}
				TextView key;
				TextView value;
				// Product type row: tapping it opens the type picker only when no type was fixed
				// by the launch extra, and the value shows the name of the current type.
				if("protype".equals(f.getFieldNameEn())){
					view = LayoutInflater.from(this).inflate(R.layout.item_add_or_edit_product2, product_fields, false);
					key = view.findViewById(R.id.key);
					value = view.findViewById(R.id.value);
					if(TextUtils.isEmpty(productTypeId)){
						value.setOnClickListener(new OnClickListener() {
	
							@Override
							public void onClick(View v) {
								ptpw.showPopupWindow(getMenu());
							}
						});
					}
					TicketUtils.setProTypeName(this, value, ptypeId);
				}else if("validdate".equals(f.getFieldNameEn())){
					view = LayoutInflater.from(this).inflate(R.layout.item_add_or_edit_product4, product_fields, false);
					key = view.findViewById(R.id.key);
					value = view.findViewById(R.id.value);
					value.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
					value.setHint("请输入" + f.getFieldNameZh());
					
					TextView validdateUnitTv = view.findViewById(R.id.validdateUnit);
					validdateUnitTv.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if(vpw == null){
								vpw = new ValiddateUnitPopupWindow(TornevelAddOrEditProductActivity.this, null, TornevelAddOrEditProductActivity.this);
							}
							vpw.showPopupWindow(getMenu(), (TextView)v);
						}
					});
					if(proObj != null){
						try {
							if(!proObj.isNull("validdate")){
								value.setText(proObj.getString("validdate"));
							}
							if(!proObj.isNull("validdateUnit")){
								String validdateUnit = proObj.getString("validdateUnit");
								ValiddateUnit addValidateObj = new ValiddateUnit();
								addValidateObj.setValue(validdateUnit);
								// Recreated so that the popup is bound to this row and has the
								// stored unit preselected.
								vpw = new ValiddateUnitPopupWindow(TornevelAddOrEditProductActivity.this, addValidateObj, TornevelAddOrEditProductActivity.this);
								vpw.setShowView(validdateUnitTv);
								validdateUnitTv.setTag(validdateUnit);
								validdateUnitTv.setText(ValiddateUnitUtils.getKeyFromValue(validdateUnit));
							}
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
					}else{
						// Without a product record, the unit tag and text come from
						// ValiddateUnitUtils' lookups instead.
						validdateUnitTv.setTag(ValiddateUnitUtils.getValueFromKey(""));
						validdateUnitTv.setText(ValiddateUnitUtils.getKeyFromValue(""));
					}
				}else if("containgmo".equals(f.getFieldNameEn())){
					view = LayoutInflater.from(this).inflate(R.layout.item_add_or_edit_product5, product_fields, false);
					key = view.findViewById(R.id.key);
					value = view.findViewById(R.id.value);
					RadioButton check_yes = (RadioButton) view.findViewById(R.id.check_yes);
					RadioButton check_no = (RadioButton) view.findViewById(R.id.check_no);
					// The two radio buttons behave as a single choice, each unchecking the other,
					// and the chosen "1" or "0" is kept in the value tag, which saving prefers
					// over the text.
					check_yes.setOnCheckedChangeListener(new OnCheckedChangeListener() {
						
						@Override
						public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
							if(isChecked){
								check_no.setChecked(false);
								value.setTag("1");
							}
						}
					});
					check_no.setOnCheckedChangeListener(new OnCheckedChangeListener() {
						
						@Override
						public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
							if(isChecked){
								check_yes.setChecked(false);
								value.setTag("0");
							}
						}
					});
					if(proObj != null){
						try {
							if(!proObj.isNull("containgmo")){
								String containgmo = proObj.getString("containgmo");
								value.setTag(containgmo);
								// Any stored value other than "1" checks the second button, while
								// the tag keeps the stored value unchanged.
								if("1".equals(containgmo)){
									check_yes.setChecked(true);
									check_no.setChecked(false);
								}else{
									check_yes.setChecked(false);
									check_no.setChecked(true);
								}
							}
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
					}
				}else if("gysHashcode".equals(f.getFieldNameEn())){
					view = LayoutInflater.from(this).inflate(R.layout.item_add_or_edit_product2, product_fields, false);
					key = view.findViewById(R.id.key);
					value = view.findViewById(R.id.value);
					value.setHint("请选择" + f.getFieldNameZh());
					// This view tag lets onActivityResult find the row again with findViewWithTag
					// after a customer is picked.
					view.setTag("gysHashcode");
					value.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(TornevelAddOrEditProductActivity.this, TornevelCustomerManagerActivity.class);
							intent.putExtra("type", 1);
							intent.putExtra("isEdit", false);
							// The picked customer returns under CODE_ADD_CUSTOMER; its hashcode
							// goes into the value tag and its company name into the text.
							startActivityForResult(intent, CODE_ADD_CUSTOMER);
						}
					});
					if(proObj != null){
						try {
							if(!proObj.isNull("gysHashcode")){
								value.setTag(proObj.getString("gysHashcode"));
							}
							if(!proObj.isNull("gysName")){
								value.setText(proObj.getString("gysName"));
							}
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
					}
				}else{
					// Fields of type "date" open the shared date picker for this row.
					if("date".equals(f.getFieldType())){
						view = LayoutInflater.from(this).inflate(R.layout.item_add_or_edit_product2, product_fields, false);
						key = view.findViewById(R.id.key);
						value = view.findViewById(R.id.value);
						value.setHint("请选择" + f.getFieldNameZh());
						value.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								dcpw.showPopupWindow(getMenu(), (TextView)v);
							}
						});
					}else if("proUnit".equals(f.getFieldNameEn())){
						view = LayoutInflater.from(this).inflate(R.layout.item_add_or_edit_product2, product_fields, false);
						key = view.findViewById(R.id.key);
						value = view.findViewById(R.id.value);
						value.setHint("请选择" + f.getFieldNameZh());
						value.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								pupw.showPopupWindow(getMenu(), (TextView)v);
							}
						});
					}else{
						if ("procode".equals(f.getFieldNameEn())) {
							if(isAdd){
								// Under product type "10." the barcode row is skipped entirely,
								// because continue bypasses the key setup and addView.
								if("10.".equals(ptypeId)){
									continue;
								}
								view = LayoutInflater.from(this).inflate(R.layout.item_add_or_edit_product3, product_fields, false);
								view.findViewById(R.id.search_btn).setVisibility(View.VISIBLE);
								// the own version's lookup and scan buttons of the shared row
								view.findViewById(R.id.btn_search).setVisibility(View.GONE);
								view.findViewById(R.id.btn_scan).setVisibility(View.GONE);
								// Looks up the typed barcode; on a match it replaces proObj and
								// rebuilds the form for that product's type, which prefills every
								// row from it.
								view.findViewById(R.id.search_btn).setOnClickListener(new OnClickListener() {
									
									@Override
									public void onClick(View v) {
										// The button's parent view is searched for the barcode
										// field of the same row.
										View vr = (View)v.getParent();
										TextView barcodeTv = vr.findViewById(R.id.value);
										if(!TextUtils.isEmpty(barcodeTv.getText().toString())){
											LoadingDialog.showProgressDialog(TornevelAddOrEditProductActivity.this);
											HttpManager.WorkHttp().getProductFromCode(barcodeTv.getText().toString(), new ResultCallback(TornevelAddOrEditProductActivity.this) {
												
												@Override
												public void onSuccess(JSONObject jsonObject) {
													LoadingDialog.dismissProgressDialog();
													if (jsonObject != null) {
														try {
															if (jsonObject.getString("status").equals("0")) {
																JSONArray result = jsonObject.getJSONArray("result");
																if (result != null && result.length() > 0) {
																	proObj = result.getJSONObject(0);
																	refreshProductUI(proObj.getString("protype"));
																} else {
																	WinToast.toast(TornevelAddOrEditProductActivity.this, "没有查询到此条码!");
																}
															} else {
																WinToast.toast(TornevelAddOrEditProductActivity.this, jsonObject.getString("errorMsg"));
															}
														} catch (Exception e) {
															WinToast.toast(TornevelAddOrEditProductActivity.this, R.string.system_reponse_data_error);
														}
													} else {
														WinToast.toast(TornevelAddOrEditProductActivity.this, R.string.system_reponse_null);
													}
												}
												
												@Override
												public void onCancelled(CancelledException arg0) {
													
												}
												
												@Override
												public void onFinished() {
													
												}
											});
										}else{
											WinToast.toast(TornevelAddOrEditProductActivity.this, "商品条码不能为空");
										}
									}
								});
							}else{
								view = LayoutInflater.from(this).inflate(R.layout.item_add_or_edit_product2, product_fields, false);
							}
							// Shows the barcode the screen was opened with; the generic prefill
							// further down can overwrite it if proObj holds a procode.
							if(!TextUtils.isEmpty(procode)){
								((TextView) view.findViewById(R.id.value)).setText(procode);
							}
						} else {
							view = LayoutInflater.from(this).inflate(R.layout.item_add_or_edit_product, product_fields, false);
						}
						key = view.findViewById(R.id.key);
						value = view.findViewById(R.id.value);
						value.setHint("请输入" + f.getFieldNameZh());
						
						
						// In add mode the entity-name field starts with the user's entity name,
						// either for type "10." or for two company modes; a value in proObj
						// replaces it.
						if(isAdd && "10.".equals(ptypeId) && "pentityname".equals(f.getFieldNameEn())){
							value.setText(user.getEntityName());
						}
						if ((isAdd && "1001".equals(user.getCompMode()) && "pentityname".equals(f.getFieldNameEn())) 
								|| ((isAdd && "1002".equals(user.getCompMode()) && "pentityname".equals(f.getFieldNameEn())))) {
							value.setText(user.getEntityName());
						}
						if ("prono".equals(f.getFieldNameEn())) {
							value.setHint("企业对经营商品的内部编码");
						}
						// Every field whose name starts with "price" allows signed decimals.
						if(f.getFieldNameEn().startsWith("price")){
							value.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL|InputType.TYPE_NUMBER_FLAG_SIGNED);
						}
					}
					// Generic prefill: any proObj entry whose key matches the field name fills the
					// row's text.
					try {
						if(proObj != null && !proObj.isNull(f.getFieldNameEn())){
							value.setText(proObj.getString(f.getFieldNameEn()));
						}
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
				}
				// This tag is how saving and the certificate button recognise a field row; rows
				// without it are skipped.
				key.setTag(f);
				key.setText(StringUtils.get4UnitStr(this, f.getFieldNameZh()));
				product_fields.addView(view);
			}
			// Special types get a footer whose button finds the barcode row, requires a barcode,
			// and opens a certificate screen with procode and protype; types starting with "5.8."
			// open the DongPin variant.
			if(StringUtils.isSpecialProductType(ptypeId)){
				View viewFootView = LayoutInflater.from(this).inflate(R.layout.item_add_or_edit_product6, product_fields, false);
				// the row is shared with the own version, which shows no certificate button
				viewFootView.findViewById(R.id.add_product_cert).setVisibility(View.VISIBLE);
				((ImageView)viewFootView.findViewById(R.id.add_product_cert)).setOnClickListener(new OnClickListener(){

					@Override
					public void onClick(View v) {
						int count = product_fields.getChildCount();
						for (int i = 0; i < count; i++) {
							View view = product_fields.getChildAt(i);
							TextView key = view.findViewById(R.id.key);
							if (key.getTag() != null) {
								TypeField f = (TypeField) key.getTag();
								if("procode".equals(f.getFieldNameEn())){
									TextView tv = (TextView) view.findViewById(R.id.value);
									if (TextUtils.isEmpty(tv.getText().toString())) {
										WinToast.toast(TornevelAddOrEditProductActivity.this, "编辑特殊食品证书,商品条码不能为空");
										return;
									}
									Intent intent = null;
									if(ptypeId.startsWith("5.8.")){
										intent = new Intent(TornevelAddOrEditProductActivity.this, TornevelSpecialProductCertsForDongPinActivity.class);
									}else{
										intent = new Intent(TornevelAddOrEditProductActivity.this, TornevelSpecialProductCertsActivity.class);
									}
									intent.putExtra("procode", tv.getText().toString());
									intent.putExtra("protype", ptypeId);
									startActivity(intent);
								}
							}
						}
					}
				});
				product_fields.addView(viewFootView);
			}
		}

	}
	private TornevelImageAdapter adapter;
	private GridView gridview;
	private String isSc = "0";
	private String productTypeId;
	/**
	 * Comma-joined server image paths, rebuilt by checkBeforeSave on each save and extended by
	 * upload.
	 */
	StringBuilder filePath = new StringBuilder();
	/**
	 * Form values for the add or update request, rebuilt on each save.
	 */
	HashMap<String, String> map = new HashMap<String, String>();
	/**
	 * Shared reply handler for add and update: status "0" shows a toast, sets result code 222 and
	 * closes the screen; any other status keeps the form open and shows the server's message.
	 */
	ResultCallback editDetail = new ResultCallback(this) {

		@Override
		public void onCancelled(CancelledException arg0) {

		}

		@Override
		public void onFinished() {
		}

		@Override
		public void onSuccess(JSONObject jsonObject) {
			LoadingDialog.dismissProgressDialog();
			if (jsonObject != null) {
				try {
					if (jsonObject.getString("status").equals("0")) {
						WinToast.toast(TornevelAddOrEditProductActivity.this, R.string.activity_add_or_edit_customer_7);
						Intent intent = new Intent();
						setResult(222, intent);
						finish();
					} else {
						WinToast.toast(TornevelAddOrEditProductActivity.this, jsonObject.getString("errorMsg"));
					}
				} catch (Exception e) {
					WinToast.toast(TornevelAddOrEditProductActivity.this, R.string.system_reponse_data_error);
				}
			} else {
				WinToast.toast(TornevelAddOrEditProductActivity.this, R.string.system_reponse_null);
			}
		}

	};

	@Override
	public void onClick(View v) {
		// No view ids are handled here, so clicks routed to this listener do nothing.
		switch (v.getId()) {
		default:
			break;
		}
	}

	@Override
	public void onDismissView() {

	}

	@Override
	public void refreshViewUI(Object... objs) {
		// With arguments, each ProType rebuilds the form for its type; with no arguments, the
		// picture chooser is shown, created on first use and then reused.
		if (objs != null && objs.length > 0) {
			for (Object obj : objs) {
				if (obj instanceof ProType) {
					refreshProductUI(((ProType) obj).getPtypeId());
				}
			}
		} else {
			if (chooseView == null) {
				chooseView = new PictureChoosePopupWindow(this);
				chooseView.setTitle("选择图片");
				chooseView.setPhotoAlbumOnClickListener(photo_album);
				chooseView.setTakePictureOnClickListener(take_picture);
			}
			chooseView.showPopupWindow(findViewById(R.id.layout));
		}
	}

	@Override
	public void onShowView() {

	}

	private PictureChoosePopupWindow chooseView;
	/**
	 * Request codes that onActivityResult uses to tell the three child results apart.
	 */
	private static final int RESULT_CAPTURE_IMAGE = 1002;
	private static final int REQUEST_CHOOSE_MORE_IMAGE = 1003;
	private static final int CODE_ADD_CUSTOMER = 1004;
	/**
	 * MediaStore entry that receives the camera output; it is kept across recreation through the
	 * saved instance state.
	 */
	private Uri uri = null;
	/**
	 * Cache path of the last compressed image, written from the background threads below.
	 */
	private String picPath = null;

	private OnClickListener photo_album = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Opens the multi-picture picker; the chosen paths come back under
			// REQUEST_CHOOSE_MORE_IMAGE in the "data" extra.
			chooseView.dismiss();
			Intent intent = new Intent(TornevelAddOrEditProductActivity.this, ChoosePictureActivity.class);
			startActivityForResult(intent, REQUEST_CHOOSE_MORE_IMAGE);
		}
	};
	private OnClickListener take_picture = new OnClickListener() {

		@Override
		public void onClick(View v) {
			ContentValues values = new ContentValues();
			// Inserts an empty MediaStore row to get an output uri for the camera; a cancelled
			// capture deletes it again in onActivityResult.
			uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			it.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			startActivityForResult(it, RESULT_CAPTURE_IMAGE);
			chooseView.dismiss();
		}
	};

	/**
	 * Uploads the local files and appends each returned "filePath" after the remote paths already
	 * in filePath, then submits through takeHttp. An error status or a parse failure shows a toast
	 * and nothing is saved.
	 */
	private void upload(List<String> filePaths) {
		String msg = "加载中";
		LoadingDialog.showProgressDialog(TornevelAddOrEditProductActivity.this, msg);
		HttpManager.WorkHttp().uploadFile(user.getToken(), filePaths, new ResultCallback(TornevelAddOrEditProductActivity.this) {

			@Override
			public void onSuccess(JSONObject jsonObject) {
				LoadingDialog.dismissProgressDialog();
				if (jsonObject != null) {
					try {
						if (jsonObject.getString("status").equals("0")) {
							JSONArray result = jsonObject.getJSONArray("result");
							for (int i = 0; i < result.length(); i++) {
								JSONObject object = result.getJSONObject(i);
								if (TextUtils.isEmpty(filePath.toString())) {
									filePath.append(object.getString("filePath"));
								} else {
									filePath.append(",").append(object.getString("filePath"));
								}
							}
							takeHttp();
						} else {
							WinToast.toast(TornevelAddOrEditProductActivity.this, jsonObject.getString("errorMsg"));
						}
					} catch (Exception e) {
						WinToast.toast(TornevelAddOrEditProductActivity.this, R.string.system_reponse_data_error);
					}
				} else {
					WinToast.toast(TornevelAddOrEditProductActivity.this, R.string.system_reponse_null);
				}
			}

			@Override
			public void onFinished() {
			}

			@Override
			public void onCancelled(Callback.CancelledException arg0) {
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_CHOOSE_MORE_IMAGE:
			if (data != null) {
				ArrayList<String> mImageSaveList = data.getStringArrayListExtra("data");
				if (mImageSaveList != null && mImageSaveList.size() > 0) {
					// The placeholder is subtracted, so at most nine images are allowed; for
					// example, 4 images plus the placeholder plus 6 picks gives 5+6-1=10, and the
					// whole pick is rejected.
					if ((adapter.getImageList().size() + mImageSaveList.size() - 1) > 9) {
						WinToast.toast(this, R.string.choose_picture_tips);
						return;
					}
					setMoreImageView(mImageSaveList);
				}
			}
			break;
		case RESULT_CAPTURE_IMAGE:
			// On success the photo is compressed and added; otherwise the empty MediaStore row
			// created for the camera is deleted and the uri cleared.
			if (resultCode == Activity.RESULT_OK && uri != null) {
				setImageView();
			} else if (uri != null) {
				getContentResolver().delete(uri, null, null);
				uri = null;
			}
			break;
		case CODE_ADD_CUSTOMER:
			if(data != null){
				Customer customer = (Customer) data.getSerializableExtra("data");
				if(customer != null){
					// Finds the supplier row through the tag set in parsingFieldString; if that
					// row was not built, the result is ignored.
					View view = product_fields.findViewWithTag("gysHashcode");
					if(view != null){
						TextView tv = (TextView) view.findViewById(R.id.value);
						tv.setTag(customer.getHashcode());
						tv.setText(customer.getCompName());
					}
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Compresses the captured photo on a background thread into a cache file named by the MD5 of
	 * the uri path, reusing that file if it already exists. The result is added before the
	 * placeholder on the UI thread. A failed compression adds nothing, but the dialog is still
	 * dismissed.
	 */
	private void setImageView() {
		String msg = "加载中";
		LoadingDialog.showProgressDialog(this, msg);
		new Thread(new Runnable() {
			@Override
			public void run() {
				final ArrayList<ImageInfo> added = new ArrayList<ImageInfo>();
				picPath = TornevelContext.getInstance().getFileSysDir("cache") + File.separator + MD5.getMD5String(uri.getPath()) + ".jpg";
				File f = new File(picPath);
				if (f.exists()) {
					ImageInfo infoLocal = new ImageInfo();
					infoLocal.setType(0);
					infoLocal.setPath(picPath);
					added.add(infoLocal);
				} else {
					if (ImageUtils.zipImage(getContentResolver(), uri, picPath)) {
						ImageInfo info = new ImageInfo();
						info.setType(0);
						info.setPath(picPath);
						added.add(info);
					}
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						LoadingDialog.dismissProgressDialog();
						adapter.getImageList().addAll(adapter.getImageList().size() - 1, added);
						adapter.notifyDataSetChanged();
					}
				});
			}
		}).start();
	}

	/**
	 * Compresses each picked file the same way, naming the cache file by the MD5 of the source
	 * path, so picking the same picture again reuses its compressed copy. Source files that no
	 * longer exist are skipped, and all results are added before the placeholder in one UI-thread
	 * update.
	 */
	private void setMoreImageView(final ArrayList<String> mImageSaveList) {
		String msg = "加载中";
		LoadingDialog.showProgressDialog(this, msg);
		new Thread(new Runnable() {
			@Override
			public void run() {
				final ArrayList<ImageInfo> added = new ArrayList<ImageInfo>();
				for (int i = 0; i < mImageSaveList.size(); i++) {
					File file = new File(mImageSaveList.get(i));
					if (file.exists()) {
						picPath = TornevelContext.getInstance().getFileSysDir("cache") + File.separator
								+ MD5.getMD5String(mImageSaveList.get(i)) + ".jpg";
						File f = new File(picPath);
						if (f.exists()) {
							ImageInfo info = new ImageInfo();
							info.setType(0);
							info.setPath(picPath);
							added.add(info);
						} else {
							if (ImageUtils.zipImage(file, picPath)) {
								ImageInfo info = new ImageInfo();
								info.setType(0);
								info.setPath(picPath);
								added.add(info);
							}
						}
					}
				}
				runOnUiThread(new Runnable() {
					public void run() {
						LoadingDialog.dismissProgressDialog();
						adapter.getImageList().addAll(adapter.getImageList().size() - 1, added);
						adapter.notifyDataSetChanged();
					}
				});
			}
		}).start();
	}
}
