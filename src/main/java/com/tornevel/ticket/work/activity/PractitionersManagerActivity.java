/*
 * Shows a paged list of practitioners with the total head count and the number of expired health
 * certificates. Users can filter by department and type through a lazily built popup, search by
 * keyword, and add a new entry through AddOrEditPractitionerActivity. Every filter change sets a
 * field on PractitionersManagerViewModel and then calls dataSource.invalidate(). The liveData
 * observer submits each rebuilt PagedList to the adapter. A second observer reads the
 * "totalResult" JSON to fill the counts and switch between the list and the empty layout. Results
 * returned for request 111 decide whether the list reloads.
 */
package com.tornevel.ticket.work.activity;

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
import com.tornevel.ticket.common.bean.Dictionary;
import com.tornevel.ticket.common.bean.HttpDataResult;
import com.tornevel.ticket.common.bean.PopupWindowRefreshUI;
import com.tornevel.ticket.common.utils.ScreenUtil;
import com.tornevel.ticket.databinding.ActivityPractitionersManagerBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.work.adapter.PractitionerManagerPagedListAdapter;
import com.tornevel.ticket.work.bean.Dept;
import com.tornevel.ticket.work.bean.Practitioners;
import com.tornevel.ticket.work.dialog.PractitionerManagerPopupWindow;
import com.tornevel.ticket.work.model.PractitionersManagerViewModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 从业人员管理
 */

public class PractitionersManagerActivity extends BaseActivity {

    //用户信息
    private User userGlobal;
    private ActivityPractitionersManagerBinding binding;
    private PractitionersManagerViewModel viewModel;

    //下拉筛选
    private PractitionerManagerPopupWindow cmpw;

    //列表
    private PractitionerManagerPagedListAdapter adapter;

    /**
     * Null when the Intent has no "from" extra; it is handed to the adapter in init.
     */
    private String from = null;

    @Override
    public View getContentView(View view) {
        binding = ActivityPractitionersManagerBinding.bind(view);
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practitioners_manager, 1);
        userGlobal = TornevelContext.getInstance().getCurrentUser();
        //来源标识，传给列表适配器
        from = getIntent().getStringExtra("from");
        setTitle(getResources().getString(R.string.practitioners_manager));
        setRightText("添加");
        setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // oper_type 1 opens the editor in add mode, and request code 111 routes its result
                // to onActivityResult for a reload.
                Intent intent = new Intent(context, AddOrEditPractitionerActivity.class);
                intent.putExtra("oper_type", 1);//新增
                startActivityForResult(intent, 111);
            }
        });
        this.init();
    }

    /**
     * 初始化
     */
    private void init() {
        viewModel = new ViewModelProvider(this).get(PractitionersManagerViewModel.class);
        // Falls back to an empty token when no user is logged in.
        viewModel.setToken(TornevelContext.getInstance().getCurrentUser()!=null?TornevelContext.getInstance().getCurrentUser().getToken():"");

        adapter = new PractitionerManagerPagedListAdapter(this);
        // Set before the adapter is attached, so bound rows can already see the source tag.
        adapter.setFrom(from);
        binding.recyclerview.setAdapter(adapter);
        binding.recyclerview.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerview.setHasFixedSize(true);

        //设置item间距
        binding.recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds a 15dp gap, converted to pixels, below every item.
                outRect.bottom = ScreenUtil.dip2px(15f);
            }
        });


        /**
         * 加载分页
         */
        viewModel.liveData.observe(this, new Observer<PagedList<Practitioners>>() {
            @Override
            public void onChanged(PagedList<Practitioners> practitioners) {
                adapter.submitList(practitioners);
            }
        });
        viewModel.getLiveData().observe(this, new BaseObserver(this) {
            @Override
            public void onHttpChanged(String key, HttpDataResult httpDataResult) {
                if ("totalResult".equals(key)) {
                    // The result must be a JSONObject, e.g. {"totalResult":"12","guoqiCount":"2"},
                    // which shows "人员总数：12" and "健康证过期：2". guoqiCount is read only when the total
                    // is above zero, so a zero total leaves the expired label's earlier text. A
                    // JSONException leaves every view unchanged.
                    JSONObject jsonObject = (JSONObject) httpDataResult.getObj();
                    try {
                        int total = Integer.valueOf(jsonObject.getString("totalResult"));
                        binding.totalCount.setText("人员总数："+total);
                        if (total > 0) {
                            binding.outDateCount.setText("健康证过期："+jsonObject.getString("guoqiCount"));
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


        binding.btnMoren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is built on first tap and then reused, so its selections persist
                // between openings.
                if(cmpw == null){
                    //初始化筛选类
                    cmpw = new PractitionerManagerPopupWindow(context, new PopupWindowRefreshUI() {
                        @Override
                        public void refreshViewUI(Object... param) {
                            // The popup must send at least two values: [0] is a Dept and [1] a
                            // Dictionary. A null entry keeps that filter's previous value, and the
                            // list reloads whenever two or more values arrive.
                            if (param.length > 1) {
                                if (param[0] != null) {
                                    Dept param0 = (Dept) param[0];
                                    viewModel.setDeptid(param0.getDeptId());
                                }
                                if (param[1] != null) {
                                    Dictionary param1 = (Dictionary) param[1];
                                    viewModel.setType(param1.getValue());
                                }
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
                // The raw input text, possibly empty, becomes the keyword filter before the
                // reload.
                viewModel.setKeys(binding.keysInput.getText().toString());
                viewModel.dataSource.invalidate();

            }
        });


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 222 reloads after an add. 333 reloads only when the returned Intent carries a
        // non-negative "position", so a 333 result must come with a data Intent.
        if (requestCode == 111) {
            if (resultCode == 222) {
                //添加请求
                viewModel.dataSource.invalidate();
            }else if(resultCode == 333){
                if(data.getIntExtra("position", -1)>= 0){
                    viewModel.dataSource.invalidate();
                }
            }
        }
    }


}
