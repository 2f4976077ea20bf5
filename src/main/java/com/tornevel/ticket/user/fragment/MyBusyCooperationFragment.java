/*
 * Shows the current user's BusyCooperation posts in a pull-to-refresh list, fetching one page at a
 * time and sending the smallest id seen so far as the paging cursor. onCreateView inflates the
 * layout, and initData wires the XListView to this listener and starts the first fetch.
 * RefreshDataInBackProcess sends the request, and its callback parses the reply into list.
 * refreshUI then appends list to the adapter and decides whether the load-more footer stays.
 * isLoadData blocks overlapping fetches, requestSeq lets replies from a superseded fetch be
 * dropped, and onRefresh resets the cursor and the rows before fetching again.
 */
package com.tornevel.ticket.user.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.busy.model.BusyCooperation;
import com.tornevel.ticket.common.fragment.IFFragment;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.common.view.XListView;
import com.tornevel.ticket.user.adapter.MyBusyCooperationAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * 我的票务资讯--合作信息
 */
public class MyBusyCooperationFragment extends  IFFragment
		implements XListView.IXListViewListener {
	
	ArrayList<BusyCooperation> list = new ArrayList<BusyCooperation>();
	private XListView listview;
	private MyBusyCooperationAdapter adapter;
	private SimpleDateFormat sDateFormat;
	private String time;
	private View mainView;

	/**
	 * Paging cursor: 0 asks for the first page, otherwise it holds the smallest item id received
	 * so far, e.g. after a page with ids 42, 40, 37 it is 37.
	 */
	private long id = 0L;
	private String stepcode = "";
	private String htype = "";
	
	/**
	 * Set while a request is in flight. refreshUI clears it, or onRefresh when it replaces it.
	 */
	private boolean isLoadData = false;
	/**
	 * Incremented for every request sent; each callback captures its own number and ignores its
	 * reply once a newer request has been started.
	 */
	private int requestSeq = 0;
	
	/**
	 * A page shorter than this is treated as the last one, which removes the load-more footer.
	 */
	private int pagesize = 10;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		mainView = inflater.inflate(R.layout.fragment_my_busy_cooperation, container,
				false);
		initView(mainView);
		initData();

		return mainView;
	}

	private void initView(View rootview) {
		listview = (XListView) rootview.findViewById(R.id.data_list);
	}
	
	private void initData() {
    	// 初始化时间戳
		sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		time = sDateFormat.format(new Date());
		// Kept when the view is recreated, so rows already loaded stay in the adapter.
		if(adapter == null)
		   adapter = new MyBusyCooperationAdapter(getActivity());
		listview.setPullLoadEnable(true);// 设置能够上啦&下拉,自动加载更多
		listview.setXListViewListener(this);
		listview.setAdapter(adapter);
		// The footer starts hidden; refreshUI adds it only after a full page, and onLoadMore does
		// nothing without it.
		listview.removeFooterView();
		RefreshDataInBackProcess();// 获取数据
		
	}

	// 获取列表数据
	public void RefreshDataInBackProcess() {

		// With no signed-in user an empty token is sent.
		String token = TornevelContext.getInstance().getCurrentUser()!=null?TornevelContext.getInstance().getCurrentUser().getToken():"";

		// A call while a fetch is pending only stops the pull animations; onRefresh clears the
		// flag first so that its fetch can replace the pending one.
		if(isLoadData){
			 onLoad();
			return;
		}		
		// list holds only the page being fetched; the accumulated rows live in the adapter.
		list.clear(); 
		isLoadData = true;
		final int seq = ++requestSeq;
		final  ResultCallback callback =  new ResultCallback(getActivity()){

			@Override
			public void onCancelled(Callback.CancelledException cex) {

			}

			@Override
			public void onSuccess(JSONObject jobj) {
				// The reply belongs to a superseded request, so it must not touch the list, the
				// cursor or the loading flag.
				if (seq != requestSeq) {
					return;
				}
				boolean flag = false;
				try{
					if(jobj!=null) {
						String status = jobj.getString("status");
						if (status.equals("0")) {
							String result = jobj.getString("result");
							Gson gson = new Gson();
							JsonElement jsonEl = new JsonParser().parse(result);
							if (jsonEl.isJsonArray()){
								Iterator it = jsonEl.getAsJsonArray().iterator();
								// After the loop, newid is the smallest id in the page, e.g. ids
								// 42, 40, 37 give 37.
								long newid = 0;
								while (it.hasNext()){
									JsonElement je= (JsonElement) it.next();
									BusyCooperation busyCooperation = gson.fromJson(je, BusyCooperation.class);
									list.add(busyCooperation);
									if(newid == 0){
										newid = busyCooperation.getId();
									}else{
										if(newid > busyCooperation.getId()){
											newid = busyCooperation.getId();
										}
									}
								}

								// The cursor only moves down, or takes the page minimum on the
								// first page; an empty array leaves newid at 0 and so sets id back
								// to 0.
								if(id == 0L || id > newid)
									id = newid;


								// Only a JSON array result counts as a page; any other result
								// still reaches refreshUI, but with nothing appended.
								flag = true;
							}
						} else {
							String errorMsg = jobj.getString("errorMsg");
							WinToast.toast(getActivity(), errorMsg);

						}
					} else {
						WinToast.toast(getActivity(), R.string.system_reponse_data_error);
					}

				} catch (Exception e) {
					e.printStackTrace();
					WinToast.toast(getActivity(), R.string.system_reponse_data_error);
				} finally {
					// Runs on every path, including a parse exception, so the animations stop and
					// isLoadData is cleared.
					refreshUI(flag);
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				if (seq != requestSeq) {
					return;
				}
				super.onError(ex, isOnCallback);
				// No rows are appended, but the empty view is still updated from the adapter's
				// current rows.
				refreshUI(false);
			}

			@Override
			public void onFinished() {
			}
		};

		HttpManager.BusyHttp().getMyHezuoList(token, id, stepcode, htype, String.valueOf(pagesize), callback);
	}

	/**
	 * With flag true, a full page (10 rows) adds the footer so paging can continue, while a short
	 * or empty page (e.g. 7 rows) removes it. The empty view depends on the adapter's total rows,
	 * not on this page.
	 */
	private void refreshUI(boolean flag) {
		onLoad();
		if(flag){
				int length = list.size();
				if(length > 0){
					if(length < pagesize){
						 if(listview.getFooterViewsCount() >0){
							  listview.removeFooterView(); 
						 }
					}else{
						if(listview.getFooterViewsCount() == 0){
							listview.setFooterView();
						}
					}
				}else if(length == 0){
					if(listview.getFooterViewsCount() >0){
						  listview.removeFooterView(); 
					 }
				}
				adapter.addList(list);
		}
		adapter.notifyDataSetChanged();
		isLoadData = false;
		if(adapter.getList().size()>0){
			listview.setVisibility(View.VISIBLE);
			hideNoDataDefaultView(getView());
		} else {
			listview.setVisibility(View.GONE);
			showNoDataDefaultView(getView());
		}
		
		
	}

	private void onLoad() {
		listview.stopRefresh();
		listview.stopLoadMore();
		// Shows the time kept from the previous load as the last refresh time, then stores the
		// current time for the next call.
		listview.setRefreshTime(time);
		time = sDateFormat.format(new Date());
	}

	@Override
	public void onRefresh() {
		// 重新读取，修改id=0
		if(listview.getFooterViewsCount() >0){
			  listview.removeFooterView(); 
		}
		// Resetting the cursor and clearing isLoadData lets a fresh first page load even while an
		// older request is pending; requestSeq makes that older reply be ignored.
		id = 0L;
		adapter.getList().clear();
		adapter.notifyDataSetChanged();
		isLoadData = false;
		RefreshDataInBackProcess();
	}

	@Override
	public void onLoadMore() {
		// Fetches the next page only while the footer is shown, that is, only after the last page
		// was full.
		if(listview.getFooterViewsCount() >0){
			RefreshDataInBackProcess();
		}
	}
	
	
	

}
