/*
 * Lists CaiGou records page by page with keyword search. The view model supplies a PagedList that
 * is pushed to the adapter, plus a tagged "totalResult" event that switches between the list and
 * an empty placeholder. Searching, and certain results from activities started with request 111,
 * trigger a reload by invalidating the view model's data source, which makes paging build a fresh
 * list.
 */
package com.tornevel.ticket.busy.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.busy.adapter.CaiGouManagerPagedListAdapter;
import com.tornevel.ticket.busy.bean.CaiGou;
import com.tornevel.ticket.busy.model.CaiGouManagerViewModel;
import com.tornevel.ticket.common.bean.BaseObserver;
import com.tornevel.ticket.common.bean.HttpDataResult;
import com.tornevel.ticket.common.utils.ScreenUtil;
import com.tornevel.ticket.databinding.ActivityCaigouManagerBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.my.bean.User;

public class CaiGouManagerActivity extends BaseActivity
{
    private ActivityCaigouManagerBinding binding;
    private CaiGouManagerPagedListAdapter adapter;
    private CaiGouManagerViewModel viewModel;
    private String from = null;
    private User userGlobal;

    @Override
    public View getContentView(View view) {
        binding = ActivityCaigouManagerBinding.bind(view);
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_caigou_manager, 1);
        userGlobal = TornevelContext.getInstance().getCurrentUser();
        from = getIntent().getStringExtra("from");
        setTitle(getResources().getString(R.string.cai_gou_manager));
        init();
    }

    private void init() {
        viewModel = new ViewModelProvider(this).get(CaiGouManagerViewModel.class);
        // With no logged-in user the token is an empty string rather than null.
        viewModel.setToken(TornevelContext.getInstance().getCurrentUser() != null ? TornevelContext.getInstance().getCurrentUser().getToken() : "");
        adapter = new CaiGouManagerPagedListAdapter(this);
        binding.recyclerview.setAdapter(adapter);
        binding.recyclerview.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerview.setHasFixedSize(true);
        binding.recyclerview.addItemDecoration(new RecyclerView.ItemDecoration()
        {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
            {
                // Adds a fixed 15dp gap, converted to pixels, under each item.
                outRect.bottom = ScreenUtil.dip2px(15.0F);
            }
        });
        viewModel.liveData.observe(this, new Observer<PagedList<CaiGou>>()
        {
            @Override
            public void onChanged(PagedList<CaiGou> tornevelListItemBeans)
            {
                // Each new PagedList, including the one built after an invalidate, replaces the
                // adapter's current list.
                adapter.submitList(tornevelListItemBeans);
            }
        });

        viewModel.getLiveData().observe(this, new BaseObserver(this)
        {
            @Override
            public void onHttpChanged(String s, HttpDataResult result)
            {
                if ("totalResult".equals(s)) {
                    // The count arrives as an object whose text is parsed as an integer; a count
                    // of 0 or below shows the placeholder and hides the list.
                    if (Integer.valueOf(result.getObj().toString()) > 0) {
                        binding.defaultLayout.getRoot().setVisibility(View.GONE);
                        binding.recyclerview.setVisibility(View.VISIBLE);
                    } else {
                        binding.defaultLayout.getRoot().setVisibility(View.VISIBLE);
                        binding.recyclerview.setVisibility(View.GONE);
                    }
                }
            }
        });

        binding.btnSearch.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Keys must be set before invalidate so the rebuilt data source queries with the
                // new input.
                viewModel.setKeys(binding.keysInput.getText().toString());
                viewModel.dataSource.invalidate();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 111 is handled. Result 222 always reloads, while 333 reloads only when the
        // returned intent has a position of 0 or more; the -1 default skips it.
        if (requestCode == 111)
        {
            if (resultCode == 222)
            {
                viewModel.dataSource.invalidate();
            }
            else if (resultCode == 333)
            {
                // The position is used only for this check; the whole list is reloaded rather than
                // one row.
                int index = data.getIntExtra("position", -1);
                if (index >= 0) {
                    viewModel.dataSource.invalidate();
                }
            }
        }
    }
}
