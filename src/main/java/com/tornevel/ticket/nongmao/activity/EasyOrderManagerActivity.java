/*
 * Lists quick orders in a paged vertical list with keyword search, and swaps in an empty-state
 * layout when the reported total is not positive. The add button opens the order editor with
 * oper_type 1 under request 111. A result of 222, or 333 with a non-negative position, invalidates
 * the view model's data source so the list reloads. Paged lists reach the adapter through the
 * liveData field, while named HTTP results arrive through getLiveData().
 */
package com.tornevel.ticket.nongmao.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.bean.BaseObserver;
import com.tornevel.ticket.common.bean.HttpDataResult;
import com.tornevel.ticket.common.utils.ScreenUtil;
import com.tornevel.ticket.databinding.ActivityEasyOrderManagerBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.nongmao.adapter.EasyOrderManagerPagedListAdapter;
import com.tornevel.ticket.work.model.EasyOrder;
import com.tornevel.ticket.nongmao.model.EasyOrderManagerViewModel;

/**
 * 便捷下单
 */
public class EasyOrderManagerActivity extends BaseActivity {
    private EasyOrderManagerViewModel viewModel;
    private User userGlobal;
    private EasyOrderManagerPagedListAdapter adapter;
    private ActivityEasyOrderManagerBinding binding;

    @Override
    public View getContentView(View contentView) {
        binding = ActivityEasyOrderManagerBinding.bind(contentView);
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle iconicsSavedInstanceState) {
        super.onCreate(iconicsSavedInstanceState);
        setContentView(R.layout.activity_easy_order_manager,
                1);
        userGlobal = TornevelContext.getInstance().getCurrentUser();
        setTitle(getResources().getString(R.string.activity_add_or_edit_easy_order_0));
        setRightText("添加");
        setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //新建便捷下单
                Intent intent = new Intent(context, AddOrEditEasyOrderActivity.class);
                // Per the comment above, oper_type 1 asks the editor to create a new order rather
                // than edit one.
                intent.putExtra("oper_type", 1);
                startActivityForResult(intent, 111);
            }
        });
        // init runs after the title and the add button are set up. It creates the view model that
        // the add button's later results depend on.
        init();
    }

    private void init() {
        viewModel = new ViewModelProvider(this)
                .get(EasyOrderManagerViewModel.class);
        viewModel
                .setToken(
                        TornevelContext.getInstance().getCurrentUser() != null ? TornevelContext.getInstance().getCurrentUser().getToken() : ""
                );
        adapter = new EasyOrderManagerPagedListAdapter(this);
        binding.recyclerview.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                RecyclerView.VERTICAL, false);
        binding.recyclerview.setLayoutManager(layoutManager);
        binding.recyclerview.setHasFixedSize(true);
        // Each row gets only a 15dp bottom gap, converted to pixels.
        binding.recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.bottom = ScreenUtil.dip2px(15);
            }
        });
        viewModel.liveData.observe(this, new Observer<PagedList<EasyOrder>>() {
            @Override
            public void onChanged(PagedList<EasyOrder> easyOrders) {
                //数据是异步加载的
                adapter.submitList(easyOrders);
            }
        });
        // Only the "totalResult" name is handled here. Other named results reach this observer but
        // change nothing.
        viewModel.getLiveData().observe(this, new BaseObserver(this) {
            @Override
            public void onHttpChanged(String s, HttpDataResult dataResult) {
                if ("totalResult".equals(s)) {
                    // For this screen the payload is the count itself, read as text. A non-numeric
                    // value throws NumberFormatException, and no try block here catches it.
                    String result = dataResult.getObj().toString();
                    int totalCount = Integer.valueOf(result);
                    // A total of 0, or a negative one, hides the list and shows the default
                    // layout. Any positive total does the reverse.
                    if (totalCount > 0) {
                        //表示大于0的情况下
                        binding.defaultLayout.getRoot().setVisibility(View.GONE);
                        binding.recyclerview.setVisibility(View.VISIBLE);
                    } else {
                        //表示小于等于0
                        binding.defaultLayout.getRoot().setVisibility(View.VISIBLE);
                        binding.recyclerview.setVisibility(View.GONE);
                    }
                }
            }
        });
        //根据关键字进行查询
        binding.btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyword is stored first and the data source is invalidated next, so the
                // reload picks up the new keyword.
                viewModel.setKeys(binding.keysInput.getText().toString());
                viewModel.dataSource.invalidate();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The add flow uses request 111. Result 222, or 333 with a position of zero or more,
        // reloads the list. Anything else leaves it as it is.
        if (requestCode == 111) {
            if (resultCode == 222) {
                viewModel.dataSource.invalidate();
            } else if (resultCode == 333) {
                int index = data.getIntExtra("position", -1);
                if (index >= 0) {
                    viewModel.dataSource.invalidate();
                }
            }
        }
    }
}
