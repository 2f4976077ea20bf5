/*
 * Shows a searchable, paged list of YongLiao records and keeps it in step with the screens it
 * opens. The ViewModel is given the current user's token and hashcode and feeds a PagedList to the
 * adapter. A second, tag-based HTTP stream reports the total count, which decides whether the list
 * or an empty placeholder is shown. Searching stores the typed keys in the ViewModel and
 * invalidates the data source so paging restarts. Coming back from the add screen with a change
 * also invalidates, while a 222 result for request 222 only patches one row in place.
 */
package com.tornevel.ticket.shengchan.activity;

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
import com.tornevel.ticket.common.bean.BaseObserver;
import com.tornevel.ticket.common.bean.HttpDataResult;
import com.tornevel.ticket.common.utils.ScreenUtil;
import com.tornevel.ticket.databinding.ActivityYongliaoManagerBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.shengchan.adapter.YongLiaoManagerPagedListAdapter;
import com.tornevel.ticket.shengchan.bean.YongLiao;
import com.tornevel.ticket.shengchan.model.YongLiaoManagerViewModel;

/**
 * 用料管理列表
 */
public class YongLiaoManagerActivity extends BaseActivity {

    private YongLiaoManagerViewModel viewModel;
    private ActivityYongliaoManagerBinding binding;
    private User userGlobal;
    private YongLiaoManagerPagedListAdapter adapter;
    /**
     * Value of the "from" intent extra, possibly null, handed to the adapter before the adapter is
     * attached.
     */
    private String from = null;


    @Override
    public View getContentView(View view) {
        binding = ActivityYongliaoManagerBinding.bind(view);
        return binding.getRoot();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yongliao_manager, 1);

        userGlobal = TornevelContext.getInstance().getCurrentUser();

        from = getIntent().getStringExtra("from");

        setTitle(getResources().getString(R.string.yong_liao_manager));
        setRightText("添加");
        setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AddOrEditBaoJianYongLiaoActivity.class);
                intent.putExtra("oper_type", 1);
                // Request code 111 is what onActivityResult checks to decide whether to reload the
                // whole list.
                startActivityForResult(intent, 111);
            }
        });
        init();
    }

    private void init() {

        viewModel = new ViewModelProvider(this).get(YongLiaoManagerViewModel.class);
        // Without a logged-in user the ViewModel gets neither token nor hashcode, but the list is
        // still set up and observed.
        if (userGlobal != null) {
            viewModel.setToken(userGlobal.getToken());
            viewModel.setHashcode(userGlobal.getHashcode());
        }

        adapter = new YongLiaoManagerPagedListAdapter(this);
        adapter.setFrom(from);
        binding.recyclerview.setAdapter(adapter);

        binding.recyclerview.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerview.setHasFixedSize(true);
        binding.recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds 15 dp, converted to pixels, below every row as spacing between items.
                outRect.bottom = ScreenUtil.dip2px(15f);
            }
        });

        viewModel.liveData.observe(this, new Observer<PagedList<YongLiao>>() {
            @Override
            public void onChanged(PagedList<YongLiao> lists) {
                // Each PagedList the ViewModel publishes, including one rebuilt after an
                // invalidation, is handed to the adapter here.
                adapter.submitList(lists);
            }
        });

        viewModel.getLiveData().observe(this, new BaseObserver(this) {
            @Override
            public void onHttpChanged(String tag, HttpDataResult value) {
                // Only the "totalResult" tag is handled, and the string form of its object must
                // parse as an int. For example, a total of 0 shows the default placeholder and
                // hides the list, while 12 shows "总数：12" with the list visible.
                if ("totalResult".equals(tag)) {
                    int totalCount = Integer.valueOf(value.getObj().toString());
                    binding.totalCount.setText("总数：" + totalCount);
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

        binding.btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keys are stored before the data source is invalidated, so the reload that
                // follows runs with the new search text.
                viewModel.setKeys(binding.keysInput.getText().toString());
                viewModel.dataSource.invalidate();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For request 111 (the add screen), result 222 always reloads. Result 333 reloads only
        // when the returned position is non-negative; the -1 default means no position was sent.
        if (requestCode == 111) {
            if (resultCode == 222) {
                viewModel.dataSource.invalidate();
            } else if (resultCode == 333) {
                int position = data.getIntExtra("position", -1);
                if (position >= 0) {
                    viewModel.dataSource.invalidate();
                }
            }
        } else if (requestCode == 222) {
            if (resultCode == 222) {
                // Result 222 for request 222 does not reload. It sets the state to "1" on the
                // object held by the current list and redraws only that position, so the loaded
                // pages stay as they are.
                int position = data.getIntExtra("position", -1);
                if (position >= 0) {
                    YongLiao yl = adapter.getCurrentList().get(position);
                    yl.setState("1");
                    adapter.notifyItemChanged(position);
                }
            }
        }
    }


}
