/*
 * Shows a searchable, paged list of pens (Dikuai items), opens the add screen and, when started
 * with "isSelect", passes select mode to the adapter. Each PagedList from the view model is handed
 * to the adapter. A separate HTTP LiveData sends a "totalResult" value that sets the total label
 * and switches between the list and the empty layout. Searching and returning from the add screen
 * both reload by invalidating the view model's data source.
 */
package com.tornevel.ticket.yangzhi.activity;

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
import com.tornevel.ticket.databinding.ActivityJuanlanManagerBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.yangzhi.adapter.JuanLanManagerPagedListAdapter;
import com.tornevel.ticket.yangzhi.model.JuanLanManagerViewModel;
import com.tornevel.ticket.zhongzhi.bean.Dikuai;

public class JuanLanManagerActivty extends BaseActivity {
    private ActivityJuanlanManagerBinding binding;
    private User userGlobal;
    //是否为选择模式
    private boolean isSelect=false;
    //分页展示UI展示构建器
    private JuanLanManagerPagedListAdapter adapter;
    private JuanLanManagerViewModel viewModel;

    @Override
    public View getContentView(View view) {
        binding = ActivityJuanlanManagerBinding.bind(view);
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_juanlan_manager, 1);

        // Set here but never read in this class; requests use the token that init() passes to the
        // view model.
        userGlobal = TornevelContext.getInstance().getCurrentUser();
        isSelect = getIntent().getBooleanExtra("isSelect", false);

        setTitle(getResources().getString(R.string.juanlan_manager));
        setRightText("添加");
        setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the add screen in oper_type 1 under request code 111, the only code
                // onActivityResult handles.
                Intent addJuanLanIntent = new Intent(JuanLanManagerActivty.this.context, AddOrEditJuanLanActivity.class);
                addJuanLanIntent.putExtra("oper_type",1);
                startActivityForResult(addJuanLanIntent, 111);
            }
        });
        init();
    }

    private void init() {
        viewModel = new ViewModelProvider(JuanLanManagerActivty.this).get(JuanLanManagerViewModel.class);
        // With no logged-in user an empty string is set as the token instead of null.
        viewModel.setToken(TornevelContext.getInstance().getCurrentUser()!=null?TornevelContext.getInstance().getCurrentUser().getToken() : "");
        adapter = new JuanLanManagerPagedListAdapter(JuanLanManagerActivty.this);
        // The select flag read in onCreate is passed to the adapter before it is attached to the
        // RecyclerView.
        adapter.setSelect(isSelect);
        binding.recyclerview.setAdapter(adapter);
        binding.recyclerview.setLayoutManager(new LinearLayoutManager(JuanLanManagerActivty.this));
        binding.recyclerview.setHasFixedSize(true);
        binding.recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds 15 dp below every item as spacing.
                outRect.bottom = ScreenUtil.dip2px(15.0F);
            }
        });
        viewModel.liveData.observe(JuanLanManagerActivty.this, new Observer<PagedList<Dikuai>>() {
            @Override
            public void onChanged(PagedList<Dikuai> p) {
                // Each new PagedList, including those produced after invalidate(), replaces the
                // adapter's current list.
                adapter.submitList(p);
            }
        });

        //总条数变化监听
        viewModel.getLiveData().observe(JuanLanManagerActivty.this, new BaseObserver(this){
            @Override
            public void onHttpChanged(String key, HttpDataResult result) {
                if("totalResult".equals(key)){
                    // The total arrives as the text of the result object; for example "0" shows
                    // the empty layout and hides the list, while "5" does the reverse and shows
                    // "总数：5". Text that is not a number throws a NumberFormatException here.
                    int totalCount = Integer.valueOf(result.getObj().toString());
                    //设置条数
                    binding.totalCount.setText("总数："+totalCount);
                    //设置无数据显示UI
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

        //搜索
        binding.btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keys are stored before invalidate(), so they are in place when the list
                // reloads.
                viewModel.setKeys(binding.keysInput.getText().toString());
                //重新查询数据源
                viewModel.dataSource.invalidate();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A 222 result (saved) always reloads; a 333 result (deleted) reloads only when it carries
        // a position of 0 or more.
        if(requestCode == 111){
            if(resultCode==222){
                //重新查询数据源
                viewModel.dataSource.invalidate();
            }else if(resultCode==333){
                int position = data.getIntExtra("position",-1);
                if(position>=0){
                    //重新查询数据源
                    viewModel.dataSource.invalidate();
                }
            }
        }
    }
}
