/*
 * Shows a searchable, paged list of check items loaded over HTTP, with a title-bar icon that opens
 * the add/edit screen and reloads the list when that screen returns result 222.
 * RefreshDataInBackProcess requests one page for the search text and pageNo into the shared data
 * buffer. The success and error callbacks end in refreshUI, which appends the page to the adapter,
 * sets the load-more footer and clears the isLoadData guard. Each request carries a sequence
 * number, and callbacks from a request that is no longer the latest are dropped, so onRefresh can
 * clear the guard and start over while an older request is still in flight.
 */
package com.tornevel.ticket.work.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParser;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.common.model.PopupWindowRefreshUI;
import com.tornevel.ticket.common.view.XListView;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.work.adapter.CheckItemsAdapter;
import com.tornevel.ticket.work.model.CheckDetail;
import com.tornevel.ticket.work.view.AddProductPopupWindow;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class TornevelCheckItemsManagerActivity extends TornevelBaseActivity
		implements View.OnClickListener, XListView.IXListViewListener, PopupWindowRefreshUI {

	private ImageView search_btn;

	private User userGlobal;
	private String time;
	private XListView listview;
	private AddProductPopupWindow appw;

	private CheckItemsAdapter adapter;
	private SimpleDateFormat sDateFormat;
	private EditText editText2;

	/**
	 * Buffer for the page being loaded; it is cleared when each request starts and appended to the
	 * adapter in refreshUI.
	 */
	private ArrayList<CheckDetail> data = new ArrayList<CheckDetail>();
	
    /**
     * True while a request is outstanding, so RefreshDataInBackProcess ignores new calls; cleared
     * in refreshUI and forced off by onRefresh.
     */
    private boolean isLoadData = false;
    /**
     * Incremented for each request sent; a callback compares its captured number with this field
     * to tell whether a newer request has replaced it.
     */
    private int requestSeq = 0;
	//翻页的页码
	private int pageNo = 1;
	/**
	 * Items per page; a page of exactly this size turns on the load-more footer.
	 */
	private static final int pageSize = 20;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_items_manager,true);
		setTitle(getResources().getString(R.string.check_item_manager));
		setRightIcon(R.mipmap.add_pic_3);
		setRightIconClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TornevelCheckItemsManagerActivity.this, TornevelAddOrEditCheckItemsActivity.class);
				// Request code 111 is matched in onActivityResult together with result code 222.
				startActivityForResult(intent, 111);
			}
		});
		initView();
		initData();
	}

	private void initView() {
		// Keeps the soft keyboard hidden on open, despite the search field.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		listview = (XListView) findViewById(R.id.check_item_list);
		editText2 = (EditText) findViewById(R.id.editText2);
		search_btn = (ImageView) findViewById(R.id.search_btn);
	}

	private void initData() {
		userGlobal = TornevelContext.getInstance().getCurrentUser();
		sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		time = sDateFormat.format(new Date());
		listview.setPullLoadEnable(true);
		listview.setXListViewListener(this);
		adapter = new CheckItemsAdapter(this);
		search_btn.setOnClickListener(this);

		listview.setAdapter(adapter);
		// The footer starts removed, so load-more does nothing until a full page has arrived.
		listview.removeFooterView();
		RefreshDataInBackProcess();
	}
    
    private void RefreshDataInBackProcess()
    {
    	// Reads the current user at each call and sends an empty token when there is none, instead
    	// of dereferencing null.
    	String token = "";
		if(TornevelContext.getInstance().getCurrentUser() != null){
			token = TornevelContext.getInstance().getCurrentUser().getToken();
		}
    	
    	if(isLoadData == false){
    		data.clear();
    		isLoadData = true;
    		// Example: a refresh during a load raises requestSeq to 2, so the first request's
    		// callbacks (seq 1) return early and only request 2 updates the list.
    		final int seq = ++requestSeq;
    		HttpManager.WorkHttp().getCheckList(token,editText2.getText().toString(),String.valueOf(pageNo),String.valueOf(pageSize), new ResultCallback(this) {
				@Override
				public void onSuccess(JSONObject jsonResult) {
					// A dropped callback skips refreshUI; the newer request clears isLoadData when
					// it finishes.
					if (seq != requestSeq) {
						return;
					}
					boolean isSuccess = false;
					try {
						if(jsonResult == null )
						{
							Toast.makeText(TornevelCheckItemsManagerActivity.this, R.string.system_reponse_data_error, Toast.LENGTH_SHORT).show();
							// Returning inside try still runs finally, so refreshUI(false) clears
							// the guard.
							return ;
						}
						if(jsonResult.getString("status").equals("0"))
						{
	    					JSONObject jsonObject = jsonResult.getJSONObject("result");
							String json = jsonObject.getString("data");
							Gson gson = new Gson();
							JsonElement jsonElement = new JsonParser().parse(json);
							// If "data" is not an array, nothing is added and pageNo stays, so the
							// next load repeats the same page.
							if(jsonElement.isJsonArray()){
								for(JsonElement je : jsonElement.getAsJsonArray()){
									CheckDetail checkDetail = gson.fromJson(je, CheckDetail.class);
									data.add(checkDetail);
								}
								isSuccess = true;
								pageNo++;
							}
						}else{
							Toast.makeText(TornevelCheckItemsManagerActivity.this, jsonResult.getString("errorMsg"), Toast.LENGTH_SHORT).show();
						}
						
					} catch (JsonIOException e) {
						e.printStackTrace();
						Toast.makeText(TornevelCheckItemsManagerActivity.this, R.string.system_reponse_data_error, Toast.LENGTH_SHORT).show();
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(TornevelCheckItemsManagerActivity.this, R.string.system_reponse_data_error, Toast.LENGTH_SHORT).show();
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(TornevelCheckItemsManagerActivity.this, R.string.system_reponse_data_error, Toast.LENGTH_SHORT).show();
					}finally{
						refreshUI(isSuccess);
					}
				}

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					// Stale errors are ignored as well, so an old failure cannot stop the
					// animations for or clear the guard of the current request.
					if (seq != requestSeq) {
						return;
					}
					super.onError(ex, isOnCallback);
					refreshUI(false);
				}

				@Override
				public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
				}

				@Override
				public void onFinished() {
				}
			});
    	}
    }
    
    /**
     * Example: a page of 20 adds the footer if it is missing, and a later page of 7 removes it;
     * then the list or the empty view is shown by the adapter's total count.
     */
    private void refreshUI(boolean isSuccess){
    	 onLoad();
    	 if(isSuccess){
    		 if ((data.size() < pageSize) && (listview.getFooterViewsCount() > 0)) {
    			 listview.removeFooterView();
 			 }else if((data.size() == pageSize) && (listview.getFooterViewsCount() == 0)){
 				 listview.setFooterView();
 			 }else if((data.size() == 0) && (listview.getFooterViewsCount() > 0)){
 				 listview.removeFooterView();
 			 }
 			 adapter.addList(data);
 			 adapter.notifyDataSetChanged();
    	 }
    	 isLoadData = false;
    	 if ((adapter.getList()).size() > 0) {
    		 listview.setVisibility(View.VISIBLE);
  		     hideNoDataDefaultView(getWindow().getDecorView());
 		 }else{
 			 listview.setVisibility(View.GONE);
  		     showNoDataDefaultView(getWindow().getDecorView());
 		 }
    }

	/**
	 * Shows the time of the previous load as the refresh time, then saves the current time for the
	 * next call.
	 */
	private void onLoad() {
		listview.stopRefresh();
		listview.stopLoadMore();
		listview.setRefreshTime(time);
		time = sDateFormat.format(new Date());
	}

	@Override
	public void onRefresh() {
		pageNo = 1;
		if(listview.getFooterViewsCount() > 0){
    		listview.removeFooterView();
    	}
		adapter.getList().clear();
		adapter.notifyDataSetChanged();
		// Clearing the guard lets this refresh start even while a load is running; the sequence
		// check makes the older response be ignored.
		isLoadData = false;
		RefreshDataInBackProcess();
	}

	@Override
	public void onLoadMore() {
		// Loads the next page only when the last page was full, which is what the footer marks.
		if(listview.getFooterViewsCount() > 0){
    		RefreshDataInBackProcess();
    	}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads from page 1 only when the add/edit screen started with code 111 returns 222.
		if(requestCode == 111 && resultCode == 222){
			onRefresh();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			this.finish();
			break;
			case R.id.search_btn:
				onRefresh();
				break;
			default:
			break;
		}
	}
	
	@Override
	public void refreshViewUI(Object... o) {
		if(o != null && o.length > 0)
		{
			int type = (int) o[0];
			
		}
	}

	@Override
	public void onDismissView() {
		
	}

	@Override
	public void onShowView() {
		
	}

}
