/*
 * Shows a paged, searchable list of product certs for the current user and lets the user add one
 * or filter by state. onCreate sets the title and an add action, then init connects the view model
 * to the list. The paged LiveData feeds the adapter, and a second LiveData with keyed results
 * carries the totals. Those totals fill the count labels and switch between the list and the empty
 * layout. The search button, the state popup and a return from the add screen each set a
 * view-model filter or simply reload, then invalidate the data source so a fresh list reaches the
 * adapter.
 */
package com.tornevel.ticket.work.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.bean.BaseObserver;
import com.tornevel.ticket.common.bean.Dictionary;
import com.tornevel.ticket.common.bean.HttpDataResult;
import com.tornevel.ticket.common.bean.PopupWindowRefreshUI;
import com.tornevel.ticket.common.utils.ScreenUtil;
import com.tornevel.ticket.databinding.ActivityProductCertManagerBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.work.adapter.ProductCertManagerPagedListAdapter;
import com.tornevel.ticket.work.bean.ProductCert;
import com.tornevel.ticket.work.dialog.ProductCertManagerPopWindow;
import com.tornevel.ticket.work.model.ProductCertManagerViewModel;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductCertManagerActivity extends BaseActivity {

    private ActivityProductCertManagerBinding binding;
    private ProductCertManagerViewModel viewModel;
    private ProductCertManagerPagedListAdapter adapter;
    /**
     * Popup for choosing a state filter; it is created on the first click and the same instance is
     * shown on later clicks.
     */
    private ProductCertManagerPopWindow cmpw;
    private User userGlobal;
    /**
     * Value of the "from" launch extra, handed to the adapter in init; it stays null when the
     * caller sends no such extra.
     */
    private String from = null;

    @Override
    public View getContentView(View view) {
        binding = ActivityProductCertManagerBinding.bind(view);
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_cert_manager,1);
        userGlobal = TornevelContext.getInstance().getCurrentUser();
        from = getIntent().getStringExtra("from");
        setTitle(getResources().getString(R.string.activity_product_cert_manager_1));
        setRightText("添加");
        setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the add screen with oper_type 1 and request code 111; onActivityResult
                // reloads the list only when that screen comes back with result code 222.
                Intent intent = new Intent(context,AddOrEditProductCertActivity.class);
                intent.putExtra("oper_type",1);
                startActivityForResult(intent,111);
            }
        });
        // init runs last because the adapter needs from, which is read just above.
        init();
    }

    private void init() {
        viewModel = new ViewModelProvider(this).get(ProductCertManagerViewModel.class);
        // With no current user the view model gets an empty token rather than null.
        viewModel.setToken(TornevelContext.getInstance().getCurrentUser()==null ? "" : TornevelContext.getInstance().getCurrentUser().getToken());
        adapter = new ProductCertManagerPagedListAdapter(this);
        adapter.setFrom(from);
        binding.recyclerview.setAdapter(adapter);
        binding.recyclerview.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerview.setHasFixedSize(true);
        binding.recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Adds a 15 dp gap, converted to pixels, below every row; the top and sides stay
                // zero.
                outRect.bottom = ScreenUtil.dip2px(15);
            }
        });
        // Each new PagedList, including the one built after every invalidate, goes straight to the
        // adapter.
        viewModel.liveData.observe(this, new Observer<PagedList<ProductCert>>() {
            @Override
            public void onChanged(PagedList<ProductCert> products) {
                adapter.submitList(products);
            }
        });
        viewModel.getLiveData().observe(this,new BaseObserver(this){
            @Override
            public void onHttpChanged(String dataKey, HttpDataResult httpDataResult) {
                // Only the totalResult key is handled here; any other key is ignored by this
                // override.
                if("totalResult".equals(dataKey)) {
                    JSONObject obj = (JSONObject) httpDataResult.getObj();
                    try {
                        // The total arrives as a string field of the JSON object; for example "3"
                        // shows the list with the state counts, and "0" shows the empty layout
                        // instead.
                        int totalCount = Integer.valueOf(obj.getString("totalResult"));
                        binding.totalCount.setText("总数：" + totalCount);
                        // The normal and disabled counts are written only when the total is above
                        // zero; with zero those labels keep their previous text.
                        if(totalCount>0){
                            binding.state1.setText("正常："+obj.getString("validityCount"));
                            binding.state2.setText("停用："+obj.getString("expiredCount"));
                            binding.defaultLayout.getRoot().setVisibility(View.GONE);
                            binding.recyclerview.setVisibility(View.VISIBLE);
                        } else {
                            binding.defaultLayout.getRoot().setVisibility(View.VISIBLE);
                            binding.recyclerview.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        // A missing key or a bad value leaves the labels as they were, and the
                        // error is only printed.
                        e.printStackTrace();
                    }
                }
            }
        });
        binding.btnMoren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(cmpw == null){
                    cmpw = new ProductCertManagerPopWindow(context, null, new PopupWindowRefreshUI() {
                        @Override
                        public void refreshViewUI(Object... data) {
                            // The popup passes the chosen Dictionary first, and its value becomes
                            // the state filter; with no data nothing changes.
                            if(data.length>0) {
                                Dictionary dictionary = (Dictionary) data[0];
                                viewModel.setState(dictionary.getValue());
                                // Invalidating makes the data source build a new list that uses
                                // the new filter.
                                viewModel.dataSource.invalidate();
                            }
                        }
                    });
                }
                // Anchored to the view that getMenu returns.
                cmpw.showPopupWindow(getMenu());
            }
        });
        binding.btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyword text is taken as typed, so an empty box sets an empty keyword.
                viewModel.setKeys(binding.keysInput.getText().toString());
                viewModel.dataSource.invalidate();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match, so any other result from the add screen leaves the list
        // untouched.
        if(requestCode==111&&resultCode==222){
            viewModel.dataSource.invalidate();
        }
    }
}
