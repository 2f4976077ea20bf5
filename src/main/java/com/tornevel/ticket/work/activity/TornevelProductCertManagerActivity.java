/*
 * Lists product certificates from the server one page at a time, with a search box,
 * pull-to-refresh and load-more. Tapping a row opens the add/edit page for that certificate, and
 * the top-right icon opens the same page empty. initData sends the first request.
 * RefreshDataInBackProcess sends the token, search text, page number and page size, then parses
 * the reply into the data field. refreshUI appends that page to the adapter and uses the page size
 * to decide whether the load-more footer stays visible.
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
import com.tornevel.ticket.common.view.XListView;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.work.adapter.TornevelProductCertAdapter;
import com.tornevel.ticket.work.bean.ProductCert;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;

public class TornevelProductCertManagerActivity extends TornevelBaseActivity implements View.OnClickListener,XListView.IXListViewListener{
    private XListView listview;
    /***
     * EditText editText2
     * 搜索内容
     */
    private EditText editText2;
    private ImageView search_btn;
    /**
     * Cleared before each request, so after a reply it holds only that one page, which refreshUI
     * passes to adapter.addList.
     */
    private ArrayList<ProductCert> data = new ArrayList<ProductCert>();
    /**
     * Guards against overlapping requests: it becomes true when a request is sent and false only
     * in refreshUI, which runs on success, on a caught exception and on error.
     */
    private boolean isLoadData = false;//是否正在加载
    /***
     * XListView用到，下拉刷新，上拉加载的加载时间
     * sDateFormat只会创建一次
     */
    private SimpleDateFormat sDateFormat ;
    /**
     * Header time for XListView; onLoad shows the stored value and then replaces it, so the header
     * shows the time of the previous load.
     */
    private String time;
    private TornevelProductCertAdapter adapter;
    /**
     * Becomes 1 again in onRefresh and goes up only after a reply whose data parses as a JSON
     * array.
     */
    private int pageNo = 1;//请求的页数
    private static final int pageSize = 20;//默认显示的个数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_cert_manager,true);
        // the layout is shared with the own version: this screen shows its own part
        findViewById(R.id.own_part).setVisibility(View.GONE);
        findViewById(R.id.tornevel_part).setVisibility(View.VISIBLE);
        //标题
        setTitle(getResources().getString(R.string.activity_product_cert_manager_1));
        //右上角的控件
        setRightIcon(R.mipmap.add_pic_3);
        setRightIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击右上角跳转到新增页面
                Intent intent = new Intent(TornevelProductCertManagerActivity.this, TornevelAddOrEditProductCertActivity.class);
                // Only this launch uses request code 111, so only the add page can trigger a
                // reload through onActivityResult.
                TornevelProductCertManagerActivity.this.startActivityForResult(intent,111);
            }
        });
        initView();
        initData();
    }
    /**
     * 初始化控件
     */
    private void initView(){
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);//默认隐藏软键盘
        // 列表界面
        listview = (XListView)findViewById(R.id.product_cert_list);
        //输入框
        editText2 = (EditText) findView(R.id.editText2);
        search_btn = (ImageView)findViewById(R.id.search_btn);
    }
    /**
     * 初始化数据
     */
    private void initData(){
        sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The first header time is when the screen was set up.
        time = sDateFormat.format(new Date());
        //启用下拉刷新和上拉加载更多
        listview.setPullLoadEnable(true);
        listview.setXListViewListener(this);
        adapter = new TornevelProductCertAdapter(this);
        search_btn.setOnClickListener(this);// 查询按钮
        listview.setAdapter(adapter);
        // The footer starts hidden, so load-more has no effect until a page of exactly pageSize
        // rows arrives.
        listview.removeFooterView();
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is one higher than the adapter index, so the row at position
                // 1 is adapter element 0.
                ProductCert sd = adapter.getList().get(position-1);
                Intent intent = new Intent(TornevelProductCertManagerActivity.this,TornevelAddOrEditProductCertActivity.class);
                intent.putExtra("data",sd);
                // Passes the tapped certificate under the key data with isEdit set to false; the
                // page opens with startActivity, so coming back from it does not reload this list.
                intent.putExtra("isEdit",false);
                startActivity(intent);
            }
        });
        RefreshDataInBackProcess();
    }

    /**
     *获取产品证书列表数据
     */
    private void RefreshDataInBackProcess(){
        //获取token
        String token = "";
        // If nobody is logged in, the request is still sent, with an empty token.
        if(TornevelContext.getInstance().getCurrentUser()!=null) {
            token = TornevelContext.getInstance().getCurrentUser().getToken();
        }
        if (isLoadData == false) {
            // 获取数据
            data.clear();
            isLoadData = true;
            LoadingDialog.showProgressDialog(this);
            // Sends the current search text, the page number and the page size, with the numbers
            // turned into strings.
            HttpManager.WorkHttp().getProductCersList(token, editText2.getText().toString(), String.valueOf(pageNo), String.valueOf(pageSize), new ResultCallback(this) {
                @Override
                public void onSuccess(JSONObject result) {
                    boolean hasData = false;
                    try{
                        LoadingDialog.dismissProgressDialog();
                        if (result == null) {
                            Toast.makeText(TornevelProductCertManagerActivity.this,
                                    R.string.system_reponse_data_error,
                                    Toast.LENGTH_SHORT).show();
                            // This return still runs finally, so refreshUI(false) resets
                            // isLoadData.
                            return;
                        } else {
                            String status = result.getString("status");
                            // Any status other than "0" shows the server's errorMsg, and nothing
                            // is added.
                            if (status.equals("0")) {
                                //取得当前返回结果中的data数据
                                String res = result.getJSONObject("result").getString("data");
                                //结果的数据转成对象
                                Gson gson = new Gson();
                                JsonParser parser = new JsonParser();
                                JsonElement jsonEl = parser.parse(res);
                                // If data is not a JSON array, hasData stays false and pageNo is
                                // unchanged, so the same page is asked for again.
                                if (jsonEl.isJsonArray()) {
                                    JsonArray array = jsonEl.getAsJsonArray();
                                    Iterator it = array.iterator();
                                    while (it.hasNext()) {
                                        JsonElement e = (JsonElement) it.next();
                                        ProductCert bag = gson.fromJson(e, ProductCert.class);
                                        data.add(bag);
                                    }
                                    hasData = true;
                                    // Moves to the next page only after a page has parsed, so
                                    // load-more continues from where the list ends.
                                    pageNo++;
                                }
                            } else {
                                Toast.makeText(TornevelProductCertManagerActivity.this,
                                        result.getString("errorMsg"),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    }catch(Exception ex){
                        // A missing status, result or data key or a Gson parse error ends up here;
                        // the finally block still calls refreshUI.
                        ex.printStackTrace();
                        Toast.makeText(TornevelProductCertManagerActivity.this,
                                R.string.system_reponse_data_error,
                                Toast.LENGTH_SHORT).show();
                    }finally{
                        refreshUI(hasData);
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    // On a network error the indicators stop and isLoadData is cleared, but the
                    // adapter is left as it was.
                    refreshUI(false);
                }

                @Override
                public void onCancelled(CancelledException cex) { }
                @Override
                public void onFinished() { }
            });
        }
    }
    /**
     * 刷新页面中的View
     * @param hasData 是否取得了新数据
     */
    private void refreshUI(boolean hasData){
        onLoad();
        if (hasData) {
            // Example: a page of 20 rows adds the footer because another page may exist, while a
            // page of 12 removes it and ends load-more.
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
        // Checks every row in the adapter, so the no-data view appears only when nothing at all
        // has loaded.
        if (adapter.getList().size() > 0) {
            listview.setVisibility(View.VISIBLE);
            this.hideNoDataDefaultView(getWindow().getDecorView());
        } else {
            listview.setVisibility(View.GONE);
            this.showNoDataDefaultView(getWindow().getDecorView());
        }
    }
    private void onLoad() {
        listview.stopRefresh();
        listview.stopLoadMore();
        listview.setRefreshTime(time);
        // Stores the current time now, so it shows on the next refresh.
        time = sDateFormat.format(new Date());
    }
    @Override
    public void onRefresh() {

        // Starts over at page 1, hides the footer and empties the adapter before asking again.
        pageNo = 1;
        if (listview.getFooterViewsCount() > 0) {
            listview.removeFooterView();
        }
        adapter.getList().clear();
        adapter.notifyDataSetChanged();
        this.RefreshDataInBackProcess();
    }

    @Override
    public void onLoadMore() {
        // The footer shows only after a full page, so a short last page stops further requests.
        if (listview.getFooterViewsCount() > 0) {
            this.RefreshDataInBackProcess();
        }
    }
    //新增页面返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 222 from the add page reloads the list from page 1.
        if(requestCode==111&&resultCode==222){
            //刷新列表
           this.onRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                this.finish();
                break;
            case R.id.search_btn:
                // A search reloads from page 1 with the text now in the box.
                this.onRefresh();
            default:
                break;
        }
    }
}
