/*
 * Lists hardware items in a paged two-column grid and shows either the grid or an empty-state
 * layout, depending on the total count reported by the view model. init gets HardwareListViewModel
 * and gives it the current user's token. It then wires the adapter, the grid manager and the item
 * spacing. It observes two streams: the HTTP result LiveData, which carries the "totalResult"
 * count, and the PagedList LiveData, whose pages go to the adapter.
 */
package com.tornevel.ticket.my.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.bean.BaseObserver;
import com.tornevel.ticket.common.bean.HttpDataResult;
import com.tornevel.ticket.common.utils.ScreenUtil;
import com.tornevel.ticket.databinding.ActivityPayListBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.my.adapter.HardwareListPagedListAdapter;
import com.tornevel.ticket.my.bean.Hardware;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.my.model.HardwareListViewModel;

public class HardwareListActivity extends BaseActivity {

    private ActivityPayListBinding binding;
    private HardwareListViewModel viewModel;
    private HardwareListPagedListAdapter adapter;
    private User userGlobal;
    @Override
    public View getContentView(View view) {
        binding=ActivityPayListBinding.bind(view);
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hardware_list,1);
        userGlobal = TornevelContext.getInstance().getCurrentUser();
        setTitle(getResources().getString(R.string.activity_hardware_list_0));
        init();
    }
    private void init(){
        viewModel = new ViewModelProvider(this).get(HardwareListViewModel.class);
        // The token is an empty string when no user is logged in.
        viewModel.setToken(TornevelContext.getInstance().getCurrentUser()!=null?TornevelContext.getInstance().getCurrentUser().getToken():"");
        adapter = new HardwareListPagedListAdapter(this);
        binding.recyclerview.setAdapter(adapter);

        GridLayoutManager manager = new GridLayoutManager(this, 2) ;
        binding.recyclerview.setLayoutManager(manager);
        binding.recyclerview.setHasFixedSize(true);
        binding.recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = ScreenUtil.dip2px(15f);
                // Even adapter positions sit in the left column and get a right gap; odd positions
                // get a left gap. Together they make a 14dp space between columns, with 15dp below
                // every item.
                if(parent.getChildAdapterPosition(view)%2==0){
                    outRect.right = ScreenUtil.dip2px(7f);
                }else{
                    outRect.left=ScreenUtil.dip2px(7f);
                }

            }
        });
        viewModel.getLiveData().observe(this, new BaseObserver(this) {
            @Override
            public void onHttpChanged(String flag, HttpDataResult result) {
                // Only the "totalResult" flag changes the UI here. Its object is read as integer
                // text, so "0" shows the empty layout and "5" shows the grid.
                if("totalResult".equals(flag)){
                    // show the list only when there are results, otherwise the empty layout
                    if(Integer.valueOf(result.getObj().toString())>0){
                        binding.defaultLayout.getRoot().setVisibility( View.GONE);
                        binding.recyclerview.setVisibility( View.VISIBLE);
                    }else{
                        binding.defaultLayout.getRoot().setVisibility( View.VISIBLE);
                        binding.recyclerview.setVisibility( View.GONE);
                    }
                }
            }
        });
        viewModel.liveData.observe(this, new Observer<PagedList<Hardware>>() {
            @Override
            public void onChanged(PagedList<Hardware> hardwares) {
                // Each new PagedList replaces the adapter's current list.
                adapter.submitList(hardwares);
            }
        });
    }
}
