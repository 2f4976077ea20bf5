/*
 * Paged RecyclerView adapter for CaiGou entries: it fills each row's binding from the item and
 * turns a row click into either an edit screen or a detail screen. PagedListAdapter uses
 * DIFF_CALLBACK to work out changes when a new list is submitted. isEdit is read at click time, so
 * setEdit also affects rows that are already bound.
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
import com.tornevel.ticket.busy.activity.CaiGouDetailActivity;
import com.tornevel.ticket.busy.bean.CaiGou;
import com.tornevel.ticket.databinding.ItemFragmentBusyCaigouBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.work.utils.TicketUtils;

import java.util.Objects;

public class CaiGouManagerPagedListAdapter extends PagedListAdapter<CaiGou, CaiGouManagerPagedListAdapter.ItemViewHolder> {
    private BaseActivity activity;
    /**
     * Two rows are the same entry when their ids match. Their contents match only when the id and
     * every displayed field are equal, so a changed view count alone rebinds the row.
     */
    private static DiffUtil.ItemCallback<CaiGou> DIFF_CALLBACK = new DiffUtil.ItemCallback<CaiGou>() {
        @Override
        public boolean areItemsTheSame(CaiGou oldItem, CaiGou newItem) {
            return Objects.equals(oldItem.getId(), newItem.getId());
        }
        @Override
        public boolean areContentsTheSame(CaiGou oldItem, CaiGou newItem) {
            return oldItem.getId().equals(newItem.getId())
                    && Objects.equals(oldItem.getProname(), newItem.getProname())
                    && Objects.equals(oldItem.getViewCount(), newItem.getViewCount())
                    && Objects.equals(oldItem.getShuliang(), newItem.getShuliang())
                    && Objects.equals(oldItem.getDetail(), newItem.getDetail())
                    && Objects.equals(oldItem.getStepcode(), newItem.getStepcode())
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

    public CaiGouManagerPagedListAdapter(Context context) {
        super(DIFF_CALLBACK);
        // The context must be a BaseActivity, or this cast throws ClassCastException. The activity
        // is used both for region lookup and to start the next screen.
        this.activity = (BaseActivity) context;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemFragmentBusyCaigouBinding binding = ItemFragmentBusyCaigouBinding
                .inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ItemViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        CaiGou item = getItem(position);
        holder.binding.name.setText(item.getProname());
        holder.binding.viewCount.setText(String.valueOf(item.getViewCount()));
        holder.binding.shuliang.setText(item.getShuliang());
        holder.binding.detail.setText(item.getDetail());
        // The stepcode is not shown as it is; TicketUtils.getRegionsFromArea2 turns it into the
        // region text.
        holder.binding.stepcode.setText(TicketUtils.getRegionsFromArea2(activity, item.getStepcode()));
        holder.binding.createtime.setText(item.getCreatetime());
        // Each bind sets a new listener that holds this row's item. In edit mode, oper_type 2 and
        // publish_type 1 open the edit form for this id with request code 111, so the hosting
        // activity's onActivityResult can reload. Otherwise CaiGouDetailActivity opens with no
        // result expected.
        holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isEdit){
                    Intent intent = new Intent(activity, AddOrEditPublishActivity.class);
                    intent.putExtra("oper_type", 2);
                    intent.putExtra("publish_type", 1);
                    intent.putExtra("id", String.valueOf(item.getId()));
                    activity.startActivityForResult(intent, 111);
                }else {
                    Intent intent = new Intent(activity, CaiGouDetailActivity.class);
                    intent.putExtra("id", String.valueOf(item.getId()));
                    activity.startActivity(intent);
                }
            }
        });
    }

    /**
     * Holds the row binding so onBindViewHolder can fill its views without looking them up.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        private ItemFragmentBusyCaigouBinding binding;
        public ItemViewHolder(ItemFragmentBusyCaigouBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
