/*
 * Shows the current user's payment orders as a paged list with pull-to-refresh and load-more.
 * RefreshDataInBackProcess requests page pageNo with 20 items and parses the reply's data array
 * into PayOrder objects in the shared buffer data. refreshUI then appends the buffer to the
 * adapter, shows or hides the load-more footer and switches between the list and the no-data view.
 * isLoadData keeps two requests from running at once, and requestSeq makes callbacks from an older
 * request return without doing anything.
 */
package com.tornevel.ticket.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.common.view.XListView;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.user.adapter.PayRecordAdapter;
import com.tornevel.ticket.my.bean.PayOrder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONObject;

public class TornevelMemberPayRecordActivity extends TornevelBaseActivity implements View.OnClickListener, XListView.IXListViewListener {


    /**
     * Holds a single page: it is cleared when each request starts and passed to the adapter in
     * refreshUI.
     */
    ArrayList<PayOrder> data = new ArrayList<PayOrder>();

    private XListView listview;
    /**
     * True while a request is pending. It blocks new requests and is cleared in refreshUI, or
     * directly by onRefresh.
     */
    private boolean isLoadData = false;
    /**
     * Raised for each request. A callback whose captured value no longer matches belongs to an
     * older request and is ignored.
     */
    private int requestSeq = 0;
    /**
     * Next page to fetch, counting from 1. It only advances after a data array has been parsed.
     */
    private int pageNo = 1;
    private static final int pageSize = 20;
    /**
     * Order-type filter sent with each request; it stays empty in this class.
     */
    private String type = "";

    private SimpleDateFormat sDateFormat;
    /**
     * Text shown as the last refresh time. onLoad shows the old value and then records the current
     * time, so the header shows when the previous load finished.
     */
    private String time;

    private PayRecordAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_pay_record, true);
        setTitle(this.getResources().getString(R.string.activity_member_pay_record));
        init();
        initData();
    }

    private void init(){
        listview=(XListView)findViewById(R.id.order_list);

    }

    private void initData(){
        sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        time = sDateFormat.format(new java.util.Date());
        if(adapter==null){
            adapter = new PayRecordAdapter(TornevelMemberPayRecordActivity.this);
        }
        listview.setPullLoadEnable(true);
        listview.setXListViewListener(this);

        listview.setAdapter(adapter);
        // The footer starts hidden; refreshUI adds it once a full page arrives.
        listview.removeFooterView();
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions run one ahead of the adapter's list, so tapping the first record gives
                // position 1 and index 0.
                PayOrder info = adapter.getList().get(position-1);
                Intent intent = new Intent(TornevelMemberPayRecordActivity.this,TornevelPayRecordDetailActivity.class);
                intent.putExtra("time", info.getCreatetime());
                intent.putExtra("id", info.getId());
                TornevelMemberPayRecordActivity.this.startActivity(intent);
            }
        });
        RefreshDataInBackProcess();
    }

    public void RefreshDataInBackProcess() {
        if(!isLoadData) {
            data.clear();
            isLoadData = true;
            // Captured so the callbacks below can tell whether they still belong to the latest
            // request.
            final int seq = ++requestSeq;
            // The user's token, four empty filters, the type, and the page and size as strings.
            HttpManager.UserHttp().orderList(TornevelContext.getInstance().getCurrentUser().getToken(), "","","","",type,String.valueOf(pageNo),String.valueOf(pageSize),new ResultCallback(this) {
                @Override
                public void onSuccess(JSONObject result) {
                    // A stale reply returns before refreshUI, so it leaves isLoadData to the newer
                    // request that replaced it.
                    if (seq != requestSeq) {
                        return;
                    }
                    boolean boo = false;
                    try{
                        if(null != result){
                            String status = result.getString("status");
                            if(status.equals("0")){
                                String jsonStr = result.getJSONObject("result").getString("data");
                                Gson gson=new Gson();
                                JsonParser parser = new JsonParser();
                                JsonElement e = parser.parse(jsonStr);
                                // A reply whose data is not an array adds no items and does not
                                // advance the page.
                                if(e.isJsonArray()){
                                    for(JsonElement we:e.getAsJsonArray()){
                                        PayOrder info = gson.fromJson(we,PayOrder.class);
                                        data.add(info);
                                    }
                                    boo = true;
                                    pageNo++;
                                }
                            }else{
                                WinToast.toast(TornevelMemberPayRecordActivity.this, result.getString("errorMsg"));
                            }
                        }else{
                            WinToast.toast(TornevelMemberPayRecordActivity.this, R.string.system_reponse_data_error);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        WinToast.toast(TornevelMemberPayRecordActivity.this, R.string.system_reponse_data_error);
                    }finally {
                        // refreshUI always runs, including after parse errors, so isLoadData is
                        // cleared and the list refresh stops.
                        refreshUI(boo);
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    if (seq != requestSeq) {
                        return;
                    }
                    // The base callback handles the error first; then the spinners stop and no
                    // items are added.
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

    private void refreshUI(boolean boo){
        onLoad();
        if(boo){
            // A page shorter than 20 means the last page, so the footer is removed. A page of
            // exactly 20 adds the footer so more can load. For example, 20 then 7 items shows the
            // footer once and then removes it.
            if(data.size()<pageSize&&listview.getFooterViewsCount()>0){
                listview.removeFooterView();
            }else if(data.size()==pageSize&&listview.getFooterViewsCount()==0){
                listview.setFooterView();
            }else if(data.size()==0&&listview.getFooterViewsCount()>0){
                listview.removeFooterView();
            }
            // Items are added only on success; a failed load leaves the entries already shown as
            // they are.
            adapter.addList(data);

            adapter.notifyDataSetChanged();
        }
        isLoadData = false;

        // The empty view depends on the adapter's total, not this page. An empty second page still
        // keeps the list visible.
        if(adapter.getList().size()>0){
            listview.setVisibility(View.VISIBLE);
            hideNoDataDefaultView(getWindow().getDecorView());
        }else{
            listview.setVisibility(View.GONE);
            showNoDataDefaultView(getWindow().getDecorView());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode==333&&resultCode==444){
            // Result code 444 for request 333 reloads the list from the first page.
            onRefresh();
        }
    }

    private void onLoad() {
        listview.stopRefresh();
        listview.stopLoadMore();
        listview.setRefreshTime(time);
        time = sDateFormat.format(new java.util.Date());
    }

    @Override
    public void onRefresh() {
        // Resets to page 1 and clears what is shown, because the next reply replaces the list
        // rather than adding to it.
        pageNo=1;
        if(listview.getFooterViewsCount()>0){
            listview.removeFooterView();
        }
        adapter.getList().clear();
        adapter.notifyDataSetChanged();
        // The flag is cleared so a refresh can start while another load is still pending. The new
        // requestSeq then makes the older reply ignored.
        isLoadData = false;
        RefreshDataInBackProcess();
    }

    @Override
    public void onLoadMore() {
        // Load-more only fetches while the footer is shown, which means the last page was full.
        if(listview.getFooterViewsCount()>0){
            RefreshDataInBackProcess();
        }
    }
}
