/*
 * Shows a server-backed paged list of waste records with a record count, a total weight, an
 * empty-state layout, keyword search and an add button. onCreate sets the title and add action and
 * then calls init, which creates the view model with the user's token, attaches the adapter and
 * item spacing, and subscribes to two streams. Paged lists go straight to the adapter. HTTP
 * results keyed "totalResult" carry a JSONObject that fills the count and weight labels and
 * toggles the empty layout. Searching and returning from the add/edit screen both invalidate the
 * data source to reload the list.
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
import com.tornevel.ticket.canyin.adapter.WasteManagerPagedListAdapter;
import com.tornevel.ticket.canyin.bean.Waste;
import com.tornevel.ticket.canyin.model.WasteManagerViewModel;
import com.tornevel.ticket.common.bean.BaseObserver;
import com.tornevel.ticket.common.bean.HttpDataResult;
import com.tornevel.ticket.common.utils.ScreenUtil;
import com.tornevel.ticket.databinding.ActivityWasteManagerBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.my.bean.User;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 废弃物管理
 */
public class WasteManagerActivity extends BaseActivity {
    private ActivityWasteManagerBinding binding;

    /**
     * Intent extra "from", null if absent; it is passed to the adapter and not used otherwise.
     */
    private String from = null;

    private WasteManagerViewModel viewModel;
    private WasteManagerPagedListAdapter adapter;

    /**
     * Assigned in onCreate but not read again; init fetches the current user separately.
     */
    private User userGlobal;

    @Override
    public View getContentView(View rootView) {
        // The binding must be set before init, which reads its views.
        binding = ActivityWasteManagerBinding.bind(rootView);
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waste_manager,1);
        userGlobal = TornevelContext.getInstance().getCurrentUser();

        from = getIntent().getStringExtra("from");
        setTitle(getResources().getString(R.string.fei_qi_wu_manager));
        setRightText("添加");
        // Opens the editor with oper_type 1 under request code 111, which onActivityResult checks
        // for.
        setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, AddOrEditWasteActivity.class);
                intent.putExtra("oper_type", 1);
                startActivityForResult(intent, 111);
            }
        });

        init();
    }

    private void init(){
        viewModel = new ViewModelProvider(this).get(WasteManagerViewModel.class);
        // Uses an empty token when there is no current user.
        viewModel.setToken(TornevelContext.getInstance().getCurrentUser() != null ? TornevelContext.getInstance().getCurrentUser().getToken() :"");

        // The adapter is built before the observers below subscribe, so the first emitted list
        // always has an adapter to receive it.
        adapter = new WasteManagerPagedListAdapter(this);
        adapter.setFrom(from);

        binding.recyclerview.setAdapter(adapter);
        binding.recyclerview.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerview.setHasFixedSize(true);

        // Every item gets a 15dp bottom margin, the last one included.
        binding.recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.bottom = ScreenUtil.dip2px(15);
            }
        });

        // Each new paged list, such as one emitted after a search invalidates the data source,
        // replaces the adapter's current list.
        viewModel.liveData.observe(this, new Observer<PagedList<Waste>>() {
                @Override
                public void onChanged(PagedList<Waste> wastes) {
                    adapter.submitList(wastes);
                }
            });

        viewModel.getLiveData().observe(this, new BaseObserver(this) {
            @Override
            public void onHttpChanged(String var, HttpDataResult dataResult) {
                // Only the "totalResult" key is handled here, and its payload is a JSONObject. A
                // missing field throws JSONException, which is logged and leaves the labels and
                // visibility as they were.
                if("totalResult".equals(var)) {
                    JSONObject obj = (JSONObject) dataResult.getObj();
                    try {
                        int totalResult = Integer.valueOf(obj.getString("totalResult"));
                        binding.totalCount.setText("记录总数：" + totalResult);

                        // The totalNumber string is shown unchanged with "kg" appended. For
                        // example, "12.5" becomes "回收重量：12.5kg".
                        binding.weightCount.setText("回收重量：" + obj.getString("totalNumber") + "kg");

                        // A count of 0 swaps in the empty layout and hides the list, and any
                        // positive count does the reverse.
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
                }
            }
        });

        binding.btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyword is stored as typed and the data source is invalidated, so the list
                // is fetched again with the new keyword.
                viewModel.setKeys(binding.keysInput.getText().toString());
                viewModel.dataSource.invalidate();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles only request code 111. Result 222 always reloads, while 333 reloads only when
        // the returned "position" is 0 or more; the position value is not used otherwise.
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
