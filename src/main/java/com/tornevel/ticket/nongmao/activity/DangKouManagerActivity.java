/*
 * Shows a paged three-column grid of stalls, filtered by region and keyword, and either returns
 * the tapped stall to the caller or opens an editor for it. onCreate reads the current user and
 * the "from" extra, then init wires everything. Region clicks and searches store a filter on the
 * view model and invalidate its data source, so the paged live data emits a fresh list for the
 * adapter. A second observer handles named HTTP results: "getPztAreaList" fills the region column,
 * and "totalResult" fills the count and share labels. Editor results under request 111 reload the
 * grid.
 */
package com.tornevel.ticket.nongmao.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.bean.BaseObserver;
import com.tornevel.ticket.common.bean.HttpDataResult;
import com.tornevel.ticket.common.bean.PopupWindowRefreshUI;
import com.tornevel.ticket.common.utils.ScreenUtil;
import com.tornevel.ticket.databinding.ActivityDangKouManagerBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.nongmao.adapter.DangKouPagedListAdapter;
import com.tornevel.ticket.nongmao.adapter.RegionListAdapter;
import com.tornevel.ticket.nongmao.bean.DangKou;
import com.tornevel.ticket.nongmao.bean.DkRegion;
import com.tornevel.ticket.nongmao.model.DangKouManagerViewModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 档口管理
 */
public class DangKouManagerActivity extends BaseActivity {
    private DangKouManagerViewModel viewModel;
    private User userGlobal;
    private Gson gson = new Gson();
    private DangKouPagedListAdapter adapter;
    private RegionListAdapter regionListAdapter;
    private ActivityDangKouManagerBinding binding;
    private StringBuilder sb = new StringBuilder();
    /**
     * Taken from the "from" intent extra. When it is non-empty, tapping a stall returns it to the
     * caller instead of opening the editor.
     */
    private String from;

    @Override
    public View getContentView(View contentView) {
        binding = ActivityDangKouManagerBinding.bind(contentView);
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle iconicsSavedInstanceState) {
        super.onCreate(iconicsSavedInstanceState);
        setContentView(R.layout.activity_dang_kou_manager,
                1);
        userGlobal = TornevelContext.getInstance().getCurrentUser();
        //获取from 值
        from = getIntent().getStringExtra("from");
        setTitle(getResources().getString(R.string.activity_dang_kou_1));
        init();
    }

    private void init() {
        viewModel = new ViewModelProvider(this)
                .get(DangKouManagerViewModel.class);
        viewModel
                .setToken(
                        TornevelContext.getInstance().getCurrentUser() != null ? TornevelContext.getInstance().getCurrentUser().getToken() : ""
                );
        // An empty area id means all regions. The "totalResult" handler checks for this to show
        // 100% instead of the server's share.
        viewModel.setAreaId("");
        //区域列表
        regionListAdapter = new RegionListAdapter(this);
        binding.areaList.setAdapter(regionListAdapter);
        binding.areaList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DkRegion data = regionListAdapter.getItem(position);
                //记录点击的这个区域
                regionListAdapter.setCurrent(data);
                regionListAdapter.notifyDataSetChanged();
                // Storing the new area id does not reload anything by itself. Invalidating the
                // current data source makes the paged list load again, and the new filter takes
                // effect then.
                viewModel.setAreaId(data.getId());
                viewModel.dataSource.invalidate();
            }
        });
        adapter = new DangKouPagedListAdapter(this, new PopupWindowRefreshUI() {
            @Override
            public void refreshViewUI(Object... objects) {
                DangKou data = (DangKou) objects[0];
                //传入了from时表示是选择档口，返回所选档口
                if (TextUtils.isEmpty(from) == false) {
                    Intent data0 = new Intent();
                    data0.putExtra("data", data);
                    // Result code 222 carries the chosen stall under the "data" key back to
                    // whichever screen started this one with "from".
                    setResult(222, data0);
                    finish();
                } else {
                    //这里前往一个编辑界面
                    Intent intent = new Intent(context, AddOrEditDangKouActivity.class);
                    intent.putExtra("id", data.getIdStr());
                    // This is the item's index in the adapter's current paged list, or -1 if it is
                    // not found. On result 333, onActivityResult reloads only when this index is
                    // zero or more.
                    intent.putExtra("position", adapter.getCurrentList().indexOf(data));
                    startActivityForResult(intent, 111);
                }
            }
        });
        binding.dangKouList.setAdapter(adapter);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        binding.dangKouList.setLayoutManager(layoutManager);
        binding.dangKouList.setHasFixedSize(true);
        binding.dangKouList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Only the bottom gets a gap: 15dp converted to pixels. Items in a row sit side by
                // side with no horizontal gap.
                outRect.bottom = ScreenUtil.dip2px(15);
            }
        });
        viewModel.liveData.observe(this, new Observer<PagedList<DangKou>>() {
            @Override
            public void onChanged(PagedList<DangKou> dangKous) {
                //数据是异步加载的
                adapter.submitList(dangKous);
            }
        });
        // This is a different stream from the liveData field above. It carries named HTTP results,
        // and the name s selects which branch runs.
        viewModel.getLiveData().observe(this, new BaseObserver(this) {
            @Override
            public void onHttpChanged(String s, HttpDataResult dataResult) {
                JSONObject json = (JSONObject) dataResult.getObj();
                try {
                    if ("getPztAreaList".equals(s)) {
                        // The region response nests a JSON array of regions as the string at
                        // result.data.
                        String str = json
                                .getJSONObject("result")
                                .getString("data");
                        Type type0 = new TypeToken<List<DkRegion>>() {
                        }.getType();
                        ArrayList<DkRegion> regionList = gson.fromJson(str, type0);
                        DkRegion allItem = new DkRegion();
                        allItem.setId("");
                        allItem.setName("全部");
                        //把这个单独拿出来的数据
                        regionListAdapter.getList().add(allItem);//放在第一个
                        regionListAdapter.addList(regionList);//然后把查询得到的数据放在后面
                        regionListAdapter.setCurrent(allItem);//全部作为默认选中
                        regionListAdapter.notifyDataSetChanged();
                    } else if ("totalResult".equals(s)) {
                        // A non-numeric total throws NumberFormatException. The catch below
                        // handles it, and both labels keep their old text.
                        int totalCount = Integer.valueOf(json.getString("totalResult"));
                        binding.totalCount.setText("人员总数：" + totalCount);
                        if (TextUtils.isEmpty(viewModel.getAreaId())) {
                            //表示是全部
                            binding.percent.setText("占比：100%");
                        } else {
                            //表示不是全部的话，就显示占比
                            binding.percent.setText("占比：" + json.getString("zhanbi"));
                        }
                    }
                } catch (Exception e) {
                    // A missing key or a bad cast is only printed. The region list or the labels
                    // simply stay as they were.
                    e.printStackTrace();
                }
            }
        });
        //根据关键字进行查询
        binding.btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyword is stored on the view model next to the area id, so a search keeps
                // the current region selection.
                viewModel.setKeys(binding.keysInput.getText().toString());
                viewModel.dataSource.invalidate();
            }
        });
        //右上角添加按钮，跳转到添加界面
        setRightText("添加");
        setRightTextClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,
                        AddOrEditDangKouActivity.class);
                // Adding a stall uses the same request code 111 as editing, so a successful add
                // also reloads the grid through onActivityResult.
                startActivityForResult(intent, 111);
            }
        });
        // The region list is requested once, after both observers have been registered in init.
        viewModel.getPztAreaList(userGlobal.getToken());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 222 always reloads. Result 333 reloads only with a position of zero or more. Any
        // other result, such as a cancel, leaves the grid unchanged.
        if (requestCode == 111) {
            if (resultCode == 222) {
                viewModel.dataSource.invalidate();
            } else if (resultCode == 333) {
                int index = data.getIntExtra("position", -1);
                if (index >= 0) {
                    viewModel.dataSource.invalidate();
                }
            }
        }
    }
}
