/*
 * Lists suppliers or dealers as a paged list coming from the view model, with a filter by customer
 * tag and a keyword search. Both controls write a field on the view model and then invalidate
 * customerDataSource, and the observer hands each new PagedList to the adapter. A separate tagged
 * reply carries the total count, which sets the header and switches between the list and an empty
 * layout. The add button opens AddOrEditCustomerActivity for a result, and a return with code 222
 * reloads the list.
 */
package com.tornevel.ticket.work.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.bean.BaseObserver;
import com.tornevel.ticket.common.bean.HttpDataResult;
import com.tornevel.ticket.common.bean.PopupWindowRefreshUI;
import com.tornevel.ticket.common.utils.ScreenUtil;
import com.tornevel.ticket.databinding.ActivityCustomerManagerBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.work.adapter.CustomerManagerPagedListAdapter;
import com.tornevel.ticket.work.bean.Customer;
import com.tornevel.ticket.work.bean.CustomerType;
import com.tornevel.ticket.work.dialog.CustomerManagerPopupWindow;
import com.tornevel.ticket.work.model.CustomerManagerViewModel;

public class CustomerManagerActivity extends BaseActivity {


    private CustomerManagerViewModel viewModel;
    public static final int CODE_ADD_CUSTOMER = 10001;
    private ActivityCustomerManagerBinding binding;
    private User userGlobal;
    private CustomerManagerPopupWindow cmpw;
    private CustomerManagerPagedListAdapter adapter;
    /**
     * An empty string means no tag filter.
     */
    private String tags = "";
    public int type = 1;//1：供应商，2：经销商
    /**
     * Passed to the list adapter as it stands.
     */
    private String from = null;

    @Override
    public View getContentView(View view) {
        binding = ActivityCustomerManagerBinding.bind(view);
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_manager, 1);
        userGlobal = TornevelContext.getInstance().getCurrentUser();
        from = getIntent().getStringExtra("from");
        type = getIntent().getIntExtra("type", 1);
        // A non-empty string extra "type" replaces the int read above, so callers may pass the
        // type either way. Text that is not a number throws NumberFormatException.
        String type1 = getIntent().getStringExtra("type");
        if (!TextUtils.isEmpty(type1)) {
            type = Integer.valueOf(type1);

        }
        // Types other than 1 and 2 set no title.
        if (type == 2) {
            setTitle(getResources().getString(R.string.dealers));
        } else if (type == 1) {
            setTitle(getResources().getString(R.string.supplier));
        }
        setRightText("添加");
        setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the editor in add mode (oper_type 1) with request code 111, which
                // onActivityResult checks.
                Intent intent = new Intent(context, AddOrEditCustomerActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("oper_type", 1);//1是添加
                startActivityForResult(intent, 111);
            }
        });
        init();
    }

    private void init() {
        viewModel = new ViewModelProvider(this).get(CustomerManagerViewModel.class);

        // With no current user the token is an empty string.
        viewModel.setToken(TornevelContext.getInstance().getCurrentUser() != null ? TornevelContext.getInstance().getCurrentUser().getToken() : "");
        viewModel.setTags(tags);
        viewModel.setType(type);
        adapter = new CustomerManagerPagedListAdapter(this);
        adapter.setFrom(from);
        binding.recyclerview.setAdapter(adapter);
        binding.recyclerview.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerview.setHasFixedSize(true);
        binding.recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Puts a 15dp gap under every list item.
                outRect.bottom = ScreenUtil.dip2px(15);
            }
        });
        // Each invalidate makes a new PagedList, and submitList hands it to the adapter.
        viewModel.customerPagedList.observe(this, new Observer<PagedList<Customer>>() {
            @Override
            public void onChanged(PagedList<Customer> customers) {
                Log.e("mylog", "onChanged");
                adapter.submitList(customers);
            }
        });
        viewModel.getLiveData().observe(this, new BaseObserver(this) {
            @Override
            public void onHttpChanged(String tag, HttpDataResult data) {
                if ("totalResult".equals(tag)) {
                    // The count comes from the payload's string form. Text that is not a number
                    // throws NumberFormatException.
                    int totalCount = Integer.valueOf(data.getObj().toString());
                    if (type == 2) {
                        binding.totalCount.setText("客户总数：" + totalCount);
                    } else if (type == 1) {
                        binding.totalCount.setText("供应商总数：" + totalCount);
                    }
                    // A count of zero shows the empty layout and hides the list. Any positive
                    // count does the opposite.
                    if (totalCount > 0) {
                        binding.defaultLayout.getRoot().setVisibility(View.GONE);
                        binding.recyclerview.setVisibility(View.VISIBLE);
                    } else {
                        binding.defaultLayout.getRoot().setVisibility(View.VISIBLE);
                        binding.recyclerview.setVisibility(View.GONE);
                    }

                }
            }
        });

        binding.btnMoren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The filter popup is built once. Its callback clears the tag filter for id "-1"
                // and otherwise filters by that tag's name, then reloads the list.
                if (cmpw == null) {
                    cmpw = new CustomerManagerPopupWindow(context
                            , new PopupWindowRefreshUI() {
                        @Override
                        public void refreshViewUI(Object... obj) {
                            if (obj.length > 0 && obj[0] != null) {
                                CustomerType customerType = (CustomerType) obj[0];
                                if ("-1".equals(customerType.getId())) {
                                    viewModel.setTags("");
                                } else {
                                    viewModel.setTags(customerType.getTagName());
                                }
                                viewModel.customerDataSource.invalidate();
                            }
                        }
                    });
                }
                // Suppliers (type 1) open the popup with argument 2, and every other type opens it
                // with 1.
                if (type == 1) {
                    cmpw.showPopupWindow(getMenu(), 2);
                } else {
                    cmpw.showPopupWindow(getMenu(), 1);
                }
            }
        });
        binding.btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Searches with the text as typed, and an empty box sends an empty string.
                viewModel.setKeys(binding.keysInput.getText().toString());
                viewModel.customerDataSource.invalidate();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the add screen returns to request 111 with result code 222.
        if (requestCode == 111 && resultCode == 222) {
            viewModel.customerDataSource.invalidate();
        }
    }
}
