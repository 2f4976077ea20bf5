/*
 * Shows a searchable, paged list of TourupinUse records with a running total. onCreate wires the
 * "添加" title action to open AddOrEditWeiYangActivity in add mode under request code 111, then
 * calls init. init creates the view model with the current user's token and passes its PagedList
 * to WeiYangManagerPagedListAdapter. The total from the keyed "totalResult" event decides whether
 * the list or an empty-state layout is visible. Searching and returning from the edit screen both
 * refresh the list by invalidating the view model's data source.
 */
package com.tornevel.ticket.yangzhi.activity;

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
import com.tornevel.ticket.databinding.ActivityWeiyangManagerBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.yangzhi.adapter.WeiYangManagerPagedListAdapter;
import com.tornevel.ticket.yangzhi.model.WeiYangManagerViewModel;
import com.tornevel.ticket.zhongzhi.bean.TourupinUse;

public class WeiYangManagerActivity extends BaseActivity {

    private ActivityWeiyangManagerBinding binding;
    private WeiYangManagerViewModel viewModel;

    private User userGlobal;
    private WeiYangManagerPagedListAdapter adapter;

    @Override
    public View getContentView(View v) {
        // Keeps the binding so init and the observers can reach the layout's views.
        binding = ActivityWeiyangManagerBinding.bind(v);
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before init, because init immediately uses binding.recyclerview and the other
        // bound views.
        setContentView(R.layout.activity_weiyang_manager,1);
        userGlobal = TornevelContext.getInstance().getCurrentUser();
        setTitle(getResources().getString(R.string.weiyang_manager));
        setRightText("添加");
        setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AddOrEditWeiYangActivity.class);
                // oper_type 1 asks the edit screen for add mode. The result comes back under
                // request code 111.
                intent.putExtra("oper_type",1);
                startActivityForResult(intent,111);
            }
        });
        init();
    }

    private void init() {
        // ViewModelProvider scopes the view model to this activity, so the same instance survives
        // configuration changes.
        viewModel = new ViewModelProvider(this).get(WeiYangManagerViewModel.class);
        // With no current user the token is an empty string rather than a null dereference.
        viewModel.setToken(TornevelContext.getInstance().getCurrentUser()!=null?TornevelContext.getInstance().getCurrentUser().getToken():"");
        adapter = new WeiYangManagerPagedListAdapter(this);
        binding.recyclerview.setAdapter(adapter);
        binding.recyclerview.setLayoutManager(new LinearLayoutManager(this));
        // Declares that adapter changes do not change the RecyclerView's own size, so updates can
        // skip a full relayout.
        binding.recyclerview.setHasFixedSize(true);
        binding.recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Each row gets 15 dp of bottom spacing, converted to pixels.
                outRect.bottom = ScreenUtil.dip2px(15);
            }
        });
        viewModel.liveData.observe(this, new Observer<PagedList<TourupinUse>>() {
            @Override
            public void onChanged(PagedList<TourupinUse> mainPageDataBeans) {
                // Each new PagedList replaces the shown one; PagedListAdapter computes the row
                // changes.
                adapter.submitList(mainPageDataBeans);
            }
        });
        viewModel.getLiveData().observe(this, new BaseObserver(this){
            @Override
            public void onHttpChanged(String key, HttpDataResult value) {
                // Only the "totalResult" key matters here; other keys reaching this observer are
                // ignored.
                if("totalResult".equals(key)){
                    // The count arrives as an object and is read through toString, so a value of
                    // "3" shows "总数：3". Any positive total reveals the list; zero shows the empty
                    // layout.
                    int total = Integer.valueOf(value.getObj().toString());
                    binding.totalCount.setText("总数："+total);
                    if(total>0){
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
                // The keys are set first so the invalidated source reloads with the current input.
                viewModel.setKeys(binding.keysInput.getText().toString());
                viewModel.dataSource.invalidate();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 111){
            // Result code 222 triggers an unconditional reload.
            if (resultCode==222) {
                viewModel.dataSource.invalidate();
            } else if(resultCode == 333){
                // For result 333, a reload happens only when a row position of 0 or more came
                // back. The -1 default, meaning no position, skips the reload.
                if(data.getIntExtra("position",-1)>=0){
                    viewModel.dataSource.invalidate();
                }
            }
        }
    }

}
