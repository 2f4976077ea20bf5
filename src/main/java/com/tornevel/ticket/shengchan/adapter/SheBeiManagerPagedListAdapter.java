/*
 * Binds paged SheBei records to RecyclerView rows showing name, code, leibie and shangbiao.
 * DIFF_CALLBACK lets PagedListAdapter keep rows whose id is unchanged and rebind them only when a
 * shown field differs. Each row has two actions. The edit button starts AddOrEditSheBeiActivity
 * for a result. Tapping the row itself depends on from: when it is empty the same activity opens
 * for viewing, and otherwise the tapped SheBei is returned to the hosting activity's caller and
 * the host finishes.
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

import com.tornevel.ticket.databinding.ItemShebeiListBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.shengchan.activity.AddOrEditSheBeiActivity;
import com.tornevel.ticket.shengchan.bean.SheBei;

import java.util.Objects;

public class SheBeiManagerPagedListAdapter extends PagedListAdapter<SheBei,
        SheBeiManagerPagedListAdapter.ItemViewHolder> {
    /**
     * Must be a BaseActivity because the constructor casts its Context argument. Launches, results
     * and finish all go through it.
     */
    private BaseActivity activity;
    /**
     * Controls what a row tap does. Null or empty opens the record, while any other value returns
     * it, and the value is checked on each click.
     */
    private String from = null;

    /**
     * A single static comparer for all adapter instances, keyed on id for identity and on the
     * displayed fields for content.
     */
    private static DiffUtil.ItemCallback<SheBei> DIFF_CALLBACK = new DiffUtil.ItemCallback<SheBei>() {

        @Override
        public boolean areItemsTheSame(SheBei oldItem, SheBei newItem) {
            // Objects.equals makes a pair of null ids match, so items without ids are all treated
            // as one identity.
            return Objects.equals(oldItem.getId(), newItem.getId());
        }

        @Override
        public boolean areContentsTheSame(SheBei oldItem,
                                          SheBei newItem) {
            // Contents are judged equal when the id and every displayed field match.
            return Objects.equals(oldItem.getId(), newItem.getId())
                    && Objects.equals(oldItem.getName(), newItem.getName())
                    && Objects.equals(oldItem.getCode(), newItem.getCode())
                    && Objects.equals(oldItem.getLeibie(), newItem.getLeibie())
                    && Objects.equals(oldItem.getShangbiao(), newItem.getShangbiao());
        }
    };

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public SheBeiManagerPagedListAdapter(Context context) {
        super(DIFF_CALLBACK);
        activity = (BaseActivity) context;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToParent is false because RecyclerView performs the attachment when it lays out
        // the row.
        ItemShebeiListBinding itemBinding = ItemShebeiListBinding.inflate(layoutInflater, parent, false);
        return new ItemViewHolder(itemBinding);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // PagedListAdapter.getItem also uses this access to trigger loading of pages near the
        // position.
        final SheBei item = getItem(position);
        holder.binding.name.setText(item.getName());
        holder.binding.code.setText(item.getCode());
        holder.binding.leibie.setText(item.getLeibie());
        holder.binding.shangbiao.setText(item.getShangbiao());

        // Re-registered at each bind so the click handler refers to the record currently bound to
        // this recycled holder.
        holder.binding.itemEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, AddOrEditSheBeiActivity.class);
                intent.putExtra("oper_type", 2);
                intent.putExtra("id", item.getId());
                // Sends the position captured when the row was bound, alongside the id, with
                // request code 111 so the host can relate the result back to this row.
                intent.putExtra("position", position);
                activity.startActivityForResult(intent, 111);

            }
        });

        holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // TextUtils.isEmpty returns true for null as well as "", so an unset from behaves
                // like an empty one.
                if (TextUtils.isEmpty(from)){
                    Intent intent = new Intent(activity, AddOrEditSheBeiActivity.class);
                    intent.putExtra("oper_type", 3);
                    intent.putExtra("id", item.getId());
                    // No result is requested, so the host is not told when this screen closes.
                    activity.startActivity(intent);
                }else {
                    // Opened as a picker: hand the chosen item back to the caller
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("data",item);
                    // Result code 222 plus the "data" extra reach the activity that started the
                    // host for a result, once finish closes it.
                    activity.setResult(222,returnIntent);
                    activity.finish();
                }


            }
        });

    }

    /**
     * Wraps the row binding so views are reached through generated fields.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        private ItemShebeiListBinding binding;

        public ItemViewHolder(ItemShebeiListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
