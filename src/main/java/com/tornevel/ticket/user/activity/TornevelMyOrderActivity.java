/*
 * Shows the current user's orders as a paged list with three filter tabs and pull-to-refresh.
 * RefreshDataInBackProcess requests page pageNo of pageSize orders for the current type and
 * collects them in data. refreshUI then stops the list's loading indicators, moves the footer,
 * passes the page to the adapter and switches between the list and a no-data view. onRefresh and
 * the tabs restart from page 1 after emptying the adapter, while onLoadMore fetches the next page
 * only while a footer is shown.
 */
package com.tornevel.ticket.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.common.view.XListView;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.user.adapter.MyOrderListAdapter;
import com.tornevel.ticket.my.bean.PayOrder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

/**
 * 我的订单
 *
 */
public class TornevelMyOrderActivity extends TornevelBaseActivity implements View.OnClickListener,XListView.IXListViewListener {
    private XListView listview;
    /**
     * Holds only the page being loaded: it is cleared when each request starts and filled by the
     * reply, so its size tells refreshUI whether the page was full.
     */
    ArrayList<PayOrder> data = new ArrayList<>();
    private MyOrderListAdapter adapter;
    /**
     * Blocks overlapping requests. refreshUI clears it, and both onSuccess and onError call
     * refreshUI. onRefresh also clears it so that a reload replaces a request still in flight.
     */
    private boolean isLoadData = false;
    /**
     * Number of the latest request. Responses of older requests are ignored.
     */
    private int requestSeq = 0;
    /**
     * 1-based page to request next; it advances only after a page parses as a JSON array, so a
     * failed load asks for the same page again.
     */
    private int pageNo = 1;
    private static final int pageSize = 20;
    /**
     * Order filter sent with each request: "" for the first tab, "0" for the second and "1" for
     * the third, as set in onClick.
     */
    private String type = "";
    private TextView tab_one,tab_two,tab_three,line_one,line_two,line_three;
    /**
     * Text passed to the list as its refresh time the next time loading stops; onLoad then
     * replaces it with the current time.
     */
    private String time;
    private SimpleDateFormat sDateFormat;


    public static void start(Activity from) {
        Intent intent = new Intent();
        intent.setClass(from, TornevelMyOrderActivity.class);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tornevel_my_order, true);
        setTitle(getResources().getString(R.string.activity_my_order));

        init();

        initData();
    }

    private void init() {
        listview = (XListView) findViewById(R.id.order_list);
        tab_one = (TextView) findViewById(R.id.tab_one);
        tab_two = (TextView) findViewById(R.id.tab_two);
        tab_three = (TextView) findViewById(R.id.tab_three);
        line_one = (TextView) findViewById(R.id.line_one);
        line_two = (TextView) findViewById(R.id.line_two);
        line_three = (TextView) findViewById(R.id.line_three);
    }

    private void initData() {
        tab_one.setOnClickListener(this);
        tab_two.setOnClickListener(this);
        tab_three.setOnClickListener(this);

        sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        time = sDateFormat.format(new Date());
        if(adapter==null){
            adapter = new MyOrderListAdapter(TornevelMyOrderActivity.this);
        }
        // Load-more is enabled but the footer starts removed; refreshUI adds it once a full page
        // arrives, and onLoadMore does nothing without it.
        listview.setPullLoadEnable(true);
        listview.setXListViewListener(this);
        listview.setAdapter(adapter);
        listview.removeFooterView();


        // 加载数据
        RefreshDataInBackProcess();
    }


    public void RefreshDataInBackProcess(){
        if(!isLoadData) {
            data.clear();
            isLoadData = true;
            // The number is captured before the call so that each callback can compare it with the
            // newest one; any later request makes this one stale.
            final int seq = ++requestSeq;
            HttpManager.UserHttp().orderList(TornevelContext.getInstance().getCurrentUser().getToken(), "","","","蓝牙打印机",type, String.valueOf(pageNo),String.valueOf(pageSize), new ResultCallback(this){
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    if (seq != requestSeq) {
                        // A stale reply returns before refreshUI, so it neither touches the list
                        // nor clears isLoadData; the newer request handles both.
                        return;
                    }
                    boolean isLoadDataSuccess = false;
                    try {
                        if(jsonObject != null) {
                            if (jsonObject.getString("status").equals("0")) {
                                // The result's data field is read as a string and parsed again, so
                                // it must itself hold JSON text; if it is not an array, nothing is
                                // added and the load counts as failed.
                                String result = jsonObject.getJSONObject("result").getString("data");
                                Gson gson = new Gson();
                                JsonElement root = new JsonParser().parse(result);
                                if (root.isJsonArray()) {
                                    JsonArray products = root.getAsJsonArray();
                                    for (JsonElement group : products) {
                                        PayOrder role = gson.fromJson(group, PayOrder.class);
                                        data.add(role);
                                    }
                                    isLoadDataSuccess = true;
                                    pageNo++;
                                }
                            } else {
                                WinToast.toast(TornevelMyOrderActivity.this, jsonObject.getString("errorMsg"));
                            }
                        } else {
                            WinToast.toast(TornevelMyOrderActivity.this, R.string.system_reponse_data_error);
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                        WinToast.toast(TornevelMyOrderActivity.this, R.string.system_reponse_data_error);
                    } finally {
                        // Runs in finally so that, for a current reply, the indicators stop and
                        // isLoadData clears on every path, including a parse exception.
                        refreshUI(isLoadDataSuccess);
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    super.onError(throwable, b);
                    if (seq == requestSeq) {
                        refreshUI(false);
                    }
                }

                @Override
                public void onCancelled(org.xutils.common.Callback.CancelledException e) {

                }

                @Override
                public void onFinished() {

                }
            });


        }
    }


    private void refreshUI(boolean isSuccess){
        onLoad();
        if(isSuccess == true){
            // With pageSize 20, a page of 7 removes the footer because no more pages are expected,
            // while a page of exactly 20 adds it so that scrolling down asks for the next page. An
            // empty page falls under the first case.
            if(data.size()<pageSize && listview.getFooterViewsCount()>0){
                listview.removeFooterView();
            } else if(data.size() == pageSize && listview.getFooterViewsCount() == 0){
                listview.setFooterView();
            }else if(data.size()==0 && listview.getFooterViewsCount()>0){
                listview.removeFooterView();
            }
            // Each successful page goes to the adapter's list, which onRefresh empties beforehand;
            // the visibility check below looks at that whole list, not at this page.
            adapter.addList(data);
            adapter.notifyDataSetChanged();
        }
        if(adapter.getList().size() >0){
            listview.setVisibility(View.VISIBLE);
            hideNoDataDefaultView(getWindow().getDecorView());
        }else{
            listview.setVisibility(View.GONE);
            showNoDataDefaultView(getWindow().getDecorView());
        }
        isLoadData = false;
    }

    private void onLoad() {
        listview.stopRefresh();
        listview.stopLoadMore();
        // The label shows the time of the previous load, and time then becomes now for the next
        // one.
        listview.setRefreshTime(time);
        time = sDateFormat.format(new Date());
    }

    @Override
    public void onRefresh() {
        // 重置页码
        pageNo = 1;
        if(listview.getFooterViewsCount() > 0){ // 刷新重置分页
            listview.removeFooterView();
        }
        // Emptied here so that the old rows do not stay above the new page 1.
        adapter.getList().clear();
        adapter.notifyDataSetChanged();
        isLoadData = false;
        // 加载数据
        RefreshDataInBackProcess();
    }

    @Override
    public void onLoadMore() {
        // The footer exists only after a full page, so this check stops paging past the last
        // partial page; RefreshDataInBackProcess also ignores the call while a load is running.
        if(listview.getFooterViewsCount()>0) {
            RefreshDataInBackProcess();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_one:
                // Each tab acts only when its filter differs from the current one, so tapping the
                // selected tab does not reload. Otherwise it highlights its own text and
                // underline, resets the other two to the plain colors and reloads from page 1.
                if (!type.equals("")) {
                    type = "";
                    tab_one.setTextColor(getResources().getColor(R.color.system_text_color_5));
                    line_one.setBackgroundColor(getResources().getColor(R.color.system_text_color_5));
                    tab_two.setTextColor(getResources().getColor(R.color.system_text_color_11));
                    line_two.setBackgroundColor(getResources().getColor(R.color.white));
                    tab_three.setTextColor(getResources().getColor(R.color.system_text_color_11));
                    line_three.setBackgroundColor(getResources().getColor(R.color.white));
                    onRefresh();
                }
                break;
            case R.id.tab_two:
                if (!type.equals("0")) {
                    type = "0";
                    tab_one.setTextColor(getResources().getColor(R.color.system_text_color_11));
                    line_one.setBackgroundColor(getResources().getColor(R.color.white));
                    tab_two.setTextColor(getResources().getColor(R.color.system_text_color_5));
                    line_two.setBackgroundColor(getResources().getColor(R.color.system_text_color_5));
                    tab_three.setTextColor(getResources().getColor(R.color.system_text_color_11));
                    line_three.setBackgroundColor(getResources().getColor(R.color.white));
                    onRefresh();
                }
                break;
            case R.id.tab_three:
                if (!type.equals("1")) {
                    type = "1";
                    tab_one.setTextColor(getResources().getColor(R.color.system_text_color_11));
                    line_one.setBackgroundColor(getResources().getColor(R.color.white));
                    tab_two.setTextColor(getResources().getColor(R.color.system_text_color_11));
                    line_two.setBackgroundColor(getResources().getColor(R.color.white));
                    tab_three.setTextColor(getResources().getColor(R.color.system_text_color_5));
                    line_three.setBackgroundColor(getResources().getColor(R.color.system_text_color_5));
                    onRefresh();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads the list from page 1 when another screen returns with this request and result
        // code pair; any other result is ignored.
        if(requestCode==333 && resultCode==444) {
            onRefresh();
        }
    }
}
