/*
 * Shows a paged, searchable list of TourupinUse records with a total count, and opens
 * AddOrEditTourupinUseActivity to add one. onCreate sets the title and add action, then init
 * creates the view model and adapter and attaches the list, count and search observers. The
 * binding from getContentView and the view model are shared between init's callbacks and
 * onActivityResult. A search, or a matching result from the editor, invalidates the view model's
 * data source so the paged list is rebuilt.
 */
package com.tornevel.ticket.zhongzhi.activity;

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
import com.tornevel.ticket.databinding.ActivityTourupinuseManagerBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.zhongzhi.adapter.TourupinUseManagerPagedListAdapter;
import com.tornevel.ticket.zhongzhi.bean.TourupinUse;
import com.tornevel.ticket.zhongzhi.model.TourupinUseManagerViewModel;

public class TourupinUseManagerActivity extends BaseActivity {
    /**
     * Bound in getContentView; init and all its listeners dereference it, so binding must happen
     * before init is called.
     */
    private ActivityTourupinuseManagerBinding binding;
    private TourupinUseManagerViewModel viewModel;
    private TourupinUseManagerPagedListAdapter adapter;
    private User userGlobal;
    @Override
    public View getContentView(View view) {
        binding = ActivityTourupinuseManagerBinding.bind(view);
        return binding.getRoot();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tourupinuse_manager, 1);
        userGlobal = TornevelContext.getInstance().getCurrentUser();
        setTitle(getResources().getString(R.string.tourupinuse_manager));
        // The title's right text acts as the add button, opening the editor with oper_type 1 under
        // request code 111, which onActivityResult checks.
        setRightText("添加");
        setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AddOrEditTourupinUseActivity.class);
                intent.putExtra("oper_type", 1);
                startActivityForResult(intent, 111);
            }
        });
        init();
    }
    private void init() {
        viewModel = new ViewModelProvider(this).get(TourupinUseManagerViewModel.class);
        // When nobody is logged in, the view model gets an empty token rather than null.
        viewModel.setToken(TornevelContext.getInstance().getCurrentUser()!=null? TornevelContext.getInstance().getCurrentUser().getToken():"");
        adapter = new TourupinUseManagerPagedListAdapter(this);
        binding.recyclerview.setAdapter(adapter);
        binding.recyclerview.setLayoutManager(new LinearLayoutManager(this));
        // Declares that the RecyclerView's own size does not depend on adapter contents, letting
        // it skip a relayout when items change.
        binding.recyclerview.setHasFixedSize(true);
        binding.recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds 15dp, converted to pixels, below every row and leaves the other sides at
                // zero.
                outRect.bottom = ScreenUtil.dip2px(15);
            }
        });
        // Each PagedList from the view model, including one rebuilt after invalidation, becomes
        // the adapter's current list.
        viewModel.liveData.observe(this, new Observer<PagedList<TourupinUse>>() {
            @Override
            public void onChanged(PagedList<TourupinUse> rows) {
                adapter.submitList(rows);
            }
        });
        viewModel.getLiveData().observe(this, new BaseObserver(this) {
            @Override
            public void onHttpChanged(String tag, HttpDataResult result) {
                // Only the totalResult tag is handled; parsing the payload's string form throws
                // NumberFormatException if it is not a plain integer.
                if ("totalResult".equals(tag)) {
                    int totalCount = Integer.valueOf(result.getObj().toString());
                    binding.totalCount.setText("总数：" + totalCount);
                    // A count of 5 shows "总数：5" and the list; 0 or less hides the list and shows
                    // the default empty layout.
                    if(totalCount>0){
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
            public void onClick(View v) {
                // The keys must be set before invalidating, so the newly created data source
                // queries with the current input text.
                viewModel.setKeys(binding.keysInput.getText().toString());
                viewModel.dataSource.invalidate();
            }
        });
    }
    /**
     * 结果处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 111) {
            // Result 222 always reloads by invalidating the current data source.
            if (resultCode == 222) {
                viewModel.dataSource.invalidate();
            } else if (resultCode == 333) {
                //编辑成功
                int position = data.getIntExtra("position", -1);
                if (position >= 0) {
                    viewModel.dataSource.invalidate();
                }
            }
        }
    }
}
