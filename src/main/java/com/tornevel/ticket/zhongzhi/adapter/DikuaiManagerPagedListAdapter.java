/*
 * Shows paged Dikuai records and either opens AddOrEditDikuaiActivity for a tapped row or, in
 * select mode, hands the tapped record back to whatever started the host activity. Binding and
 * click handling share the isSelect flag. When it is set, the edit button is hidden, and a row tap
 * returns the item under result code 222 and finishes the host. DIFF_CALLBACK drives row updates
 * when a new PagedList is submitted.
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

import com.tornevel.ticket.databinding.ItemDikuaiListBinding;
import com.tornevel.ticket.zhongzhi.activity.AddOrEditDikuaiActivity;
import com.tornevel.ticket.zhongzhi.bean.Dikuai;

import java.util.Objects;

public class DikuaiManagerPagedListAdapter extends PagedListAdapter<Dikuai, DikuaiManagerPagedListAdapter.ProductItemViewHolder> {

    private AppCompatActivity activity;
    /**
     * Read at bind time and at click time. setSelect does not notify the adapter, so it must be
     * called before rows are bound for the edit button to be hidden on them.
     */
    private boolean isSelect = false;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * The context is cast to AppCompatActivity, so any other kind of context throws
     * ClassCastException.
     */
    public DikuaiManagerPagedListAdapter(Context context) {
        super(DIFF_CALLBACK);
        activity = (AppCompatActivity) context;
    }

    /**
     * Rows match by id, and their content is judged by the four fields the row displays, compared
     * so that two nulls count as equal.
     */
    private static DiffUtil.ItemCallback<Dikuai> DIFF_CALLBACK = new DiffUtil.ItemCallback<Dikuai>() {
        @Override
        public boolean areItemsTheSame(Dikuai oldList, Dikuai newList) {
            // equals is called on the old item's id, so that id must not be null.
            return oldList.getId().equals(newList.getId());
        }

        @Override
        public boolean areContentsTheSame(Dikuai oldList, Dikuai newList) {
            return Objects.equals(oldList.getDkname(), newList.getDkname())
                    && Objects.equals(oldList.getCode(), newList.getCode())
                    && Objects.equals(oldList.getArea(), newList.getArea())
                    && Objects.equals(oldList.getSource(), newList.getSource());
        }
    };

    @Override
    public ProductItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemDikuaiListBinding  binding  = ItemDikuaiListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ProductItemViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ProductItemViewHolder holder, int position) {
        // The item is used without a null check, so every bound position must hold a loaded item
        // rather than a placeholder.
        final Dikuai item = getItem(position);
        holder.binding.name.setText(item.getDkname());
        holder.binding.code.setText(item.getCode());
        holder.binding.area.setText(item.getArea());
        holder.binding.source.setText(item.getSource());
        // In select mode the edit button is hidden, leaving the row tap as the only action.
        if (isSelect) {
            holder.binding.itemEdit.setVisibility(View.GONE);
        }
        // Starts the edit screen with oper_type 2, the id and the bound position under request
        // code 111, so the result comes back to the host's onActivityResult.
        holder.binding.itemEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, AddOrEditDikuaiActivity.class);
                intent.putExtra("oper_type", 2);
                intent.putExtra("id",item.getId());
                intent.putExtra("position", position);
                activity.startActivityForResult(intent, 111);
            }
        });
        holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Puts the whole Dikuai in the result intent as the data extra, then finishes the
                // host so the caller's onActivityResult sees result code 222.
                if (isSelect) {
                    Intent intent = new Intent();
                    intent.putExtra("data",item);
                    activity.setResult(222, intent);
                    activity.finish();
                } else {
                    // Outside select mode, a tap opens the same screen with oper_type 3 and
                    // expects no result.
                    Intent intent = new Intent(activity, AddOrEditDikuaiActivity.class);
                    intent.putExtra("oper_type",3);
                    intent.putExtra("id",item.getId());
                    activity.startActivity(intent);
                }
            }
        });

    }

    /**
     * Keeps the row binding so onBindViewHolder can reach the row's views directly.
     */
    static class ProductItemViewHolder extends RecyclerView.ViewHolder {
        private  ItemDikuaiListBinding binding;

        public ProductItemViewHolder(ItemDikuaiListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

        }
    }




}
