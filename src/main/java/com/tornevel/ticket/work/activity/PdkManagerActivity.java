/*
 * Lists Pdk records of one of two bill types in a paged RecyclerView driven by
 * PdkManagerViewModel. Each filter change pushes a value into the view model and then calls
 * pdkManagerDataSource.invalidate(). The pdkPagedList observer then hands each new PagedList to
 * the adapter. A second observer receives keyed HTTP results: "totalResult" updates the count for
 * the current tab and switches between the list and the empty layout, and "delOrder_" keys trigger
 * a reload. billtype is shared by the tab buttons, refreshTabUI and the count display, and
 * refreshTabUI keeps it synced into the view model before each tab-driven reload.
 */
package com.tornevel.ticket.work.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.tornevel.ticket.common.utils.LogUtils;
import com.tornevel.ticket.common.utils.ScreenUtil;
import com.tornevel.ticket.databinding.ActivityPdkManagerBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.work.adapter.PdkManagerPagedListAdapter;
import com.tornevel.ticket.work.bean.Pdk;
import com.tornevel.ticket.work.dialog.PdkManagerPopupWindow;
import com.tornevel.ticket.work.model.PdkManagerViewModel;

public class PdkManagerActivity extends BaseActivity {

    //用户信息
    private User userGlobal;

    /**
     * 2 selects the left tab and 1 the right tab; the count display and the tab styling branch on
     * these two values.
     */
    public int billtype = 2;//单据类型，默认2

    private ActivityPdkManagerBinding binding;
    private PdkManagerViewModel viewModel;

    //下拉筛选
    private PdkManagerPopupWindow cmpw;

    //列表
    private PdkManagerPagedListAdapter adapter;


    //从编辑页面回调的code
    public static final int CODE_EDIT_ORDER = 555;

    @Override
    public View getContentView(View view) {
        binding = ActivityPdkManagerBinding.bind(view);
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdk_manager, 1);
        userGlobal = TornevelContext.getInstance().getCurrentUser();
        // The bill type may come as an int or as a String extra. If it was put as a String,
        // getIntExtra falls back to 2 and the branch below overrides it.
        billtype = getIntent().getIntExtra("billtype", 2);
        String billtypeStr = getIntent().getStringExtra("billtype");
        if (!TextUtils.isEmpty(billtypeStr)) {
            binding.defaultTitle.setVisibility(View.GONE);
            binding.titleLine.setVisibility(View.GONE);
            // The string form must be a decimal integer, otherwise Integer.valueOf throws; it also
            // hides the default title row.
            billtype = Integer.valueOf(billtypeStr);
            // Only 1 and 2 get a title; any other number leaves the title unset.
            if (billtype == 1) {
                setTitle(getResources().getString(R.string.activity_pdk_manager_15));
            } else if (billtype == 2) {
                setTitle(getResources().getString(R.string.activity_pdk_manager_16));
            }

        } else {
            setTitle(getResources().getString(R.string.parameter_query));
        }

        this.init();
    }

    /**
     * 初始化
     */
    private void init() {

        //初始化筛选类
        cmpw = new PdkManagerPopupWindow(context, new PopupWindowRefreshUI() {
            @Override
            public void refreshViewUI(Object... param) {
                // The popup must send at least three values: [0] is cast to Dictionary only, while
                // [1] and [2] are the start and end dates. The range changes only when both are
                // non-empty, otherwise the previous range is kept, and the list reloads either
                // way.
                if (param.length > 2) {
                    if (param[0] != null) {
                        Dictionary paramDictionary = (Dictionary) param[0];
                    }
                    if (!"".equals(param[1]) && !"".equals(param[2])) {
                        viewModel.setStartDate(param[1].toString());
                        viewModel.setEndDate(param[2].toString());
                    }
                    viewModel.pdkManagerDataSource.invalidate();
                }

            }
        });

        // Scoped to this activity through ViewModelProvider. The initial filters come from cmpw's
        // defaults, so the popup must be built before these setters run.
        viewModel = new ViewModelProvider(this).get(PdkManagerViewModel.class);
        viewModel.setBilltype(billtype);
        viewModel.setStartDate(cmpw.dateStart());
        viewModel.setEndDate(cmpw.dateEnd());

        adapter = new PdkManagerPagedListAdapter(this);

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
        viewModel.pdkPagedList.observe(this, new Observer<PagedList<Pdk>>() {
            @Override
            public void onChanged(PagedList<Pdk> orders) {
                LogUtils.e("mylog", "onChanged");
                adapter.submitList(orders);
            }
        });

        viewModel.getLiveData().observe(this, new BaseObserver(this) {
            @Override
            public void onHttpChanged(String key, HttpDataResult httpDataResult) {
                if ("totalResult".equals(key)) {
                    // The result object's text is parsed as an integer. For billtype 1 it fills
                    // the right count, otherwise the left, and the other label is cleared so only
                    // the active tab shows a number.
                    int total = Integer.valueOf(httpDataResult.getObj().toString());
                    if (billtype == 1) {
                        binding.rightCount.setText(String.valueOf(total));
                        binding.leftCount.setText("");
                    } else {
                        binding.leftCount.setText(String.valueOf(total));
                        binding.rightCount.setText("");
                    }

                    if (total > 0) {
                        binding.defaultLayout.getRoot().setVisibility(View.GONE);
                        binding.recyclerview.setVisibility(View.VISIBLE);
                    } else {
                        binding.defaultLayout.getRoot().setVisibility(View.VISIBLE);
                        binding.recyclerview.setVisibility(View.GONE);
                    }
                } else if (key.startsWith("delOrder")) {
                    // Keys look like "delOrder_3"; the part after the first underscore must be an
                    // integer, here 3, or valueOf throws before the reload runs.
                    int position = Integer.valueOf(key.split("_")[1]);
                    //刷新数据源
                    viewModel.pdkManagerDataSource.invalidate();
                }
            }
        });


        //tab切换按钮
        binding.btnLeft.setOnClickListener(v -> {
            // Clicking the tab that is already active does nothing. Switching calls refreshTabUI
            // first so the view model gets the new billtype before invalidate reloads.
            if (billtype == 1) {
                billtype = 2;
                refreshTabUI();
                viewModel.pdkManagerDataSource.invalidate();
            }
        });
        binding.btnRight.setOnClickListener(v -> {
            if (billtype == 2) {
                billtype = 1;
                refreshTabUI();
                viewModel.pdkManagerDataSource.invalidate();
            }
        });

        binding.btnMoren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cmpw.showPopupWindow(getMenu());
            }
        });

        //点击查询按钮
        binding.btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The raw input text, possibly empty, becomes the product-name filter for the next
                // load.
                viewModel.setProname(binding.keysInput.getText().toString());
                viewModel.pdkManagerDataSource.invalidate();
            }
        });

        // Applies the initial tab styling and pushes the starting billtype into the view model.
        refreshTabUI();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the pairing of request 111 with result 222 reloads the list; other results are
        // ignored here.
        if (requestCode == 111 && resultCode == 222) {
            //刷新数据源
            viewModel.pdkManagerDataSource.invalidate();
        }
    }


    //按billtype刷新tab样式
    private void refreshTabUI() {
        // Highlights the active tab with the main text color and the underline drawable, and greys
        // out the other tab with no underline.
        if (billtype == 2) {
            binding.leftMsg.setTextColor(getResources().getColor(R.color.system_text_color));
            binding.leftLine.setBackgroundResource(R.drawable.shape_line_1);

            binding.rightMsg.setTextColor(getResources().getColor(R.color.system_bg_color_3));
            binding.rightLine.setBackground(null);
            viewModel.setBilltype(billtype);
        } else {
            binding.leftMsg.setTextColor(getResources().getColor(R.color.system_bg_color_3));
            binding.leftLine.setBackground(null);

            binding.rightMsg.setTextColor(getResources().getColor(R.color.system_text_color));
            binding.rightLine.setBackgroundResource(R.drawable.shape_line_1);
            viewModel.setBilltype(billtype);
        }
    }


}
