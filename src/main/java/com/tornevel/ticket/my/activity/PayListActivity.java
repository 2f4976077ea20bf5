/*
 * Lists the current user's payment orders in a paged RecyclerView and swaps in an empty-state
 * layout when there are none. onCreate sets the title and calls init, which hands the user's token
 * to the view model, wires the adapter and layout, and observes two live data sources. The paged
 * list stream feeds the adapter directly, while the HTTP result stream reports a "totalResult"
 * count that decides whether the list or the placeholder is shown.
 */
package com.tornevel.ticket.my.activity;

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
import com.tornevel.ticket.databinding.ActivityPayListBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.my.adapter.PayListPagedListAdapter;
import com.tornevel.ticket.my.bean.PayOrder;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.my.model.PayListViewModel;

public class PayListActivity extends BaseActivity {

    private ActivityPayListBinding binding;
    private PayListPagedListAdapter adapter;

    private User userGlobal;
    private PayListViewModel viewModel;

    @Override
    public View getContentView(View view){
        binding = ActivityPayListBinding.bind(view);
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pay_list, 1);
        userGlobal = TornevelContext.getInstance().getCurrentUser();
        setTitle(getResources().getString(R.string.activity_pay_list_0));
        init();
    }

    private void init() {
        viewModel = new ViewModelProvider(this).get(PayListViewModel.class);
        // The token has to be set before any page is loaded; with no signed-in user an empty
        // string is passed.
        viewModel.setToken(TornevelContext.getInstance().getCurrentUser() != null ? TornevelContext.getInstance().getCurrentUser().getToken() : "");
        adapter = new PayListPagedListAdapter(this);
        binding.recyclerview.setAdapter(adapter);
        binding.recyclerview.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerview.setHasFixedSize(true);
        // Adds 15dp below every item, the last one included.
        binding.recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.bottom = ScreenUtil.dip2px(15);
            }
        });
        // Each new PagedList from the view model is handed to the adapter, which then diffs and
        // shows it.
        viewModel.liveData.observe(this, new Observer<PagedList<PayOrder>>() {
            @Override
            public void onChanged(PagedList<PayOrder> pagedList) {
                adapter.submitList(pagedList);
            }
        });

        viewModel.getLiveData().observe(this, new BaseObserver(this) {
            @Override
            public void onHttpChanged(String methodName, HttpDataResult result) {
                // Only the "totalResult" message is handled here; every other method name is
                // ignored.
                if("totalResult".equals(methodName)){
                    // The count is parsed from the object's string form, so "3" shows the list and
                    // "0" or a negative value shows the empty layout; a non-numeric value makes
                    // valueOf throw NumberFormatException.
                    if(Integer.valueOf(result.getObj().toString()) > 0){
                        binding.defaultLayout.getRoot().setVisibility(View.GONE);
                        binding.recyclerview.setVisibility(View.VISIBLE);
                    }else{
                        binding.defaultLayout.getRoot().setVisibility(View.VISIBLE);
                        binding.recyclerview.setVisibility(View.GONE);
                    }
                }
            }
        });
    }
}
