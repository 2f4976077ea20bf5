/*
 * Shows Caigou items fetched through the regulatory API's getSellIndexTop call, which is sent a
 * hot value, the device location and pagesize. initData sets up the adapter and location, then
 * RefreshDataInBackProcess sends the request. The callback parses the JSON array into list,
 * records the lowest hot value received, and refreshUI swaps the adapter's content for the new
 * list. EnterpriseSellFragment calls RefreshDataInBackProcess again when its change view is
 * tapped, which sends the updated hot value.
 */
package com.tornevel.ticket.enterprise.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.tornevel.ticket.R;
import com.tornevel.ticket.TornevelApplication;
import com.tornevel.ticket.RegulatoryContext;
import com.tornevel.ticket.activity.TornevelWebDetailActivity;
import com.tornevel.ticket.adapter.TornevelSellRecommendAdapter;
import com.tornevel.ticket.model.Caigou;
import com.tornevel.ticket.ui.WinToast;
import com.lidroid.xutils.bitmap.PauseOnScrollListener;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class EnterpriseSellRecommendFragment extends Fragment implements AdapterView.OnItemClickListener{
	private View mainView;
	private ListView listview;
	private TornevelSellRecommendAdapter adapter;
	ArrayList<Caigou> list = new ArrayList<Caigou>();
	private TornevelApplication application;
	
	/**
	 * Lowest hot value received so far, sent with the next request; 0 before the first reply.
	 */
	private int hot = 0;
	/**
	 * Number of items asked for in each request.
	 */
	private int pagesize = 5;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mainView = inflater.inflate(R.layout.fragment_enterprise_sell_recommend, container, false);
		initView(mainView);
		initData();
		return mainView;
	}
	
	/**
	 * 初始化页面控件引用
	 */
	private void initView(View view)
	{
		listview = (ListView) view.findViewById(R.id.data_list);
	}
	
	/**
	 * 加载本地数据
	 */
	private void initData()
	{
		if (RegulatoryContext.getInstance() == null) {
			RegulatoryContext.init(getActivity().getApplicationContext());
		}
		if (adapter == null) {
			adapter = new TornevelSellRecommendAdapter(getActivity());
		}
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(this);
		listview.setOnScrollListener(new PauseOnScrollListener(adapter
				.getBu(), false, true));
		// application must be set before the first request below, which reads its longitude and
		// latitude.
		application = RegulatoryContext.getInstance().getApplication();
		// Starts the location client if one exists, before the first request that reads the
		// location.
		if (application.mLocationClient != null) {
			application.mLocationClient.start();
		}
		RefreshDataInBackProcess();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(getActivity(), TornevelWebDetailActivity.class);
		// The row position indexes the adapter list directly; the detail URL carries the item id
		// and the current location.
		String url = "http://portal.example/AppSystem/index.jsp?isnew=1&"
				+ "url=CaigouDetail.html?id="
				+ adapter.getList().get(position).getId()
				+ "&longitude="
				+ application.longitude
				+ "&latitude=" + application.latitude;
		Log.e("mylog", "url:" + url);
		intent.putExtra("url", url);
		intent.putExtra("isShowTitle", false);
		startActivity(intent);
	}
	
	public void RefreshDataInBackProcess() {
		if(RegulatoryContext.getInstance() != null) {
			// Each call empties list before sending; the callback then fills it from the reply.
			list.clear();
			RegulatoryContext.getInstance()
					.getRegulatoryApi().getSellIndexTop(
							hot,
							application.longitude,
							application.latitude,pagesize,
							new RequestCallBack<Object>() {
								@Override
								public void onSuccess(ResponseInfo<Object> responseInfo) {
									boolean flag = false;
									try{
										JSONObject obj = new JSONObject(responseInfo.result.toString());
										// statusCode 0 puts the items in result, 1 and 500 show
										// error toasts, and any other code only leaves flag false.
										String statusCode = obj.getString("statusCode");
										if(statusCode.equals("0"))
										{
											String result = obj.getString("result");
											Gson gson = new Gson();
											JsonParser parser = new JsonParser();  
											JsonElement el = parser.parse(result); 
											if(el.isJsonArray())
											{
												int count = 0;
												Caigou data;
												JsonArray jsonArray = el.getAsJsonArray(); 
												Iterator<JsonElement> it = jsonArray.iterator();  
												try{
													while(it.hasNext()){  
														JsonElement e = it.next();
														data = gson.fromJson(e, Caigou.class);
														list.add(data);
														// Tracks the lowest hot value in the reply: for hot
														// values 9, 4 and 7, count goes 9, 4, 4.
														if(count == 0)
														{
															count = data.getHot();
														}
														else if(count > data.getHot())
														{
															count = data.getHot();
														}
													}
													// Only lowers hot: with hot 6 and count 4 it becomes
													// 4, and with hot 3 it stays 3. An empty array
													// leaves count at 0, which resets any positive hot
													// to 0.
													if(EnterpriseSellRecommendFragment.this.hot == 0 || EnterpriseSellRecommendFragment.this.hot > count)
													{
														EnterpriseSellRecommendFragment.this.hot = count;
													}
													flag = true;
												}catch(Exception e)
												{
													// On a failure part-way through the array, hot is
													// unchanged and flag is false, so the items already
													// on screen stay.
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
										// Runs even after a JSONException; only a flag of true
										// changes what is shown.
										refreshUI(flag);
									}
								}

								@Override
								public void onFailure(HttpException error,
										String msg) {
									// A failed request leaves the current items on screen.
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
		if (flag) {
			// Replaces rather than appends: the adapter's old items are cleared before the new
			// list is added, so the view shows only the latest reply.
			adapter.getList().clear();
			adapter.addList(list);
			adapter.notifyDataSetChanged();
		} 
	}
}
