/*
 * Shows a paged, filterable product list for the current user and keeps its counters in step with
 * server replies. onCreate reads the isSc extra and fixes protype. init() then pushes token, isSc,
 * state and protype into the view model before building the adapter, so the first page already
 * uses them. A change from the state popup or the search box updates the view model and then
 * invalidates its data source to reload the list, and a 222 result from the add screen does the
 * same. HTTP results arrive through one observer and are told apart by their status string.
 */
package com.tornevel.ticket.canyin.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.canyin.adapter.CaiPinManagerPagedListAdapter;
import com.tornevel.ticket.common.bean.BaseObserver;
import com.tornevel.ticket.common.bean.Dictionary;
import com.tornevel.ticket.common.bean.HttpDataResult;
import com.tornevel.ticket.common.bean.PopupWindowRefreshUI;
import com.tornevel.ticket.common.utils.ScreenUtil;
import com.tornevel.ticket.databinding.ActivityCaipinManagerBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.work.activity.AddOrEditProductActivity;
import com.tornevel.ticket.work.bean.ProductList;
import com.tornevel.ticket.work.dialog.ProductManagerPopupWindow;
import com.tornevel.ticket.work.model.CaiPinManagerViewModel;

import org.json.JSONException;
import org.json.JSONObject;

public class CaiPinManagerActivity extends BaseActivity {
    private ActivityCaipinManagerBinding binding;
    private CaiPinManagerPagedListAdapter adapter;
    private CaiPinManagerViewModel viewModel;
    private ProductManagerPopupWindow pmp;
    private User userGlobal;
    /**
     * Current state filter, "0" until the popup picks another value; the adapter and the view
     * model each hold their own copy, so all three are updated together.
     */
    private String state = "0";
    /**
     * Starts as "0" and is replaced by the isSc intent extra when that extra is present and
     * non-empty; it is sent both to the view model and to the add screen.
     */
    private String isSc = "0";
    private String protype = "";

    @Override
    public View getContentView(View parent) {
        // binding is only assigned here; init() and every click handler read it, so this has to
        // run before init() is called.
        binding = ActivityCaipinManagerBinding.bind(parent);
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle iBundle) {
        super.onCreate(iBundle);
        setContentView(R.layout.activity_caipin_manager, 1);
        userGlobal = TornevelContext.getInstance().getCurrentUser();
        isSc = getIntent().getStringExtra("isSc");
        // A missing extra gives null and an empty one gives "", and TextUtils.isEmpty covers both,
        // so isSc is never null when it is passed on.
        if(TextUtils.isEmpty(isSc)){
            isSc = "0";
        }
        // The same fixed protype value becomes the view model's filter and the add screen's
        // productId extra.
        protype = "10.";
        setTitle(getResources().getString(R.string.cai_pin_manager));
        setRightText("添加");
        setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AddOrEditProductActivity.class);
                intent.putExtra("oper_type", 1);
                intent.putExtra("isSc", isSc);
                intent.putExtra("productId", protype);
                // Request code 111 is matched in onActivityResult, where only result code 222
                // reloads the list.
                startActivityForResult(intent, 111);
            }
        });
        init();
    }

    private void init() {
        // The view model is scoped to this activity, but its filters are set again here every time
        // the activity is created.
        viewModel = new ViewModelProvider(this).get(CaiPinManagerViewModel.class);
        // With no signed-in user the token is an empty string rather than null.
        viewModel.setToken(TornevelContext.getInstance().getCurrentUser() != null ? TornevelContext.getInstance().getCurrentUser().getToken() : "");
        viewModel.setIsSc(isSc);
        viewModel.setState(state);
        viewModel.setProtype(protype);
        adapter = new CaiPinManagerPagedListAdapter(this, viewModel);
        binding.recyclerview.setAdapter(adapter);
        binding.recyclerview.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerview.setHasFixedSize(true);
        binding.recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Puts a 15 dp gap, converted to pixels, below every row.
                outRect.bottom = ScreenUtil.dip2px(15);
            }
        });
        viewModel.productPagedList.observe(this, new Observer<PagedList<ProductList>>() {
            @Override
            public void onChanged(PagedList<ProductList> todoBeans) {
                Log.e("mylog", "onChanged");
                // Each reload produces a new PagedList, and that list is handed to the adapter
                // here.
                adapter.submitList(todoBeans);
            }
        });
        viewModel.getLiveData().observe(this, new BaseObserver(this) {
            @Override
            public void onHttpChanged(String status, HttpDataResult hdr) {
                // For "totalResult" the payload is a JSONObject that holds totalResult and
                // expiredCount; a count of zero swaps the list for the empty-state layout, and any
                // positive count shows the list again.
                if("totalResult".equals(status)){
                    JSONObject obj = (JSONObject) hdr.getObj();
                    try {
                        // totalResult is read as a string and parsed, so "12" gives 12 and shows
                        // the list, while "0" hides it.
                        int count = Integer.valueOf(obj.getString("totalResult"));
                        binding.totalCount.setText("商品总数："+count);
                        binding.offShelfCount.setText("已下架商品："+obj.getString("expiredCount"));
                        if(count > 0){
                            binding.defaultLayout.getRoot().setVisibility(View.GONE);
                            binding.recyclerview.setVisibility(View.VISIBLE);
                        }else{
                            binding.defaultLayout.getRoot().setVisibility(View.VISIBLE);
                            binding.recyclerview.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if("upperAndLowerProduct".equals(status)){
                    // Both of these server actions are answered by reloading the whole list rather
                    // than patching a single row.
                    viewModel.productDataSource.invalidate();
                } else if("setStock".equals(status)){
                    viewModel.productDataSource.invalidate();
                }
            }
        });
        binding.btnMoren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is built on the first tap and reused afterwards, so its callback keeps
                // writing to this activity's fields.
                if(pmp == null){
                    pmp = new ProductManagerPopupWindow(context, new PopupWindowRefreshUI() {
                        @Override
                        public void refreshViewUI(Object... obj) {
                            // A callback without a value in obj[0] is ignored. Otherwise the
                            // Dictionary value becomes the new state and is copied to the adapter
                            // and the view model before the reload, so the rebuilt source uses it.
                            if(obj.length>0 && obj[0] != null){
                                Dictionary dictionary = (Dictionary) obj[0];
                                state = dictionary.getValue();
                                adapter.setState(state);
                                viewModel.setState(state);
                                viewModel.productDataSource.invalidate();
                            }
                        }
                    });
                }
                pmp.showPopupWindow(getMenu());
            }
        });
        binding.btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyword is stored before invalidating so the reloaded source filters by it;
                // an empty box sets an empty keyword.
                viewModel.setKeys(binding.keysInput.getText().toString());
                viewModel.productDataSource.invalidate();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // Only request code 111 is handled; any other request or result code does nothing.
        switch (requestCode) {
            case 111:
                if(resultCode == 222) {
                    viewModel.productDataSource.invalidate();
                }
        }
    }

}
