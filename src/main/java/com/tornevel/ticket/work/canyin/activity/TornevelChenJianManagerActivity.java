/*
 * Shows a paged list of ChenJian records fetched with getMcPage, filtered by the keyword in the
 * search box. Pull-to-refresh and the search button go through onRefresh, which resets to page 1
 * and empties the adapter, while pull-up fetches the next page only while the list footer is
 * shown. RefreshDataInBackProcess allows one request at a time, parses the array at result.data
 * into ChenJian objects and hands that page to refreshUI, which appends it, adjusts the footer and
 * switches between the list and the no-data view. The title bar's right icon opens
 * TornevelAddChenJianActivity, and a 222 result from it reloads the list.
 */
package com.tornevel.ticket.work.canyin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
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
import com.tornevel.ticket.work.canyin.adapter.TornevelChenJianAdapter;
import com.tornevel.ticket.canyin.bean.ChenJian;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * Receives its own button clicks and the XListView pull events, so pull-to-refresh lands in
 * onRefresh and pull-up lands in onLoadMore.
 */
public class TornevelChenJianManagerActivity extends TornevelBaseActivity  implements
        View.OnClickListener, XListView.IXListViewListener{
    private XListView listview;
    private TornevelChenJianAdapter adapter;
    private EditText editText2;
    private ImageView search_btn;
    private String time;
    private SimpleDateFormat sDateFormat;
    private ArrayList<ChenJian> data = new ArrayList<>();
    /**
     * True from the moment a request is sent until refreshUI or onRefresh clears it.
     */
    private boolean isLoadData = false;
    /**
     * Counts requests sent; callbacks holding an older number ignore their reply.
     */
    private int requestSeq = 0;
    /**
     * One-based page requested next; it advances only after a successful parse.
     */
    private int pageNo = 1;
    /**
     * A page of exactly this many rows brings back the footer, which enables loading more.
     */
    private static final int pageSize = 20;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chenjian_manager_tornevel,true);
        setTitle(getResources().getString(R.string.activity_chenjian_manager_1));
        setRightIcon(R.mipmap.add_pic_3);
        setRightIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TornevelChenJianManagerActivity.this, TornevelAddChenJianActivity.class);
                // Request code 111 is matched in onActivityResult to reload after an add.
                startActivityForResult(intent, 111);
            }
        });
        initView();
        initData();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        getWindow().setSoftInputMode(					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        listview = (XListView) findViewById(R.id.chenjian_list);
        editText2 = (EditText) findView(R.id.editText2);
        search_btn = (ImageView) findViewById(R.id.search_btn);
    }

    private void initData() {
        sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Seeded so the first completed load shows the time the screen opened.
        time = sDateFormat.format(new Date());
        listview.setPullLoadEnable(true);
        listview.setXListViewListener(this);
        adapter = new TornevelChenJianAdapter(this);
        search_btn.setOnClickListener(this);
        listview.setAdapter(adapter);
        // No footer at first, so pull-up is ignored until a full first page arrives.
        listview.removeFooterView();
        // Loads page 1 directly, without clearing the adapter as onRefresh would.
        RefreshDataInBackProcess();
    }

    /**
     * 后台加载数据
     */
    private void RefreshDataInBackProcess() {

        // Empty when no user is signed in; the request is still made.
        String token = "";
        if(TornevelContext.getInstance().getCurrentUser() != null){
            token = TornevelContext.getInstance().getCurrentUser().getToken();
        }
        // Calls made while a request is pending are ignored, and isLoadData is reset in refreshUI
        // or by onRefresh, whose new request supersedes it. data is cleared because it holds only the page in flight.
        if (!isLoadData) {
            data.clear();
            isLoadData = true;
            final int seq = ++requestSeq;
            LoadingDialog.showProgressDialog(this);
            // The keyword is read at send time; pageNo and pageSize go out as strings.
            HttpManager.WorkHttp().getMcPage(token,editText2.getText().toString(), String.valueOf(pageNo), String.valueOf(pageSize), new ResultCallback(this) {

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                }

                @Override
                public void onFinished() {
                }

                @Override
                public void onSuccess(JSONObject result) {
                    // A reply to a superseded request is dropped, leaving the dialog and loading
                    // flag to the newer request.
                    if (seq != requestSeq) {
                        return;
                    }
                    LoadingDialog.dismissProgressDialog();
                    boolean isSuccess = false;
                    try {
                        // Returns inside try still pass through finally, so refreshUI(false)
                        // always clears the loading flag.
                        if (result == null) {
                            Toast.makeText(
                                    TornevelChenJianManagerActivity.this,
                                    R.string.system_reponse_data_error, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Status "0" means success; otherwise the server's errorMsg is shown.
                        if (!result.getString("status").equals("0")) {
                            Toast.makeText(
                                    TornevelChenJianManagerActivity.this,
                                    result.getString("errorMsg"), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Unlike the order list, the rows sit in result.data, so result must be an
                        // object here or the catch block reports a data error.
                        String resultStr = result
                                .getJSONObject("result").getString("data");
                        Gson gson = new Gson();

                        JsonParser parser = new JsonParser();

                        JsonElement jsonEl = parser
                                .parse(resultStr);

                        // A non-array data value returns with isSuccess still false and is handled
                        // as a failure.
                        if (!jsonEl.isJsonArray())
                            return;
                        JsonArray jsonArrPerson = jsonEl
                                .getAsJsonArray();

                        Iterator it = jsonArrPerson.iterator();
                        while (it.hasNext()) {
                            JsonElement jsonElPerson = (JsonElement) it
                                    .next();
                            ChenJian bean = gson
                                    .fromJson(
                                            jsonElPerson,
                                            ChenJian.class);
                            data.add(bean);
                        }
                        isSuccess = true;
                        // Advanced only after parsing, so a failed page is retried with the same
                        // number.
                        pageNo++;
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(
                                TornevelChenJianManagerActivity.this,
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
                    // The loading flag is reset and existing rows are kept, but nothing is
                    // appended.
                    refreshUI(false);
                }
            });
        }
    }

    private void refreshUI(boolean isSuccess){
        onLoad();
        if (isSuccess) {
            // Example: 20 rows with no footer adds it so pull-up loads page 2; 5 rows removes it
            // and ends paging.
            if (data.size() < pageSize
                    && listview.getFooterViewsCount() > 0) {
                listview.removeFooterView();
            } else if (data.size() == pageSize
                    && listview.getFooterViewsCount() == 0) {
                listview.setFooterView();
            } else if (data.size() == 0 && listview.getFooterViewsCount() > 0) {
                listview.removeFooterView();
            }
            // Appends after earlier pages; the adapter is emptied only in onRefresh.
            adapter.addList(data);
            adapter.notifyDataSetChanged();
        }
        isLoadData = false;
        // Based on every row loaded so far, so a failed load-more keeps earlier rows visible.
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
        // Shows the previous load's time, then stores the current time for the next load.
        listview.setRefreshTime(time);
        time = sDateFormat.format(new Date());
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        // Lets a new request start even if one is pending; the older reply then fails its seq
        // check.
        isLoadData = false;
        if (listview.getFooterViewsCount() > 0)
            listview.removeFooterView();
        adapter.getList().clear();
        adapter.notifyDataSetChanged();
        RefreshDataInBackProcess();
    }

    @Override
    public void onLoadMore() {
        // The footer marks that another page may exist.
        if (listview.getFooterViewsCount() > 0)
            RefreshDataInBackProcess();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the add screen started with code 111 returns result code 222.
        if (requestCode == 111 && resultCode == 222)
            onRefresh();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                this.finish();
                break;
            case R.id.search_btn:
                onRefresh();
                break;
            default:
                break;
        }
    }




}
