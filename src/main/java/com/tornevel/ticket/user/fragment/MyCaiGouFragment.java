/*
 * Lists the current user's Caigou entries page by page in a pull-to-refresh XListView, sending the
 * smallest id seen so far as the paging cursor. onCreateView inflates the layout and calls
 * initData, which attaches the adapter and this listener and starts the first fetch.
 * RefreshDataInBackProcess sends the request; its callback parses the page into list and hands off
 * to refreshUI. refreshUI appends the page to the adapter and shows or hides the load-more footer.
 * isLoadData and requestSeq together keep overlapping or stale replies from mixing pages, and
 * onRefresh restarts from the first page.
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
import com.tornevel.ticket.model.Caigou;
import com.tornevel.ticket.common.fragment.IFFragment;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.common.view.XListView;
import com.tornevel.ticket.user.adapter.MyCaiGouAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * 我的票务资讯--采购信息
 */
public class MyCaiGouFragment extends  IFFragment
		implements XListView.IXListViewListener {
	
	ArrayList<Caigou> list = new ArrayList<Caigou>();
	private XListView listview;
	private MyCaiGouAdapter adapter;
	private SimpleDateFormat sDateFormat;
	private String time;
	private View mainView;

	/**
	 * Paging cursor sent with each request: 0 for the first page, then the lowest id received so
	 * far, e.g. 37 after ids 42, 40, 37.
	 */
	private long id = 0L;
	/**
	 * These three filters stay empty because nothing in this class assigns them.
	 */
	private String productType = "";
	private String stepcode = "";
	private String proname = "";
	
	/**
	 * Guards against overlapping requests. It is reset in refreshUI, or by onRefresh.
	 */
	private boolean isLoadData = false;
	/**
	 * Each request captures the value after incrementing it; a reply whose captured value differs
	 * from the current one is discarded.
	 */
	private int requestSeq = 0;
	
	/**
	 * Sent as the page size and compared with the page length in refreshUI to decide whether more
	 * pages follow.
	 */
	private int pagesize = 10;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		mainView = inflater.inflate(R.layout.fragment_my_supply_product, container,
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
		// Reused across view recreation so that loaded rows are not lost.
		if(adapter == null)
		   adapter = new MyCaiGouAdapter(getActivity());
		listview.setPullLoadEnable(true);// 设置能够上啦&下拉,自动加载更多
		listview.setXListViewListener(this);
		listview.setAdapter(adapter);
		// Hidden until a full page arrives, which keeps onLoadMore inactive at first.
		listview.removeFooterView();
		RefreshDataInBackProcess();// 获取数据
		
	}

	// 获取列表数据
	public void RefreshDataInBackProcess() {

		// An empty token is sent when nobody is signed in.
		String token = TornevelContext.getInstance().getCurrentUser()!=null?TornevelContext.getInstance().getCurrentUser().getToken():"";

		// While a fetch is pending, further calls only stop the pull indicators; onRefresh clears
		// the flag beforehand so that its fetch is not blocked.
		if(isLoadData){
			 onLoad();
			return;
		}		
		// Cleared so that it holds only the page about to be fetched, since refreshUI appends all
		// of it to the adapter.
		list.clear(); 
		isLoadData = true;
		final int seq = ++requestSeq;
		final  ResultCallback callback =  new ResultCallback(getActivity()){

			@Override
			public void onCancelled(Callback.CancelledException cex) {

			}

			@Override
			public void onSuccess(JSONObject jobj) {
				// A newer request has replaced this one, so this reply is dropped without any UI
				// change.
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
								// Tracks the lowest id in the page, e.g. 42 then 40 then 37 leaves
								// 37.
								long newid = 0;
								while (it.hasNext()){
									JsonElement je= (JsonElement) it.next();
									Caigou busyCooperation = gson.fromJson(je, Caigou.class);
									list.add(busyCooperation);
									if(newid == 0){
										newid = busyCooperation.getId();
									}else{
										if(newid > busyCooperation.getId()){
											newid = busyCooperation.getId();
										}
									}
								}

								// Keeps the cursor at the lowest id seen across pages; an empty
								// page leaves newid at 0, which resets the cursor to 0.
								if(id == 0L || id > newid)
									id = newid;

								// Set only when the result parsed as an array; error statuses,
								// non-array results and exceptions leave it false.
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
					// Runs whether parsing succeeded or threw, so the loading state is always
					// released.
					refreshUI(flag);
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				if (seq != requestSeq) {
					return;
				}
				super.onError(ex, isOnCallback);
				// Releases the loading state and refreshes the empty view without adding rows.
				refreshUI(false);
			}

			@Override
			public void onFinished() {
			}
		};

		HttpManager.BusyHttp().getMyCaiGouList(token, productType, id, stepcode, proname, String.valueOf(pagesize),callback);
	}

	/**
	 * A page of at least pagesize rows shows the footer for loading more, while a shorter or empty
	 * page removes it; e.g. 10 rows keep paging and 3 rows end it. Visibility follows the
	 * adapter's total row count.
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
		// Displays the time kept from the last load, then saves the current time for the next one.
		listview.setRefreshTime(time);
		time = sDateFormat.format(new Date());
	}

	@Override
	public void onRefresh() {
		// 重新读取，修改id=0
		if(listview.getFooterViewsCount() >0){
			  listview.removeFooterView(); 
		}
		// Starting over: the cursor returns to the first page, the old rows are cleared, and the
		// loading flag is released so the fetch below is not blocked by a pending one.
		id = 0L;
		adapter.getList().clear();
		adapter.notifyDataSetChanged();
		isLoadData = false;
		RefreshDataInBackProcess();
	}

	@Override
	public void onLoadMore() {
		// The footer is present only after a full page, so its absence means the last page has
		// been reached.
		if(listview.getFooterViewsCount() >0){
			RefreshDataInBackProcess();
		}
	}
	
	
	

}
