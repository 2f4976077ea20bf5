/*
 * Binds paged ticket orders into rows whose actions depend on the hosting OrderManagerActivity's
 * billtype and on each order's state. Each bind fills the text fields and tags the menu buttons
 * with their order, so the shared shareListener and copyListener can read it back. It then shows
 * exactly one of three menus, chosen by state. Edit, confirm and view set current before starting
 * another activity with request code 555, so getCurrent() names that order afterwards. Copy starts
 * its screen with request code 111. Delete and cancel go through popups to OrderManagerViewModel
 * with the current user's token.
 */
package com.tornevel.ticket.work.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.bean.PopupWindowRefreshUI;
import com.tornevel.ticket.common.dialog.TipsPopupWindow;
import com.tornevel.ticket.common.utils.CryptoTools;
import com.tornevel.ticket.common.utils.ShareUtil;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.databinding.ItemOrderManagerBinding;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.nongmao.activity.AddOrEditKbzOrderActivity;
import com.tornevel.ticket.work.activity.AddOrEditOrderActivity;
import com.tornevel.ticket.work.activity.ConfirmOrderActivity;
import com.tornevel.ticket.work.activity.OrderManagerActivity;
import com.tornevel.ticket.work.bean.TicketOrder;
import com.tornevel.ticket.work.dialog.CancelOrderPopupWindow;
import com.tornevel.ticket.work.model.OrderManagerViewModel;

import java.net.URLEncoder;
import java.util.Objects;

public class OrderManagerPagedListAdapter extends PagedListAdapter<TicketOrder, OrderManagerPagedListAdapter.OrderItemViewHolder> {

    /**
     * Rows match by id. Their content counts as unchanged when the fields they show are equal.
     */
    private static DiffUtil.ItemCallback<TicketOrder> DIFF_CALLBACK = new DiffUtil.ItemCallback<TicketOrder>() {
        @Override
        public boolean areItemsTheSame(TicketOrder pd1, TicketOrder pd2) {
            return Objects.equals(pd1.getId(), pd2.getId());
        }

        @Override
        public boolean areContentsTheSame(TicketOrder pd1, TicketOrder pd2) {
            // Ids are not compared here, because DiffUtil asks about contents only after
            // areItemsTheSame has matched the ids.
            return Objects.equals(pd1.getBillNumber(), pd2.getBillNumber())
                    && Objects.equals(pd1.getCreatetime(), pd2.getCreatetime())
                    && Objects.equals(pd1.getOentityname(), pd2.getOentityname())
                    && Objects.equals(pd1.getEntityname(), pd2.getEntityname())
                    && Objects.equals(pd1.getCreateuser(), pd2.getCreateuser())
                    && Objects.equals(pd1.getState(), pd2.getState());
        }
    };


    /**
     * Cast from the constructor's Context. Its billtype field chooses the customer or supplier
     * layout and is passed to every screen started from a row.
     */
    private OrderManagerActivity activity;
    //当前用户的订单列表的viewmodel
    private OrderManagerViewModel orderManagerViewModel;
    //当前登录用户
    private User userGlobal;

    //删除订单时核实弹窗
    private TipsPopupWindow ptpw;
    //取消订单的详细原因填写弹窗
    private CancelOrderPopupWindow copw;

    //当前需要操作的订单
    private TicketOrder current;

    /**
     * Returns the order most recently edited, confirmed or opened from a row. It stays null until
     * one of those clicks happens. Copy, share, delete and cancel leave it unchanged.
     */
    public TicketOrder getCurrent() {
        return current;
    }


    public OrderManagerPagedListAdapter(Context activity, OrderManagerViewModel orderManagerViewModel) {
        super(DIFF_CALLBACK);
        this.activity = (OrderManagerActivity) activity;
        this.orderManagerViewModel = orderManagerViewModel;
        // Read once here. Company mode and systemId come from this copy. The token, webpath and
        // needKucun value are fetched again from TornevelContext at click time.
        this.userGlobal = TornevelContext.getInstance().getCurrentUser();
    }


    @NonNull
    @Override
    public OrderItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemOrderManagerBinding binding = ItemOrderManagerBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        return new OrderItemViewHolder(binding);
    }


    @Override
    public void onBindViewHolder(@NonNull OrderItemViewHolder holder, int position) {
        final TicketOrder ticketOrder = getItem(position);

        holder.binding.billNo.setText(ticketOrder.getBillNumber());
        holder.binding.createtime.setText(ticketOrder.getCreatetime());
        holder.binding.oentityname.setText(ticketOrder.getOentityname());
        // The entity name row is shown only when the user's company mode is 4001. The parent view
        // is toggled so that its label hides along with the value.
        if ("4001".equals(userGlobal.getCompMode())) {
            ((View) holder.binding.entityname.getParent()).setVisibility(View.VISIBLE);
            holder.binding.entityname.setText(ticketOrder.getEntityname());
        } else {
            ((View) holder.binding.entityname.getParent()).setVisibility(View.GONE);
        }

        // These are reset on every bind because the supplier branch below changes them for
        // system-created orders. Without the reset, a recycled holder would keep the confirm label
        // and the hidden delete button.
        holder.binding.menu1ItemEditMsg.setText("编辑");
        holder.binding.menu1ItemDelete.setVisibility(View.VISIBLE);

        // The tags let shareListener and copyListener, which are single instances shared by all
        // rows, find the clicked row's order.
        holder.binding.menu1ItemShare.setTag(ticketOrder);
        holder.binding.menu1ItemEdit.setTag(ticketOrder);
        holder.binding.menu1ItemCopy.setTag(ticketOrder);
        holder.binding.menu1ItemDelete.setTag(ticketOrder);
        holder.binding.menu2ItemCopy.setTag(ticketOrder);
        holder.binding.menu2ItemRefund.setTag(ticketOrder);
        holder.binding.menu2ItemShare.setTag(ticketOrder);
        holder.binding.menu2ItemCancel.setTag(ticketOrder);
        holder.binding.menu3ItemShare.setTag(ticketOrder);
        holder.binding.menu3ItemCopy.setTag(ticketOrder);

        holder.binding.menu1ItemShare.setOnClickListener(shareListener);
        //编辑订单
        holder.binding.menu1ItemEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Editing is refused when the user's needKucun value is anything other than -1,
                // except in the supplier list, where billtype is 2.
                if (!"-1".equals(TornevelContext.getInstance().getCurrentUser().getNeedKucun()) &&
                        activity.billtype != 2) {//开启了库存限制的单位不允许修改操作
                    WinToast.toast(activity, "您单位已开启库存限制模式，修改功能关闭，请删除后重新添加");
                    return;
                }

                // Set before launching, so getCurrent() returns this order while the launched
                // screen is open and after its result comes back.
                current = ticketOrder;
                //订单修改
                if (activity.billtype == 2 && "system".equals(ticketOrder.getCreateuser())) {
                    //供应商订单中系统创建的订单通过“确认订单”来确认
                    Intent intent = new Intent(activity, ConfirmOrderActivity.class);
                    // Both branches send the bill number. Only the edit screen also receives
                    // billtype and oper_type 2. Both screens return their result under request
                    // code 555.
                    intent.putExtra("billNumber", ticketOrder.getBillNumber());
                    activity.startActivityForResult(intent, 555);
                } else {
                    //客户端的订单修改功能
                    Intent intent = new Intent(activity, AddOrEditOrderActivity.class);
                    intent.putExtra("billNumber", ticketOrder.getBillNumber());
                    intent.putExtra("type", activity.billtype);
                    intent.putExtra("oper_type", 2);//修改
                    activity.startActivityForResult(intent, 555);
                }
            }
        });

        //复制订单
        holder.binding.menu1ItemCopy.setOnClickListener(copyListener);

        //删除订单
        holder.binding.menu1ItemDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tips popup is created once and reused for later deletes.
                if (ptpw == null) {
                    ptpw = new TipsPopupWindow(activity);
                }
                ptpw.showPopupWindow(activity.getMenu(), "是否删除？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The popup is dismissed before the request is sent. The position captured
                        // at bind time is passed along with the bill number and the entity id.
                        ptpw.dismiss();
                        orderManagerViewModel.delOrder(TornevelContext.getInstance().getCurrentUser().getToken(),
                                ticketOrder.getBillNumber(), ticketOrder.getEntityid(), position);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ptpw.dismiss();
                    }
                });
            }
        });

        //复制已出票订单
        holder.binding.menu2ItemCopy.setOnClickListener(copyListener);

        //申请退款
        holder.binding.menu2ItemRefund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        holder.binding.menu2ItemShare.setOnClickListener(shareListener);

        //取消订单
        holder.binding.menu2ItemCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new cancel popup is made on every click. Its callback expects the typed reason
                // as the first parameter and casts it to String.
                copw = new CancelOrderPopupWindow(activity, new PopupWindowRefreshUI() {
                    @Override
                    public void refreshViewUI(Object... params) {
                        String refuse = (String) params[0];
                        // The position is read from the holder when the reason is submitted, not
                        // when the row was bound.
                        orderManagerViewModel.cancelOrder(TornevelContext.getInstance().getCurrentUser().getToken(),
                                ticketOrder.getBillNumber(), refuse, holder.getAdapterPosition());
                    }
                });
                copw.showPopupWindow(activity.getMenu());
            }
        });

        holder.binding.menu3ItemShare.setOnClickListener(shareListener);

        holder.binding.menu3ItemCopy.setOnClickListener(copyListener);

        // Tapping the row body sets current and opens the order screen with oper_type 3.
        holder.binding.contentView.setOnClickListener(v -> {
            current = ticketOrder;
            Intent intent = new Intent(activity, AddOrEditOrderActivity.class);
            intent.putExtra("billNumber", ticketOrder.getBillNumber());
            intent.putExtra("type", activity.billtype);
            intent.putExtra("oper_type", 3);
            activity.startActivityForResult(intent, 555);
        });


        //根据订单类型 初始化item菜单
        holder.binding.menu1.setVisibility(View.GONE);
        // All three menus are hidden first, so each branch below only has to show its own menu.
        holder.binding.menu2.setVisibility(View.GONE);
        holder.binding.menu3.setVisibility(View.GONE);

        //根据订单类型初始化item菜单
        if (activity.billtype == 1) {
            // Customer branch. Any billtype other than 1 falls through to the supplier branch
            // below.
            holder.binding.customerType.setText("客户：");
            //客户订单
            if ("0".equals(ticketOrder.getState())) {
                // State "0" shows menu1. States "-1" and "-2" show menu3 with different labels.
                // Any other state, including null, shows menu2.
                holder.binding.menu1.setVisibility(View.VISIBLE);
                holder.binding.state.setText(R.string.activity_add_or_edit_order_13);
                holder.binding.state.setTextColor(activity.getResources().getColor(R.color.system_bg_color_15, null));
            } else if ("-1".equals(ticketOrder.getState())) {
                holder.binding.menu3.setVisibility(View.VISIBLE);
                holder.binding.state.setText(R.string.activity_add_or_edit_order_15);
                holder.binding.state.setTextColor(activity.getResources().getColor(R.color.system_bg_color_5));
            } else if ("-2".equals(ticketOrder.getState())) {
                holder.binding.menu3.setVisibility(View.VISIBLE);
                holder.binding.state.setText(R.string.activity_add_or_edit_order_22);
                holder.binding.state.setTextColor(activity.getResources().getColor(R.color.system_bg_color_5));
            } else {
                holder.binding.menu2.setVisibility(View.VISIBLE);
                // The refund item is hidden here, and only in the customer list's final branch.
                holder.binding.menu2ItemRefund.setVisibility(View.GONE);
                holder.binding.state.setText(R.string.activity_add_or_edit_order_14);
                holder.binding.state.setTextColor(activity.getResources().getColor(R.color.system_bg_color_5));
            }
        } else {
            //供应商订单
            holder.binding.customerType.setText("供应商：");
            if ("0".equals(ticketOrder.getState())) {
                holder.binding.menu1.setVisibility(View.VISIBLE);
                holder.binding.state.setText(R.string.activity_add_or_edit_order_13);
                holder.binding.state.setTextColor(activity.getResources().getColor(R.color.system_bg_color_15, null));
                // A pending supplier order created by "system" can only be confirmed. Delete is
                // hidden and the edit label reads confirm, matching the edit click that opens
                // ConfirmOrderActivity for such orders.
                if ("system".equals(ticketOrder.getCreateuser())) {
                    //系统创建的订单需要确认
                    holder.binding.menu1ItemDelete.setVisibility(View.GONE);
                    holder.binding.menu1ItemEditMsg.setText("确认");
                }
            } else if ("-1".equals(ticketOrder.getState())) {
                holder.binding.menu3.setVisibility(View.VISIBLE);
                holder.binding.state.setText(R.string.activity_add_or_edit_order_15);
                holder.binding.state.setTextColor(activity.getResources().getColor(R.color.system_bg_color_5));
            } else if ("-2".equals(ticketOrder.getState())) {
                holder.binding.menu3.setVisibility(View.VISIBLE);
                holder.binding.state.setText(R.string.activity_add_or_edit_order_22);
                holder.binding.state.setTextColor(activity.getResources().getColor(R.color.system_bg_color_5));
            } else {
                holder.binding.menu2.setVisibility(View.VISIBLE);
                holder.binding.state.setText(R.string.activity_add_or_edit_order_14);
                holder.binding.state.setTextColor(activity.getResources().getColor(R.color.system_bg_color_5));
            }
        }
    }


    /**
     * Keeps the generated binding so the bind and click code reach each row's views directly.
     */
    static class OrderItemViewHolder extends RecyclerView.ViewHolder {
        private ItemOrderManagerBinding binding;

        public OrderItemViewHolder(@NonNull ItemOrderManagerBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }


    //复用的对象实例
    private StringBuilder sb = new StringBuilder();

    //分享点击事件
    private View.OnClickListener shareListener = v -> {
        // sb is one builder shared by all rows. It is cleared before each use, and this works
        // because click listeners run one at a time on the main thread.
        TicketOrder ticketOrder = (TicketOrder) v.getTag();
        String webpath = TornevelContext.getInstance().getCurrentUser().getWebpath();
        sb.setLength(0);
        try {
            // The bill number goes through CryptoTools.encode and is then URL-encoded as UTF-8 so
            // it fits in a query value. The other parameters are appended unchanged, and compType
            // is always the literal lt.
            String billNumber = URLEncoder.encode(CryptoTools.encode(ticketOrder.getBillNumber()), "utf-8");
            sb.append(webpath).append("/stall/orderCode.html")
                    .append("?entityid=").append(ticketOrder.getEntityid())
                    .append("&systemId=").append(userGlobal.getSystemId())
                    .append("&compType=").append("lt")
                    .append("&type=").append(activity.billtype)
                    .append("&billNumber=").append(billNumber);
            String shareUrl = sb.toString();
            String shareTitle = "【" + ticketOrder.getOentityname() + "-票证通电子单据】";

            ShareUtil.shareText(activity, shareUrl, shareTitle);
        } catch (Exception e) {
            // On any failure, including from encoding, nothing is shared and the user sees no
            // message.
            e.printStackTrace();
        }
    };

    //复制点击事件
    private View.OnClickListener copyListener = v -> {
        TicketOrder ticketOrder = (TicketOrder) v.getTag();
        // For company mode 4001, copying opens AddOrEditKbzOrderActivity; otherwise it opens
        // AddOrEditOrderActivity. Both receive the bill number, billtype and oper_type 1, and both
        // return under request code 111.
        if ("4001".equals(userGlobal.getCompMode())) {
            Intent intent = new Intent(activity, AddOrEditKbzOrderActivity.class);
            intent.putExtra("billNumber", ticketOrder.getBillNumber());
            intent.putExtra("type", activity.billtype);
            intent.putExtra("oper_type", 1);//复制
            activity.startActivityForResult(intent, 111);
        } else {
            Intent intent = new Intent(activity, AddOrEditOrderActivity.class);
            intent.putExtra("billNumber", ticketOrder.getBillNumber());
            intent.putExtra("type", activity.billtype);
            intent.putExtra("oper_type", 1);//复制
            activity.startActivityForResult(intent, 111);
        }
    };
}
