/*
 * Shows paged Waste records as list rows with date, company, quantity with unit, and purpose. Each
 * row has an edit control that opens AddOrEditWasteActivity for a result under request code 111. A
 * tap on the row checks from at click time: when from is empty it opens the record for viewing
 * with oper_type 3, otherwise it returns the item with result code 222 and finishes the activity.
 * Rows are matched by id and redrawn by DiffUtil when any displayed field changes.
 */
package com.tornevel.ticket.canyin.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Objects;

import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevel.ticket.canyin.activity.AddOrEditWasteActivity;
import com.tornevel.ticket.canyin.bean.Waste;
import com.tornevel.ticket.databinding.ItemWasteListBinding;
import com.tornevel.ticket.main.activity.BaseActivity;

public class WasteManagerPagedListAdapter extends PagedListAdapter<Waste, WasteManagerPagedListAdapter.ItemViewHolder> {

    /**
     * Items match by id; contents also compare the date, company, number, unit and purpose, so a
     * change to any of them on the same id rebinds that row.
     */
    private static DiffUtil.ItemCallback<Waste> DIFF_CALLBACK = new DiffUtil.ItemCallback<Waste>() {
        @Override
        public boolean areItemsTheSame(Waste oldItem, Waste newItem) {
            return Objects.equals(oldItem.getId(), newItem.getId());
        }

        @Override
        public boolean areContentsTheSame(Waste oldItem, Waste newItem) {
            return Objects.equals(oldItem.getId(), newItem.getId())
                    && Objects.equals(oldItem.getHsDate(), newItem.getHsDate())
                    && Objects.equals(oldItem.getHsCompname(), newItem.getHsCompname())
                    && Objects.equals(oldItem.getNumber(), newItem.getNumber())
                    && Objects.equals(oldItem.getUnit(), newItem.getUnit())
                    && Objects.equals(oldItem.getYongtu(), newItem.getYongtu());
        }
    };

    /**
     * Cast from the constructor's context, so a context that is not a BaseActivity makes the
     * constructor throw ClassCastException.
     */
    private BaseActivity activity;
    /**
     * Null or empty selects browse mode; any other value makes a row tap return the item to the
     * caller.
     */
    private String from = null;

    public WasteManagerPagedListAdapter(Context context) {
        super(DIFF_CALLBACK);
        activity = (BaseActivity) context;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemWasteListBinding binding = ItemWasteListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ItemViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(WasteManagerPagedListAdapter.ItemViewHolder holder, int position) {
        final Waste item = getItem(position);
        // Only the text before the first space is shown, so a date followed by a time shows just
        // the date; a value with no space is shown whole, since split then returns one element.
        holder.binding.hsDate.setText(item.getHsDate().split(" ")[0]);
        holder.binding.hsCompname.setText(item.getHsCompname());
        // A non-empty unit is appended with no separator, so 5 with unit "kg" shows "5kg"; a null
        // or empty unit shows the number alone.
        if(!TextUtils.isEmpty(item.getUnit())) {
            holder.binding.number.setText(item.getNumber() + item.getUnit());
        } else {
            holder.binding.number.setText(item.getNumber());
        }
        holder.binding.yongtu.setText(item.getYongtu());
        // Unlike the TjjUse list, every row can be edited here; there is no state check.
        holder.binding.itemEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, AddOrEditWasteActivity.class);
                // oper_type 2 opens the editor on this id; the row's position travels with it as
                // the "position" extra.
                intent.putExtra("oper_type", 2);
                intent.putExtra("id", item.getId());
                intent.putExtra("position", position);
                activity.startActivityForResult(intent, 111);
            }
        });

        holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(from)) {
                    Intent intent = new Intent(activity, AddOrEditWasteActivity.class);
                    // oper_type 3 opens the record for viewing only, with no result expected.
                    intent.putExtra("oper_type", 3);
                    intent.putExtra("id", item.getId());
                    activity.startActivity(intent);
                } else {
                    // Opened for selection: hand the chosen item back to the caller
                    Intent intent = new Intent();
                    intent.putExtra("data", item);
                    // The chosen item goes back under the "data" key with result code 222, and
                    // finish returns to the caller.
                    activity.setResult(222, intent);
                    activity.finish();
                }
            }
        });
    }

    /**
     * Holds the row's binding so each bind sets views directly.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        private ItemWasteListBinding binding;
        public ItemViewHolder(ItemWasteListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
