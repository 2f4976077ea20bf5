/*
 * Shows the current user's published entries as three tabbed lists (CaiGou, GongYing, HeZuo), each
 * with its own paged view model and an adapter in edit mode. The `type` field (1, 2 or 3) picks
 * which list is shown, which one the search button filters, and which publish_type the add button
 * sends. onCreate sets up the page and calls init, which wires each list to its view model, and
 * each tab's count observer shows or hides the shared empty layout only while that tab is active.
 * Tab clicks and a result of 222 from the add or edit screen (request code 111) both go through
 * refreshTabUI, which restyles the tab headers, reloads the active list and shows only its
 * RecyclerView.
 */
package com.tornevel.ticket.busy.activity;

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
import com.tornevel.ticket.busy.adapter.CaiGouManagerPagedListAdapter;
import com.tornevel.ticket.busy.adapter.GongYingManagerPagedListAdapter;
import com.tornevel.ticket.busy.adapter.HeZuoManagerPagedListAdapter;
import com.tornevel.ticket.busy.bean.CaiGou;
import com.tornevel.ticket.busy.bean.GongYing;
import com.tornevel.ticket.busy.bean.HeZuo;
import com.tornevel.ticket.busy.model.MyCaiGouViewModel;
import com.tornevel.ticket.busy.model.MyGongYingViewModel;
import com.tornevel.ticket.busy.model.MyHeZuoViewModel;
import com.tornevel.ticket.common.bean.BaseObserver;
import com.tornevel.ticket.common.bean.HttpDataResult;
import com.tornevel.ticket.common.utils.ScreenUtil;
import com.tornevel.ticket.databinding.ActivityMyPublishBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.my.bean.User;

public class MyPublishActivity extends BaseActivity {
    private ActivityMyPublishBinding binding;
    /**
     * Active tab: 1 for the CaiGou list, 2 for GongYing, 3 for HeZuo. It starts at 1, matching the
     * first tab, and is read when a click or callback happens, not when the listener is created.
     */
    private int type = 1;
    private MyCaiGouViewModel myCaiGouViewModel;
    private MyGongYingViewModel myGongYingViewModel;
    private MyHeZuoViewModel myHeZuoViewModel;
    private CaiGouManagerPagedListAdapter caiGouAdapter;
    private GongYingManagerPagedListAdapter gongYingAdapter;
    private HeZuoManagerPagedListAdapter heZuoAdapter;
    /**
     * Read once in onCreate before init runs; init hands its token to all three view models, so it
     * has to be set first.
     */
    private User userGlobal;

    @Override
    public View getContentView(View view) {
        // The binding kept here is used by init, the listeners and refreshTabUI to reach every
        // view on the page.
        binding = ActivityMyPublishBinding.bind(view);
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is set before init, which reaches all its views through binding.
        setContentView(R.layout.activity_my_publish, 1);
        userGlobal = TornevelContext.getInstance().getCurrentUser();
        setTitle(getResources().getString(R.string.activity_my_publish_0));
        setRightText("添加");
        // publish_type is read at click time, so on tab 2 the add screen gets oper_type 1 and
        // publish_type 2. Request code 111 is the one onActivityResult checks.
        setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AddOrEditPublishActivity.class);
                intent.putExtra("oper_type", 1);
                intent.putExtra("publish_type", type);
                startActivityForResult(intent, 111);
            }
        });
        init();
    }

    /**
     * 初始化页面数据
     */
    private void init(){

        // ViewModelProvider(this) scopes the model to this activity. The token is set right after
        // the model is fetched, before any observer is attached.
        myCaiGouViewModel = new ViewModelProvider(this).get(MyCaiGouViewModel.class);
        myCaiGouViewModel.setToken(userGlobal.getToken());
        caiGouAdapter = new CaiGouManagerPagedListAdapter(this);
        caiGouAdapter.setEdit(true);
        binding.recyclerview1.setAdapter(caiGouAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        binding.recyclerview1.setLayoutManager(linearLayoutManager);
        binding.recyclerview1.setHasFixedSize(true);
        // Adds a bottom gap of 15 dp under each row, converted to pixels by ScreenUtil.dip2px.
        binding.recyclerview1.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.bottom = ScreenUtil.dip2px(15);
            }
        });
        // Each new PagedList goes to submitList, and the adapter compares it with the previous
        // list through its DIFF_CALLBACK.
        myCaiGouViewModel.liveData.observe(this, new Observer<PagedList<CaiGou>>() {
            @Override
            public void onChanged(PagedList<CaiGou> caiGous) {
                caiGouAdapter.submitList(caiGous);
            }
        });
        // Count observer for tab 1: the "totalResult" payload is parsed from its string form, and
        // other keys are ignored. It acts only while type is 1, because defaultLayout is shared by
        // all three tabs. A count of 0 shows defaultLayout and hides recyclerview1, and a count of
        // 5 does the reverse.
        myCaiGouViewModel.getLiveData().observe(this,
                new BaseObserver(this){
                    @Override
                    public void onHttpChanged(String key, HttpDataResult httpDataResult) {
                        if("totalResult".equals(key)){
                            int totalNum = Integer.valueOf(httpDataResult.getObj().toString());
                            if(type == 1) {
                                if (totalNum > 0) {
                                    binding.defaultLayout.getRoot().setVisibility(View.GONE);
                                    binding.recyclerview1.setVisibility(View.VISIBLE);
                                } else {
                                    binding.defaultLayout.getRoot().setVisibility(View.VISIBLE);
                                    binding.recyclerview1.setVisibility(View.GONE);
                                }
                            }
                        }
                    }});

        // Same wiring as the CaiGou list, for GongYing on recyclerview2. Its count observer only
        // acts while type is 2.
        myGongYingViewModel = new ViewModelProvider(this).get(MyGongYingViewModel.class);
        myGongYingViewModel.setToken(userGlobal.getToken());
        gongYingAdapter = new GongYingManagerPagedListAdapter(this);
        gongYingAdapter.setEdit(true);
        binding.recyclerview2.setAdapter(gongYingAdapter);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        binding.recyclerview2.setLayoutManager(linearLayoutManager2);
        binding.recyclerview2.setHasFixedSize(true);
        binding.recyclerview2.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.bottom = ScreenUtil.dip2px(15);
            }
        });
        myGongYingViewModel.liveData.observe(this, new Observer<PagedList<GongYing>>() {
            @Override
            public void onChanged(PagedList<GongYing> gongYings) {
                gongYingAdapter.submitList(gongYings);
            }
        });
        myGongYingViewModel.getLiveData().observe(this,
                new BaseObserver(this) {
                    @Override
                    public void onHttpChanged(String key, HttpDataResult httpDataResult) {
                        if ("totalResult".equals(key)) {
                            int totalNum = Integer.valueOf(httpDataResult.getObj().toString());
                            if(type == 2) {
                                if (totalNum > 0) {
                                    binding.defaultLayout.getRoot().setVisibility(View.GONE);
                                    binding.recyclerview2.setVisibility(View.VISIBLE);
                                } else {
                                    binding.defaultLayout.getRoot().setVisibility(View.VISIBLE);
                                    binding.recyclerview2.setVisibility(View.GONE);
                                }
                            }
                        }
                    }});
        // Same wiring for HeZuo on recyclerview3. Its count observer only acts while type is 3.
        myHeZuoViewModel = new ViewModelProvider(this).get(MyHeZuoViewModel.class);
        myHeZuoViewModel.setToken(userGlobal.getToken());
        heZuoAdapter = new HeZuoManagerPagedListAdapter(this);
        heZuoAdapter.setEdit(true);
        binding.recyclerview3.setAdapter(heZuoAdapter);
        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(this);
        binding.recyclerview3.setLayoutManager(linearLayoutManager3);
        binding.recyclerview3.setHasFixedSize(true);
        binding.recyclerview3.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.bottom = ScreenUtil.dip2px(15);
            }
        });
        myHeZuoViewModel.liveData.observe(this, new Observer<PagedList<HeZuo>>() {
            @Override
            public void onChanged(PagedList<HeZuo> heZuos) {
                heZuoAdapter.submitList(heZuos);
            }
        });
        myHeZuoViewModel.getLiveData().observe(this,
                new BaseObserver(this) {
                    @Override
                    public void onHttpChanged(String key, HttpDataResult httpDataResult) {
                        if ("totalResult".equals(key)) {
                            int totalNum = Integer.valueOf(httpDataResult.getObj().toString());
                            if(type == 3) {
                                if (totalNum > 0) {
                                    binding.defaultLayout.getRoot().setVisibility(View.GONE);
                                    binding.recyclerview3.setVisibility(View.VISIBLE);
                                } else {
                                    binding.defaultLayout.getRoot().setVisibility(View.VISIBLE);
                                    binding.recyclerview3.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                });
        // Search applies the typed keys to the active tab's view model only, then invalidates its
        // data source so the list pages again with those keys. The final else branch covers type
        // 3.
        binding.btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(type == 1){
                    myCaiGouViewModel.setKeys(binding.keysInput.getText().toString());
                    myCaiGouViewModel.dataSource.invalidate();
                }else if(type == 2){
                    myGongYingViewModel.setKeys(binding.keysInput.getText().toString());
                    myGongYingViewModel.dataSource.invalidate();
                }else{
                    myHeZuoViewModel.setKeys(binding.keysInput.getText().toString());
                    myHeZuoViewModel.dataSource.invalidate();
                }
            }
        });
        // A click on the tab that is already active changes nothing, so the list is not reloaded
        // for no reason.
        binding.btnType1.setOnClickListener( (View v) ->{
            if(type != 1){
                type = 1;
                refreshTabUI();
            }
        });
        binding.btnType2.setOnClickListener( (View v) ->{
            if(type != 2) {
                type = 2;
                refreshTabUI();
            }
        });
        binding.btnType3.setOnClickListener( (View v) ->{
            if(type != 3) {
                type = 3;
                refreshTabUI();
            }
        });
    }

    /**
     * The active tab's header gets system_text_color and the shape_line_1 underline, and the other
     * two get system_bg_color_3 and no underline. Only the active tab's data source is
     * invalidated, and only its RecyclerView is made visible. defaultLayout is not changed here;
     * only the count observers change it.
     */
    private void refreshTabUI(){
        if(type == 1){
            binding.type1Msg.setTextColor(getResources().getColor(R.color.system_text_color));
            binding.type1Line.setBackgroundResource(R.drawable.shape_line_1);
            binding.type2Msg.setTextColor(getResources().getColor(R.color.system_bg_color_3));
            binding.type2Line.setBackground(null);
            binding.type3Msg.setTextColor(getResources().getColor(R.color.system_bg_color_3));
            binding.type3Line.setBackground(null);
            myCaiGouViewModel.dataSource.invalidate();
            binding.recyclerview1.setVisibility(View.VISIBLE);
            binding.recyclerview2.setVisibility(View.GONE);
            binding.recyclerview3.setVisibility(View.GONE);
        }else if(type == 2){
            binding.type1Msg.setTextColor(getResources().getColor(R.color.system_bg_color_3));
            binding.type1Line.setBackground(null);
            binding.type2Msg.setTextColor(getResources().getColor(R.color.system_text_color));
            binding.type2Line.setBackgroundResource(R.drawable.shape_line_1);
            binding.type3Msg.setTextColor(getResources().getColor(R.color.system_bg_color_3));
            binding.type3Line.setBackground(null);
            myGongYingViewModel.dataSource.invalidate();
            binding.recyclerview1.setVisibility(View.GONE);
            binding.recyclerview2.setVisibility(View.VISIBLE);
            binding.recyclerview3.setVisibility(View.GONE);
        }else if(type == 3){
            binding.type1Msg.setTextColor(getResources().getColor(R.color.system_bg_color_3));
            binding.type1Line.setBackground(null);
            binding.type2Msg.setTextColor(getResources().getColor(R.color.system_bg_color_3));
            binding.type2Line.setBackground(null);
            binding.type3Msg.setTextColor(getResources().getColor(R.color.system_text_color));
            binding.type3Line.setBackgroundResource(R.drawable.shape_line_1);
            myHeZuoViewModel.dataSource.invalidate();
            binding.recyclerview1.setVisibility(View.GONE);
            binding.recyclerview2.setVisibility(View.GONE);
            binding.recyclerview3.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 111 comes from the add button and from the adapters' edit clicks. Any other
        // request or result code leaves the lists as they are.
        if(requestCode == 111 && resultCode == 222){ //刷新数据
           refreshTabUI();
        }
    }
}
