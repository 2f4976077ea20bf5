/*
 * List screen that pages Caizai records from CaizaiManagerViewModel into a RecyclerView and offers
 * a keyword search and an add button. The ViewModel feeds two streams. The first is a PagedList
 * handed straight to the adapter. The second is HTTP results, where "totalResult" carries the row
 * count that chooses between the list and the empty-state layout. Both the search and a return
 * from the add or edit screen refresh by invalidating the ViewModel's data source.
 */
package com.tornevel.ticket.zhongzhi.activity;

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
import com.tornevel.ticket.common.bean.HttpDataResult;
import com.tornevel.ticket.common.utils.ScreenUtil;
import com.tornevel.ticket.databinding.ActivityTourupinManagerBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.zhongzhi.adapter.CaizaiManagerPagedListAdapter;
import com.tornevel.ticket.zhongzhi.bean.Caizai;
import com.tornevel.ticket.zhongzhi.model.CaizaiManagerViewModel;

public class CaizaiManagerActivity extends BaseActivity {

    private ActivityTourupinManagerBinding binding;
    private CaizaiManagerViewModel viewModel;
    private CaizaiManagerPagedListAdapter adapter;
    private User userGlobal;
    private String from = null;

    @Override
    public View getContentView(View v) {
        binding = ActivityTourupinManagerBinding.bind(v);
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_caizai_manager, 1);
        userGlobal = TornevelContext.getInstance().getCurrentUser();
        from = getIntent().getStringExtra("from");
        setTitle(getResources().getString(R.string.caizai_manager));
        setRightText("添加");
        // Opens AddOrEditCaizaiActivity in add mode (oper_type 1) under request code 111, the case
        // that onActivityResult handles.
        setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AddOrEditCaizaiActivity.class);
                intent.putExtra("oper_type", 1);
                startActivityForResult(intent, 111);
            }
        });
        init();
    }

    private void init() {
        viewModel = new ViewModelProvider(this).get(CaizaiManagerViewModel.class);
        // Falls back to an empty token when no user is logged in, so the ViewModel never gets null
        // from here.
        viewModel.setToken(TornevelContext.getInstance().getCurrentUser() != null ? TornevelContext.getInstance().getCurrentUser().getToken() : "");
        adapter = new CaizaiManagerPagedListAdapter(CaizaiManagerActivity.this);
        binding.recyclerview.setAdapter(adapter);
        binding.recyclerview.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerview.setHasFixedSize(true);
        // Adds a 15 dp gap, converted to pixels, below every row.
        binding.recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.bottom = ScreenUtil.dip2px(15.0F);
            }
        });
        viewModel.liveData.observe(this, new Observer<PagedList<Caizai>>() {
            @Override
            public void onChanged(@Nullable PagedList<Caizai> s) {
                // Each new PagedList replaces the adapter's list, and the adapter diffs it against
                // the previous one.
                adapter.submitList(s);
            }
        });
        viewModel.getLiveData().observe(this, new BaseObserver(this) {
            @Override
            public void onHttpChanged(String methodName, HttpDataResult result) {
                if("totalResult".equals(methodName)){
                    // The count is parsed from the result's string form: 0 shows the empty layout
                    // and hides the list, while 5 shows the list and total "5".
                    int count = Integer.valueOf(result.getObj().toString());
                    binding.totalCount.setText("总数："+count);
                    if(count > 0){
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
                // The keyword is stored before the invalidate so the refresh runs after the new
                // keyword is in place; in the other order the refresh would come first.
                viewModel.setKeys(binding.keysInput.getText().toString());
                viewModel.dataSource.invalidate();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 111:
                if (resultCode == 222) {//更新总数
                    viewModel.dataSource.invalidate();
                } else if (resultCode == 333) {//表示已经删除
                    int position = data.getIntExtra("position", -1);
                    if (position >= 0) {
                        viewModel.dataSource.invalidate();
                    }
                }
                break;
        }
    }
}
