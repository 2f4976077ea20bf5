/*
 * Shows paged stores with a checkbox each and keeps the selection in chooseMap, keyed by store id,
 * whatever pages are loaded. Binding sets each checkbox from chooseMap. One listener, on both the
 * row and its checkbox, toggles the entry, resets the box and calls refreshUI. Callers read the
 * selection through getChooseMap, which returns the live map, not a copy. DIFF_CALLBACK matches
 * stores by id and redraws a row only when the id or one of the three shown texts changes.
 */
package com.tornevel.ticket.nongmao.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevel.ticket.common.bean.PopupWindowRefreshUI;
import com.tornevel.ticket.databinding.ItemSelectStoreBinding;
import com.tornevel.ticket.nongmao.bean.StoreDetail;

import java.util.LinkedHashMap;

/**
 * 门店选择列表。点击一行（或其勾选框）选中或取消该门店，然后通知 refreshUI。
 */
public class SelectStorePagedListAdapter extends PagedListAdapter<StoreDetail, SelectStorePagedListAdapter.ItemViewHolder> {
    //已选中的门店，以门店ID为键，按选择的先后排列
    private LinkedHashMap<String, StoreDetail> chooseMap = new LinkedHashMap<>();
    private PopupWindowRefreshUI refreshUI;

    /**
     * context is not stored. Only refreshUI is kept, and it may be null.
     */
    public SelectStorePagedListAdapter(Context context, PopupWindowRefreshUI refreshUI) {
        super(DIFF_CALLBACK);
        this.refreshUI = refreshUI;
    }

    public LinkedHashMap<String, StoreDetail> getChooseMap() {
        return chooseMap;
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        private ItemSelectStoreBinding binding;

        public ItemViewHolder(ItemSelectStoreBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemSelectStoreBinding binding = ItemSelectStoreBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ItemViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        StoreDetail item = getItem(position);
        holder.binding.storeName.setText(item.getStoreName());
        holder.binding.compName.setText(item.getCompName());
        holder.binding.areaName.setText(item.getAreaName());
        // Set on every bind, because a recycled holder would otherwise keep the checked state of
        // the store it showed before.
        holder.binding.isCheck.setChecked(chooseMap.containsKey(item.getId()));
        // A new listener on every bind captures this item and holder, so a recycled row always
        // toggles the store it now shows.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chooseMap.containsKey(item.getId())) {
                    chooseMap.remove(item.getId());
                } else {
                    chooseMap.put(item.getId(), item);
                }
                // Reads the map again instead of trusting the box. A tap on the checkbox toggles
                // it before this runs, and this puts it back in line with the map.
                holder.binding.isCheck.setChecked(chooseMap.containsKey(item.getId()));
                // A null refreshUI is allowed, and the selection still changes.
                if (refreshUI != null) {
                    refreshUI.refreshViewUI();
                }
            }
        };
        holder.binding.getRoot().setOnClickListener(listener);
        holder.binding.isCheck.setOnClickListener(listener);
    }

    private static DiffUtil.ItemCallback<StoreDetail> DIFF_CALLBACK = new DiffUtil.ItemCallback<StoreDetail>() {
        @Override
        public boolean areItemsTheSame(@NonNull StoreDetail oldItem, @NonNull StoreDetail newItem) {
            // Stores are matched by id. TextUtils.equals treats two null ids as equal.
            return TextUtils.equals(oldItem.getId(), newItem.getId());
        }

        @Override
        public boolean areContentsTheSame(@NonNull StoreDetail oldItem, @NonNull StoreDetail newItem) {
            // Only the id and the three shown texts are compared, so a change in any other
            // StoreDetail field does not redraw the row.
            return TextUtils.equals(oldItem.getId(), newItem.getId())
                    && TextUtils.equals(oldItem.getStoreName(), newItem.getStoreName())
                    && TextUtils.equals(oldItem.getCompName(), newItem.getCompName())
                    && TextUtils.equals(oldItem.getAreaName(), newItem.getAreaName());
        }
    };
}
