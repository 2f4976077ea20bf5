/*
 * Shows a paged list of documents fetched from the server, filtered by a type chosen in a popup,
 * and opens a tapped document in a web detail screen. RefreshDataInBackProcess requests page
 * pageNo into the data buffer, and refreshUI appends that buffer to the adapter and decides
 * whether the load-more footer stays. The footer's presence is the shared signal for more pages,
 * because onLoadMore only fetches while it is shown. isLoadData allows one request at a time, and
 * onRefresh or a popup selection restarts from page 1 by clearing the adapter first.
 */
package com.tornevel.ticket.work.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.activity.TornevelWebDetailActivity;
import com.tornevel.ticket.common.dialog.LoadingDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.common.model.PopupWindowRefreshUI;
import com.tornevel.ticket.common.view.XListView;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.work.adapter.TornevelDocAdapter;
import com.tornevel.ticket.work.model.DocDetail;
import com.tornevel.ticket.work.model.DocType;
import com.tornevel.ticket.work.view.DocTypePopupWindow;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;

/**
 * 文件管理
 */

public class TornevelDocManagerActivity extends TornevelBaseActivity implements View.OnClickListener, XListView.IXListViewListener,PopupWindowRefreshUI {
    private XListView listview;
    /**
     * Holds only the current page's rows: it is cleared before each request and appended to the
     * adapter afterwards, so its size is the size of the last page received.
     */
    private ArrayList<DocDetail> data = new ArrayList<>();
    private TornevelDocAdapter adapter;
    private User userGlobal;
    private SimpleDateFormat sDateFormat;
    /**
     * Text shown as the last refresh time; onLoad displays it and then replaces it with the
     * current time, so each label shows when the previous load finished.
     */
    private String time;
    /**
     * True while a list request is pending; RefreshDataInBackProcess does nothing until refreshUI
     * sets it back to false.
     */
    private boolean isLoadData = false;
    private final static int pageSize = 20;
    /**
     * 1-based page to request next; incremented only after a page parses as a JSON array, and
     * reset to 1 by onRefresh.
     */
    private int pageNo = 1;
    /**
     * URL prefix taken from the response's ext field; a document's detail URL is this prefix
     * followed by its id. It stays empty until a page loads successfully.
     */
    private String baseHttp;
    private TextView editText2;
    private DocTypePopupWindow dtpw;//下拉菜单

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc_manager, true);
        userGlobal = TornevelContext.getInstance().getCurrentUser();
        setTitle(getResources().getString(R.string.doc_manager));
        initView();
        initData();
    }

    private void initView() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        listview = (XListView) findViewById(R.id.doc_list);
        editText2 = (TextView) findViewById(R.id.editText2);
    }

    private void initData() {
        sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Seeds the refresh-time label with the activity's start time.
        time = sDateFormat.format(new java.util.Date());
        listview.setPullLoadEnable(true);//上拉加载
        listview.setXListViewListener(this);//刷新监听
        adapter = new TornevelDocAdapter(this);
        editText2.setOnClickListener(this);
        listview.setAdapter(adapter);
        // Starts without the load-more footer; refreshUI adds it only once a full page arrives.
        listview.removeFooterView();
        /**
         * 单击事件监听器
         */
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Taps are ignored until a successful response has supplied baseHttp.
                if (!TextUtils.isEmpty(baseHttp)) {
                    // Positions are offset by one against the adapter list, so tapping position 1
                    // reads index 0.
                    DocDetail pr = adapter.getList().get(position - 1);
                    String url = baseHttp + pr.getId();
                    Intent intent = new Intent(TornevelDocManagerActivity.this, TornevelWebDetailActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("title", "文档管理");
                    intent.putExtra("isShowTitle", true);
                    startActivity(intent);
                }

            }
        });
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

        // Guards against overlapping requests; when a load is already running the call does
        // nothing, even if onRefresh has just cleared the list.
        if (!isLoadData) {
            data.clear();
            isLoadData = true;
            LoadingDialog.showProgressDialog(TornevelDocManagerActivity.this);
            // The type filter is read from editText2's tag, not its text; with no tag an empty
            // string is sent. pageNo and the fixed page size of 20 are sent as strings.
            HttpManager.WorkHttp().getNewsList(token, editText2.getTag()!=null?editText2.getTag().toString():"", String.valueOf(pageNo), String.valueOf(pageSize), new ResultCallback(TornevelDocManagerActivity.this) {
                @Override
                public void onSuccess(JSONObject result) {
                    boolean isRef = false;
                    LoadingDialog.dismissProgressDialog();
                    try {
                        if (result != null) {
                            String status = result.getString("status");
                            if (status.equals("0")) {
                                JSONObject res = result.getJSONObject("result");
                                String dataStr = res.getString("data");
                                // ext is read from the top-level response, not from result, and is
                                // overwritten on every successful page.
                                baseHttp = result.getString("ext");
                                Gson gson = new Gson();
                                JsonParser parser = new JsonParser();
                                JsonElement elementStr = parser.parse(dataStr);
                                if (elementStr.isJsonArray()) {
                                    JsonArray array = elementStr.getAsJsonArray();
                                    for (final JsonElement elementJson : array) {
                                        DocDetail dd = gson.fromJson(elementJson, DocDetail.class);
                                        data.add(dd);
                                    }
                                    isRef = true;
                                    // The page advances only after a well-formed array, so after a
                                    // failure the next load asks for the same page again.
                                    pageNo++;
                                }
                            } else {
                                Toast.makeText(TornevelDocManagerActivity.this, result.getString("errorMsg"), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(TornevelDocManagerActivity.this, R.string.system_reponse_data_error, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Toast.makeText(TornevelDocManagerActivity.this, R.string.system_reponse_data_error, Toast.LENGTH_SHORT).show();
                    } finally {
                        // Runs on every outcome, including parse errors, so the pull indicators
                        // stop and isLoadData is released.
                        refreshUI(isRef);
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    // Network failures leave the adapter untouched but still release the load
                    // guard and stop the indicators.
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
            // Footer rules by last page size (pageSize 20): a short page, e.g. 7 rows, means no
            // more data and drops the footer; exactly 20 rows adds it so load-more stays
            // available. With 45 documents, pages of 20, 20 and 5 show the footer, keep it, then
            // remove it.
            if (data.size() < pageSize && listview.getFooterViewsCount() > 0) {
                listview.removeFooterView();
            } else if (data.size() == pageSize && listview.getFooterViewsCount() == 0) {
                listview.setFooterView();
            } else if (data.size() == 0 && listview.getFooterViewsCount() > 0) {
                listview.removeFooterView();
            }
            // Appends the page after the existing rows; onRefresh has already emptied the adapter
            // when starting again from page 1.
            adapter.addList(data);
            adapter.notifyDataSetChanged();
        }
        isLoadData = false;
        // The empty state depends on the whole adapter list, not on the last page, so an empty
        // later page keeps earlier rows visible.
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
        pageNo = 1;
        if (listview.getFooterViewsCount() > 0) {
            listview.removeFooterView();
        }
        // Cleared here because refreshUI only appends; without this a refresh would duplicate
        // rows.
        adapter.getList().clear();
        adapter.notifyDataSetChanged();
        RefreshDataInBackProcess();
    }

    @Override
    public void onLoadMore() {
        // The footer exists only after a full page, so pulling up past a short last page requests
        // nothing.
        if (listview.getFooterViewsCount() > 0)
            RefreshDataInBackProcess();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.editText2://文件类型
            {
                // The popup is created once and reused. It is given this activity, which
                // implements the popup refresh interface that leads to refreshViewUI.
                if(dtpw==null){
                    dtpw=new DocTypePopupWindow(TornevelDocManagerActivity.this,null,TornevelDocManagerActivity.this);
                    dtpw.setCallBack(true);
                }
                dtpw.showPopupWindow(getMenu(),editText2);
            }
                break;
        }
    }

    @Override
    public void refreshViewUI(Object... obj) {
        if(obj!=null && obj.length>0){
            // Only a DocType argument triggers a reload; the new request starts at page 1 and
            // reads the filter from editText2's tag.
            if(obj[0]!=null && obj[0] instanceof DocType){
                onRefresh();
            }
        }
    }

    @Override
    public void onDismissView() {

    }

    @Override
    public void onShowView() {

    }
}
