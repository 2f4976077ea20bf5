/*
 * Shows a paged, searchable list of customers for the signed-in user and, unless it was opened
 * with a "from" extra, returns the tapped customer to the caller. onCreate reads the order type,
 * then initData wires the list and starts the first load. RefreshDataInBackProcess fetches one
 * page that continues from the smallest id seen so far, and refreshUI appends that page to the
 * adapter and decides whether more pages can be requested. Pull-to-refresh, the search button and
 * a result from the add screen all go through onRefresh, which resets the cursor and the list
 * before reloading. The add button opens a popup offering either a native add screen or a web
 * form.
 */
package com.tornevel.ticket.enterprise.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.tornevel.ticket.R;
import com.tornevel.ticket.RegulatoryContext;
import com.tornevel.ticket.activity.TornevelBaseActivity;
import com.tornevel.ticket.activity.TornevelWebDetailActivity;
import com.tornevel.ticket.adapter.TornevelCustomerManagerAdapter;
import com.tornevel.ticket.common.RegulatoryApi;
import com.tornevel.ticket.model.Customer;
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

public class TornevelEnterpriseCustomerManagerActivity extends TornevelBaseActivity
		implements View.OnClickListener, XListView.IXListViewListener {
	
	// 页面间传递参数
	private int orderType = 1;
	/**
	 * When this is set, taps on rows do nothing. When it is null, the screen acts as a picker and
	 * closes with the chosen row.
	 */
	private String from;

	// 页面控件
	private XListView listview;
	private Button search_btn;
	private ImageView btn_back;
	private ImageView add_or_edit;
	private EditText editText2;
	private TextView title_name;

	// 所需工具类
	private SimpleDateFormat sDateFormat;
	private User userGlobal;
	private RegulatoryApi api;
	private TornevelLoadingDialog mDialog;

	// 页面所需数据
	private ArrayList<Customer> dataList = new ArrayList<Customer>();
	/**
	 * Holds the time the previous load finished; onLoad shows it as the refresh label before
	 * replacing it.
	 */
	private String time;
	private boolean isLoadData = false;
	/**
	 * Paging cursor: 0 asks for the first page, otherwise it holds the smallest customer id
	 * received so far. For a first page with ids 60 down to 41, it becomes 41 and is sent with the
	 * next request.
	 */
	private int minid = 0;
	/**
	 * Incremented for each request, and each callback captures its own value; a reply whose number
	 * no longer matches is dropped without touching the list.
	 */
	private int loadSeq = 0;

	// pop
	private PopupWindow selectPW;

	/**
	 * A page of exactly this size is taken to mean more may follow; fewer means the end has been
	 * reached.
	 */
	private static final int pageSize = 20;

	// 初始化适配器并监听
	private TornevelCustomerManagerAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enterprise_customer_manager);

		orderType = getIntent().getIntExtra("orderType", 1);
		from = getIntent().getStringExtra("from");
		initView();
		initData();
	}

	private void initView() {

		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		add_or_edit = (ImageView) findViewById(R.id.add_or_edit);
		btn_back = (ImageView) findViewById(R.id.btn_back);
		listview = (XListView) findViewById(R.id.order_list);
		editText2 = (EditText) findViewById(R.id.editText2);
		search_btn = (Button) findViewById(R.id.search_btn);

		title_name = (TextView) findViewById(R.id.title_name);

	}

	private void initData() {
		if (orderType == 1) {
			title_name.setText(R.string.activity_enterprise_customer_manager_2);
		} else {
			title_name.setText(R.string.activity_enterprise_customer_manager_3);
		}

		userGlobal = RegulatoryContext.getInstance().getCurrentUser();
		sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		time = sDateFormat.format(new Date());

		listview.setPullLoadEnable(true);
		listview.setXListViewListener(this);
		adapter = new TornevelCustomerManagerAdapter(this);
		mDialog = new TornevelLoadingDialog(this);
		api = new RegulatoryApi(this, 30000);

		add_or_edit.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		search_btn.setOnClickListener(this);

		listview.setAdapter(adapter);
		// The footer starts hidden and is only added after a full page arrives, so load-more does
		// nothing until then.
		listview.removeFooterView();

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				if (from == null) {
					// The list position runs one ahead of the adapter index, so position 1 maps to
					// the first customer.
					Customer data = adapter.getList().get(arg2 - 1);
					Intent intent = new Intent();
					intent.putExtra("data", data);
					// Result code 444 carries the chosen Customer back under the "data" extra.
					setResult(444, intent);
					finish();
				}
			}

		});

		RefreshDataInBackProcess();

	}

	private void RefreshDataInBackProcess() {
		// Only one request is handled at a time; a refresh supersedes a running one and its late
		// reply is ignored. refreshUI clears the flag on every outcome, including a
		// JSON error, because it is called from finally and from onFailure.
		if (isLoadData == true) {
			return;
		}

		isLoadData = true;
		final int seq = ++loadSeq;
		// dataList holds only the page being fetched; rows already shown live in the adapter.
		dataList.clear();
		if (mDialog != null && !mDialog.isShowing()) {
			mDialog.show();
		}
		// Same mapping as the title: orderType 1 sends type 2, and any other value sends 1.
		int type = 1;
		if (orderType == 1) {
			type = 2;
		}
		api.GetCustomerList(userGlobal.getToken(), type, editText2.getText().toString(), minid, pageSize, new RequestCallBack<Object>() {

			@Override
			public void onSuccess(ResponseInfo<Object> response) {
				if (seq != loadSeq) {
					return;
				}
				boolean isSuccess = false;
				try {
					JSONObject obj = new JSONObject(response.result.toString());
					String statusCode = obj.getString("Error");
					// An empty "Error" field means success; otherwise its text is shown to the
					// user as a toast and the page counts as failed.
					if (TextUtils.isEmpty(statusCode)) {
						// 记录返回数据
						String result = obj.getString("Data");
						Gson gson = new Gson();
						JsonParser parser = new JsonParser();
						JsonElement el = parser.parse(result);
						if (el.isJsonArray()) {
							JsonArray jsonArray = el.getAsJsonArray();
							Iterator<JsonElement> it = jsonArray.iterator();
							try {
								while (it.hasNext()) {
									JsonElement e = it.next();
									Customer item = gson.fromJson(e, Customer.class);

									if (minid == 0) {
										minid = item.getId();
									} else if (minid > item.getId()) {
										minid = item.getId();
									}

									dataList.add(item);
								}
								// Only a fully parsed array counts as success. One bad element, or
								// a Data value that is not an array, keeps this page off the
								// screen.
								isSuccess = true;
							} catch (Exception e) {
								isSuccess = false;
								e.printStackTrace();
							}
						}
					} else {
						WinToast.toast(TornevelEnterpriseCustomerManagerActivity.this, statusCode);
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				} finally {
					refreshUI(isSuccess);
				}

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				if (seq != loadSeq) {
					return;
				}
				refreshUI(false);
			}
		});

	}

	/**
	 * Stops the pull indicators and closes the dialog. On success it appends the fetched page to
	 * what the adapter already shows.
	 */
	private void refreshUI(boolean isSuccess) {
		onLoad();
		if (mDialog != null) {
			mDialog.dismiss();
		}

		if (isSuccess == true) {
			// A short page removes the footer so no further load is tried, and a full page of 20
			// adds it. A page larger than pageSize changes neither.
			if (dataList.size() < pageSize && listview.getFooterViewsCount() > 0) {
				listview.removeFooterView();
			} else if (dataList.size() == pageSize && listview.getFooterViewsCount() == 0) {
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
		// The label shows the previous load's time, then time moves to now for the next call.
		listview.setRefreshTime(time);
		time = sDateFormat.format(new Date());
	}

	@Override
	public void onRefresh() {
		if (listview.getFooterViewsCount() > 0) {
			listview.removeFooterView();
		}
		// The cursor goes back to 0 and the adapter is emptied, so the reload starts from the
		// first page instead of appending.
		minid = 0;
		adapter.getList().clear();
		adapter.notifyDataSetChanged();
		// Without this reset, a refresh during a running load would hit the guard and do nothing.
		isLoadData = false;
		RefreshDataInBackProcess();
	}

	@Override
	public void onLoadMore() {
		if (listview.getFooterViewsCount() > 0) {
			RefreshDataInBackProcess();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 111:
			// Request 111 is the native add screen; result 222 from it triggers a full reload.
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
			// The popup is built once, on the first tap; later taps toggle it open or closed.
			if (selectPW == null) {
				View view = LayoutInflater.from(this).inflate(R.layout.popupwindow_select_customer, null);
				LinearLayout go_web = (LinearLayout) view.findViewById(R.id.go_web);
				LinearLayout create = (LinearLayout) view.findViewById(R.id.create);
				TextView create_tip = (TextView) view.findViewById(R.id.create_tip);
				if (orderType == 1) {
					create_tip.setText(R.string.activity_enterprise_customer_manager_4);
				} else {
					create_tip.setText(R.string.activity_enterprise_customer_manager_5);
				}

				// The popup rows use this activity as their listener, so their taps land in the
				// create and go_web cases below.
				go_web.setOnClickListener(this);
				create.setOnClickListener(this);

				selectPW = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				// A background together with focusable lets a tap outside close the popup.
				selectPW.setBackgroundDrawable(new BitmapDrawable());
				selectPW.setFocusable(true);
				selectPW.showAsDropDown(add_or_edit);
			} else {
				if (!selectPW.isShowing()) {
					selectPW.showAsDropDown(add_or_edit);
				} else {
					selectPW.dismiss();
				}
			}
			break;
		case R.id.create:
			if (selectPW != null) {
				selectPW.dismiss();
			}
			// 原生
			Intent intent = new Intent(this, TornevelEnterpriseAddCustomerActivity.class);
			intent.putExtra("orderType", orderType);
			startActivityForResult(intent, 111);
			break;
		case R.id.go_web:
			if (selectPW != null) {
				selectPW.dismiss();
			}
			// 通过InfozrWebDetailActivity去加载网页。
			Intent intent1 = new Intent(this, TornevelWebDetailActivity.class);
			// The web form gets the same customer-kind mapping as the list request, passed as a
			// query value.
			int type = 1;
			if (orderType == 1) {
				type = 2;
			}
			String url = "http://www.traceplatform.example/ShianyunSystem/index.jsp?isnew=1&url=AddSupplier.html?suppliderType=" + type;
			intent1.putExtra("url", url);
			intent1.putExtra("isShowTitle", false);
			startActivity(intent1);
			break;
		default:
			break;
		}
	}
}
