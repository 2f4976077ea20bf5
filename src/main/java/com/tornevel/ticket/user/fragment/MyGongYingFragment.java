/*
 * Lists the current user's Gongying entries in a pull-to-refresh XListView, loading one page per
 * request and sending the lowest id seen so far as the paging cursor. onCreateView inflates the
 * layout and runs initData, which connects the adapter and this listener and triggers the first
 * fetch. setData replaces the filters and restarts through onRefresh. RefreshDataInBackProcess
 * sends the request with the filters and cursor, and its callback parses the page into list before
 * refreshUI appends it to the adapter and updates the footer and empty view. isLoadData and
 * requestSeq stop overlapping requests and stale replies from mixing pages.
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
import com.tornevel.ticket.busy.model.Gongying;
import com.tornevel.ticket.common.fragment.IFFragment;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.common.view.XListView;
import com.tornevel.ticket.user.adapter.MyGongYingAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * 我的票务资讯--供应信息
 */
public class MyGongYingFragment extends  IFFragment
		implements XListView.IXListViewListener {
	
	ArrayList<Gongying> list = new ArrayList<Gongying>();
	private XListView listview;
	private MyGongYingAdapter adapter;
	private SimpleDateFormat sDateFormat;
	private String time;
	private View mainView;

	/**
	 * Cursor for paging: 0 requests the first page, afterwards it holds the smallest id received,
	 * e.g. 37 after a page of 42, 40, 37.
	 */
	private long id = 0L;
	private String productType = "";
	private String stepcode = "";
	private String proname = "";
	/**
	 * Filters sent with every request; they stay empty until setData assigns them.
	 */
	private String entitytype = "";
	
	/**
	 * True while a request is pending. refreshUI or onRefresh sets it back to false.
	 */
	private boolean isLoadData = false;
	/**
	 * Bumped for each request; callbacks compare it against their captured value and drop replies
	 * from replaced requests.
	 */
	private int requestSeq = 0;
	
	/**
	 * This value is not sent with the request; it is only compared with the page length in
	 * refreshUI to decide whether a load-more footer is shown.
	 */
	private int pagesize = 10;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		mainView = inflater.inflate(R.layout.fragment_my_purchasing_information, container,
				false);
		initView(mainView);
		initData();

		return mainView;
	}

	/**
	 * Must be called only after onCreateView, because onRefresh uses listview and adapter; the new
	 * filters take effect from the first page, since onRefresh clears the rows and resets the
	 * cursor.
	 */
	public void setData(String productType,String stepcode,String proname,String entitytype){
		this.productType = productType;
		this.stepcode = stepcode;
		this.proname = proname;
		this.entitytype = entitytype;
		onRefresh();
	}


	private void initView(View rootview) {
		listview = (XListView) rootview.findViewById(R.id.data_list);
	}
	
	private void initData() {
    	// 初始化时间戳
		sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		time = sDateFormat.format(new Date());
		// Survives view recreation, so previously loaded rows are kept.
		if(adapter == null)
		   adapter = new MyGongYingAdapter(getActivity());
		listview.setPullLoadEnable(true);// 设置能够上啦&下拉,自动加载更多
		listview.setXListViewListener(this);
		listview.setAdapter(adapter);
		// The footer stays hidden until a page with at least pagesize rows arrives, so onLoadMore
		// has no effect before then.
		listview.removeFooterView();
		RefreshDataInBackProcess();// 获取数据
		
	}

	// 获取列表数据
	public void RefreshDataInBackProcess() {

		// Without a signed-in user the token is empty.
		String token = TornevelContext.getInstance().getCurrentUser()!=null?TornevelContext.getInstance().getCurrentUser().getToken():"";

		// A pending fetch makes further calls only stop the pull indicators; onRefresh and setData
		// clear the flag first so that their fetch goes through.
		if(isLoadData){
			 onLoad();
			return;
		}		
		// Holds only the incoming page; the adapter holds the accumulated rows.
		list.clear(); 
		isLoadData = true;
		final int seq = ++requestSeq;
		final  ResultCallback callback =  new ResultCallback(getActivity()){

			@Override
			public void onCancelled(Callback.CancelledException cex) {

			}

			@Override
			public void onSuccess(JSONObject jobj) {
				// Ignores the reply of a request that a later one replaced.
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
								// Ends as the smallest id in this page, e.g. 42, 40, 37 give 37.
								long newid = 0;
								while (it.hasNext()){
									JsonElement je= (JsonElement) it.next();
									Gongying busyCooperation = gson.fromJson(je, Gongying.class);
									list.add(busyCooperation);
									if(newid == 0){
										newid = busyCooperation.getId();
									}else{
										if(newid > busyCooperation.getId()){
											newid = busyCooperation.getId();
										}
									}
								}

								// Moves the cursor down only, or sets it on the first page; an
								// empty array leaves newid at 0 and so resets the cursor to 0.
								if(id == 0L || id > newid)
									id = newid;

								// Only a JSON array result is appended; other outcomes reach
								// refreshUI with flag false.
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
					// Runs on every outcome, so the indicators stop and isLoadData is released
					// even after an exception.
					refreshUI(flag);
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				if (seq != requestSeq) {
					return;
				}
				super.onError(ex, isOnCallback);
				// Clears the loading state and updates the empty view without appending rows.
				refreshUI(false);
			}

			@Override
			public void onFinished() {
			}


		};

		HttpManager.BusyHttp().getMyGongYingList(token, productType, id, stepcode, proname, entitytype,callback);
	}

	/**
	 * When flag is true, a page of at least 10 rows adds the footer and a shorter or empty one
	 * removes it; e.g. 6 rows mark the end. The empty view follows the adapter's total rows.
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
		// Shows the previous load time, then records the current time for the next call.
		listview.setRefreshTime(time);
		time = sDateFormat.format(new Date());
	}

	@Override
	public void onRefresh() {
		// 重新读取，修改id=0
		if(listview.getFooterViewsCount() >0){
			  listview.removeFooterView(); 
		}
		// The cursor returns to the first page and old rows are cleared; clearing isLoadData lets
		// this fetch start even if one is pending, whose reply requestSeq then drops.
		id = 0L;
		adapter.getList().clear();
		adapter.notifyDataSetChanged();
		isLoadData = false;
		RefreshDataInBackProcess();
	}

	@Override
	public void onLoadMore() {
		// The footer exists only after a full page, so no request is sent once a short page has
		// ended the list.
		if(listview.getFooterViewsCount() >0){
			RefreshDataInBackProcess();
		}
	}
	
	
	

}
