/*
 * Shows the current user's orders of one bill type (1 or 2) in a pull-to-refresh list, fetched
 * page by page through RegulatoryApi.GetOrderList. onCreate reads the starting type from the
 * intent, and every reload goes through doRefresh or onRefresh, which reset the paging cursor and
 * empty the adapter before RefreshDataInBackProcess sends the request. Each reply is parsed into
 * ordersList, and the smallest order id seen becomes minid, the cursor for the next page.
 * refreshUI hands the page to the adapter and shows the load-more footer only after a full page.
 * requestSeq tags each request so that a reply arriving after a newer request is dropped.
 */
package com.tornevel.ticket.enterprise.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.tornevel.ticket.R;
import com.tornevel.ticket.RegulatoryContext;
import com.tornevel.ticket.activity.TornevelBaseActivity;
import com.tornevel.ticket.adapter.TornevelOrderListAdapter;
import com.tornevel.ticket.common.RegulatoryApi;
import com.tornevel.ticket.model.TornevelOrders;
import com.tornevel.ticket.model.User;
import com.tornevel.ticket.model.XListView;
import com.tornevel.ticket.model.XListView.IXListViewListener;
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

public class TornevelEnterpriseOrderManagerActivity extends TornevelBaseActivity
		implements OnClickListener, IXListViewListener {

	private ImageView btn_back;
	private ImageView add_or_edit;
	private SimpleDateFormat sDateFormat;
	/**
	 * Refresh stamp: onLoad shows it on the list and then replaces it with the current time, so
	 * each load displays the time recorded at the load before it, or at setup for the first load.
	 */
	private String time;
	private RegulatoryApi api;
	private EditText editText2;
	private Button search_btn;
	private User userGlobal;
	private XListView order_listview;
	private TornevelOrderListAdapter adapter;
	/**
	 * Holds only the rows of the latest reply; it is cleared when each request starts and given to
	 * the adapter by refreshUI on success.
	 */
	private ArrayList<TornevelOrders> ordersList = new ArrayList<TornevelOrders>();
	private TornevelLoadingDialog mDialog;
	/**
	 * True while a request is in flight; refreshUI clears it when a load finishes, and onRefresh
	 * clears it to force a new request.
	 */
	private boolean isLoadData = false;
	/**
	 * Generation counter: each request captures ++requestSeq, and a callback whose captured value
	 * no longer matches returns at once, so only the newest request touches the list.
	 */
	private int requestSeq = 0;
	/**
	 * 进货和出货标识 1=出货 2=进货
	 */
	public int billtype = 1;
	private TextView sell_title;
	private TextView buy_title;

	private static final int pagesize = 20;
	/**
	 * Paging cursor: 0 asks for the first page, and afterwards it holds the smallest order id
	 * received so far. Example: a page with ids 120 down to 101 leaves minid at 101 for the next
	 * request.
	 */
	private int minid = 0;
	/**
	 * yearmonth and protype are never reassigned in this class; both are sent as fixed filters,
	 * and protype is also passed to the detail screen.
	 */
	private String yearmonth = "";
	private int protype = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enterprise_order_manager);
		// Defaults to 1 when the caller passes no extra; any value other than 1 or 2 leaves the
		// tab styling in doRefresh untouched but is still sent to the server.
		billtype = getIntent().getIntExtra("billtype", 1);
		initView();
		initData();
	}

	private void initView() {
		// Keeps the soft keyboard closed when the screen opens, even though a search field is
		// present.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		add_or_edit = (ImageView) findViewById(R.id.add_or_edit);
		btn_back = (ImageView) findViewById(R.id.btn_back);
		order_listview = (XListView) findViewById(R.id.order_list);
		editText2 = (EditText) findViewById(R.id.editText2);
		search_btn = (Button) findViewById(R.id.search_btn);
		sell_title = (TextView) findViewById(R.id.sell_title);
		buy_title = (TextView) findViewById(R.id.buy_title);
	}

	private void initData() {
		userGlobal = RegulatoryContext.getInstance().getCurrentUser();
		// 仅 userType 为 0 的用户显示新建订单按钮
		if (!"0".equals(userGlobal.getUserType())) {
			add_or_edit.setVisibility(View.GONE);
		}
		sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		time = sDateFormat.format(new Date());
		order_listview.setPullLoadEnable(true);
		order_listview.setXListViewListener(this);
		adapter = new TornevelOrderListAdapter(this);
		mDialog = new TornevelLoadingDialog(this);
		api = new RegulatoryApi(this, 30000);

		add_or_edit.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		search_btn.setOnClickListener(this);
		sell_title.setOnClickListener(this);
		buy_title.setOnClickListener(this);
		order_listview.setAdapter(adapter);
		// The footer starts removed, so onLoadMore does nothing until refreshUI receives a full
		// page and adds the footer.
		order_listview.removeFooterView();

		order_listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The adapter index is one less than the click position, so position 1 maps to the
				// first order.
				TornevelOrders order = adapter.getList().get(position - 1);

				Intent intent = new Intent(
						TornevelEnterpriseOrderManagerActivity.this,
						TornevelEnterpriseAddOrderActivity2.class);
				// The detail screen gets the clicked order's own billtype, not the selected tab,
				// together with protype, isself and id, so it opens that specific order.
				intent.putExtra("billtype", order.getBilltype());
				intent.putExtra("protype", protype);
				intent.putExtra("isself", order.getIsself());
				intent.putExtra("id", order.getId());
				startActivity(intent);
			}
		});

		// First load; doRefresh also styles the tabs for the billtype read from the intent.
		doRefresh();

	}

	/**
	 * 订单数据加载
	 */
	private void RefreshDataInBackProcess() {

		// While a request is in flight, load-more calls are ignored; onRefresh replaces it.
		if (isLoadData) {

		} else {
			// Cleared here rather than in refreshUI, because refreshUI still needs the parsed rows
			// to pass them to the adapter.
			ordersList.clear();
			isLoadData = true;
			final int seq = ++requestSeq;
			if (null != mDialog && !mDialog.isShowing()) {
				mDialog.show();
			}

			// The search box text is read when the request is sent, so a load-more page uses
			// whatever is in the box at that moment, and minid selects the page.
			api.GetOrderList(userGlobal.getToken(), billtype, editText2
					.getText().toString(), yearmonth, protype, minid, pagesize,
					new RequestCallBack<Object>() {

						@Override
						public void onSuccess(ResponseInfo<Object> responseInfo) {
							if (seq != requestSeq) {
								return;
							}
							boolean flag = false;
							try {
								JSONObject jsonObj = new JSONObject(responseInfo.result
										.toString());
								// getString throws JSONException when Error is absent, and that
								// path ends in refreshUI(false).
								String error = jsonObj.getString("Error");
								// An empty Error means success; otherwise the error text is
								// toasted and no rows reach the adapter.
								if (TextUtils.isEmpty(error)) {
									String dataStr = jsonObj.getString("Data");
									Gson gson = new Gson();
									JsonParser parser = new JsonParser();
									JsonElement el = parser.parse(dataStr);
									// If Data is not a JSON array, flag stays false and the page
									// counts as failed.
									if (el.isJsonArray()) {
										JsonArray jsonArray = el
												.getAsJsonArray();
										Iterator<JsonElement> it = jsonArray
												.iterator();
										try {
											while (it.hasNext()) {
												JsonElement e = it.next();
												TornevelOrders ent = gson
														.fromJson(
																e,
																TornevelOrders.class);
												// Keeps the smallest id seen. Starting from 0 with
												// ids 58, 57, 55, minid becomes 58, then 57, then
												// 55.
												if (minid == 0) {
													minid = ent.getId();
												} else {
													if (minid > ent.getId()) {
														minid = ent.getId();
													}
												}
												ordersList.add(ent);

											}
											flag = true;
										} catch (Exception e) {
											e.printStackTrace();
											flag = false;
										}
									}
								} else {
									WinToast.toast(
											TornevelEnterpriseOrderManagerActivity.this,
											error);
									flag = false;
								}
							} catch (JSONException e1) {
								flag = false;
								e1.printStackTrace();
							} finally {
								// 刷新数据
								refreshUI(flag);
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
	}

	/**
	 * Finishes every load, successful or not. It stops both list animations, hides the dialog,
	 * passes the page to the adapter on success, and clears isLoadData last so the next request
	 * can start.
	 */
	private void refreshUI(boolean flag) {
		onLoad();
		if (null != mDialog) {
			mDialog.dismiss();
		}
		if (flag) {
			// A short page, for example 7 of 20 rows, means there is no more data, so the footer
			// is removed and onLoadMore stops. Exactly 20 rows adds the footer so the next page
			// can be pulled.
			if (ordersList.size() < pagesize
					&& order_listview.getFooterViewsCount() > 0) {
				order_listview.removeFooterView();
			} else if (ordersList.size() == pagesize
					&& order_listview.getFooterViewsCount() == 0) {
				order_listview.setFooterView();
			}
			// The adapter's list is emptied only by onRefresh, so consecutive pages accumulate
			// here until the next refresh.
			adapter.addList(ordersList);
		}
		adapter.notifyDataSetChanged();
		isLoadData = false;
	}

	private void onLoad() {
		order_listview.stopRefresh();
		order_listview.stopLoadMore();
		order_listview.setRefreshTime(time);
		time = sDateFormat.format(new Date());
	}

	@Override
	public void onRefresh() {
		// Restarts from the first page. minid goes back to 0 and the adapter is emptied at once,
		// so old rows disappear before the reply arrives. isLoadData is cleared so a request is
		// sent even if another one is pending.
		if (order_listview.getFooterViewsCount() > 0) {
			order_listview.removeFooterView();
		}

		minid = 0;
		adapter.getList().clear();
		adapter.notifyDataSetChanged();

		isLoadData = false;
		RefreshDataInBackProcess();
	}

	@Override
	public void onLoadMore() {
		// Load-more proceeds only while the footer is shown, which happens only after the last
		// page came back full.
		if (order_listview.getFooterViewsCount() > 0) {
			RefreshDataInBackProcess();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// 111 is the request code used when opening the new-order screen; result 222 triggers a
		// full reload from the first page.
		case 111:
			if (resultCode == 222) {
				onRefresh();
			}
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
			Intent it = new Intent(this, TornevelEnterpriseAddOrderActivity2.class);
			it.putExtra("billtype", billtype);
			startActivityForResult(it, 111);
			break;
		case R.id.sell_title:
			// Tapping a tab reloads the list even when that tab is already selected.
			if (billtype == 2) {
				billtype = 1;
			}
			doRefresh();
			break;
		case R.id.buy_title:
			if (billtype == 1) {
				billtype = 2;
			}
			doRefresh();
			break;
		}

	}

	public void doRefresh() {
		if (order_listview.getFooterViewsCount() > 0) {
			order_listview.removeFooterView();
		}
		if (billtype == 2) {
			sell_title.setBackgroundResource(R.drawable.left_normal);
			buy_title.setBackgroundResource(R.drawable.right_press);
			sell_title.setTextColor(Color.BLACK);
			buy_title.setTextColor(Color.WHITE);

		} else if (billtype == 1) {
			sell_title.setBackgroundResource(R.drawable.left_press);
			buy_title.setBackgroundResource(R.drawable.right_noraml);
			sell_title.setTextColor(Color.WHITE);
			buy_title.setTextColor(Color.BLACK);
		}
		onRefresh();
	}

}
