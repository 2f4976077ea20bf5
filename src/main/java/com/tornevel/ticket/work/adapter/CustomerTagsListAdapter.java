/*
 * Lists customer tags in CustomerTagsActivity, each row showing a name and a delete action.
 * Deleting opens one shared confirm popup anchored at R.id.layout. On confirmation it calls the
 * activity's customerTagsViewModel.delTag with the current user's token and the tag's id. The
 * adapter never removes a row itself; a new list arrives through setDatas.
 */
package com.tornevel.ticket.work.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.dialog.TipsPopupWindow;
import com.tornevel.ticket.databinding.ItemCustomerTagsBinding;
import com.tornevel.ticket.work.activity.CustomerTagsActivity;
import com.tornevel.ticket.work.bean.CustomerType;

import java.util.ArrayList;

public class CustomerTagsListAdapter extends RecyclerView.Adapter<CustomerTagsListAdapter.CustomerTagsViewHolder> {
    /**
     * Starts empty, so the list shows no rows until setDatas supplies data.
     */
    private ArrayList<CustomerType> datas = new ArrayList<>();
    private CustomerTagsActivity activity;

    private TipsPopupWindow ptpw;

    public CustomerTagsListAdapter(CustomerTagsActivity activity) {
        this.activity = activity;
    }

    public ArrayList<CustomerType> getDatas() {
        return datas;
    }

    /**
     * Replaces the list reference without notifying the adapter, so callers must call a notify
     * method afterwards for the rows to redraw.
     */
    public void setDatas(ArrayList<CustomerType> datas) {
        this.datas = datas;
    }

    @Override
    public CustomerTagsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemCustomerTagsBinding binding = ItemCustomerTagsBinding.inflate(LayoutInflater.from(parent.getContext()),
                parent, false);
        return new CustomerTagsViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull CustomerTagsViewHolder holder, int position) {
        CustomerType customerType = datas.get(position);
        holder.itemCustomerTagsBinding.tagName.setText(customerType.getTagName());

        // The popup is created on the first delete tap and reused. Its text warns that a deleted
        // type can no longer be used.
        holder.itemCustomerTagsBinding.itemDelete.setOnClickListener(v -> {
            if (ptpw == null) {
                ptpw = new TipsPopupWindow(activity);
            }
            ptpw.showPopupWindow(activity.findViewById(R.id.layout), "删除后，该类型将不可使用，确定删除吗？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Close the popup before starting the delete request. Only this button sends
                    // the request; the other button just closes the popup.
                    ptpw.dismiss();
                    activity.customerTagsViewModel.delTag(TornevelContext.getInstance().getCurrentUser().getToken(), customerType.getId());
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ptpw.dismiss();
                }
            });
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    static class CustomerTagsViewHolder extends RecyclerView.ViewHolder {
        private ItemCustomerTagsBinding itemCustomerTagsBinding;

        public CustomerTagsViewHolder(@NonNull ItemCustomerTagsBinding itemCustomerTagsBinding) {
            super(itemCustomerTagsBinding.getRoot());
            this.itemCustomerTagsBinding = itemCustomerTagsBinding;
        }
    }
}
