/*
 * Shows paged CangKuEnvironment records in a RecyclerView, one row each with ckName, cjTime,
 * wendu, shidu and tongfeng. When a new PagedList arrives, DIFF_CALLBACK decides which rows move
 * or need rebinding. Taps go one of two ways. The edit button and a normal row tap open
 * AddOrEditCangKuEnvironmentActivity. When from has been set through setFrom, a row tap instead
 * returns the item to the hosting activity's caller and closes the activity. The context passed in
 * must be a BaseActivity, because every launch and result goes through it.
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

import com.tornevel.ticket.databinding.ItemCangkuEnvironmentListBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.shengchan.activity.AddOrEditCangKuEnvironmentActivity;
import com.tornevel.ticket.shengchan.bean.CangKuEnvironment;

import java.util.Objects;

public class CangKuEnvironmentManagerPagedListAdapter extends PagedListAdapter<CangKuEnvironment,
        CangKuEnvironmentManagerPagedListAdapter.ItemViewHolder> {
    /**
     * The constructor casts the given Context to this type, so passing any other kind of Context
     * fails with ClassCastException when the adapter is created.
     */
    private BaseActivity activity;
    /**
     * Null or empty means normal browsing, and any non-empty text switches row taps to picker
     * mode. The click handler reads it at click time, so calling setFrom after rows are bound
     * still changes what their taps do.
     */
    private String from = null;

    /**
     * One static instance serves every adapter of this class. Identity is the id alone, so a
     * reloaded record with the same id keeps its row and is only rebound when areContentsTheSame
     * finds a difference.
     */
    private static DiffUtil.ItemCallback<CangKuEnvironment> DIFF_CALLBACK = new DiffUtil.ItemCallback<CangKuEnvironment>() {

        @Override
        public boolean areItemsTheSame(CangKuEnvironment oldItem, CangKuEnvironment newItem) {
            // Objects.equals treats two null ids as the same item rather than throwing.
            return Objects.equals(oldItem.getId(), newItem.getId());
        }

        @Override
        public boolean areContentsTheSame(CangKuEnvironment oldItem,
                                          CangKuEnvironment newItem) {
            // Contents count as equal only when the id and every shown field match.
            return Objects.equals(oldItem.getId(), newItem.getId())
                    && Objects.equals(oldItem.getCkName(), newItem.getCkName())
                    && Objects.equals(oldItem.getCjTime(), newItem.getCjTime())
                    && Objects.equals(oldItem.getWendu(), newItem.getWendu())
                    && Objects.equals(oldItem.getShidu(), newItem.getShidu())
                    && Objects.equals(oldItem.getTongfeng(), newItem.getTongfeng());
        }
    };

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public CangKuEnvironmentManagerPagedListAdapter(Context context) {
        super(DIFF_CALLBACK);
        activity = (BaseActivity) context;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Passing false leaves attaching the row to RecyclerView, which adds the view itself.
        ItemCangkuEnvironmentListBinding itemBinding = ItemCangkuEnvironmentListBinding.inflate(layoutInflater, parent, false);
        return new ItemViewHolder(itemBinding);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // Besides returning the item, PagedListAdapter.getItem tells the PagedList which position
        // is in use so it can load nearby pages.
        final CangKuEnvironment item = getItem(position);
        holder.binding.name.setText(item.getCkName());
        holder.binding.cjTime.setText(item.getCjTime());
        holder.binding.wendu.setText(item.getWendu() );
        holder.binding.shidu.setText(item.getShidu());
        holder.binding.tongfeng.setText(item.getTongfeng());

        // Listeners are set again on every bind so each one captures the item now shown by this
        // recycled holder.
        holder.binding.itemEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, AddOrEditCangKuEnvironmentActivity.class);
                intent.putExtra("oper_type", 2);
                intent.putExtra("id", item.getId());
                // This is the position at bind time, not re-read at click, and is sent so the host
                // can find the row when the result for request code 111 comes back.
                intent.putExtra("position", position);
                activity.startActivityForResult(intent, 111);

            }
        });

        holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // TextUtils.isEmpty counts both null and "" as empty, so either one keeps the
                // normal open-detail behaviour.
                if (TextUtils.isEmpty(from)){
                    Intent intent = new Intent(activity, AddOrEditCangKuEnvironmentActivity.class);
                    intent.putExtra("oper_type", 3);
                    intent.putExtra("id", item.getId());
                    // Started without a result request, so nothing comes back to the host from
                    // this screen.
                    activity.startActivity(intent);
                }else {
                    // Opened as a picker: hand the chosen item back to the caller
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("data",item);
                    // Result code 222 is what the caller's onActivityResult sees. Finishing right
                    // after setResult is what delivers the result.
                    activity.setResult(222,returnIntent);
                    activity.finish();
                }


            }
        });

    }

    /**
     * Holds the inflated binding so binding can reach the row's views directly.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        private ItemCangkuEnvironmentListBinding binding;

        public ItemViewHolder(ItemCangkuEnvironmentListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
