/*
 * Renders paged YongLiao records as RecyclerView rows with proname, pd, pici and yongliao.
 * DIFF_CALLBACK also compares state, so a state change rebinds the row and re-applies which
 * buttons are visible. Each row has copy, stock-in (YongLiaoRuKuActivity) and edit actions plus a
 * row tap. Copy and edit both start AddOrEditBaoJianYongLiaoActivity with request code 111, and
 * stock-in starts YongLiaoRuKuActivity with request code 222. A row tap follows the from switch:
 * it opens the record for viewing, or in picker mode returns it and finishes the host.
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

import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.databinding.ItemYongliaoListBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.shengchan.activity.AddOrEditBaoJianYongLiaoActivity;
import com.tornevel.ticket.shengchan.activity.YongLiaoRuKuActivity;
import com.tornevel.ticket.shengchan.bean.YongLiao;

import java.util.Objects;

public class YongLiaoManagerPagedListAdapter extends PagedListAdapter<YongLiao,
        YongLiaoManagerPagedListAdapter.ItemViewHolder> {
    /**
     * The constructor casts its Context to BaseActivity, so any other Context type throws
     * ClassCastException.
     */
    private BaseActivity activity;
    /**
     * Null or empty selects the open-for-viewing tap behaviour, and any other value selects
     * picking. It is read when the tap happens.
     */
    private String from = null;
    /**
     * Fetched once from TornevelContext when the adapter is built, so a later change of current
     * user is not seen by this instance.
     */
    private User userGlobal;

    /**
     * Static and shared by all instances. Identity is the id, and content includes state alongside
     * the shown fields.
     */
    private static DiffUtil.ItemCallback<YongLiao> DIFF_CALLBACK = new DiffUtil.ItemCallback<YongLiao>() {

        @Override
        public boolean areItemsTheSame(YongLiao oldItem, YongLiao newItem) {
            // Records whose ids are both null are treated as the same item by Objects.equals.
            return Objects.equals(oldItem.getId(), newItem.getId());
        }

        @Override
        public boolean areContentsTheSame(YongLiao oldItem,
                                          YongLiao newItem) {
            // Contents match only when the id and every shown field match, so a row whose state or
            // quantity changes is rebound.
            return Objects.equals(oldItem.getId(), newItem.getId())
                    && Objects.equals(oldItem.getState(), newItem.getState())
                    && Objects.equals(oldItem.getProname(), newItem.getProname())
                    && Objects.equals(oldItem.getPd(), newItem.getPd())
                    && Objects.equals(oldItem.getPici(), newItem.getPici())
                    && Objects.equals(oldItem.getYongliao(), newItem.getYongliao());
        }
    };

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public YongLiaoManagerPagedListAdapter(Context context) {
        super(DIFF_CALLBACK);
        activity = (BaseActivity) context;
        userGlobal = TornevelContext.getInstance().getCurrentUser();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Inflated detached, because RecyclerView attaches the row when it is added.
        ItemYongliaoListBinding itemBinding = ItemYongliaoListBinding.inflate(layoutInflater, parent, false);
        return new ItemViewHolder(itemBinding);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // getItem also signals the PagedList to load pages close to this position.
        final YongLiao item = getItem(position);
        holder.binding.name.setText(item.getProname());
        holder.binding.pd.setText( item.getPd());
        holder.binding.pici.setText(item.getPici());
        holder.binding.yongliao.setText(item.getYongliao());
        // Edit and stock-in are only offered while the state is "0"
        if ("0".equals(item.getState())) {
            // Both branches set visibility explicitly. A recycled holder would otherwise keep the
            // visibility left from the record it showed before.
            holder.binding.itemEdit.setVisibility(View.VISIBLE);
            holder.binding.itemRuKu.setVisibility(View.VISIBLE);
        } else {
            holder.binding.itemEdit.setVisibility(View.GONE);
            holder.binding.itemRuKu.setVisibility(View.GONE);
        }
        // Copy is shown for every state. It sends oper_type 1 and the id but no position.
        holder.binding.itemCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, AddOrEditBaoJianYongLiaoActivity.class);
                intent.putExtra("oper_type", 1);
                intent.putExtra("id", item.getId());
                activity.startActivityForResult(intent, 111);

            }
        });

        holder.binding.itemRuKu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, YongLiaoRuKuActivity.class);
                intent.putExtra("id", item.getId());
                // getAdapterPosition is read at click time, so it reflects moves since binding. It
                // returns RecyclerView.NO_POSITION (-1) if the row has left the adapter.
                intent.putExtra("position", holder.getAdapterPosition());
                // Request code 222 here is a request code for onActivityResult, separate from the
                // result code 222 set in picker mode below.
                activity.startActivityForResult(intent, 222);

            }
        });
        holder.binding.itemEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, AddOrEditBaoJianYongLiaoActivity.class);
                // oper_type 2 is what the edit button sends. The copy button sends 1 and a row tap
                // sends 3.
                intent.putExtra("oper_type", 2);
                intent.putExtra("id", item.getId());
                intent.putExtra("position", holder.getAdapterPosition());
                // The current adapter position lets the caller update this row after an edit.
                activity.startActivityForResult(intent, 111);

            }
        });

        holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Null and "" are both empty to TextUtils.isEmpty, so an unset from opens the
                // record.
                if (TextUtils.isEmpty(from)){
                    Intent intent = new Intent(activity, AddOrEditBaoJianYongLiaoActivity.class);
                    intent.putExtra("oper_type", 3);
                    intent.putExtra("id", item.getId());
                    // Launched without a result request, so the host is not notified when it
                    // closes.
                    activity.startActivity(intent);
                }else {
                    // Opened as a picker: hand the chosen item back to the caller
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("data",item);
                    // finish after setResult hands result code 222 and the "data" extra to whoever
                    // started the host for a result.
                    activity.setResult(222,returnIntent);
                    activity.finish();
                }

            }
        });

    }

    /**
     * Holds the binding so bind code can reach the buttons and text views directly.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        private ItemYongliaoListBinding binding;

        public ItemViewHolder(ItemYongliaoListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
