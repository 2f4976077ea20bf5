/*
 * Shows a paged list of system messages. RefreshDataInBackProcess fetches one page of pageSize
 * items into data, and refreshUI appends that page to the adapter, adjusts the load-more footer
 * and toggles the empty view. Pull-to-refresh clears the adapter, resets pageNo to 1 and bumps
 * requestSeq so that late responses are dropped; load-more fetches the next page only while the
 * footer is shown. Tapping an unread message marks it read on the server, lowers the unread count
 * and broadcasts a refresh, then opens the detail screen.
 */
package com.tornevel.ticket.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.dialog.LoadingDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.common.view.XListView;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.user.adapter.SystemMsgAdapter;
import com.tornevel.ticket.user.model.SystemMsg;
import com.tornevel.ticket.user.notice.NoticeUnreadCountManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;

public class TornevelSystemMsgActivity extends  TornevelBaseActivity implements View.OnClickListener, XListView.IXListViewListener {
	
	/**
	 * Holds only the page currently being fetched: it is cleared before each request and then
	 * appended to the adapter, which keeps the whole list.
	 */
	private ArrayList<SystemMsg> data = new ArrayList<SystemMsg>();
	private SystemMsgAdapter adapter;
	private XListView listview;
	private SimpleDateFormat sDateFormat; 
	private String time;
	/**
	 * Blocks overlapping requests: it is set when a request starts and cleared in refreshUI.
	 * onRefresh also clears it, so a refresh can start while an older request is still pending.
	 */
	private boolean isLoadData = false;
	
	private static final int pageSize = 20;
	/**
	 * The next page to request, starting at 1. It advances only after a response's list parses as
	 * a JSON array.
	 */
	private int pageNo = 1;
	/**
	 * Incremented on refresh so that responses to requests started before it are ignored.
	 */
	private int requestSeq = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice_manager, true);
		setTitle(getResources().getString(R.string.system_msg));
		initView();
		initData();
	}
	
	private void initView(){
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		listview = (XListView) findViewById(R.id.notice_list);
	}
	
	private void initData() {
		
		// time holds the moment of the previous load; onLoad shows it as the last refresh time and
		// then records the current time.
		sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		time = sDateFormat.format(new Date());
		listview.setPullLoadEnable(true);
		listview.setXListViewListener(this);
		adapter = new SystemMsgAdapter(this);
		listview.setAdapter(adapter);
		// The footer starts removed, and refreshUI adds it only when a page comes back full.
		listview.removeFooterView();
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position is offset by one for the list header
				final SystemMsg msg = adapter.getList().get(position -1);
				final Intent intent = new Intent(TornevelSystemMsgActivity.this, TornevelSystemMsgDetailActivity.class);
				intent.putExtra("msg", msg.getContent());
				// A message already marked read ("1") opens directly. Any other message opens only
				// after the server confirms the read update, so a failed update leaves it unread
				// and unopened.
				if("1".equals(msg.getReadFlag())){
					startActivity(intent);
					return;
				}
				LoadingDialog.showProgressDialog(TornevelSystemMsgActivity.this);
				HttpManager.WorkHttp().updateMsgReadStatus(TornevelContext.getInstance().getCurrentUser().getToken(), msg.getId(), new ResultCallback(TornevelSystemMsgActivity.this) {

					@Override
					public void onCancelled(CancelledException cex) {}

					@Override
					public void onFinished() {}
					
					@Override
					public void onSuccess(JSONObject json) {
						LoadingDialog.dismissProgressDialog();
						if(json != null){
							try {
								if(json.getString("status").equals("0")){
									
									NoticeUnreadCountManager.getInstance().reduceTongzhigonggao();
									
									Intent intent1 = new Intent();
									intent1.setAction("action_message_refresh_unread_notice");
									sendBroadcast(intent1);
									
									msg.setReadFlag("1");
									adapter.notifyDataSetChanged();
									startActivity(intent);
								}else{
									WinToast.toast(TornevelSystemMsgActivity.this, json.getString("errorMsg"));
								}
							} catch (Exception e) {
								WinToast.toast(TornevelSystemMsgActivity.this, R.string.system_reponse_data_error);
								e.printStackTrace();
							}
						}else{
							WinToast.toast(TornevelSystemMsgActivity.this, R.string.system_reponse_data_error);
						}
					}
				});
			}
		});
		
		RefreshDataInBackProcess();
	}
	
	private void RefreshDataInBackProcess(){
		if(!isLoadData){
			data.clear();
			isLoadData = true;
			// Both callbacks compare this value with requestSeq. On a mismatch they return without
			// touching data, isLoadData or the UI, because a newer refresh now owns them.
			final int seq = requestSeq;
			HttpManager.WorkHttp().getMessageList(TornevelContext.getInstance().getCurrentUser().getToken(), String.valueOf(pageNo), String.valueOf(pageSize), new ResultCallback(this) {
				@Override
				public void onCancelled(CancelledException cex) {}

				@Override
				public void onFinished() {}
				

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					super.onError(ex, isOnCallback);
					if(seq != requestSeq){
						return;
					}
					refreshUI(false);
				}
				
				@Override
				public void onSuccess(JSONObject json) {
					if(seq != requestSeq){
						return;
					}
					boolean isReflash = false;
					try {
						if(json != null){
							String status = json.getString("status");
							if(status.equals("0")){
								JSONObject result = json.getJSONObject("result");
								// The list field is read as a string and parsed again with Gson. A
								// value that is not an array leaves isReflash false, so nothing is
								// appended and pageNo stays the same.
								String list = result.getString("list");
								
								Gson gson = new Gson();
								JsonParser parser = new JsonParser();
								JsonElement json1 = parser.parse(list);
								if (json1.isJsonArray()) {
									JsonArray jsonArray = json1.getAsJsonArray();
									for (JsonElement je : jsonArray) {
										final SystemMsg model = gson.fromJson(je, SystemMsg.class);
										data.add(model);
									}
									isReflash = true;
									pageNo++;
								}
								
							}else{
								WinToast.toast(TornevelSystemMsgActivity.this, json.getString("errorMsg"));
							}
						}else{
							WinToast.toast(TornevelSystemMsgActivity.this, R.string.system_reponse_data_error);
						}
					} catch (Exception e) {
						e.printStackTrace();
						WinToast.toast(TornevelSystemMsgActivity.this, R.string.system_reponse_data_error);
					}finally{
						// refreshUI runs in finally, so isLoadData is reset and the list stops its
						// spinners even when parsing throws.
						refreshUI(isReflash);
					}
					
				}
			});
		}
	}
	
	private void refreshUI(boolean isFlash){
		onLoad();
		if(isFlash){
			// The footer depends on the size of the page just fetched: fewer than 20 items removes
			// it and exactly 20 adds it when absent. For example, pages of 20 and then 7 add the
			// footer after the first page and remove it after the second.
			if(data.size() < TornevelSystemMsgActivity.pageSize && listview.getFooterViewsCount()>0){
				listview.removeFooterView();
			}else if(data.size() == TornevelSystemMsgActivity.pageSize && listview.getFooterViewsCount() == 0){
				listview.setFooterView();
			}else if(data.size() == 0 && listview.getFooterViewsCount()>0){
				listview.removeFooterView();
			}
			adapter.addList(data);
			adapter.notifyDataSetChanged();
		}
		
		isLoadData = false;
		
		// Visibility uses the adapter's full list rather than this page, so an empty later page
		// keeps the earlier items on screen.
		if(adapter.getList().size()>0){
			listview.setVisibility(View.VISIBLE);
			hideNoDataDefaultView(getWindow().getDecorView());
		}else{
			listview.setVisibility(View.GONE);
			showNoDataDefaultView(getWindow().getDecorView());
		}
	}
	
	private void onLoad() {
		listview.stopRefresh();
		listview.stopLoadMore();
		listview.setRefreshTime(time);
		time = sDateFormat.format(new Date());
	}
	
	@Override
	public void onRefresh() {
		requestSeq++;
		isLoadData = false;
		pageNo = 1;
		if(listview.getFooterViewsCount()>0){
			listview.removeFooterView();
		}
		// The adapter and footer are cleared before page 1 is fetched again, so the list stays
		// empty until the response arrives.
		adapter.getList().clear();
		adapter.notifyDataSetChanged();
		RefreshDataInBackProcess();
	}

	@Override
	public void onLoadMore() {
		// A present footer is the only signal that more pages exist, so load-more is ignored once
		// a short page has removed it.
		if(listview.getFooterViewsCount()>0){
			RefreshDataInBackProcess();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_btn:{
			onRefresh();
			break;
		}
		case R.id.btn_back:
			finish();
			break;
		default:
			break;
		}
	}
}
