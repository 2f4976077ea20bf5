/*
 * Shows a searchable list of outbound orders fetched from the server twenty at a time.
 * RefreshDataInBackProcess requests page pageNo with the search box text. Its callback parses that
 * page into the data buffer, and refreshUI appends the buffer to the adapter and decides whether
 * the load-more footer is shown. Pull-to-refresh, the search button and a return with result 222
 * from the add screen all go through onRefresh, which resets to page 1 and empties the list before
 * reloading. A request counter drops replies from requests that a newer one has replaced.
 */
package com.tornevel.ticket.work.canyin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.tornevel.ticket.work.canyin.adapter.TornevelChuKuAdapter;
import com.tornevel.ticket.canyin.bean.ChuKu;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONObject;
import org.xutils.common.Callback;

public class TornevelChuKuManagerActivity extends TornevelBaseActivity implements OnClickListener, XListView.IXListViewListener {

    private TornevelChuKuAdapter adapter; //出库单Adapter
    /**
     * Holds only the page most recently received: it is cleared before each request and appended
     * to the adapter in refreshUI, so the adapter, not this list, keeps every loaded row.
     */
    private ArrayList<ChuKu> data = new ArrayList<>();
    private boolean isLoadData = false;
    /**
     * Raised once per request; each callback keeps its own value and ignores its reply once a
     * newer request has raised this counter.
     */
    private int requestSeq = 0;
    /**
     * Next page to ask for, starting at 1; it only advances after a reply's data parses as a JSON
     * array.
     */
    private int pageNo = 1;
    private XListView listview;
    private SimpleDateFormat sDateFormat;
    /**
     * Time text that the next onLoad shows as the last refresh time; onLoad then replaces it with
     * the current time.
     */
    private String time;
    private static final int pageSize = 20;
    private EditText editText2;//输入框
    private ImageView search_btn;//搜索按钮
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chu_ku_manager, true);
        setTitle(getResources().getString(R.string.chu_ku_manager));
        setRightIcon(R.mipmap.add_pic_3);
        setRightIconClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(TornevelChuKuManagerActivity.this, TornevelAddOrEditChuKuActivity.class);
                // Request code 111 is matched in onActivityResult, where result code 222 reloads
                // the list from page 1.
                startActivityForResult(i, 111);
            }
        });
        initView();
        initData();
    }

    private void initView() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        listview = (XListView) findViewById(R.id.chu_ku_list);
        editText2 = (EditText) findView(R.id.editText2);
        search_btn = (ImageView) findViewById(R.id.search_btn);
    }
    private void initData() {
        sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        time = sDateFormat.format(new Date());
        listview.setPullLoadEnable(true);
        listview.setXListViewListener(this);
        adapter = new TornevelChuKuAdapter(this);
        search_btn.setOnClickListener(this);
        listview.setAdapter(adapter);
        // The footer starts hidden; refreshUI adds it only after a full page arrives.
        listview.removeFooterView();
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() { //列表点击事件
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list reports positions one above the adapter list index, so position 1 maps
                // to the first order.
                ChuKu chuku = adapter.getList().get(position - 1);
                Intent i = new Intent(TornevelChuKuManagerActivity.this, TornevelAddOrEditChuKuActivity.class);//转跳到编辑界面
                i.putExtra("id", chuku.getId());
                // Opens the chosen order by its id with isEdit set to false.
                i.putExtra("isEdit",false);
                startActivity(i);
            }
        });
        RefreshDataInBackProcess();
    }

    private void RefreshDataInBackProcess() {
        String token = null;
        // With no signed-in user the request is still sent, with an empty token.
        if (TornevelContext.getInstance().getCurrentUser() != null)
            token = TornevelContext.getInstance().getCurrentUser().getToken();
        else
            token = "";
        // Only one request runs at a time. Calls made while isLoadData is set are dropped, and
        // refreshUI clears the flag; onRefresh clears it too, and its request supersedes the one
        // in flight.
        if (!isLoadData) {
            data.clear();
            isLoadData = true;
            // Kept final so the anonymous callback can compare it with requestSeq when the reply
            // arrives.
            final int seq = ++requestSeq;
            LoadingDialog.showProgressDialog(this);
            HttpManager.WorkHttp().getProductChukuList(token, editText2.getText().toString(), pageNo+"", pageSize+"",//获取出库单列表接口
                    new ResultCallback(this) {
                        @Override
                        public void onSuccess(JSONObject arg0) {
                            // A stale reply returns before touching the dialog, pageNo or
                            // isLoadData, because these now belong to the newer request.
                            if (seq != requestSeq) {
                                return;
                            }
                            LoadingDialog.dismissProgressDialog();
                            boolean b = false;
                            try {
                                if (arg0 == null) {
                                    Toast.makeText(TornevelChuKuManagerActivity.this, R.string.system_reponse_data_error, Toast.LENGTH_SHORT).show();
                                } else if (arg0.getString("status").equals("0")) {
                                    // This local shadows the field, which is why the loop adds
                                    // through TornevelChuKuManagerActivity.this.data.
                                    String data = arg0.getJSONObject("result").getString("data");
                                    Gson gson = new Gson();
                                    JsonParser pr = new JsonParser();
                                    // If data is not a JSON array, b stays false, so nothing is
                                    // appended and pageNo stays where it is, but isLoadData is
                                    // still cleared.
                                    JsonElement je = pr.parse(data.toString());
                                    if (je.isJsonArray()) {
                                        JsonArray jsonArray = je.getAsJsonArray();
                                        Iterator<JsonElement> iterator = jsonArray.iterator();
                                        while (iterator.hasNext()) {
                                            JsonElement json = iterator.next();
                                            ChuKu chuKu = gson.fromJson(json, ChuKu.class);
                                            TornevelChuKuManagerActivity.this.data.add(chuKu);
                                        }
                                        b = true;
                                        pageNo++;
                                    }
                                } else {
                                    Toast.makeText(TornevelChuKuManagerActivity.this, arg0.getString("errorMsg"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(TornevelChuKuManagerActivity.this, R.string.system_reponse_data_error, Toast.LENGTH_SHORT).show();
                            } finally {
                                // Runs whether parsing succeeded, failed or threw, so a current
                                // reply always stops the pull views and releases isLoadData.
                                refreshUI(b);
                            }
                        }
                        @Override
                        public void onCancelled(Callback.CancelledException cex) {
                        }
                        @Override
                        public void onFinished() {
                        }
                        @Override
                        public void onError(Throwable arg0, boolean arg1) {
                            super.onError(arg0, arg1);
                            if (seq != requestSeq) {
                                return;
                            }
                            // A failed request appends nothing but still releases the loading flag
                            // and updates the empty-state view.
                            refreshUI(false);
                        }
                    });
        }
    }

    private void refreshUI(boolean isSuccess) {
        onLoad();
        if (isSuccess) {
            // data is the page just received. Fewer than 20 rows marks the last page, so the
            // footer goes; exactly 20 adds the footer so onLoadMore can fetch the next page. For
            // example, 45 orders arrive as 20 (footer shown), 20 (footer kept), then 5 (footer
            // removed).
            if (data.size() < pageSize && listview.getFooterViewsCount() > 0)
                listview.removeFooterView();
            else if (data.size() == pageSize && listview.getFooterViewsCount() == 0)
                listview.setFooterView();
            else if (data.size() == 0 && listview.getFooterViewsCount() > 0)
                listview.removeFooterView();
            adapter.addList(data);
            adapter.notifyDataSetChanged();
        }
        isLoadData = false;
        // The empty view depends on the adapter's total, so a failed load-more keeps the earlier
        // rows on screen.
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
        // The label shows the time saved by the previous call, or by initData, rather than the
        // current moment.
        listview.setRefreshTime(time);
        time = sDateFormat.format(new Date());
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        // Clearing the flag lets the new request start even while another is in flight; the older
        // reply is then discarded by the sequence check.
        isLoadData = false;
        if (listview.getFooterViewsCount() > 0)
            listview.removeFooterView();
        adapter.getList().clear();
        adapter.notifyDataSetChanged();
        RefreshDataInBackProcess();
    }

    @Override
    public void onLoadMore() {
        // The footer is present only after a full page, so load-more is ignored once a short page
        // has arrived.
        if (listview.getFooterViewsCount() > 0)
            RefreshDataInBackProcess();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 111 && resultCode == 222){
            onRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back://返回按钮
                this.finish();
                break;
            case R.id.search_btn://搜索键
                // Searching restarts at page 1, and the request reads the current text of
                // editText2.
                onRefresh();
                break;
        }
    }
}
