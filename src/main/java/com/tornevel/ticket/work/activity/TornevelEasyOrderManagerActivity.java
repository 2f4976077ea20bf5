/*
 * Lists easy-order records page by page with pull-to-refresh, load-more and a keyword search, and
 * lets the user add a record in another screen. RefreshDataInBackProcess fetches page pageNo into
 * the data buffer, and refreshUI appends it to the adapter, keeping the load-more footer only
 * after a full page. requestSeq tags each request, so when onRefresh forces a new load while one
 * is pending, the older response is discarded. Returning from the add screen with result 222, or
 * tapping search, restarts from page 1.
 */
package com.tornevel.ticket.work.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.tornevel.ticket.common.model.PopupWindowRefreshUI;
import com.tornevel.ticket.common.view.XListView;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.work.adapter.TornevelEasyOrderAdapter;
import com.tornevel.ticket.work.model.EasyOrder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;

/**
 * 易订货
 */
public class TornevelEasyOrderManagerActivity extends TornevelBaseActivity implements View.OnClickListener, XListView.IXListViewListener,PopupWindowRefreshUI {
    private XListView listview;
    /**
     * Holds only the most recent page; it is cleared before every request and appended to the
     * adapter by refreshUI.
     */
    private ArrayList<EasyOrder> data = new ArrayList<>();
    private TornevelEasyOrderAdapter adapter;
    private User userGlobal;
    private SimpleDateFormat sDateFormat;
    private String time;
    /**
     * True while a request is pending; onRefresh resets it so that an older request never blocks a
     * refresh or search.
     */
    private boolean isLoadData = false;
    private final static int pageSize = 20;
    /**
     * 1-based page to ask for next; advanced only after a page parses, and reset by onRefresh.
     */
    private int pageNo = 1;
    /**
     * Number of the latest request; each callback compares its captured number with it and returns
     * early if a newer request has started.
     */
    private int requestSeq = 0;
    private EditText editText2;
    private ImageView search_btn;
    private RelativeLayout search;
    /**
     * Whether rows may be edited; read from the isEdit intent extra with a default of true and
     * handed to the adapter.
     */
    public boolean isEdit=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_easy_order_manager_tornevel, true);
        isEdit=getIntent().getBooleanExtra("isEdit",true);
        setTitle(this.getResources().getString(R.string.activity_add_or_edit_easy_order_10));
        setRightIcon(R.mipmap.add_pic_3);
        setRightIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TornevelEasyOrderManagerActivity.this,TornevelAddOrEditEasyOrderActivity.class);
                // Request code 111 pairs with onActivityResult, which reloads the list when the
                // add screen returns 222.
                startActivityForResult(intent,111);
            }
        });
        initView();
        initData();
    }

    private void initView() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        listview = (XListView) findViewById(R.id.data_list);
        search=(RelativeLayout) findViewById(R.id.search);
        editText2 = (EditText) findViewById(R.id.editText2);
        search_btn=(ImageView) findViewById(R.id.search_btn);
    }

    private void initData() {
        userGlobal = TornevelContext.getInstance().getCurrentUser();
        // Users with the 4002 company mode get no search bar; the list is still requested with the
        // hidden field's text.
        if("4002".equals(userGlobal.getCompMode())){
            search.setVisibility(View.GONE);
        }
        sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        time = sDateFormat.format(new java.util.Date());
        listview.setPullLoadEnable(true);//上拉加载
        listview.setXListViewListener(this);//刷新监听
        adapter = new TornevelEasyOrderAdapter(this);
        adapter.setEdit(isEdit);
        listview.setAdapter(adapter);
        // Starts without the footer; refreshUI adds it once a page of exactly 20 arrives.
        listview.removeFooterView();
        search_btn.setOnClickListener(this);
        RefreshDataInBackProcess();
    }

    /**
     * 加载数据
     */
    private void RefreshDataInBackProcess() {
        String token = "";
        if (TornevelContext.getInstance().getCurrentUser() != null) {
            token = TornevelContext.getInstance().getCurrentUser().getToken();
        }

        if (!isLoadData) {
            // The buffer can be cleared while an older request is pending, because that request's
            // callback returns before touching it.
            data.clear();
            isLoadData = true;
            // Captures this request's number; e.g. a search during a pending load makes requestSeq
            // 2, so the callback holding seq 1 returns immediately.
            final int seq = ++requestSeq;
            LoadingDialog.showProgressDialog(TornevelEasyOrderManagerActivity.this);
            // The search box text is sent as the keyword exactly as typed; an empty box sends an
            // empty string.
            HttpManager.WorkHttp().getEasyOrderList(token,editText2.getText().toString(), String.valueOf(pageNo), String.valueOf(pageSize), new ResultCallback(TornevelEasyOrderManagerActivity.this) {
                @Override
                public void onSuccess(JSONObject result) {
                    // Stale responses return before dismissing the dialog or touching data; the
                    // newer request's callback handles both.
                    if (seq != requestSeq) return;
                    boolean isRef = false;
                    LoadingDialog.dismissProgressDialog();
                    try {
                        if (result != null) {
                            String status = result.getString("status");
                            if (status.equals("0")) {
                                JSONObject res = result.getJSONObject("result");
                                String dataStr = res.getString("data");
                                Gson gson = new Gson();
                                JsonParser parser = new JsonParser();
                                JsonElement elementStr = parser.parse(dataStr);
                                if (elementStr.isJsonArray()) {
                                    JsonArray array = elementStr.getAsJsonArray();
                                    for (final JsonElement elementJson : array) {
                                        EasyOrder dd = gson.fromJson(elementJson, EasyOrder.class);
                                        data.add(dd);
                                    }
                                    isRef = true;
                                    // Only a well-formed array advances the page, so after a
                                    // failure the same page is requested again.
                                    pageNo++;
                                }
                            } else {
                                Toast.makeText(TornevelEasyOrderManagerActivity.this, result.getString("errorMsg"), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(TornevelEasyOrderManagerActivity.this, R.string.system_reponse_data_error, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Toast.makeText(TornevelEasyOrderManagerActivity.this, R.string.system_reponse_data_error, Toast.LENGTH_SHORT).show();
                    } finally {
                        // Releases isLoadData and stops the indicators whatever the parsing
                        // outcome.
                        refreshUI(isRef);
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // Errors from superseded requests are ignored as well, so they cannot reset
                    // isLoadData while the current request runs.
                    if (seq != requestSeq) return;
                    super.onError(ex, isOnCallback);
                    refreshUI(false);
                }

                @Override
                public void onCancelled(CancelledException cex) {
                }

                @Override
                public void onFinished() {
                }
            });
        }
    }
    private void refreshUI(boolean isref) {
        onLoad();
        if (isref) {
            // Footer by last page size: fewer than 20 rows means the end and removes it, while
            // exactly 20 adds it. For 27 orders, page 1 (20 rows) shows the footer and page 2 (7
            // rows) removes it.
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
        // The empty view follows the whole adapter list, so an empty later page leaves earlier
        // rows shown.
        if (adapter.getList().size() > 0) {
            listview.setVisibility(View.VISIBLE);
            hideNoDataDefaultView(getWindow().getDecorView());
        } else {
            listview.setVisibility(View.GONE);
            showNoDataDefaultView(getWindow().getDecorView());
        }
    }

    private void onLoad() {
        listview.stopRefresh();
        listview.stopLoadMore();
        // Shows the time of the previous load, then stores the current time for the next one.
        listview.setRefreshTime(time);
        time = sDateFormat.format(new java.util.Date());
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        // Clearing the guard lets the refresh start immediately; requestSeq then invalidates any
        // pending response.
        isLoadData = false;
        if (listview.getFooterViewsCount() > 0) {
            listview.removeFooterView();
        }
        // Required because refreshUI only appends; without it page 1 would be added after the old
        // rows.
        adapter.getList().clear();
        adapter.notifyDataSetChanged();
        RefreshDataInBackProcess();
    }

    @Override
    public void onLoadMore() {
        // Loads more only while the footer is shown, that is, after the last page was full.
        if (listview.getFooterViewsCount() > 0)
            RefreshDataInBackProcess();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==111){
            // Reloads only when the add or edit screen reports 222; other results keep the current
            // list.
            if(resultCode==222){
                onRefresh();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.search_btn:
                // Search is a full refresh from page 1 using the current box text.
                onRefresh();
                break;
        }
    }

    @Override
    public void refreshViewUI(Object... obj) {
        if(obj!=null && obj.length>0){
            int mode=(Integer) obj[0];
        }
    }

    @Override
    public void onDismissView() {

    }

    @Override
    public void onShowView() {

    }
}
