/*
 * Shows a searchable, paged list of Tourupin records, either for management or, when the
 * "isSelect" extra is true, as a picker. onCreate reads that flag and wires the "添加" title action
 * to open AddOrEditTourupinActivity in add mode under request code 111. init then builds the view
 * model with the current user's token, feeds its PagedList into TourupinManagerPagedListAdapter,
 * and switches between the list and an empty layout from the "totalResult" event. A search and a
 * qualifying result from the edit screens both end by invalidating the view model's data source.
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
import com.tornevel.ticket.databinding.ActivityTourupinManagerBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.yangzhi.adapter.TourupinManagerPagedListAdapter;
import com.tornevel.ticket.yangzhi.model.TourupinManagerViewModel;
import com.tornevel.ticket.zhongzhi.bean.Tourupin;

public class TourupinManagerActivity extends BaseActivity {

    private ActivityTourupinManagerBinding binding;
    private TourupinManagerViewModel viewModel;

    private User userGlobal;
    private TourupinManagerPagedListAdapter adapter;
    /**
     * True when this screen was opened to pick a record. The adapter then hides edit controls, and
     * a row tap hands the record back instead of opening it.
     */
    private boolean isSelect = false;

    @Override
    public View getContentView(View v) {
        binding = ActivityTourupinManagerBinding.bind(v);
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init reads binding fields, so it runs only after this layout call.
        setContentView(R.layout.activity_tourupin_manager,1);
        userGlobal = TornevelContext.getInstance().getCurrentUser();
        // Defaults to false, so a plain launch gets the normal management list.
        isSelect = getIntent().getBooleanExtra("isSelect",false);
        setTitle(getResources().getString(R.string.tourupin_manager));
        setRightText("添加");
        setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // oper_type 1 is add mode; the adapter uses 2 for edit and 3 for view. Request
                // code 111 routes the result back to onActivityResult.
                Intent intent = new Intent(context, AddOrEditTourupinActivity.class);
                intent.putExtra("oper_type",1);
                startActivityForResult(intent,111);
            }
        });
        init();
    }

    private void init() {
        viewModel = new ViewModelProvider(this).get(TourupinManagerViewModel.class);
        // Falls back to an empty token when there is no current user, instead of dereferencing
        // null.
        viewModel.setToken(TornevelContext.getInstance().getCurrentUser()!=null?TornevelContext.getInstance().getCurrentUser().getToken():"");
        adapter = new TourupinManagerPagedListAdapter(this);
        // Must be set before any row is bound, because onBindViewHolder reads it on every bind.
        adapter.setSelect(isSelect);
        binding.recyclerview.setAdapter(adapter);
        binding.recyclerview.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerview.setHasFixedSize(true);
        binding.recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Puts 15 dp, converted to pixels, below each row as spacing.
                outRect.bottom = ScreenUtil.dip2px(15);
            }
        });
        viewModel.liveData.observe(this, new Observer<PagedList<Tourupin>>() {
            @Override
            public void onChanged(PagedList<Tourupin> mainPageDataBeans) {
                // The adapter diffs each new list against the previous one using its
                // DIFF_CALLBACK.
                adapter.submitList(mainPageDataBeans);
            }
        });
        // A second, keyed channel carries HTTP results; only the "totalResult" key is handled
        // here.
        viewModel.getLiveData().observe(this, new BaseObserver(this){
            @Override
            public void onHttpChanged(String key, HttpDataResult value) {
                if("totalResult".equals(key)){
                    // The total is parsed from the object's string form, so "12" becomes 12. For
                    // 12 the list is shown; for 0 the empty layout replaces it.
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
                // The keyword is stored before invalidating so the reload uses the new search
                // text.
                viewModel.setKeys(binding.keysInput.getText().toString());
                viewModel.dataSource.invalidate();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 111 covers the add action here and the certificate and edit actions
        // launched from the adapter.
        if(requestCode == 111){
            // 222 always reloads. For 333, a reload happens only if the returned intent carries a
            // position of 0 or more; a missing position defaults to -1 and leaves the list as it
            // is.
            if (resultCode==222) {
                viewModel.dataSource.invalidate();
            } else if(resultCode == 333){
               if(data.getIntExtra("position",-1)>=0){
                   viewModel.dataSource.invalidate();
               }
            }
        }
    }

}
