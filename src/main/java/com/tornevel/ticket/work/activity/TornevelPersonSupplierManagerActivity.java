/*
 * A picker list of person suppliers that fetches records from the server and shows them in an
 * XListView. Tapping a row returns that PersonSupplier to the caller with result code 111 and
 * finishes. The add button opens the add/edit screen with request 111, and a 222 reply reloads the
 * list. A load runs onRefresh, then RefreshDataInBackProcess, then the HTTP request,
 * resultCallback and finally refreshUI, with isLoadData blocking overlapping requests and the data
 * list holding the most recent response.
 */
package com.tornevel.ticket.work.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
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
import com.tornevel.ticket.common.model.PopupWindowRefreshUI;
import com.tornevel.ticket.common.view.XListView;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.work.adapter.TornevelPersonSupplierManagerAdapter;
import com.tornevel.ticket.work.model.PersonSupplier;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;
import org.xutils.common.Callback;

public class TornevelPersonSupplierManagerActivity extends TornevelBaseActivity implements View.OnClickListener,
        XListView.IXListViewListener, PopupWindowRefreshUI {
    private ImageView add_or_edit;
    private ImageView btn_back;
    private XListView listview;
    /**
     * Holds one response's records. It is cleared before each request and then handed to
     * adapter.addList in refreshUI.
     */
    private ArrayList<PersonSupplier> data = new ArrayList<>();
    private TornevelPersonSupplierManagerAdapter adapter;
    /**
     * Text for the list's "last refreshed" label. onLoad shows the stored value and then stamps
     * the current time for the next load.
     */
    private String time;
    private SimpleDateFormat sDateFormat;
    /**
     * True while a request is in flight, so RefreshDataInBackProcess ignores new calls. refreshUI
     * resets it on success, on failure and after onError.
     */
    private boolean isLoadData = false;
    /**
     * Requested page size, also used in refreshUI to decide whether a footer for loading more is
     * needed.
     */
    private static final int pageSize = 20000;
    private int pageNo = 1;
    private TextView title;
    public boolean isEdit = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_supplier_manager);
        initView();
        initData();
    }

    private void initView() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        add_or_edit = (ImageView) findViewById(R.id.add_or_edit);
        btn_back = (ImageView) findViewById(R.id.btn_back);
        listview = (XListView) findViewById(R.id.customer_list);
        title = (TextView) findView(R.id.title);
    }

    private void initData() {
        sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        time = sDateFormat.format(new Date());
        listview.setPullLoadEnable(true);
        listview.setXListViewListener(this);
        adapter = new TornevelPersonSupplierManagerAdapter(this);
        add_or_edit.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        listview.setAdapter(adapter);
        // The footer starts removed, and onLoadMore does nothing until refreshUI adds one.
        listview.removeFooterView();
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The position is shifted by one to skip the list's header row.
                PersonSupplier person = adapter.getList().get(position - 1);
                Intent intent = new Intent();
                intent.putExtra("data", person);
                setResult(111, intent);
                finish();
            }
        });
        onRefresh();
    }

    private void RefreshDataInBackProcess() {
        // With no current user, the request is sent with an empty token.
        String token = (TornevelContext.getInstance().getCurrentUser() != null) ? TornevelContext.getInstance()
                .getCurrentUser().getToken() : "";
        if (!isLoadData) {
            // The previous response is dropped here, so data only ever holds the page being
            // requested.
            data.clear();
            isLoadData = true;
            LoadingDialog.showProgressDialog(this);
            HttpManager.WorkHttp().getPersonSupplierList(token, String.valueOf(pageNo), String.valueOf(pageSize),
                    resultCallback);
        }
    }

    ResultCallback resultCallback = new ResultCallback(this) {
        @Override
        public void onSuccess(JSONObject jsonObject) {
            // The dialog is closed before parsing. Even the early return for a null response goes
            // through finally, so refreshUI(false) still runs.
            LoadingDialog.dismissProgressDialog();
            boolean showData = false;
            try {
                if (jsonObject == null) {
                    Toast.makeText(TornevelPersonSupplierManagerActivity.this, R.string.system_reponse_data_error, Toast
                            .LENGTH_SHORT).show();
                    return;
                }
                // A status of "0" means success; any other value shows the server's errorMsg, and
                // nothing is added to the list.
                if (jsonObject.getString("status").equals("0")) {
                    JSONObject result = jsonObject.getJSONObject("result");
                    String dataString = result.getString("data");
                    Gson gson = new Gson();
                    JsonElement jsonElement = new JsonParser().parse(dataString);
                    // If "data" is not a JSON array, showData stays false and pageNo does not
                    // advance.
                    if (jsonElement.isJsonArray()) {
                        JsonArray jsonArray = jsonElement.getAsJsonArray();
                        for (JsonElement JsonElement : jsonArray) {
                            PersonSupplier ps = gson.fromJson(JsonElement, PersonSupplier.class);
                            data.add(ps);
                        }
                        showData = true;
                        pageNo++;
                    }
                } else {
                    Toast.makeText(TornevelPersonSupplierManagerActivity.this, jsonObject.getString("errorMsg"), Toast
                            .LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(TornevelPersonSupplierManagerActivity.this, R.string.system_reponse_data_error, Toast
                        .LENGTH_SHORT).show();
            } finally {
                // Runs on every path through onSuccess, so isLoadData is always cleared and the
                // empty-state view updated.
                refreshUI(showData);
            }
        }

        @Override
        public void onError(Throwable throwable, boolean b) {
            super.onError(throwable, b);
            refreshUI(false);
        }

        @Override
        public void onCancelled(Callback.CancelledException e) {
        }

        @Override
        public void onFinished() {
        }
    };

    private void refreshUI(boolean showData) {
        onLoad();
        if (showData) {
            // With 150 records, fewer than 20000, any footer is removed. With exactly 20000, a
            // footer is added so onLoadMore can fetch page 2.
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
        // Visibility follows what the adapter holds, not this response, so a failed reload after
        // onRefresh cleared the adapter shows the no-data view.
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
        time = sDateFormat.format(new Date());
    }

    @Override
    public void onRefresh() {
        // A refresh starts again from page 1 and clears the adapter before the request, so the
        // list is blank until the response arrives.
        pageNo = 1;
        if (listview.getFooterViewsCount() > 0) {
            listview.removeFooterView();
        }
        adapter.getList().clear();
        adapter.notifyDataSetChanged();
        RefreshDataInBackProcess();
    }

    @Override
    public void onLoadMore() {
        // More data is requested only while a footer exists, which refreshUI adds only after a
        // full page.
        if (listview.getFooterViewsCount() > 0) {
            RefreshDataInBackProcess();
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_or_edit:
                Intent intent = new Intent(this, TornevelAddOrEditPersonSupplierActivity.class);
                startActivityForResult(intent, 111);
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.search_btn:
                onRefresh();
                break;
        }
    }

    @Override
    public void refreshViewUI(Object... obj) {
        if (obj != null && obj.length > 0) {
            Object objt = obj[0];
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 111://新增，修改方式子界面返回，刷新列表数据
                if (resultCode == 222) {
                    onRefresh();
                }
                break;
        }
    }

    @Override
    public void onShowView() {

    }

    @Override
    public void onDismissView() {

    }
}
