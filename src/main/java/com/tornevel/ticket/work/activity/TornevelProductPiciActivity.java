/*
 * Lists the batches of one product, identified by the procode extra, and returns the batch the
 * user taps to the caller with result code 333. A single request fetches the whole list into data,
 * guarded by isLoadData. refreshUI then passes that list to the adapter and switches between the
 * list and the empty view. There is no paging: onRefresh, the search button, a 222 result for
 * request 111 and any popup callback all reload the same list.
 */
package com.tornevel.ticket.work.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.work.adapter.TornevelProductPiciAdapter;
import com.tornevel.ticket.work.dialog.AddCustomerTypePopupWindow;
import com.tornevel.ticket.work.model.ProductPici;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * 商品批次列表
 */
public class TornevelProductPiciActivity extends TornevelBaseActivity implements View.OnClickListener, PopupWindowRefreshUI {

    private ListView listview;
    private TornevelProductPiciAdapter adapter;
    /**
     * Filled by each request with the product's batches; row taps read from it directly.
     */
    private ArrayList<ProductPici> data = new ArrayList<ProductPici>();
    /**
     * True while a request runs; further loads are refused until refreshUI clears it.
     */
    private boolean isLoadData = false;

    private EditText editText2;
    private ImageView search_btn;

    private AddCustomerTypePopupWindow actpw;
    /**
     * Product code sent with the batch request; it comes from the intent and does not change while
     * the screen is open.
     */
    String procode = "";
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_tags, true);
        // the layout is shared with the own version: this screen shows its own part
        findViewById(R.id.own_part).setVisibility(View.GONE);
        findViewById(R.id.tornevel_part).setVisibility(View.VISIBLE);

        procode = getIntent().getStringExtra("procode");

        setTitle("商品批次");
        initView();
        initData();
    }

    private void initView() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);//禁止软键盘显示
        listview = (ListView) findViewById(R.id.data_list);
        editText2 = (EditText) findView(R.id.editText2);
        search_btn = (ImageView) findViewById(R.id.search_btn);
    }

    private void initData() {
        adapter = new TornevelProductPiciAdapter(this);

        search_btn.setOnClickListener(this);

        // 给列表添加适配器
        listview.setAdapter(adapter);
        /**
         * 给列表添加监听
         */
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent returnIntent = new Intent();
                // The position is used directly as an index into data, since this plain ListView
                // has no header row.
                returnIntent.putExtra("data", (Serializable) data.get(i));
                // The caller gets the batch under the data extra with result code 333, and this
                // screen closes.
                setResult(333, returnIntent);
                finish();
            }
        });
        RefreshDataInBackProcess();
    }

    /**
     * Fetches all batches for procode in one request, with an empty token when no user is logged
     * in; a call made while loading is ignored.
     */
    private void RefreshDataInBackProcess() {
        String token = TornevelContext.getInstance().getCurrentUser() != null ? TornevelContext.getInstance().getCurrentUser().getToken() : "";
        if (!isLoadData) {
            data.clear();
            isLoadData = true;
            LoadingDialog.showProgressDialog(this);
            HttpManager.WorkHttp().getProPiciByProcode(token,procode, new ResultCallback(this) {
                @Override
                public void onSuccess(JSONObject result) {

                    LoadingDialog.dismissProgressDialog();

                    boolean loadSuccess = false;
                    try {
                        if (null != result) {
                            if (result.getString("status").equals("0")) {
                                // Unlike the paged product list, the batches are the result value
                                // itself and must be a JSON array; any other shape leaves
                                // loadSuccess false.
                                String dataJSON = result.getString("result");
                                Gson gson = new Gson();

                                JsonParser parser = new JsonParser();
                                JsonElement element = parser.parse(dataJSON);
                                if (element.isJsonArray() == true) {
                                    JsonArray jsonArray = element.getAsJsonArray();
                                    Iterator it = jsonArray.iterator();
                                    while (it.hasNext()) {
                                        JsonElement elementJsonObject = (JsonElement) it.next();
                                        ProductPici model = gson.fromJson(elementJsonObject, ProductPici.class);
                                        data.add(model);
                                    }
                                    loadSuccess = true;
                                }
                            } else {
                                // A non-zero status shows the server's errorMsg and adds nothing.
                                Toast.makeText(TornevelProductPiciActivity.this, result.getString("errorMsg"), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(TornevelProductPiciActivity.this, R.string.system_reponse_data_error, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(TornevelProductPiciActivity.this, R.string.system_reponse_data_error, Toast.LENGTH_SHORT).show();
                    } finally {
                        // Runs in finally, so the busy flag is cleared even when parsing throws.
                        refreshUI(loadSuccess);
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    // On a network or server error nothing is added, but the busy flag is cleared
                    // and the empty view is updated.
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
     * On success passes data to the adapter; in every case it clears the busy flag and shows the
     * list or the empty view according to the adapter's item count.
     */
    private void refreshUI(boolean loadSuccess) {
        if (loadSuccess) {
            this.adapter.addList(this.data);
            this.adapter.notifyDataSetChanged();
        }

        isLoadData = false;
        if(adapter.getList().size()>0){
            listview.setVisibility(View.VISIBLE);
            hideNoDataDefaultView(getWindow().getDecorView());
        }else{
            listview.setVisibility(View.GONE);
            showNoDataDefaultView(getWindow().getDecorView());
        }
    }

    @Override
    public void onRefresh() {
        // Clears the adapter only when no request is running, so a reload during loading neither
        // empties the list nor starts a second request.
        if (!isLoadData) {
            adapter.getList().clear();

            adapter.notifyDataSetChanged();
            RefreshDataInBackProcess();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A 222 result for request 111 reloads the batches.
        if (requestCode == 111 && resultCode == 222) {
            onRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_btn:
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
    public void onShowView() {

    }

    @Override
    public void onDismissView() {

    }

    @Override
    public void refreshViewUI(Object... params) {
        // Any popup callback, whatever its parameters, simply reloads the list.
        onRefresh();
    }
}
