/*
 * Loads TourupinUse rows into item views for a paged list and opens AddOrEditWeiYangActivity when
 * a row is tapped. DIFF_CALLBACK lets the PagedListAdapter match rows by id and redraw a row only
 * when one of its shown fields changes. The Context given to the constructor is the activity that
 * starts the edit screen and receives the result of an edit.
 */
package com.tornevel.ticket.yangzhi.adapter;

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

import com.tornevel.ticket.databinding.ItemWeiyangListBinding;
import com.tornevel.ticket.yangzhi.activity.AddOrEditWeiYangActivity;
import com.tornevel.ticket.zhongzhi.bean.TourupinUse;

import java.util.Objects;

public class WeiYangManagerPagedListAdapter extends PagedListAdapter<TourupinUse, WeiYangManagerPagedListAdapter.ProductItemViewHolder> {


    /**
     * Cast from the constructor's Context, so that Context has to be an AppCompatActivity or the
     * constructor throws ClassCastException.
     */
    private AppCompatActivity activity;


    private static DiffUtil.ItemCallback<TourupinUse> DIFF_CALLBACK = new DiffUtil.ItemCallback<TourupinUse>() {
        @Override
        public boolean areItemsTheSame(TourupinUse oldTmr, TourupinUse newTmr) {
            return Objects.equals(oldTmr.getId(), newTmr.getId()); //id相同才是同一个
        }

        // Compares id plus exactly the five fields drawn in onBindViewHolder, so a change in any
        // other field of TourupinUse does not rebind the row.
        @Override
        public boolean areContentsTheSame(TourupinUse oldTmr, TourupinUse newTmr) {
            return Objects.equals(oldTmr.getId(), newTmr.getId())
                    && Objects.equals(oldTmr.getTrpName(), newTmr.getTrpName())
                    && Objects.equals(oldTmr.getDkName(), newTmr.getDkName())
                    && Objects.equals(oldTmr.getUseTime(), newTmr.getUseTime())
                    && Objects.equals(oldTmr.getNumber(), newTmr.getNumber())
                    && Objects.equals(oldTmr.getUnit(), newTmr.getUnit());
        }
    };


    public WeiYangManagerPagedListAdapter(Context context){
        super(DIFF_CALLBACK);
        activity = (AppCompatActivity) context;
    }

    @NonNull
    @Override
    public ProductItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds the item view itself; passing the
        // parent still lets the root pick up the parent's layout params.
        ItemWeiyangListBinding itemWeiyangListBinding = ItemWeiyangListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ProductItemViewHolder(itemWeiyangListBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull ProductItemViewHolder holder, int position) {

        final TourupinUse item = getItem(position);

        holder.binding.trpName.setText(item.getTrpName());
        holder.binding.dkName.setText(item.getDkName());
        holder.binding.useTime.setText(item.getUseTime());
        // Number and unit are shown joined with no separator between them.
        holder.binding.number.setText(item.getNumber() + item.getUnit());

        // Every bind sets new listeners, which replace the ones a recycled holder kept from the
        // item it showed before.
        holder.binding.itemEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, AddOrEditWeiYangActivity.class);
                // oper_type 2 travels with the id and the position captured at bind time, and
                // request code 111 routes the outcome to the hosting activity's onActivityResult.
                intent.putExtra("oper_type", 2);
                intent.putExtra("id", item.getId());
                intent.putExtra("position", position);
                activity.startActivityForResult(intent, 111);
            }
        });

        // A tap anywhere else on the row opens the same screen with oper_type 3 and only the id,
        // started without a result.
        holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, AddOrEditWeiYangActivity.class);
                intent.putExtra("oper_type", 3);
                intent.putExtra("id", item.getId());
                activity.startActivity(intent);
            }
        });
    }

    /**
     * Keeps the generated binding so onBindViewHolder reaches the row's views directly.
     */
    static class ProductItemViewHolder extends RecyclerView.ViewHolder {

        private ItemWeiyangListBinding binding;

        public ProductItemViewHolder(@NonNull ItemWeiyangListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
