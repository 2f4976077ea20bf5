/*
 * Shows the signed-in user's own Gongying items in a pull-to-refresh XListView, requesting them
 * through the regulatory API with the user's token. onCreateView wires up the list, then
 * RefreshDataInBackProcess sends a request. Its callback parses the JSON reply into list and hands
 * it to refreshUI, which updates the footer and the adapter. The smallest item id received is kept
 * in id and sent with the next request, and whether the footer is shown decides if onLoadMore
 * fetches anything. isLoadData blocks overlapping requests, and loadGeneration lets onRefresh
 * discard replies to requests it has replaced.
 */
package com.tornevel.ticket.enterprise.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.util.Log;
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
import com.tornevel.ticket.adapter.TornevelBuyRecommendAdapter;
import com.tornevel.ticket.model.Gongying;
import com.tornevel.ticket.model.XListView;
import com.tornevel.ticket.ui.WinToast;
import com.lidroid.xutils.bitmap.PauseOnScrollListener;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class EnterpriseMyGongYingFragment extends Fragment  implements AdapterView.OnItemClickListener,
XListView.IXListViewListener{
	private View mainView;
	private XListView listview;
	private TornevelBuyRecommendAdapter adapter;
	ArrayList<Gongying> list = new ArrayList<Gongying>();
	private TornevelApplication application;
	private SimpleDateFormat sDateFormat;
	/**
	 * Holds the time of the previous load; onLoad shows it and then replaces it with the current
	 * time.
	 */
	private String time;
	/**
	 * Smallest Gongying id seen so far, sent with each request; 0 means no page has arrived yet,
	 * and onRefresh resets it to 0.
	 */
	private long id = 0;
	/**
	 * These three strings go unchanged into every request; nothing in this class assigns them.
	 */
	private String productType = "";
	private String stepcode = "";
	private String proname = "";
	/**
	 * Blocks overlapping requests. It is set just before a request and cleared at the end of
	 * refreshUI, or by onRefresh when it replaces a pending request.
	 */
	private boolean isLoadData = false;
	/**
	 * Bumped by onRefresh. Each request captures the value when it is sent, and its callbacks
	 * return early once it no longer matches, so a replaced request's reply never touches list or
	 * the view.
	 */
	private int loadGeneration = 0;
	/**
	 * A page with fewer items than this removes the footer, which stops further load-more
	 * requests.
	 */
	private int pagesize = 10;
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		mainView = inflater.inflate(R.layout.fragment_enterprise_gong_ying_hall, container, false);
		// initView must run before initData, which configures the list that initView finds.
		initView(mainView);
		initData();
		return mainView;
	}
	
	/**
	 * 初始化页面控件引用
	 */
	private void initView(View view)
	{
		listview = (XListView) view.findViewById(R.id.data_list);
	}
	
	/**
	 * 加载本地数据
	 */
	private void initData()
	{
		application = (TornevelApplication) getActivity().getApplication();
		// Starts the application's location client if one exists; onItemClick later reads
		// application.longitude and latitude.
		if (application.mLocationClient != null) {
			application.mLocationClient.start();
		}
		sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		time = sDateFormat.format(new java.util.Date());
		if(RegulatoryContext.getInstance() == null) { 
			RegulatoryContext.init(getActivity().getApplicationContext());
		}
		// The adapter is created only once, so a recreated view reuses the adapter and the items
		// it already holds.
		if (adapter == null) {
			adapter = new TornevelBuyRecommendAdapter(getActivity());
		}
		listview.setPullLoadEnable(true);
		listview.setXListViewListener(this);
		listview.setAdapter(adapter);
		// The footer starts hidden; refreshUI adds it only after a full page arrives.
		listview.removeFooterView();
		listview.setOnItemClickListener(this);
		// With these flags, the xUtils PauseOnScrollListener keeps image loading running during a
		// normal scroll but pauses it during a fling.
		listview.setOnScrollListener(new PauseOnScrollListener(adapter
				.getBu(), false, true));
		RefreshDataInBackProcess();
	}
	
	/**
	 * 显示用户的供应
	 */
	public void RefreshDataInBackProcess() {
		// Without a RegulatoryContext instance nothing is requested and isLoadData stays as it
		// was.
		if (RegulatoryContext.getInstance() != null) {
			// While a request is in flight, a second call only stops the pull indicators and
			// returns, so the pending reply is the one that fills list.
			if (isLoadData == true) {
				onLoad();
				return;
			}
			// list holds only the page being fetched; refreshUI passes it to the adapter.
			list.clear();
			isLoadData = true;
			final int generation = loadGeneration;
			RegulatoryContext.getInstance().getRegulatoryApi()
					.getMyGongYingList(
							RegulatoryContext.getInstance()
									.getCurrentUser().getToken(),
									productType,
									id,
									stepcode,
									proname, new RequestCallBack<Object>() {

								@Override
								public void onSuccess(ResponseInfo<Object> responseInfo) {
									// Reply to a request made before an onRefresh; dropping it
									// also leaves isLoadData as onRefresh set it.
									if (generation != loadGeneration) {
										return;
									}
									boolean flag = false;
									try{
										JSONObject obj = new JSONObject(responseInfo.result.toString());
										// statusCode 0 puts the data in result, 1 shows the token
										// error toast and 500 the system error toast. Any other
										// code, or a result that is not a JSON array, leaves flag
										// false.
										String statusCode = obj.getString("statusCode");
										if(statusCode.equals("0"))
										{
											String result = obj.getString("result");
											Gson gson = new Gson();
											JsonParser parser = new JsonParser();  
											JsonElement el = parser.parse(result); 
											if(el.isJsonArray())
											{
												long count = 0;
												Gongying data;
												JsonArray jsonArray = el.getAsJsonArray(); 
												Iterator<JsonElement> it = jsonArray.iterator();  
												try{
													while(it.hasNext()){  
														JsonElement e = it.next();
														data = gson.fromJson(e, Gongying.class);
														list.add(data);
														// Finds the smallest id in the page: for ids 57, 52
														// and 60, count goes 57, 52, 52.
														if(count == 0)
														{
															count = data.getId();
														}
														else if(count > data.getId())
														{
															count = data.getId();
														}
													}
													// Only lowers id: with id 70 and count 52, id
													// becomes 52, and with id 40 it stays 40. An empty
													// array leaves count at 0, so any positive id is
													// then set back to 0.
													if(EnterpriseMyGongYingFragment.this.id == 0 || EnterpriseMyGongYingFragment.this.id > count)
													{
														EnterpriseMyGongYingFragment.this.id = count;
													}
													flag = true;
												}catch(Exception e)
												{
													// A parse failure part-way through leaves id
													// unchanged and flag false, so refreshUI does not
													// hand the partly filled list to the adapter.
													e.printStackTrace();
													flag = false;
												}
											}
										}
										else if(statusCode.equals("1"))
										{
											WinToast.toast(getActivity(), R.string.token_error);
										}
										else if(statusCode.equals("500"))
										{
											WinToast.toast(getActivity(), R.string.system_error);
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}finally
									{
										// Runs even after a JSONException, so the indicators stop
										// and isLoadData is cleared for every reply of the current
										// generation.
										refreshUI(flag);
									}
								}

								@Override
								public void onFailure(HttpException error,
											String msg) {
									if (generation != loadGeneration) {
										return;
									}
									// A failed request adds nothing but still stops the indicators
									// and clears isLoadData.
									refreshUI(false);
								}
							});
		}

	}

	/**
	 * 刷新UI
	 * 
	 * @param flag
	 *            用于判断是否获取成功
	 */
	private void refreshUI(boolean flag) {
		// The indicators are stopped whether or not the load succeeded.
		onLoad();
		if (flag) {
			if (list.size() > 0) {
				// Fewer than pagesize items marks the last page. With 7 of 10 items the footer is
				// removed, and onLoadMore then does nothing until a later full page brings it
				// back.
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
			// Only successful loads reach the adapter; notifyDataSetChanged and the isLoadData
			// reset below run in both cases.
			adapter.addList(list);
		} 
		adapter.notifyDataSetChanged();
		isLoadData = false;
	}

	@SuppressWarnings("deprecation")
	private void onLoad() {
		listview.stopRefresh();
		listview.stopLoadMore();
		// Shows the time of the previous load, then stores the current time for the next call.
		listview.setRefreshTime(time);
		time = sDateFormat.format(new java.util.Date());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(getActivity(), TornevelWebDetailActivity.class);
		// Opens the item's detail page in a web activity, passing its id and the current location
		// as query parameters; the item is read at one less than the row position the list
		// reports.
		String url = "http://portal.example/AppSystem/index.jsp?isnew=1&"
				+ "url=GongyingDetail.html?id="
				+ ((Gongying) adapter.getList().get(position - 1)).getId()
				+ "&longitude="
				+ application.longitude
				+ "&latitude=" + application.latitude;
		Log.e("mylog", "url:" + url);
		intent.putExtra("url", url);
		intent.putExtra("isShowTitle", false);
		startActivity(intent);
	}

	@Override
	public void onLoadMore() {
		// The footer is present only after a full page, so its count decides whether another page
		// is requested.
		if (listview.getFooterViewsCount() > 0) {
			RefreshDataInBackProcess();
		}
	}

	@Override
	public void onRefresh() {
		if (listview.getFooterViewsCount() > 0) {
			listview.removeFooterView();
		}
		// Resetting id, bumping loadGeneration and clearing isLoadData lets this request start at
		// once, even while an older one is pending; the older reply is then ignored.
		this.id = 0;
		loadGeneration++;
		isLoadData = false;
		adapter.getList().clear();
		adapter.notifyDataSetChanged();
		RefreshDataInBackProcess();
	}
}
