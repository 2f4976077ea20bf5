/*
 * Runs a three-step registration screen: an agreement step, a details step whose required fields
 * depend on the chosen mode, and an account step with phone verification, real name and password.
 * Each step is a LinearLayout shown or hidden by visibility, and btn_next checks which one is
 * visible to decide whether to advance, validate or submit. Picture uploads go from a picker popup
 * to the album or the camera, then through onActivityResult and upload; for the main document, a
 * recognition call then fills in fields. Selections are kept as view tags (mode code, region code,
 * file id and path), which takeHttp reads at submit time. A server token is fetched once from the
 * region code before the number check and is reused when creating the user.
 */
package com.tornevel.ticket.user.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tornevel.ticket.TornevelApplication;
import com.tornevel.ticket.R;
import com.tornevel.ticket.busy.bean.BusyType;
import com.tornevel.ticket.common.bean.Region;
import com.tornevel.ticket.common.activity.TornevelBigViewListActivity;
import com.tornevel.ticket.common.dialog.AddressChoosePopupWindow2;
import com.tornevel.ticket.common.dialog.BusyTypePopupWindow;
import com.tornevel.ticket.common.dialog.CompTypePopWindow;
import com.tornevel.ticket.common.dialog.DateChoosePopupWindow;
import com.tornevel.ticket.common.dialog.LoadingDialog;
import com.tornevel.ticket.common.dialog.PictureChoosePopupWindow;
import com.tornevel.ticket.common.dialog.ShowSystemDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.common.bean.AutoCaseTransformationMethod;
import com.tornevel.ticket.common.model.PopupWindowRefreshUI;
import com.tornevel.ticket.common.utils.ImageUtils;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.thirdparty.lib.chooseview.ChoosePictureActivity;
import com.tornevel.ticket.my.bean.IdCardImg;
import com.tornevel.ticket.my.bean.LicenseImg;
import com.tornevel.ticket.user.view.XkzPopupWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;

/**
 * Implements PopupWindowRefreshUI so the mode, region and type popups report their selections back
 * through refreshViewUI.
 */
public class TornevelRegister2Activity extends TornevelBaseActivity implements View.OnClickListener, PopupWindowRefreshUI {

	private LinearLayout one_step;// 协议
	private CheckBox is_check;// 协议
	private TextView btn_next, btn_before;
	private LinearLayout two_step;// 第二步
	private EditText comp_name, comp_code, comp_manager, comp_address, comp_business;
	/**
	 * Several of these views carry data in their tags as well as text: comp_mode holds the mode
	 * code, comp_stepcode the region code, comp_code_add and other_code_type_add the uploaded file
	 * id, and comp_code_view and other_code_type_view the uploaded file path.
	 */
	private TextView comp_code_add, comp_code_view, comp_mode, comp_stepcode, comp_type, comp_outdate, other_code_type, other_code_type_add,
			other_code_type_view, other_code_date;
	private LinearLayout other_layout;
	private CheckBox long_time;// 有效期
	private LinearLayout three_step;// 第三步
	private EditText input_phone, input_message, password, re_password;
	private EditText userRealName, other_code;// 注册人姓名
	private TextView send_message;
	private BusyTypePopupWindow btpw;
	private PictureChoosePopupWindow chooseView;
	private DateChoosePopupWindow dcpw;
	private CompTypePopWindow ctpw;
	private XkzPopupWindow xkzlx;
	private AddressChoosePopupWindow2 acpw;

	/**
	 * Applied to comp_code for display; checkCompNo sends this method's getTransformation result
	 * rather than the raw typed text.
	 */
	private AutoCaseTransformationMethod transformat;

	/**
	 * Request codes shared by startActivityForResult in the picker listeners and the switch in
	 * onActivityResult, so they must stay distinct.
	 */
	private static final int RESULT_CAPTURE_IMAGE = 1002;
	private static final int REQUEST_CHOOSE_MORE_IMAGE = 1003;

	private String longitude, latitude;
	private TornevelApplication application;

	/**
	 * psLen caps the phone field at 11 characters and maxLen caps both password fields at 18; the
	 * text watchers cut anything longer.
	 */
	private int psLen = 11, maxLen = 18;
	private Gson gson = new Gson();

	/**
	 * Reused buffer for the joined region names in refreshViewUI; it is cleared with setLength(0)
	 * before each build.
	 */
	private StringBuilder sb = new StringBuilder();

	// 验证码重发倒计时（秒）
	int time = 0;
	/**
	 * Null until getToken succeeds; after that, later taps on next skip the token request, and
	 * takeHttp receives the same value.
	 */
	private String token = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The camera target uri must survive recreation of the activity while the camera app is in
		// front, or the capture result could not be located; field initializers run before
		// onCreate, so this restore is not overwritten.
		if (savedInstanceState != null) {
			uri = savedInstanceState.getParcelable("uri");
		}
		setContentView(R.layout.activity_register2, true);
		setTitle(getResources().getString(R.string.activity_company_register));

		application = (TornevelApplication) getApplication();
		// Location tracking starts here so coordinates may be ready by submit time; takeHttp falls
		// back to "0.0" when they are not.
		application.mLocationClient.start();

		// initView must run before initData, because initData attaches listeners to the views
		// found here.
		initView();
		initData();
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("uri", uri);
	}

	private void initView() {
		one_step = (LinearLayout) this.findView(R.id.one_step);
		is_check = (CheckBox) this.findView(R.id.is_check);

		btn_next = (TextView) this.findView(R.id.btn_next);
		btn_before = (TextView) this.findView(R.id.btn_before);

		two_step = (LinearLayout) this.findView(R.id.two_step);

		comp_name = (EditText) this.findView(R.id.comp_name);
		comp_code = (EditText) this.findView(R.id.comp_code);
		comp_code_add = (TextView) this.findView(R.id.comp_code_add);
		comp_code_view = (TextView) this.findView(R.id.comp_code_view);
		comp_manager = (EditText) this.findView(R.id.comp_manager);
		comp_mode = (TextView) this.findView(R.id.comp_mode);
		comp_stepcode = (TextView) this.findView(R.id.comp_stepcode);
		comp_address = (EditText) this.findView(R.id.comp_address);
		comp_type = (TextView) this.findView(R.id.comp_type);
		comp_business = (EditText) this.findView(R.id.comp_business);

		comp_outdate = (TextView) this.findView(R.id.comp_outdate);
		long_time = (CheckBox) this.findView(R.id.long_time);
		other_layout = (LinearLayout) this.findView(R.id.other_layout);
		other_code_type = (TextView) this.findView(R.id.other_code_type);
		other_code_type_add = (TextView) this.findView(R.id.other_code_type_add);
		other_code_type_view = (TextView) this.findView(R.id.other_code_type_view);
		other_code = (EditText) this.findView(R.id.other_code);
		other_code_date = (TextView) this.findView(R.id.other_code_date);

		three_step = (LinearLayout) this.findView(R.id.three_step);

		input_phone = (EditText) this.findView(R.id.input_phone);
		input_message = (EditText) this.findView(R.id.input_message);
		send_message = (TextView) this.findView(R.id.send_message);

		password = (EditText) this.findView(R.id.password);
		re_password = (EditText) this.findView(R.id.re_password);

		userRealName = (EditText) this.findView(R.id.userRealName);

	}

	private void initData() {
		// btpw and acpw are built up front, while ctpw, dcpw, xkzlx and chooseView are created
		// lazily on their first tap in onClick.
		btpw = new BusyTypePopupWindow(this, null, getResources().getString(R.string.activity_company_register_10_tips), this);

		btn_next.setOnClickListener(this);
		btn_before.setOnClickListener(this);
		transformat = new AutoCaseTransformationMethod();
		comp_code.setTransformationMethod(transformat);

		comp_code_add.setOnClickListener(this);
		comp_code_view.setOnClickListener(this);

		comp_mode.setOnClickListener(this);
		comp_type.setOnClickListener(this);
		comp_stepcode.setOnClickListener(this);
		comp_outdate.setOnClickListener(this);

		other_code_type.setOnClickListener(this);
		other_code_type_add.setOnClickListener(this);
		other_code_type_view.setOnClickListener(this);
		other_code_date.setOnClickListener(this);

		send_message.setOnClickListener(this);

		// Checking sets a fixed far-off expiry date; unchecking clears the text, so the
		// required-date check on step two fails until a date is picked.
		long_time.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					comp_outdate.setText("2099-12-31");
				} else {
					comp_outdate.setText("");
				}
			}
		});

		// Truncates in place: pasting 13 characters keeps the first 11 and clamps the cursor to
		// 11. The setText call fires this watcher again, but that pass sees length 11 and does
		// nothing.
		input_phone.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				Editable editable = input_phone.getText();
				int len = editable.length();
				if (len > psLen) {
					int selEndIndex = Selection.getSelectionEnd(editable);
					String str = editable.toString().substring(0, psLen);
					input_phone.setText(str);
					editable = input_phone.getText();

					int newLen = editable.length();
					if (selEndIndex > newLen) {
						selEndIndex = editable.length();
					}
					Selection.setSelection(editable, selEndIndex);

					WinToast.toast(TornevelRegister2Activity.this, R.string.register_phone_tip);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {

			}
		});
		// Same truncation as the phone field, with an 18-character limit; together with the
		// 6-character check at submit, an accepted password is 6 to 18 characters long.
		password.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				Editable editable = password.getText();
				int len = editable.length();
				if (len > maxLen) {
					int selEndIndex = Selection.getSelectionEnd(editable);
					String str = editable.toString().substring(0, maxLen);
					password.setText(str);
					editable = password.getText();

					int newLen = editable.length();
					if (selEndIndex > newLen) {
						selEndIndex = editable.length();
					}
					Selection.setSelection(editable, selEndIndex);

					WinToast.toast(TornevelRegister2Activity.this, R.string.login_password_hint);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// Same 18-character cut for the confirmation field, with its own hint toast.
		re_password.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				Editable editable = re_password.getText();
				int len = editable.length();
				if (len > maxLen) {
					int selEndIndex = Selection.getSelectionEnd(editable);
					String str = editable.toString().substring(0, maxLen);
					re_password.setText(str);
					editable = re_password.getText();

					int newLen = editable.length();
					if (selEndIndex > newLen) {
						selEndIndex = editable.length();
					}
					Selection.setSelection(editable, selEndIndex);

					WinToast.toast(TornevelRegister2Activity.this, R.string.register_repassword_hint);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		acpw = new AddressChoosePopupWindow2(this, null, this);
	}

	/**
	 * Requires exactly 11 digits with a leading 1: "10000000000" matches, while "1000000000" (10
	 * digits) or any value starting with 2 does not.
	 */
	public static boolean checkPhoneNumber(String number) {
		Pattern p1 = null;
		Matcher m = null;
		boolean b = false;
		p1 = Pattern.compile("^[1][0-9]{10}$"); // 验证手机号
		m = p1.matcher(number);
		b = m.matches();
		return b;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a single picked path is uploaded: an empty or missing list is ignored silently, and
		// more than one path or a path to a file that no longer exists only shows a toast.
		switch (requestCode) {
			case REQUEST_CHOOSE_MORE_IMAGE:// 上传照片返回
				if (data != null) {
					List<String> path_temp = data.getStringArrayListExtra("data");
					if (path_temp != null && path_temp.size() > 0) {
						if (path_temp.size() == 1) {
							File file = new File(path_temp.get(0));
							if (file.exists()) {
								upload(path_temp);
							} else {// 文件不存在
								WinToast.toast(TornevelRegister2Activity.this, R.string.choose_picture_tips_3);
							}
						} else {// 数量大于1
							WinToast.toast(TornevelRegister2Activity.this, R.string.choose_picture_tips_2);
						}
					}
				}
				break;
			case RESULT_CAPTURE_IMAGE:// 拍摄照片返回
				// uri was created by take_picture before the camera launched; the DATA column of
				// that MediaStore row gives the file path to upload.
				if (resultCode == RESULT_OK && uri != null) {
					String filePath = null;
					String[] proj = {MediaStore.Images.Media.DATA};
					Cursor actualimagecursor = getContentResolver().query(uri, proj, null, null, null);
					if (actualimagecursor.moveToFirst()) {
						int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						filePath = actualimagecursor.getString(actual_image_column_index);
					}
					actualimagecursor.close();
					if (!TextUtils.isEmpty(filePath)) {
						List<String> list = new ArrayList<String>();
						list.add(filePath);
						upload(list);
					} else {
						WinToast.toast(this, "获取图片失败!");
					}

				} else if (uri != null) {
					getContentResolver().delete(uri, null, null);
					uri = null;
				}
				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_next:
				// The agreement checkbox gates every action of btn_next, including validation on
				// step two and submission on step three.
				if (is_check.isChecked()) {
					if (one_step.getVisibility() == View.VISIBLE) {
						// type is reset to 1 here, so an upload started on step two goes to the
						// main document views.
						type = 1;
						one_step.setVisibility(View.GONE);
						two_step.setVisibility(View.VISIBLE);
					} else if (two_step.getVisibility() == View.VISIBLE) {

						// A mode must be chosen before anything else, because the next line reads
						// comp_mode's tag, which refreshViewUI sets together with the text.
						if (TextUtils.isEmpty(comp_mode.getText().toString().trim())) {
							comp_mode.requestFocus();
							WinToast.toast(this, R.string.activity_company_register_10_tips);
							return;
						}

						// The 8001 branch (individual) checks the number, an uploaded document,
						// expiry date, address and region; the other branch adds name, manager,
						// type and business scope. Fields inside other_layout are not checked in
						// either branch.
						if ("8001".equals(comp_mode.getTag().toString())) {// 个人
							if (TextUtils.isEmpty(comp_code.getText().toString().trim())) {
								comp_code.requestFocus();
								WinToast.toast(this, R.string.activity_company_register_11_tips);
								return;
							}

							// comp_code_view's tag is set only when upload succeeds, so this check
							// confirms that a document image is on the server.
							if (comp_code_view.getTag() == null || TextUtils.isEmpty(comp_code_view.getTag().toString().trim())) {
								WinToast.toast(this, R.string.activity_company_register_14);
								return;
							}

							if (TextUtils.isEmpty(comp_outdate.getText().toString().trim())) {
								comp_outdate.requestFocus();
								WinToast.toast(this, R.string.activity_company_register_15);
								return;
							}

							if (TextUtils.isEmpty(comp_address.getText().toString().trim())) {
								comp_address.requestFocus();
								WinToast.toast(this, R.string.activity_company_register_13_tips);
								return;
							}

							if (TextUtils.isEmpty(comp_stepcode.getText().toString().trim())) {
								comp_stepcode.requestFocus();
								WinToast.toast(this, R.string.activity_company_register_2_tips2);
								return;
							}

						} else {// 企业
							if (TextUtils.isEmpty(comp_code.getText().toString().trim())) {
								comp_code.requestFocus();
								WinToast.toast(this, R.string.activity_edit_company_info_3_tips2);
								return;
							}

							if (comp_code_view.getTag() == null || TextUtils.isEmpty(comp_code_view.getTag().toString().trim())) {
								WinToast.toast(this, R.string.activity_company_register_6);
								return;
							}

							if (TextUtils.isEmpty(comp_outdate.getText().toString().trim())) {
								comp_outdate.requestFocus();
								WinToast.toast(this, R.string.activity_company_register_7);
								return;
							}

							if (TextUtils.isEmpty(comp_name.getText().toString().trim())) {
								comp_name.requestFocus();
								WinToast.toast(this, R.string.activity_edit_company_info_2_tips2);
								return;
							}

							if (TextUtils.isEmpty(comp_manager.getText().toString().trim())) {
								comp_manager.requestFocus();
								WinToast.toast(this, R.string.activity_edit_company_info_4_tips2);
								return;
							}

							if (TextUtils.isEmpty(comp_address.getText().toString().trim())) {
								comp_address.requestFocus();
								WinToast.toast(this, R.string.activity_edit_company_info_8_tips2);
								return;
							}

							if (TextUtils.isEmpty(comp_stepcode.getText().toString().trim())) {
								comp_stepcode.requestFocus();
								WinToast.toast(this, R.string.activity_company_register_2_tips2);
								return;
							}

							if (TextUtils.isEmpty(comp_type.getText().toString().trim())) {
								comp_type.requestFocus();
								WinToast.toast(this, R.string.activity_edit_company_info_5_tips2);
								return;
							}

							if (TextUtils.isEmpty(comp_business.getText().toString().trim())) {
								comp_business.requestFocus();
								WinToast.toast(this, R.string.activity_edit_company_info_12_tips);
								return;
							}
						}

						// The region tag exists here because its text was required above, and
						// refreshViewUI sets both at once. getToken calls checkCompNo itself on
						// success.
						if (TextUtils.isEmpty(token)) {
							getToken(comp_stepcode.getTag().toString());
						} else {
							checkCompNo();
						}

					} else {// 几步都通过
						String phone = input_phone.getText().toString();
						if (!TextUtils.isEmpty(phone) && checkPhoneNumber(phone)) {
							String message = input_message.getText().toString();
							if (TextUtils.isEmpty(message)) {
								input_message.requestFocus();
								WinToast.toast(this, R.string.verification_code_empty);
								return;
							}

							if (TextUtils.isEmpty(userRealName.getText().toString())) {
								userRealName.requestFocus();
								WinToast.toast(this, R.string.activity_company_register_9);
								return;
							}

							String password_temp = password.getText().toString().trim();
							// Length is measured after trim, so "12345" or six spaces is rejected.
							if (password_temp.length() < 6) {
								password.requestFocus();
								WinToast.toast(this, R.string.login_password_hint);
								return;
							}

							if (password_temp.equals(re_password.getText().toString().trim())) {
								LoadingDialog.showProgressDialog(this);
								HttpManager.UserHttp().checkCaptcha(input_phone.getText().toString(), "0", "0", message, new ResultCallback(this) {

									@Override
									public void onSuccess(JSONObject result) {
										LoadingDialog.dismissProgressDialog();
										if (result != null) {
											try {
												if (result.getString("status").equals("0")) {
													// The account is created only after the server
													// accepts the verification code, using the token
													// from step two.
													takeHttp(token);
												} else {
													WinToast.toast(TornevelRegister2Activity.this, result.getString("errorMsg"));
												}
											} catch (Exception e) {
												WinToast.toast(TornevelRegister2Activity.this, R.string.system_reponse_data_error);
												e.printStackTrace();
											}
										} else {
											WinToast.toast(TornevelRegister2Activity.this, R.string.system_reponse_data_error);
										}

									}

									@Override
									public void onFinished() {

									}

									@Override
									public void onCancelled(CancelledException arg0) {
										LoadingDialog.dismissProgressDialog();
									}
								});
							} else {
								WinToast.toast(this, R.string.register_password_not_same);
							}

						} else {
							input_phone.requestFocus();
							WinToast.toast(this, R.string.register_phone_tip);
						}
					}
				} else {
					WinToast.toast(this, "请同意注册协议!");
				}
				break;
			case R.id.btn_before:
				// Back only moves from step three to step two and then hides itself; step two has
				// no back action, since the agreement step cannot be revisited this way.
				if (three_step.getVisibility() == View.VISIBLE) {
					three_step.setVisibility(View.GONE);
					two_step.setVisibility(View.VISIBLE);
					btn_before.setVisibility(View.GONE);
				}
				break;
			case R.id.comp_mode:// 型态
				if (btpw != null) {
					// The popup's selection comes back through refreshViewUI as a BusyType.
					btpw.showPopupWindow(getMenu());
				}
				break;
			case R.id.comp_stepcode:// 行政区域
				if (acpw != null) {
					acpw.showPopupWindow(getMenu());
				}
				break;
			case R.id.comp_type:// 企业类型
				// Created on first use; the chosen type returns to refreshViewUI as a String.
				if (ctpw == null) {
					ctpw = new CompTypePopWindow(this, this);
				}
				ctpw.showPopupWindow(getMenu());
				break;
			case R.id.comp_outdate:// 失效日期
				// One date popup serves both comp_outdate and other_code_date; the view to fill is
				// passed on each show, and setType(2) runs only at creation.
				if (dcpw == null) {
					dcpw = new DateChoosePopupWindow(this, this);
					dcpw.setType(2);
				}
				dcpw.showPopupWindow(getMenu(), comp_outdate);
				break;
			case R.id.other_code_type:// 企业证件类型
				if (xkzlx == null) {
					// Unlike the other popups, this one is given the target view other_code_type
					// at show time; takeHttp reads that view's tag only if it is set.
					xkzlx = new XkzPopupWindow(this, null, "企业证件类型", "请选择企业证件", null);
				}
				xkzlx.showPopupWindow(getMenu(), other_code_type);
				break;
			case R.id.other_code_date:// 取证时间
				if (dcpw == null) {
					dcpw = new DateChoosePopupWindow(this, this);
					dcpw.setType(2);
				}
				dcpw.showPopupWindow(getMenu(), other_code_date);
				break;
			case R.id.send_message:// 发送验证码
				// time is non-zero while the countdown runs, so taps during the countdown do
				// nothing. The phone number is not format-checked before the code is requested.
				if (time == 0) {
					String phone = input_phone.getText().toString();
					LoadingDialog.showProgressDialog(this);
					HttpManager.UserHttp().getCaptcha(phone, "0", "0", new ResultCallback(this) {

						@Override
						public void onSuccess(JSONObject result) {
							LoadingDialog.dismissProgressDialog();
							if (result != null) {
								try {
									if (result.getString("status").equals("0")) {
										// Starts the countdown: the handler shows the remaining
										// seconds and reposts itself once a second.
										time = 120;
										handler.sendEmptyMessage(1);
										WinToast.toast(TornevelRegister2Activity.this, R.string.send_verification_code_success);
									} else {
										WinToast.toast(TornevelRegister2Activity.this, result.getString("errorMsg"));
									}
								} catch (Exception e) {
									WinToast.toast(TornevelRegister2Activity.this, R.string.system_reponse_data_error);
									e.printStackTrace();
								}
							} else {
								WinToast.toast(TornevelRegister2Activity.this, R.string.system_reponse_data_error);
							}
						}

						@Override
						public void onFinished() {

						}

						@Override
						public void onCancelled(CancelledException arg0) {
							LoadingDialog.dismissProgressDialog();
						}
					});
				}
				break;
			case R.id.comp_code_add:// 上传营执照
				// The mode must be known first, because the popup title here and the recognition
				// call after upload both branch on the mode tag.
				if (comp_mode.getTag() == null) {
					WinToast.toast(this, R.string.activity_company_register_10_tips);
					return;
				} else {
					// type 1 makes upload fill comp_code_add and comp_code_view and then run
					// recognition.
					type = 1;
					if (chooseView == null) {
						chooseView = new PictureChoosePopupWindow(this);
						chooseView.setPhotoAlbumOnClickListener(photo_album);
						chooseView.setTakePictureOnClickListener(take_picture);
					}
					if ("8001".equals(comp_mode.getTag().toString())) {// 个人
						chooseView.setTitle("上传身份证图片");
					} else {
						chooseView.setTitle("上传企业营业执照图片");
					}
					chooseView.showPopupWindow(findViewById(R.id.layout));
				}
				break;
			case R.id.comp_code_view:// 查看营执照
				// The tag holds the server file path, which ImageUtils turns into a displayable
				// URL for the viewer.
				if (comp_code_view.getTag() != null) {
					Intent intent = new Intent(this, TornevelBigViewListActivity.class);
					intent.putExtra("index", 0);
					intent.putExtra("bigPics", new String[]{ImageUtils.getImageUrl(comp_code_view.getTag().toString())});
					startActivity(intent);
				}
				break;
			case R.id.other_code_type_add:// 上传证件
				// type 2 routes the upload result to the other_code_type views and skips
				// recognition.
				type = 2;
				if (chooseView == null) {
					chooseView = new PictureChoosePopupWindow(this);
					chooseView.setPhotoAlbumOnClickListener(photo_album);
					chooseView.setTakePictureOnClickListener(take_picture);
				}
				// The title is overwritten each time, because chooseView is shared with the main
				// document upload.
				chooseView.setTitle("选择图片");
				chooseView.showPopupWindow(findViewById(R.id.layout));
				break;
			case R.id.other_code_type_view:// 查看证件
				if (other_code_type_view.getTag() != null) {
					Intent intent = new Intent(this, TornevelBigViewListActivity.class);
					intent.putExtra("index", 0);
					intent.putExtra("bigPics", new String[]{ImageUtils.getImageUrl(other_code_type_view.getTag().toString())});
					startActivity(intent);
				}
				break;
			default:
				break;
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (time > 0) {
				send_message.setText(time + "秒后重发");
				time--;
				handler.sendEmptyMessageDelayed(1, 1000);
			} else if (time == 0) {
				send_message.setText(R.string.send_verification_code);
			}
		}
	};

	@Override
	protected void onDestroy() {
		// Drops pending countdown messages so the handler stops posting after the activity is
		// gone.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * Sends the token and the transformed number. Status "0" reveals step three and the back
	 * button and relabels next as submit; any other status leaves the user on step two with the
	 * server's message.
	 */
	private void checkCompNo() {
		LoadingDialog.showProgressDialog(this, "加载中");
		HttpManager.WorkHttp().checkCompanyNoForReg(token, transformat.getTransformation(comp_code.getText().toString(), comp_code).toString(),
				new ResultCallback(this) {
					@Override
					public void onSuccess(JSONObject result) {
						LoadingDialog.dismissProgressDialog();
						if (result != null) {
							try {
								if (result.getString("status").equals("0")) {
									two_step.setVisibility(View.GONE);
									three_step.setVisibility(View.VISIBLE);
									btn_before.setVisibility(View.VISIBLE);
									btn_next.setText("提交");
								} else {
									WinToast.toast(TornevelRegister2Activity.this, result.getString("errorMsg"));
								}
							} catch (Exception e) {
								WinToast.toast(TornevelRegister2Activity.this, R.string.system_reponse_data_error);
								e.printStackTrace();
							}
						} else {
							WinToast.toast(TornevelRegister2Activity.this, R.string.system_reponse_data_error);
						}
					}

					@Override
					public void onFinished() {

					}

					@Override
					public void onCancelled(CancelledException arg0) {
						LoadingDialog.dismissProgressDialog();
					}
				});
	}

	@Override
	public void refreshViewUI(Object... obj) {

		// Popups report through this method; the type of the first element picks the case: Region
		// values from the address popup, BusyType from the mode popup, or a String from the type
		// popup.
		if (obj == null || obj.length == 0) {// null值
			return;
		}

		if (obj != null && obj.length != 0) {
			if (obj[0] != null) {
				if (obj[0] instanceof Region) {
					if (obj.length > 0) {
						// Region names are joined with "-": regions A, B and C give "A-B-C", and
						// the tag takes the stepcode of the last non-null region, here C. If every
						// stepcode is null, the field is left unchanged.
						sb.setLength(0);
						String stepcode = null;
						for (int i = 0; i < obj.length; i++) {
							Region region = (Region) obj[i];
							if (region != null) {
								stepcode = region.getStepcode();
								if (i == 0) {
									sb.append(region.getStepname());
								} else {
									sb.append("-").append(region.getStepname());
								}
							}
						}
						if (stepcode != null) {
							comp_stepcode.setText(sb.toString());
							comp_stepcode.setTag(stepcode);
						}
					}
				} else if (obj[0] instanceof BusyType) {
					BusyType type = (BusyType) obj[0];
					// Mode 4002 is refused with a message and the previous selection is kept, so
					// the early return happens before the text and tag are set.
					if ("4002".equals(type.getValue())) {
						WinToast.toast(this, "农贸经营者不支持在线注册，请联系所在农贸市场进行开户");
						return;
					}
					comp_mode.setText(type.getKey());
					comp_mode.setTag(type.getValue());
					// other_layout shows only for modes outside no_xkz_comptype; for 8001 it is
					// hidden again below regardless.
					if (no_xkz_comptype.contains(type.getValue())) {
						other_layout.setVisibility(View.GONE);
					} else {
						other_layout.setVisibility(View.VISIBLE);
					}
					// The 8001 mode relabels the number and address rows and hides company-only
					// rows by hiding each field's parent row; any other mode restores them.
					if ("8001".equals(type.getValue())) {// 个人
						((TextView) findViewById(R.id.comp_code_tv)).setText(R.string.activity_company_register_11);
						comp_code.setHint(getResources().getString(R.string.activity_company_register_11_tips));
						((View) comp_name.getParent()).setVisibility(View.GONE);// 企业名称
						((View) comp_manager.getParent()).setVisibility(View.GONE);// 企业法人
						((TextView) findViewById(R.id.comp_address_tv)).setText(R.string.activity_company_register_13);
						comp_address.setHint(getResources().getString(R.string.activity_company_register_13_tips));
						((View) comp_type.getParent()).setVisibility(View.GONE);// 企业类型
						other_layout.setVisibility(View.GONE);
						((View) comp_business.getParent()).setVisibility(View.GONE);// 经营范围

					} else {// 企业
						((TextView) findViewById(R.id.comp_code_tv)).setText(R.string.activity_edit_company_info_3);
						comp_code.setHint(getResources().getString(R.string.activity_edit_company_info_3_tips));
						((View) comp_name.getParent()).setVisibility(View.VISIBLE);// 企业名称
						((View) comp_manager.getParent()).setVisibility(View.VISIBLE);// 企业法人
						((TextView) findViewById(R.id.comp_address_tv)).setText(R.string.activity_edit_company_info_8);
						comp_address.setHint(getResources().getString(R.string.activity_edit_company_info_8_tips));
						((View) comp_type.getParent()).setVisibility(View.VISIBLE);// 企业类型
						((View) comp_business.getParent()).setVisibility(View.VISIBLE);// 经营范围
					}
				} else if (obj[0] instanceof String) {
					String txt = (String) obj[0];
					// Only the text is set, with no tag, and takeHttp sends this text as the type.
					comp_type.setText(txt);
				}
			}
		}
	}

	@Override
	public void onDismissView() {

	}

	@Override
	public void onShowView() {

	}

	/**
	 * Called by upload with a full image URL. It runs recognition by mode and fills step-two
	 * fields, showing step two if it is not visible yet.
	 */
	private void getBusLicenseInfo(String filePath) {
		LoadingDialog.showProgressDialog(this, "加载中");
		// The 8001 mode reads the image as an ID card and also fills userRealName, a step-three
		// field, so the name is ready when that step appears.
		if ("8001".equals(comp_mode.getTag().toString())) {
			HttpManager.WorkHttp().getIdCardInfo(
					"65F43534B580CCF437D9CD34C76E01ACADF1165FF00CD647168031563DE834D36EB456E58611D5AF23700AE693896F90AD8070DBE655BA9E52A4E2C5F1E67C1FFB9CA16F3C934029981D12A34CB17C87567BC939646F060576B1BB98316EB441D4DB10FF9DE72A32BC98906DE7109C0C4D8FD05331D67350DF82848DA8EE28EDB34100ADE5E97864BA7C1C08E4BA6AC8A66769D9FF359F8579672F3976C4BDCCD8CFF33DBAECCA50BAE2506A3696DC947F5D6C9876881EE0",
					filePath, new ResultCallback(this) {

						@Override
						public void onSuccess(JSONObject result) {
							LoadingDialog.dismissProgressDialog();
							if (result != null) {
								try {
									if (result.getString("status").equals("0") && !result.isNull("result") && !TextUtils.isEmpty(result.getString("result"))) {
										IdCardImg info = gson.fromJson(result.getString("result"), IdCardImg.class);
										if (two_step.getVisibility() != View.VISIBLE) {
											one_step.setVisibility(View.GONE);
											two_step.setVisibility(View.VISIBLE);
										}
										userRealName.setText(info.getName());
										comp_code.setText(info.getNum());
										comp_address.setText(info.getAddress());
									} else {
										// Recognition that fails or returns an empty result offers
										// a retry through positiveLis, or manual entry through
										// negativeLis.
										ShowSystemDialog.ShowUpdateDialog(TornevelRegister2Activity.this, "图片识别失败,重新上传?", "确定", "取消", positiveLis,
												negativeLis);
									}
								} catch (Exception e) {
									WinToast.toast(TornevelRegister2Activity.this, R.string.system_reponse_data_error);
								}
							} else {
								WinToast.toast(TornevelRegister2Activity.this, R.string.system_reponse_null);
							}
						}

						@Override
						public void onFinished() {

						}

						@Override
						public void onCancelled(CancelledException arg0) {

						}
					});
		} else {
			HttpManager.WorkHttp().getBusLicenseInfo(filePath, new ResultCallback(this) {

				@Override
				public void onSuccess(JSONObject result) {
					LoadingDialog.dismissProgressDialog();
					if (result != null) {
						try {

							// The same success test as the ID branch: status "0" and a non-empty
							// result string.
							if (result.getString("status").equals("0") && !result.isNull("result") && !TextUtils.isEmpty(result.getString("result"))) {
								LicenseImg info = gson.fromJson(result.getString("result"), LicenseImg.class);
								if (two_step.getVisibility() != View.VISIBLE) {
									one_step.setVisibility(View.GONE);
									two_step.setVisibility(View.VISIBLE);
								}
								comp_name.setText(info.getName());
								comp_code.setText(info.getReg_num());
								comp_manager.setText(info.getPerson());
								comp_address.setText(info.getAddress());
								comp_business.setText(info.getBusiness());
								// The validity date is applied only when present, so an empty
								// value does not wipe a date the user already entered.
								if (!TextUtils.isEmpty(info.getValid_period())) {
									comp_outdate.setText(info.getValid_period());
								}
							} else {
								ShowSystemDialog.ShowUpdateDialog(TornevelRegister2Activity.this, "图片识别失败,重新上传?", "确定", "取消", positiveLis,
										negativeLis);
							}
						} catch (Exception e) {
							WinToast.toast(TornevelRegister2Activity.this, R.string.system_reponse_data_error);
						}
					} else {
						WinToast.toast(TornevelRegister2Activity.this, R.string.system_reponse_null);
					}
				}

				@Override
				public void onFinished() {

				}

				@Override
				public void onCancelled(CancelledException arg0) {

				}
			});
		}
	}

	View.OnClickListener positiveLis = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The clicked button's tag is expected to carry the dialog to dismiss.
			Dialog dialog = (Dialog) v.getTag();
			if (dialog != null) {
				dialog.dismiss();
			}
			// The retry uploads the main document again, so type goes back to 1 before the picker
			// opens.
			type = 1;
			if (chooseView == null) {
				chooseView = new PictureChoosePopupWindow(TornevelRegister2Activity.this);
				chooseView.setTitle("上传企业营业执照图片");
				chooseView.setPhotoAlbumOnClickListener(photo_album);
				chooseView.setTakePictureOnClickListener(take_picture);
			}
			chooseView.showPopupWindow(findViewById(R.id.layout));
		}
	};

	/**
	 * Declining the retry just closes the dialog and makes sure step two is visible for manual
	 * entry.
	 */
	View.OnClickListener negativeLis = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Dialog dialog = (Dialog) v.getTag();
			if (dialog != null) {
				dialog.dismiss();
			}
			if (two_step.getVisibility() != View.VISIBLE) {
				one_step.setVisibility(View.GONE);
				two_step.setVisibility(View.VISIBLE);
			}
		}
	};

	/**
	 * The region code is exchanged for a token, which is stored and then used at once by
	 * checkCompNo.
	 */
	private void getToken(String stepcode) {
		LoadingDialog.showProgressDialog(this, "加载中");
		HttpManager.WorkHttp().getToken(stepcode, new ResultCallback(this) {
			@Override
			public void onSuccess(JSONObject result) {
				LoadingDialog.dismissProgressDialog();
				if (result != null) {
					try {
						if (result.getString("status").equals("0")) {
							token = result.getString("result");
							checkCompNo();
						} else {
							WinToast.toast(TornevelRegister2Activity.this, result.getString("errorMsg"));
						}
					} catch (Exception e) {
						WinToast.toast(TornevelRegister2Activity.this, R.string.system_reponse_data_error);
						e.printStackTrace();
					}
				} else {
					WinToast.toast(TornevelRegister2Activity.this, R.string.system_reponse_data_error);
				}
			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onCancelled(CancelledException arg0) {
				LoadingDialog.dismissProgressDialog();
			}
		});
	}

	private void takeHttp(String token) {
		LoadingDialog.showProgressDialog(this, "提交中");
		// Coordinates are read at submit time; if either is empty, both are sent as "0.0".
		longitude = application.getLongitude();
		latitude = application.getLatitude();
		if (TextUtils.isEmpty(longitude) || TextUtils.isEmpty(latitude)) {
			longitude = "0.0";
			latitude = "0.0";
		}

		// Arguments are positional and must keep createUser's parameter order. The 8001 call sends
		// the real name where the other call sends comp_name and comp_manager, the literal "个人" as
		// the type, and blanks for the other-document fields.
		if ("8001".equals(comp_mode.getTag().toString())) {
			HttpManager.WorkHttp().createUser(
					token,
					input_phone.getText().toString(),
					userRealName.getText().toString(),
					password.getText().toString(),
					re_password.getText().toString(),
					longitude,
					latitude,
					comp_code.getText().toString(),
					comp_outdate.getText().toString(),
					comp_code_add.getTag().toString(),
					comp_code_view.getTag().toString(),
					userRealName.getText().toString(),
					userRealName.getText().toString(),
					comp_mode.getTag().toString(),
					"个人",
					comp_stepcode.getTag().toString(),
					comp_address.getText().toString(),
					comp_business.getText().toString(),
					"",
					"",
					"",
					"",
					"",
					"",
					callback);
		} else {
			// Tags of the other-document views are optional here and fall back to empty strings,
			// matching the absence of validation for those fields.
			HttpManager.WorkHttp().createUser(
					token,
					input_phone.getText().toString(),
					userRealName.getText().toString(),
					password.getText().toString(),
					re_password.getText().toString(),
					longitude,
					latitude,
					comp_code.getText().toString(),
					comp_outdate.getText().toString(),
					comp_code_add.getTag().toString(),
					comp_code_view.getTag().toString(),
					comp_name.getText().toString(),
					comp_manager.getText().toString(),
					comp_mode.getTag().toString(),
					comp_type.getText().toString(),
					comp_stepcode.getTag().toString(),
					comp_address.getText().toString(),
					comp_business.getText().toString(),
					other_code_type.getTag() != null ? other_code_type.getTag().toString() : "",
					other_code_type_add.getTag() != null ? other_code_type_add.getTag().toString() : "",
					other_code_type_view.getTag() != null ? other_code_type_view.getTag().toString() : "",
					other_code_date.getText().toString(),
					other_code.getText().toString(),
					"",
					callback);
		}
	}

	/**
	 * Shared by both createUser calls: status "0" ends the activity after a success toast, and a
	 * cancelled request dismisses the dialog and reports a connection error.
	 */
	private ResultCallback callback = new ResultCallback(this) {

		@Override
		public void onSuccess(JSONObject result) {
			LoadingDialog.dismissProgressDialog();
			if (result != null) {
				try {
					if (result.getString("status").equals("0")) {
						WinToast.toast(TornevelRegister2Activity.this, "注册成功");
						finish();
					} else {
						WinToast.toast(TornevelRegister2Activity.this, result.getString("errorMsg"));
					}
				} catch (Exception e) {
					WinToast.toast(TornevelRegister2Activity.this, R.string.system_reponse_data_error);
				}

			} else {
				WinToast.toast(TornevelRegister2Activity.this, R.string.system_reponse_null);
			}
		}

		@Override
		public void onFinished() {

		}

		@Override
		public void onCancelled(CancelledException arg0) {
			LoadingDialog.dismissProgressDialog();
			WinToast.toast(TornevelRegister2Activity.this, R.string.system_connect_error);
		}
	};

	/**
	 * 1 routes an upload to the main document views and recognition; 2 routes it to the
	 * other_code_type views. It must be set before the picker opens.
	 */
	private int type = 1;// 选择图片类型
	/**
	 * Content uri of the MediaStore row that the camera writes into; it is saved in
	 * onSaveInstanceState and cleared on a cancelled capture.
	 */
	private Uri uri = null;
	private View.OnClickListener photo_album = new View.OnClickListener() {// 相册

		@Override
		public void onClick(View v) {
			chooseView.dismiss();
			Intent intent = new Intent(TornevelRegister2Activity.this, ChoosePictureActivity.class);
			// Limits the picker to one image, matching the single-path check in onActivityResult.
			intent.putExtra("max", 1);
			startActivityForResult(intent, REQUEST_CHOOSE_MORE_IMAGE);
		}
	};
	private View.OnClickListener take_picture = new View.OnClickListener() {// 拍摄

		@Override
		public void onClick(View v) {
			Intent intent = null;
			// An empty MediaStore row is inserted first so its uri can be handed to the camera as
			// the output target.
			uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
			intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			startActivityForResult(intent, RESULT_CAPTURE_IMAGE);
			chooseView.dismiss();
		}
	};

	private void upload(List<String> filePath_list) {
		LoadingDialog.showProgressDialog(this, "加载中");
		// Only the first element of the result array is used, since a single path is ever passed
		// in.
		HttpManager.WorkHttp().uploadFile("", filePath_list, new ResultCallback(this) {
			@Override
			public void onSuccess(JSONObject result) {
				LoadingDialog.dismissProgressDialog();
				if (result != null) {
					try {
						if (result.getString("status").equals("0")) {
							JSONArray json = result.getJSONArray("result");
							JSONObject data_json = json.getJSONObject(0);
							if (type == 1) {// 营执照图片
								// The server path goes into the view tag for viewing, while the
								// fileId goes into the add button tag, which takeHttp sends.
								String path = data_json.getString("filePath");
								comp_code_view.setVisibility(View.VISIBLE);
								comp_code_view.setTag(path);
								comp_code_add.setTag(data_json.getString("fileId"));
								getBusLicenseInfo(ImageUtils.getImageUrl(data_json.getString("filePath")));
							} else {
								other_code_type_view.setVisibility(View.VISIBLE);
								other_code_type_view.setTag(data_json.getString("filePath"));
								other_code_type_add.setTag(data_json.getString("fileId"));
							}
						} else {
							WinToast.toast(TornevelRegister2Activity.this, result.getString("errorMsg"));
						}
					} catch (Exception e) {
						WinToast.toast(TornevelRegister2Activity.this, R.string.system_reponse_data_error);
					}
				} else {
					WinToast.toast(TornevelRegister2Activity.this, R.string.system_reponse_null);
				}
			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onCancelled(CancelledException arg0) {

			}
		});
	}

	// 不需要其他证件信息的型态
	private static final HashSet<String> no_xkz_comptype = new HashSet<String>() {
		{
			// refreshViewUI checks the selected BusyType value against this set with contains; any
			// listed code hides other_layout.
			add("5001");
			add("5002");
			add("6001");
			add("4001");
			add("4002");// 农贸经营者
			add("4003");
		}
	};

}
