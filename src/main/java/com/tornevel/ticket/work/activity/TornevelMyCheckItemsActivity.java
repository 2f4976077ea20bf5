/*
 * Edits the current user's private check items as a vertical list of row views and saves them all
 * at once. onCreate fetches the saved items and inflates one MyCheckItemView per item, and the add
 * button appends an empty row. The save button reads every row back into dataList before takeHttp
 * posts it as a JSON array. Saving closes the screen with result code 222 when the server replies
 * with status 0.
 */
package com.tornevel.ticket.work.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.dialog.LoadingDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.work.model.CheckItem;
import com.tornevel.ticket.work.view.MyCheckItemView;

import java.util.ArrayList;

import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;

/**
 * 我的盘点项目
 */

public class TornevelMyCheckItemsActivity extends TornevelBaseActivity{
    /**
     * Every child must be a MyCheckItemView, because the save handler casts each one.
     */
    private LinearLayout check_list;
    private TextView add_line;
    private User user;
    /**
     * Rebuilt from the rows on each save, created on first use and cleared afterwards, then
     * serialized by takeHttp.
     */
    private ArrayList<CheckItem> dataList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_check_items,true);
        check_list=(LinearLayout) findView(R.id.check_list);
        add_line=(TextView) findView(R.id.add_line);
        user= TornevelContext.getInstance().getCurrentUser();
        setTitle(getResources().getString(R.string.set_check_item));
        setRightText(getResources().getString(R.string.save));
        setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int childCount=check_list.getChildCount();
                if(dataList==null)
                    dataList=new ArrayList<CheckItem>();
                else
                    dataList.clear();
                for(int i=0;i<childCount;i++){
                    MyCheckItemView v1=(MyCheckItemView) check_list.getChildAt(i);
                    CheckItem ci=v1.getCheckItem();
                    // Any row returning null stops the save before takeHttp, so no partial list is
                    // sent.
                    if(ci==null)
                        return;
                    dataList.add(ci);
                }
                takeHttp();
            }

        });
        add_line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inflated with check_list as the parent but not attached, so the row gets the
                // layout's parameters and is added exactly once by addView.
                MyCheckItemView v1=(MyCheckItemView)LayoutInflater.from(TornevelMyCheckItemsActivity.this).inflate(R.layout.item_my_check_items, check_list, false);
                check_list.addView(v1);
            }
        });
        // Loads the saved items when the screen opens; no loading dialog is shown for this
        // request.
        HttpManager.WorkHttp().getPrivateCheckItems(user.getToken(), new ResultCallback(TornevelMyCheckItemsActivity.this) {
            @Override
            public void onSuccess(JSONObject result) {
                if (result != null) {
                    try {
                        if (result.getString("status").equals("0")) {
                            // The item array is the result field itself, read as a string and
                            // parsed again with Gson.
                            String dataStr = result.getString("result");
                            Gson gson = new Gson();
                            JsonParser parser = new JsonParser();
                            JsonElement elementStr = parser.parse(dataStr);
                            if (elementStr.isJsonArray()) {
                                JsonArray array = elementStr.getAsJsonArray();
                                for (final JsonElement elementJson : array) {
                                    CheckItem ci = gson.fromJson(elementJson, CheckItem.class);
                                    MyCheckItemView v=(MyCheckItemView)LayoutInflater.from(TornevelMyCheckItemsActivity.this).inflate(R.layout.item_my_check_items, check_list, false);
                                    // Each row is attached before setCheckItem fills it, in server
                                    // order and after any rows already present.
                                    check_list.addView(v);
                                    v.setCheckItem(ci);
                                }
                            }
                        } else {
                            WinToast.toast(TornevelMyCheckItemsActivity.this, result.getString("errorMsg"));
                        }
                    } catch (Exception ex) {

                        // Any JSON or parse failure shows a generic error; rows added before the
                        // failure stay in the list.
                        WinToast.toast(TornevelMyCheckItemsActivity.this, R.string.system_reponse_data_error);
                    }
                } else {
                    WinToast.toast(TornevelMyCheckItemsActivity.this, R.string.system_reponse_null);
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void takeHttp(){
        // Serializes the collected items into one JSON array string, which is sent with the token
        // and the user's real name.
        String dataStr = new Gson().toJson(dataList);
        LoadingDialog.showProgressDialog(TornevelMyCheckItemsActivity.this);
        HttpManager.WorkHttp().addPrivateCheckItems(user.getToken(),dataStr,user.getUserRealName(),new ResultCallback(TornevelMyCheckItemsActivity.this) {
            @Override
            public void onSuccess(JSONObject result) {
                LoadingDialog.dismissProgressDialog();
                if (result != null) {
                    try {
                        if (result.getString("status").equals("0")) {
                            WinToast.toast(TornevelMyCheckItemsActivity.this, R.string.activity_add_or_edit_customer_7);
                            // Result code 222 tells the caller that the items were saved, just
                            // before the screen closes.
                            setResult(222);
                            finish();
                        } else {
                            // On a non-zero status the screen stays open, so the user can correct
                            // the rows and save again.
                            WinToast.toast(TornevelMyCheckItemsActivity.this, result.getString("errorMsg"));
                        }
                    } catch (Exception ex) {

                        WinToast.toast(TornevelMyCheckItemsActivity.this, R.string.system_reponse_data_error);
                    }
                } else {
                    WinToast.toast(TornevelMyCheckItemsActivity.this, R.string.system_reponse_null);
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
