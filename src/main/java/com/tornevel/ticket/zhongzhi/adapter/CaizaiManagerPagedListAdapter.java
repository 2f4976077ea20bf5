/*
 * Displays paged Caizai records in a RecyclerView and routes row taps to AddOrEditCaizaiActivity
 * or AddOrEditProductCertActivity. When a new PagedList is submitted, the PagedListAdapter base
 * uses the static DIFF_CALLBACK to decide which rows changed. onCreateViewHolder inflates one
 * ItemCaizaiListBinding per holder, and onBindViewHolder fills its text views and attaches three
 * click listeners. Every screen is launched from the activity held in the activity field, so the
 * adapter must be built with that activity as its Context.
 */
package com.tornevel.ticket.zhongzhi.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevel.ticket.databinding.ItemCaizaiListBinding;
import com.tornevel.ticket.work.activity.AddOrEditProductCertActivity;
import com.tornevel.ticket.zhongzhi.activity.AddOrEditCaizaiActivity;
import com.tornevel.ticket.zhongzhi.bean.Caizai;

import java.util.Objects;

public class CaizaiManagerPagedListAdapter extends PagedListAdapter<Caizai, CaizaiManagerPagedListAdapter.ProductItemViewHolder> {

    /**
     * Host activity, used both as the Intent source and as the receiver of results from
     * startActivityForResult.
     */
    private AppCompatActivity activity;

    /**
     * The context is cast directly, so passing any context that is not an AppCompatActivity, such
     * as an application context, throws ClassCastException here.
     */
    public CaizaiManagerPagedListAdapter(Context context) {
        // DIFF_CALLBACK is static and is initialised when the class loads, so it is already
        // non-null when a constructor passes it up.
        super(DIFF_CALLBACK);
        activity = (AppCompatActivity) context;
    }

    /**
     * Identity is the id alone, and content is the five fields the row shows, so a change to any
     * other field does not rebind the row.
     */
    private static DiffUtil.ItemCallback<Caizai> DIFF_CALLBACK = new DiffUtil.ItemCallback<Caizai>() {
        @Override
        public boolean areItemsTheSame(Caizai oldList, Caizai newList) {
            // equals is called on the old item's id, so that id must be non-null; a null id on the
            // new item simply compares unequal.
            return oldList.getId().equals(newList.getId());
        }

        @Override
        public boolean areContentsTheSame(Caizai oldList, Caizai newList) {
            // Objects.equals treats two nulls as equal, so a field that is null in both items
            // counts as unchanged.
            return Objects.equals(oldList.getDkname(), newList.getDkname())
                    && Objects.equals(oldList.getCzTime(), newList.getCzTime())
                    && Objects.equals(oldList.getProname(), newList.getProname())
                    && Objects.equals(oldList.getNumber(), newList.getNumber())
                    && Objects.equals(oldList.getUnit(), newList.getUnit());
        }
    };

    @Override
    public ProductItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemCaizaiListBinding  binding  = ItemCaizaiListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ProductItemViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ProductItemViewHolder holder, int position) {
        // getItem returns null for a placeholder slot that is not loaded yet, and the lines below
        // dereference the item at once, so every bound position must hold a loaded item.
        final Caizai productList = getItem(position);
        holder.binding.dkname.setText(productList.getDkname());
        holder.binding.czTime.setText(productList.getCzTime());
        holder.binding.proname.setText("产品："+productList.getProname());
        // Number and unit are joined with no separator; for example, number 5 and unit kg show as
        // the label followed by 5kg, and a null part prints as the text null.
        holder.binding.number.setText("数量："+productList.getNumber()+productList.getUnit());
        // Opens the certificate screen with procode and proname, and the host receives its result
        // in onActivityResult under request code 113.
        holder.binding.itemAddCert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, AddOrEditProductCertActivity.class);
                intent.putExtra("procode",productList.getProcode());
                intent.putExtra("proname",productList.getProname());
                activity.startActivityForResult(intent, 113);
            }
        });
        // Request code 111 and the row position let the host tell which row to refresh when this
        // screen returns; the position is the one captured at bind time.
        holder.binding.itemEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, AddOrEditCaizaiActivity.class);
                intent.putExtra("oper_type", 2);
                intent.putExtra("id",productList.getId());
                intent.putExtra("position", position);
                activity.startActivityForResult(intent, 111);
            }
        });
        // Opens the same screen as the edit button but with oper_type 3, and without asking for a
        // result, so nothing comes back to the host.
        holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, AddOrEditCaizaiActivity.class);
                intent.putExtra("oper_type", 3);
                intent.putExtra("id",productList.getId());
                activity.startActivity(intent);
            }
        });
    }

    /**
     * Keeps the row binding so onBindViewHolder can reach the row's views directly.
     */
    static class ProductItemViewHolder extends RecyclerView.ViewHolder {
        private  ItemCaizaiListBinding binding;

        public ProductItemViewHolder(ItemCaizaiListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

        }
    }

}
