/*
 * Shows a searchable, paged list of Waste records from the server in a pull-to-refresh list,
 * twenty rows per request. onCreate wires the views and starts the first fetch. A refresh
 * (pull-down, the search button, or a return from the add screen with result 222) resets the page
 * number and clears the adapter; load-more asks for the next page only while the footer is
 * showing. Each reply is parsed into the one-page data buffer, which refreshUI appends to the
 * adapter and also uses to decide whether more pages exist. The isLoadData flag and the requestSeq
 * counter together keep a superseded request from touching the list.
 */
package com.tornevel.ticket.work.canyin.activity;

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
import com.tornevel.ticket.work.canyin.adapter.TornevelWasteAdapter;
import com.tornevel.ticket.canyin.bean.Waste;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;
import org.xutils.common.Callback;

public class TornevelWasteManagerActivity extends TornevelBaseActivity implements View.OnClickListener, XListView.IXListViewListener {

    /**
     * Sent to the server as the page size and compared with each reply's row count: a full page of
     * 20 means more rows may follow.
     */
    private static final int pageSize = 20;

    /**
     * Holds only the most recent page: it is cleared before each request, and refreshUI copies it
     * into the adapter, which keeps the accumulated list.
     */
    private ArrayList<Waste> data = new ArrayList<Waste>();

    private XListView listview;

    private EditText editText2;

    private TornevelWasteAdapter adapter;

    /**
     * Set while a request is in flight, so overlapping load-more calls are dropped rather than
     * mixing pages; a refresh supersedes the request in flight.
     */
    private boolean isLoadData = false;
    /**
     * Incremented for each request and captured by that request's callback; a reply whose captured
     * value no longer matches is ignored. For example, a refresh while request 3 is pending makes
     * this 4, so request 3's reply is dropped.
     */
    private int requestSeq = 0;
    /**
     * Time text shown in the list's refresh header; onLoad passes it on and then replaces it with
     * the current time.
     */
    private String time;
    private SimpleDateFormat sDateFormat;
    /**
     * One-based page requested next; it advances only after a reply whose data parses as a JSON
     * array.
     */
    private int pageNo = 1;

    private ImageView search_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waste_manager_tornevel, true);

        setTitle(getResources().getString(R.string.fei_qi_wu_manager));
        setRightIcon(R.mipmap.add_pic_3);
        // Request code 111 pairs with onActivityResult, which refreshes the list only when the add
        // screen returns result code 222.
        setRightIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TornevelWasteManagerActivity.this, TornevelAddOrEditWasteActivity.class);
                startActivityForResult(intent, 111);
            }
        });
        initView();
        initData();
    }

    private void initView() {
        // Keeps the soft keyboard hidden when the window gains focus, so the search field does not
        // raise it on entry.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        listview = (XListView) findViewById(R.id.waste_list);
        editText2 = (EditText) findView(R.id.editText2);
        search_btn = (ImageView) findViewById(R.id.search_btn);
    }

    private void initData() {
        sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        time = sDateFormat.format(new Date());

        listview.setPullLoadEnable(true);
        listview.setXListViewListener(this);

        adapter = new TornevelWasteAdapter(this);
        search_btn.setOnClickListener(this);

        listview.setAdapter(adapter);
        // Pull-to-load is enabled, but the footer is removed until a full page arrives; onLoadMore
        // does nothing without the footer.
        listview.removeFooterView();

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int mposition, long id) {

                // the list has a header row, so shift the position by one
                int position = mposition - 1;
                Waste bean = adapter.getList().get(position);

                Intent intent = new Intent(TornevelWasteManagerActivity.this, TornevelAddOrEditWasteActivity.class);
                intent.putExtra("id", bean.getId());
                // Started without a request code, so coming back from this screen does not refresh
                // the list.
                intent.putExtra("isEdit", false);
                startActivity(intent);

            }
        });
        RefreshDataInBackProcess();
    }

    /**
     * Requests page pageNo filtered by the search text, sending an empty token when no user is
     * signed in. The whole call is skipped while isLoadData is set.
     */
    private void RefreshDataInBackProcess() {
        String user_token = "";
        if (TornevelContext.getInstance().getCurrentUser() != null) {
            user_token = TornevelContext.getInstance().getCurrentUser().getToken();
        }

        if (!isLoadData) {
            data.clear();
            isLoadData = true;
            // Captured by the callbacks below so they can tell whether a newer request has started
            // since this one.
            final int seq = ++requestSeq;
            LoadingDialog.showProgressDialog(this);
            HttpManager.WorkHttp().getHuishouList(user_token, editText2.getText().toString(), String.valueOf(pageNo), String.valueOf(pageSize), new ResultCallback(TornevelWasteManagerActivity.this) {
                @Override
                public void onSuccess(JSONObject result) {
                    if (seq != requestSeq) {
                        return;
                    }
                    LoadingDialog.dismissProgressDialog();
                    boolean isTrue = false;
                    try {
                        if (result == null) {
                            Toast.makeText(TornevelWasteManagerActivity.this, R.string.system_reponse_data_error, Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // Any status other than "0" shows the server's errorMsg. The finally block
                        // still calls refreshUI(false), which clears isLoadData and updates the
                        // empty view.
                        if (!result.getString("status").equals("0")) {
                            Toast.makeText(TornevelWasteManagerActivity.this, result.getString("errorMsg"), Toast.LENGTH_SHORT).show();
                            return;
                        }

                        JSONObject object = result.getJSONObject("result");
                        String data_str = object.getString("data");
                        Gson gson = new Gson();

                        JsonParser parse = new JsonParser();  //创建json解析器
                        JsonElement element = parse.parse(data_str);
                        // If data is not an array, isTrue stays false, so nothing is appended and
                        // pageNo stays the same.
                        if (element.isJsonArray()) {
                            JsonArray arr = element.getAsJsonArray();
                            for (JsonElement json : arr) {
                                Waste bean = gson.fromJson(json, Waste.class);
                                data.add(bean);
                            }

                            pageNo++;
                            isTrue = true;
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(TornevelWasteManagerActivity.this, R.string.system_reponse_data_error, Toast.LENGTH_SHORT).show();
                        return;
                    } finally
                    {
                        // Runs even after the early returns above, so every current reply ends in
                        // refreshUI and releases isLoadData.
                        refreshUI(isTrue);
                    }

                }

                @Override
                public void onFinished() {

                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    // A stale error is ignored, just like a stale success, so it cannot clear the
                    // flag of the newer request.
                    if (seq != requestSeq) {
                        return;
                    }
                    refreshUI(false);

                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                }

            });
        }
    }

    /**
     * Stops both pull indicators and, on success, sets the footer from this page's size before
     * appending the page to the adapter. isLoadData is always cleared, and the no-data view
     * follows the adapter's total rather than this page.
     */
    private void refreshUI(boolean isTrue) {
        onLoad();
        if (isTrue) {
            // A full page of 20 rows keeps or adds the footer so load-more can fetch the next
            // page. A short page, say 7 rows, removes it, which ends paging.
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

        if (adapter.getList().size() > 0) {
            listview.setVisibility(View.VISIBLE);
            hideNoDataDefaultView(getWindow().getDecorView());
        } else {
            listview.setVisibility(View.GONE);
            showNoDataDefaultView(getWindow().getDecorView());
        }
    }

    /**
     * The header receives the previous value, then the value is reset to now, so the label shows
     * when the preceding load (or the screen's creation) happened.
     */
    private void onLoad() {
        listview.stopRefresh();
        listview.stopLoadMore();
        listview.setRefreshTime(time);
        time = sDateFormat.format(new Date());
    }

    @Override
    public void onRefresh() {
        // Clearing isLoadData lets this fetch start even while one is pending; the new requestSeq
        // value makes the pending reply ignored.
        pageNo = 1;
        isLoadData = false;
        if (listview.getFooterViewsCount() > 0) {
            listview.removeFooterView();
        }
        adapter.getList().clear();
        adapter.notifyDataSetChanged();
        RefreshDataInBackProcess();
    }

    @Override
    public void onLoadMore() {
        // The footer exists only after a full page, so once a short page has arrived further
        // load-more gestures send no request.
        if (listview.getFooterViewsCount() > 0) {
            RefreshDataInBackProcess();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the add screen started with code 111 returning 222 triggers a reload from page 1.
        if (requestCode == 111 && resultCode == 222)
        {
            onRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        // The search button reloads from page 1 using the current text in editText2.
        switch (v.getId()) {

            case R.id.btn_back:
                finish();
                break;

            case R.id.search_btn:
                onRefresh();
                break;

            default:
                break;
        }
    }
}
