/*
 * Lists paged TourupinUse records with four text fields per row, and opens
 * AddOrEditTourupinUseActivity from either the edit button or the row itself. When a new PagedList
 * arrives, the PagedListAdapter base compares items with the static DIFF_CALLBACK.
 * onCreateViewHolder inflates one row binding per holder, and onBindViewHolder fills the texts and
 * attaches both listeners. The two paths differ only in oper_type and in whether a result is
 * awaited.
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

import com.tornevel.ticket.databinding.ItemTourupinuseListBinding;
import com.tornevel.ticket.zhongzhi.activity.AddOrEditTourupinUseActivity;
import com.tornevel.ticket.zhongzhi.bean.TourupinUse;

import java.util.Objects;

public class TourupinUseManagerPagedListAdapter extends PagedListAdapter<TourupinUse, TourupinUseManagerPagedListAdapter.ProductItemViewHolder> {

    /**
     * The launching activity for both click paths and the receiver of the edit result.
     */
    private AppCompatActivity activity;

    /**
     * Fails with ClassCastException unless the context is an AppCompatActivity.
     */
    public TourupinUseManagerPagedListAdapter(Context context) {
        super(DIFF_CALLBACK);
        activity = (AppCompatActivity) context;
    }

    /**
     * Rows are matched by id and counted unchanged when trpName, useTime, number and pici are all
     * equal, so changes to any other field never trigger a rebind.
     */
    private static DiffUtil.ItemCallback<TourupinUse> DIFF_CALLBACK = new DiffUtil.ItemCallback<TourupinUse>() {
        @Override
        public boolean areItemsTheSame(TourupinUse oldList, TourupinUse newList) {
            // The old item's id must not be null, because equals is called on it.
            return oldList.getId().equals(newList.getId());
        }

        @Override
        public boolean areContentsTheSame(TourupinUse oldList, TourupinUse newList) {
            return Objects.equals(oldList.getTrpName(), newList.getTrpName())
                    && Objects.equals(oldList.getUseTime(), newList.getUseTime())
                    && Objects.equals(oldList.getNumber(), newList.getNumber())
                    && Objects.equals(oldList.getPici(), newList.getPici());
        }
    };

    @Override
    public ProductItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemTourupinuseListBinding  binding  = ItemTourupinuseListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ProductItemViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ProductItemViewHolder holder, int position) {
        // getItem returns null for an unloaded placeholder, which the following lines would
        // dereference, so every bound position must hold a loaded item.
        final TourupinUse item = getItem(position);
        holder.binding.trpName.setText(item.getTrpName());
        holder.binding.useTime.setText(item.getUseTime());
        holder.binding.number.setText(item.getNumber());
        holder.binding.pici.setText(item.getPici());

        // Sends oper_type 2, the id and the bind-time position with request code 111, so the
        // result lands in the host's onActivityResult.
        holder.binding.itemEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, AddOrEditTourupinUseActivity.class);
                intent.putExtra("oper_type", 2);
                intent.putExtra("id",item.getId());
                intent.putExtra("position", position);
                activity.startActivityForResult(intent, 111);
            }
        });
        // oper_type 3 is started through plain startActivity, so nothing is returned to the host
        // from here.
        holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, AddOrEditTourupinUseActivity.class);
                intent.putExtra("oper_type", 3);
                intent.putExtra("id",item.getId());
                activity.startActivity(intent);
            }
        });
    }

    /**
     * Keeps the row binding so onBindViewHolder can reach the row's views directly.
     */
    static class ProductItemViewHolder extends RecyclerView.ViewHolder {
        private  ItemTourupinuseListBinding binding;

        public ProductItemViewHolder(ItemTourupinuseListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

        }
    }

}
