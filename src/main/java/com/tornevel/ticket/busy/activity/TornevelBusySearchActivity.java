/*
 * Searches business listings by keyword and opens a web detail page for a tapped result. Each
 * request sends the keyword, the caller's type extra and the current user's token to
 * searchBusiness. onRefresh runs when the screen is created, after every text edit and when the
 * search button is pressed. A response whose keyword still matches the text box is checked for
 * status "0". Its "result" JSON array is then parsed into FindBusinessResult items that replace
 * the adapter contents. Errors and cancellations call parsingJson(null), which only switches
 * between the list and the no-data view based on what the adapter already holds.
 */
package com.tornevel.ticket.busy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.tornevel.ticket.TornevelApplication;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.busy.adapter.TornevelBusySearchAdapter;
import com.tornevel.ticket.busy.model.FindBusinessResult;
import com.tornevel.ticket.common.activity.TornevelWebDetailActivity;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * 描述  搜索页面
 */

public class TornevelBusySearchActivity extends TornevelBaseActivity implements View.OnClickListener {
    private ListView data_list;
    private TextView search_btn;
    private EditText search_content;
    private TornevelBusySearchAdapter adapter;
    /**
     * Scratch list that holds one parse at a time. It is cleared before each fill so items from an
     * earlier response do not carry over, and then it is handed to the adapter through addList.
     */
    private ArrayList<FindBusinessResult> dataList = new ArrayList<FindBusinessResult>();
    /**
     * Replaced in onCreate by the caller's "type" extra: 1 from the supply screen, 2 from
     * purchasing, 3 from cooperation. It is sent with every search.
     */
    private String type = "";
    /**
     * Stays empty when no user is logged in, so searches still go out, just without a token.
     */
    private String token = "";
    private ImageView left_icon;
    private TornevelApplication application;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_busy_search);
        type = getIntent().getStringExtra("type");
        //启动定位客户端
        application = (TornevelApplication) getApplication();
        // Starts the location client only when the application has created one.
        if (application.mLocationClient != null) {
            application.mLocationClient.start();
        }
        // Keeps the soft keyboard hidden when the screen opens, even though the search box is
        // present.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        token = TornevelContext.getInstance().getCurrentUser() == null ? "" : TornevelContext.getInstance().getCurrentUser().getToken();

        data_list = findView(R.id.data_list);
        search_btn = findView(R.id.search_btn);
        search_content = findView(R.id.search_content);
        left_icon = findView(R.id.left_icon);
        adapter = new TornevelBusySearchAdapter(this);
        data_list.setAdapter(adapter);

        search_btn.setOnClickListener(this);
        left_icon.setOnClickListener(this);
        data_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FindBusinessResult info = adapter.getItem(position);
                // Type "1" loads CaigouDetailN.html, "2" loads GongyingDetailN.html and "3" loads
                // HezuoDetailN.html. Any other type ignores the tap. Each URL appends the item id
                // and the application's longitude and latitude, so id 42 gives
                // "id=42&longitude=...&latitude=...".
                if (info.getType().equals("1")) {
                    Intent intent = new Intent(TornevelBusySearchActivity.this, TornevelWebDetailActivity.class);
                    intent.putExtra("url", "https://www.app-host.example/ShianyunSystem/index.jsp?isnew=1&url=CaigouDetailN.html?id=" + info.getId() + "&longitude=" + application.getLongitude() + "&latitude=" + application.getLatitude());
                    intent.putExtra("isShowTitle", false);
                    startActivity(intent);
                } else if (info.getType().equals("2")) {
                    Intent intent = new Intent(TornevelBusySearchActivity.this, TornevelWebDetailActivity.class);
                    intent.putExtra("url", "https://www.app-host.example/ShianyunSystem/index.jsp?isnew=1&url=GongyingDetailN.html?id=" + info.getId() + "&longitude=" + application.getLongitude() + "&latitude=" + application.getLatitude());
                    intent.putExtra("isShowTitle", false);
                    startActivity(intent);
                } else if (info.getType().equals("3")) {
                    Intent intent = new Intent(TornevelBusySearchActivity.this, TornevelWebDetailActivity.class);
                    intent.putExtra("url", "https://www.app-host.example/ShianyunSystem/index.jsp?isnew=1&url=HezuoDetailN.html?id=" + info.getId() + "&longitude=" + application.getLongitude() + "&latitude=" + application.getLatitude());
                    intent.putExtra("isShowTitle", false);
                    startActivity(intent);
                }

            }
        });

        search_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit sends a new request with no delay. Responses for a keyword that no
                // longer matches the text are ignored.
                onRefresh();
            }
        });
        // Runs the first search with whatever the box holds, normally empty text, so the list is
        // filled as soon as the screen opens.
        onRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_btn://点击搜索
                // Sends the current text again, which refreshes the results without an edit.
                onRefresh();
                break;
            case R.id.left_icon:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        //请求搜索数据
        final String keyword = search_content.getText().toString();
        HttpManager.BusyHttp().searchBusiness(token, keyword, type, new ResultCallback(this) {
            @Override
            public void onSuccess(JSONObject data) {
                // A stale reply returns before parsingJson runs, so it changes neither the list
                // nor the no-data view.
                if (!keyword.equals(search_content.getText().toString())) {
                    return;
                }
                String result = null;
                try {
                    if (data != null) {
                        // Status "0" means success, and the raw "result" string is kept for
                        // parsing. Any other status shows errorMsg and leaves result null, so the
                        // list keeps its previous items.
                        if (data.getString("status").equals("0")) {
                            result = data.getString("result");
                        } else {
                            WinToast.toast(TornevelBusySearchActivity.this, data.getString("errorMsg"));
                        }
                    } else
                        WinToast.toast(TornevelBusySearchActivity.this, R.string.system_reponse_data_error);
                } catch (Exception e) {
                    e.printStackTrace();
                    WinToast.toast(TornevelBusySearchActivity.this, R.string.system_reponse_data_error);
                } finally {
                    // Runs in finally, so visibility is still updated after a toast or an
                    // exception. Because result is then null, the old list is kept. For example,
                    // status "1" shows the error and then redisplays the earlier results.
                    parsingJson(result); //解析json结果参数
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // Passing null keeps the current items and only refreshes whether the list or the
                // no-data view is shown.
                parsingJson(null);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                parsingJson(null);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 解析返回的json
     *
     * @param result
     */
    private synchronized void parsingJson(String result) {
        // A null or empty result skips parsing entirely, and a parsed value that is not an array
        // leaves the adapter unchanged as well.
        if (!TextUtils.isEmpty(result)) {
            Gson gson = new Gson();

            JsonParser jp = new JsonParser();
            JsonElement je = jp.parse(result);
            if (je.isJsonArray()) {
                Iterator<JsonElement> it = je.getAsJsonArray().iterator();
                 dataList.clear();
                while (it.hasNext()) {
                    FindBusinessResult entityReposonseParam = gson.fromJson(it.next(), FindBusinessResult.class);
                    dataList.add(entityReposonseParam);
                }
                // The adapter's contents are replaced rather than appended to. A "[]" reply
                // therefore empties the adapter, and the check below shows the no-data view.
                adapter.getList().clear();
                adapter.addList(dataList);
                adapter.notifyDataSetChanged();
            }
        }
        // Visibility depends only on the adapter's size, so it also applies after failed or
        // cancelled requests.
        if (adapter.getList().size() > 0) {
            data_list.setVisibility(View.VISIBLE);
            hideNoDataDefaultView(getWindow().getDecorView());
        } else {
            data_list.setVisibility(View.GONE);
            showNoDataDefaultView(getWindow().getDecorView());
        }
    }
}
