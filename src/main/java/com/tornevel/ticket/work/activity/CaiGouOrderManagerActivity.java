/*
 * Shows a keyword-searchable, paged list of orders for one bill type, feeding each PagedList from
 * CaiGouOrderManagerViewModel into the adapter. Results of network calls arrive on the ViewModel's
 * LiveData as tagged HttpDataResult values, and each tag is handled differently. Adding a new
 * order, deleting one or searching reloads the list by invalidating the ViewModel's dataSource.
 * Confirming an order or returning from an edit only changes the state field of one loaded item
 * and redraws it.
 */
package com.tornevel.ticket.work.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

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
import com.tornevel.ticket.databinding.ActivityCaigouOrderManagerBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.work.adapter.CaiGouOrderManagerPagedListAdapter;
import com.tornevel.ticket.work.bean.CaiGouOrder;
import com.tornevel.ticket.work.model.CaiGouOrderManagerViewModel;

public class CaiGouOrderManagerActivity extends BaseActivity {
    private User userGlobal;
    /**
     * 1 selects the first title and shows the right-text action; any other value selects the
     * second title.
     */
    public int billtype = 1;
    private ActivityCaigouOrderManagerBinding binding;
    private CaiGouOrderManagerViewModel viewModel;
    private CaiGouOrderManagerPagedListAdapter adapter;
    public final static int CODE_EDIT_ORDER = 555;

    @Override
    public View getContentView(View mView) {
        binding = ActivityCaigouOrderManagerBinding.bind(mView);
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_caigou_order_manager, 1);
        userGlobal = TornevelContext.getInstance().getCurrentUser();
        // The int extra is read first and a non-empty string extra overrides it, so callers may
        // pass either kind, e.g. "2" yields 2.
        billtype = getIntent().getIntExtra("billtype", 1);
        String billtypeStr = getIntent().getStringExtra("billtype");
        if (!TextUtils.isEmpty(billtypeStr)) {
            billtype = Integer.valueOf(billtypeStr);
        }
        String isShowTab = getIntent().getStringExtra("isShowTab");
        if (billtype == 1) {
            setTitle(getResources().getString(R.string.activity_caigou_order_manager_1));
            setRightText("添加");
        } else {
            setTitle(getResources().getString(R.string.activity_caigou_order_manager_2));
        }

        // The listener is set for every bill type, though the right text is only set when billtype
        // is 1.
        setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(context, AddOrEditCaiGouOrderActivity.class);
                it.putExtra("type", billtype);
                it.putExtra("oper_type", 1);
                // Request code 111 is matched in onActivityResult, where result code 222 triggers
                // a reload.
                startActivityForResult(it, 111);
            }
        });
        init();
    }

    private void init() {
        viewModel = new ViewModelProvider(this).get(CaiGouOrderManagerViewModel.class);
        // The bill type reaches the ViewModel before the adapter is built and the paged list is
        // observed.
        viewModel.setBilltype(billtype);
        adapter = new CaiGouOrderManagerPagedListAdapter(this, viewModel);
        binding.recyclerview.setAdapter(adapter);
        binding.recyclerview.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerview.setHasFixedSize(true);
        binding.recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Each row gets a bottom gap of 15dp, converted to pixels.
                outRect.bottom = ScreenUtil.dip2px(15f);
            }
        });
        viewModel.orderPagedList.observe(this, new Observer<PagedList<CaiGouOrder>>() {
            @Override
            public void onChanged(PagedList<CaiGouOrder> caiGouOrders) {
                // A new PagedList is delivered after each invalidate, replacing the adapter's
                // list.
                adapter.submitList(caiGouOrders);
            }
        });

        viewModel.getLiveData().observe(this, new BaseObserver(this) {
            @Override
            public void onHttpChanged(String tag, HttpDataResult o) {
                // The result object's string form is parsed as the total count; a count of 0 hides
                // the list and shows the default layout instead.
                if ("totalResult".equals(tag)) {
                    int totalResult = Integer.valueOf(o.getObj().toString());
                    binding.totalCount.setText("订单总数：" + totalResult);
                    if (totalResult > 0) {
                        binding.defaultLayout.getRoot().setVisibility(View.GONE);
                        binding.recyclerview.setVisibility(View.VISIBLE);
                    } else {
                        binding.defaultLayout.getRoot().setVisibility(View.VISIBLE);
                        binding.recyclerview.setVisibility(View.GONE);
                    }
                } else if (tag.startsWith("delCaigouOrder")) {
                    int index = Integer.valueOf(tag.split("_")[1]);
                    // The whole source is reloaded instead of removing the row locally.
                    viewModel.dataSource.invalidate();//删除
                    Toast.makeText(context, R.string.delete_success, Toast.LENGTH_SHORT).show();
                } else if (tag.startsWith("confirmOrder")) {
                    Toast.makeText(context, "通知成功", Toast.LENGTH_SHORT).show();
                    int index = Integer.valueOf(tag.split("_")[1]);
                    // The item at the tagged index is marked state "1" and only that row is
                    // redrawn.
                    adapter.getCurrentList().get(index).setState("1");
                    adapter.notifyItemChanged(index);
                }
            }
        });
        binding.btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keys are stored first so the reload triggered by invalidate uses them.
                viewModel.setKeys(binding.keysInput.getText().toString());
                viewModel.dataSource.invalidate();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 222 is the result code that signals an added order, which needs a full reload.
        if (requestCode == 111 && resultCode == 222) {
            viewModel.dataSource.invalidate();
        } else if (requestCode == CODE_EDIT_ORDER && resultCode == RESULT_OK) {
            // An edit result sets the adapter's current item to state "1" for bill type 1 and "2"
            // otherwise, then redraws the whole list.
            if(billtype==1){
                adapter.getCurrent().setState("1");//已通知
                adapter.notifyDataSetChanged();
            }else{
                adapter.getCurrent().setState("2");
                adapter.notifyDataSetChanged();
            }
        }
    }
}
