/*
 * Shows the update log as a list, with a placeholder layout when the list is empty. init attaches
 * the adapter, registers an observer, and then requests getUpdateVersionList with the current
 * token, or an empty one when nobody is logged in. The observer parses result.data from the
 * response into UpdateLog items with Gson. A non-empty list is shown and appended to the adapter;
 * an empty one shows the default layout instead. Any parsing exception is printed and leaves the
 * views as they were.
 */
package com.tornevel.ticket.my.activity;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.bean.BaseObserver;
import com.tornevel.ticket.common.bean.HttpDataResult;
import com.tornevel.ticket.databinding.ActivityUpdateLogBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.my.adapter.UpdateLogAdapter;
import com.tornevel.ticket.my.bean.UpdateLog;
import com.tornevel.ticket.my.model.UpdateLogViewModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UpdateLogActivity extends BaseActivity {
    private UpdateLogAdapter adapter;
    private UpdateLogViewModel viewModel;
    /**
     * One Gson instance is reused for every response this screen parses.
     */
    private Gson gson = new Gson();
    private ActivityUpdateLogBinding binding;

    @Override
    public View getContentView(View contentView) {
        binding = ActivityUpdateLogBinding.bind(contentView);
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_log, 1);
        setTitle(getResources().getString(R.string.activity_update_log_0));
        init();
    }

    private void init() {
        viewModel = new ViewModelProvider(this).get(UpdateLogViewModel.class);
        // The adapter is attached before the request, so results only need to be appended to it.
        adapter = new UpdateLogAdapter(this);
        binding.listview.setAdapter(adapter);
        viewModel.getLiveData().observe(this, new BaseObserver(this) {
            @Override
            public void onHttpChanged(String method, HttpDataResult httpDataResult) {
                // 将数据解析
                // 获取到数据  类型转换
                JSONObject object = (JSONObject) httpDataResult.getObj();
                try {
                    if ("getUpdateVersionList".equals(method)) {
                        // Expects the response shaped as {"result":{"data":...}}; data is read as
                        // text and then parsed a second time by Gson.
                        JSONObject resultObj = object.getJSONObject("result");
                        String data = resultObj.getString("data");
                        // The anonymous TypeToken subclass keeps the List<UpdateLog> element type,
                        // which Gson needs at runtime.
                        Type listtype = new TypeToken<List<UpdateLog>>() {
                        }.getType();
                        // For a List type Gson builds an ArrayList, which this assignment relies
                        // on.
                        ArrayList<UpdateLog> list = gson.fromJson(data, listtype);
                        if (list.size() > 0) {
                            binding.defaultLayout.getRoot().setVisibility(View.GONE);
                            binding.listview.setVisibility(View.VISIBLE);
                            // addList appends, so items from an earlier response on this adapter
                            // stay in front of the new ones.
                            adapter.addList(list);
                            adapter.notifyDataSetChanged();
                        } else {
                            binding.defaultLayout.getRoot().setVisibility(View.VISIBLE);
                            binding.listview.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    // A missing key or malformed JSON ends up here, leaving the list and
                    // placeholder as they were.
                    e.printStackTrace();
                }
            }
        });
        String token = TornevelContext.getInstance().getCurrentUser() == null ? "" : TornevelContext.getInstance().getCurrentUser().getToken();
        // Passes "0", "1" and "5000" as they stand, together with the token.
        viewModel.getUpdateVersionList(token, "0", "1", "5000");
    }
}
