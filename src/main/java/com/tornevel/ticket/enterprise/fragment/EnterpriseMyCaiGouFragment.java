/*
 * Lists the current user's Caigou records from the regulatory API page by page, with
 * pull-to-refresh and load-more, and opens a web detail page when a row is tapped. The first load
 * in onCreateView and the list's refresh and load-more callbacks all go through
 * RefreshDataInBackProcess. It sends the filters and the id cursor, and its callback parses the
 * rows into list and passes them to refreshUI. id holds the smallest id received, isLoadData
 * blocks overlapping requests, and requestSeq drops responses that arrive after a newer request
 * was sent. The three filter fields are only read here, so they keep their empty defaults.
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

/**
 * 我的采购
 */
public class EnterpriseMyCaiGouFragment extends Fragment implements AdapterView.OnItemClickListener, XListView.IXListViewListener {
    private View mainView;
    private XListView listview;
    ArrayList<Caigou> list = new ArrayList<Caigou>();
    private TornevelApplication application;
    private SimpleDateFormat sDateFormat;
    private TornevelSellRecommendAdapter adapter;
    /**
     * Last-refreshed label text: onLoad shows this value and then stores the current time, so each
     * label shows when the load before it finished.
     */
    private String time;
    /**
     * Cursor for the next page: 0 means the first page, otherwise it is the smallest record id
     * received since the last refresh.
     */
    private long id = 0;
    private String productType = "";//产品分类
    private String stepcode = "";//地址级别
    private String proname = "";//地址名称
    /**
     * Set while a request is pending, so a second trigger only stops the spinners instead of
     * sending a duplicate request.
     */
    private boolean isLoadData = false;
    /**
     * Increases with each request; a response whose number is no longer current is ignored.
     */
    private int requestSeq = 0;
    /**
     * A response with this many rows or more keeps the load-more footer on; a smaller one turns it
     * off.
     */
    private int pagesize = 10;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_enterprise_cai_gou_hall, container, false);
        initView(mainView);
        initData();
        return mainView;
    }

    private void initView(View view){
        listview = (XListView) view.findViewById(R.id.data_list);
    }

    /**
     * Starts the location client, whose coordinates go into detail URLs, and sets up
     * RegulatoryContext, whose current user's token every request needs.
     */
    private void initData(){
        application = (TornevelApplication) getActivity().getApplication();
        if (application.mLocationClient != null) {
            application.mLocationClient.start();
        }
        sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        time = sDateFormat.format(new java.util.Date());
        if(RegulatoryContext.getInstance() == null){
            RegulatoryContext.init(getActivity().getApplicationContext());
        }
        if(adapter == null){
            adapter = new TornevelSellRecommendAdapter(getActivity());
        }
        listview.setPullLoadEnable(true);
        listview.setXListViewListener(this);
        listview.setAdapter(adapter);
        // Load-more starts off and is turned on only when refreshUI sees a full page.
        listview.removeFooterView();
        listview.setOnItemClickListener(this);
        // Image loading through the adapter's getBu() object pauses while the list is flung, but
        // not during a normal scroll.
        listview.setOnScrollListener(new PauseOnScrollListener(adapter.getBu(), false, true));
        RefreshDataInBackProcess();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), TornevelWebDetailActivity.class);
        // Position 1 is the first adapter item, because the list's first position is not a data
        // row.
        String url = "http://www.ticket-portal.example/PortalSystem/index.jsp?isnew=1&url=CaigouDetail.html?id="+adapter.getList().get(position-1).getId()+"&longitude="+ application.longitude +"&latitude="+ application.latitude;
        Log.e("mylog", "url:" + url);
        intent.putExtra("url", url);
        intent.putExtra("isShowTitle", false);
        startActivity(intent);
    }

    public void RefreshDataInBackProcess() {
        if (RegulatoryContext.getInstance() != null) {
            // A request is already pending, so only the pull or load-more spinner is stopped.
            if (isLoadData) {
                onLoad();
            } else {
                // Cleared before each request, because refreshUI appends the whole of list to the
                // adapter.
                list.clear();
                isLoadData = true;
                final int seq = ++requestSeq;
                RegulatoryContext.getInstance().getRegulatoryApi().getMyCaiGouList(RegulatoryContext.getInstance().getCurrentUser().getToken(), productType, id, stepcode, proname, new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> arg0) {
                        // A refresh or another request happened after this one was sent, so its
                        // rows would belong to an outdated page; it returns without calling
                        // refreshUI.
                        if (seq != requestSeq) {
                            return;
                        }
                        boolean flag = false;
                        try {
                            JSONObject obj = new JSONObject(arg0.result.toString());
                            String statusCode = obj.getString("statusCode");
                            if (statusCode.equals("0")) {
                                String result = obj.getString("result");
                                Gson gson = new Gson();
                                JsonParser parser=new JsonParser();
                                JsonElement el=parser.parse(result);
                                if (el.isJsonArray()) {
                                    Iterator<JsonElement> it=el.getAsJsonArray().iterator();
                                    // count ends as the page's smallest id. Example: rows 30, 24
                                    // and 27 give 24, which becomes the cursor when the current
                                    // cursor is 0 or above 24.
                                    long count = 0;//本次请求之后最小id
                                    try {
                                        while (it.hasNext()){
                                            JsonElement e =  it.next();
                                            Caigou data = gson.fromJson(e, Caigou.class);
                                            list.add(data);
                                            if(count == 0){
                                                count = data.getId();
                                            }else if(count > data.getId()){
                                                count = data.getId();
                                            }
                                        }
                                        if(id == 0 || id > count){
                                            id = count;
                                        }
                                        flag = true;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        flag = false;
                                    }
                                }
                            } else if (statusCode.equals("1")) {
                                // Token and server errors only show a toast; flag stays false, so
                                // refreshUI changes no rows.
                                WinToast.toast(getActivity(), R.string.token_error);
                            } else if (statusCode.equals("500")) {
                                WinToast.toast(getActivity(), R.string.system_error);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            // Always runs, even on malformed JSON, so isLoadData cannot stay true
                            // and block all later loads.
                            refreshUI(flag);
                        }
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        if (seq != requestSeq) {
                            return;
                        }
                        // A network failure only stops the spinners and unlocks new requests; the
                        // cursor and the rows on screen stay as they were.
                        refreshUI(false);
                    }
                });
            }
        }
    }

    /**
     * On success, the footer is decided by this response's size before its rows are appended: 10
     * or more rows show it, and fewer hide it. With or without success, the adapter is notified
     * and isLoadData is cleared.
     */
    private void refreshUI(boolean flag){
        onLoad();
        if(flag){
            if(list.size() > 0){
                if(list.size() < pagesize){
                    if (listview.getFooterViewsCount() > 0) {
                        listview.removeFooterView();
                    }
                }else{
                    if (listview.getFooterViewsCount() == 0) {
                        listview.setFooterView();
                    }
                }
            }else if(list.size() == 0){
                if (listview.getFooterViewsCount() > 0) {
                    listview.removeFooterView();
                }
            }
            adapter.addList(list);
        }
        adapter.notifyDataSetChanged();
        isLoadData = false;
    }

    /**
     * Ends both the refresh and load-more animations and moves the label time forward.
     */
    private void onLoad() {
        listview.stopRefresh();
        listview.stopLoadMore();
        listview.setRefreshTime(time);
        time = sDateFormat.format(new java.util.Date());
    }

    @Override
    public void onRefresh() {
        if (listview.getFooterViewsCount() > 0) {
            listview.removeFooterView();
        }
        id = 0;
        // Moving the counter here makes any response still pending stale at once;
        // RefreshDataInBackProcess then moves it again for the new request.
        requestSeq++;
        isLoadData = false;
        adapter.getList().clear();
        adapter.notifyDataSetChanged();
        RefreshDataInBackProcess();
    }

    @Override
    public void onLoadMore() {
        // Load-more is only acted on while the footer is shown, meaning the last response was a
        // full page.
        if (listview.getFooterViewsCount() > 0) {
            RefreshDataInBackProcess();
        }
    }

}
