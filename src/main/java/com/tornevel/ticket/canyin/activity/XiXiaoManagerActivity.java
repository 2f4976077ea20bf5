/*
 * Shows a server-backed paged list of washing and disinfection records with a count header, an
 * empty-state layout, keyword search and an add button. onCreate configures the title and add
 * action and then calls init, which creates the view model with the user's token, attaches the
 * adapter and spacing, and observes two streams. Paged lists are submitted to the adapter, and a
 * "totalResult" HTTP result carries the record count directly, which updates the label and decides
 * between the list and the empty layout. Searching and results from the add/edit screen invalidate
 * the data source so the list reloads.
 */
package com.tornevel.ticket.canyin.activity;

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
import com.tornevel.ticket.canyin.adapter.XiXiaoManagerPagedListAdapter;
import com.tornevel.ticket.canyin.bean.XiXiao;
import com.tornevel.ticket.canyin.model.XiXiaoManagerViewModel;
import com.tornevel.ticket.common.bean.BaseObserver;
import com.tornevel.ticket.common.bean.HttpDataResult;
import com.tornevel.ticket.common.utils.ScreenUtil;
import com.tornevel.ticket.databinding.ActivityXixiaoManagerBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.my.bean.User;

/**
 * 洗消记录
 */
public class XiXiaoManagerActivity extends BaseActivity {
    private ActivityXixiaoManagerBinding binding;

    /**
     * Intent extra "from", null when absent; it is passed only to the adapter.
     */
    private String from = null;

    private XiXiaoManagerViewModel viewModel;
    private XiXiaoManagerPagedListAdapter adapter;

    /**
     * Set in onCreate but never read; init asks for the current user again instead.
     */
    private User userGlobal;

    @Override
    public View getContentView(View rootView) {
        // init uses the views of this binding, so the binding has to exist before init is called.
        binding = ActivityXixiaoManagerBinding.bind(rootView);
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xixiao_manager,1);
        userGlobal = TornevelContext.getInstance().getCurrentUser();

        from = getIntent().getStringExtra("from");
        setTitle(getResources().getString(R.string.xi_xiao_manager));
        setRightText("添加");
        setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Launches the editor with oper_type 1 and request code 111, which
                // onActivityResult matches.
                Intent intent = new Intent(context, AddOrEditXiXiaoActivity.class);
                intent.putExtra("oper_type", 1);
                startActivityForResult(intent, 111);
            }
        });

        init();
    }

    private void init(){
        viewModel = new ViewModelProvider(this).get(XiXiaoManagerViewModel.class);
        // Falls back to an empty token if no user is logged in.
        viewModel.setToken(TornevelContext.getInstance().getCurrentUser() != null ? TornevelContext.getInstance().getCurrentUser().getToken() :"");

        adapter = new XiXiaoManagerPagedListAdapter(this);
        adapter.setFrom(from);

        binding.recyclerview.setAdapter(adapter);
        binding.recyclerview.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerview.setHasFixedSize(true);

        // Adds a 15dp bottom offset to every item, including the last.
        binding.recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.bottom = ScreenUtil.dip2px(15);
            }
        });

        // Each paged list emitted, for example after an invalidate, is handed to the adapter as
        // its new list.
        viewModel.liveData.observe(this, new Observer<PagedList<XiXiao>>() {
                @Override
                public void onChanged(PagedList<XiXiao> xiXiaos) {
                    adapter.submitList(xiXiaos);
                }
            });

        viewModel.getLiveData().observe(this, new BaseObserver(this) {
            @Override
            public void onHttpChanged(String var, HttpDataResult dataResult) {
                if("totalResult".equals(var)) {
                    // Unlike a JSON payload, the result object here is the count itself, read
                    // through its string form. For example, "7" gives 7, the list is shown and the
                    // empty layout is hidden.
                    int totalResult = Integer.valueOf(dataResult.getObj().toString());
                    binding.totalCount.setText("洗消记录条数：" + totalResult);

                    // A count of 0 shows the empty layout in place of the list.
                    if(totalResult > 0){
                        binding.defaultLayout.getRoot().setVisibility(View.GONE);
                        binding.recyclerview.setVisibility(View.VISIBLE);
                    }else{
                        binding.defaultLayout.getRoot().setVisibility(View.VISIBLE);
                        binding.recyclerview.setVisibility(View.GONE);
                    }

                }
            }
        });

        binding.btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores the typed keyword in the view model, then invalidates the data source so
                // the next list is filtered by it.
                viewModel.setKeys(binding.keysInput.getText().toString());
                viewModel.dataSource.invalidate();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 111 is handled. Result 222 reloads unconditionally, while 333 reloads
        // only when the returned "position" is 0 or more.
        if(requestCode == 111){
            if(resultCode == 222) {
                viewModel.dataSource.invalidate();
            }else if(resultCode == 333) {
                int position = data.getIntExtra("position", -1);
                if(position >= 0) {
                    viewModel.dataSource.invalidate();
                }
            }
        }
    }


}
