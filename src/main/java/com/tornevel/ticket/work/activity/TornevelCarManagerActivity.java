/*
 * Shows a paged, searchable list of trucks (车辆) from the server, and can run in pick mode to
 * return one truck to the caller. initData sets up the list and adapter and then starts the first
 * RefreshDataInBackProcess. Each response page lands in data, and refreshUI appends it to the
 * adapter and shows or hides the list footer, which gates onLoadMore. Pull-to-refresh, the search
 * button and a 222 result from the add/edit screen all call onRefresh, which returns to page one.
 * The isLoadData flag keeps requests from overlapping. The popup-window callbacks are present to
 * satisfy the PopupWindowRefreshUI interface.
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
import com.tornevel.ticket.common.model.PopupWindowRefreshUI;
import com.tornevel.ticket.common.view.XListView;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.work.adapter.TornevelCarManagerAdapter;
import com.tornevel.ticket.work.model.Car;
import com.tornevel.ticket.work.view.AddProductPopupWindow;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * 车辆列表
 */
public class TornevelCarManagerActivity extends TornevelBaseActivity implements View.OnClickListener, XListView.IXListViewListener, PopupWindowRefreshUI {

    private XListView listview;
    private TornevelCarManagerAdapter adapter;
    /**
     * Only the latest fetched page; it is cleared before each request, while the adapter
     * accumulates all the pages shown.
     */
    private ArrayList<Car> data = new ArrayList<>();
    /**
     * Page size sent to the server, and also the row count that marks a page as possibly followed
     * by another.
     */
    private static final int pageSize = 20;
    /**
     * Set while a request is running and cleared in refreshUI, so refreshes or loads fired in the
     * meantime are dropped.
     */
    private boolean isLoadData = false;
    /**
     * 1-based page number of the next request; it is incremented only after a successful array
     * parse.
     */
    private int pageNo = 1;
    private SimpleDateFormat sDateFormat;
    /**
     * Holds the previous load's timestamp for the pull header.
     */
    private String time;

    //弹框
    private AddProductPopupWindow appw;
    private User userGlobal;
    /**
     * Read from the "isEdit" intent extra; false means pick mode.
     */
    public boolean isEdit = true;//默认是可编辑

    private EditText editText2;
    private ImageView search_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_manager, true);
        isEdit = getIntent().getBooleanExtra("isEdit", true);
        setTitle(getResources().getString(R.string.activity_car_manager));
        setRightIcon(R.mipmap.add_pic_3);
        setRightIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TornevelCarManagerActivity.this, TornevelAddOrEditCarActivity.class);
                // Request code 111 pairs with the check in onActivityResult, so a saved truck
                // triggers a reload.
                startActivityForResult(intent, 111);
            }
        });

        initView();
        initData();
    }

    private void initView() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        listview = (XListView) findViewById(R.id.car_list);
        editText2 = (EditText) findViewById(R.id.editText2);
        search_btn = (ImageView) findViewById(R.id.search_btn);
    }

    private void initData() {
        userGlobal = TornevelContext.getInstance().getCurrentUser();
        sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        time = sDateFormat.format(new Date());

        listview.setPullLoadEnable(true);
        listview.setXListViewListener(this);

        adapter = new TornevelCarManagerAdapter(TornevelCarManagerActivity.this);
        // The adapter receives the same mode flag, so rows can be drawn differently in pick mode.
        adapter.setEdit(isEdit);
        search_btn.setOnClickListener(this);

        listview.setAdapter(adapter);

        // With no footer, onLoadMore is a no-op until refreshUI receives a page of exactly
        // pageSize rows.
        listview.removeFooterView();

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(isEdit == false){
                    // The list reports positions offset by one from the adapter's list, hence the
                    // minus one.
                    Car car = adapter.getList().get(position - 1);
                    Intent intent = new Intent();
                    intent.putExtra("data", car);
                    // Returns the picked truck under "data" with result code 222 and closes the
                    // screen.
                    setResult(222, intent);
                    finish();
                }
            }
        });
        RefreshDataInBackProcess();
    }

    private void RefreshDataInBackProcess() {
        // An absent current user leads to an empty token string rather than a skipped request.
        String token = TornevelContext.getInstance().getCurrentUser() != null ? TornevelContext.getInstance().getCurrentUser().getToken() : "";
        if(isLoadData == false){
            data.clear();
            isLoadData = true;

            LoadingDialog.showProgressDialog(TornevelCarManagerActivity.this);
            // The search box text filters the request, and the page number and size are sent as
            // strings.
            HttpManager.WorkHttp().getTruckList(token, editText2.getText().toString(), String.valueOf(pageNo) , String.valueOf(pageSize), new ResultCallback(TornevelCarManagerActivity.this) {
                @Override
                public void onSuccess(JSONObject obj) {
                    boolean flag = false;
                    try {
                        LoadingDialog.dismissProgressDialog();
                        if(obj != null){
                            // Any status other than "0" displays the server's errorMsg and appends
                            // no rows.
                            if(obj.getString("status").equals("0")){
                                JSONObject result = obj.getJSONObject("result");
                                String dataList = result.getString("data");
                                Gson gson = new Gson();
                                JsonParser parser = new JsonParser();
                                // "data" is fetched as a string and parsed again by Gson, so it
                                // works whether the server sends a real array or one serialized as
                                // text.
                                JsonElement el = parser.parse(dataList);
                                if(el.isJsonArray()){
                                    JsonArray array = el.getAsJsonArray();
                                    for (JsonElement element : array) {
                                        Car car = gson.fromJson(element, Car.class);
                                        data.add(car);
                                    }
                                    flag = true;
                                    pageNo++;
                                }
                            }else{
                                Toast.makeText(TornevelCarManagerActivity.this, obj.getString("errorMsg"), Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            Toast.makeText(TornevelCarManagerActivity.this, R.string.system_reponse_data_error, Toast.LENGTH_SHORT).show();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        Toast.makeText(TornevelCarManagerActivity.this, R.string.system_reponse_data_error, Toast.LENGTH_SHORT).show();
                    }finally {
                        // The finally block guarantees that refreshUI runs, so isLoadData is
                        // released even when parsing throws.
                        refreshUI(flag);
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    // On a network error, refreshUI(false) stops the header animations and frees
                    // the loading flag without touching the rows.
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
            // For example, 25 trucks arrive as pages of 20 and 5: the 20-row page adds the footer,
            // and the 5-row page removes it, so no further load is attempted.
            if(data.size() < pageSize && listview.getFooterViewsCount() > 0){
                listview.removeFooterView();
            }else if(data.size() == pageSize && listview.getFooterViewsCount() == 0){
                listview.setFooterView();
            }else if(data.size() == 0 && listview.getFooterViewsCount() > 0){
                listview.removeFooterView();
            }
            // Adds this page after the rows already displayed; only onRefresh clears the adapter's
            // list.
            adapter.addList(data);
            adapter.notifyDataSetChanged();
        }
        isLoadData = false;
        // Whether or not the request succeeded, an empty adapter hides the list and shows the
        // shared no-data view.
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
        // Displays the time of the prior load, then stores now for the next refresh.
        listview.setRefreshTime(time);
        time = sDateFormat.format(new Date());
    }

    @Override
    public void onRefresh() {
        // Resetting the page, the footer and the shown rows before the request makes a refresh or
        // a new search start from scratch.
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
        // Only asks for another page when the last page was full, as signalled by the footer.
        if(listview.getFooterViewsCount() > 0){
            RefreshDataInBackProcess();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 222 is the result code that signals a change, so only then is the list reloaded.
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
                // Searching restarts at page one with the current text.
                onRefresh();
                break;
        }
    }


    @Override
    public void onShowView() {

    }

    @Override
    public void refreshViewUI(Object... args) {
        if (null != args && args.length > 0){
            int VIEW_TYPE = (int) args[0];
        }
    }

    @Override
    public void onDismissView() {

    }
}
