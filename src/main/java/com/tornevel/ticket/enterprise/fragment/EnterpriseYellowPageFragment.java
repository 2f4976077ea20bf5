/*
 * Loads a company directory page by page into an XListView and opens a web detail page for a
 * tapped company. onCreateView and pull-to-refresh start from page 1, and load-more fetches the
 * next page. Each request fills list, advances pageNo on success and ends in refreshUI, which
 * appends the page to the adapter and shows the footer only after a full page. isLoadData keeps
 * one load in flight, and requestId makes late responses from a superseded request do nothing.
 */
package com.tornevel.ticket.enterprise.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.tornevel.ticket.R;
import com.tornevel.ticket.TornevelApplication;
import com.tornevel.ticket.RegulatoryContext;
import com.tornevel.ticket.activity.TornevelWebDetailActivity;
import com.tornevel.ticket.adapter.TornevelYellowPageAdapter;
import com.tornevel.ticket.common.RegulatoryApi;
import com.tornevel.ticket.model.XListView;
import com.tornevel.ticket.model.XListView.IXListViewListener;
import com.tornevel.ticket.model.YellowPage;
import com.tornevel.ticket.ui.WinToast;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The yellow pages tab of the communication fragment: the paged company directory of
 * TornevelEnterpriseYellowPageActivity, without search or condition filters.
 */
public class EnterpriseYellowPageFragment extends Fragment implements IXListViewListener, AdapterView.OnItemClickListener {
	/**
	 * Holds only the page from the latest request; it is cleared before each request and then
	 * appended to the adapter.
	 */
	ArrayList<YellowPage> list = new ArrayList<YellowPage>();
	private XListView listview;
	private TornevelYellowPageAdapter adapter;
	private RegulatoryApi api;
	private TornevelApplication application;
	private boolean isLoadData = false;
	private int pagesize = 10;
	private int pageNo = 1;
	/**
	 * Bumped for each request, and each callback captures the value it was started with to compare
	 * against.
	 */
	private int requestId = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View mainView = inflater.inflate(R.layout.fragment_enterprise_yellow_page, container, false);
		listview = (XListView) mainView.findViewById(R.id.data_list);
		if (RegulatoryContext.getInstance() == null) {
			RegulatoryContext.init(getActivity().getApplicationContext());
		}
		api = new RegulatoryApi(getActivity(), 60000);
		if (adapter == null) {
			adapter = new TornevelYellowPageAdapter(getActivity());
		}
		pageNo = 1;
		listview.setPullLoadEnable(true);
		listview.setXListViewListener(this);
		listview.setAdapter(adapter);
		listview.removeFooterView();
		listview.setOnItemClickListener(this);
		application = RegulatoryContext.getInstance().getApplication();
		application.startLocationMethod();
		adapter.getList().clear();
		RefreshDataInBackProcess();
		return mainView;
	}

	/**
	 * 企业黄页数据加载
	 */
	public void RefreshDataInBackProcess() {
		// A second load while one is pending only stops the refresh and load-more indicators.
		if (isLoadData) {
			onLoad();
			return;
		}
		list.clear();
		isLoadData = true;
		final int currentRequest = ++requestId;
		api.getCompanyYellowPages(RegulatoryContext.getInstance().getCurrentUser().getToken(), "", pageNo,
				pagesize, application.longitude, application.latitude, "", "", "",
				new RequestCallBack<Object>() {
					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						// Stale response, e.g. from a load started before a pull-to-refresh: it is
						// dropped so it neither appends old rows nor clears isLoadData for the
						// newer request.
						if (currentRequest != requestId) {
							return;
						}
						boolean flag = false;
						try {
							JSONObject jo = new JSONObject(responseInfo.result.toString());
							String statusCode = jo.getString("statusCode");
							// Both 0 and 1 count as success; 3 and 500 show messages, and any
							// other code just ends the load without rows.
							if (statusCode.equals("0") || statusCode.equals("1")) {
								JsonElement el = new JsonParser().parse(jo.getString("result"));
								if (el.isJsonArray()) {
									Gson g = new Gson();
									JsonArray jsonArray = el.getAsJsonArray();
									Iterator<JsonElement> it = jsonArray.iterator();
									while (it.hasNext()) {
										list.add(g.fromJson(it.next(), YellowPage.class));
									}
									// pageNo advances only when the result is a JSON array, so a
									// failed or malformed page is requested again next time.
									pageNo = pageNo + 1;
									flag = true;
								}
							} else if (statusCode.equals("3")) {
								WinToast.toast(getActivity(), R.string.token_error);
							} else if (statusCode.equals("500")) {
								WinToast.toast(getActivity(), R.string.system_error);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						} finally {
							// Runs even when parsing throws, so the indicators stop and isLoadData
							// is released.
							refreshUI(flag);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						if (currentRequest != requestId) {
							return;
						}
						refreshUI(false);
					}
				});
	}

	private void refreshUI(boolean flag) {
		// Once the fragment is detached, only the flag is reset and the views are not touched.
		if (getActivity() == null) {
			isLoadData = false;
			return;
		}
		onLoad();
		if (flag) {
			// With pagesize 10, a page of 7 rows marks the end and removes the footer; a page of
			// 10 shows the footer, and if the following page comes back empty the footer is
			// removed then.
			if (list.size() < pagesize) {
				if (listview.getFooterViewsCount() > 0) {
					listview.removeFooterView();
				}
			} else if (listview.getFooterViewsCount() == 0) {
				listview.setFooterView();
			}
			adapter.addList(list);
		}
		adapter.notifyDataSetChanged();
		isLoadData = false;
	}

	private void onLoad() {
		listview.stopRefresh();
		listview.stopLoadMore();
	}

	@Override
	public void onRefresh() {
		// Clearing isLoadData lets the refresh start even while a load is pending; the requestId
		// bump then turns that pending response into a no-op.
		if (listview.getFooterViewsCount() > 0) {
			listview.removeFooterView();
		}
		pageNo = 1;
		adapter.getList().clear();
		adapter.notifyDataSetChanged();
		isLoadData = false;
		RefreshDataInBackProcess();
	}

	@Override
	public void onLoadMore() {
		// The footer is present only after a full page, so it doubles as the has-more marker.
		if (listview.getFooterViewsCount() > 0) {
			RefreshDataInBackProcess();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(getActivity(), TornevelWebDetailActivity.class);
		// Positions are offset by one from the adapter's list (the list header).
		YellowPage yp = adapter.getList().get(position - 1);
		String url = "http://www.company-portal.example/PortalSystem/index.jsp?isnew=1&url=CompanyDetail.html?compId="
				+ yp.getCompId()
				+ "&longitude="
				+ yp.getLongitude()
				+ "&latitude=" + yp.getLatitude();
		intent.putExtra("url", url);
		intent.putExtra("isShowTitle", false);
		startActivity(intent);
	}
}
