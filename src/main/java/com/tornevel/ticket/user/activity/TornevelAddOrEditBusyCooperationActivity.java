/*
 * Lets the user publish a new cooperation entry or edit an existing one. The mode depends on
 * whether the launching intent carries an "id" extra. In edit mode the screen fetches the stored
 * record and fills the type, category, area and description fields. Three popup windows report the
 * user's picks back through refreshViewUI, which puts the display text in each TextView and the
 * server code in its tag. The submit button checks that category, area and description are set,
 * then sends publish or update with those tags and texts plus the current coordinates, and closes
 * the screen when the status is "0".
 */
package com.tornevel.ticket.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tornevel.ticket.TornevelApplication;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.busy.model.BusyCooperation;
import com.tornevel.ticket.busy.model.CooperationType;
import com.tornevel.ticket.common.bean.Region;
import com.tornevel.ticket.common.dialog.AddressChoosePopupWindow;
import com.tornevel.ticket.common.dialog.CooperationTypePopupWindow;
import com.tornevel.ticket.common.dialog.LoadingDialog;
import com.tornevel.ticket.common.dialog.ProductTypePopupWindow;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.common.model.PopupWindowRefreshUI;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.work.bean.ProType;

import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;

/**
 * 类描述：企业合作发布或修改
 */
public class TornevelAddOrEditBusyCooperationActivity extends TornevelBaseActivity 
		implements OnClickListener, PopupWindowRefreshUI {
	
	/**
	 * 合作类型弹窗
	 */
	private CooperationTypePopupWindow ctpw;
	
	/**
	 * 产品类型弹窗
	 */
	private ProductTypePopupWindow sortPop;
	
	/**
	 * Address chooser popup, created in both modes; its picks come back to refreshViewUI as Region
	 * objects.
	 */
	private AddressChoosePopupWindow acpw;
	
	/**
	 * 合作类型
	 */
	private CooperationType cooperationType = new CooperationType();
	
	/**
	 * 区域
	 */
	private StringBuilder regionStr = new StringBuilder();
	
	/**
	 * Shows the chosen cooperation type's name; the numeric type sent to the server is read from
	 * cooperationType, not from a tag.
	 */
	private TextView type;
	
	/**
	 * Text is the product type name and the tag is its id; a null tag means nothing is picked yet
	 * and blocks submission.
	 */
	private TextView category;
	
	/**
	 * Text is the joined region names and the tag is the region code sent to the server; a null
	 * tag blocks submission.
	 */
	private TextView area;
	
	/**
	 * Submit button that validates the form and sends publish or update.
	 */
	private TextView btn;
	
	/**
	 * Free-text description; submission needs it to be non-blank after trimming.
	 */
	private EditText requirements;
	
	/**
	 * Record id from the intent; null or empty selects create mode, otherwise edit mode for the
	 * title, the detail fetch and update instead of publish.
	 */
	private String id;
	
	/**
	 * Kept so the coordinates can be read from the application at submit time.
	 */
	private TornevelApplication application;
	
	/**
	 * Sent with the submission; set to "0.0" together with latitude when either coordinate is
	 * missing.
	 */
	private String longitude;
	
	private String latitude;
	
	/**
	 * 描述：启动Activity
	 * @param activity
	 */
	public static void start(Activity activity) {
		// No "id" extra is added, so screens opened through this method start in create mode.
		Intent intent = new Intent();
		intent.setClass(activity, TornevelAddOrEditBusyCooperationActivity.class);
		activity.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_or_edit_busy_cooperation, true);
		// Keeps the soft keyboard hidden when the screen opens, even though the description field
		// is editable.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Must be read before initData, which branches on it.
		id = getIntent().getStringExtra("id");
		application = (TornevelApplication) getApplication();
		// Location updates start when the screen opens so coordinates may be ready by submit; the
		// submit code falls back to "0.0" if they are not.
		application.mLocationClient.start();
		// init has to run first because initData attaches listeners to the views it looks up.
		init();
		initData();
	}
	
	/**
	 * 描述：初始化组件
	 */
	private void init() {
		type = (TextView) findView(R.id.type);
		category = (TextView) findView(R.id.category);
		area = (TextView) findView(R.id.area);
		requirements = (EditText) findView(R.id.requirements);
		btn = (TextView) findView(R.id.btn);
	}
	
	private void initData() {
		type.setOnClickListener(this);
		category.setOnClickListener(this);
		area.setOnClickListener(this);
		btn.setOnClickListener(this);
		
		// Both pickers get this activity as their PopupWindowRefreshUI receiver, so selections
		// land in refreshViewUI.
		acpw = new AddressChoosePopupWindow(this, null, this, true);
		sortPop = new ProductTypePopupWindow(this, this);
		
		// Edit mode: the cooperation type popup is created only after the detail response arrives,
		// so until then onClick skips the type tap.
		if (!TextUtils.isEmpty(id)) {
			setTitle(getResources().getString(R.string.activity_add_or_edit_busy_cooperation_13));
			HttpManager.BusyHttp().getHezuoDetail(TornevelContext.getInstance()
					.getCurrentUser().getToken(), id, new ResultCallback(this) {
						
						@Override
						public void onFinished() {
						}
						
						@Override
						public void onSuccess(JSONObject object) {
							if (object != null) {
								try {
									// Status "0" means success; any other status shows the
									// server's errorMsg.
									if (object.getString("status").equals("0")) {
										JSONObject result = object
												.getJSONObject("result");
										// The "hezuo" field holds the record as a JSON string,
										// parsed with Gson into BusyCooperation.
										String str = result.getString("hezuo");
										Gson gson = new Gson();
										BusyCooperation mBusyCooperation = gson.fromJson(str,
												BusyCooperation.class);
										
										category.setText(mBusyCooperation.getPtypeName());
										// Setting the tags here lets an unchanged form pass
										// validation without picking again.
										category.setTag(mBusyCooperation.getPtypeId());
										
										area.setText(mBusyCooperation.getStepcodename());
										area.setTag(mBusyCooperation.getStepcode());
										
										requirements.setText(mBusyCooperation.getDecription());
										
										// Htype is parsed to an int; a non-numeric value throws
										// and falls into the data-error toast below.
										cooperationType.setType(Integer.valueOf(
												mBusyCooperation.getHtype()));
										type.setText(cooperationType.getTypeName());
										// The type popup is seeded with the loaded type, so it
										// opens on the current choice.
										ctpw = new CooperationTypePopupWindow(
												TornevelAddOrEditBusyCooperationActivity.this, 
												cooperationType,TornevelAddOrEditBusyCooperationActivity.this);
									} else {
										WinToast.toast(TornevelAddOrEditBusyCooperationActivity.this,
												object.getString("errorMsg"));
									}
								} catch (Exception e) {
									WinToast.toast(TornevelAddOrEditBusyCooperationActivity.this,
											R.string.system_reponse_data_error);
								}
							} else {
								WinToast.toast(TornevelAddOrEditBusyCooperationActivity.this,
										R.string.system_reponse_null);
							}
						}
						
						@Override
						public void onCancelled(CancelledException cex) {

						}
					});
		} else {
			// Create mode shows the default CooperationType name and opens a type popup with no
			// preset.
			setTitle(getResources().getString(R.string.activity_add_or_edit_busy_cooperation_1));
			type.setText(cooperationType.getTypeName());
			// 合作类型
			ctpw = new CooperationTypePopupWindow(this, null, this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.type:
			if (ctpw != null) {
				// This popup is anchored on the parent of the layout view, while the other two use
				// the layout itself.
				ctpw.showPopupWindow((View) findView(R.id.layout)
						.getParent());
			}
			break;

		case R.id.category:
			if (sortPop != null) {
				sortPop.showPopupWindow(findView(R.id.layout));
			}
			break;

		case R.id.area:
			if (null != acpw) {
				acpw.showPopupWindow(findView(R.id.layout));
			}
			break;

		case R.id.btn:
			// Checks run in order: category, area, description; the first failure focuses its
			// field, shows a toast and returns without any request.
			if (category.getTag() == null) {
				category.requestFocus();
				WinToast.toast(this, R.string.activity_add_or_edit_busy_cooperation_14);
				return;
			}
			
			if (area.getTag() == null) {
				area.requestFocus();
				WinToast.toast(this, R.string.activity_add_or_edit_busy_cooperation_15);
				return;
			}
			
			if (TextUtils.isEmpty(requirements.getText().toString().trim())) {
				requirements.requestFocus();
				WinToast.toast(this, R.string.activity_add_or_edit_busy_cooperation_16);
				return;
			}

			// The progress dialog is closed in onSuccess and onCancelled of both requests.
			LoadingDialog.showProgressDialog(this, "提交中");
			
			longitude = application.getLongitude();
			latitude = application.getLatitude();
			// If either coordinate is missing both become "0.0", so the pair stays consistent; for
			// example, longitude "116.3" with an empty latitude sends "0.0", "0.0".
			if (TextUtils.isEmpty(longitude) || TextUtils.isEmpty(latitude)) {
				longitude = "0.0";
				latitude = "0.0";
			}
			
			if (TextUtils.isEmpty(id)) {
				// For category and area the tag is sent as the id and the text as the name; the
				// type goes as its integer in string form.
				HttpManager.BusyHttp().publishHezuo(TornevelContext.getInstance()
						.getCurrentUser().getToken(),
						category.getTag().toString(),
						category.getText().toString(),
						String.valueOf(cooperationType.getType()),
						area.getTag().toString(),
						area.getText().toString(),
						requirements.getText().toString(),
						longitude, latitude,
						new ResultCallback(this) {

							@Override
							public void onFinished() {
							}

							@Override
							public void onSuccess(JSONObject object) {
								// Dismissed first so the dialog closes whatever the response
								// holds.
								LoadingDialog.dismissProgressDialog();
								if (object != null) {
									try {
										if (object.getString("status").equals(
												"0")) {
											WinToast.toast(
													TornevelAddOrEditBusyCooperationActivity.this,
													"发布成功!");
											// Closes the screen only on success; on errors the
											// form stays open for another try.
											finish();
										} else {
											WinToast.toast(
													TornevelAddOrEditBusyCooperationActivity.this,
													object.getString("errorMsg"));
										}
									} catch (Exception e) {
										WinToast.toast(TornevelAddOrEditBusyCooperationActivity.this,
												R.string.system_reponse_data_error);
									}
								} else {
									WinToast.toast(TornevelAddOrEditBusyCooperationActivity.this,
											R.string.system_reponse_null);
								}
							}

							@Override
							public void onCancelled(CancelledException cex) {
								LoadingDialog.dismissProgressDialog();
								WinToast.toast(TornevelAddOrEditBusyCooperationActivity.this,
										R.string.system_connect_error);
							}
						});
			} else {
				// Same fields as publish, plus the record id.
				HttpManager.BusyHttp().updateHezuo(TornevelContext.getInstance()
						.getCurrentUser().getToken(),
						id,
						category.getTag().toString(),
						category.getText().toString(),
						String.valueOf(cooperationType.getType()),
						area.getTag().toString(),
						area.getText().toString(),
						requirements.getText().toString(),
						longitude, latitude,
						new ResultCallback(this) {

							@Override
							public void onFinished() {
							}

							@Override
							public void onSuccess(JSONObject object) {
								LoadingDialog.dismissProgressDialog();
								if (object != null) {
									try {
										if (object.getString("status").equals(
												"0")) {
											WinToast.toast(
													TornevelAddOrEditBusyCooperationActivity.this,
													"修改成功!");
											finish();
										} else {
											WinToast.toast(
													TornevelAddOrEditBusyCooperationActivity.this,
													object.getString("errorMsg"));
										}
									} catch (Exception e) {
										WinToast.toast(TornevelAddOrEditBusyCooperationActivity.this,
												R.string.system_reponse_data_error);
									}
								} else {
									WinToast.toast(TornevelAddOrEditBusyCooperationActivity.this,
											R.string.system_reponse_null);
								}
							}

							@Override
							public void onCancelled(CancelledException cex) {
								LoadingDialog.dismissProgressDialog();
								WinToast.toast(TornevelAddOrEditBusyCooperationActivity.this,
										R.string.system_connect_error);
							}
						});
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Required by PopupWindowRefreshUI; nothing happens when a popup shows.
	 */
	@Override
	public void onShowView() {
		
	}

	/**
	 * Required by PopupWindowRefreshUI; nothing happens when a popup closes.
	 */
	@Override
	public void onDismissView() {
		
	}

	@Override
	public void refreshViewUI(Object... obj) {
		// The first argument's type tells which popup sent the result: Region, CooperationType or
		// ProType.
		if (null != obj && obj.length > 0 && null != obj[0]) {
			if (obj[0] instanceof Region) {
				// Cleared so a new pick replaces the previous region text instead of adding to it.
				regionStr.setLength(0);
				Region mRegion = (Region) obj[0];
				// When only one Region is given, its Ostepname is used as the text; otherwise
				// names are appended while walking the later entries, and mRegion ends on the last
				// entry reached.
				if (null != obj[1]) {
					regionStr.append(mRegion.getStepname());
					mRegion = (Region) obj[1];
					if (null != obj[2]) {
						regionStr.append(mRegion.getStepname());
						mRegion = (Region) obj[2];
						// A third entry with code "-1" adds no name; for A, B, C with C's code
						// "-1", the text is A's name followed by B's.
						if (!"-1".equals(mRegion.getStepcode())) {
							regionStr.append(mRegion.getStepname());
						}
					}
				} else {
					regionStr.append(mRegion.getOstepname());
				}
				// For a last entry with code "-1", the tag falls back to its Ostepcode, or to "00"
				// when that is empty; otherwise its own Stepcode is used.
				if ("-1".equals(mRegion.getStepcode())) {
					if (!TextUtils.isEmpty(mRegion.getOstepcode())) {
						area.setTag(mRegion.getOstepcode());
					} else {
						area.setTag("00");
					}
				} else {
					area.setTag(mRegion.getStepcode());
				}
				area.setText(regionStr.toString());
			} else if (obj[0] instanceof CooperationType) {
				// The stored object is replaced, so submit sends this type's getType value.
				cooperationType = (CooperationType) obj[0];
				type.setText(cooperationType.getTypeName());
			} else if (obj[0] instanceof ProType) {
				// The product type name becomes the category text and its id the tag checked at
				// submit.
				ProType mProType = (ProType) obj[0];
				category.setText(mProType.getPtypeName());
				category.setTag(mProType.getPtypeId());
			}
		}
	}
	
}
