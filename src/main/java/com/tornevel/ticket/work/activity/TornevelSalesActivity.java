/*
 * Shows a list of sales records for the current user, built from a single request made on
 * creation; there is no paging or refresh. The reply's array becomes Sales objects, and each one
 * is inflated into an item_sales_list row and appended to layout_content in array order. Each row
 * shows the record's slaves value. Every row except the first also shows the last two characters
 * of yearmonth, while the first keeps the layout's own month text. Error statuses and parse
 * failures show a toast, and any rows already added stay in place.
 */
package com.tornevel.ticket.work.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.work.model.Sales;

import org.json.JSONObject;
import org.xutils.common.Callback;

public class TornevelSalesActivity extends TornevelBaseActivity {
    /**
     * Container that receives one inflated row per record; it is filled only in onSuccess.
     */
    private LinearLayout layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales, true);
        setTitle(getResources().getString(R.string.activity_sales_1));
        layout = (LinearLayout) findView(R.id.layout_content);

        // The token is read from the current user once, at creation time.
        HttpManager.WorkHttp().getSlavesList(TornevelContext.getInstance().getCurrentUser().getToken(),
                new ResultCallback(TornevelSalesActivity.this) {
                    @Override
                    public void onSuccess(JSONObject res) {
                        try {
                            if (res == null) {
                                Toast.makeText(TornevelSalesActivity.this, R.string.system_reponse_data_error, Toast.LENGTH_SHORT).show();
                            } else {
                                if (res.getString("status").equals("0")) {
                                    // Here the array sits directly under result, not under
                                    // result.data as in the paged lists.
                                    String m = res.getString("result");
                                    Gson gson = new Gson();
                                    JsonParser parser = new JsonParser();
                                    JsonElement jsonElement = parser.parse(m);
                                    if (jsonElement.isJsonArray()) {
                                        JsonArray jsonarray = jsonElement.getAsJsonArray();
                                        // Counts the rows processed so far so the first one can be
                                        // told apart.
                                        int i = 0;
                                        for (JsonElement jsonelement : jsonarray) {
                                            Sales sales = gson.fromJson(jsonelement, Sales.class);
                                            // Inflated with the container as parent but not
                                            // attached, so the row gets matching layout params and
                                            // is then added explicitly below.
                                            View view = LayoutInflater.from(TornevelSalesActivity.this).inflate(R.layout.item_sales_list, layout, false);
                                            TextView month = (TextView) view.findViewById(R.id.month);
                                            TextView sales_slave = (TextView) view.findViewById(R.id.sales);
                                            // The first row keeps the month text from the layout.
                                            // For later rows, a yearmonth ending in 07 shows 07.
                                            // An empty or null yearmonth also leaves the layout
                                            // text.
                                            if (i != 0) {
                                                //表示不是首位
                                                if (!TextUtils.isEmpty(sales.getYearmonth())) {
                                                    month.setText(sales.getYearmonth().substring(sales.getYearmonth().length() - 2));
                                                }
                                            }
                                            // Incremented for every record, including those with
                                            // an empty yearmonth.
                                            i++;

                                            sales_slave.setText(sales.getSlaves());
                                            layout.addView(view);
                                        }
                                    }
                                } else {
                                    Toast.makeText(TornevelSalesActivity.this, res.getString("errorMsg"), Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (Exception e) {
                            // A failure partway through the array keeps the rows added so far and
                            // shows the generic data-error toast.
                            e.printStackTrace();
                            Toast.makeText(TornevelSalesActivity.this, R.string.system_reponse_data_error, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // Only the base handling runs; no rows or empty-state view are shown on
                        // failure.
                        super.onError(ex, isOnCallback);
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
