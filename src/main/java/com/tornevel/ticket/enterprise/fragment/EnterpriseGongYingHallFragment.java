/*
 * Shows a pull-to-refresh, page-by-page list of Gongying records from the regulatory API, filtered
 * by product type, address level, address name and entity type. onCreateView builds the list and
 * sends the first request, onRefresh starts again from the first page, and onLoadMore asks for the
 * next one. Paging keeps the smallest record id received in id and sends it as a cursor.
 * isLoadData keeps at most one request in flight, and requestSeq drops responses from older
 * requests. Each response fills the list buffer, which refreshUI appends to the adapter and uses
 * to show or hide the load-more footer.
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
import java.util.Date;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class EnterpriseGongYingHallFragment extends Fragment implements AdapterView.OnItemClickListener, XListView.IXListViewListener {
    private View mainView;
    private XListView listview;
    ArrayList<Gongying> list = new ArrayList<Gongying>();
    private TornevelApplication application;
    private SimpleDateFormat sDateFormat;
    private TornevelBuyRecommendAdapter adapter;
    /**
     * Text for the list's last-refreshed label; onLoad shows the stored value and then stores the
     * current time, so the label shows when the previous load ended (or when the view was created,
     * on the first load).
     */
    private String time;
    /**
     * Paging cursor sent with each request: 0 asks for the first page, otherwise it holds the
     * smallest record id received since the last refresh.
     */
    private long id = 0;
    private String productType = "";//产品分类
    private String stepcode = "";//地址级别
    private String proname = "";//地址名称
    private String entitytype = "";//企业性质
    /**
     * True while a request is in flight; calling RefreshDataInBackProcess again meanwhile only
     * stops the spinners and sends nothing.
     */
    private boolean isLoadData = false;
    /**
     * A response with at least this many rows means more may follow, so refreshUI shows the
     * load-more footer.
     */
    private int pagesize = 10;
    /**
     * Incremented for every request sent; a response whose number is no longer current is ignored.
     */
    private int requestSeq = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_enterprise_gong_ying_hall, container, false);
        initView(mainView);
        initData();
        return mainView;
    }

    /**
     * Replaces all four filters and reloads from the first page through onRefresh, which uses
     * listview and adapter, so this must only be called after onCreateView has run.
     */
    public void setData(String productType, String stepcode, String proname, String entitytype){
        this.productType = productType;
        this.stepcode = stepcode;
        this.proname = proname;
        this.entitytype = entitytype;
        onRefresh();
    }

    private void initView(View view){
        listview = (XListView) view.findViewById(R.id.data_list);
    }

    /**
     * Starts the location client so application.longitude and latitude can go into detail URLs,
     * and makes sure RegulatoryContext exists before the first request reads its user token.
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
            adapter = new TornevelBuyRecommendAdapter(getActivity());
        }
        listview.setPullLoadEnable(true);
        listview.setXListViewListener(this);
        listview.setAdapter(adapter);
        // The footer is removed at the start so load-more stays off until a full page has arrived.
        listview.removeFooterView();
        listview.setOnItemClickListener(this);
        listview.setOnScrollListener(new PauseOnScrollListener(adapter.getBu(), false, true));
        RefreshDataInBackProcess();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), TornevelWebDetailActivity.class);
        // Position 1 maps to adapter item 0, because the list's first position is not a data row;
        // the current coordinates are added to the detail URL.
        String url = "http://www.ticket-portal.example/PortalSystem/index.jsp?isnew=1&url=GongyingDetail.html?id="+adapter.getList().get(position-1).getId()+"&longitude="+ application.longitude +"&latitude="+ application.latitude;
        Log.e("mylog", "url:" + url);
        intent.putExtra("url", url);
        intent.putExtra("isShowTitle", false);
        startActivity(intent);
    }

    public void RefreshDataInBackProcess() {
        if (RegulatoryContext.getInstance() != null) {
            if (isLoadData) {
                onLoad();
            } else {
                // list holds only this response's rows, because refreshUI appends them to the
                // adapter; without the clear, earlier pages would be added twice.
                list.clear();
                isLoadData = true;
                // Each request gets a new number. A response whose number is older is dropped, so
                // a response to a request started before a refresh cannot add its rows to the
                // refreshed list.
                final int seq = ++requestSeq;
                RegulatoryContext.getInstance().getRegulatoryApi().getGongYingList(RegulatoryContext.getInstance().getCurrentUser().getToken(), productType, id, stepcode, proname, entitytype, new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> arg0) {
                        // A newer request has been sent, so this response is dropped without
                        // touching the UI; the newer request's callback will call refreshUI and
                        // clear isLoadData.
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
                                    // count ends as the smallest id in this page. Example: ids 57,
                                    // 52 and 60 give 52, so a cursor of 0 becomes 52; a later page
                                    // of 45 and 41 gives 41, and the cursor moves to 41 because 52
                                    // > 41.
                                    long count = 0;//本次请求之后最小id
                                    try {
                                        while (it.hasNext()){
                                            JsonElement e =  it.next();
                                            Gongying data = gson.fromJson(e, Gongying.class);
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
                                // Status "1" is a token error and "500" a server error, and each
                                // only shows a toast; any other status leaves flag false, so no
                                // rows are shown.
                                WinToast.toast(getActivity(), R.string.token_error);
                            } else if (statusCode.equals("500")) {
                                WinToast.toast(getActivity(), R.string.system_error);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            // Runs in finally, so the spinners stop and isLoadData is reset even
                            // when the body is not valid JSON; otherwise the guard would block
                            // every later request.
                            refreshUI(flag);
                        }
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        if (seq != requestSeq) {
                            return;
                        }
                        refreshUI(false);
                    }
                });
            }
        }
    }

    /**
     * Stops the spinners and, on success, sets the footer from this response's size, then appends
     * its rows. With pagesize 10, 10 rows add the footer and 7 or 0 rows remove it. Clearing
     * isLoadData comes last, so the next request is allowed only once the UI is updated.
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

    private void onLoad() {
        listview.stopRefresh();
        listview.stopLoadMore();
        listview.setRefreshTime(time);
        time = sDateFormat.format(new java.util.Date());
    }

    /**
     * Resets the cursor and the visible rows, and clears isLoadData so a pull to refresh sends a
     * request even while one is in flight; the new sequence number makes that older response be
     * ignored.
     */
    @Override
    public void onRefresh() {
        if (listview.getFooterViewsCount() > 0) {
            listview.removeFooterView();
        }
        id = 0;
        isLoadData = false;
        adapter.getList().clear();
        adapter.notifyDataSetChanged();
        RefreshDataInBackProcess();
    }

    @Override
    public void onLoadMore() {
        if (listview.getFooterViewsCount() > 0) {
            RefreshDataInBackProcess();
        }
    }
}
