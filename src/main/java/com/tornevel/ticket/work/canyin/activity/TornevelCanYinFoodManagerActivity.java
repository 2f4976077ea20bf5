/*
 * Shows a paged, searchable product list and sends taps, scans and adds on to other screens.
 * RefreshDataInBackProcess fetches pages of pageSize items through HttpManager and parses them
 * with Gson into ProductList, and refreshUI appends each page to the adapter. onLoadMore asks for
 * the next page only while the footer is shown. onRefresh is reached from pull-to-refresh, the
 * search button and a 222 result from the add/edit screen; it resets paging and makes answers to
 * older requests be ignored. Adding a product goes either straight to the add screen or through
 * the barcode scanner, and both return with request code 111.
 */
package com.tornevel.ticket.work.canyin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.tornevel.ticket.common.activity.TornevelCaptureActivity;
import com.tornevel.ticket.common.dialog.LoadingDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.common.model.PopupWindowRefreshUI;
import com.tornevel.ticket.common.utils.BarCodeUtils;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.common.view.XListView;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.work.activity.TornevelAddOrEditOrderProductActivity;
import com.tornevel.ticket.work.activity.TornevelAddOrEditProductActivity;
import com.tornevel.ticket.work.adapter.TornevelProductListAdapter;
import com.tornevel.ticket.work.bean.ProductList;
import com.tornevel.ticket.work.view.AddProductPopupWindow;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * @describe 商品管理
 */
public class TornevelCanYinFoodManagerActivity extends TornevelBaseActivity implements View.OnClickListener,
        XListView.IXListViewListener, PopupWindowRefreshUI {
    /**
     * Items requested per page. A page of exactly this many items is what shows the load-more
     * footer, so this also decides whether more pages are fetched.
     */
    private static final int pageSize = 20;
    private XListView listview;
    private TornevelProductListAdapter adapter;
    private EditText editText2;
    private ImageView search_btn;
    /**
     * Holds only the page being loaded: it is cleared before each request and its contents are
     * appended to the adapter, which keeps the full list.
     */
    private ArrayList<ProductList> data = new ArrayList<>();
    /**
     * Set while a request is in flight and cleared in refreshUI or by onRefresh, so a second load
     * before the first answers is dropped rather than queued.
     */
    private boolean isLoadData = false;
    /**
     * Bumped by onRefresh so answers to requests sent before it are ignored.
     */
    private int loadGeneration = 0;
    /**
     * Next page to request, starting at 1; it advances only when a response carries a data array,
     * and onRefresh resets it.
     */
    private int pageNo = 1;
    private SimpleDateFormat sDateFormat;
    /**
     * Timestamp shown as the last refresh time on the next onLoad call, then replaced with the
     * current time.
     */
    private String time;
    private User userGlobal;
    private AddProductPopupWindow appw;
    public boolean isEdit = true;   //默认是从商品管理页面跳转过来的
    private String from; //"LiuYang,JuCan"采订单过来的，暂时只有这俩个
    /**
     * Passed unchanged as the product id to the list request, the adapter and each add screen
     * opened here.
     */
    private String productId = "10.";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_manager, true);
        // Defaults to true when the caller passes no extra; false turns item taps into picks
        // handled by the item click listener.
        isEdit = getIntent().getBooleanExtra("isEdit", true);
        from = getIntent().getStringExtra("from");
        setTitle(getResources().getString(R.string.cai_pin_manager));
        setRightIcon(R.mipmap.add_pic_3);
        setRightIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TornevelCanYinFoodManagerActivity.this, TornevelAddOrEditProductActivity.class);
                intent.putExtra("isAdd", true);
                intent.putExtra("productId", productId);
                // Request code 111 marks the add/edit screen; its result code 222 makes
                // onActivityResult reload the list.
                startActivityForResult(intent, 111);
            }
        });
        initView();
        initData();
    }

    private void initView() {
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        listview = (XListView) findViewById(R.id.product_list);
        editText2 = (EditText) findViewById(R.id.editText2);
        search_btn = (ImageView) findViewById(R.id.search_btn);
    }

    private void initData() {
        userGlobal = TornevelContext.getInstance().getCurrentUser();
        sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        time = sDateFormat.format(new Date());
        listview.setPullLoadEnable(true);
        listview.setXListViewListener(this);
        adapter = new TornevelProductListAdapter(this);
        adapter.setEdit(isEdit);
        adapter.setProductId(productId);
        search_btn.setOnClickListener(this);
        listview.setAdapter(adapter);
        // Starts without the footer: refreshUI adds it only after a full page, and onLoadMore
        // checks for it before loading.
        listview.removeFooterView();
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps only act when the screen was opened for picking (isEdit false). The adapter
                // index is one less than the click position.
                if (!isEdit) {
                    ProductList productList = adapter.getList().get(position - 1);
                    // JuCan opens its detail screen with the product. LiuYang returns the product
                    // to the caller and closes. Any other source opens the order-product screen
                    // with the product code and the canyin order screen as target_class.
                    if ("JuCan".equals(from)) {
                        Intent intent = new Intent(TornevelCanYinFoodManagerActivity.this, TornevelAddOrEditJuCanDetailActivity.class);
                        intent.putExtra("data", productList);
                        startActivity(intent);
                    } else if ("LiuYang".equals(from)) {
                        Intent intent = new Intent();
                        intent.putExtra("data", productList);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    } else {
                        Intent intent = new Intent(TornevelCanYinFoodManagerActivity.this, TornevelAddOrEditOrderProductActivity.class);
                        intent.putExtra("procode", productList.getProcode());
                        intent.putExtra("target_class", TornevelAddOrEditCanYinOrderActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });
        RefreshDataInBackProcess();
    }

    private void RefreshDataInBackProcess() {
        String token = "";
        // The token stays an empty string when no user is signed in.
        User user = TornevelContext.getInstance().getCurrentUser();
        if (user != null) {
            token = TornevelContext.getInstance().getCurrentUser().getToken();
        }
        // A call made while a request is pending does nothing. onRefresh clears the flag first, so
        // its own request always goes out.
        if (!isLoadData) {
            data.clear();
            isLoadData = true;
            // Captures the generation so the callbacks can tell whether onRefresh ran after this
            // request was sent.
            final int generation = loadGeneration;
            LoadingDialog.showProgressDialog(this);
            // Sends the search field text as the keyword at send time, so load-more pages are
            // filtered by whatever the field holds then.
            HttpManager.WorkHttp().getProductList(token, "", productId, editText2.getText().toString(),
                    String.valueOf(pageNo), String.valueOf(pageSize), new ResultCallback(this) {
                        @Override
                        public void onSuccess(JSONObject object) {
                            // Stale answer: the dialog and flags now belong to the newer request,
                            // so nothing is touched.
                            if (generation != loadGeneration) {
                                return;
                            }
                            LoadingDialog.dismissProgressDialog();
                            // Stays false on every failure path, so refreshUI then leaves the
                            // adapter and footer alone.
                            boolean refresh = false;
                            try {
                                // Returning inside the try still runs the finally block, so
                                // refreshUI(false) clears isLoadData and stops the list
                                // animations.
                                if (object == null) {
                                    Toast.makeText(TornevelCanYinFoodManagerActivity.this, R.string.system_reponse_data_error, Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // Any status other than "0" is treated as a server error, and its
                                // errorMsg is shown.
                                if (!object.getString("status").equals("0")) {
                                    Toast.makeText(TornevelCanYinFoodManagerActivity.this, object.getString("errorMsg"), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                object = object.getJSONObject("result");
                                String productData = object.getString("data");
                                Gson gson = new Gson();
                                JsonParser parser = new JsonParser();
                                JsonElement jsonItem = parser.parse(productData);
                                // A data value that is not an array leaves refresh false and
                                // pageNo unchanged, so the same page is requested next time. An
                                // empty array still counts as a page and advances pageNo.
                                if (jsonItem.isJsonArray()) {
                                    JsonArray array = jsonItem.getAsJsonArray();
                                    for (JsonElement item : array) {
                                        ProductList productList = gson.fromJson(item, ProductList.class);
                                        data.add(productList);
                                    }
                                    refresh = true;
                                    pageNo++;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(TornevelCanYinFoodManagerActivity.this, R.string.system_reponse_data_error, Toast.LENGTH_SHORT).show();
                            } finally {
                                refreshUI(refresh);
                            }
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            // On a network error, only a request of the current generation updates
                            // the UI.
                            super.onError(ex, isOnCallback);
                            if (generation != loadGeneration) {
                                return;
                            }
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

    /**
     * Stops the list animations, applies a successfully parsed page, and always clears isLoadData
     * so the next request can go out.
     */
    private void refreshUI(boolean refresh) {
        onLoad();
        if (refresh) {
            // Footer rules are checked against the page just loaded. With pageSize 20, a page of 7
            // removes the footer so onLoadMore stops, and a page of 20 adds it so the next pull
            // fetches page pageNo.
            if (data.size() < pageSize && listview.getFooterViewsCount() > 0) {
                listview.removeFooterView();
            } else if (data.size() == pageSize && listview.getFooterViewsCount() == 0) {
                listview.setFooterView();
            } else if (data.size() == 0 && listview.getFooterViewsCount() > 0) {
                listview.removeFooterView();
            }
            // Appends rather than replaces; onRefresh is what empties the adapter before page 1.
            adapter.addList(data);
            adapter.notifyDataSetChanged();
        }
        isLoadData = false;
        // Visibility depends on the adapter's whole list, so a failed load-more keeps earlier
        // pages on screen.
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
        // The label gets the previous value of time and then time is set to now, so the header
        // shows when the load before this one finished, or when the screen opened.
        listview.setRefreshTime(time);
        time = sDateFormat.format(new Date());
    }

    @Override
    public void onRefresh() {
        // Invalidates any pending request, then clears isLoadData so the call below is not dropped
        // behind it.
        loadGeneration++;
        isLoadData = false;
        pageNo = 1;
        // The footer is removed so onLoadMore cannot fire while page 1 is loading.
        if (listview.getFooterViewsCount() > 0) {
            listview.removeFooterView();
        }
        // Emptied here because refreshUI only appends.
        adapter.getList().clear();
        adapter.notifyDataSetChanged();
        RefreshDataInBackProcess();
    }

    @Override
    public void onLoadMore() {
        // The footer is present only after a full page, so more is requested only when another
        // page may exist.
        if (listview.getFooterViewsCount() > 0) {
            RefreshDataInBackProcess();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 99 is the scanner. A valid barcode opens the add screen prefilled with that code,
            // using request code 111 so a save refreshes the list.
            case 99:
                if (resultCode == Activity.RESULT_OK) {
                    // The scanner returns its text in the RESULT extra; an empty value is reported
                    // as an unsupported code format.
                    String qrdata = data.getStringExtra("RESULT");
                    if (!TextUtils.isEmpty(qrdata)) {
                        if (BarCodeUtils.isBarCode(qrdata)) {
                            Intent intent = new Intent(this, TornevelAddOrEditProductActivity.class);
                            intent.putExtra("isAdd", true);
                            intent.putExtra("procode", qrdata);
                            intent.putExtra("productId", productId);
                            this.startActivityForResult(intent, 111);
                        } else {
                            WinToast.toast(this, "当前条形码格式不正确!");
                        }
                    } else {
                        WinToast.toast(this, "不支持当前一维码或二维码格式!");
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    WinToast.toast(this, "扫描取消");
                } else {
                    WinToast.toast(this, "扫描异常");
                }
                break;
            case 111:
                // 222 is the add/edit screen's signal to reload; any other result leaves the list
                // as it is.
                if (resultCode == 222) {
                    onRefresh();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            // Search reuses onRefresh so the keyword applies from page 1 with an empty adapter.
            case R.id.search_btn:
                onRefresh();
                break;
        }
    }

    /**
     * params[0] must be an Integer action: 1 opens the add screen, and 2 opens the scanner under
     * request code 99. Other values and empty params do nothing.
     */
    @Override
    public void refreshViewUI(Object... params) {
        if (params != null && params.length > 0) {
            int type = (Integer) params[0];
            if (1 == type) {
                Intent intent = new Intent(this, TornevelAddOrEditProductActivity.class);
                intent.putExtra("isAdd", true);
                intent.putExtra("productId", productId);
                this.startActivityForResult(intent, 111);
            } else if (2 == type) {
                Intent intentScanAll = new Intent(this, TornevelCaptureActivity.class);
                this.startActivityForResult(intentScanAll, 99);
            }
        }
    }

    @Override
    public void onShowView() {

    }

    @Override
    public void onDismissView() {

    }
}
