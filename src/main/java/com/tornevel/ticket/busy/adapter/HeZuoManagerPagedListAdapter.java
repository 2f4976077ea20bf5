/*
 * Paged RecyclerView adapter for HeZuo entries: it fills each row from the item, turning htype
 * into one of two fixed labels, and sends a row click to the edit screen or the detail screen.
 * DIFF_CALLBACK lets PagedListAdapter diff submitted lists so only changed rows rebind. The isEdit
 * flag is read when the row is clicked, not when it is bound. The hosting context has to be a
 * BaseActivity.
 */
package com.tornevel.ticket.busy.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevel.ticket.busy.activity.AddOrEditPublishActivity;
import com.tornevel.ticket.busy.activity.HeZuoDetailActivity;
import com.tornevel.ticket.busy.bean.HeZuo;
import com.tornevel.ticket.databinding.ItemFragmentBusyHezuoBinding;
import com.tornevel.ticket.main.activity.BaseActivity;

import java.util.Objects;

public class HeZuoManagerPagedListAdapter extends PagedListAdapter<HeZuo, HeZuoManagerPagedListAdapter.ItemViewHolder> {
    private BaseActivity activity;
    /**
     * Rows are matched by id. Objects.equals tolerates null ids. areContentsTheSame compares the
     * displayed fields.
     */
    private static DiffUtil.ItemCallback<HeZuo> DIFF_CALLBACK = new DiffUtil.ItemCallback<HeZuo>() {
        @Override
        public boolean areItemsTheSame(HeZuo oldItem, HeZuo newItem) {
            return Objects.equals(oldItem.getId(), newItem.getId());
        }
        @Override
        public boolean areContentsTheSame(HeZuo oldItem, HeZuo newItem) {
            return Objects.equals(oldItem.getId(), newItem.getId())
                    && Objects.equals(oldItem.getHtype(), newItem.getHtype())
                    && Objects.equals(oldItem.getViewCount(), newItem.getViewCount())
                    && Objects.equals(oldItem.getPtypeName(), newItem.getPtypeName())
                    && Objects.equals(oldItem.getStepcodename(), newItem.getStepcodename())
                    && Objects.equals(oldItem.getDecription(), newItem.getDecription())
                    && Objects.equals(oldItem.getCreatetime(), newItem.getCreatetime());
        }
    };
    private boolean isEdit = false;

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public HeZuoManagerPagedListAdapter(Context context) {
        super(DIFF_CALLBACK);
        // Kept as a BaseActivity so the click handler can start the next screen. Any other context
        // makes this cast throw ClassCastException.
        this.activity = (BaseActivity) context;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemFragmentBusyHezuoBinding binding = ItemFragmentBusyHezuoBinding
                .inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ItemViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        HeZuo item = getItem(position);
        // Only htype "1" gets the first label; any other value, including null, gets the second.
        if("1".equals(item.getHtype())){
            holder.binding.htype.setText("寻客户");
        }else{
            holder.binding.htype.setText("寻供应商");
        }
        holder.binding.viewCount.setText(String.valueOf(item.getViewCount()));
        holder.binding.category.setText(item.getPtypeName());
        // The area column shows stepcodename as given.
        holder.binding.area.setText(item.getStepcodename());
        holder.binding.requirements.setText(item.getDecription());
        holder.binding.createtime.setText(item.getCreatetime());
        // In edit mode, oper_type 2 and publish_type 3 open the edit form for this id with request
        // code 111, so the hosting activity's onActivityResult can reload. Otherwise
        // HeZuoDetailActivity opens with the id as a string.
        holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isEdit){
                    Intent intent = new Intent(activity, AddOrEditPublishActivity.class);
                    intent.putExtra("oper_type", 2);
                    intent.putExtra("publish_type", 3);
                    intent.putExtra("id", String.valueOf(item.getId()));
                    activity.startActivityForResult(intent, 111);
                }else {
                    Intent intent = new Intent(activity, HeZuoDetailActivity.class);
                    intent.putExtra("id", String.valueOf(item.getId()));
                    activity.startActivity(intent);
                }
            }
        });
    }

    /**
     * Keeps the row binding so binding a row needs no view lookups.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        private ItemFragmentBusyHezuoBinding binding;
        public ItemViewHolder(ItemFragmentBusyHezuoBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
