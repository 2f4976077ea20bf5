/*
 * Shows a paged list of catering orders fetched from the server search, filtered by type ("1" or
 * "2"), by ordertype from the launching intent and by the keyword in the search box.
 * Pull-to-refresh, the search button and the two tabs all go through onRefresh, which resets to
 * page 1 and empties the adapter. Pull-up fetches the next page only while the list footer is
 * present. RefreshDataInBackProcess allows one request at a time, parses the reply's result array
 * into TicketOrder objects and passes that page to refreshUI, which appends it, shows or hides the
 * footer and switches between the list and the no-data view. Tapping a row or the add button opens
 * TornevelAddOrEditCanYinOrderActivity; a result code of 222 from the add screen reloads the list.
 */
package com.tornevel.ticket.work.canyin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.dialog.LoadingDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.common.view.XListView;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.work.canyin.adapter.TornevelCanYinOrderAdapter;
import com.tornevel.ticket.work.model.TicketOrder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * Registered as the click listener for the header views and as the XListView listener, so
 * pull-to-refresh arrives in onRefresh and pull-up arrives in onLoadMore.
 */
public class TornevelCanYinOrderManagerActivity extends TornevelBaseActivity  implements
        View.OnClickListener, XListView.IXListViewListener{
    private ImageView add_or_edit;
    private ImageView btn_back;
    private XListView listview;
    private TextView sell_title;
    private TextView buy_title;
    private TornevelCanYinOrderAdapter adapter;
    private EditText editText2;
    private ImageView search_btn;
    private String time;
    private SimpleDateFormat sDateFormat;
    private User userGlobal;
    private ArrayList<TicketOrder> data = new ArrayList<>();
    /**
     * Set when a request is sent and cleared by refreshUI or onRefresh; while it is set, further
     * load calls are dropped.
     */
    private boolean isLoadData = false;
    /**
     * Incremented for every request sent; each callback compares the number it captured, so only
     * the newest request's reply touches the screen.
     */
    private int requestSeq = 0;
    /**
     * One-based number of the next page to request; it advances only after a page parses
     * successfully.
     */
    private int pageNo = 1;
    /**
     * Also the footer threshold in refreshUI: a full page of 20 means more pages may exist.
     */
    private static final int pageSize = 20;
    public String type = "1";//1供货2求购
    /**
     * Passed unchanged to both the search call and the editor; it defaults to "1".
     */
    public String ordertype;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_can_yin_order_manager);
        // Read as a String extra; a missing or empty value falls back to "1" below.
        type = this.getIntent().getStringExtra("type");
        ordertype = this.getIntent().getStringExtra("ordertype");
        if(TextUtils.isEmpty(type)) {
            type = "1";
        }
        if(TextUtils.isEmpty(ordertype)) {
            ordertype = "1";
        }
        initView();
        // initView must run first so add_or_edit exists; type 2 hides the add button, the same
        // rule the buy tab applies.
        if("2".equals(type)) {
            add_or_edit.setVisibility(View.GONE);
        }
        initData();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        getWindow().setSoftInputMode(					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        add_or_edit = (ImageView) findViewById(R.id.add_or_edit);
        btn_back = (ImageView) findViewById(R.id.btn_back);
        listview = (XListView) findViewById(R.id.order_list);
        editText2 = (EditText) findViewById(R.id.editText2);
        search_btn = (ImageView) findViewById(R.id.search_btn);
        sell_title = (TextView) findViewById(R.id.sell_title);
        buy_title = (TextView) findViewById(R.id.buy_title);
    }

    private void initData() {
        userGlobal = TornevelContext.getInstance().getCurrentUser();
        sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Seeded here so the first completed load shows the time the screen opened.
        time = sDateFormat.format(new Date());
        listview.setPullLoadEnable(true);
        listview.setXListViewListener(this);
        adapter = new TornevelCanYinOrderAdapter(this);
        add_or_edit.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        search_btn.setOnClickListener(this);
        sell_title.setOnClickListener(this);
        buy_title.setOnClickListener(this);
        listview.setAdapter(adapter);
        // Starts with no footer, so onLoadMore does nothing until a first page of pageSize rows
        // brings the footer back.
        listview.removeFooterView();
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Subtracts one from the list position to index the adapter list, so row position
                // 1 maps to the first order.
                TicketOrder ticketOrder = adapter.getList()
                        .get(position - 1);
                Intent intent = new Intent(
                        TornevelCanYinOrderManagerActivity.this,
                        TornevelAddOrEditCanYinOrderActivity.class);
                intent.putExtra("billNumber", ticketOrder.getBillNumber());
                // Integer.valueOf needs type to hold a numeric string; the editor receives it as
                // an int extra, plus isEdit false and the bill number of the tapped order.
                intent.putExtra("type", Integer.valueOf(type));
                intent.putExtra("isEdit", false);
                intent.putExtra("ordertype", ordertype);
                startActivity(intent);
            }
        });
        // Styles the tabs for the current type, then loads page 1.
        doRefresh();
    }


    /**
     * 后台加载数据
     */
    private void RefreshDataInBackProcess() {

        // Stays empty when no user is signed in, and the request is still sent.
        String token = "";
        if(TornevelContext.getInstance().getCurrentUser() != null){
            token = TornevelContext.getInstance().getCurrentUser().getToken();
        }
        // A call made while a request is pending is dropped. refreshUI clears the flag, and so
        // does onRefresh, whose request supersedes the one in flight.
        // data holds just the page being fetched, so it is emptied here rather than in onRefresh.
        if (!isLoadData) {
            data.clear();
            isLoadData = true;
            // Captured as final so the anonymous callback can check it against the latest
            // requestSeq.
            final int seq = ++requestSeq;
            LoadingDialog.showProgressDialog(this);
            // The keyword is read when the request is sent, so later edits apply only to the next
            // request.
            HttpManager.WorkHttp().searchCanyinOrder(token, type, editText2.getText().toString(),
                    String.valueOf(pageNo), String.valueOf(pageSize), ordertype, new ResultCallback(this) {

                        @Override
                        public void onCancelled(Callback.CancelledException cex) {
                        }

                        @Override
                        public void onFinished() {
                        }

                        @Override
                        public void onSuccess(JSONObject result) {
                            // A reply to a superseded request leaves the progress dialog and the
                            // loading flag to the newer request.
                            if (seq != requestSeq) {
                                return;
                            }
                            LoadingDialog.dismissProgressDialog();
                            boolean isSuccess = false;
                            try {
                                // Returning inside try still runs finally, so refreshUI(false)
                                // clears the loading flag and updates the empty view.
                                if (result == null) {
                                    Toast.makeText(
                                            TornevelCanYinOrderManagerActivity.this,
                                            R.string.system_reponse_data_error, Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // Status "0" is success; any other status shows the server's
                                // errorMsg text.
                                if (!result.getString("status").equals("0")) {
                                    Toast.makeText(
                                            TornevelCanYinOrderManagerActivity.this,
                                            result.getString("errorMsg"), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                String resultStr = result
                                        .getString("result");
                                Gson gson = new Gson();

                                JsonParser parser = new JsonParser();

                                JsonElement jsonEl = parser
                                        .parse(resultStr);

                                // A result that is not an array returns with isSuccess still
                                // false, so it is handled like a failure.
                                if (!jsonEl.isJsonArray())
                                    return;
                                JsonArray jsonArrPerson = jsonEl
                                        .getAsJsonArray();

                                Iterator it = jsonArrPerson.iterator();
                                while (it.hasNext()) {
                                    JsonElement jsonElPerson = (JsonElement) it
                                            .next();
                                    TicketOrder ticketOrder = gson
                                            .fromJson(
                                                    jsonElPerson,
                                                    TicketOrder.class);
                                    data.add(ticketOrder);
                                }
                                isSuccess = true;
                                // Advanced only here, so a failed page is requested again with the
                                // same number.
                                pageNo++;
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(
                                        TornevelCanYinOrderManagerActivity.this,
                                        R.string.system_reponse_data_error, Toast.LENGTH_SHORT).show();
                            }finally {
                                refreshUI(isSuccess);
                            }

                        }

                        @Override
                        public void onError(Throwable arg0, boolean arg1) {
                            super.onError(arg0, arg1);
                            if (seq != requestSeq) {
                                return;
                            }
                            // The loading flag is reset and the rows already shown are kept, but
                            // no page is appended.
                            refreshUI(false);
                        }
                    }
            );
        }
    }

    /**
     * Runs on every completed load, successful or not, and is the only place, apart from
     * onRefresh, that clears isLoadData.
     */
    private void refreshUI(boolean isSuccess){
        onLoad();
        if (isSuccess) {
            // Example: a page of 20 with no footer adds the footer so pull-up can load page 2; a
            // page of 7 removes it, and onLoadMore then stops fetching.
            if (data.size() < pageSize
                    && listview.getFooterViewsCount() > 0) {
                listview.removeFooterView();
            } else if (data.size() == pageSize
                    && listview.getFooterViewsCount() == 0) {
                listview.setFooterView();
            } else if (data.size() == 0 && listview.getFooterViewsCount() > 0) {
                listview.removeFooterView();
            }
            // Appends this page after earlier ones; only onRefresh empties the adapter.
            adapter.addList(data);
            adapter.notifyDataSetChanged();
        }
        isLoadData = false;
        // Checks the whole adapter list, not this page, so a failed load-more still leaves earlier
        // rows on screen.
        if (adapter.getList().size() > 0) {
            listview.setVisibility(View.VISIBLE);
            hideNoDataDefaultView(getWindow().getDecorView());
        } else {
            listview.setVisibility(View.GONE);
            showNoDataDefaultView(getWindow().getDecorView());
        }
    }

    /**
     * 加载完成后的界面刷新
     */
    private void onLoad() {
        listview.stopRefresh();
        listview.stopLoadMore();
        // Displays the time recorded by the previous load, then records the current time for the
        // next one.
        listview.setRefreshTime(time);
        time = sDateFormat.format(new Date());
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        // Clearing the flag lets a new request start even while one is pending; the older reply
        // then fails its seq check.
        isLoadData = false;
        if (listview.getFooterViewsCount() > 0)
            listview.removeFooterView();
        adapter.getList().clear();
        adapter.notifyDataSetChanged();
        RefreshDataInBackProcess();
    }

    @Override
    public void onLoadMore() {
        // The footer marks that another page may exist, so pull-up without it does nothing.
        if (listview.getFooterViewsCount() > 0)
            RefreshDataInBackProcess();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 111 matches the add button's startActivityForResult; only result code 222 triggers a
        // reload.
        if (requestCode == 111 && resultCode == 222)
            onRefresh();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_or_edit:
                Intent intent = new Intent(this, TornevelAddOrEditCanYinOrderActivity.class);
                intent.putExtra("type",Integer.valueOf(type));
                intent.putExtra("ordertype", ordertype);
                startActivityForResult(intent, 111);
                break;
            case R.id.btn_back:
                this.finish();
                break;
            case R.id.search_btn:
                onRefresh();
                break;
            case R.id.sell_title:
                // The type changes only when the other tab is tapped, but tapping the current tab
                // still reloads page 1.
                if("2".equals(type)){
                    type = "1";
                    add_or_edit.setVisibility(View.VISIBLE);
                }
                doRefresh();
                break;
            case R.id.buy_title:
                if("1".equals(type)){
                    type = "2";
                    add_or_edit.setVisibility(View.GONE);
                }
                doRefresh();
                break;
            default:
                break;
        }
    }



    /**
     * Removes the footer, colours the selected tab according to type, then reloads through
     * onRefresh; any type other than "1" or "2" leaves the tab styling as it was.
     */
    public void doRefresh() {
        if (listview.getFooterViewsCount() > 0)
            listview.removeFooterView();
        if("2".equals(type)){
            sell_title.setBackgroundResource(R.drawable.bg_order_manager_left_normal);
            buy_title.setBackgroundResource(R.drawable.bg_order_manager_right_press);
            sell_title.setTextColor(this.getResources().getColor(R.color.white));
            buy_title.setTextColor(this.getResources().getColor(R.color.system_text_color));
        }else if("1".equals(type)){
            sell_title.setBackgroundResource(R.drawable.bg_order_manager_left_press);
            buy_title.setBackgroundResource(R.drawable.bg_order_manager_right_normal);
            sell_title.setTextColor(this.getResources().getColor(R.color.system_text_color));
            buy_title.setTextColor(this.getResources().getColor(R.color.white));
        }
        onRefresh();
    }


}
