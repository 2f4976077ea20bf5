/*
 * Fills RecyclerView rows from paged SheBeiWeiHu records, showing name, weihuTime, weihuType and
 * weihuUser. DIFF_CALLBACK matches rows by id and rebinds a row when one of those fields or the id
 * changes. The edit button starts AddOrEditSheBeiWeiHuActivity for a result. A plain row tap
 * either opens that activity for the record or, once setFrom has given a non-empty value, sends
 * the record back to whoever started the host activity and finishes it. The adapter therefore
 * works both as a management list and as a selection list.
 */
package com.tornevel.ticket.shengchan.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevel.ticket.databinding.ItemShebeiWeihuListBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.shengchan.activity.AddOrEditSheBeiWeiHuActivity;
import com.tornevel.ticket.shengchan.bean.SheBeiWeiHu;

import java.util.Objects;

public class SheBeiWeiHuManagerPagedListAdapter extends PagedListAdapter<SheBeiWeiHu,
        SheBeiWeiHuManagerPagedListAdapter.ItemViewHolder> {
    /**
     * Assigned in the constructor by casting the Context, which throws ClassCastException for
     * anything that is not a BaseActivity.
     */
    private BaseActivity activity;
    /**
     * Empty or null keeps the list in management mode, and a non-empty value turns row taps into
     * selection. Bound rows pick up a change because the check runs inside the click handler.
     */
    private String from = null;

    /**
     * Static, so it is created once and shared by every instance of this adapter.
     */
    private static DiffUtil.ItemCallback<SheBeiWeiHu> DIFF_CALLBACK = new DiffUtil.ItemCallback<SheBeiWeiHu>() {

        @Override
        public boolean areItemsTheSame(SheBeiWeiHu oldItem, SheBeiWeiHu newItem) {
            // Identity uses only the id, and null ids on both sides compare equal.
            return Objects.equals(oldItem.getId(), newItem.getId());
        }

        @Override
        public boolean areContentsTheSame(SheBeiWeiHu oldItem,
                                          SheBeiWeiHu newItem) {
            // Contents are compared by id and the shown fields, and null values are accepted.
            return Objects.equals(oldItem.getId(), newItem.getId())
                    && Objects.equals(oldItem.getName(), newItem.getName())
                    && Objects.equals(oldItem.getWeihuTime(), newItem.getWeihuTime())
                    && Objects.equals(oldItem.getWeihuType(), newItem.getWeihuType())
                    && Objects.equals(oldItem.getWeihuUser(), newItem.getWeihuUser());
        }
    };

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public SheBeiWeiHuManagerPagedListAdapter(Context context) {
        super(DIFF_CALLBACK);
        activity = (BaseActivity) context;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Inflated without attaching, since RecyclerView inserts the row into the parent itself.
        ItemShebeiWeihuListBinding itemBinding = ItemShebeiWeihuListBinding.inflate(layoutInflater, parent, false);
        return new ItemViewHolder(itemBinding);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // Reading the item through getItem also lets the PagedList load pages around this position
        // as the user scrolls.
        final SheBeiWeiHu item = getItem(position);
        holder.binding.name.setText(item.getName());
        holder.binding.weihuTime.setText(item.getWeihuTime());
        holder.binding.weihuType.setText(item.getWeihuType());
        holder.binding.weihuUser.setText(item.getWeihuUser());

        // Replaced on each bind so a recycled holder never keeps a listener for a record it no
        // longer shows.
        holder.binding.itemEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, AddOrEditSheBeiWeiHuActivity.class);
                intent.putExtra("oper_type", 2);
                intent.putExtra("id", item.getId());
                // Uses the position captured at bind time. Together with the id and request code
                // 111 it lets the host update the edited row.
                intent.putExtra("position", position);
                activity.startActivityForResult(intent, 111);

            }
        });

        holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // TextUtils.isEmpty returns true for both null and an empty string.
                if (TextUtils.isEmpty(from)){
                    Intent intent = new Intent(activity, AddOrEditSheBeiWeiHuActivity.class);
                    intent.putExtra("oper_type", 3);
                    intent.putExtra("id", item.getId());
                    // Opened with startActivity, so no result flows back for this tap.
                    activity.startActivity(intent);
                }else {
                    // Opened as a picker: hand the chosen item back to the caller
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("data",item);
                    // The caller of the host sees result code 222 and the selected record under
                    // "data" after finish closes the host.
                    activity.setResult(222,returnIntent);
                    activity.finish();
                }


            }
        });

    }

    /**
     * Keeps the generated binding for direct access to the row's views.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        private ItemShebeiWeihuListBinding binding;

        public ItemViewHolder(ItemShebeiWeihuListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
