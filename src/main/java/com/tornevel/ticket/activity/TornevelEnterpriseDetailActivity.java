/*
 * Shows one enterprise's details, fetched by the "id" intent extra, with a map marker at its
 * coordinates and a button that toggles guanzhu. onCreate calls initView, which binds the views,
 * prepares the map and marker icon, wires the click handlers and then starts
 * RefreshDataInBackProcess. That request fills the enterprise field and passes a success flag to
 * refreshUI, which posts every view update to the UI thread. The guanzhu button does nothing until
 * enterprise is set, and it reads and flips the same object that refreshUI rendered.
 */
package com.tornevel.ticket.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.tornevel.ticket.R;
import com.tornevel.ticket.RegulatoryContext;
import com.tornevel.ticket.model.Cert;
import com.tornevel.ticket.model.CertTextView;
import com.tornevel.ticket.model.Enterprise;
import com.tornevel.ticket.common.view.WinToast;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class TornevelEnterpriseDetailActivity extends TornevelBaseActivity {

	private TextView compNo, compName, compContact, compContactPhone, compMode,
			compNature, compScope, compAddress;
	/**
	 * Holds one CertTextView per usable certificate, or a single placeholder TextView when none
	 * qualify.
	 */
	private LinearLayout GetCert;
	private MapView mMapView = null;
	private String id;
	/**
	 * Null until the detail request succeeds; refreshUI and the guanzhu click handler both check
	 * for that.
	 */
	private Enterprise enterprise;
	private Button guanzhuBtn;
	private ImageView btn_back;
	private BaiduMap mBaiduMap;
	/**
	 * Marker icon loaded once in initView, used by the marker added in refreshUI, and recycled in
	 * onDestroy.
	 */
	private BitmapDescriptor bitmap;
	/**
	 * Stops the guanzhu button from sending a second request while one is pending; success and
	 * failure both clear it.
	 */
	private boolean isLoading = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enterprise_detail);
		initView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The MapView is given the activity's resume and pause calls so the map follows the
		// activity lifecycle.
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	@Override
	protected void onDestroy() {
		// Tears down the map first, then releases the marker icon if initView created it.
		mMapView.onDestroy();
		if (bitmap != null) {
			bitmap.recycle();
		}
		super.onDestroy();
	}

	protected void initView() {
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// Passed unchanged to entityView, so a missing extra sends null as the id.
		id = this.getIntent().getStringExtra("id");
		compNo = (TextView) findViewById(R.id.compNo);
		compName = (TextView) findViewById(R.id.compName);
		compContact = (TextView) findViewById(R.id.compContact);
		compContactPhone = (TextView) findViewById(R.id.compContactPhone);
		compMode = (TextView) findViewById(R.id.compMode);
		compNature = (TextView) findViewById(R.id.compNature);
		compScope = (TextView) findViewById(R.id.compScope);
		compAddress = (TextView) findViewById(R.id.compAddress);
		GetCert = (LinearLayout) findViewById(R.id.GetCert);
		mMapView = (MapView) findViewById(R.id.bmapView);
		guanzhuBtn = (Button) findViewById(R.id.guanzhuBtn);
		btn_back = (ImageView) findViewById(R.id.btn_back);

		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		bitmap = BitmapDescriptorFactory
				.fromResource(R.drawable.location_icon);

		guanzhuBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ignores taps while a request is in flight or before the details have loaded.
				if (!isLoading && enterprise != null) {
					isLoading = true;
					int type;
					// Sends type 1 when guanzhu is 0 and type 2 otherwise; e.g. guanzhu 0 sends 1,
					// success sets guanzhu to 1, and the next tap sends 2.
					if (enterprise.getGuanzhu() == 0) {
						type = 1;
					} else {
						type = 2;
					}
					RegulatoryContext
							.getInstance()
							.getRegulatoryApi()
							.guanzhuEntity(
									RegulatoryContext.getInstance()
											.getCurrentUser().getToken(),
									enterprise.getCompNo(), type,
									new RequestCallBack<Object>() {

										@Override
										public void onSuccess(
												ResponseInfo<Object> responseInfo) {
											try {
												JSONObject json = new JSONObject(
														responseInfo.result
																.toString());
												String statusCode = json
														.getString("statusCode");
												// Only status "0" flips guanzhu and swaps the button
												// label; "500" and "3" show a toast, and any other
												// status changes nothing.
												if (statusCode.equals("0")) {
													if (enterprise.getGuanzhu() == 0) {
														enterprise
																.setGuanzhu(1);
														guanzhuBtn
																.setText("取消关注");
													} else {
														enterprise
																.setGuanzhu(0);
														guanzhuBtn
																.setText("点击关注");
													}
												} else if (statusCode
														.equals("500")) {
													WinToast.toast(
															TornevelEnterpriseDetailActivity.this,
															R.string.system_error);
												} else if (statusCode
														.equals("3")) {
													WinToast.toast(
															TornevelEnterpriseDetailActivity.this,
															R.string.token_error);
												}
											} catch (JSONException e) {
												e.printStackTrace();
											} finally {
												// Runs whether parsing succeeded or threw, so the
												// button works again after any reply.
												isLoading = false;
											}
										}

										@Override
										public void onFailure(
												HttpException error,
												String msg) {
											isLoading = false;
										}
									});
				}
			}
		});

		btn_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Called last so the click handlers and map are ready before the reply can arrive.
		RefreshDataInBackProcess();
	}

	/**
	 * Fetches the details with the current user's token and the id extra; statuses "1", "500" and
	 * "3" show their toasts and, like a JSONException, leave flag false so refreshUI changes no
	 * views.
	 */
	private void RefreshDataInBackProcess() {
		if (RegulatoryContext.getInstance() != null) {
			RegulatoryContext
					.getInstance()
					.getRegulatoryApi()
					.entityView(
							RegulatoryContext.getInstance().getCurrentUser()
									.getToken(), id,
							new RequestCallBack<Object>() {

								@Override
								public void onSuccess(
										ResponseInfo<Object> responseInfo) {
									boolean flag = false;
									try {
										JSONObject json = new JSONObject(
												responseInfo.result.toString());
										String statusCode = json
												.getString("statusCode");
										if (statusCode.equals("0")) {
											String data = json
													.getString("result");
											Gson gson = new Gson();
											// The "result" field is read as a string and mapped
											// onto Enterprise by Gson.
											enterprise = gson.fromJson(data,
													Enterprise.class);
											flag = true;
										} else if (statusCode.equals("1")) {
											WinToast.toast(
													TornevelEnterpriseDetailActivity.this,
													R.string.have_no_data);
										} else if (statusCode.equals("500")) {
											WinToast.toast(
													TornevelEnterpriseDetailActivity.this,
													R.string.system_error);
										} else if (statusCode.equals("3")) {
											WinToast.toast(
													TornevelEnterpriseDetailActivity.this,
													R.string.token_error);
										}
									} catch (JSONException e) {
										e.printStackTrace();
									} finally {
										// In finally so refreshUI runs once per reply even when
										// parsing throws.
										refreshUI(flag);
									}
								}

								@Override
								public void onFailure(HttpException error,
										String msg) {
									refreshUI(false);
								}
							});
		}
	}

	private void refreshUI(final boolean flag) {
		// All view changes go through runOnUiThread, so they run on the UI thread whichever thread
		// delivers the callback.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// With flag false nothing is shown, so the screen keeps its layout defaults.
				if (flag && enterprise != null) {
					compNo.setText(enterprise.getCompNo());
					compName.setText(enterprise.getCompName());
					compContact.setText(enterprise.getCompContact());
					compContactPhone.setText(enterprise.getCompContactPhone());
					compMode.setText(enterprise.getCompMode());
					compNature.setText(enterprise.getCompNature());
					compScope.setText(enterprise.getCompScope());
					compAddress.setText(enterprise.getCompAddress());

					Cert certs[] = enterprise.getCers();
					if (certs != null && certs.length > 0) {
						// Only certificates with both a non-empty path and sname get a view; each
						// is inflated from cert_textview and added with a 15-pixel left margin.
						for (int i = 0; i < certs.length; i++) {
							if (!TextUtils
									.isEmpty(certs[i].getPath())
									&& !TextUtils
											.isEmpty(certs[i].getSname())) {
								CertTextView certTextView = (CertTextView) LayoutInflater
										.from(TornevelEnterpriseDetailActivity.this)
										.inflate(R.layout.cert_textview, null);
								certTextView.setCert(certs[i]);
								LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
										LayoutParams.WRAP_CONTENT,
										LayoutParams.WRAP_CONTENT);
								lp.leftMargin = 15;
								GetCert.addView(certTextView, lp);
							}
						}
					}
					// Counts the container's children rather than the certs array, so the
					// placeholder appears both when every cert was skipped and when there were
					// none.
					if (GetCert.getChildCount() == 0) {
						TextView t = new TextView(
								TornevelEnterpriseDetailActivity.this);
						t.setText("无索证");
						t.setTextColor(Color.BLACK);
						t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
								LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT);
						lp.leftMargin = 15;
						GetCert.addView(t, lp);
					}

					// guanzhu 0 shows one label and any other value the other, the same pair the
					// click handler swaps after a successful toggle.
					if (enterprise.getGuanzhu() == 0) {
						guanzhuBtn.setText("点击关注");
					} else {
						guanzhuBtn.setText("取消关注");
					}

					// LatLng takes latitude first; e.g. latitude "31.2" and longitude "121.5" give
					// LatLng(31.2, 121.5), a marker there and the camera centred on it at zoom 17.
					if (!TextUtils.isEmpty(enterprise.getLongitude())
							&& !TextUtils.isEmpty(enterprise.getLatitude())) {
						try {
							LatLng point = new LatLng(
									Double.valueOf(enterprise.getLatitude()),
									Double.valueOf(enterprise.getLongitude()));
							OverlayOptions options = new MarkerOptions()
									.position(point).draggable(false)
									.icon(bitmap);
							mBaiduMap.addOverlay(options);
							MapStatusUpdate msu = MapStatusUpdateFactory
									.newLatLngZoom(point, 17.0f);
							mBaiduMap.setMapStatus(msu);
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					}
				}
			}
		});
	}
}
