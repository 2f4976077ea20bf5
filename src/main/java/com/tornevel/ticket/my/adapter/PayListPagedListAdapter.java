/*
 * Lists payment records from a paged list as rows with order number, creation time, total, payment
 * status and invoicing status, and opens the detail screen for a tapped record. DIFF_CALLBACK
 * compares the fields the row shows, and onBindViewHolder maps the status codes to labels. The
 * context passed in must be a BaseActivity, which starts the detail screen.
 */
package com.tornevel.ticket.my.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevel.ticket.common.utils.FormatUtils;
import com.tornevel.ticket.databinding.ItemPayListBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.my.activity.PayDetailActivity;
import com.tornevel.ticket.my.bean.PayOrder;

import java.util.Objects;

public class PayListPagedListAdapter extends PagedListAdapter<PayOrder, PayListPagedListAdapter.ItemViewHolder> {


    /**
     * Records with equal ids, including two null ids, are treated as one row. A change in either
     * ticket field rebinds the row so its invoicing label updates.
     */
    private static DiffUtil.ItemCallback<PayOrder> DIFF_CALLBACK = new DiffUtil.ItemCallback<PayOrder>() {
        @Override
        public boolean areItemsTheSame(PayOrder t1, PayOrder t2) {
            return Objects.equals(t1.getId(), t2.getId());
        }

        @Override
        public boolean areContentsTheSame(PayOrder t1, PayOrder t2) {
            // Compares the fields shown in the row, so a change to any of them rebinds it.
            return Objects.equals(t1.getId(), t2.getId())
                    && Objects.equals(t1.getCreatetime(), t2.getCreatetime())
                    && Objects.equals(t1.getTotalFee(), t2.getTotalFee())
                    && Objects.equals(t1.getStatus(), t2.getStatus())
                    && Objects.equals(t1.getIsticket(), t2.getIsticket())
                    && Objects.equals(t1.getTicketStatus(), t2.getTicketStatus());
        }
    };

    private BaseActivity activity;


    public PayListPagedListAdapter(Context context) {
        super(DIFF_CALLBACK);
        activity = (BaseActivity) context;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemPayListBinding binding = ItemPayListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ItemViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        PayOrder item = getItem(position);
        holder.binding.id_2.setText("订单号：" + item.getId());
        holder.binding.createtime.setText(item.getCreatetime());
        // The same scaling as the order list: a totalFee of 500 becomes 5.0, sicenToComm formats
        // it, and the yuan sign is appended.
        holder.binding.totalFee.setText(FormatUtils.sicenToComm((FormatUtils.objectToDouble(item.getTotalFee()) / 100.0)) + "元");
        // Only the exact string "0" shows as unpaid; null or any other value shows as paid.
        if ("0".equals(item.getStatus())) {
            holder.binding.status.setText("未支付");
        } else {
            holder.binding.status.setText("已支付");
        }
        // Three-way label. isticket "0" means not invoiced, whatever ticketStatus holds. Otherwise
        // ticketStatus "0" means invoicing is in progress and any other value means invoiced, so
        // isticket "1" with ticketStatus "0" shows in progress.
        if ("0".equals(item.getIsticket())) {
            holder.binding.isticket.setText("未开票");
        } else {
            if ("0".equals(item.getTicketStatus())) {
                holder.binding.isticket.setText("开票中");
            } else {
                holder.binding.isticket.setText("已开票");
            }
        }

        holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the same creation time and id extras that the order list sends.
                Intent intent = new Intent(activity, PayDetailActivity.class);
                intent.putExtra("time", item.getCreatetime());
                intent.putExtra("id", item.getId());
                activity.startActivity(intent);
            }
        });

    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {

        private ItemPayListBinding binding;

        public ItemViewHolder(ItemPayListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
