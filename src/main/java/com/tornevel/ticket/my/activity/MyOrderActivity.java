/*
 * Shows the signed-in user's orders in a paged list and lets the user delete one after confirming
 * in a popup. init connects a MyOrderViewModel to the screen. Its paged liveData feeds the
 * adapter. Its HTTP result LiveData reports results by tag. A confirmed delete calls deleteOrder
 * with the row position. A deleteOrder result invalidates the data source so the list reloads. A
 * totalResult count switches between the list and an empty-state layout.
 */
package com.tornevel.ticket.my.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.bean.BaseObserver;
import com.tornevel.ticket.common.bean.HttpDataResult;
import com.tornevel.ticket.common.bean.PopupWindowRefreshUI;
import com.tornevel.ticket.common.dialog.TipsPopupWindow;
import com.tornevel.ticket.common.utils.ScreenUtil;
import com.tornevel.ticket.databinding.ActivityMyOrderBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.my.adapter.MyOrderPagedListAdapter;
import com.tornevel.ticket.my.bean.PayOrder;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.my.model.MyOrderViewModel;

/**
 * 我的订单
 */
public class MyOrderActivity  extends BaseActivity {

    private ActivityMyOrderBinding binding;

    private MyOrderViewModel viewModel;

    /**
     * Captured in onCreate; the delete confirmation reads its token.
     */
    private User userGlobal;

    /**
     * Created on the first delete request and reused for later ones, so only one confirmation
     * popup exists.
     */
    private TipsPopupWindow ptpw;


    @Override
    public View getContentView(View contentView) {
        // init dereferences binding, so it must be assigned before init runs.
        binding = ActivityMyOrderBinding.bind(contentView);
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order, 1);
        userGlobal = TornevelContext.getInstance().getCurrentUser();
        setTitle(getResources().getString(R.string.activity_my_order_0));
        init();
    }

    private MyOrderPagedListAdapter adapter;
    private void init() {

        viewModel = new ViewModelProvider(this).get(MyOrderViewModel.class);

        User user = TornevelContext.getInstance().getCurrentUser();
        // With no signed-in user the view model gets an empty string instead of null.
        String token = "";
        if(user!=null) {
            token = user.getToken();
        }
        viewModel.setToken(token);

        // The adapter passes the row position as data[0] and the PayOrder as data[1]. This
        // callback only asks for confirmation; deleting happens in the confirm listener.
        adapter = new MyOrderPagedListAdapter(this,new PopupWindowRefreshUI(){

            @Override
            public void refreshViewUI(Object... data) {
                if(ptpw == null) {
                    ptpw = new TipsPopupWindow(context);
                }
                ptpw.showPopupWindow(getMenu(), "是否删除该记录？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ptpw.dismiss();
                        int position = (int) data[0];
                        PayOrder payOrder = (PayOrder) data[1];
                        // The position goes along with the id so the result can come back tagged
                        // as deleteOrder_<position>.
                        viewModel.deleteOrder(userGlobal.getToken(),payOrder.getId(), position);
                    }
                }, new View.OnClickListener(){

                    @Override
                    public void onClick(View v) {
                        ptpw.dismiss();
                    }
                });
            }
        });


        binding.recyclerview.setAdapter(adapter);

        //创建并设置LayoutManager
        binding.recyclerview.setLayoutManager(new LinearLayoutManager(this));

        //设置固定大小
        binding.recyclerview.setHasFixedSize(true);

        // 设置item边距
        binding.recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds a 15 dp gap, converted to pixels, under every item.
                outRect.bottom = ScreenUtil.dip2px(15);
            }
        });

        viewModel.liveData.observe(this, new Observer<PagedList<PayOrder>>() {
            @Override
            public void onChanged(PagedList<PayOrder> payOrders) {
                adapter.submitList(payOrders);
            }
        });

        viewModel.getLiveData().observe(this, new BaseObserver(this) {
            @Override
            public void onHttpChanged(String tag, HttpDataResult obj) {
               if(tag.startsWith("deleteOrder")) {
                   Integer.valueOf(tag.split("_")[1]);
                   // Invalidating the data source makes the paging list reload, which drops the
                   // deleted order.
                   viewModel.dataSource.invalidate();

                   Toast.makeText(context, R.string.delete_success, Toast.LENGTH_SHORT).show();
               } else if("totalResult".equals(tag)) {
                   // A non-numeric result throws here. For example, 0 hides the list and shows the
                   // default layout, while 3 does the opposite.
                   int totalCount = Integer.valueOf(obj.getObj().toString());
                   if(totalCount>0) {
                       binding.defaultLayout.getRoot().setVisibility(View.GONE);
                       binding.recyclerview.setVisibility(View.VISIBLE);
                   } else {
                       binding.defaultLayout.getRoot().setVisibility(View.VISIBLE);
                       binding.recyclerview.setVisibility(View.GONE);
                   }

               }
            }
        });
    }

}
