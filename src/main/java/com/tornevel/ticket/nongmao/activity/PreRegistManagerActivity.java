/*
 * Shows the current user's pre-registrations as a paged list. A search box filters the list by
 * bill number, and the right-hand "添加" text opens AddOrEditPreRegistActivity.
 * PreRegistManagerViewModel feeds two streams: its liveData field delivers pages to the adapter,
 * and getLiveData() delivers HTTP results tagged with a key string. Every refresh path works the
 * same way: it stores any new filter in the view model, then invalidates dataSource so the paged
 * list reloads. These paths are search, a delete or review result, and a successful return from
 * the add screen.
 */
package com.tornevel.ticket.nongmao.activity;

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
import com.tornevel.ticket.common.bean.BaseObserver;
import com.tornevel.ticket.common.bean.HttpDataResult;
import com.tornevel.ticket.common.utils.ScreenUtil;
import com.tornevel.ticket.databinding.ActivityPreRegistManagerBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.nongmao.adapter.PreRegistManagerPagedListAdapter;
import com.tornevel.ticket.nongmao.bean.PreRegist;
import com.tornevel.ticket.nongmao.model.PreRegistManagerViewModel;

public class PreRegistManagerActivity extends BaseActivity {

    /**
     * Set in onCreate before init() runs, because init() reads its company mode to decide whether
     * rows are editable.
     */
    private User userGlobal;

    private PreRegistManagerViewModel viewModel;

    private PreRegistManagerPagedListAdapter adapter;

    private ActivityPreRegistManagerBinding binding;
    @Override
    public View getContentView(View view) {
        // Kept in a field because init() and the result observer reach the list, the empty-state
        // layout and the search views through it.
        binding = ActivityPreRegistManagerBinding.bind(view);
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_regist_manager,1);
        userGlobal = TornevelContext.getInstance().getCurrentUser();
        setTitle(getResources().getString(R.string.activity_add_or_edit_pre_regist_0));
        setRightText("添加");
        setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context,AddOrEditPreRegistActivity.class);
                // Request code 111 is what onActivityResult matches when the add screen returns;
                // oper_type 1 is passed to that screen as an extra.
                intent.putExtra("oper_type",1);
                startActivityForResult(intent,111);
            }
        });
        init();
    }

    private void init(){
        // Scoped to this activity, so the same view model, and with it the token and filters,
        // survives configuration changes.
        viewModel = new ViewModelProvider(this).get(PreRegistManagerViewModel.class);

        // 获取预登记列表--------------------------------------------开始
        viewModel.setToken(TornevelContext.getInstance().getCurrentUser() != null ? TornevelContext.getInstance().getCurrentUser().getToken() : "");
        adapter = new PreRegistManagerPagedListAdapter(this, viewModel);
        // Editing is enabled only when the company mode equals "4001". Any other value, including
        // null, disables it.
        if(("4001").equals(userGlobal.getCompMode())){
            adapter.setKbz(true); // 可编辑
        }else{
            adapter.setKbz(false); // 不可编辑
        }
        binding.recyclerview.setAdapter(adapter);
        binding.recyclerview.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerview.setHasFixedSize(true);
        binding.recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Every row gets 15dp of bottom spacing, converted to pixels.
                outRect.bottom = ScreenUtil.dip2px(15);
            }
        });
        viewModel.liveData.observe(this, new Observer<PagedList<PreRegist>>() {
            @Override
            public void onChanged(PagedList<PreRegist> preRegists) {
                adapter.submitList(preRegists);
            }
        });

        viewModel.getLiveData().observe(this,new BaseObserver(this){
            @Override
            public void onHttpChanged(String keys, HttpDataResult result) {
                // The "totalResult" key carries the total row count. A count above 0 shows the
                // list and hides the empty-state layout; 0 or less does the opposite.
                if("totalResult".equals(keys)){ // 页面显示
                    if(Integer.valueOf(result.getObj().toString()) > 0){ // 列表有内容
                        binding.defaultLayout.getRoot().setVisibility(View.GONE);
                        binding.recyclerview.setVisibility(View.VISIBLE);
                    }else{ // 列表没有内容
                        binding.defaultLayout.getRoot().setVisibility(View.VISIBLE);
                        binding.recyclerview.setVisibility(View.GONE);
                    }
                }
                // Keys are matched by prefix, so any key beginning with either name triggers a
                // reload.
                if(keys.startsWith("deleteOrderPreRegistration") // 取消预登记(删除)
                        || keys.startsWith("checkOrdersPreRegistration") // 审核(恢复预登记)
                ){
                    // Invalidating makes the paging library build a new data source and reload
                    // from the first page, so the deleted or restored entry is reflected.
                    viewModel.dataSource.invalidate();
                }
            }
        });
        // 点击搜索
        binding.btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String billNumber = binding.keysInput.getText().toString();
                // The bill number is stored before invalidation, so the rebuilt data source reads
                // the new value.
                viewModel.setBillNumber(billNumber);
                viewModel.dataSource.invalidate();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 222 always reloads. Result 333 reloads only when a "position" extra of 0 or more
        // comes back. Any other result leaves the list as it is.
        if(requestCode == 111){ // 从添加预登记返回
            if(resultCode == 222){ // 成功，刷新一下列表
                viewModel.dataSource.invalidate();
            }else if(resultCode == 333){
                int position = data.getIntExtra("position",-1);
                if(position >= 0){ // 有有效位置时刷新整个列表
                    viewModel.dataSource.invalidate();
                }
            }
        }
    }
}
