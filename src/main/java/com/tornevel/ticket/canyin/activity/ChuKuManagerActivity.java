/*
 * Shows a paged list of records for the current user, filtered by a state chosen in a popup and by
 * a keyword, with an add action that opens an edit screen for a result. Filter changes go into the
 * view model and are followed by invalidating its data source, whose new paged list reaches the
 * adapter through the liveData observer. Server results come back as status strings. A total count
 * switches the empty-state layout on or off, and a confirm status sets one row's state to "1" in
 * place without reloading.
 */
package com.tornevel.ticket.canyin.activity;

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
import com.tornevel.ticket.canyin.adapter.ChuKuManagerPagedListAdapter;
import com.tornevel.ticket.canyin.bean.ChuKu;
import com.tornevel.ticket.canyin.model.ChuKuManagerViewModel;
import com.tornevel.ticket.common.bean.BaseObserver;
import com.tornevel.ticket.common.bean.Dictionary;
import com.tornevel.ticket.common.bean.HttpDataResult;
import com.tornevel.ticket.common.bean.PopupWindowRefreshUI;
import com.tornevel.ticket.common.utils.ScreenUtil;
import com.tornevel.ticket.databinding.ActivityChukuManagerBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.work.dialog.ChuKuManagerPopWindow;

public class ChuKuManagerActivity extends BaseActivity {
    private ActivityChukuManagerBinding binding;
    private ChuKuManagerPagedListAdapter adapter;
    private ChuKuManagerViewModel viewModel;
    private ChuKuManagerPopWindow cmpw;
    private User userGlobal;
    /**
     * Optional from extra handed to the adapter; it is null when the extra is absent.
     */
    private String from = null;

    @Override
    public View getContentView(View parent) {
        binding = ActivityChukuManagerBinding.bind(parent);
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle iBundle) {
        super.onCreate(iBundle);
        setContentView(R.layout.activity_chuku_manager, 1);
        userGlobal = TornevelContext.getInstance().getCurrentUser();
        from = getIntent().getStringExtra("from");
        setTitle(getResources().getString(R.string.chu_ku_manager));
        setRightText("添加");
        setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AddOrEditChuKuActivity.class);
                intent.putExtra("oper_type", 1);
                startActivityForResult(intent, 111);
            }
        });
        init();
    }

    private void init() {
        viewModel = new ViewModelProvider(this).get(ChuKuManagerViewModel.class);
        // With no signed-in user the token is an empty string rather than null.
        viewModel.setToken(TornevelContext.getInstance().getCurrentUser() != null ? TornevelContext.getInstance().getCurrentUser().getToken() : "");
        adapter = new ChuKuManagerPagedListAdapter(this, viewModel);
        adapter.setFrom(from);
        binding.recyclerview.setAdapter(adapter);
        binding.recyclerview.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerview.setHasFixedSize(true);
        binding.recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Puts a 15 dp gap, converted to pixels, below every row.
                outRect.bottom = ScreenUtil.dip2px(15);
            }
        });
        viewModel.liveData.observe(this, new Observer<PagedList<ChuKu>>() {
            @Override
            public void onChanged(PagedList<ChuKu> orderOutListBeans) {
                adapter.submitList(orderOutListBeans);
            }
        });
        viewModel.getLiveData().observe(this, new BaseObserver(this) {
            @Override
            public void onHttpChanged(String status, HttpDataResult hdr) {
                // The count arrives as the payload's string form; zero shows the empty layout and
                // hides the list, and any positive count shows the list.
                if("totalResult".equals(status)){
                    int count = Integer.valueOf(hdr.getObj().toString());
                    binding.totalCount.setText("记录总数："+count);
                    if(count > 0){
                        binding.defaultLayout.getRoot().setVisibility(View.GONE);
                        binding.recyclerview.setVisibility(View.VISIBLE);
                    }else{
                        binding.defaultLayout.getRoot().setVisibility(View.VISIBLE);
                        binding.recyclerview.setVisibility(View.GONE);
                    }
                }else if(status.startsWith("confirmChuku")){
                    // status carries the list position after an underscore
                    int position = Integer.valueOf(status.split("_")[1]);
                    // For example, status "confirmChuku_4" splits into "confirmChuku" and "4" and
                    // gives position 4; the row at that index in the current list has its state
                    // set to "1".
                    if(position >= 0){
                        adapter.getCurrentList().get(position).setState("1");
                        // The item is changed in place rather than through submitList, so the
                        // adapter is told to redraw every row to show the new state.
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
        binding.btnMoren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built on the first tap and reused afterwards, so its callback stays tied to this
                // view model.
                if(cmpw == null){
                    cmpw = new ChuKuManagerPopWindow(context, null, new PopupWindowRefreshUI() {
                        @Override
                        public void refreshViewUI(Object... obj) {
                            // Only the first argument is read, as a Dictionary whose value becomes
                            // the state filter; the list then reloads with it.
                            if(obj.length>0){
                                Dictionary dictionary = (Dictionary) obj[0];
                                viewModel.setState(dictionary.getValue());
                                viewModel.dataSource.invalidate();
                            }
                        }
                    });
                }
                cmpw.showPopupWindow(getMenu());
            }
        });
        binding.btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyword is stored before invalidating so the rebuilt source filters by it.
                viewModel.setKeys(binding.keysInput.getText().toString());
                viewModel.dataSource.invalidate();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        switch (requestCode) {
            // Result 222 always reloads the list. Result 333 reloads only when the returned
            // position is non-negative, and the default of -1 means none was given.
            case 111:
                if(resultCode == 222) {
                    viewModel.dataSource.invalidate();
                }else if(resultCode == 333){
                    int position = data.getIntExtra("position", -1);
                    if(position >= 0){
                        viewModel.dataSource.invalidate();
                    }
                }
        }
    }

}
