/*
 * Shows a server-backed paged list of usage records with a count header, an empty-state layout,
 * keyword search, a popup state filter, an add button and in-place confirmation of rows. onCreate
 * sets up the title bar, then init wires the view model, the adapter and two observers. One
 * observer passes each new paged list to the adapter. The other reacts to string-keyed HTTP
 * results: "totalResult" updates the counters and the empty state, and "confirmTjjUse_<position>"
 * marks one row confirmed. Search, the filter and results from the add/edit screen all change
 * view-model inputs or invalidate the data source so the list reloads.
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
import com.tornevel.ticket.canyin.adapter.TjjUseManagerPagedListAdapter;
import com.tornevel.ticket.canyin.bean.TjjUse;
import com.tornevel.ticket.canyin.model.TjjUseManagerViewModel;
import com.tornevel.ticket.common.bean.BaseObserver;
import com.tornevel.ticket.common.bean.Dictionary;
import com.tornevel.ticket.common.bean.HttpDataResult;
import com.tornevel.ticket.common.bean.PopupWindowRefreshUI;
import com.tornevel.ticket.common.utils.ScreenUtil;
import com.tornevel.ticket.databinding.ActivityTjjUseManagerBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.work.dialog.ChuKuManagerPopWindow;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 使用记录管理
 */
public class TjjUseManagerActivity extends BaseActivity {
    public static final int CODE_ADD_CUSTOMER = 10001;
    private ActivityTjjUseManagerBinding binding;

    /**
     * Intent extra "from", null when the caller did not supply it; read once in onCreate and
     * handed to the adapter.
     */
    private String from = null;

    private TjjUseManagerViewModel viewModel;
    private TjjUseManagerPagedListAdapter adapter;

    /**
     * Captured at creation but not read afterwards; init queries the current user again.
     */
    private User userGlobal;

    @Override
    public View getContentView(View rootView) {
        // init reads views through this binding, so it has to be assigned before init runs.
        binding = ActivityTjjUseManagerBinding.bind(rootView);
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tjj_use_manager,1);
        userGlobal = TornevelContext.getInstance().getCurrentUser();

        // Must be read before init, because init passes it to the adapter right after creating it.
        from = getIntent().getStringExtra("from");
        setTitle(getResources().getString(R.string.activity_add_or_edit_tjj_use_18));
        setRightText("添加");
        // The add action opens the editor with oper_type 1 under request code 111, and
        // onActivityResult handles what comes back.
        setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, AddOrEditTjjUseActivity.class);
                intent.putExtra("oper_type", 1);
                startActivityForResult(intent, 111);
            }
        });

        // Runs after setContentView so that the binding and its views already exist.
        init();
    }

    private void init(){
        viewModel = new ViewModelProvider(this).get(TjjUseManagerViewModel.class);
        // Falls back to an empty token when no user is logged in, so the view model never receives
        // null from here.
        viewModel.setToken(TornevelContext.getInstance().getCurrentUser() != null ? TornevelContext.getInstance().getCurrentUser().getToken() :"");

        // This adapter also receives the view model, not just the context.
        adapter = new TjjUseManagerPagedListAdapter(this,viewModel);
        adapter.setFrom(from);

        binding.recyclerview.setAdapter(adapter);
        binding.recyclerview.setLayoutManager(new LinearLayoutManager(this));
        // Tells RecyclerView that adapter changes will not resize the RecyclerView itself, which
        // saves layout passes.
        binding.recyclerview.setHasFixedSize(true);

        // Adds a 15dp gap under every item, including the last one.
        binding.recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.bottom = ScreenUtil.dip2px(15);
            }
        });

        // Each paged list emitted, including the new one after an invalidate, replaces the
        // adapter's current list.
        viewModel.liveData.observe(this, new Observer<PagedList<TjjUse>>() {
                @Override
                public void onChanged(PagedList<TjjUse> tjjUses) {
                    adapter.submitList(tjjUses);
                }
            });

        // A second stream from the same view model carries HTTP results tagged by a string key
        // instead of list pages.
        viewModel.getLiveData().observe(this, new BaseObserver(this) {
            @Override
            public void onHttpChanged(String var, HttpDataResult dataResult) {
                // The payload is a JSONObject whose fields are strings. For example, totalResult
                // "0" shows the empty layout and hides the list, while "12" does the reverse.
                if("totalResult".equals(var)) {
                    JSONObject obj = (JSONObject) dataResult.getObj();
                    try {

                        int totalResult = Integer.valueOf(obj.getString("totalResult"));
                        binding.totalCount.setText("使用记录条数：" + totalResult);
                        binding.noSureCount.setText("未确认：" + obj.getString("nocheckCount"));
                        // The unconfirmed count is also kept as the view's tag, so the confirm
                        // branch can decrement it without parsing the label text.
                        binding.noSureCount.setTag(obj.getString("nocheckCount"));

                        if (totalResult > 0) {
                            binding.defaultLayout.getRoot().setVisibility(View.GONE);
                            binding.recyclerview.setVisibility(View.VISIBLE);
                        } else {
                            binding.defaultLayout.getRoot().setVisibility(View.VISIBLE);
                            binding.recyclerview.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else if(var.startsWith("confirmTjjUse")){
                    String[] args = var.split("_");
                    int position = Integer.valueOf(args[1]);
                    if(position >= 0){
                        // Updates the loaded row locally and redraws only that row, without
                        // reloading from the server.
                        adapter.getCurrentList().get(position).setState("1");
                        adapter.notifyItemChanged(position);

                        Object objc = binding.noSureCount.getTag();
                        if(objc != null){
                            // The tag starts as a String and is replaced with an Integer below,
                            // and toString reads both. For example, tag "5" shows 4 and stores 4,
                            // and the next confirmation reads "4" and shows 3.
                            int noSureCount = Integer.valueOf(objc.toString());
                            noSureCount--;//减一
                            binding.noSureCount.setText("未确认：" + noSureCount);
                            binding.noSureCount.setTag(noSureCount);
                        }
                    }
                }
            }
        });

        binding.btnMoren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is built on the first click and reused afterwards, so its callback is
                // registered only once.
                if(cmpw == null){
                    cmpw = new ChuKuManagerPopWindow(context,null,new PopupWindowRefreshUI() {

                        @Override
                        public void refreshViewUI(Object ... obj) {
                            // An empty callback leaves the filter unchanged. Otherwise the first
                            // argument is a Dictionary whose value becomes the view model's state
                            // filter before the list reloads.
                            if(obj.length > 0) {
                                Dictionary dic = (Dictionary) obj[0];
                                viewModel.setState(dic.getValue());
                                viewModel.dataSource.invalidate();
                            }
                        }
                    });
                }
                // Shown with the view returned by getMenu().
                cmpw.showPopupWindow(getMenu());
            }
        });

        binding.btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyword is taken exactly as typed, with no trimming, and an empty field sets
                // an empty keyword before the reload.
                viewModel.setKeys(binding.keysInput.getText().toString());
                viewModel.dataSource.invalidate();
            }
        });

    }

    /**
     * Stays null until btnMoren is first clicked.
     */
    private ChuKuManagerPopWindow cmpw;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 111 is handled. Result 222 always reloads, while 333 reloads only when
        // the returned data carries a "position" of 0 or more; the position value is not used
        // beyond that check.
        if(requestCode == 111){
            if(resultCode == 222) {
                viewModel.dataSource.invalidate();
            }else if(resultCode == 333) {
                int position = data.getIntExtra("position", -1);
                if(position >= 0) {
                    viewModel.dataSource.invalidate();
                }
            }
        }
    }



}
