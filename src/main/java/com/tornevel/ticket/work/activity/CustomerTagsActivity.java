/*
 * Shows a searchable list of customer types or supplier types, chosen by the integer "type" extra,
 * and lets the user add a new entry through an input popup. Every request goes through
 * CustomerTagsViewModel and comes back on one LiveData, keyed by a tag string naming the
 * operation. A "getTagList" result replaces the adapter contents. An "addTag" or "delTag" result
 * triggers a fresh "getTagList" using the current search box text, so after a change the list
 * keeps the user's filter. The add button's callback uses the view model assigned in init, which
 * runs at the end of onCreate.
 */
package com.tornevel.ticket.work.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.bean.BaseObserver;
import com.tornevel.ticket.common.bean.HttpDataResult;
import com.tornevel.ticket.common.bean.PopupWindowRefreshUI;
import com.tornevel.ticket.common.dialog.InputPopupWindow;
import com.tornevel.ticket.common.utils.ScreenUtil;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.databinding.ActivityCustomerTagsBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.work.adapter.CustomerTagsListAdapter;
import com.tornevel.ticket.work.bean.CustomerType;
import com.tornevel.ticket.work.model.CustomerTagsViewModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CustomerTagsActivity extends BaseActivity {

    public CustomerTagsViewModel customerTagsViewModel;
    private ActivityCustomerTagsBinding activityCustomerTagsBinding;
    private CustomerTagsListAdapter adapter;
    private User user;
    /**
     * Built lazily on the first tap of the add button and reused afterwards, so its title and hint
     * stay those chosen for the type at that moment.
     */
    private InputPopupWindow ipw;
    /**
     * 1 selects customer types; any other value selects supplier types, for both the title and the
     * addTag and getTagList calls.
     */
    int type = 1;

    @Override
    public View getContentView(View view) {
        activityCustomerTagsBinding = ActivityCustomerTagsBinding.bind(view);
        return activityCustomerTagsBinding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_tags, 1);
        user = TornevelContext.getInstance().getCurrentUser();
        // The type may arrive as an int extra or as a string extra; a non-empty string wins, e.g.
        // "2" gives type 2, while a non-numeric string makes Integer.valueOf throw
        // NumberFormatException.
        type = getIntent().getIntExtra("type",1);
        String typeStr = getIntent().getStringExtra("type");
        if(!TextUtils.isEmpty(typeStr)){
            type = Integer.valueOf(typeStr);
        }
        String title = getIntent().getStringExtra("title");
        // For either type, a non-empty "title" extra replaces the default title resource.
        if(type == 1) {
            if (TextUtils.isEmpty(title)) {
                setTitle(getResources().getString(R.string.customer_tags));
            } else {
                setTitle(title);
            }
        }else{
            if (TextUtils.isEmpty(title)) {
                setTitle(getResources().getString(R.string.customer_tags2));
            } else {
                setTitle(title);
            }
        }

        setRightText("添加");
        setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ipw == null) {
                    String title = "";
                    String hint = "";
                    if(type  == 1){
                        title = "新增客户类型";
                        hint = "请输入客户类型名称";
                    }else{
                        title = "新增供应商类型";
                        hint = "请输入供应商名称";
                    }
                    // The hint is copied into a final local so the anonymous callback can show it
                    // again as the toast when the entered text is empty.
                    final String finalHint = hint;
                    ipw = new InputPopupWindow(context, title, hint, new PopupWindowRefreshUI() {
                        @Override
                        public void refreshViewUI(Object... args) {
                            // args[0] carries the popup's entered text; only non-empty text is
                            // sent to addTag, using the current user's token.
                            String text = args[0].toString();
                            if(!TextUtils.isEmpty(text)) {
                                customerTagsViewModel.addTag(user.getToken(), text, type);
                            }else{
                                WinToast.toast(context, finalHint);
                            }
                        }
                    });
                }
                ipw.showPopupWindow(getMenu());
            }
        });

        init();
    }

    private void init() {
        // The provider scopes the view model to this activity, so the same instance survives
        // configuration changes.
        customerTagsViewModel = new ViewModelProvider(this).get(CustomerTagsViewModel.class);
        adapter = new CustomerTagsListAdapter(this);
        activityCustomerTagsBinding.recyclerview.setAdapter(adapter);
        activityCustomerTagsBinding.recyclerview.setLayoutManager(new LinearLayoutManager(this));
        activityCustomerTagsBinding.recyclerview.setHasFixedSize(true);
        activityCustomerTagsBinding.recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Adds a 15dp gap below every row.
                outRect.bottom = ScreenUtil.dip2px(15);
            }
        });
        customerTagsViewModel.getLiveData().observe(this, new BaseObserver(this){

            @Override
            public void onHttpChanged(String tag, HttpDataResult httpDataResult) {
                // For the tags handled here the result object is cast to a JSONObject.
                JSONObject obj = (JSONObject) httpDataResult.getObj();
                if("getTagList".equals(tag)){
                    try {
                        // Expects result.data to be a JSON array string, parsed with Gson into
                        // CustomerType objects. A parse or lookup failure throws before the clear,
                        // so the old rows stay and only the error toast appears.
                        String data = obj.getJSONObject("result").getString("data");
                        ArrayList<CustomerType> types = new Gson().fromJson(data, new TypeToken<List<CustomerType>>() {
                        }.getType());
                        // Clearing and then adding replaces the rows in one pass; a null parse
                        // result leaves the list empty.
                        adapter.getDatas().clear();
                        if (types != null) {
                            adapter.getDatas().addAll(types);
                        }
                        adapter.notifyDataSetChanged();
                    }catch (Exception e){
                        e.printStackTrace();
                        WinToast.toast(context, R.string.system_reponse_data_error);
                    }
                }else if("addTag".equals(tag) || "delTag".equals(tag)){
                    // Reloads with the current keywords and type, so a newly added or deleted tag
                    // appears within the same filtered view.
                    customerTagsViewModel.getTagList(user.getToken(), activityCustomerTagsBinding.keysInput.getText().toString(), type);
                }
            }
        });
        activityCustomerTagsBinding.btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customerTagsViewModel.getTagList(user.getToken(), activityCustomerTagsBinding.keysInput.getText().toString(),type);
            }
        });

        // Initial load runs as soon as init finishes, using whatever the keyword box already
        // holds.
        customerTagsViewModel.getTagList(user.getToken(),activityCustomerTagsBinding.keysInput.getText().toString(),type);
    }
}
