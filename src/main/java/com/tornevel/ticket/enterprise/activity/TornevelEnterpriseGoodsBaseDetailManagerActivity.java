/*
 * Lists audited goods details page by page for the signed-in user, with a search box and
 * pull-to-refresh, and returns the tapped item to the caller when no "from" extra was passed.
 * Loading follows one path. RefreshDataInBackProcess requests a page after the smallest id seen,
 * the reply fills dataList, and refreshUI appends it to the adapter and shows or hides the
 * load-more footer. onRefresh, the search button and a result from the add screen all reset the
 * cursor and reload from the first page.
 */
package com.tornevel.ticket.enterprise.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.tornevel.ticket.R;
import com.tornevel.ticket.RegulatoryContext;
import com.tornevel.ticket.activity.TornevelBaseActivity;
import com.tornevel.ticket.adapter.TornevelGoodsBaseDetailManagerAdapter;
import com.tornevel.ticket.common.RegulatoryApi;
import com.tornevel.ticket.model.GoodsDetail;
import com.tornevel.ticket.model.User;
import com.tornevel.ticket.model.XListView;
import com.tornevel.ticket.ui.TornevelLoadingDialog;
import com.tornevel.ticket.ui.WinToast;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class TornevelEnterpriseGoodsBaseDetailManagerActivity extends TornevelBaseActivity
		implements View.OnClickListener, XListView.IXListViewListener {

	// 页面间传递参数
	private String from;

	// 页面控件
	private XListView listview;
	private Button search_btn;
	private ImageView btn_back;
	private ImageView add_or_edit;
	private EditText editText2;

	// 所需工具类
	private SimpleDateFormat sDateFormat;
	private User userGlobal;
	private RegulatoryApi api;
	private TornevelLoadingDialog mDialog;

	// 页面所需数据
	private ArrayList<GoodsDetail> dataList = new ArrayList<GoodsDetail>();
	private String time;
	/**
	 * Guards against overlapping loads; it is set when a request starts and cleared in refreshUI.
	 */
	private boolean isLoadData = false;
	/**
	 * Each request captures its own number. When a refresh starts a newer request, callbacks from
	 * the older one see a mismatch and return without touching the list.
	 */
	private int requestSeq = 0;
	/**
	 * A value of 0 asks for the first page. Afterwards it holds the lowest id received and is sent
	 * as the paging start.
	 */
	private int minid = 0;

	private static final int pageSize = 20;

	/**
	 * Fixed at 1 and sent as the list type with every request.
	 */
	private int type = 1;

	// 初始化适配器并监听
	private TornevelGoodsBaseDetailManagerAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enterprise_goods_base_detail_manager);

		from = getIntent().getStringExtra("from");

		initView();
		initData();
	}

	private void initView() {
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		add_or_edit = (ImageView) findViewById(R.id.add_or_edit);
		btn_back = (ImageView) findViewById(R.id.btn_back);
		listview = (XListView) findViewById(R.id.order_list);
		editText2 = (EditText) findViewById(R.id.editText2);
		search_btn = (Button) findViewById(R.id.search_btn);
	}

	private void initData() {
		userGlobal = RegulatoryContext.getInstance().getCurrentUser();
		sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		time = sDateFormat.format(new Date());

		listview.setPullLoadEnable(true);
		listview.setXListViewListener(this);
		adapter = new TornevelGoodsBaseDetailManagerAdapter(this);
		mDialog = new TornevelLoadingDialog(this);
		api = new RegulatoryApi(this, 30000);

		add_or_edit.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		search_btn.setOnClickListener(this);

		listview.setAdapter(adapter);
		listview.removeFooterView();

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				if (from == null) {
					GoodsDetail data = adapter.getList()
							.get(arg2 - 1);
					Intent intent = new Intent();
					intent.putExtra("data", data);
					// Result 222 carries the GoodsDetail back under "data".
					setResult(222, intent);
					finish();
				}
			}

		});

		RefreshDataInBackProcess();

	}

	private void RefreshDataInBackProcess() {
		// A second call while a request is in flight is ignored; onRefresh clears the flag first
		// so its reload still runs.
		if (isLoadData == true) {
			return;
		}

		isLoadData = true;
		final int seq = ++requestSeq;
		// Only the current page is collected here; earlier pages are already in the adapter.
		dataList.clear();
		if (mDialog != null && !mDialog.isShowing()) {
			mDialog.show();
		}

		api.GetAuditedGoodsList(userGlobal.getToken(),
				type, editText2.getText().toString(), minid, pageSize,
				new RequestCallBack<Object>() {

					@Override
					public void onSuccess(ResponseInfo<Object> response) {
						if (seq != requestSeq) {
							return;
						}
						boolean isSuccess = false;
						try {
							JSONObject obj = new JSONObject(response.result
									.toString());
							String statusCode = obj.getString("Error");
							if (TextUtils.isEmpty(statusCode)) {
								// 记录返回数据
								String result = obj.getString("Data");
								Gson gson = new Gson();
								JsonParser parser = new JsonParser();
								JsonElement el = parser.parse(result);
								if (el.isJsonArray()) {
									JsonArray jsonArray = el.getAsJsonArray();
									Iterator<JsonElement> it = jsonArray
											.iterator();
									try {
										while (it.hasNext()) {
											JsonElement e = it.next();
											GoodsDetail item = gson.fromJson(e,
													GoodsDetail.class);

											// The id is parsed as an integer, and a non-numeric id
											// throws, is caught below, and marks the whole page as
											// failed. For ids "90" and then "75", minid goes to 90
											// and ends at 75.
											int minidInt = Integer
													.valueOf(item.getId());

											if (minid == 0) {
												minid = minidInt;
											} else if (minid > minidInt) {
												minid = minidInt;
											}
											dataList.add(item);
										}
										isSuccess = true;
									} catch (Exception e) {
										isSuccess = false;
										e.printStackTrace();
									}
								}
							} else {
								// A non-empty Error text is shown as a toast, and the page counts
								// as failed.
								WinToast.toast(
										TornevelEnterpriseGoodsBaseDetailManagerActivity.this,
										statusCode);
							}
						} catch (JSONException e1) {
							e1.printStackTrace();
						} finally {
							// Always runs, so the dialog and the loading flag are released after
							// parse errors too.
							refreshUI(isSuccess);
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						if (seq != requestSeq) {
							return;
						}
						refreshUI(false);
					}
				});

	}

	private void refreshUI(boolean isSuccess) {
		onLoad();
		if (mDialog != null) {
			mDialog.dismiss();
		}

		if (isSuccess == true) {
			// Exactly pageSize items adds the load-more footer; fewer removes it, which ends
			// paging.
			if (dataList.size() < pageSize
					&& listview.getFooterViewsCount() > 0) {
				listview.removeFooterView();
			} else if (dataList.size() == pageSize
					&& listview.getFooterViewsCount() == 0) {
				listview.setFooterView();
			}

			adapter.addList(dataList);
			adapter.notifyDataSetChanged();
		}

		isLoadData = false;
	}

	private void onLoad() {
		listview.stopRefresh();
		listview.stopLoadMore();
		listview.setRefreshTime(time);
		// The label shows when the previous load finished; time is then moved to now.
		time = sDateFormat.format(new Date());
	}

	@Override
	public void onRefresh() {
		if (listview.getFooterViewsCount() > 0) {
			listview.removeFooterView();
		}
		minid = 0;
		adapter.getList().clear();
		adapter.notifyDataSetChanged();
		// Reset so the guard lets this reload through even if a load is running.
		isLoadData = false;
		RefreshDataInBackProcess();
	}

	@Override
	public void onLoadMore() {
		// The footer is present only after a full page, so loading stops after the last short
		// page.
		if (listview.getFooterViewsCount() > 0) {
			RefreshDataInBackProcess();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 111:
			// Result 222 from the add screen (request 111) reloads the list from the first page.
			if (resultCode == 222) {
				onRefresh();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.search_btn:
			onRefresh();
			break;
		case R.id.add_or_edit:
			Intent intent = new Intent(this, TornevelEnterpriseAddGoodsBaseDetailActivity.class);
			startActivityForResult(intent, 111);
			break;
		default:
			break;
		}
	}

}
