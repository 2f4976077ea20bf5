/*
 * Shows a searchable, paged list of GongYing records and swaps it for an empty-state layout when
 * the reported total is not positive. init wires two streams from the same view model. One is a
 * PagedList stream that goes straight into the adapter. The other is an HTTP result stream, and
 * its "totalResult" message decides which of the two views is visible. Searching and some results
 * returned from launched screens both reload the list by invalidating the view model's data
 * source.
 */
package com.tornevel.ticket.busy.activity;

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
import com.tornevel.ticket.busy.adapter.GongYingManagerPagedListAdapter;
import com.tornevel.ticket.busy.bean.GongYing;
import com.tornevel.ticket.busy.model.GongYingManagerViewModel;
import com.tornevel.ticket.common.bean.BaseObserver;
import com.tornevel.ticket.common.bean.HttpDataResult;
import com.tornevel.ticket.common.utils.ScreenUtil;
import com.tornevel.ticket.databinding.ActivityGongyingManagerBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.my.bean.User;

public class GongYingManagerActivity extends BaseActivity {
    /**
     * Assigned only in getContentView, and init reads it, so getContentView must have run before
     * init.
     */
    private ActivityGongyingManagerBinding binding;
    private User userGlobal;
    private String from = null;
    private GongYingManagerViewModel viewModel;
    private GongYingManagerPagedListAdapter adapter;

    @Override
    public View getContentView(View view) {
        binding = ActivityGongyingManagerBinding.bind(view);
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gongying_manager, 1);

        userGlobal = TornevelContext.getInstance().getCurrentUser();
        from = getIntent().getStringExtra("from");
        setTitle(getResources().getString(R.string.gong_ying_manager));

        init();
    }

    private void init() {
        // Scoped to this activity, so the same instance and its data source are the ones that
        // later search and result handling invalidate.
        viewModel = new ViewModelProvider(this).get(GongYingManagerViewModel.class);
        // The token is empty when there is no current user.
        viewModel.setToken(TornevelContext.getInstance().getCurrentUser() != null ? TornevelContext.getInstance().getCurrentUser().getToken() : "");

        adapter = new GongYingManagerPagedListAdapter(this);
        binding.recyclerview.setAdapter(adapter);
        binding.recyclerview.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerview.setHasFixedSize(true);
        // Adds a 15 dp gap, converted to pixels, under every item and leaves the other edges at
        // zero.
        binding.recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.bottom = ScreenUtil.dip2px(15);
            }
        });

        viewModel.liveData.observe(this, new Observer<PagedList<GongYing>>() {
            @Override
            public void onChanged(@Nullable PagedList<GongYing> gongYings) {
                adapter.submitList(gongYings);
            }
        });

        viewModel.getLiveData().observe(this, new BaseObserver(this) {
            @Override
            public void onHttpChanged(String type, HttpDataResult obj) {
                // The payload's string form is parsed as an int. For example, "0" shows the
                // empty-state layout and hides the list, while "12" hides the empty state and
                // shows the list. Negative totals also take the empty branch.
                if ("totalResult".equals(type)) {
                    int total = Integer.valueOf(obj.getObj().toString());
                    if (total > 0) {
                        binding.defaultLayout.getRoot().setVisibility(View.GONE);
                        binding.recyclerview.setVisibility(View.VISIBLE);
                    } else {
                        binding.defaultLayout.getRoot().setVisibility(View.VISIBLE);
                        binding.recyclerview.setVisibility(View.GONE);
                    }
                }
            }
        });

        binding.btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keys are stored before the invalidation, so the reload that follows runs
                // with the new search text already in place.
                viewModel.setKeys(binding.keysInput.getText().toString());
                viewModel.dataSource.invalidate();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 111 is handled. Result 222 always reloads. Result 333 reloads only
        // when the "position" extra is present and non-negative, because a missing extra falls
        // back to -1.
        if(requestCode==111){
            if(resultCode==222){
                viewModel.dataSource.invalidate();
            }else if(resultCode==333){
                int position=data.getIntExtra("position",-1);
                if(position>=0){
                    viewModel.dataSource.invalidate();
                }
            }
        }
    }
}
