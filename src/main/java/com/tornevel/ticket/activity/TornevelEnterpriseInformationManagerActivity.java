/*
 * Lists enterprises page by page in one of three modes picked by the "type" extra: 1 calls
 * entityList with the search text, 2 calls nearEntityList with the intent's coordinates and
 * distance, 3 calls guanzhuEntityList with the search text. RefreshDataInBackProcess clears the
 * page buffer and requests page pageNo. MyCallBack fills the buffer and advances pageNo, and
 * refreshUI appends it to the adapter and decides whether the load-more footer stays. isLoadData
 * keeps one request in flight, and onRefresh swaps callBack so that late replies are ignored. A
 * tap opens the detail screen, or returns the enterprise when a "from" extra is set.
 */
package com.tornevel.ticket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.tornevel.ticket.R;
import com.tornevel.ticket.RegulatoryContext;
import com.tornevel.ticket.adapter.EnterpriseInformationManagerAdapter;
import com.tornevel.ticket.common.RegulatoryApi;
import com.tornevel.ticket.model.Enterprise;
import com.tornevel.ticket.model.User;
import com.tornevel.ticket.common.view.XListView;
import com.tornevel.ticket.common.view.XListView.IXListViewListener;
import com.tornevel.ticket.ui.TornevelLoadingDialog;
import com.tornevel.ticket.common.view.WinToast;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class TornevelEnterpriseInformationManagerActivity extends
		TornevelBaseActivity implements OnClickListener, IXListViewListener {

	private ImageView btn_back;
	private RegulatoryApi api;
	private XListView enterprise_information_list;
	private EnterpriseInformationManagerAdapter adapter;
	/**
	 * Holds only the page being loaded; it is cleared before each request, and the adapter keeps
	 * the accumulated list.
	 */
	private ArrayList<Enterprise> enterpriseList = new ArrayList<Enterprise>();
	private static final int pageSize = 20;
	/**
	 * Next page to request, starting at 1; raised only after a page parses.
	 */
	private int pageNo = 1;
	private SimpleDateFormat sDateFormat;
	private String time;
	private User userGlobal;
	/**
	 * The only callback whose replies are processed; onRefresh swaps in a new instance.
	 */
	private MyCallBack callBack;
	private int type = 1;
	private boolean isLoadData = false;
	private double longitude;
	private double latitude;
	private long distance;
	private Button search_btn;
	private EditText editText2;
	private RelativeLayout search;
	private TextView title_name;
	private TornevelLoadingDialog mDialog;
	private String from;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enterprise_information_manager);
		initView();
		initData();
	}

	protected void initView() {
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		btn_back = (ImageView) findViewById(R.id.btn_back);
		title_name = (TextView) findViewById(R.id.title_name);
		editText2 = (EditText) findViewById(R.id.editText2);
		search_btn = (Button) findViewById(R.id.search_btn);
		search = (RelativeLayout) findViewById(R.id.search);
		enterprise_information_list = (XListView) findViewById(R.id.enterprise_information_list);
	}

	protected void initData() {

		mDialog = new TornevelLoadingDialog(this);
		// A missing extra falls back to type 1; in type 2 missing coordinates and distance default
		// to 0, and the search bar is hidden because that request sends no search text.
		type = getIntent().getIntExtra("type", 1);
		from = getIntent().getStringExtra("from");
		if (type == 1) {
			title_name.setText("我负责的企业");
		} else if (type == 2) {
			title_name.setText("我附近的企业");
			search.setVisibility(View.GONE);
			longitude = getIntent().getDoubleExtra("longitude", 0);
			latitude = getIntent().getDoubleExtra("latitude", 0);
			distance = getIntent().getLongExtra("distance", 0);
		} else if (type == 3) {
			title_name.setText("我关注的企业");
		}

		api = new RegulatoryApi(this, 5000);
		callBack = new MyCallBack();

		btn_back.setOnClickListener(this);
		search_btn.setOnClickListener(this);
		enterprise_information_list.setPullLoadEnable(true);
		enterprise_information_list.setXListViewListener(this);
		sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		time = sDateFormat.format(new Date());
		userGlobal = RegulatoryContext.getInstance().getCurrentUser();
		adapter = new EnterpriseInformationManagerAdapter(this);
		pageNo = 1;
		enterprise_information_list.setAdapter(adapter);
		RefreshDataInBackProcess();

		enterprise_information_list
				.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The click position is reduced by one before indexing the adapter's list,
						// so position 1 maps to its first enterprise.
						Enterprise enterprise = adapter.getList().get(
								position - 1);
						if (from == null) {
							Intent intent = new Intent(
									TornevelEnterpriseInformationManagerActivity.this,
									TornevelEnterpriseDetailActivity.class);
							intent.putExtra("id", enterprise.getCompId());
							startActivity(intent);
						} else {
							// With a "from" extra the screen acts as a picker: the chosen
							// Enterprise goes back under "data" with result code 222.
							Intent data = new Intent();
							data.putExtra("data", enterprise);
							setResult(222, data);
							finish();
						}
					}
				});
	}

	private void RefreshDataInBackProcess() {
		// A call while a request is pending does nothing; the dialog is shown only if it is not
		// already visible.
		if (!isLoadData) {
			enterpriseList.clear();
			if (mDialog != null && (!mDialog.isShowing())) {
				mDialog.show();
			}
			if (type == 1) {
				isLoadData = true;
				api.entityList(userGlobal.getToken(), editText2.getText()
						.toString(), pageNo, pageSize, callBack);
			} else if (type == 2) {
				isLoadData = true;
				api.nearEntityList(userGlobal.getToken(), pageNo, pageSize,
						longitude, latitude, distance, callBack);
			} else if (type == 3) {
				isLoadData = true;
				api.guanzhuEntityList(userGlobal.getToken(), editText2
						.getText().toString(), pageNo, pageSize, callBack);
			}
		}
	}

	private void refreshUI(boolean flag) {
		onLoad();
		if (mDialog != null) {
			mDialog.dismiss();
		}
		if (flag) {
			// A page shorter than pageSize means no more pages, so the footer is removed and
			// onLoadMore stops requesting; e.g. 13 items remove it, while exactly 20 add it back
			// if missing.
			if (enterpriseList.size() < pageSize
					&& enterprise_information_list.getFooterViewsCount() > 0) {
				enterprise_information_list.removeFooterView();
			} else if (enterpriseList.size() == pageSize
					&& enterprise_information_list.getFooterViewsCount() == 0) {
				enterprise_information_list.setFooterView();
			} else if (enterpriseList.size() == 0
					&& enterprise_information_list.getFooterViewsCount() > 0) {
				enterprise_information_list.removeFooterView();
			}

			// Appends rather than replaces, so pages accumulate until onRefresh clears the
			// adapter.
			adapter.addList(enterpriseList);
			adapter.notifyDataSetChanged();
		} else {
			// A failed first page also drops the footer, so an empty list offers no load more.
			if (pageNo == 1) {
				enterprise_information_list.removeFooterView();
			}
		}
		isLoadData = false;
	}

	private void onLoad() {
		// 刷新时，当要停的时候停，加载更多的时候，该停止停
		enterprise_information_list.stopRefresh();
		// 加载的时候
		enterprise_information_list.stopLoadMore();
		// Shows the time saved by the previous load and then records now, so the label is always
		// one load behind.
		enterprise_information_list.setRefreshTime(time);
		time = sDateFormat.format(new Date());
	}

	@Override
	public void onRefresh() {
		// Starts over from page 1: clears the adapter and replaces callBack so that any reply
		// still pending for the old one is dropped. It also clears isLoadData so this request goes
		// out even during another load.
		pageNo = 1;
		adapter.getList().clear();
		adapter.notifyDataSetChanged();
		callBack = new MyCallBack();
		isLoadData = false;
		RefreshDataInBackProcess();
	}

	@Override
	public void onLoadMore() {
		// No footer means the last page was short or failed, so no further page is requested.
		if (enterprise_information_list.getFooterViewsCount() > 0) {
			RefreshDataInBackProcess();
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
		default:
			break;
		}
	}

	class MyCallBack extends RequestCallBack {

		@Override
		public void onFailure(HttpException arg0, String arg1) {
			// A reply for a callback that onRefresh has replaced is discarded without touching the
			// list or the flags.
			if (this != callBack) {
				return;
			}
			refreshUI(false);
		}

		@Override
		public void onSuccess(ResponseInfo responseInfo) {
			if (this != callBack) {
				return;
			}
			boolean flag = false;
			try {
				JSONObject json = new JSONObject(responseInfo.result.toString());
				String statusCode = json.getString("statusCode");
				if (statusCode.equals("0")) {
					String data = json.getString("result");
					Gson gson = new Gson();
					JsonParser jsonParser = new JsonParser();
					JsonElement jsonElement = jsonParser.parse(data);
					// Only a JSON array result counts; any other shape, an element that fails to
					// map, a non-zero status or a JSONException leaves flag false and pageNo
					// unchanged.
					if (jsonElement.isJsonArray()) {
						JsonArray jsonArray = jsonElement.getAsJsonArray();
						try {
							for (Iterator<JsonElement> iterator = jsonArray
									.iterator(); iterator.hasNext();) {
								JsonElement e = iterator.next();
								Enterprise enterprise = gson.fromJson(e, Enterprise.class);
								enterpriseList.add(enterprise);
							}
							flag = true;
							pageNo++;
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else if (statusCode.equals("1")) {
					WinToast.toast(
							TornevelEnterpriseInformationManagerActivity.this,
							R.string.have_no_data);
				} else if (statusCode.equals("500")) {
					WinToast.toast(
							TornevelEnterpriseInformationManagerActivity.this,
							R.string.system_error);
				} else if (statusCode.equals("3")) {
					WinToast.toast(
							TornevelEnterpriseInformationManagerActivity.this,
							R.string.token_error);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} finally {
				// refreshUI runs once per processed reply, which also clears isLoadData and
				// dismisses the dialog.
				refreshUI(flag);
			}
		}
	}
}
