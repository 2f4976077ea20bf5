/*
 * Shows a searchable, paged list of certificates in one of two modes, chosen by the two title
 * tabs, and loads each page over HTTP before appending it to the list adapter.
 * RefreshDataInBackProcess sends the request for the current mode, search text, type tag and page
 * number, and its callback parses the response into the shared data buffer. The success and error
 * callbacks both end in refreshUI, which appends the buffer to the adapter, shows or hides the
 * load-more footer and clears the isLoadData guard. Pull-to-refresh, the search button and tab
 * switches all go through onRefresh, which resets pageNo to 1 and empties the adapter before
 * loading. Load-more fetches only while the footer is shown.
 */
package com.tornevel.ticket.work.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParser;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.dialog.LoadingDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.common.view.XListView;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.work.adapter.TornevelCertificateAdapter;
import com.tornevel.ticket.work.dialog.CertificateTypePopupWindow;
import com.tornevel.ticket.work.model.Certificate;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class TornevelCertificateManagerActivity extends TornevelBaseActivity implements View.OnClickListener,
		XListView.IXListViewListener{
	
	private ImageView btn_back, search_btn;

	private TextView sell_title, buy_title;

	/**
	 * Current user, read once in initData; its token is sent with both list requests.
	 */
	private User userGlobal;

	/**
	 * Formatted time of the last completed load; onLoad shows it as the refresh time, then
	 * replaces it with the current time.
	 */
	private String time;

	private XListView listview;
	private TornevelCertificateAdapter adapter;
	private SimpleDateFormat sDateFormat;
	private EditText editText2;

	/**
	 * Holds only the page being loaded: it is cleared at the start of each request and appended to
	 * the adapter in refreshUI, so its size is the item count of the latest page.
	 */
	private ArrayList<Certificate> data = new ArrayList<Certificate>();

	private CertificateTypePopupWindow ctpw;

	private TextView type;
	/**
	 * True while a request is outstanding, so further calls to RefreshDataInBackProcess do
	 * nothing; only refreshUI sets it back to false.
	 */
	private boolean isLoadData = false;
	// 翻页的页码
	private int pageNo = 1;
	/**
	 * Items requested per page; a page of exactly this size is taken to mean more may follow,
	 * which turns on the load-more footer.
	 */
	private static final int pageSize = 20;

	// 默认是销售单据
	public int billtype = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_certificate_manager);

		initView();
		initData();
	}

	private void initView() {
		// Keeps the soft keyboard hidden when the screen opens, even though the screen has a
		// search field.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		listview = (XListView) findViewById(R.id.certificate_list);
		editText2 = (EditText) findViewById(R.id.editText2);
		search_btn = (ImageView) findViewById(R.id.search_btn);
		btn_back = (ImageView) findViewById(R.id.btn_back);
		sell_title = (TextView) findViewById(R.id.sell_title);
		buy_title = (TextView) findViewById(R.id.buy_title);
		type = (TextView) findViewById(R.id.type);
	}

	private void initData() {
		setTitle(getResources().getString(R.string.activity_add_certificate_23));

		sell_title.setOnClickListener(this);
		buy_title.setOnClickListener(this);

		btn_back.setOnClickListener(this);

		userGlobal = TornevelContext.getInstance().getCurrentUser();
		sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		time = sDateFormat.format(new Date());
		listview.setPullLoadEnable(true);
		listview.setXListViewListener(this);
		adapter = new TornevelCertificateAdapter(this);
		search_btn.setOnClickListener(this);
		((View) type.getParent()).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The popup is built on the first tap and the same instance is reused on later
				// taps.
				if (ctpw == null) {
					ctpw = new CertificateTypePopupWindow(TornevelCertificateManagerActivity.this, null);
					ctpw.setShowDefault(true);
				}
				// The popup is anchored to the title bar and gets the type view, whose tag
				// RefreshDataInBackProcess reads as the type filter.
				ctpw.showPopupWindow(findView(R.id.title_layout), type);
			}
		});

		listview.setAdapter(adapter);
		// The footer starts removed; refreshUI adds it only after a full page arrives, and
		// onLoadMore does nothing without it.
		listview.removeFooterView();
		RefreshDataInBackProcess();
	}

	/**
	 * Starts one page request unless one is already running. billtype 2 calls getCertificateList
	 * and also passes the "ext" field to the adapter; any other value calls
	 * getProductCertificateList. Both send the token, search text, pageNo, pageSize and the type
	 * tag, or an empty string when the tag is null.
	 */
	private void RefreshDataInBackProcess() {
		if (isLoadData == false) {
			data.clear();
			isLoadData = true;
			LoadingDialog.showProgressDialog(TornevelCertificateManagerActivity.this);
			if (billtype == 2) {
				HttpManager.WorkHttp().getCertificateList(userGlobal.getToken(), editText2.getText().toString(), String.valueOf(pageNo), String.valueOf(pageSize), type.getTag() != null ? type.getTag().toString() : "", new ResultCallback(TornevelCertificateManagerActivity.this) {
					@Override
					public void onSuccess(JSONObject jsonResult) {
						boolean isSuccess = false;
						try {
							LoadingDialog.dismissProgressDialog();
							if (jsonResult == null) {
								Toast.makeText(TornevelCertificateManagerActivity.this, R.string.system_reponse_data_error, Toast.LENGTH_SHORT).show();
								// Returning here still runs the finally block, so refreshUI(false)
								// clears isLoadData and later loads can start.
								return;
							}
							if (jsonResult.getString("status").equals("0")) {
								if (!jsonResult.isNull("ext")) {
									String website = jsonResult.getString("ext");
									if (!TextUtils.isEmpty(website)) {
										adapter.setWebsite(website);
									}
								}
								JSONObject jsonObject = jsonResult.getJSONObject("result");
								String json = jsonObject.getString("data");
								Gson gson = new Gson();
								// The "data" field is a JSON string that is parsed a second time;
								// if it is not an array, nothing is added, isSuccess stays false
								// and pageNo does not advance.
								JsonElement jsonElement = new JsonParser().parse(json);
								if (jsonElement.isJsonArray()) {
									for (JsonElement je : jsonElement.getAsJsonArray()) {
										Certificate certificate = gson.fromJson(je, Certificate.class);
										data.add(certificate);
									}
									isSuccess = true;
									// pageNo advances only after a parsed page, so a failed load
									// asks for the same page next time; after the first page of
									// 20, the next request asks for page 2.
									pageNo++;
								}
							} else {
								// A status other than "0" is a server-side failure, and its
								// errorMsg text is shown as it is.
								Toast.makeText(TornevelCertificateManagerActivity.this, jsonResult.getString("errorMsg"), Toast.LENGTH_SHORT).show();
							}

						} catch (JsonIOException e) {
							e.printStackTrace();
							Toast.makeText(TornevelCertificateManagerActivity.this, R.string.system_reponse_data_error, Toast.LENGTH_SHORT).show();
						} catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(TornevelCertificateManagerActivity.this, R.string.system_reponse_data_error, Toast.LENGTH_SHORT).show();
						} catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(TornevelCertificateManagerActivity.this, R.string.system_reponse_data_error, Toast.LENGTH_SHORT).show();
						} finally {
							refreshUI(isSuccess);
						}
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						// After the base callback's handling, refreshUI(false) stops the pull
						// animations and clears isLoadData without touching the list.
						super.onError(ex, isOnCallback);
						refreshUI(false);
					}

					@Override
					public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
					}

					@Override
					public void onFinished() {
					}

				});
			} else {
				// Same parsing as the branch above, minus the "ext" website step.
				HttpManager.WorkHttp().getProductCertificateList(userGlobal.getToken(), editText2.getText().toString(), String.valueOf(pageNo), String.valueOf(pageSize), type.getTag() != null ? type.getTag().toString() : "", new ResultCallback(TornevelCertificateManagerActivity.this) {
					@Override
					public void onSuccess(JSONObject jsonResult) {
						boolean isSuccess = false;
						try {
							LoadingDialog.dismissProgressDialog();
							if (jsonResult == null) {
								Toast.makeText(TornevelCertificateManagerActivity.this, R.string.system_reponse_data_error, Toast.LENGTH_SHORT).show();
								return;
							}
							if (jsonResult.getString("status").equals("0")) {
								JSONObject jsonObject = jsonResult.getJSONObject("result");
								String json = jsonObject.getString("data");
								Gson gson = new Gson();
								JsonElement jsonElement = new JsonParser().parse(json);
								if (jsonElement.isJsonArray()) {
									for (JsonElement je : jsonElement.getAsJsonArray()) {
										Certificate certificate = gson.fromJson(je, Certificate.class);
										data.add(certificate);
									}
									isSuccess = true;
									pageNo++;
								}
							} else {
								Toast.makeText(TornevelCertificateManagerActivity.this, jsonResult.getString("errorMsg"), Toast.LENGTH_SHORT).show();
							}

						} catch (JsonIOException e) {
							e.printStackTrace();
							Toast.makeText(TornevelCertificateManagerActivity.this, R.string.system_reponse_data_error, Toast.LENGTH_SHORT).show();
						} catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(TornevelCertificateManagerActivity.this, R.string.system_reponse_data_error, Toast.LENGTH_SHORT).show();
						} catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(TornevelCertificateManagerActivity.this, R.string.system_reponse_data_error, Toast.LENGTH_SHORT).show();
						} finally {
							refreshUI(isSuccess);
						}
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						super.onError(ex, isOnCallback);
						refreshUI(false);
					}

					@Override
					public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
					}

					@Override
					public void onFinished() {
					}

				});
			}
		}
	}

	/**
	 * On success, sets the footer from the page size and appends the page to the adapter. In every
	 * case it clears the guard and switches between the list and the empty view by the adapter's
	 * total count. Example: a first page of 20 adds the footer, and a later page of 7 removes it,
	 * which ends load-more.
	 */
	private void refreshUI(boolean isSuccess) {
		onLoad();
		if (isSuccess) {
			if ((data.size() < pageSize) && (listview.getFooterViewsCount() > 0)) {
				listview.removeFooterView();
			} else if ((data.size() == pageSize) && (listview.getFooterViewsCount() == 0)) {
				listview.setFooterView();
			} else if ((data.size() == 0) && (listview.getFooterViewsCount() > 0)) {
				listview.removeFooterView();
			}
			adapter.addList(data);
			adapter.notifyDataSetChanged();
		}

		isLoadData = false;

		if (adapter.getList().size() > 0) {
			listview.setVisibility(View.VISIBLE);
			hideNoDataDefaultView(getWindow().getDecorView());
		} else {
			listview.setVisibility(View.GONE);
			showNoDataDefaultView(getWindow().getDecorView());
		}
	}

	/**
	 * Stops both pull animations and shows the saved time as the last refresh time, then saves the
	 * current time, so the header shows when the previous load finished.
	 */
	private void onLoad() {
		listview.stopRefresh();
		listview.stopLoadMore();
		listview.setRefreshTime(time);
		time = sDateFormat.format(new Date());
	}

	@Override
	public void onRefresh() {
		pageNo = 1;
		if (listview.getFooterViewsCount() > 0) {
			listview.removeFooterView();
		}
		adapter.getList().clear();
		adapter.notifyDataSetChanged();
		RefreshDataInBackProcess();
	}

	@Override
	public void onLoadMore() {
		// A footer is present only when the last page was full, so another page may exist;
		// otherwise the call is ignored.
		if (listview.getFooterViewsCount() > 0) {
			RefreshDataInBackProcess();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each tab tap sets the mode, passes it to the adapter and reloads from page 1, even when
		// the mode did not change.
		case R.id.buy_title:
			if (billtype == 1) {
				billtype = 2;
			}
			adapter.setBilltype(billtype);
			doRefresh();
			break;
		case R.id.sell_title:
			if (billtype == 2) {
				billtype = 1;
			}
			adapter.setBilltype(billtype);
			doRefresh();
			break;
		case R.id.btn_back:
			this.finish();
			break;
		case R.id.search_btn:
			onRefresh();
			break;
		default:
			break;
		}
	}

	/**
	 * Gives the tab for the current billtype its pressed background and swaps the text colours,
	 * then reloads through onRefresh.
	 */
	public void doRefresh() {
		if (listview.getFooterViewsCount() > 0) {
			listview.removeFooterView();
		}

		if (billtype == 2) {
			sell_title.setBackgroundResource(R.drawable.bg_order_manager_left_normal);
			buy_title.setBackgroundResource(R.drawable.bg_order_manager_right_press);

			sell_title.setTextColor(getResources().getColor(R.color.white));
			buy_title.setTextColor(getResources().getColor(R.color.system_text_color));

		} else if (billtype == 1) {
			sell_title.setBackgroundResource(R.drawable.bg_order_manager_left_press);
			buy_title.setBackgroundResource(R.drawable.bg_order_manager_right_normal);

			sell_title.setTextColor(getResources().getColor(R.color.system_text_color));
			buy_title.setTextColor(getResources().getColor(R.color.white));
		}
		onRefresh();
	}

}
