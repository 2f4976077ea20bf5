/*
 * Shows a paged purchasing list filtered by product type, step code, name and entity type, with
 * pull-to-refresh and load-more from XListView. Each request sends the smallest id loaded so far.
 * refreshUI appends the reply to the adapter and shows the load-more footer only after a full
 * page. isLoadData keeps one request in flight at a time, and requestGen lets onRefresh and
 * setData discard replies to requests they have replaced. onLoad stops both spinners and updates
 * the time label after each accepted reply and whenever a fetch is skipped.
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
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.tornevel.ticket.R;
import com.tornevel.ticket.TornevelApplication;
import com.tornevel.ticket.RegulatoryContext;
import com.tornevel.ticket.activity.TornevelWebDetailActivity;
import com.tornevel.ticket.adapter.TornevelSellRecommendAdapter;
import com.tornevel.ticket.model.Caigou;
import com.tornevel.ticket.model.XListView;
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

public class EnterpriseCaiGouHallFragment extends Fragment implements AdapterView.OnItemClickListener,XListView.IXListViewListener{
	private View mainView;
	private XListView listview;
    private TornevelApplication application;
	/**
	 * Holds only the latest page; it is cleared before each request and appended to the adapter by
	 * refreshUI.
	 */
	ArrayList<Caigou> list = new ArrayList<Caigou>();
	
	/*数据*/
	private TornevelSellRecommendAdapter adapter;
	
    private long id = 0;		// 已加载数据中的最小id
    
    private SimpleDateFormat sDateFormat;
    /**
     * Text shown as the last refresh time; onLoad shows it and then replaces it with the current
     * time, so the label always shows the time stored at the previous onLoad or at initData.
     */
    private String time;
    
    /**
     * Filters start empty and change only through setData; every request sends all four.
     */
    private String productType = "";
	private String stepcode = "";
	private String proname = "";
	private String entitytype = "";
	
    // 因为延迟查询可能用户又去刷新了那么此处需要做控制
    private boolean isLoadData = false;
    // Incremented on every refresh, so replies to earlier requests are ignored.
    private int requestGen = 0;
    /**
     * Not part of the request; refreshUI only compares the reply size with it to decide whether
     * another page may exist.
     */
    private int pagesize = 10;   	//每页10个数据
    
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		mainView = inflater.inflate(R.layout.fragment_enterprise_cai_gou_hall, container, false);
		initView(mainView);
		initData();
		return mainView;
	}
	
	private void initView(View view) {
		listview = (XListView) view.findViewById(R.id.data_list);
	}
	
	private void initData() {
        // 获取定位数据
        application = (TornevelApplication) getActivity().getApplication();
        if (application.mLocationClient != null) {
            application.mLocationClient.start();
        }
        sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
        time = sDateFormat.format(new Date());
        
		if (RegulatoryContext.getInstance() == null) {
			RegulatoryContext.init(getActivity().getApplicationContext());
		}
		
		if (adapter == null) {
			adapter = new TornevelSellRecommendAdapter(getActivity());
		}
		
	    listview.setPullLoadEnable(true);	//启用上拉加载
        listview.setXListViewListener(this);	//设置上拉刷新接口
        listview.setAdapter(adapter);
        // The footer starts hidden, and onLoadMore acts only while a footer is present, so
        // load-more stays off until refreshUI sees a full page.
        listview.removeFooterView();
		listview.setOnItemClickListener(this);
        listview.setOnScrollListener(new PauseOnScrollListener(adapter.getBu(), false, true));
		// The first fetch goes out with empty filters and id 0.
		RefreshDataInBackProcess();
	}
	
	@Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        Intent intent = new Intent(getActivity(), TornevelWebDetailActivity.class);
        // The tapped position is shifted down by one before indexing the adapter, so list position
        // 1 maps to adapter item 0; the item's id and the current coordinates go into the URL.
        String url = "http://www.portal.example/PortalSystem/index.jsp?isnew=1&url=CaigouDetail.html?id="
                    + adapter.getList().get(position-1).getId() + "&longitude="
                    + application.longitude + "&latitude="+application.latitude;
        Log.e("mylog", "url:" + url);
        intent.putExtra("url", url);
        intent.putExtra("isShowTitle", false);
        startActivity(intent);	 	
	}
	
	/**
	 * New filters restart from the first page. A request still in flight is superseded by the new
	 * one, and its reply is ignored.
	 */
	public void setData(String productType, String stepcode, String proname, String entitytype) {
		this.productType = productType;
		this.stepcode = stepcode;
		this.proname = proname;
		this.entitytype = entitytype;
		onRefresh();
	}
	
    /**
     * 在线程中刷新最新数据
     */
    public void RefreshDataInBackProcess() {
        if (RegulatoryContext.getInstance() != null) {
            // A request is already in flight, so this call only stops the spinners, and a pull or
            // load-more during a fetch starts nothing new.
            if (isLoadData) {
                onLoad();
            } else {
                // Cleared before sending so that list ends up holding only this page.
                list.clear();
                isLoadData = true;
                // The generation at send time; onRefresh bumps requestGen, so replies to requests
                // sent before it are dropped here without touching the list or the spinners.
                final int gen = requestGen;
                // Sends the current user's token, the four filters and id, which is 0 for a first
                // page and the smallest id loaded so far afterwards.
                RegulatoryContext.getInstance()
                        .getRegulatoryApi()
                        .getCaiGouList(RegulatoryContext.getInstance().getCurrentUser().getToken(),productType, id, stepcode, proname, entitytype,
                                new RequestCallBack<Object>() {
                                    @Override
                                    public void onSuccess(
                                            ResponseInfo<Object> arg0) {
                                        if (gen != requestGen) {
                                            return;
                                        }
                                        boolean flag = false;
                                        try {
                                            JSONObject obj = new JSONObject(
                                                    arg0.result.toString());
                                            String statusCode = obj
                                                    .getString("statusCode");
                                            if (statusCode.equals("0")) {
                                                String result = obj
                                                        .getString("result");
                                                Gson gson = new Gson();
                                                JsonParser parser = new JsonParser();
                                                JsonElement el = parser
                                                        .parse(result);
                                                // 如果result对应是数组
                                                if (el.isJsonArray()) {
                                                	Caigou data = null;
                                                    Iterator<JsonElement> it = el
                                                            .getAsJsonArray()
                                                            .iterator();
                                                    // count ends as the smallest id in this page, with 0
                                                    // meaning unset; e.g. ids 30 down to 21 give 21.
                                                    long count = 0;
                                                    try {
                                                        // 转换成对象
                                                        while (it.hasNext()) {
                                                            JsonElement e = it
                                                                    .next();
                                                            data = gson.fromJson(e,
                                                            		Caigou.class);
                                                            list.add(data);
                                                            if (count == 0) {
                                                                count = data
                                                                        .getId();
                                                            } else {
                                                                if (count > data
                                                                        .getId()) {
                                                                    count = data
                                                                            .getId();
                                                                }
                                                            }
                                                        }

                                                        // id only moves down: page ids 30..21 set it to 21,
                                                        // and a following page 20..11 sets it to 11. An
                                                        // empty page leaves count at 0, which resets any
                                                        // positive id to 0.
                                                        if (id == 0 || id > count) {
                                                            id = count;
                                                        }
                                                        flag = true;
                                                        //成功接收数据
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                        flag = false;
                                                    }
                                                }
                                            } else if (statusCode
                                                    .equals("1")) {
                                                WinToast.toast(
                                                        getActivity(),
                                                        R.string.token_error);
                                            } else if (statusCode
                                                    .equals("500")) {
                                                WinToast.toast(
                                                        getActivity(),
                                                        R.string.system_error);
                                            }
                                        } catch (JSONException e1) {
                                            e1.printStackTrace();
                                        } finally {
                                            // Runs once per accepted reply, so the spinners stop
                                            // and isLoadData is cleared even after a
                                            // JSONException.
                                            refreshUI(flag);
                                        }
                                    }

                                    @Override
                                    public void onFailure(HttpException arg0,
                                            String arg1) {
                                        if (gen != requestGen) {
                                            return;
                                        }
                                        // A failure stops the spinners and clears isLoadData
                                        // without changing the rows.
                                        refreshUI(false);
                                    }
                                });
            }
        }

    }

	/**
	 * 刷新UI数据，不需要重新获取最新数据
	 */
	private void refreshUI(boolean flag) {
		onLoad();
        if (flag) {
            // A page of pagesize (10) or more items keeps or adds the footer so onLoadMore may
            // fetch again. Fewer, e.g. 4, or none removes it, which ends paging until the next
            // refresh.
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

            // Appends, so pages accumulate; only onRefresh empties the adapter.
            adapter.addList(list);
        }
        adapter.notifyDataSetChanged();
        // Cleared last, so a load-more can start only after this one's results are applied.
        isLoadData = false;
	}
	
    // 停止刷新
    private void onLoad() {
        listview.stopRefresh();
        listview.stopLoadMore();
        listview.setRefreshTime(time);
        time = sDateFormat.format(new Date());
    }
	
	@Override
	public void onRefresh() {
        // Paging restarts here: the footer is removed, id goes back to 0 and the adapter is
        // emptied before the new fetch.
        if (listview.getFooterViewsCount() > 0) {
            listview.removeFooterView();
        }
        id = 0;
        adapter.getList().clear();
        adapter.notifyDataSetChanged();
        // Bumped before the fetch, so the new request captures the new generation and older
        // replies fail the gen check. isLoadData is cleared so RefreshDataInBackProcess does not
        // treat the superseded request as still in flight.
        requestGen++;
        isLoadData = false;
        RefreshDataInBackProcess();
	}

	@Override
	public void onLoadMore() {
        // The footer is present only after a full page, so load-more fetches only then, using the
        // id left by the previous page.
        if (listview.getFooterViewsCount() > 0) {
            RefreshDataInBackProcess();
        }
	}
}
