/*
 * Shows a paged, searchable list of warehouse (仓库) records loaded from the server, which can also
 * be opened in pick mode to return one record to the caller. onCreate wires the views, and then
 * initData triggers the first RefreshDataInBackProcess request. Each request fetches one page into
 * data, and refreshUI appends it to the adapter and uses the list footer as the flag for whether
 * another page may exist. Pull-to-refresh, the search button and a 222 result from the add screen
 * all go through onRefresh, which resets to page one. The isLoadData flag keeps requests from
 * overlapping.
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
import com.tornevel.ticket.work.adapter.TornevelCangKuAdapter;
import com.tornevel.ticket.work.model.CangKu;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * 仓库列表
 */
public class TornevelCangKuManagerActivity extends TornevelBaseActivity implements View.OnClickListener, XListView.IXListViewListener {

    private XListView listview;
    private TornevelCangKuAdapter adapter;
    /**
     * Holds only the page most recently fetched: it is cleared at the start of every request,
     * while the adapter's list keeps the rows gathered across pages.
     */
    private ArrayList<CangKu> data = new ArrayList<>();
    /**
     * Rows asked for per request; a page of exactly this many rows is taken to mean more may
     * follow.
     */
    private static final int pageSize = 20;
    /**
     * True while a request is in flight; refreshUI clears it on both success and error, so any
     * call made meanwhile is ignored.
     */
    private boolean isLoadData = false;
    /**
     * Next page to request, 1-based; it is advanced only after a page parses as a JSON array.
     */
    private int pageNo = 1;
    private SimpleDateFormat sDateFormat;
    /**
     * Timestamp of the previous load, shown as the list's last-refresh time.
     */
    private String time;

    public boolean isEdit = true;//默认是可编辑

    private EditText editText2;
    private ImageView search_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cang_ku_manager, true);
        // False puts the screen in pick mode, where tapping a row returns it to the caller instead
        // of doing nothing.
        isEdit = getIntent().getBooleanExtra("isEdit", true);
        setTitle(getResources().getString(R.string.cang_ku_manager));
        setRightIcon(R.mipmap.add_pic_3);
        setRightIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TornevelCangKuManagerActivity.this, TornevelAddOrEditCangKuActivity.class);
                // Request code 111 is matched in onActivityResult, so a 222 result from the add
                // screen reloads the list.
                startActivityForResult(intent, 111);
            }
        });
        initView();
        initData();
    }

    private void initView() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        listview = (XListView) findViewById(R.id.data_list);
        editText2 = (EditText) findView(R.id.editText2);
        search_btn = (ImageView) findViewById(R.id.search_btn);
    }

    private void initData() {
        sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        time = sDateFormat.format(new Date());

        listview.setPullLoadEnable(true);
        listview.setXListViewListener(this);

        adapter = new TornevelCangKuAdapter(TornevelCangKuManagerActivity.this);
        search_btn.setOnClickListener(this);
        listview.setAdapter(adapter);

        // The footer starts removed, and onLoadMore does nothing without it, so loading more stays
        // off until a full first page arrives.
        listview.removeFooterView();

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(isEdit == false){
                    // Item positions are offset by one from the adapter's list, so the first data
                    // row arrives as position 1.
                    CangKu cangKu = adapter.getList().get(position - 1);
                    Intent intent = new Intent();
                    intent.putExtra("data", cangKu);
                    // Result code 222 hands the chosen record back under the "data" extra.
                    setResult(222, intent);
                    finish();
                }
            }
        });
        RefreshDataInBackProcess();
    }

    private void RefreshDataInBackProcess() {
        // With no logged-in user, the request is sent with an empty token.
        String token = TornevelContext.getInstance().getCurrentUser() != null ? TornevelContext.getInstance().getCurrentUser().getToken() : "";
        if(isLoadData == false){
            data.clear();
            isLoadData = true;
            LoadingDialog.showProgressDialog(TornevelCangKuManagerActivity.this);
            // The current search text is sent with the page number and page size as strings, so an
            // empty box requests the unfiltered list.
            HttpManager.WorkHttp().cangkuList(token, editText2.getText().toString(), String.valueOf(pageNo) , String.valueOf(pageSize), new ResultCallback(this) {
                @Override
                public void onSuccess(JSONObject obj) {
                    boolean flag = false;
                    try {
                        LoadingDialog.dismissProgressDialog();
                        if(obj != null){
                            // Status "0" marks success; any other status shows the server's
                            // errorMsg, and the list is left unchanged.
                            if(obj.getString("status").equals("0")){
                                JSONObject result = obj.getJSONObject("result");
                                String dataList = result.getString("data");
                                Gson gson = new Gson();
                                JsonParser parser = new JsonParser();
                                // The "data" field is read as a string and then re-parsed, so it
                                // may hold either a JSON array or an array encoded as text; a
                                // non-array leaves flag false.
                                JsonElement el = parser.parse(dataList);
                                if(el.isJsonArray()){
                                    JsonArray array = el.getAsJsonArray();
                                    for (JsonElement element : array) {
                                        CangKu cangKu = gson.fromJson(element, CangKu.class);
                                        data.add(cangKu);
                                    }
                                    flag = true;
                                    pageNo++;
                                }
                            }else{
                                Toast.makeText(TornevelCangKuManagerActivity.this, obj.getString("errorMsg"), Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            Toast.makeText(TornevelCangKuManagerActivity.this, R.string.system_reponse_data_error, Toast.LENGTH_SHORT).show();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        Toast.makeText(TornevelCangKuManagerActivity.this, R.string.system_reponse_data_error, Toast.LENGTH_SHORT).show();
                    }finally {
                        // Runs even after a parse exception, so the pull header stops and
                        // isLoadData is cleared whatever the outcome.
                        refreshUI(flag);
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    // A network failure appends nothing, but it still resets the header and the
                    // loading flag.
                    refreshUI(false);
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                }

                @Override
                public void onFinished() {
                }
            });
        }
    }

    private void refreshUI(boolean flag) {
        onLoad();
        if(flag){
            // For example, with 45 rows on the server, pages of 20, 20 and 5 arrive: the first
            // full page adds the footer, and the 5-row page removes it, which ends load-more.
            if(data.size() < pageSize && listview.getFooterViewsCount() > 0){
                listview.removeFooterView();
            }else if(data.size() == pageSize && listview.getFooterViewsCount() == 0){
                listview.setFooterView();
            }else if(data.size() == 0 && listview.getFooterViewsCount() > 0){
                listview.removeFooterView();
            }
            // Appends this page to the rows already shown; onRefresh empties the adapter's list
            // first, so a refresh starts over.
            adapter.addList(data);
            adapter.notifyDataSetChanged();
        }
        isLoadData = false;
        // Runs even when the request failed, so an empty adapter always swaps the list for the
        // no-data view.
        if(adapter.getList().size() > 0){
            listview.setVisibility(View.VISIBLE);
            hideNoDataDefaultView(getWindow().getDecorView());
        }else{
            listview.setVisibility(View.GONE);
            showNoDataDefaultView(getWindow().getDecorView());
        }
    }

    private void onLoad() {
        listview.stopRefresh();
        listview.stopLoadMore();
        // The label shows when the previous load happened, and then time is updated for the next
        // one.
        listview.setRefreshTime(time);
        time = sDateFormat.format(new Date());
    }

    @Override
    public void onRefresh() {
        // Returning to page one, dropping the footer and clearing the shown rows before fetching
        // keeps old pages from mixing with new results.
        pageNo = 1;
        if(listview.getFooterViewsCount() > 0){
            listview.removeFooterView();
        }
        adapter.getList().clear();
        adapter.notifyDataSetChanged();
        RefreshDataInBackProcess();
    }

    @Override
    public void onLoadMore() {
        // The footer exists only after a full page, so a scroll to the end after a short page
        // sends no request.
        if(listview.getFooterViewsCount() > 0){
            RefreshDataInBackProcess();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 111 && resultCode == 222){
            onRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.search_btn:
                // A search restarts from page one using the current text in editText2.
                onRefresh();
                break;
        }
    }
}
