/*
 * Shows update-log entries in a ListView. onCreate inflates the layout, wires an UpdateLogAdapter
 * to the list and then calls onRefresh, which requests the version list over HTTP. The success
 * callback re-parses the JSON text found under result.data and turns each array element into an
 * UpdateLog with Gson. It appends those entries to the data field and hands that list to the
 * adapter. A non-zero status, a null response or an unreadable response is reported with a toast.
 */
package com.tornevel.ticket.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback2;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.user.adapter.UpdateLogAdapter;
import com.tornevel.ticket.my.bean.UpdateLog;

import java.util.ArrayList;

import org.json.JSONObject;

public class TornevelUpdateLogActivity extends TornevelBaseActivity {

    /**
     * Launches this screen from the given activity with an explicit intent that carries no extras.
     */
    public static void start(Activity context) {
        Intent intent = new Intent();
        intent.setClass(context, TornevelUpdateLogActivity.class);
        context.startActivity(intent);
    }

    private UpdateLogAdapter adapter;
    private ListView listview;

    /**
     * init has to run before initData, because the response handler in onRefresh writes into the
     * adapter that init creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_log_tornevel, true);
        setTitle(getResources().getString(R.string.activity_update_log_title));
        init();
        initData();
    }

    private void init() {
        adapter = new UpdateLogAdapter(this);
        listview = (ListView) findView(R.id.update_list);
        listview.setAdapter(adapter);
    }

    private void initData() {
        onRefresh();
    }

    /**
     * Shared across calls to onRefresh: each successful response appends its parsed entries here,
     * and then the whole list is passed to adapter.addList.
     */
    ArrayList<UpdateLog> data = new ArrayList<UpdateLog>();

    @Override
    public void onRefresh() {
        // Without a logged-in user the request is still sent, with an empty token.
        String token = "";
        if(TornevelContext.getInstance().getCurrentUser()!=null){
            token=TornevelContext.getInstance().getCurrentUser().getToken();
        }
        HttpManager.UserHttp().getUpdateVersionList(token,"0", "1", "500", new ResultCallback2<JSONObject>(this) {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    if (result != null) {
                        // Status "0" marks success; any other status shows the server's errorMsg
                        // text.
                        if (result.getString("status").equals("0")) {
                            // The data value is read as a string and parsed again, so it must
                            // itself hold JSON text; if that text is not an array, nothing is
                            // added and the list stays as it was.
                            String jsonstr = result.getJSONObject("result").getString("data");
                            Gson gson = new Gson();
                            JsonParser parser = new JsonParser();
                            JsonElement el = parser.parse(jsonstr);
                            if (el.isJsonArray()) {
                                for (JsonElement ele : el.getAsJsonArray()) {
                                    UpdateLog updateLog = gson.fromJson(ele, UpdateLog.class);
                                    data.add(updateLog);
                                }
                                adapter.addList(data);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            WinToast.toast(TornevelUpdateLogActivity.this, result.getString("errorMsg"));
                        }
                    } else {
                        WinToast.toast(TornevelUpdateLogActivity.this, R.string.system_reponse_data_error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    WinToast.toast(TornevelUpdateLogActivity.this, R.string.system_reponse_data_error);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }

            @Override
            public void onCancelled(CancelledException ex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

}
