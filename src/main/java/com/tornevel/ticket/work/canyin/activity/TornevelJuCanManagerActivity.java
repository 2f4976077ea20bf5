/*
 * Shows a paged, searchable list of JuCan records fetched from the server, and lets the user open
 * one or add a new one. onCreate wires the views, then initData attaches listeners and requests
 * page one through RefreshDataInBackProcess. Each response is parsed into data and passed to
 * refreshUI, which appends it to the adapter, uses the page size to decide whether more pages may
 * follow, and switches between the list and the empty view. Pull-to-refresh, the search button and
 * a result code of 222 from the add screen all go through onRefresh, which restarts from page one.
 * isLoadData, requestSeq and pageNo are the shared state that keeps these requests in order.
 */
package com.tornevel.ticket.work.canyin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.tornevel.ticket.common.view.XListView.IXListViewListener;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.work.canyin.adapter.TornevelJuCanAdapter;
import com.tornevel.ticket.canyin.bean.JuCan;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;

public class TornevelJuCanManagerActivity extends TornevelBaseActivity implements OnClickListener,IXListViewListener{

    // 页面的加载 和 刷新接口
    private XListView listview;
    /**
     * Holds only the page fetched by the latest request. It is cleared before each request, while
     * the adapter keeps the rows from earlier pages.
     */
    private ArrayList<JuCan> data = new ArrayList<JuCan>();
    /**
     * Rows requested per page. A page that comes back with exactly this many rows is taken as a
     * sign that another page may exist.
     */
    private static final int pageSize = 20;
    private boolean isLoadData = false;
    /**
     * Incremented for each request and captured by its callback, so a response whose number no
     * longer matches is dropped.
     */
    private int requestSeq = 0;
    /**
     * The next page to request, starting at 1. It only advances after a page parses as a JSON
     * array, so a failed load asks for the same page again.
     */
    private int pageNo = 1;
    private TornevelJuCanAdapter adapter;
    /**
     * Label text for the last refresh time. onLoad shows it and then replaces it with the current
     * time, so the label names the previous load, or the creation time on the first load.
     */
    private String time;
    private SimpleDateFormat sDateFormat;
    private EditText editText2;
    private ImageView search_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_ju_can_manager,true);
        this.setTitle(getResources().getString(R.string.ju_can_manager));
        this.setRightIcon(R.mipmap.add_pic_3);
        // The add icon starts the editor for a result with request code 111, which
        // onActivityResult checks before reloading.
        this.setRightIconClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(TornevelJuCanManagerActivity.this,TornevelAddOrEditJuCanActivity.class);
                startActivityForResult(mIntent,111);
            }
        });
        initView();
        initData();
    }

    private void initView(){
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        listview = (XListView) findViewById(R.id.jucan_list);
        editText2 = (EditText)findView(R.id.editText2);
        search_btn = (ImageView)findViewById(R.id.search_btn);
    }

    private void initData(){
        sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        time = sDateFormat.format(new java.util.Date());
        listview.setPullLoadEnable(true);
        listview.setXListViewListener(this);
        adapter = new TornevelJuCanAdapter(this);
        search_btn.setOnClickListener(this);
        listview.setAdapter(adapter);
        // The footer starts removed, so onLoadMore does nothing until refreshUI receives a full
        // page and adds the footer.
        listview.removeFooterView();
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Click positions are one ahead of adapter indexes, so position 1 maps to index 0.
                JuCan jucan = adapter.getList().get(position - 1);
                Intent mIntent = new Intent(TornevelJuCanManagerActivity.this,TornevelAddOrEditJuCanActivity.class);
                mIntent.putExtra("id",jucan.getId());
                mIntent.putExtra("isEdit", false);
                // Started without a result, so coming back from an opened record does not reload
                // the list.
                startActivity(mIntent);
            }
        });
        this.RefreshDataInBackProcess();
    }

    private void RefreshDataInBackProcess(){
        // With no current user, the request is sent with an empty token.
        String token = "";
        if(TornevelContext.getInstance().getCurrentUser() != null){
            token = TornevelContext.getInstance().getCurrentUser().getToken();
        }
        // Only one request runs at a time. The flag is cleared in refreshUI, which runs from
        // onSuccess's finally block and from onError. A load-more fired while a request is pending
        // is dropped; a refresh supersedes the request in flight, whose answer is then ignored.
        if (!isLoadData) {
            data.clear();
            isLoadData = true;
            final int seq = ++requestSeq;
            LoadingDialog.showProgressDialog(this);
            // The search text is read when each request is sent, so a load-more uses whatever is
            // typed at that moment.
            HttpManager.WorkHttp().getJucanList(token,editText2.getText().toString(),String.valueOf(pageNo), String.valueOf(pageSize), new ResultCallback(this){

                @Override
                public void onSuccess(JSONObject result) {
                    if (seq != requestSeq) {
                        return;
                    }
                    boolean yesData = false;
                    LoadingDialog.dismissProgressDialog();
                    try{
                        if(result != null){
                            // Status "0" is the success path. Any other status shows errorMsg and
                            // leaves pageNo and the adapter unchanged.
                            if (result.getString("status").equals("0")) {
                                // The rows arrive as a JSON string under result.data, so they are
                                // parsed again with Gson and each element is mapped to JuCan.
                                String datas = result.getJSONObject("result").getString("data");
                                Gson gson = new Gson();
                                JsonParser parser = new JsonParser();
                                JsonElement element = parser.parse(datas);
                                if (element.isJsonArray()) {
                                    JsonArray datarray = element.getAsJsonArray();
                                    for (JsonElement json : datarray) {
                                        JuCan juCan = gson.fromJson(json, JuCan.class);
                                        data.add(juCan);
                                    }
                                    // Only an array payload counts as data. Any other shape leaves
                                    // yesData false, with no message.
                                    yesData = true;
                                    pageNo ++;
                                }
                            }else{
                                Toast.makeText(TornevelJuCanManagerActivity.this, result.getString("errorMsg"), Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            Toast.makeText(TornevelJuCanManagerActivity.this, R.string.system_reponse_data_error, Toast.LENGTH_SHORT).show();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        Toast.makeText(TornevelJuCanManagerActivity.this,R.string.system_reponse_data_error, Toast.LENGTH_SHORT).show();
                    }finally {
                        // Runs in finally so isLoadData is cleared whether parsing succeeded,
                        // failed or threw.
                        refreshUI(yesData);
                    }
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    if (seq != requestSeq) {
                        return;
                    }
                    // On a network error nothing is appended. The indicators stop, the flag clears
                    // and the empty view is re-evaluated.
                    refreshUI(false);
                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    private void refreshUI(boolean update){
        onLoad();
        if (update) {
            // The footer follows the size of the page just fetched. For example, a 20-row page
            // with no footer adds one so the next scroll loads page 2, and a 7-row page removes
            // it, which ends paging.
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
        // Emptiness is judged on the adapter's total, so an empty later page keeps the earlier
        // rows visible.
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
        listview.setRefreshTime(time);
        time = sDateFormat.format(new java.util.Date());
    }

    @Override
    public void onRefresh() {
        // Restarts paging from page 1 and empties the adapter before requesting, so the new
        // results replace rather than extend the list.
        pageNo = 1;
        isLoadData = false;
        if (listview.getFooterViewsCount()> 0) {
            listview.removeFooterView();
        }
        adapter.getList().clear();
        adapter.notifyDataSetChanged();
        this.RefreshDataInBackProcess();
    }

    @Override
    public void onLoadMore() {
        // Load-more only requests while the footer is present, that is, after the previous page
        // came back full.
        if (listview.getFooterViewsCount()> 0) {
            this.RefreshDataInBackProcess();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list is reloaded only when the add screen started from the icon returns result code
        // 222.
        if(requestCode == 111 && resultCode == 222){
            this.onRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case  R.id.search_btn:
                this.onRefresh();
                break;
        }
    }
}
