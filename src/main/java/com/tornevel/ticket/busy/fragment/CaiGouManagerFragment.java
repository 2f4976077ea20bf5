/*
 * Loads purchase records page by page from the server into a pull-to-refresh list and opens a web
 * detail page for a tapped row. RefreshDataInBackProcess sends one request filtered by product
 * type, step code, product name and entity type. Its callback fills the per-page list and lowers
 * the id cursor, and refreshUI appends that page to the adapter and decides whether the load-more
 * footer stays. onRefresh, which setData also calls, restarts from the first page. isLoadData and
 * requestSeq keep overlapping and outdated requests from changing the list.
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
import com.tornevel.ticket.busy.adapter.TornevelSellRecommendAdapter;
import com.tornevel.ticket.model.Caigou;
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

public class CaiGouManagerFragment extends IFFragment implements XListView.IXListViewListener, AdapterView.OnItemClickListener {
    private View mainView;
    private XListView listview;
    private TornevelSellRecommendAdapter adapter;
    private TornevelApplication application;
    private SimpleDateFormat sDateFormat;
    private String time;
    /**
     * Buffer for the current page only; it is cleared before each request and handed to the
     * adapter in refreshUI, which keeps the accumulated rows.
     */
    ArrayList<Caigou> list = new ArrayList<>();
    /**
     * Cursor for the next page: 0 requests the first page, otherwise the smallest id received so
     * far.
     */
    private long id = 0;
    private String productType = "";
    private String stepcode = "";
    private String proname = "";
    private String entitytype = "";

    /**
     * Set while a request runs so RefreshDataInBackProcess does not start another; refreshUI and
     * onRefresh reset it.
     */
    private boolean isLoadData = false;
    /**
     * Bumped on every restart from the first page; answers of older requests are ignored.
     */
    private int requestSeq = 0;
    /**
     * Page size sent to the server; a shorter answer is taken as the last page.
     */
    private int pagesize = 10;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_supply_product_manager, container, false);
        initView(mainView);
        initData();
        return mainView;
    }

    /**
     * Stores the filters, proname included, that the next request sends, then reloads from the
     * first page.
     */
    public void setData(String producttype,String stepcode,String proname,String entitytype) {
        this.productType = producttype;
        this.stepcode = stepcode;
        this.proname = proname;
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
            adapter = new TornevelSellRecommendAdapter(getActivity());
        }
        listview.setPullLoadEnable(true);
        listview.setXListViewListener(this);
        listview.setAdapter(adapter);
        // The footer starts hidden, so load-more stays off until refreshUI sees a full page.
        listview.removeFooterView();
        listview.setOnItemClickListener(this);
        RefreshDataInBackProcess();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), TornevelWebDetailActivity.class);
        // The row position is one past the adapter index, so position 1 opens the adapter's first
        // item.
        intent.putExtra("url", "https://www.service.example/System/index.jsp?isnew=1&url=" + "CaigouDetailN.html?id=" + adapter.getList().get(position - 1).getId()+"&longitude="+application.getLongitude()+"&latitude="+application.getLatitude());
        intent.putExtra("isShowTitle", false);
        startActivity(intent);
    }

    public void RefreshDataInBackProcess() {
        // Without a logged-in user the request is sent with an empty token.
        String token = "";
        if (TornevelContext.getInstance().getCurrentUser() != null) {
            token = TornevelContext.getInstance().getCurrentUser().getToken();
        }

        // A request is already running: only the pull indicators are stopped.
        if (isLoadData) {
            onLoad();
            return;
        }
        list.clear();
        isLoadData = true;
        // The callback compares this captured value with requestSeq, so an answer to a request
        // made before the latest onRefresh is dropped.
        final int seq = requestSeq;

        HttpManager.BusyHttp().getCaiGouList(token, productType, id, stepcode, proname, entitytype, String.valueOf(pagesize), new ResultCallback(getActivity()) {
            @Override
            public void onSuccess(JSONObject result) {
                if (seq != requestSeq) {
                    return;
                }
                boolean isSuccess = false;
                try {
                    if (result != null) {
                        // Only status "0" fills the page; another status shows the server's
                        // errorMsg, and a missing key is caught below as a data error.
                        if (result.getString("status").equals("0")) {
                            String str_product = result.getString("result");
                            Gson gson = new Gson();
                            JsonElement jsonElement = new JsonParser().parse(str_product);
                            // A result that is not a JSON array leaves isSuccess false without any
                            // message.
                            if (jsonElement.isJsonArray()) {
                                JsonArray jsonArray = jsonElement.getAsJsonArray();
                                Iterator it = jsonArray.iterator();
                                // smallest id of this page, used as the paging cursor
                                long currID = 0;
                                while (it.hasNext()) {
                                    JsonElement jsonElement1 = (JsonElement) it.next();
                                    Caigou data = gson.fromJson(jsonElement1, Caigou.class);
                                    list.add(data);
                                    if (currID == 0) {
                                        currID = data.getId();
                                    } else {
                                        if (currID > data.getId()) {
                                            currID = data.getId();
                                        }
                                    }
                                }
                                // The cursor only moves down: after a first page with ids 30..21
                                // it is 21, and a next page with 20..11 lowers it to 11.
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
                    // The finally block runs on every path, so each current answer stops the
                    // indicators and clears isLoadData.
                    refreshUI(isSuccess);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // A current failure keeps the rows already shown and only updates the indicators
                // and the empty view.
                if (seq != requestSeq) {
                    return;
                }
                refreshUI(false);
            }

            // Nothing happens on cancellation; isLoadData stays set until onRefresh resets it.
            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Applies one finished request to the screen; on failure the adapter keeps its rows and only
     * the visibility is updated.
     */
    private void refreshUI(boolean isSuccess) {
        onLoad();

        if (isSuccess) {
            if (list.size() > 0) {
                // With pagesize 10, a page of 4 items removes the footer, and a page of 10 keeps
                // or adds it so another page can be requested.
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

        if (adapter.getList().size() > 0) {
            listview.setVisibility(View.VISIBLE);
            // Each no-data call is guarded on its own, so list visibility and isLoadData are still
            // updated after the fragment leaves its activity.
            if (getActivity() != null)
                hideNoDataDefaultView(getActivity().getWindow().getDecorView());
        } else {
            listview.setVisibility(View.GONE);
            if (getActivity() != null)
                showNoDataDefaultView(getActivity().getWindow().getDecorView());
        }

        isLoadData = false;
    }

    /**
     * Stops both pull indicators; the label gets the time stored at the previous load before time
     * is moved to now.
     */
    private void onLoad() {
        listview.stopRefresh();
        listview.stopLoadMore();
        listview.setRefreshTime(time);
        time = sDateFormat.format(new Date());
    }

    /**
     * Resets cursor and rows, then bumps requestSeq so an in-flight answer is ignored, and clears
     * isLoadData so the new request is not blocked by that older one.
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
        // The footer exists only after a full page, so load-more does nothing once a short page
        // has arrived.
        if (listview.getFooterViewsCount() > 0) {
            RefreshDataInBackProcess();
        }
    }
}
