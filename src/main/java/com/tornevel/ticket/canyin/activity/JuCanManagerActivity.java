/*
 * Shows a paged list of JuCan records with a summary header, keyword search and an add action. The
 * view model supplies two streams: a PagedList that goes straight to the adapter, and HTTP results
 * whose "totalResult" entry fills the counts and chooses between the list and the empty layout.
 * Search and the results of the add/edit screen both refresh the list by invalidating
 * `viewModel.dataSource`. Adding opens AddOrEditJuCanActivity under request code 111, which
 * onActivityResult matches.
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
import com.tornevel.ticket.canyin.adapter.JuCanManagerPagedListAdapter;
import com.tornevel.ticket.canyin.bean.JuCan;
import com.tornevel.ticket.canyin.model.JuCanManagerViewModel;
import com.tornevel.ticket.common.bean.BaseObserver;
import com.tornevel.ticket.common.bean.HttpDataResult;
import com.tornevel.ticket.common.utils.ScreenUtil;
import com.tornevel.ticket.databinding.ActivityJucanManagerBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.my.bean.User;

import org.json.JSONException;
import org.json.JSONObject;

public class JuCanManagerActivity extends BaseActivity {
    private ActivityJucanManagerBinding binding;
    @Override
    public View getContentView(View view) {
        binding = ActivityJucanManagerBinding.bind(view);
        return binding.getRoot();
    }

    private JuCanManagerViewModel viewModel;
    private JuCanManagerPagedListAdapter adapter;
    private User userGlobal;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jucan_manager,1);
        userGlobal = TornevelContext.getInstance().getCurrentUser();
        // Read before init so the adapter receives it when it is created.
        from = getIntent().getStringExtra("from");
        setTitle(getResources().getString(R.string.ju_can_manager));
        setRightText("添加");
        setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AddOrEditJuCanActivity.class);
                intent.putExtra("oper_type", 1);
                // Request code 111 is the only one onActivityResult handles.
                startActivityForResult(intent, 111);
            }
        });
        init();
    }

    private String from = null;

    private void init() {
        viewModel = new ViewModelProvider(this).get(JuCanManagerViewModel.class);
        // Falls back to an empty token when no user is signed in.
        viewModel.setToken(TornevelContext.getInstance().getCurrentUser() != null ? TornevelContext.getInstance().getCurrentUser().getToken() : "");
        adapter = new JuCanManagerPagedListAdapter(this);
        adapter.setFrom(from);
        binding.recyclerview.setAdapter(adapter);
        binding.recyclerview.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerview.setHasFixedSize(true);
        binding.recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Leaves a 15 dp gap below every item.
                outRect.bottom = ScreenUtil.dip2px(15.0F);
            }
        });
        viewModel.liveData.observe(this, new Observer<PagedList<JuCan>>() {
            @Override
            public void onChanged(PagedList<JuCan> data) {
                // Each new PagedList replaces the adapter's current list.
                adapter.submitList(data);
            }
        });
        viewModel.getLiveData().observe(this, new BaseObserver(this) {
            @Override
            public void onHttpChanged(String key, HttpDataResult obj) {
                // Only the "totalResult" key is handled; other keys are ignored here.
                if ("totalResult".equals(key)) {
                    JSONObject jsonObject = (JSONObject) obj.getObj();
                    try {
                        // The total decides the empty state: "0" shows the default layout and
                        // hides the list, while "5" shows the list.
                        int totalCount = Integer.valueOf(jsonObject.getString("totalResult"));
                        binding.totalCount.setText("聚餐记录："+totalCount);
                        // The guest count is shown exactly as the server string.
                        binding.jiedaiCount.setText("接待人数："+ jsonObject.getString("jucanRenshu"));
                        if(totalCount>0){
                            binding.defaultLayout.getRoot().setVisibility(View.GONE);
                            binding.recyclerview.setVisibility(View.VISIBLE);
                        }else{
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
            public void onClick(View v) {
                // The search text is stored before the data source is invalidated, so the reload
                // that follows starts after the keys change.
                viewModel.setKeys(binding.keysInput.getText().toString());
                viewModel.dataSource.invalidate();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 222 always reloads; 333 reloads only when the returned intent carries a position
        // of 0 or more; any other result, such as a cancel, leaves the list as it is.
        if (requestCode == 111) {
            if (resultCode == 222) {
                viewModel.dataSource.invalidate();
            } else if (resultCode == 333) {
                // Under result 333 the returned intent is read without a null check, so the child
                // screen must supply one.
                int p = data.getIntExtra("position", -1);
                if (p >= 0) {
                    viewModel.dataSource.invalidate();
                }
            }
        }
    }
}
