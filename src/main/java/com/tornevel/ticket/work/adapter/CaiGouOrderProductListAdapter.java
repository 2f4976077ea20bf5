/*
 * Keeps an in-memory list of product lines for an order form and binds each line to an editable
 * row. Edits to unit and count flow back into datas through per-holder TextWatchers. These are
 * detached before the fields are refilled and attached again afterwards. The supplier field starts
 * CustomerManagerActivity with request 111 and remembers the row in customerItemPosition; the host
 * later passes the chosen Customer to refreshProductCustomerUI. Deleting removes a line only after
 * a confirm popup.
 */
package com.tornevel.ticket.work.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.common.dialog.TipsPopupWindow;
import com.tornevel.ticket.databinding.ItemCaigouOrderProductListBinding;
import com.tornevel.ticket.work.activity.CustomerManagerActivity;
import com.tornevel.ticket.work.bean.Customer;
import com.tornevel.ticket.work.bean.OrderTextWatcher;
import com.tornevel.ticket.work.bean.ProductList;

import java.util.ArrayList;

public class CaiGouOrderProductListAdapter extends RecyclerView.Adapter<CaiGouOrderProductListAdapter.OrderProductListViewHolder> {
    private ArrayList<ProductList> datas = new ArrayList<>();
    private Activity activity;

    private TipsPopupWindow ptpw;

    /**
     * Defaults to 1. Together with isEdit it decides whether the supplier field is forced visible
     * in onBindViewHolder.
     */
    private int type = 1;//1采购 2分包

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    /**
     * Defaults to true. While editing, rows show the delete button and the supplier hint; when
     * false, both are off and the supplier field is always shown.
     */
    private boolean isEdit = true;

    /**
     * Holds -1 until a supplier field is tapped. refreshProductCustomerUI ignores any value
     * outside 0 to size-1.
     */
    private int customerItemPosition =-1;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public CaiGouOrderProductListAdapter(Activity activity) {
        this.activity = activity;
    }

    public ArrayList<ProductList> getDatas() {
        return datas;
    }

    /**
     * Copies the chosen customer's company name and hashcode into the remembered line, then
     * redraws every row. Any exception, such as the NullPointerException from a null customer, is
     * printed rather than thrown.
     */
    public void refreshProductCustomerUI(Customer customer){
        try {
            if (customerItemPosition >= 0 && customerItemPosition < datas.size()) {
                getDatas().get(customerItemPosition).setGysName(customer.getCompName());
                getDatas().get(customerItemPosition).setGysHashcode(customer.getHashcode());
                notifyDataSetChanged();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public OrderProductListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemCaigouOrderProductListBinding binding = ItemCaigouOrderProductListBinding.inflate(LayoutInflater.from(parent.getContext()),
                parent, false);
        return new OrderProductListViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderProductListViewHolder holder, int position) {
        ProductList list = datas.get(position);
        // Detach the old watchers first, otherwise the setText calls below would fire them and
        // write these values into the line the holder was last bound to.
        holder.binding.proUnit.removeTextChangedListener(holder.unitWatcher);
        holder.binding.count.removeTextChangedListener(holder.countWatcher);
        // Row numbers are 1-based: position 0 shows "1".
        holder.binding.number.setText(String.valueOf(position + 1));
        holder.binding.code.setText(list.getProcode());
        holder.binding.goodsName.setText(list.getProname());
        holder.binding.proUnit.setText(list.getProUnit());
        // An empty count clears the field.
        if(!TextUtils.isEmpty(list.getProCount())){
            holder.binding.count.setText(list.getProCount());
        }else{
            holder.binding.count.setText("");
        }

        // The supplier field is made visible when type is not 1 or editing is off. Only a
        // non-empty supplier name is written into it.
        if(type!=1 || !isEdit){
            ((View)holder.binding.gysName.getParent().getParent()).setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(list.getGysName())){
                holder.binding.gysName.setText(list.getGysName());
            }
            if(isEdit){
                holder.binding.gysName.setHint(R.string.activity_caigou_order_manager_28_tips);
            }
            holder.binding.gysName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    customerItemPosition = position;
                    Intent intent = new Intent(activity, CustomerManagerActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("from","AddOrEditCaiGouOrderActivity");
                    activity.startActivityForResult(intent,111);
                }
            });
        }

        // Each watcher writes into the line at the position captured in this bind. An emptied
        // field is ignored, so clearing the text keeps the last stored value.
        holder.unitWatcher = new OrderTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if(!TextUtils.isEmpty(holder.binding.proUnit.getText().toString())){
                    datas.get(position).setProUnit(holder.binding.proUnit.getText().toString());
                }
            }
        };
        holder.binding.proUnit.addTextChangedListener(holder.unitWatcher);
        holder.countWatcher = new OrderTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if(!TextUtils.isEmpty(holder.binding.count.getText().toString())){
                    datas.get(position).setProCount(holder.binding.count.getText().toString());
                }
            }
        };
        holder.binding.count.addTextChangedListener(holder.countWatcher);

        if(isEdit){
            holder.binding.itemDelete.setVisibility(View.VISIBLE);
        }else{
            holder.binding.itemDelete.setVisibility(View.GONE);
        }
        // The confirm popup is anchored to the activity's R.id.layout view. Confirming removes the
        // bound line and redraws all rows, so the row numbers close up.
        holder.binding.itemDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ptpw == null) {
                    ptpw = new TipsPopupWindow(activity);
                }
                ptpw.showPopupWindow(activity.findViewById(R.id.layout), "是否删除？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ptpw.dismiss();
                        datas.remove(position);
                        notifyDataSetChanged();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ptpw.dismiss();
                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * The holder keeps its current watchers so the next bind can remove them before refilling the
     * fields.
     */
    static class OrderProductListViewHolder extends RecyclerView.ViewHolder {
        private ItemCaigouOrderProductListBinding binding;
        private OrderTextWatcher unitWatcher;
        private OrderTextWatcher countWatcher;

        public OrderProductListViewHolder(@NonNull ItemCaigouOrderProductListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }


}
