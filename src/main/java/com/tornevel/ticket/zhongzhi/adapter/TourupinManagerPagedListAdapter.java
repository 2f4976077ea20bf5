/*
 * Shows paged Tourupin records, each with a name and three labelled fields, and routes taps to
 * AddOrEditTourupinActivity, to AddOrEditProductCertActivity, or back to the caller. The isSelect
 * flag, set through setSelect, changes both binding and the row-tap handler. When set, it hides
 * the parent container of the edit button and makes a tap return the record with result code 222
 * and finish the host. The static DIFF_CALLBACK decides which rows rebind after a new PagedList is
 * submitted.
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

import com.tornevel.ticket.databinding.ItemTourupinListBinding;
import com.tornevel.ticket.work.activity.AddOrEditProductCertActivity;
import com.tornevel.ticket.zhongzhi.activity.AddOrEditTourupinActivity;
import com.tornevel.ticket.zhongzhi.bean.Tourupin;

import java.util.Objects;

public class TourupinManagerPagedListAdapter extends PagedListAdapter<Tourupin, TourupinManagerPagedListAdapter.ProductItemViewHolder> {

    private AppCompatActivity activity;
    /**
     * Read in onBindViewHolder and inside the row click handler. Changing it does not notify the
     * adapter, so rows that are already bound keep their layout until they are rebound.
     */
    private boolean isSelect = false;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * The context is cast to AppCompatActivity, which throws ClassCastException for any other
     * context type.
     */
    public TourupinManagerPagedListAdapter(Context context) {
        super(DIFF_CALLBACK);
        activity = (AppCompatActivity) context;
    }

    /**
     * Identity is the id, and content is name, code, leibie and spec, the same four fields the row
     * shows.
     */
    private static DiffUtil.ItemCallback<Tourupin> DIFF_CALLBACK = new DiffUtil.ItemCallback<Tourupin>() {
        @Override
        public boolean areItemsTheSame(Tourupin oldList, Tourupin newList) {
            // equals is called on the old id, so that id must be non-null.
            return oldList.getId().equals(newList.getId());
        }

        @Override
        public boolean areContentsTheSame(Tourupin oldList, Tourupin newList) {
            return Objects.equals(oldList.getName(), newList.getName())
                    && Objects.equals(oldList.getCode(), newList.getCode())
                    && Objects.equals(oldList.getLeibie(), newList.getLeibie())
                    && Objects.equals(oldList.getSpec(), newList.getSpec());
        }
    };

    @Override
    public ProductItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemTourupinListBinding  binding  = ItemTourupinListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ProductItemViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ProductItemViewHolder holder, int position) {
        // The item is used without a null check, so the positions bound here must hold loaded
        // items, not placeholders.
        final Tourupin productList = getItem(position);
        holder.binding.name.setText(productList.getName());
        // Each label prefix is joined to its value by concatenation, so a null value shows as the
        // text null after the prefix.
        holder.binding.code.setText("代码："+productList.getCode());
        holder.binding.leibie.setText("类别："+productList.getLeibie());
        holder.binding.spec.setText("规格："+productList.getSpec());
        // Hides the whole view that contains itemEdit, not just the button, so any sibling views
        // in that container disappear too; the cast assumes the parent is a View.
        if (isSelect) {
            ((View)holder.binding.itemEdit.getParent()).setVisibility(View.GONE);
        }
        // The certificate screen receives this item's code as procode and its name as proname, and
        // returns its result under request code 111.
        holder.binding.itemAddCert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, AddOrEditProductCertActivity.class);
                intent.putExtra("procode",productList.getCode());
                intent.putExtra("proname",productList.getName());
                activity.startActivityForResult(intent, 111);
            }
        });
        // Edit uses oper_type 2 and passes the bound position, so the host can locate the row when
        // request code 111 comes back.
        holder.binding.itemEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, AddOrEditTourupinActivity.class);
                intent.putExtra("oper_type", 2);
                intent.putExtra("id",productList.getId());
                intent.putExtra("position", position);
                activity.startActivityForResult(intent, 111);
            }
        });
        holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In select mode the record itself goes back as the data extra with result code
                // 222 and the host finishes; otherwise the screen opens with oper_type 3 and no
                // result.
                if (isSelect) {
                    Intent intent = new Intent();
                    intent.putExtra("data",productList);
                    activity.setResult(222, intent);
                    activity.finish();
                } else {
                    Intent intent = new Intent(activity, AddOrEditTourupinActivity.class);
                    intent.putExtra("oper_type", 3);
                    intent.putExtra("id",productList.getId());
                    activity.startActivity(intent);
                }
            }
        });
    }

    /**
     * Keeps the row binding so onBindViewHolder can reach the row's views directly.
     */
    static class ProductItemViewHolder extends RecyclerView.ViewHolder {
        private  ItemTourupinListBinding binding;

        public ProductItemViewHolder(ItemTourupinListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

        }
    }

}
