/*
 * Shows a searchable, paged product list and, in multiple-choice mode, hands the checked products
 * back to the caller. onCreate reads the intent extras and gives the filter values defaults, then
 * init passes them and the user token to SelectProductViewModel. Each PagedList the view model
 * publishes goes into the adapter, and a "totalResult" count switches between the empty layout and
 * the list. A search stores the typed keys, invalidates the data source so the list reloads, and
 * clears the check marks. Confirming returns result code 222 with the checked products under
 * "data".
 */
package com.tornevel.ticket.work.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.databinding.ActivitySelectProductBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.work.adapter.SelectProductPagedListAdapter;
import com.tornevel.ticket.work.bean.ProductList;
import com.tornevel.ticket.work.model.SelectProductViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc : 选择商品列表
 */
public class SelectProductActivity extends BaseActivity {
    private ActivitySelectProductBinding activitySelectProductBinding;
    private SelectProductViewModel viewModel;
    private SelectProductPagedListAdapter adapter;
    /**
     * Nothing in this class changes this value, so the view model always gets "0".
     */
    private String state = "0";
    private String isSc = "0";
    private String protype = "";
    private String hashcode = "";
    private boolean isMultipleChoice = false;
    private String from;
    private String isCanYinOut;

    @Override
    public View getContentView(View contentView) {
        activitySelectProductBinding = ActivitySelectProductBinding.bind(contentView);
        return activitySelectProductBinding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_product, 1);
        setTitle(getResources().getString(R.string.goods_library));
        // Missing extras come back as null. isSc, protype and isCanYinOut get defaults below, but
        // hashcode goes to the view model as read.
        hashcode = getIntent().getStringExtra("hashcode");
        isSc = getIntent().getStringExtra("isSc");
        isCanYinOut = getIntent().getStringExtra("isCanYinOut");
        protype = getIntent().getStringExtra("protype");
        if (TextUtils.isEmpty(isSc)) {
            isSc = "0";
        }
        if (TextUtils.isEmpty(protype)) {
            protype = "";
        }
        if (TextUtils.isEmpty(isCanYinOut)) {
            isCanYinOut = "";
        }
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title))
            setTitle(title);
        // Decides whether the confirm button is added and whether the adapter allows several
        // checks.
        isMultipleChoice = getIntent().getBooleanExtra("isMultipleChoice", false);
        from = getIntent().getStringExtra("from");
        init();

    }

    private void init() {
        viewModel = new ViewModelProvider(this).get(SelectProductViewModel.class);
        // With no logged-in user the token is an empty string rather than null.
        viewModel.setToken(TornevelContext.getInstance().getCurrentUser() != null ? TornevelContext.getInstance().getCurrentUser().getToken() : "");
        viewModel.setIsSc(isSc);
        viewModel.setState(state);
        viewModel.setProtype(protype);
        viewModel.setHashcode(hashcode);
        viewModel.setIsCanYinOut(isCanYinOut);
        adapter = new SelectProductPagedListAdapter(this);
        adapter.setMultipleChoice(isMultipleChoice);
        adapter.setFrom(from);
        activitySelectProductBinding.recyclerview.setAdapter(adapter);
        activitySelectProductBinding.recyclerview.setLayoutManager(new LinearLayoutManager(this));
        activitySelectProductBinding.recyclerview.setHasFixedSize(true);
        activitySelectProductBinding.recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Puts a 15 dp gap under each row.
                outRect.bottom = ScreenUtil.dip2px(15);
            }
        });

        viewModel.productPagedList.observe(this, new Observer<PagedList<ProductList>>() {
            @Override
            public void onChanged(PagedList<ProductList> productLists) {
                adapter.submitList(productLists);
            }
        });
        viewModel.getLiveData().observe(this, new BaseObserver(SelectProductActivity.this) {
            @Override
            public void onHttpChanged(String type, HttpDataResult httpDataResult) {
                if ("totalResult".equals(type)) {
                    // The count arrives as an object whose text is parsed as an integer. For
                    // example, "0" shows the empty layout and hides the list, and text that is not
                    // a number throws NumberFormatException.
                    int total = Integer.valueOf(httpDataResult.getObj().toString()).intValue();
                    if (total > 0) {
                        activitySelectProductBinding.defaultLayout.getRoot().setVisibility(View.GONE);
                        activitySelectProductBinding.recyclerview.setVisibility(View.VISIBLE);
                    } else {
                        activitySelectProductBinding.defaultLayout.getRoot().setVisibility(View.VISIBLE);
                        activitySelectProductBinding.recyclerview.setVisibility(View.GONE);
                    }
                }
            }
        });
        // In single-choice mode no confirm button is added.
        if (isMultipleChoice) {
            setRightText("确定");
            setRightTextClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<ProductList> datas = new ArrayList<>();
                    PagedList<ProductList> list = adapter.getCurrentList();
                    if (list != null) {
                        // snapshot() covers only the items loaded so far, so checked products on
                        // pages that were never loaded are not returned.
                        List<ProductList> proList = list.snapshot();
                        for (ProductList product : proList) {
                            if (product.isChecked()) {
                                datas.add(product);
                            }
                        }
                    }
                    // With nothing checked, a toast is shown and the screen stays open.
                    if (datas.size() == 0) {
                        WinToast.toast(context, "请至少选中一个商品");
                        return;
                    }
                    Intent intent = new Intent();
                    // The list travels as a Serializable extra, so ProductList must be
                    // serializable.
                    intent.putExtra("data", datas);
                    // 222 is the result code that callers test for.
                    setResult(222, intent);
                    finish();
                }
            });
        }
        activitySelectProductBinding.btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keys are set before invalidating so that the reload uses them. Check states
                // are then cleared because the old rows are being replaced.
                viewModel.setKeys(activitySelectProductBinding.keysInput.getText().toString());
                viewModel.dataSource.invalidate();
                adapter.clearCheckStates();
            }
        });
    }

}
