/*
 * Binds paged Dikuai records into list rows and turns taps into navigation. Each row shows the
 * name, code, area and source. The edit button opens AddOrEditJuanLanActivity in edit mode
 * (oper_type 2) with the record's id and row position under request code 111. A row tap opens the
 * same screen in view mode (oper_type 3), or in select mode returns the record to the hosting
 * activity with result code 222 and finishes it. DIFF_CALLBACK matches records by id and rebinds a
 * row only when a shown field changes.
 */
package com.tornevel.ticket.yangzhi.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.util.ObjectsCompat;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevel.ticket.databinding.ItemJuanlanListBinding;
import com.tornevel.ticket.yangzhi.activity.AddOrEditJuanLanActivity;
import com.tornevel.ticket.zhongzhi.bean.Dikuai;

public class JuanLanManagerPagedListAdapter extends PagedListAdapter<Dikuai, JuanLanManagerPagedListAdapter.ProductItemViewHolder> {

    /**
     * The constructor casts the given Context, so this adapter must be created from an
     * AppCompatActivity. That activity launches screens and receives the select-mode result.
     */
    private AppCompatActivity activity;
    /**
     * Select mode, off by default; the host sets it before binding rows.
     */
    private boolean isSelect = false;

    public JuanLanManagerPagedListAdapter(Context context) {
        super(DIFF_CALLBACK);
        this.activity = (AppCompatActivity) context;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    private static DiffUtil.ItemCallback<Dikuai> DIFF_CALLBACK = new DiffUtil.ItemCallback<Dikuai>() {
        @Override
        public boolean areItemsTheSame(Dikuai oldItem, Dikuai newItem) {
            // Identity is the id alone, so a record whose fields changed keeps its row and is only
            // rebound.
            return ObjectsCompat.equals(oldItem.getId(), newItem.getId());
        }

        @Override
        public boolean areContentsTheSame(Dikuai oldItem, Dikuai newItem) {
            // Compares the id plus the four fields the row shows. If any differs, for example a
            // changed area, the row is rebound.
            return ObjectsCompat.equals(oldItem.getId(), newItem.getId())
                    && ObjectsCompat.equals(oldItem.getDkname(), newItem.getDkname())
                    && ObjectsCompat.equals(oldItem.getCode(), newItem.getCode())
                    && ObjectsCompat.equals(oldItem.getArea(), newItem.getArea())
                    && ObjectsCompat.equals(oldItem.getSource(), newItem.getSource());
        }
    };

    @NonNull
    @Override
    public ProductItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemJuanlanListBinding binding = ItemJuanlanListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ProductItemViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ProductItemViewHolder holder, int position) {
        Dikuai item = getItem(position);
        holder.binding.name.setText(item.getDkname());
        holder.binding.code.setText(item.getCode());
        holder.binding.area.setText(item.getArea());
        holder.binding.source.setText(item.getSource());
        // In select mode the edit button is hidden, leaving the row tap as the only action.
        if(isSelect){
            holder.binding.itemEdit.setVisibility(View.GONE);
        }
        holder.binding.itemEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, AddOrEditJuanLanActivity.class);
                // oper_type 2 is edit mode. The position captured at bind time travels with the id
                // so the result can refer to this row.
                intent.putExtra("oper_type",2);
                intent.putExtra("id",item.getId());
                intent.putExtra("position",position);
                activity.startActivityForResult(intent,111);
            }
        });

        holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In select mode the record goes back in the "data" extra with result code 222,
                // and the list screen closes.
                if (isSelect){
                    Intent intent = new Intent();
                    intent.putExtra("data",item);
                    activity.setResult(222,intent);
                    activity.finish();
                }else{
                    Intent intent = new Intent(activity, AddOrEditJuanLanActivity.class);
                    // Outside select mode the tap only views the record, so no result is
                    // requested.
                    intent.putExtra("oper_type",3);
                    intent.putExtra("id",item.getId());
                    activity.startActivity(intent);
                }
            }
        });
    }

    static class ProductItemViewHolder extends RecyclerView.ViewHolder {

        /**
         * Held so onBindViewHolder reaches the row's views directly through the binding.
         */
        private ItemJuanlanListBinding binding;

        public ProductItemViewHolder(ItemJuanlanListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
