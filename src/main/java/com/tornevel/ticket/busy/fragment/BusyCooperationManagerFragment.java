/*
 * Loads cooperation records page by page from the server into a pull-to-refresh list and opens a
 * web detail page for a tapped row. RefreshDataInBackProcess sends one request, its callback fills
 * the per-page list and lowers the id cursor, and refreshUI hands that page to the adapter and
 * decides whether the load-more footer stays. onRefresh, also reached through setData, restarts
 * from the first page. onLoadMore asks for the next page only while the footer is shown, and
 * isLoadData blocks a second request while one is in flight.
 */
package com.tornevel.ticket.busy.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.tornevel.ticket.TornevelApplication;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.busy.adapter.TornevelBusyCooperationAdapter;
import com.tornevel.ticket.busy.model.BusyCooperation;
import com.tornevel.ticket.common.activity.TornevelWebDetailActivity;
import com.tornevel.ticket.common.fragment.IFFragment;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.common.view.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONObject;
import org.xutils.common.Callback;

public class BusyCooperationManagerFragment extends IFFragment implements XListView.IXListViewListener, AdapterView.OnItemClickListener {
    private View mainView;
    private XListView listview;
    private TornevelBusyCooperationAdapter adapter;
    private TornevelApplication application;
    private SimpleDateFormat sDateFormat;
    private String time;
    /**
     * Holds only the page being loaded: it is cleared before each request and appended to the
     * adapter in refreshUI, so the adapter keeps every row shown so far.
     */
    ArrayList<BusyCooperation> list = new ArrayList<>();
    /**
     * Paging cursor sent with each request; 0 means the first page, otherwise it is the smallest
     * id loaded so far.
     */
    private long id = 0;
    private String productType = "";

    private String stepcode = "";
    private String entitytype = "1";

    private boolean isLoadData = false;
    /**
     * Counts reloads from the first page. A response for an older count is ignored.
     */
    private int requestSeq = 0;
    private int pagesize = 10;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_supply_product_manager, container, false);
        initView(mainView);
        initData();
        return mainView;
    }

    /**
     * Stores the filters read by later requests and restarts from the first page through
     * onRefresh, so earlier rows and any pending answer are dropped.
     */
    public void setData(String producttype,String stepcode,String proname,String entitytype) {
        this.productType = producttype;
        this.stepcode = stepcode;
        this.entitytype = entitytype;
        onRefresh();
    }

    private void initView(View inflate) {
        listview = (XListView) inflate.findViewById(R.id.data_list);
    }

    private void initData() {
        application = (TornevelApplication) getActivity().getApplication();
        if (application.mLocationClient != null) {
            application.mLocationClient.start();
        }
        sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        time = sDateFormat.format(new Date());
        if (adapter == null) {
            adapter = new TornevelBusyCooperationAdapter(getActivity());
        }
        listview.setPullLoadEnable(true);
        listview.setXListViewListener(this);
        listview.setAdapter(adapter);
        listview.removeFooterView();
        listview.setOnItemClickListener(this);
        RefreshDataInBackProcess();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), TornevelWebDetailActivity.class);
        // The row position is one past the adapter index, so position 1 opens the adapter's first
        // item; the item id and the application's coordinates go into the detail address.
        intent.putExtra("url", "https://www.service.example/System/index.jsp?isnew=1&url=" + "HezuoDetailN.html?id=" + adapter.getList().get(position - 1).getId()+"&longitude="+application.getLongitude()+"&latitude="+application.getLatitude());
        intent.putExtra("isShowTitle", false);
        startActivity(intent);
    }

    public void RefreshDataInBackProcess() {
        String token = "";
        if (TornevelContext.getInstance().getCurrentUser() != null) {
            token = TornevelContext.getInstance().getCurrentUser().getToken();
        }

        // A request is already running: only the pull indicators are stopped and no second request
        // is sent.
        if (isLoadData) {
            onLoad();
            return;
        }
        list.clear();
        isLoadData = true;

        // Capture the reload count now; if onRefresh bumps it before the answer arrives, the
        // callback sees a mismatch and returns.
        final int seq = requestSeq;
        HttpManager.BusyHttp().getHezuoList(token, productType, id, stepcode, entitytype, String.valueOf(pagesize), new ResultCallback(getActivity()) {
            @Override
            public void onSuccess(JSONObject result) {
                if (seq != requestSeq) {
                    return;
                }
                boolean isSuccess = false;
                try {
                    if (result != null) {
                        // A status of "0" marks success; any other status shows the server's
                        // errorMsg and leaves isSuccess false, and a missing key throws into the
                        // catch below.
                        if (result.getString("status").equals("0")) {
                            String str_product = result.getString("result");
                            Gson gson = new Gson();
                            JsonElement jsonElement = new JsonParser().parse(str_product);
                            if (jsonElement.isJsonArray()) {
                                JsonArray jsonArray = jsonElement.getAsJsonArray();
                                Iterator it = jsonArray.iterator();
                                // smallest id of this page, used as the paging cursor
                                long currID = 0;
                                while (it.hasNext()) {
                                    JsonElement jsonElement1 = (JsonElement) it.next();
                                    BusyCooperation data = gson.fromJson(jsonElement1, BusyCooperation.class);
                                    list.add(data);
                                    if (currID == 0) {
                                        currID = data.getId();
                                    } else {
                                        if (currID > data.getId()) {
                                            currID = data.getId();
                                        }
                                    }
                                }
                                // Keep the cursor at the smallest id across all pages: a first
                                // page with ids 58..49 moves it from 0 to 49, and a next page with
                                // 48..39 lowers it to 39 for the following request.
                                if (id == 0 || id > currID) {
                                    id = currID;
                                }
                                isSuccess = true;
                            }
                        } else {
                            WinToast.toast(getActivity(), result.getString("errorMsg"));
                        }
                    } else {
                        WinToast.toast(getActivity(), R.string.system_reponse_data_error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    WinToast.toast(getActivity(), R.string.system_reponse_data_error);
                } finally {
                    // Runs on every path, exceptions included, so the indicators stop and
                    // isLoadData is cleared after each current answer.
                    refreshUI(isSuccess);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // A stale failure is dropped like a stale success; a current one keeps the rows
                // already shown and only updates indicators and the empty view.
                if (seq != requestSeq) {
                    return;
                }
                refreshUI(false);
            }

            // Nothing happens on cancellation, so isLoadData stays set until onRefresh clears it.
            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Stops the indicators, appends the page on success, and shows either the list or the no-data
     * view based on the adapter's total row count.
     */
    private void refreshUI(boolean isSuccess) {
        onLoad();

        if (isSuccess) {
            if (list.size() > 0) {
                // With pagesize 10, a page of 7 items is the last one and the footer is removed,
                // while a page of 10 keeps or adds it so onLoadMore can fetch more.
                if (list.size() < pagesize) {
                    if (listview.getFooterViewsCount() > 0) {
                        listview.removeFooterView();
                    }
                } else {
                    if (listview.getFooterViewsCount() == 0) {
                        listview.setFooterView();
                    }
                }
            } else if (list.size() == 0 && listview.getFooterViewsCount() > 0) {
                listview.removeFooterView();
            }

            adapter.addList(list);
        }

        adapter.notifyDataSetChanged();
        if (getActivity() == null) {
            isLoadData = false;
            return;
        }
        if (adapter.getList().size() > 0) {
            listview.setVisibility(View.VISIBLE);
            hideNoDataDefaultView(getActivity().getWindow().getDecorView());
        } else {
            listview.setVisibility(View.GONE);
            showNoDataDefaultView(getActivity().getWindow().getDecorView());
        }
        isLoadData = false;
    }

    /**
     * The label shows the time saved at the previous load; time is then moved to now for the next
     * one.
     */
    private void onLoad() {
        listview.stopRefresh();
        listview.stopLoadMore();
        listview.setRefreshTime(time);
        time = sDateFormat.format(new Date());
    }

    /**
     * Order matters: clearing isLoadData lets the new request start even if an older one is in
     * flight, and bumping requestSeq makes that older answer be ignored.
     */
    @Override
    public void onRefresh() {
        if (listview.getFooterViewsCount() > 0)
            listview.removeFooterView();
        id = 0;
        adapter.getList().clear();
        adapter.notifyDataSetChanged();
        requestSeq++;
        isLoadData = false;
        RefreshDataInBackProcess();
    }

    @Override
    public void onLoadMore() {
        // The footer is present only after a full page, so a pull at the end of a short page
        // fetches nothing.
        if (listview.getFooterViewsCount() > 0) {
            RefreshDataInBackProcess();
        }
    }
}
