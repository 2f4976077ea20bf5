/*
 * Shows a paged, searchable product list that either lets the user manage products or lets another
 * screen pick one. Intent extras set the request filters (hashcode, isSc, protype), whether row
 * taps are ignored (isEdit) and, through from, where a tapped product goes.
 * RefreshDataInBackProcess fetches one page of 20 into data, guarded by isLoadData. refreshUI then
 * hands that page to the adapter, shows or removes the load-more footer and switches between the
 * list and the empty view. Pull-to-refresh, the search button and a 222 result from the add screen
 * all restart at page 1 through onRefresh, while load-more asks for the next page only when the
 * footer is present.
 */
package com.tornevel.ticket.work.activity;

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
import com.tornevel.ticket.work.adapter.TornevelProductListAdapter;
import com.tornevel.ticket.work.canyin.activity.TornevelAddOrEditCanYinOrderActivity;
import com.tornevel.ticket.work.bean.ProductList;
import com.tornevel.ticket.work.view.AddProductPopupWindow;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * Serves as the XListView's refresh and load-more listener, and as the callback the add popup
 * calls back into through refreshViewUI.
 */
public class TornevelProductManagerActivity extends TornevelBaseActivity implements View.OnClickListener, XListView.IXListViewListener, PopupWindowRefreshUI {

    private XListView listview;
    private TornevelProductListAdapter adapter;
    /**
     * Holds only the page most recently received, because it is cleared before every request; it
     * is not the full list on screen.
     */
    private ArrayList<ProductList> data = new ArrayList<ProductList>();
    /**
     * True while a request is in flight; RefreshDataInBackProcess does nothing while it is set,
     * and refreshUI clears it after both success and failure.
     */
    private boolean isLoadData = false;
    /**
     * Number of the next page to request; it starts at 1, goes up by one only after a page parses
     * successfully, and onRefresh resets it to 1.
     */
    private int pageNo = 1;

    private EditText editText2;
    private ImageView search_btn;

    /**
     * When true (the default when the extra is missing), row taps are ignored, and the adapter is
     * told the same through setEdit.
     */
    public boolean isEdit = true;

    private String from;
    /**
     * Not used on this screen except to be forwarded to the product screens opened from a row tap.
     */
    private String customer_price;

    /**
     * Used by onLoad, which shows the stored time on the refresh label and then replaces it with
     * the current time.
     */
    private SimpleDateFormat sDateFormat;
    private String time; // 刷新时间显示

    /**
     * Sent with every request, and used by refreshUI as the threshold that decides whether another
     * page may exist.
     */
    private final static int pageSize = 20;

    private User userGlobal;
    /**
     * isSc, hashcode and protype are passed unchanged as filters on every product-list request;
     * isSc falls back to "0" and protype to empty when the extras are missing.
     */
    private String isSc = "0";
    private String hashcode = "";
    private String protype = "";
    /**
     * Created on the first tap of the add icon and reused afterwards; it reports the chosen option
     * back through refreshViewUI.
     */
    private AddProductPopupWindow appw;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_manager, true);
        // the layout is shared with the own version: this screen shows its own part
        findViewById(R.id.own_part).setVisibility(View.GONE);
        findViewById(R.id.tornevel_part).setVisibility(View.VISIBLE);
        userGlobal= TornevelContext.getInstance().getCurrentUser();
        Intent intent = getIntent();
        hashcode = intent.getStringExtra("hashcode");
        isSc = intent.getStringExtra("isSc");
        if(TextUtils.isEmpty(isSc)){
            isSc = "0";
        }
        protype = intent.getStringExtra("protype");
        if(TextUtils.isEmpty(protype)){
            protype = "";
        }
        isEdit = getIntent().getBooleanExtra("isEdit",true);

        from = getIntent().getStringExtra("from");
        customer_price = getIntent().getStringExtra("customer_price");
        setRightIcon(R.mipmap.add_pic_3);
        setRightIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(null == appw){
                    appw = new AddProductPopupWindow(TornevelProductManagerActivity.this,TornevelProductManagerActivity.this);
                }
                appw.showPopupWindow(getMenu());
            }
        });

        // initView must run first because initData wires up the views it finds; both must run
        // before the title block, which uses the adapter that initData creates. initData also
        // starts the first page load.
        initView();
        initData();
        // The title depends on the user's comp mode. For codes 1001 and 1002 it also depends on
        // isSc, and with isSc "1" the adapter is told through setShowUpdateKucunBtn to hide that
        // button; any other mode gets the goods-library title.
        if("1001".equals(userGlobal.getCompMode())||"1002".equals(userGlobal.getCompMode())) {
            if ("1".equals(isSc)) {
                setTitle(getResources().getString(R.string.finish_manager));
                adapter.setShowUpdateKucunBtn(false);
            } else {
                setTitle(getResources().getString(R.string.materials_manager));
            }
        }else{
            setTitle(getResources().getString(R.string.goods_library));
        }
    }

    private void initView() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);//禁止软键盘显示
        listview = (XListView) findViewById(R.id.product_list);
        editText2 = (EditText) findViewById(R.id.editText2);
        search_btn = (ImageView) findViewById(R.id.search_btn);
    }

    private void initData() {
        sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        time = sDateFormat.format(new java.util.Date());

        listview.setPullLoadEnable(true);
        listview.setXListViewListener(this);
        adapter = new TornevelProductListAdapter(this);
        adapter.setEdit(isEdit);
        search_btn.setOnClickListener(this);

        // 给列表添加适配器
        listview.setAdapter(adapter);
        // Load-more is enabled, but the footer stays off until a full page arrives, and onLoadMore
        // fetches only while the footer is present.
        listview.removeFooterView();
        /**
         * 给列表添加监听
         */
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // In edit mode the list is for viewing and managing only, so taps do nothing.
                if (isEdit) {
                    return;
                }

                // The list's positions run one ahead of the adapter's, so position 1 is the first
                // product.
                ProductList model = adapter.getList().get(i - 1);
                // ChuKu and AddCertificate return the tapped product to the caller with result
                // code 222 and close this screen.
                if ("ChuKu".equals(from)) {
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("data", model);
                    setResult(222, returnIntent);
                    finish();
                } else if("AddCertificate".equals(from)) {
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("data", model);
                    setResult(222, returnIntent);
                    finish();
                }else if ("CanYinOrder".equals(from)) {
                    Intent gototargetIntent = new Intent(TornevelProductManagerActivity.this, TornevelAddOrEditOrderProductActivity.class);
                    gototargetIntent.putExtra("procode",model.getProcode());
                    gototargetIntent.putExtra("customer_price", customer_price);
                    gototargetIntent.putExtra("target_class", TornevelAddOrEditCanYinOrderActivity.class);
                    startActivity(gototargetIntent);
                } else if ("CaiGouOrder".equals(from)) {
                    Intent gototargetIntent = new Intent(TornevelProductManagerActivity.this, TornevelAddOrEditCaiGouOrderProductActivity.class);
                    // The purchase-order product screen receives the whole product as a Gson JSON
                    // string rather than just its procode.
                    String modelJson = new Gson().toJson(model);
                    gototargetIntent.putExtra("data", modelJson);
                    gototargetIntent.putExtra("customer_price", customer_price);
                    gototargetIntent.putExtra("target_class", TornevelAddOrEditCaiGouOrderActivity.class);
                    startActivity(gototargetIntent);
                } else if ("PersonInOrder".equals(from)) {
                    Intent gototargetIntent = new Intent(TornevelProductManagerActivity.this, TornevelAddOrEditOrderProductActivity.class);
                    gototargetIntent.putExtra("procode",model.getProcode());
                    gototargetIntent.putExtra("customer_price", customer_price);
                    gototargetIntent.putExtra("target_class", TornevelAddOrEditPersonInOrderActivity.class);
                    startActivity(gototargetIntent);
                } else if ("SendCaiGou".equals(from)) {
                    Intent gototargetIntent = new Intent(TornevelProductManagerActivity.this, TornevelAddOrEditOrderProductActivity.class);
                    gototargetIntent.putExtra("procode",model.getProcode());
                    gototargetIntent.putExtra("customer_price", customer_price);
                    gototargetIntent.putExtra("target_class", TornevelSendCaiGouOrderActivity.class);
                    startActivity(gototargetIntent);
                } else {
                    Intent gototargetIntent = new Intent(TornevelProductManagerActivity.this, TornevelAddOrEditOrderProductActivity.class);
                    gototargetIntent.putExtra("procode",model.getProcode());
                    gototargetIntent.putExtra("customer_price", customer_price);
                    gototargetIntent.putExtra("target_class", TornevelAddOrEditOrderActivity.class);
                    startActivity(gototargetIntent);
                }
            }
        });

        RefreshDataInBackProcess();
    }

    /**
     * Requests page pageNo, filtered by the search box text and the intent filters, with an empty
     * token when no user is logged in. A call made while a request is running is dropped.
     */
    private void RefreshDataInBackProcess() {
        String token = TornevelContext.getInstance().getCurrentUser() != null ? TornevelContext.getInstance().getCurrentUser().getToken() : "";
        if (!isLoadData) {
            // Emptied per request so that, after parsing, it holds just this page.
            data.clear();
            isLoadData = true;
            LoadingDialog.showProgressDialog(this);
            HttpManager.WorkHttp().getProductList(token, hashcode,isSc,protype, editText2.getText().toString(), String.valueOf(pageNo), String.valueOf(pageSize), new ResultCallback(this) {
                @Override
                public void onSuccess(JSONObject result) {
                    LoadingDialog.dismissProgressDialog();

                    boolean loadSuccess = false;
                    try {
                        if (null != result) {
                            // A status of "0" means the products sit under result.data as a JSON
                            // array; any other status shows the server's errorMsg.
                            if (result.getString("status").equals("0")) {
                                String dataJSON = result.getJSONObject("result").getString("data");
                                Gson gson = new Gson();
                                JsonParser parser = new JsonParser();
                                JsonElement element = parser.parse(dataJSON);
                                // If data is not an array, nothing is added and loadSuccess stays
                                // false, so the page number does not advance.
                                if (element.isJsonArray() == true) {
                                    JsonArray jsonArray = element.getAsJsonArray();
                                    Iterator it = jsonArray.iterator();
                                    while (it.hasNext()) {

                                        JsonElement elementJsonObject = (JsonElement) it.next();
                                        ProductList model = gson.fromJson(elementJsonObject, ProductList.class);
                                        data.add(model);
                                    }
                                    // Because the page number advances only here, a failed or
                                    // malformed page is requested again on the next load-more.
                                    pageNo++;
                                    loadSuccess = true;
                                }
                            } else {
                                Toast.makeText(TornevelProductManagerActivity.this, result.getString("errorMsg"), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(TornevelProductManagerActivity.this, R.string.system_reponse_data_error, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(TornevelProductManagerActivity.this, R.string.system_reponse_data_error, Toast.LENGTH_SHORT).show();
                    } finally {
                        // Runs in finally, so even a parse exception stops the refresh animations
                        // and clears the busy flag.
                        refreshUI(loadSuccess);
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    // On a network or server error no rows are added, but the spinners stop and
                    // the busy flag is cleared.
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
     * Stops the pull and load animations, then on success sets the footer from the size of the
     * page just loaded and passes that page to the adapter.
     */
    private void refreshUI(boolean loadSuccess) {
        onLoad();

        if (loadSuccess) {

            // With pageSize 20, a page of 20 rows shows the footer so load-more can request the
            // next page; a page of 7 removes it, marking the end of the list.
            if (data.size() < pageSize && listview.getFooterViewsCount() > 0) {
                listview.removeFooterView();
            } else if (data.size() == pageSize && listview.getFooterViewsCount() == 0) {
                listview.setFooterView();
            } else if (data.size() == 0 && listview.getFooterViewsCount() > 0) {
                listview.removeFooterView();
            }

            this.adapter.addList(this.data);
            this.adapter.notifyDataSetChanged();
        }

        isLoadData = false;

        // The empty view follows the adapter's whole list, not the last page, so a failed
        // load-more keeps the earlier rows visible.
        if(adapter.getList().size()>0){
            listview.setVisibility(View.VISIBLE);
            hideNoDataDefaultView(getWindow().getDecorView());
        }else{
            listview.setVisibility(View.GONE);
            showNoDataDefaultView(getWindow().getDecorView());
        }
    }


    /**
     * 停止刷新操作
     */

    private void onLoad() {
        // The label shows the time of the previous load, and time then becomes now for the next
        // one.
        listview.stopRefresh();
        listview.stopLoadMore();
        listview.setRefreshTime(time);
        time = sDateFormat.format(new java.util.Date());
    }

    @Override
    public void onRefresh() {
        // Starts over from scratch: page 1, no footer and an empty adapter, then a fresh request.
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
        // The footer exists only after a full page, so requests stop once a short page has been
        // seen.
        if (listview.getFooterViewsCount() > 0) {
            RefreshDataInBackProcess();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The Intent parameter named data hides the data field inside this method.
        super.onActivityResult(requestCode, resultCode, data);

        // 99 is the scanner started from refreshViewUI, and 111 is the add-product screen, which
        // reports a saved product with result code 222.
        if(requestCode == 99){
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getStringExtra("RESULT");
                if (!TextUtils.isEmpty(result)) {

                    // Only a string that BarCodeUtils accepts opens the add form, pre-filled with
                    // it as procode; any other scan just shows a message.
                    if (BarCodeUtils.isBarCode(result)) {
                        Intent intent = new Intent(this, TornevelAddOrEditProductActivity.class);
                        intent.putExtra("isAdd", true);
                        intent.putExtra("procode", result);
                        intent.putExtra("isSc",isSc);
                        startActivityForResult(intent, 111);
                    } else {
                        WinToast.toast(TornevelProductManagerActivity.this, "当前条形码格式不正确!");
                    }


                } else {
                    WinToast.toast(TornevelProductManagerActivity.this, "不支持当前一维码或二维码格式!");
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                WinToast.toast(TornevelProductManagerActivity.this, "扫描取消");

            } else {
                WinToast.toast(TornevelProductManagerActivity.this, "扫描异常");
            }
        }else if (requestCode == 111 && resultCode == 222) {
            onRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_btn:
                // A search restarts from page 1, using the current text of editText2 as the
                // keyword.
                onRefresh();
                break;
            case R.id.btn_back:
                finish();
                break;
            default:
                break;
        }

    }

    @Override
    public void refreshViewUI(Object... params) {
        if (params != null && params.length > 0) {
            // params[0] must be an Integer: 1 opens the blank add form and 2 opens the barcode
            // scanner, while other values do nothing.
            int addType = (int) params[0];
            if (1 == addType) {
                Intent intent = new Intent(this, TornevelAddOrEditProductActivity.class);
                intent.putExtra("isAdd", true);
                intent.putExtra("isSc",isSc);
                startActivityForResult(intent, 111);
            }else if(2 == addType){
                Intent i = new Intent(this, TornevelCaptureActivity.class);
                startActivityForResult(i, 99);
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
