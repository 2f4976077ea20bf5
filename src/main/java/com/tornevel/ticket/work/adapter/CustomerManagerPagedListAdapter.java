/*
 * Shows paged customers in CustomerManagerActivity, one row each with company name, address and a
 * contact line. The paging diff matches items by id and redraws them when the company name or
 * number changes. The edit button opens AddOrEditCustomerActivity with oper_type 2 and request
 * 111. A row tap depends on from: when it is empty, the row opens that screen read-only with
 * oper_type 3. When from is set, the tap returns the customer to the caller with result code 222
 * and closes the list.
 */
package com.tornevel.ticket.work.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevel.ticket.databinding.ItemCustomerListBinding;
import com.tornevel.ticket.work.activity.AddOrEditCustomerActivity;
import com.tornevel.ticket.work.activity.CustomerManagerActivity;
import com.tornevel.ticket.work.bean.Contact;
import com.tornevel.ticket.work.bean.Customer;

public class CustomerManagerPagedListAdapter extends PagedListAdapter<Customer, CustomerManagerPagedListAdapter.CustomerItemViewHolder> {
    /**
     * equals is called on the old item's id, company name and number, so a null in any of these
     * throws NullPointerException during diffing.
     */
    private static DiffUtil.ItemCallback<Customer> DIFF_CALLBACK = new DiffUtil.ItemCallback<Customer>() {
        @Override
        public boolean areItemsTheSame(Customer oldItem, Customer newItem) {
            return oldItem.getId().equals(newItem.getId());
        }

        @Override
        public boolean areContentsTheSame(Customer oldItem, Customer newItem) {
            return oldItem.getCompName().equals(newItem.getCompName()) && oldItem.getCompNo().equals(newItem.getCompNo());
        }
    };
    private CustomerManagerActivity activity;
    /**
     * Null or empty means browse mode; any non-empty value switches row taps to returning the
     * customer as a result.
     */
    private String from = null;
    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }


    /**
     * The context must be a CustomerManagerActivity, whose type field is read when building
     * intents.
     */
    public CustomerManagerPagedListAdapter(Context context) {
        super(DIFF_CALLBACK);
        this.activity = (CustomerManagerActivity) context;
    }

    @Override
    public CustomerItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemCustomerListBinding binding = ItemCustomerListBinding.inflate(LayoutInflater.from(parent.getContext()),
                parent, false);
        return new CustomerItemViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull CustomerItemViewHolder holder, int position) {
        Customer customer = getItem(position);
        holder.itemCustomerListBinding.compName.setText(customer.getCompName());
        holder.itemCustomerListBinding.compAddress.setText(customer.getCompAddress());
        // With contacts, the first contact's name and phone are joined directly after the "联系人: "
        // label. With an empty or null list, the company principal is shown instead.
        if(customer.getContactList()!=null && customer.getContactList().size()>0){
            Contact contact = customer.getContactList().get(0);
            holder.itemCustomerListBinding.compPrincipal.setText("联系人: "+contact.getCompContact() + contact.getCompContactTel());
        }else{
            holder.itemCustomerListBinding.compPrincipal.setText("联系人: "+customer.getCompPrincipal());
        }

        // Passes hashcode, createHashcode, id and the activity's type so the edit screen can load
        // this customer. Request 111 routes the outcome back to the list activity.
        holder.itemCustomerListBinding.itemEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, AddOrEditCustomerActivity.class);
                intent.putExtra("hashcode", customer.getHashcode());
                intent.putExtra("createHashcode", customer.getCreateHashcode());
                intent.putExtra("id", customer.getId());
                intent.putExtra("type", activity.type);//1供应商 2客户
                intent.putExtra("oper_type",2);
                activity.startActivityForResult(intent,111);
            }
        });

        holder.itemCustomerListBinding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty treats both null and "" as browse mode.
                if(TextUtils.isEmpty(from)){
                    Intent intent = new Intent(activity, AddOrEditCustomerActivity.class);
                    intent.putExtra("hashcode", customer.getHashcode());
                    intent.putExtra("createHashcode", customer.getCreateHashcode());
                    intent.putExtra("id", customer.getId());
                    intent.putExtra("type", activity.type);//1供应商 2客户
                    intent.putExtra("oper_type",3);
                    activity.startActivity(intent);
                }else{
                    Intent intent = new Intent();
                    // putExtra accepts the customer only because Customer is Serializable or
                    // Parcelable; the caller receives it under "data" with result code 222.
                    intent.putExtra("data", customer);
                    activity.setResult(222, intent);
                    activity.finish();
                }
            }
        });
    }

    static class CustomerItemViewHolder extends RecyclerView.ViewHolder {
        private ItemCustomerListBinding itemCustomerListBinding;

        public CustomerItemViewHolder(@NonNull ItemCustomerListBinding itemCustomerListBinding) {
            super(itemCustomerListBinding.getRoot());
            this.itemCustomerListBinding = itemCustomerListBinding;
        }
    }
}
