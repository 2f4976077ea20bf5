/*
 * Lists company directory entries in a pull-to-refresh list, loaded ten at a time through
 * RegulatoryApi.getCompanyYellowPages. Each request sends the user's token, a keyword, the page
 * number, the application's longitude and latitude, and three condition filters. onCreate sets up
 * the list, starts the application's location method and fetches page 1. A refresh, a keyword from
 * the search screen or a new condition choice resets pageNo to 1 and reloads, while load-more
 * fetches the next page only while the footer is shown. requestSeq drops replies overtaken by a
 * newer request, and tapping an entry opens a web detail page for that company.
 */
package com.tornevel.ticket.enterprise.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.tornevel.ticket.R;
import com.tornevel.ticket.TornevelApplication;
import com.tornevel.ticket.RegulatoryContext;
import com.tornevel.ticket.activity.TornevelBaseActivity;
import com.tornevel.ticket.activity.TornevelWebDetailActivity;
import com.tornevel.ticket.adapter.TornevelYellowPageAdapter;
import com.tornevel.ticket.common.RegulatoryApi;
import com.tornevel.ticket.model.ConditionChoiceInterface;
import com.tornevel.ticket.model.XListView;
import com.tornevel.ticket.model.XListView.IXListViewListener;
import com.tornevel.ticket.model.YellowPage;
import com.tornevel.ticket.ui.WinToast;
import com.lidroid.xutils.bitmap.PauseOnScrollListener;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class TornevelEnterpriseYellowPageActivity extends TornevelBaseActivity
		implements OnClickListener, IXListViewListener, OnItemClickListener,
		ConditionChoiceInterface {

	/**
	 * Holds only the rows of the latest reply; it is cleared when each request starts and given to
	 * the adapter on success.
	 */
	ArrayList<YellowPage> list = new ArrayList<YellowPage>();
	private ImageView back_bar;
	private SimpleDateFormat sDateFormat;
	private String time;
	private XListView listview;

	private TornevelYellowPageAdapter adapter;
	private RegulatoryApi api;
	private TextView title;
	private ImageView search;
	private boolean isLoadData = false;
	/**
	 * Incremented by onRefresh and by each request; a callback compares its captured value with
	 * this field and ignores a stale reply.
	 */
	private int requestSeq = 0;
	private int pagesize = 10;
	/**
	 * Page number requested next, counted from 1. It advances after each parsed page and onRefresh
	 * resets it to 1. Example: after pages 1 and 2 load, load-more asks for page 3.
	 */
	private int pageNo = 1;
	/**
	 * Filters sent with every request: productType, stepcode and entitytype come from
	 * getConditionChoice, and searchKey comes from the search screen.
	 */
	private String productType = "";
	private String stepcode = "";
	private String searchKey = "";
	private String entitytype = "";

	private TornevelApplication application;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enterprise_all_customer);
		title = (TextView) findViewById(R.id.title);
		search = (ImageView) findViewById(R.id.search);
		listview = (XListView) findViewById(R.id.data_list);
		back_bar = (ImageView) findViewById(R.id.back_bar);

		api = new RegulatoryApi(this, 60000);
		sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		time = sDateFormat.format(new Date());
		// Initialises the shared context when it is absent, since the token and the application
		// object used below come from it.
		if (RegulatoryContext.getInstance() == null) {
			RegulatoryContext.init(getApplicationContext());
		}
		if (adapter == null) {
			adapter = new TornevelYellowPageAdapter(this);
		}

		pageNo = 1;
		search.setOnClickListener(this);
		listview.setPullLoadEnable(true);
		listview.setXListViewListener(this);
		listview.setAdapter(adapter);
		listview.removeFooterView();
		listview.setOnItemClickListener(this);
		// Pauses the adapter's image loading while the list is flung, but not during a normal
		// scroll.
		listview.setOnScrollListener(new PauseOnScrollListener(
				adapter.getBu(), false, true));
		back_bar.setOnClickListener(this);

		application = RegulatoryContext.getInstance().getApplication();
		// Location is started before the first request, which reads application.longitude and
		// latitude as they stand at that moment.
		application.startLocationMethod();

		RefreshDataInBackProcess();
	}

	/**
	 * 企业黄页数据加载
	 */
	public void RefreshDataInBackProcess() {
		// Without a context no request is made and the list is left as it is.
		if (RegulatoryContext.getInstance() != null) {
			if (isLoadData) {
				// A load is already in flight, so only the pull and load animations are stopped
				// and no second request is sent.
				onLoad();
			} else {
				list.clear();
				isLoadData = true;
				final int seq = ++requestSeq;
				api.getCompanyYellowPages(RegulatoryContext.getInstance()
						.getCurrentUser().getToken(), searchKey, pageNo,
						pagesize, application.longitude, application.latitude,
						stepcode, productType, entitytype,
						new RequestCallBack<Object>() {
							@Override
							public void onSuccess(ResponseInfo<Object> responseInfo) {
								if (seq != requestSeq) {
									return;
								}
								boolean flag = false;

								try {
									JSONObject jo = new JSONObject(
											responseInfo.result.toString());
									String statusCode = jo
											.getString("statusCode");
									// Status 0 and 1 are both parsed as data, and 3 and 500 show
									// an error toast. Any other code, or a result that is not an
									// array, leaves flag false with no message.
									if (statusCode.equals("0")
											|| statusCode.equals("1")) {
										String result = jo.getString("result");
										Gson g = new Gson();
										JsonParser parser = new JsonParser();
										JsonElement el = parser.parse(result);
										if (el.isJsonArray()) {
											JsonArray jsonArray = el.getAsJsonArray();
											Iterator<JsonElement> it = jsonArray.iterator();
											try {
												while (it.hasNext()) {
													JsonElement e = it.next();
													YellowPage data = g.fromJson(
															e, YellowPage.class);
													list.add(data);
												}
												// pageNo advances once per parsed page, even an
												// empty one, so only a refresh starts the paging
												// over.
												pageNo = pageNo + 1;
												flag = true;
											} catch (Exception e) {
												e.printStackTrace();
												flag = false;
											}
										} 
									} else if (statusCode.equals("3")) {
										WinToast.toast(
												TornevelEnterpriseYellowPageActivity.this,
												R.string.token_error);
									} else if (statusCode.equals("500")) {
										WinToast.toast(
												TornevelEnterpriseYellowPageActivity.this,
												R.string.system_error);
									}
								} catch (JSONException e1) {
									e1.printStackTrace();
								} finally {
									// refreshUI runs on every parse outcome, which guarantees that
									// isLoadData is cleared.
									refreshUI(flag);
								}

							}

							@Override
							public void onFailure(HttpException error,
									String msg) {
								if (seq != requestSeq) {
									return;
								}
								refreshUI(false);
							}
						});
			}

		}
	}

	private void refreshUI(boolean flag) {
		onLoad();
		if (flag) {
			// With 10 rows or more the footer is added so load-more can fetch the next page; with
			// 0 to 9 rows it is removed because this was the last page.
			if (list.size() > 0) {
				if (list.size() < pagesize) {
					if (listview.getFooterViewsCount() > 0) {
						listview.removeFooterView();
					}
				} else {
					if (listview.getFooterViewsCount() == 0) {
						listview.setFooterView();
					}
				}
			} else if (list.size() == 0) {
				if (listview.getFooterViewsCount() > 0) {
					listview.removeFooterView();
				}
			}
			adapter.addList(list);
		}
		adapter.notifyDataSetChanged();
		isLoadData = false;
	}

	private void onLoad() {
		listview.stopRefresh();
		listview.stopLoadMore();
		listview.setRefreshTime(time);
		time = sDateFormat.format(new Date());
	}

	@Override
	public void onRefresh() {
		if (listview.getFooterViewsCount() > 0) {
			listview.removeFooterView();
		}
		// Also bumped here, so a pending reply is discarded even when RefreshDataInBackProcess
		// sends nothing because the context is missing.
		requestSeq++;
		isLoadData = false;
		pageNo = 1;
		adapter.getList().clear();
		adapter.notifyDataSetChanged();
		RefreshDataInBackProcess();
	}

	@Override
	public void onLoadMore() {
		// Load-more proceeds only while the footer is visible, which happens only after a full
		// page.
		if (listview.getFooterViewsCount() > 0) {
			RefreshDataInBackProcess();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_bar:
			finish();
			break;

		case R.id.search:
			Intent it = new Intent(this, TornevelEnterpriseSearchActivity.class);
			startActivityForResult(it, 111);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, TornevelWebDetailActivity.class);
		// Position minus one indexes the adapter list, so position 1 is the first entry.
		YellowPage yp = adapter.getList().get(position - 1);

		// The detail address carries the entry's company id and its coordinates as query
		// parameters.
		String url = "http://www.company-portal.example/PortalSystem/index.jsp?isnew=1&url=CompanyDetail.html?compId="
				+ yp.getCompId()
				+ "&longitude="
				+ yp.getLongitude()
				+ "&latitude=" + yp.getLatitude();
		Log.e("mylog", "url:" + url);
		intent.putExtra("url", url);
		intent.putExtra("isShowTitle", false);
		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 111:
			if (resultCode == 222) {
				// The search screen returns code 222 with the keyword under data. The keyword
				// becomes the title, and the list restarts at page 1.
				searchKey = data.getStringExtra("data");
				title.setText(searchKey);
				onRefresh();
			}
			break;
		}

	}

	@Override
	public void getConditionChoice(String stepname, String stepcode,
			String ptypeId, String entitytype) {
		// Stores the chosen filters and reloads from page 1; stepname is not stored.
		productType = ptypeId;
		this.stepcode = stepcode;
		this.entitytype = entitytype;
		this.onRefresh();
	}

}
