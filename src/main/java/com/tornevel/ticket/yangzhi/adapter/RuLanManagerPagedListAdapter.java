/*
 * Binds paged RuLan records into list rows that show dkname, rlTime, name and number, and routes
 * taps to AddOrEditRuLanActivity. The edit button opens that screen in edit mode (oper_type 2)
 * with the id and row position under request code 111. A row tap opens it in view mode (oper_type
 * 3), or in select mode returns the record with result code 222 and closes the host. isSelect must
 * be set before rows bind, because onBindViewHolder reads it for each row. DIFF_CALLBACK keys rows
 * by id and compares the displayed fields to decide on a rebind.
 */
package com.tornevel.ticket.yangzhi.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.util.ObjectsCompat;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevel.ticket.databinding.ItemRulanListBinding;
import com.tornevel.ticket.yangzhi.activity.AddOrEditRuLanActivity;
import com.tornevel.ticket.yangzhi.bean.RuLan;

public class RuLanManagerPagedListAdapter extends PagedListAdapter<RuLan, RuLanManagerPagedListAdapter.ProductItemViewHolder> {

    /**
     * Comes from the Context passed to the constructor, which is cast and so must be an
     * AppCompatActivity.
     */
    private AppCompatActivity activity;
    private boolean isSelect = false;

    public RuLanManagerPagedListAdapter(Context context) {
        super(DIFF_CALLBACK);
        this.activity = (AppCompatActivity) context;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    private static DiffUtil.ItemCallback<RuLan> DIFF_CALLBACK = new DiffUtil.ItemCallback<RuLan>() {
        @Override
        public boolean areItemsTheSame(RuLan oldItem, RuLan newItem) {
            // Two items are the same row when their ids are equal; ObjectsCompat.equals treats two
            // null ids as equal.
            return ObjectsCompat.equals(oldItem.getId(), newItem.getId());
        }

        @Override
        public boolean areContentsTheSame(RuLan oldItem, RuLan newItem) {
            // Content is unchanged only when the id and all four shown fields match, so a changed
            // rlTime alone forces a rebind.
            return ObjectsCompat.equals(oldItem.getId(), newItem.getId())
                    && ObjectsCompat.equals(oldItem.getDkname(), newItem.getDkname())
                    && ObjectsCompat.equals(oldItem.getRlTime(), newItem.getRlTime())
                    && ObjectsCompat.equals(oldItem.getName(), newItem.getName())
                    && ObjectsCompat.equals(oldItem.getNumber(), newItem.getNumber());
        }
    };

    @NonNull
    @Override
    public ProductItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemRulanListBinding binding = ItemRulanListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ProductItemViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ProductItemViewHolder holder, int position) {
        RuLan item = getItem(position);
        holder.binding.dkname.setText(item.getDkname());
        // TextUtils.isEmpty covers both null and "". Either case shows blank text.
        if (!TextUtils.isEmpty(item.getRlTime())) {
            // Keeps only the text before the first space, so "A 08:00" shows "A". A value without
            // a space shows in full.
            String rlTime = item.getRlTime().split(" ")[0];
            holder.binding.rlTime.setText(rlTime);
        } else {
            holder.binding.rlTime.setText("");
        }
        holder.binding.name.setText(item.getName());
        holder.binding.number.setText(item.getNumber());
        // Select mode hides the edit button; the row tap then picks the record.
        if(isSelect){
            holder.binding.itemEdit.setVisibility(View.GONE);
        }
        holder.binding.itemEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, AddOrEditRuLanActivity.class);
                intent.putExtra("oper_type", 2);
                intent.putExtra("id", item.getId());
                // Passes the bind-time position alongside the id to the edit screen.
                intent.putExtra("position", position);
                activity.startActivityForResult(intent, 111);
            }
        });

        holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen record goes back under the "data" extra with result code 222. finish
                // then returns control to whoever started this screen.
                if (isSelect){
                    Intent intent = new Intent();
                    intent.putExtra("data",item);
                    activity.setResult(222,intent);
                    activity.finish();
                }else{
                    // View mode, oper_type 3, is started without expecting a result.
                    Intent intent = new Intent(activity, AddOrEditRuLanActivity.class);
                    intent.putExtra("oper_type", 3);
                    intent.putExtra("id", item.getId());
                    activity.startActivity(intent);
                }

            }
        });
    }

    static class ProductItemViewHolder extends RecyclerView.ViewHolder {

        /**
         * Lets onBindViewHolder set text and listeners on this row's views through the binding.
         */
        private ItemRulanListBinding binding;

        public ProductItemViewHolder(ItemRulanListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
