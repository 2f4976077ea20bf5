/*
 * Lists paged Huanjing records, showing four text fields per row, and sends taps to
 * AddOrEditHuanjingActivity. The static DIFF_CALLBACK lets the PagedListAdapter base rebind only
 * rows whose id or shown fields changed. onCreateViewHolder inflates the row binding, and
 * onBindViewHolder fills it and wires two listeners. Both listeners launch from the activity the
 * adapter was constructed with.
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

import com.tornevel.ticket.databinding.ItemHuanjingListBinding;
import com.tornevel.ticket.zhongzhi.activity.AddOrEditHuanjingActivity;
import com.tornevel.ticket.zhongzhi.bean.Huanjing;

import java.util.Objects;

public class HuanjingManagerPagedListAdapter extends PagedListAdapter<Huanjing, HuanjingManagerPagedListAdapter.ProductItemViewHolder> {

    /**
     * Source of every Intent and receiver of the edit screen's result.
     */
    private AppCompatActivity activity;

    /**
     * The context must be an AppCompatActivity; any other context fails the cast with
     * ClassCastException.
     */
    public HuanjingManagerPagedListAdapter(Context context) {
        super(DIFF_CALLBACK);
        activity = (AppCompatActivity) context;
    }

    /**
     * Items are the same when their ids match, and their contents are the same when dkname,
     * cjTime, wendu and shidu all match, with two nulls counting as equal.
     */
    private static DiffUtil.ItemCallback<Huanjing> DIFF_CALLBACK = new DiffUtil.ItemCallback<Huanjing>() {
        @Override
        public boolean areItemsTheSame(Huanjing oldList, Huanjing newList) {
            // The old item's id must be non-null, because equals is invoked on it.
            return oldList.getId().equals(newList.getId());
        }

        @Override
        public boolean areContentsTheSame(Huanjing oldList, Huanjing newList) {
            return Objects.equals(oldList.getDkname(), newList.getDkname())
                    && Objects.equals(oldList.getCjTime(), newList.getCjTime())
                    && Objects.equals(oldList.getWendu(), newList.getWendu())
                    && Objects.equals(oldList.getShidu(), newList.getShidu());
        }
    };

    @Override
    public ProductItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemHuanjingListBinding binding  = ItemHuanjingListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ProductItemViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ProductItemViewHolder holder, int position) {
        // There is no null check, and getItem yields null for a placeholder, so the item at each
        // bound position must already be loaded.
        final Huanjing item = getItem(position);
        holder.binding.dkname.setText(item.getDkname());
        holder.binding.cjTime.setText(item.getCjTime());
        holder.binding.wendu.setText(item.getWendu());
        holder.binding.shidu.setText(item.getShidu());

        // oper_type 2 with request code 111 returns a result to the host, together with the row
        // position captured when this row was bound.
        holder.binding.itemEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, AddOrEditHuanjingActivity.class);
                intent.putExtra("oper_type", 2);
                intent.putExtra("id",item.getId());
                intent.putExtra("position", position);
                activity.startActivityForResult(intent, 111);
            }
        });
        // oper_type 3 is started with plain startActivity, so the host gets no result from this
        // path.
        holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, AddOrEditHuanjingActivity.class);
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
        private  ItemHuanjingListBinding binding;

        public ProductItemViewHolder(ItemHuanjingListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

        }
    }

}
