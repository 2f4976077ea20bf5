/*
 * Shows a searchable, paged list of RuLan records, opens the add screen and, when started with
 * "isSelect", passes select mode to the adapter. PagedLists from RuLanManagerViewModel go straight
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
import com.tornevel.ticket.yangzhi.adapter.RuLanManagerPagedListAdapter;
import com.tornevel.ticket.yangzhi.bean.RuLan;
import com.tornevel.ticket.yangzhi.model.RuLanManagerViewModel;

public class RuLanManagerActivty extends BaseActivity {
    private ActivityJuanlanManagerBinding binding;
    private User userGlobal;
    //是否为选择模式
    private boolean isSelect=false;
    //分页展示UI展示构建器
    private RuLanManagerPagedListAdapter adapter;
    private RuLanManagerViewModel viewModel;

    @Override
    public View getContentView(View view) {
        binding = ActivityJuanlanManagerBinding.bind(view);
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rulan_manager, 1);

        // Set here but never read in this class; requests use the token that init() passes to the
        // view model.
        userGlobal = TornevelContext.getInstance().getCurrentUser();
        isSelect = getIntent().getBooleanExtra("isSelect", false);

        setTitle(getResources().getString(R.string.rulan_manager));
        setRightText("添加");
        setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the add screen in oper_type 1 under request code 111, which
                // onActivityResult matches.
                Intent addRuLanIntent = new Intent(RuLanManagerActivty.this.context, AddOrEditRuLanActivity.class);
                addRuLanIntent.putExtra("oper_type",1);
                startActivityForResult(addRuLanIntent, 111);
            }
        });
        init();
    }

    private void init() {
        viewModel = new ViewModelProvider(RuLanManagerActivty.this).get(RuLanManagerViewModel.class);
        // With no logged-in user an empty string is set as the token instead of null.
        viewModel.setToken(TornevelContext.getInstance().getCurrentUser()!=null?TornevelContext.getInstance().getCurrentUser().getToken() : "");
        adapter = new RuLanManagerPagedListAdapter(RuLanManagerActivty.this);
        // The select flag from the intent is passed to the adapter before the adapter is attached.
        adapter.setSelect(isSelect);
        binding.recyclerview.setAdapter(adapter);
        binding.recyclerview.setLayoutManager(new LinearLayoutManager(RuLanManagerActivty.this));
        binding.recyclerview.setHasFixedSize(true);
        binding.recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds 15 dp of spacing below every item.
                outRect.bottom = ScreenUtil.dip2px(15.0F);
            }
        });
        viewModel.liveData.observe(RuLanManagerActivty.this, new Observer<PagedList<RuLan>>() {
            @Override
            public void onChanged(PagedList<RuLan> p) {
                // Each PagedList, including those produced after an invalidate(), replaces the
                // adapter's current list.
                adapter.submitList(p);
            }
        });

        //总条数变化监听
        viewModel.getLiveData().observe(RuLanManagerActivty.this, new BaseObserver(this){
            @Override
            public void onHttpChanged(String key, HttpDataResult result) {
                if("totalResult".equals(key)){
                    // The total arrives as the text of the result object; "0" shows the empty
                    // layout and hides the list, while "3" shows the list and "总数：3". Text that is
                    // not a number throws a NumberFormatException.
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
                // The search keys are stored before invalidate(), so they are in place when the
                // list reloads.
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
        // a position of 0 or more, and other result codes change nothing.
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
