/*
 * Lets the user pick one or more stores, optionally narrowed by region and keyword, and hands
 * their ids and names back to the caller. Regions are requested once through getPztAreaList. The
 * reply arrives on getLiveData() and is parsed with Gson into the region list, behind a local "全部"
 * entry that has an empty id. Choosing a region or searching stores the filter in
 * SelectStoreViewModel and invalidates its dataSource, which rebuilds the paged store list
 * delivered through liveData. The adapter's choose map holds the selection; the import button
 * joins it into comma-separated strings and finishes with result code 222.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.bean.BaseObserver;
import com.tornevel.ticket.common.bean.HttpDataResult;
import com.tornevel.ticket.common.bean.PopupWindowRefreshUI;
import com.tornevel.ticket.common.utils.ScreenUtil;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.databinding.ActivitySelectStoreBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.nongmao.adapter.RegionListAdapter;
import com.tornevel.ticket.nongmao.adapter.SelectStorePagedListAdapter;
import com.tornevel.ticket.nongmao.bean.DkRegion;
import com.tornevel.ticket.nongmao.bean.StoreDetail;
import com.tornevel.ticket.nongmao.model.SelectStoreViewModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/** 选择区域下面的门店 */
public class SelectStoreActivity extends BaseActivity {

    private User userGlobal;

    /**
     * Converts the region "data" JSON array into DkRegion objects.
     */
    Gson gson = new Gson();

    private SelectStoreViewModel viewModel;

    private ActivitySelectStoreBinding binding;

    private SelectStorePagedListAdapter adapter;

    private RegionListAdapter regionListAdapter;

    @Override
    public View getContentView(View view) {
        binding = ActivitySelectStoreBinding.bind(view);
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_store,1);
        userGlobal = TornevelContext.getInstance().getCurrentUser();
        setTitle(getResources().getString(R.string.activity_select_store_1));
        init();
    }

    private void init(){
        viewModel = new ViewModelProvider(this).get(SelectStoreViewModel.class);

        viewModel.setToken(TornevelContext.getInstance().getCurrentUser() != null ? TornevelContext.getInstance().getCurrentUser().getToken() : "");

        // The empty id matches the "全部" entry that becomes current once regions load, so the first
        // query and that entry use the same area id.
        viewModel.setAreaId(""); // 门店所在区域id --> 分页查询参数，要放在"获取分页查询数据"的前面

        // 获取门店所在区域--------------------------------------------开始
        regionListAdapter = new RegionListAdapter(this);
        binding.areaList.setAdapter(regionListAdapter);
        binding.areaList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked region becomes current, and notifyDataSetChanged redraws the rows so
                // the highlight moves to it.
                DkRegion inventory = regionListAdapter.getItem(position);
                regionListAdapter.setCurrent(inventory);
                regionListAdapter.notifyDataSetChanged();

                // Only the area id changes here; any keyword stored by search is not reset before
                // the reload.
                viewModel.setAreaId(inventory.getId());
                viewModel.dataSource.invalidate();
            }
        });
        // 获取门店所在区域--------------------------------------------结束

        // 获取门店列表--------------------------------------------开始
        adapter = new SelectStorePagedListAdapter(this, new PopupWindowRefreshUI() {
            @Override
            public void refreshViewUI(Object... parms) {
                // Counts the keys of the adapter's choose map, so each selected key is counted
                // once no matter how often it was toggled.
                int count = adapter.getChooseMap().keySet().size();
                binding.count.setText(String.valueOf(count)); // 已选择(9)
            }
        });
        binding.productList.setAdapter(adapter);
        binding.productList.setLayoutManager(new LinearLayoutManager(this));
        binding.productList.setHasFixedSize(true);
        binding.productList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Every store row gets 5dp of bottom spacing, converted to pixels.
                outRect.bottom = ScreenUtil.dip2px(5);
            }
        });
        viewModel.liveData.observe(this, new Observer<PagedList<StoreDetail>>() {
            @Override
            public void onChanged(PagedList<StoreDetail> goodsInfos) {
                adapter.submitList(goodsInfos);
            }
        });
        // 获取门店列表--------------------------------------------结束

        viewModel.getLiveData().observe(this,new BaseObserver(this){
            @Override
            public void onHttpChanged(String keys, HttpDataResult result) {
                JSONObject object = (JSONObject) result.getObj();
                try {
                    // Only the getPztAreaList reply is handled; other keys pass through without
                    // effect.
                    if("getPztAreaList".equals(keys)){ // 取得门店所在区域
                        // Expects a JSON shape of {"result":{"data":[...]}}, where "data" is read
                        // as a string and handed to Gson. Any JSON or Gson failure is caught below
                        // and only printed.
                        JSONObject resultObj = object.getJSONObject("result");
                        String dataArray = resultObj.getString("data"); // 数据内容

                        Type listType = new TypeToken<List<DkRegion>>(){}.getType();
                        ArrayList<DkRegion> dataList = gson.fromJson(dataArray, listType); // List<DkRegion>

                        // The "全部" entry goes first, then the server regions, and it is selected
                        // as current. Its empty id equals the area id set at startup, so picking
                        // it sends the same filter the screen began with.
                        DkRegion allRegion = new DkRegion();
                        allRegion.setId("");
                        allRegion.setName("全部");
                        regionListAdapter.getList().add(allRegion);

                        regionListAdapter.addList(dataList);
                        regionListAdapter.setCurrent(allRegion);
                        regionListAdapter.notifyDataSetChanged();

                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        // 点击导入
        binding.btnImport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String ids = "";
                String names = "";
                // Ids and names are appended in the same loop, so the n-th id pairs with the n-th
                // name. For example, stores A (id 7) and B (id 9) give ids "7,9" and names "A,B".
                for(String s : adapter.getChooseMap().keySet()){
                    StoreDetail tmpStoreDetail = adapter.getChooseMap().get(s);
                    // The first store is detected by an empty ids string; later stores are
                    // prefixed with a comma.
                    if(TextUtils.isEmpty(ids)){ // 第一个
                        ids = tmpStoreDetail.getId();
                        names = tmpStoreDetail.getStoreName();
                    }else{
                        ids += ("," + tmpStoreDetail.getId());
                        names += ("," + tmpStoreDetail.getStoreName());
                    }
                }
                if(!TextUtils.isEmpty(ids)){ // 回传选择的门店id,名称到主页面
                    Intent intent = new Intent();
                    intent.putExtra("ids",ids);
                    intent.putExtra("names",names);
                    // The caller receives result code 222 with the "ids" and "names" extras, and
                    // this screen closes.
                    setResult(222,intent);
                    finish();
                }else{ // 未选择门店
                    // With nothing selected, the screen stays open and shows a toast instead of
                    // returning.
                    WinToast.toast(context,"请至少选择一个店铺");
                }
            }
        });
        // 点击搜索
        binding.btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String keys = binding.keysInput.getText().toString();
                // The keyword is stored in the view model before invalidation, so the rebuilt data
                // source uses it together with the current area id.
                viewModel.setKeys(keys);
                viewModel.dataSource.invalidate();
            }
        });

        // 取得门店所在区域
        viewModel.getPztAreaList(userGlobal.getToken());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Same rules as the pre-registration list: for request code 111, result 222 always
        // reloads, and result 333 reloads only when the "position" extra is 0 or more.
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 111){
            if(resultCode == 222){ // 成功，刷新一下列表
                viewModel.dataSource.invalidate();
            }else if(resultCode == 333){
                int position = data.getIntExtra("position",-1);
                if(position >= 0){ // 有有效位置时刷新整个列表
                    viewModel.dataSource.invalidate();
                }
            }
        }
    }
}
