/*
 * Lists ticket orders in pages, filtered by bill type, state, date range and keywords, with two
 * tabs: left for bill type 2 and right for bill type 1. Each filter change writes to
 * OrderManagerViewModel and then invalidates its data source, which rebuilds the PagedList the
 * adapter observes. Tagged results update the screen. "totalResult" fills the active tab's count.
 * "delOrder_<n>" reloads the list. "cancelOrder_<n>" marks row n cancelled in place. Adding opens
 * one of two editor activities depending on the user's company mode. A result code of 222 from
 * that editor reloads the list.
 */
package com.tornevel.ticket.work.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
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
import com.tornevel.ticket.databinding.ActivityOrderManagerBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.nongmao.activity.AddOrEditKbzOrderActivity;
import com.tornevel.ticket.work.adapter.OrderManagerPagedListAdapter;
import com.tornevel.ticket.work.bean.TicketOrder;
import com.tornevel.ticket.work.dialog.OrderManagerPopupWindow;
import com.tornevel.ticket.work.model.OrderManagerViewModel;

public class OrderManagerActivity extends BaseActivity {

    /**
     * Request code handled in onActivityResult, where RESULT_OK marks the adapter's current order
     * with state "1". It is public static, so other classes can use the same value.
     */
    public static final int CODE_EDIT_ORDER = 555;
    private ActivityOrderManagerBinding activityOrderManagerBinding;
    private OrderManagerViewModel orderManagerViewModel;
    private OrderManagerPagedListAdapter adapter;
    private User userGlobal;
    private OrderManagerPopupWindow cmpw;
    /**
     * 2 means the left tab and 1 the right tab; it is read from the intent and changed by tab
     * taps.
     */
    public int billtype = 2;
    /**
     * A value above 0 gives a title based on billtype and hides the tab row; otherwise the order
     * manager title is used.
     */
    public int isShowTab = 0;

    @Override
    public View getContentView(View view) {
        activityOrderManagerBinding = ActivityOrderManagerBinding.bind(view);
        return activityOrderManagerBinding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_manager, 1);
        userGlobal = TornevelContext.getInstance().getCurrentUser();
        // As with isShowTab below, a non-empty string extra overrides the int extra and must be
        // numeric, or Integer.valueOf throws.
        billtype = getIntent().getIntExtra("billtype",2);
        String billtypeStr = getIntent().getStringExtra("billtype");
        if(!TextUtils.isEmpty(billtypeStr)){
            billtype = Integer.valueOf(billtypeStr);
        }

        isShowTab = getIntent().getIntExtra("isShowTab",0);
        String isShowTabStr = getIntent().getStringExtra("isShowTab");
        if(!TextUtils.isEmpty(isShowTabStr)){
            isShowTab = Integer.valueOf(isShowTabStr);
        }
        if(isShowTab > 0) {
            if (billtype == 1) {
                setTitle(getResources().getString(R.string.sales_document));
            } else {
                setTitle(getResources().getString(R.string.replenish_document));
            }
            ((View)activityOrderManagerBinding.btnLeft.getParent()).setVisibility(View.GONE);
        }else{
            setTitle(getResources().getString(R.string.order_manager));
        }

        setRightText("添加");
        setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Company mode "4001" opens AddOrEditKbzOrderActivity; all other modes open
                // AddOrEditOrderActivity. Both get the current billtype, oper_type 1 and request
                // code 111.
                if("4001".equals(userGlobal.getCompMode())){
                    Intent intent = new Intent(context, AddOrEditKbzOrderActivity.class);
                    intent.putExtra("type", billtype);
                    intent.putExtra("oper_type",1);
                    startActivityForResult(intent, 111);
                }else {
                    Intent intent = new Intent(context, AddOrEditOrderActivity.class);
                    intent.putExtra("type", billtype);
                    intent.putExtra("oper_type",1);
                    startActivityForResult(intent, 111);
                }
            }
        });
        init();
    }

    private void init() {
        // The popup is built before the view model is configured because its default start and end
        // dates seed the filter. Its callback reads orderManagerViewModel only when the popup
        // reports back, after the assignment below.
        cmpw = new OrderManagerPopupWindow(context, new PopupWindowRefreshUI() {
            @Override
            public void refreshViewUI(Object... args) {
                // The popup reports three values: a Dictionary for the state, or null to keep the
                // current state, followed by start and end dates. Fewer values change nothing.
                if(args.length > 2) {
                    //args返回状态值
                    if(args[0] != null ) {
                        Dictionary dic = (Dictionary) args[0];
                        orderManagerViewModel.setState(dic.getValue());
                    }
                    if(args[1]!="" && args[2]!=""){
                        orderManagerViewModel.setStartDate(args[1].toString());
                        orderManagerViewModel.setEndDate(args[2].toString());
                    }
                    // Reloads from the first page with the updated filters.
                    orderManagerViewModel.orderManagerDataSource.invalidate();
                }
            }
        });
        orderManagerViewModel = new ViewModelProvider(this).get(OrderManagerViewModel.class);
        // Initial filters: the bill type from the intent and the popup's default date range.
        orderManagerViewModel.setBilltype(billtype);
        orderManagerViewModel.setStartDate(cmpw.dateStart());
        orderManagerViewModel.setEndDate(cmpw.dateEnd());
        adapter = new OrderManagerPagedListAdapter(this, orderManagerViewModel);
        activityOrderManagerBinding.recyclerview.setAdapter(adapter);
        activityOrderManagerBinding.recyclerview.setLayoutManager(new LinearLayoutManager(this));
        activityOrderManagerBinding.recyclerview.setHasFixedSize(true);
        activityOrderManagerBinding.recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.bottom = ScreenUtil.dip2px(15);
            }
        });
        orderManagerViewModel.orderPagedList.observe(this, new Observer<PagedList<TicketOrder>>() {
            @Override
            public void onChanged(PagedList<TicketOrder> cs) {
                LogUtils.e("mylog", "onChanged");
                adapter.submitList(cs);
            }
        });
        orderManagerViewModel.getLiveData().observe(this, new BaseObserver(this){

            @Override
            public void onHttpChanged(String tag, HttpDataResult httpDataResult) {
                if("totalResult".equals(tag)) {
                    // The count goes to the active tab's label and the other label is cleared. For
                    // example, billtype 1 with count 7 shows "7" on the right and nothing on the
                    // left. Zero shows the empty layout instead of the list.
                    int count = Integer.valueOf(httpDataResult.getObj().toString());
                    if(billtype==1){
                        activityOrderManagerBinding.rightCount.setText(String.valueOf(count));
                        activityOrderManagerBinding.leftCount.setText("");
                    }else{
                        activityOrderManagerBinding.leftCount.setText(String.valueOf(count));
                        activityOrderManagerBinding.rightCount.setText("");
                    }

                    if(count>0){
                        activityOrderManagerBinding.defaultLayout.getRoot().setVisibility(View.GONE);
                        activityOrderManagerBinding.recyclerview.setVisibility(View.VISIBLE);
                    }else{
                        activityOrderManagerBinding.defaultLayout.getRoot().setVisibility(View.VISIBLE);
                        activityOrderManagerBinding.recyclerview.setVisibility(View.GONE);
                    }
                }else if(tag.startsWith("delOrder")){
                    // The tag has the form "delOrder_<index>"; after a delete, the whole list
                    // reloads from the data source.
                    int index = Integer.valueOf(tag.split("_")[1]);
                    orderManagerViewModel.orderManagerDataSource.invalidate();
                }else if(tag.startsWith("cancelOrder")){
                    int index = Integer.valueOf(tag.split("_")[1]);
                    // A cancel updates only row <index> to state "-1" and redraws that row,
                    // keeping the scroll position and loaded pages; the index must be within the
                    // current list.
                    adapter.getCurrentList().get(index).setState("-1");
                    adapter.notifyItemChanged(index);
                }
            }
        });

        // Switches to bill type 2 only from bill type 1, so tapping the tab that is already active
        // does nothing.
        activityOrderManagerBinding.btnLeft.setOnClickListener(v -> {
            if(billtype == 1){
                billtype = 2;
                refreshTabUI();
                orderManagerViewModel.orderManagerDataSource.invalidate();
            }
        });
        // Mirror of the left tab: it switches to bill type 1 only from bill type 2.
        activityOrderManagerBinding.btnRight.setOnClickListener(v -> {
            if(billtype == 2){
                billtype = 1;
                refreshTabUI();
                orderManagerViewModel.orderManagerDataSource.invalidate();
            }
        });

        activityOrderManagerBinding.btnMoren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cmpw.showPopupWindow(getMenu());
            }
        });
        activityOrderManagerBinding.btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keywords are stored before invalidating, because the rebuilt data source
                // reads them.
                orderManagerViewModel.setKeys(activityOrderManagerBinding.keysInput.getText().toString());
                orderManagerViewModel.orderManagerDataSource.invalidate();
            }
        });

        // Syncs the tab highlight and the view model's bill type with the billtype taken from the
        // intent.
        refreshTabUI();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 111){
            // The editors opened with code 111 return 222 when a save should reload the list; any
            // other result code is ignored.
            if(resultCode == 222) {
                orderManagerViewModel.orderManagerDataSource.invalidate();
            }
        }else if(requestCode==CODE_EDIT_ORDER) {
            if (resultCode == RESULT_OK) {
                adapter.getCurrent().setState("1");
                // Redraws every row because the changed order's position is not known here.
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Highlights the active tab's text and underline, dims the other tab and pushes billtype to
     * the view model. Reloading is left to the caller, so a tab switch must invalidate the data
     * source afterwards.
     */
    private void refreshTabUI(){
        if (billtype == 2) {
            activityOrderManagerBinding.leftMsg.setTextColor(getResources().getColor(R.color.system_text_color));
            activityOrderManagerBinding.leftLine.setBackgroundResource(R.drawable.shape_line_1);
            activityOrderManagerBinding.rightMsg.setTextColor(getResources().getColor(R.color.system_bg_color_3));
            activityOrderManagerBinding.rightLine.setBackground(null);
            orderManagerViewModel.setBilltype(billtype);
        } else {
            activityOrderManagerBinding.leftMsg.setTextColor(getResources().getColor(R.color.system_bg_color_3));
            activityOrderManagerBinding.leftLine.setBackground(null);
            activityOrderManagerBinding.rightMsg.setTextColor(getResources().getColor(R.color.system_text_color));
            activityOrderManagerBinding.rightLine.setBackgroundResource(R.drawable.shape_line_1);
            orderManagerViewModel.setBilltype(billtype);
        }
    }
}
