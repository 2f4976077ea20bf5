/*
 * Shows a paged, searchable list of LiuYang records loaded from the server, with screens to open a
 * record or create one. After onCreate wires the views, initData sets the listeners and asks for
 * page one through RefreshDataInBackProcess. Parsed rows land in data and go to refreshUI, which
 * appends them to the adapter, uses the page size to show or hide the load-more footer, and swaps
 * between the list and the empty view. onRefresh, reached by pull-down, the search button or
 * result code 222, starts again from page one. The pending-request flag, the request counter and
 * pageNo are shared by these paths.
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
import com.tornevel.ticket.common.view.XListView.IXListViewListener;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.work.canyin.adapter.TornevelLiuYangAdapter;
import com.tornevel.ticket.canyin.bean.LiuYang;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;

public class TornevelLiuYangManagerActivity extends TornevelBaseActivity implements OnClickListener,IXListViewListener{

    // 页面的加载 和 刷新接口
    private XListView listview;
    /**
     * Rows of the most recent page only. RefreshDataInBackProcess clears it, and the adapter is
     * what accumulates pages.
     */
    private ArrayList<LiuYang> data = new ArrayList<LiuYang>();
    /**
     * Page size sent to the server. A page of exactly 20 rows suggests more may follow.
     */
    private static final int pageSize = 20;
    private boolean isLoadData = false;
    /**
     * Each request takes the next value. A callback that finds a different value knows it has been
     * superseded and does nothing.
     */
    private int requestSeq = 0;
    /**
     * The page to fetch next. It moves forward only after a successful array parse, so errors
     * leave it on the same page.
     */
    private int pageNo = 1;
    private TornevelLiuYangAdapter adapter;
    /**
     * Shown by onLoad as the last-refresh label before being reset to now, so the label trails by
     * one load.
     */
    private String time;
    private SimpleDateFormat sDateFormat;
    private EditText editText2;
    private ImageView search_btn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_liu_yang_manager,true);
        this.setTitle(getResources().getString(R.string.liu_yang_manager));
        this.setRightIcon(R.mipmap.add_pic_3);
        this.setRightIconClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(TornevelLiuYangManagerActivity.this,TornevelAddOrEditLiuYangActivity.class);
                // Request code 111 marks the add flow, so onActivityResult can tell when to
                // reload.
                startActivityForResult(mIntent,111);
            }
        });
        initView();
        initData();
    }

    private void initView(){
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        listview = (XListView) findViewById(R.id.liu_yang_list);
        editText2 = (EditText)findView(R.id.editText2);
        search_btn = (ImageView)findViewById(R.id.search_btn);
    }

    private void initData(){
        sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        time = sDateFormat.format(new java.util.Date());
        listview.setPullLoadEnable(true);
        listview.setXListViewListener(this);
        adapter = new TornevelLiuYangAdapter(this);
        search_btn.setOnClickListener(this);
        listview.setAdapter(adapter);
        // With no footer, onLoadMore ignores scrolls until a full page arrives.
        listview.removeFooterView();
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Item positions run one past the adapter list, so position 1 is element 0.
                LiuYang liuYang = adapter.getList().get(position - 1);
                Intent mIntent = new Intent(TornevelLiuYangManagerActivity.this,TornevelAddOrEditLiuYangActivity.class);
                mIntent.putExtra("id",liuYang.getId());
                mIntent.putExtra("isEdit", false);
                // A plain start, not for a result, so returning from a viewed record does not
                // trigger a reload.
                startActivity(mIntent);
            }
        });

        this.RefreshDataInBackProcess();
    }

    private void RefreshDataInBackProcess(){
        // If nobody is logged in, the token stays empty and is still sent.
        String token = "";
        if(TornevelContext.getInstance().getCurrentUser() != null){
            token = TornevelContext.getInstance().getCurrentUser().getToken();
        }
        // This guard blocks overlapping requests. isLoadData is reset in refreshUI, reached from
        // onSuccess's finally block and from onError, and by onRefresh, whose request supersedes
        // the one in flight. Calls made while it is set are ignored.
        if (!isLoadData) {
            data.clear();
            isLoadData = true;
            final int seq = ++requestSeq;
            LoadingDialog.showProgressDialog(this);
            // The query text is taken fresh on every call, including load-more, so editing the box
            // between pages changes the filter mid-list.
            HttpManager.WorkHttp().getLiuyangList(token,editText2.getText().toString(),String.valueOf(pageNo), String.valueOf(pageSize), new ResultCallback(this){

                @Override
                public void onSuccess(JSONObject result) {
                    if (seq != requestSeq) {
                        return;
                    }
                    boolean yesData = false;
                    LoadingDialog.dismissProgressDialog();
                    try{
                        if(result != null){
                            // Only status "0" is treated as success. Other statuses show errorMsg,
                            // leaving pageNo and the list as they were.
                            if (result.getString("status").equals("0")) {
                                // result.data holds a JSON string, which is parsed again so that
                                // each array element can be mapped to LiuYang.
                                String datas = result.getJSONObject("result").getString("data");
                                Gson gson = new Gson();
                                JsonParser parser = new JsonParser();
                                JsonElement element = parser.parse(datas);
                                if (element.isJsonArray()) {
                                    JsonArray datarray = element.getAsJsonArray();
                                    for (JsonElement json : datarray) {
                                        LiuYang liuYang = gson.fromJson(json, LiuYang.class);
                                        data.add(liuYang);
                                    }
                                    // A payload that is not an array keeps yesData false, so
                                    // nothing is appended and no toast appears.
                                    yesData = true;
                                    pageNo ++;
                                }
                            }else{
                                Toast.makeText(TornevelLiuYangManagerActivity.this, result.getString("errorMsg"), Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            Toast.makeText(TornevelLiuYangManagerActivity.this, R.string.system_reponse_data_error, Toast.LENGTH_SHORT).show();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        Toast.makeText(TornevelLiuYangManagerActivity.this,R.string.system_reponse_data_error, Toast.LENGTH_SHORT).show();
                    }finally {
                        // Placed in finally so that refreshUI always clears isLoadData, even after
                        // an exception.
                        refreshUI(yesData);
                    }
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    if (seq != requestSeq) {
                        return;
                    }
                    // A failed request only stops the indicators, clears the flag and re-checks
                    // the empty view.
                    refreshUI(false);
                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    private void refreshUI(boolean update){
        onLoad();
        if (update) {
            // Decides the footer from the fetched page alone. For example, 20 rows with no footer
            // adds it, enabling page 2, while 12 rows removes it, so no further pages are
            // requested.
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
        // Based on the adapter's full list, so an empty follow-up page does not hide the rows
        // already shown.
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
        time = sDateFormat.format(new java.util.Date());
    }

    @Override
    public void onRefresh() {
        // Resets to page 1 and clears the adapter first, so the response replaces the list instead
        // of being appended.
        pageNo = 1;
        isLoadData = false;
        if (listview.getFooterViewsCount()> 0) {
            listview.removeFooterView();
        }
        adapter.getList().clear();
        adapter.notifyDataSetChanged();
        this.RefreshDataInBackProcess();
    }

    @Override
    public void onLoadMore() {
        // Load-more requests only while the footer is present, which requires that the last page
        // was full.
        if (listview.getFooterViewsCount()> 0) {
            this.RefreshDataInBackProcess();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the add flow started from the icon returns result code 222.
        if(requestCode == 111 && resultCode == 222){
            this.onRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // A click on btn_back closes the screen.
            case R.id.btn_back:
                finish();
                break;

            case  R.id.search_btn:
                this.onRefresh();
                break;
        }
    }
}
