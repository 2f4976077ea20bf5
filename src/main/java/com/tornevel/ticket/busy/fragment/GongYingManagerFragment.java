/*
 * Loads supply records page by page from the server into a pull-to-refresh list and opens a web
 * detail page for a tapped row. RefreshDataInBackProcess sends one request for up to pagesize
 * items after the id cursor. Its callback parses the answer into the per-page list and lowers the
 * cursor, and refreshUI appends the page to the adapter and sets the load-more footer. onRefresh,
 * reached from setData too, restarts from the first page and bumps loadGeneration so answers to
 * older requests are dropped. isLoadData keeps two requests from running at once.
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
import com.tornevel.ticket.busy.adapter.TornevelBuyRecommendAdapter;
import com.tornevel.ticket.busy.model.Gongying;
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

public class GongYingManagerFragment extends IFFragment implements XListView.IXListViewListener, AdapterView.OnItemClickListener {
    private View mainView;
    private XListView listview;
    private TornevelBuyRecommendAdapter adapter;
    private TornevelApplication application;
    private SimpleDateFormat sDateFormat;
    private String time;
    /**
     * Holds only the page being loaded: cleared before each request and appended to the adapter in
     * refreshUI, which keeps all rows shown so far.
     */
    ArrayList<Gongying> list = new ArrayList<>();
    /**
     * Cursor sent with each request; 0 asks for the first page, otherwise it is the smallest id
     * loaded so far.
     */
    private long id = 0;
    private String productType = "";
    private String stepcode = "";
    private String proname = "";
    private String entitytype = "";

    /**
     * True while a request is in flight; refreshUI and onRefresh set it back to false.
     */
    private boolean isLoadData = false;
    /**
     * Bumped on each reload, so answers to older requests are ignored.
     */
    private int loadGeneration = 0;
    private int pagesize = 10;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_supply_product_manager, container, false);
        initView(mainView);
        initData();
        return mainView;
    }

    /**
     * Stores the filters for later requests and reloads from the first page through onRefresh.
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
        // Starts the application's location client when one exists; onItemClick later puts the
        // application's longitude and latitude in the detail address.
        if (application.mLocationClient != null) {
            application.mLocationClient.start();
        }
        sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        time = sDateFormat.format(new Date());
        if (adapter == null) {
            adapter = new TornevelBuyRecommendAdapter(getActivity());
        }
        listview.setPullLoadEnable(true);
        listview.setXListViewListener(this);
        listview.setAdapter(adapter);
        // The footer starts hidden, so onLoadMore does nothing until a full page has arrived.
        listview.removeFooterView();
        listview.setOnItemClickListener(this);
        RefreshDataInBackProcess();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), TornevelWebDetailActivity.class);
        // The row position is one past the adapter index, so position 1 opens the adapter's first
        // item.
        intent.putExtra("url", "https://www.service.example/System/index.jsp?isnew=1&url=" + "GongyingDetailN.html?id=" + adapter.getList().get(position - 1).getId()+"&longitude="+application.getLongitude()+"&latitude="+application.getLatitude());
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
        // Captured so the callback can tell whether onRefresh ran after this request was sent.
        final int generation = loadGeneration;

        HttpManager.BusyHttp().getGongYingList(token, productType, id, stepcode, proname, entitytype, String.valueOf(pagesize), new ResultCallback(getActivity()) {
            @Override
            public void onSuccess(JSONObject result) {
                if (generation != loadGeneration) {
                    return;
                }
                boolean isSuccess = false;
                try {
                    if (result != null) {
                        if (result.getString("status").equals("0")) {
                            String str_product = result.getString("result");
                            Gson gson = new Gson();
                            JsonElement jsonElement = new JsonParser().parse(str_product);
                            // Only a JSON array counts as success; any other shape leaves
                            // isSuccess false with no message.
                            if (jsonElement.isJsonArray()) {
                                JsonArray jsonArray = jsonElement.getAsJsonArray();
                                Iterator it = jsonArray.iterator();
                                // smallest id of this page, used as the paging cursor
                                long currID = 0;
                                while (it.hasNext()) {
                                    JsonElement jsonElement1 = (JsonElement) it.next();
                                    Gongying data = gson.fromJson(jsonElement1, Gongying.class);
                                    list.add(data);
                                    if (currID == 0) {
                                        currID = data.getId();
                                    } else {
                                        if (currID > data.getId()) {
                                            currID = data.getId();
                                        }
                                    }
                                }
                                // The cursor keeps the smallest id over all pages: a first page
                                // with ids 90..81 sets it from 0 to 81, and a next page with
                                // 80..71 lowers it to 71.
                                if (id == 0 || id > currID) {
                                    id = currID;
                                }
                                isSuccess = true;
                            }
                        } else {
                            // A status other than "0" shows the server's errorMsg; a missing key
                            // throws and is caught below as a data error.
                            WinToast.toast(getActivity(), result.getString("errorMsg"));
                        }
                    } else {
                        WinToast.toast(getActivity(), R.string.system_reponse_data_error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    WinToast.toast(getActivity(), R.string.system_reponse_data_error);
                } finally {
                    // Runs on every path, so each current answer stops the indicators and clears
                    // isLoadData.
                    refreshUI(isSuccess);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // A current failure keeps the existing rows and only updates the indicators and
                // the empty view.
                if (generation != loadGeneration) {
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
     * Applies one finished request: stops the indicators, appends the page on success, then shows
     * the list or the no-data view from the adapter's total row count.
     */
    private void refreshUI(boolean isSuccess) {
        onLoad();

        if (isSuccess) {
            if (list.size() > 0) {
                // With pagesize 10, a page of 6 items removes the footer as the last page, and a
                // page of 10 keeps or adds it.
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
        // Cleared before the activity check, so a detached fragment still accepts the next
        // request.
        isLoadData = false;
        if (getActivity() == null) {
            return;
        }
        if (adapter.getList().size() > 0) {
            listview.setVisibility(View.VISIBLE);
            hideNoDataDefaultView(getActivity().getWindow().getDecorView());
        } else {
            listview.setVisibility(View.GONE);
            showNoDataDefaultView(getActivity().getWindow().getDecorView());
        }

    }

    /**
     * The label shows the time saved at the previous load; time then moves to now for the next
     * one.
     */
    private void onLoad() {
        listview.stopRefresh();
        listview.stopLoadMore();
        listview.setRefreshTime(time);
        time = sDateFormat.format(new Date());
    }

    @Override
    public void onRefresh() {
        if (listview.getFooterViewsCount() > 0)
            listview.removeFooterView();
        id = 0;
        adapter.getList().clear();
        adapter.notifyDataSetChanged();
        // Makes any in-flight answer stale; clearing isLoadData next lets the new request start
        // even though that older one has not finished.
        loadGeneration++;
        isLoadData = false;
        RefreshDataInBackProcess();
    }

    @Override
    public void onLoadMore() {
        // The footer is present only after a full page, so pulling past a short last page sends no
        // request.
        if (listview.getFooterViewsCount() > 0) {
            RefreshDataInBackProcess();
        }
    }
}
