/*
 * Lists paged CangKu records in a RecyclerView, showing name, area, ckaddress and tiaojian on each
 * row. DIFF_CALLBACK compares incoming pages against the current ones, so only rows whose id or
 * shown fields changed are rebound. The edit button opens AddOrEditCangKuActivity for a result. A
 * row tap either opens the same activity without a result or, in picker mode, returns the tapped
 * record to the caller and finishes the host. The from field, set by the owner through setFrom, is
 * the only switch between those two tap behaviours.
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

import com.tornevel.ticket.databinding.ItemCangkuListBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.shengchan.activity.AddOrEditCangKuActivity;
import com.tornevel.ticket.shengchan.bean.CangKu;

import java.util.Objects;

public class CangKuManagerPagedListAdapter extends PagedListAdapter<CangKu,
        CangKuManagerPagedListAdapter.ItemViewHolder> {
    /**
     * Taken from the constructor's Context by a cast. Any context that is not a BaseActivity
     * throws ClassCastException there.
     */
    private BaseActivity activity;
    /**
     * Stays null unless setFrom is called. Any non-empty value makes row taps pick and return a
     * record instead of opening its detail screen.
     */
    private String from = null;

    /**
     * Static and shared. Because items are matched by id, a record whose other fields change keeps
     * its row and is rebound in place rather than removed and inserted.
     */
    private static DiffUtil.ItemCallback<CangKu> DIFF_CALLBACK = new DiffUtil.ItemCallback<CangKu>() {

        @Override
        public boolean areItemsTheSame(CangKu oldItem, CangKu newItem) {
            // Two records with null ids count as the same item, because Objects.equals returns
            // true for two nulls.
            return Objects.equals(oldItem.getId(), newItem.getId());
        }

        @Override
        public boolean areContentsTheSame(CangKu oldItem,
                                          CangKu newItem) {
            // Contents match when the id and every field shown in the row match; null values
            // compare equal rather than throwing.
            return Objects.equals(oldItem.getId(), newItem.getId())
                    && Objects.equals(oldItem.getName(), newItem.getName())
                    && Objects.equals(oldItem.getArea(), newItem.getArea())
                    && Objects.equals(oldItem.getCkaddress(), newItem.getCkaddress())
                    && Objects.equals(oldItem.getTiaojian(), newItem.getTiaojian());
        }
    };

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public CangKuManagerPagedListAdapter(Context context) {
        super(DIFF_CALLBACK);
        activity = (BaseActivity) context;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // The row is not attached here, because RecyclerView adds it to the parent itself.
        ItemCangkuListBinding itemBinding = ItemCangkuListBinding.inflate(layoutInflater, parent, false);
        return new ItemViewHolder(itemBinding);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // getItem also reports this position to the PagedList, which uses it to decide when to
        // load more pages.
        final CangKu item = getItem(position);
        holder.binding.name.setText(item.getName());
        holder.binding.area.setText(item.getArea());
        holder.binding.ckaddress.setText(item.getCkaddress());
        holder.binding.tiaojian.setText(item.getTiaojian());

        // Set on every bind because holders are recycled. A listener left over from an earlier
        // bind would act on the wrong record.
        holder.binding.itemEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, AddOrEditCangKuActivity.class);
                intent.putExtra("oper_type", 2);
                intent.putExtra("id", item.getId());
                // The bind-time position travels with the id so the host, on receiving request
                // code 111's result, can update that row.
                intent.putExtra("position", position);
                activity.startActivityForResult(intent, 111);

            }
        });

        holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both null and an empty string fall into the browse branch.
                if (TextUtils.isEmpty(from)){
                    Intent intent = new Intent(activity, AddOrEditCangKuActivity.class);
                    intent.putExtra("oper_type", 3);
                    intent.putExtra("id", item.getId());
                    // Plain startActivity: the detail screen returns no result to the host.
                    activity.startActivity(intent);
                }else {
                    // Opened as a picker: hand the chosen item back to the caller
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("data",item);
                    // The caller receives result code 222 with the record under the "data" key
                    // once finish ends this activity.
                    activity.setResult(222,returnIntent);
                    activity.finish();
                }


            }
        });

    }

    /**
     * Keeps the generated binding so onBindViewHolder can set texts and listeners on named views.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        private ItemCangkuListBinding binding;

        public ItemViewHolder(ItemCangkuListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
