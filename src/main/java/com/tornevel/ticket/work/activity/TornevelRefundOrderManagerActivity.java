/*
 * Lists refund orders for the current user one page at a time, filtered by the text in the search
 * box. It opens the add-refund-order screen either blank, from the top-right icon, or for a tapped
 * order's bill number. RefreshDataInBackProcess requests page pageNo of pageSize rows, and its
 * callback fills the shared page buffer data, advances pageNo and calls refreshUI. refreshUI hands
 * the page to the adapter, shows or hides the load-more footer and clears isLoadData. onRefresh
 * resets paging and the adapter before asking for page one, and requestSeq makes sure only replies
 * to the latest request reach the UI.
 */
package com.tornevel.ticket.work.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.tornevel.ticket.work.adapter.TornevelRefundOrderAdapter;
import com.tornevel.ticket.work.model.TicketOrder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;
import org.xutils.common.Callback;

public class TornevelRefundOrderManagerActivity extends TornevelBaseActivity implements View.OnClickListener, XListView.IXListViewListener {

    private TornevelRefundOrderAdapter adapter;
    private User userGlobal;
    private XListView listview;
    /**
     * Formats timestamps; time holds the value shown as the last refresh time on the next load,
     * and onLoad replaces it with the current time after each use.
     */
    private SimpleDateFormat sDateFormat;
    private String time;
    private ImageView search_btn;
    private EditText editText2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_order_manager, true);
        setTitle(getResources().getString(R.string.activity_add_or_edit_refund_order_1));
        setRightIcon(R.mipmap.add_pic_3);
        // Request code 111 lets onActivityResult reload the list when the add screen comes back
        // with result code 222.
        setRightIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TornevelRefundOrderManagerActivity.this, TornevelAddRefundOrderActivity.class);
                startActivityForResult(intent, 111);
            }
        });
        initView();
        initData();
    }

    private void initView() {
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);  //隐藏输入法
        listview = (XListView) findViewById(R.id.order_list);
        editText2 = (EditText) findViewById(R.id.editText2);
        search_btn = (ImageView) findViewById(R.id.search_btn);
    }

    private void initData() {
        userGlobal = TornevelContext.getInstance().getCurrentUser();
        sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        time = sDateFormat.format(new java.util.Date());
        // Load-more is enabled, but the footer is removed just after the adapter is set.
        // onLoadMore therefore sends nothing until a full first page puts the footer back.
        listview.setPullLoadEnable(true);
        listview.setXListViewListener(this);
        adapter = new TornevelRefundOrderAdapter(this);
        search_btn.setOnClickListener(this);
        listview.setAdapter(adapter);
        listview.removeFooterView();
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped position is one past the adapter index, so position 1 is the first
                // order. Only the bill number and isEdit=false are passed, and no result is
                // awaited, so coming back from that screen does not reload the list.
                TicketOrder ticketOrder = adapter.getList().get(i - 1);
                //跳转
                Intent intent = new Intent(TornevelRefundOrderManagerActivity.this, TornevelAddRefundOrderActivity.class);
                intent.putExtra("billNumber", ticketOrder.getBillNumber());
                intent.putExtra("isEdit", false);
                startActivity(intent);
            }
        });
        RefreshDataInBackProcess();
    }

    /**
     * Buffer for the most recent page only; it is cleared before each request and filled by
     * onSuccess before refreshUI hands it to the adapter.
     */
    private ArrayList<TicketOrder> data = new ArrayList<TicketOrder>();
    private boolean isLoadData = false;
    /**
     * Next page to request, counted from 1; onSuccess advances it only when the reply holds a JSON
     * array, and onRefresh resets it to 1.
     */
    private int pageNo = 1;
    private static final int pageSize = 20;
    /**
     * Incremented for each request sent; a callback whose captured value no longer matches belongs
     * to a superseded request.
     */
    private int requestSeq = 0;

    private void RefreshDataInBackProcess() {
        // With no logged-in user the request still goes out, with an empty token.
        String token = "";
        if (TornevelContext.getInstance().getCurrentUser() != null) {
            token = TornevelContext.getInstance().getCurrentUser().getToken();
        }
        // Calls made while isLoadData is set are dropped, and refreshUI clears the flag. onRefresh
        // clears it to start over, and replies to older requests are then ignored.
        if (!isLoadData) {
            // Captured as a final local so the anonymous callback can compare it with requestSeq
            // when the reply arrives.
            final int seq = ++requestSeq;
            data.clear();
            isLoadData = true;
            LoadingDialog.showProgressDialog(TornevelRefundOrderManagerActivity.this);
            // The search text is read at send time, so each request uses the box's current
            // contents; page number and size are sent as strings.
            HttpManager.WorkHttp().searchRefundOrder(token, editText2.getText().toString(), String.valueOf(pageNo), String.valueOf(pageSize), new ResultCallback(this) {
                @Override
                public void onSuccess(JSONObject res) {
                    if (seq != requestSeq) {
                        return;
                    }
                    // Stays false on an error status, non-array data or an exception. refreshUI
                    // then leaves the adapter and footer alone but still clears isLoadData.
                    boolean refreshUI = false;
                    try {
                        LoadingDialog.dismissProgressDialog();
                        if (res != null) {
                            if (res.getString("status").equals("0")) {
                                // Rows are read from result.data as a JSON array in string form;
                                // any other JSON shape leaves pageNo unchanged and refreshUI
                                // false.
                                String userInfoJo = res.getJSONObject("result").getString("data");
                                TicketOrder ticketOrder;
                                Gson gson = new Gson();
                                JsonParser parser = new JsonParser();
                                JsonElement jsonElement = parser.parse(userInfoJo);
                                if (jsonElement.isJsonArray()) {
                                    JsonArray jsonarray = jsonElement.getAsJsonArray();
                                    for (JsonElement jsonelement : jsonarray) {
                                        ticketOrder = gson.fromJson(jsonelement, TicketOrder.class);
                                        data.add(ticketOrder);
                                    }
                                    pageNo++;
                                    refreshUI = true;
                                }
                            } else {
                                Toast.makeText(TornevelRefundOrderManagerActivity.this, res.getString("errorMsg"), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(TornevelRefundOrderManagerActivity.this, R.string.system_reponse_data_error, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(TornevelRefundOrderManagerActivity.this, R.string.system_reponse_data_error, Toast.LENGTH_SHORT).show();
                    } finally {
                        // Runs on every path through the handler, including exceptions, so the
                        // loading flag is cleared after every current reply.
                        refreshUI(refreshUI);
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    // super.onError runs even for superseded requests; only the UI reset is
                    // skipped for them.
                    if (seq != requestSeq) {
                        return;
                    }
                    refreshUI(false);
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                }

                @Override
                public void onFinished() {
                }

                private void refreshUI(boolean refreshUI) {
                    onLoad();
                    if (refreshUI) {
                        // Example: a page of 20 rows with no footer adds one, which enables
                        // onLoadMore. A page of 7 rows removes it, so no further pages are
                        // requested. A full page while the footer already shows leaves it as it
                        // is.
                        if (data.size() < pageSize && listview.getFooterViewsCount() > 0) {
                            listview.removeFooterView();
                        } else if (data.size() == pageSize && listview.getFooterViewsCount() == 0) {
                            listview.setFooterView();
                        } else if (data.size() == 0 && listview.getFooterViewsCount() > 0) {
                            listview.removeFooterView();
                        }
                        adapter.addList(data);
                        adapter.notifyDataSetChanged();
                    }
                    isLoadData = false;
                    // Visibility follows the adapter's whole list, not the last page, so an empty
                    // later page keeps the earlier rows on screen.
                    if (adapter.getList().size() > 0) {
                        listview.setVisibility(View.VISIBLE);
                        hideNoDataDefaultView(getWindow().getDecorView());
                    } else {
                        listview.setVisibility(View.GONE);
                        showNoDataDefaultView(getWindow().getDecorView());
                    }
                }

            });
        }

    }

    //数据加载完毕，恢复标头
    private void onLoad() {
        // Ends whichever gesture started the load. It shows the time recorded by the previous
        // load, or at start-up, then stores the current time for the next load.
        listview.stopRefresh();
        listview.stopLoadMore();
        listview.setRefreshTime(time);
        time = sDateFormat.format(new java.util.Date());
    }

    @Override
    public void onRefresh() {
        // Clearing isLoadData lets a new request go out even while one is running.
        // RefreshDataInBackProcess then bumps requestSeq, so the running request's reply is
        // ignored.
        pageNo = 1;
        if (listview.getFooterViewsCount() > 0) {
            listview.removeFooterView();
        }
        adapter.getList().clear();
        adapter.notifyDataSetChanged();
        isLoadData = false;
        RefreshDataInBackProcess();
    }

    @Override
    public void onLoadMore() {
        // The footer only exists after a page of exactly pageSize rows, so requests stop once a
        // short page has arrived.
        if (listview.getFooterViewsCount() > 0) {
            RefreshDataInBackProcess();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A full reload happens only when the add screen, opened from the top-right icon, returns
        // result code 222.
        if (requestCode == 111 && resultCode == 222) {
            onRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            // A search restarts from page one with the current search text.
            case R.id.search_btn:
                onRefresh();
                break;
        }
    }
}
