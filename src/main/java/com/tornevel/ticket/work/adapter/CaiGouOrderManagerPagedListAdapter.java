/*
 * Shows paged orders as list rows, choosing labels, state text, colors and action buttons from the
 * host activity's billtype and each order's state string. The paging diff treats rows as the same
 * order when bill numbers match. It redraws a row when the bill number, state, either name or the
 * create time changes. Edit, send and row taps open order screens keyed by bill number and record
 * the tapped order in current, which the activity can read back through getCurrent. Confirm and
 * delete share one lazily created TipsPopupWindow and, on confirmation, call the view model with
 * the user's token, the bill number and a row position.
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
import com.tornevel.ticket.common.dialog.TipsPopupWindow;
import com.tornevel.ticket.databinding.ItemCaiGouOrderManagerBinding;
import com.tornevel.ticket.work.activity.AddOrEditCaiGouOrderActivity;
import com.tornevel.ticket.work.activity.CaiGouOrderManagerActivity;
import com.tornevel.ticket.work.activity.SendOrderActivity;
import com.tornevel.ticket.work.bean.CaiGouOrder;
import com.tornevel.ticket.work.model.CaiGouOrderManagerViewModel;

import java.util.Objects;

public class CaiGouOrderManagerPagedListAdapter extends PagedListAdapter<CaiGouOrder, CaiGouOrderManagerPagedListAdapter.OrderItemViewHolder> {
    /**
     * Objects.equals is used, so two orders whose bill numbers are both null also count as the
     * same item.
     */
    private static DiffUtil.ItemCallback<CaiGouOrder> DIFF_CALLBACK = new DiffUtil.ItemCallback<CaiGouOrder>() {
        @Override
        public boolean areItemsTheSame(CaiGouOrder oldItem, CaiGouOrder newItem) {
            return Objects.equals(oldItem.getBillNumber(), newItem.getBillNumber());
        }

        @Override
        public boolean areContentsTheSame(CaiGouOrder oldItem, CaiGouOrder newItem) {
            // Contents count as equal only when the bill number, state, names and time all match.
            return Objects.equals(oldItem.getBillNumber(), newItem.getBillNumber())
                    && Objects.equals(oldItem.getState(), newItem.getState())
                    && Objects.equals(oldItem.getEntityname(), newItem.getEntityname())
                    && Objects.equals(oldItem.getOentityname(), newItem.getOentityname())
                    && Objects.equals(oldItem.getCreatetime(), newItem.getCreatetime());
        }
    };
    /**
     * The constructor's context, cast to the concrete activity. It supplies billtype, colors and
     * the popup anchor from getMenu, and it starts the follow-up screens.
     */
    private CaiGouOrderManagerActivity activity;
    /**
     * Created on the first confirm or delete tap and then reused by every row, so only one
     * confirmation popup exists per adapter.
     */
    private TipsPopupWindow ptpw;

    private CaiGouOrderManagerViewModel viewModel;

    /**
     * Returns the order most recently tapped through edit, send or a row click. It stays null
     * until one of those taps happens.
     */
    public CaiGouOrder getCurrent() {
        return current;
    }

    private CaiGouOrder current;

    /**
     * The context must be a CaiGouOrderManagerActivity, otherwise the cast throws
     * ClassCastException at construction.
     */
    public CaiGouOrderManagerPagedListAdapter(Context context, CaiGouOrderManagerViewModel viewModel) {
        super(DIFF_CALLBACK);
        this.activity = (CaiGouOrderManagerActivity) context;
        this.viewModel = viewModel;
    }

    @Override
    public OrderItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemCaiGouOrderManagerBinding binding = ItemCaiGouOrderManagerBinding.inflate(LayoutInflater.from(parent.getContext()),
                parent, false);
        return new OrderItemViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderItemViewHolder holder, int position) {
        CaiGouOrder ticketOrder = getItem(position);
        CaiGouOrder caiGouOrder = getItem(position);

        holder.binding.billNo.setText(caiGouOrder.getBillNumber());
        // With billtype 1 the row shows the Oentityname value under its own label pair. Any other
        // billtype shows Entityname under a different label pair.
        if(activity.billtype == 1){
            holder.binding.name.setText(caiGouOrder.getOentityname());
            holder.binding.nameTv.setText(R.string.activity_caigou_order_manager_29);
            holder.binding.createtimeTv.setText(R.string.activity_caigou_order_manager_6);
        }else{
            holder.binding.name.setText(caiGouOrder.getEntityname());
            holder.binding.nameTv.setText(R.string.activity_caigou_order_manager_30);
            holder.binding.createtimeTv.setText(R.string.activity_caigou_order_manager_7);
        }
        holder.binding.createtime.setText(caiGouOrder.getCreatetime());

        // Hide the edit area and blank the state text before the state branches. A recycled holder
        // may still carry a previous row's visible buttons or text, and states matched by no
        // branch keep these reset values.
        holder.binding.edit.setVisibility(View.GONE);
        holder.binding.state.setText("");


        // With billtype 1, state "0" shows the edit area with its notice and delete actions.
        // States "1" and "2" only set state text in system_bg_color_3.
        if(activity.billtype == 1){
            if ("0".equals(caiGouOrder.getState())) {
                holder.binding.edit.setVisibility(View.VISIBLE);
                holder.binding.state.setText(R.string.activity_caigou_order_manager_3);
                holder.binding.state.setTextColor(activity.getColor(R.color.system_bg_color_15));
                ((View) holder.binding.itemNotice.getParent()).setVisibility(View.VISIBLE);
                ((View) holder.binding.itemDelete.getParent()).setVisibility(View.VISIBLE);
                // Records the order in current, then opens the edit screen with oper_type 2 and
                // request code 555, so the result comes back to the activity's onActivityResult.
                holder.binding.itemEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        current = caiGouOrder;

                        Intent intent = new Intent(activity, AddOrEditCaiGouOrderActivity.class);
                        intent.putExtra("billNumber", caiGouOrder.getBillNumber());
                        intent.putExtra("type", activity.billtype);//1采购 2分包
                        intent.putExtra("oper_type", 2);
                        activity.startActivityForResult(intent,555);
                    }
                });
                // The popup warns that once the supplier is notified, the order data can no longer
                // be changed. Only the confirm button calls viewModel.confirmOrder; the other
                // button just closes the popup.
                holder.binding.itemNotice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //确认采购订单
                        if (ptpw == null) {
                            ptpw = new TipsPopupWindow(activity);
                        }
                        ptpw.showPopupWindow(activity.getMenu(), "通知供应商后，采购单数据将不可更改!", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ptpw.dismiss();
                                // The row's current position is passed along with the bill
                                // number.
                                viewModel.confirmOrder(TornevelContext.getInstance().getCurrentUser().getToken(), ticketOrder.getBillNumber(), holder.getAdapterPosition());
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ptpw.dismiss();
                            }
                        });
                    }
                });

                // Uses the same confirm flow as the notice action, but passes the position
                // captured when the row was bound rather than the holder's position read at click
                // time.
                holder.binding.itemDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ptpw == null) {
                            ptpw = new TipsPopupWindow(activity);
                        }
                        ptpw.showPopupWindow(activity.getMenu(), "是否删除？", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ptpw.dismiss();
                                viewModel.delCaigouOrder(TornevelContext.getInstance().getCurrentUser().getToken(), ticketOrder.getBillNumber(), position);
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ptpw.dismiss();
                            }
                        });
                    }
                });
            } else if ("1".equals(caiGouOrder.getState())) {
                holder.binding.state.setText(R.string.activity_caigou_order_manager_4);
                holder.binding.state.setTextColor(activity.getColor(R.color.system_bg_color_3));
            } else if ("2".equals(caiGouOrder.getState())) {
                holder.binding.state.setText(R.string.activity_caigou_order_manager_22);
                holder.binding.state.setTextColor(activity.getColor(R.color.system_bg_color_3));
            }
        }else{
            // Non-1 billtypes never offer delete. State "1" shows the edit area and relabels the
            // notice action with the text "发货". State "2" only sets state text.
            holder.binding.itemDelete.setVisibility(View.GONE);
            if ("1".equals(caiGouOrder.getState())) {
                holder.binding.edit.setVisibility(View.VISIBLE);
                holder.binding.state.setText(R.string.activity_caigou_order_manager_23);
                holder.binding.state.setTextColor(activity.getColor(R.color.system_bg_color_15));
                holder.binding.itemNoticeMsg.setText("发货");
                holder.binding.itemEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        current = caiGouOrder;

                        Intent intent = new Intent(activity, AddOrEditCaiGouOrderActivity.class);
                        intent.putExtra("billNumber", caiGouOrder.getBillNumber());
                        intent.putExtra("type", activity.billtype);//1采购 2分包
                        intent.putExtra("oper_type", 2);
                        activity.startActivityForResult(intent,555);
                    }
                });
                // In this mode the notice action opens SendOrderActivity for the bill instead of a
                // popup, with the same request code 555 as edit.
                holder.binding.itemNotice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        current = caiGouOrder;

                        Intent intent = new Intent(activity, SendOrderActivity.class);
                        intent.putExtra("billNumber", caiGouOrder.getBillNumber());
                        activity.startActivityForResult(intent,555);
                    }
                });
            } else if ("2".equals(caiGouOrder.getState())) {
                holder.binding.state.setText(R.string.activity_caigou_order_manager_24);
                holder.binding.state.setTextColor(activity.getColor(R.color.system_bg_color_3));
            }
        }

        // Row taps open the same order screen in oper_type 3 through startActivity, so no result
        // returns to the list.
        holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                current = caiGouOrder;

                Intent intent = new Intent(activity, AddOrEditCaiGouOrderActivity.class);
                intent.putExtra("billNumber", caiGouOrder.getBillNumber());
                intent.putExtra("type", activity.billtype);//1采购 2分包
                intent.putExtra("oper_type",3);
                activity.startActivity(intent);
            }
        });
    }

    /**
     * Keeps the generated binding so binding code reaches each view directly.
     */
    static class OrderItemViewHolder extends RecyclerView.ViewHolder {
        private ItemCaiGouOrderManagerBinding binding;

        public OrderItemViewHolder(@NonNull ItemCaiGouOrderManagerBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }


}
