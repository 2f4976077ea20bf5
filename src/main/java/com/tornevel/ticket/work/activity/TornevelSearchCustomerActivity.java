/*
 * Lets the user search companies and pick one. Opening the screen or pressing search runs
 * onRefresh, which requests page one of matches for the search box text. Tapping a row returns
 * that CompanyInfo under the extra "data" with result code 333 and closes the screen.
 * RefreshDataInBackProcess fills the page buffer data, refreshUI passes it to the adapter, sets
 * the load-more footer and clears isLoadData, and onLoadMore asks for the next page only while the
 * footer shows. Only onRefresh advances loadSeq, so a reply is dropped only when a new search has
 * started since its request was sent.
 */
package com.tornevel.ticket.work.activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.tornevel.ticket.my.bean.CompanyInfo;
import com.tornevel.ticket.work.adapter.TornevelSearchCustomerAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;
import org.xutils.common.Callback;

public class TornevelSearchCustomerActivity extends TornevelBaseActivity implements View.OnClickListener, XListView.IXListViewListener {

    private TornevelSearchCustomerAdapter adapter;
    private XListView listview;
    private SimpleDateFormat sDateFormat;
    private String time;
    private TextView search_btn;
    private ImageView left_icon;
    private EditText search_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_customer);

        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);  //隐藏输入法
        listview = (XListView) findView(R.id.data_list);
        search_btn = (TextView) findView(R.id.search_btn);
        search_content = (EditText) findView(R.id.search_content);
        left_icon = (ImageView) findView(R.id.left_icon);

        adapter = new TornevelSearchCustomerAdapter(this);
        listview.setPullLoadEnable(true);
        listview.setXListViewListener(this);
        listview.setAdapter(adapter);
        // The footer starts removed, so load-more stays inactive until a page of exactly pageSize
        // rows arrives.
        listview.removeFooterView();

        search_btn.setOnClickListener(this);
        left_icon.setOnClickListener(this);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is one past the adapter index, so position 1 picks the first
                // company. Because it goes into an Intent extra, CompanyInfo must be Serializable
                // or Parcelable.
                CompanyInfo companyInfo = adapter.getList().get(position - 1);
                Intent intent = new Intent();
                intent.putExtra("data", companyInfo);
                setResult(333, intent);
                finish();
            }
        });
        sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        time = sDateFormat.format(new java.util.Date());

        // Starts a first search right away with whatever the search box holds.
        onRefresh();
    }

    private boolean isLoadData = false;
    /**
     * Search generation: only onRefresh increments it, and each request captures the value current
     * when it is sent. A load-more request therefore shares the generation of the search that
     * started it.
     */
    private int loadSeq = 0;
    /**
     * Next page to request, counted from 1; advanced after each array reply and reset to 1 by
     * onRefresh.
     */
    private int pageNo = 1;
    private static final int pageSize = 20;
    /**
     * Holds only the latest page; it is cleared before each request.
     */
    private ArrayList<CompanyInfo> data = new ArrayList<CompanyInfo>();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_btn:
                //搜索
                onRefresh();
                break;
            case R.id.left_icon:
                finish();
                break;
        }
    }

    public void RefreshDataInBackProcess() {
        String token = "";
        if (TornevelContext.getInstance().getCurrentUser() != null) {
            token = TornevelContext.getInstance().getCurrentUser().getToken();
        }
        // A call made while a request is running is dropped, unless onRefresh has superseded it.
        // isLoadData is cleared again in refreshUI.
        if (!isLoadData) {
            // Not incremented here, so successive load-more requests of one search all stay
            // current, while isLoadData keeps them from overlapping.
            final int seq = loadSeq;
            data.clear();
            isLoadData = true;
            LoadingDialog.showProgressDialog(TornevelSearchCustomerActivity.this);
            HttpManager.WorkHttp().getCompanyList(token,search_content.getText().toString(), String.valueOf(pageNo), String.valueOf(pageSize), new ResultCallback(this) {
                @Override
                public void onSuccess(JSONObject res) {
                    // Stale replies return before touching the dialog; onRefresh has already
                    // dismissed the old dialog before the new request shows its own.
                    if (seq != loadSeq) {
                        return;
                    }
                    boolean refreshUI = false;
                    try {
                        LoadingDialog.dismissProgressDialog();
                        if (res != null) {
                            if (res.getString("status").equals("0")) {
                                // Rows are read from result.data as a JSON array; any other shape
                                // leaves pageNo and the list unchanged.
                                String userInfoJo = res.getJSONObject("result").getString("data");
                                CompanyInfo companyInfo;
                                Gson gson = new Gson();
                                JsonParser parser = new JsonParser();
                                JsonElement jsonElement = parser.parse(userInfoJo);
                                if (jsonElement.isJsonArray()) {
                                    JsonArray jsonarray = jsonElement.getAsJsonArray();
                                    for (JsonElement jsonelement : jsonarray) {
                                        companyInfo = gson.fromJson(jsonelement, CompanyInfo.class);
                                        data.add(companyInfo);
                                    }
                                    pageNo++;
                                    refreshUI = true;
                                }
                            } else {
                                Toast.makeText(TornevelSearchCustomerActivity.this, res.getString("errorMsg"), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(TornevelSearchCustomerActivity.this, R.string.system_reponse_data_error, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(TornevelSearchCustomerActivity.this, R.string.system_reponse_data_error, Toast.LENGTH_SHORT).show();
                    } finally {
                        // The finally block makes every current reply clear isLoadData, even after
                        // a parse exception.
                        refreshUI(refreshUI);
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // The staleness check comes before super.onError, so an error from a
                    // superseded search gets no base handling at all.
                    if (seq != loadSeq) {
                        return;
                    }
                    super.onError(ex, isOnCallback);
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
                        // Example: 20 rows with no footer add one and enable onLoadMore; 12 rows
                        // remove it, which ends paging for this search.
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
                    // The empty-state view appears when no company has loaded so far in the
                    // current search.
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
        listview.stopRefresh();
        listview.stopLoadMore();
        // Shows the time recorded at the previous load, or at start-up, then stores the current
        // time for the next load.
        listview.setRefreshTime(time);
        time = sDateFormat.format(new java.util.Date());
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        // Drops the bookkeeping of a running request: its dialog is closed and the flag cleared so
        // the new search goes out at once. The loadSeq bump that follows makes the old reply be
        // ignored.
        if (isLoadData) {
            LoadingDialog.dismissProgressDialog();
            isLoadData = false;
        }
        loadSeq++;
        if (listview.getFooterViewsCount() > 0) {
            listview.removeFooterView();
        }
        // The adapter list is emptied before the request, so rows from the old search never mix
        // with the new one.
        adapter.getList().clear();
        adapter.notifyDataSetChanged();
        RefreshDataInBackProcess();
    }

    @Override
    public void onLoadMore() {
        // A footer means the last page was full, so another page may exist.
        if (listview.getFooterViewsCount() > 0) {
            RefreshDataInBackProcess();
        }
    }
}
