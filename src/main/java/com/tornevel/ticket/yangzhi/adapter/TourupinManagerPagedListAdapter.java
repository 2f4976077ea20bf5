/*
 * Binds paged Tourupin records into rows showing name, code, category and spec, and routes three
 * kinds of tap. The certificate button opens AddOrEditProductCertActivity with the product code
 * and name. The edit button opens AddOrEditTourupinActivity in edit mode with the id and position;
 * both use request code 111, which TourupinManagerActivity checks. A row tap opens the record in
 * view mode, or in select mode returns it with result code 222 and finishes the activity.
 * DIFF_CALLBACK identifies rows by id and compares the shown fields to decide whether a row needs
 * rebinding.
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

import com.tornevel.ticket.databinding.ItemTourupinListBinding;
import com.tornevel.ticket.work.activity.AddOrEditProductCertActivity;
import com.tornevel.ticket.yangzhi.activity.AddOrEditTourupinActivity;
import com.tornevel.ticket.zhongzhi.bean.Tourupin;

public class TourupinManagerPagedListAdapter extends PagedListAdapter<Tourupin, TourupinManagerPagedListAdapter.ProductItemViewHolder> {

    /**
     * Cast from the constructor's Context, so the adapter must be built with an AppCompatActivity.
     * The activity launches every screen and receives the select-mode result.
     */
    private AppCompatActivity activity;
    /**
     * Set by TourupinManagerActivity from its "isSelect" extra before the adapter is attached.
     */
    private boolean isSelect = false;

    public TourupinManagerPagedListAdapter(Context context) {
        super(DIFF_CALLBACK);
        this.activity = (AppCompatActivity) context;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    private static DiffUtil.ItemCallback<Tourupin> DIFF_CALLBACK = new DiffUtil.ItemCallback<Tourupin>() {
        @Override
        public boolean areItemsTheSame(Tourupin oldItem, Tourupin newItem) {
            // Rows are matched on id only; a record with the same id but a new name keeps its row.
            return ObjectsCompat.equals(oldItem.getId(), newItem.getId());
        }

        @Override
        public boolean areContentsTheSame(Tourupin oldItem, Tourupin newItem) {
            // The id, name, code, leibie and spec must all match for the row to be left as is. A
            // differing spec, for instance, triggers a rebind.
            return ObjectsCompat.equals(oldItem.getId(), newItem.getId())
                    && ObjectsCompat.equals(oldItem.getName(), newItem.getName())
                    && ObjectsCompat.equals(oldItem.getCode(), newItem.getCode())
                    && ObjectsCompat.equals(oldItem.getLeibie(), newItem.getLeibie())
                    && ObjectsCompat.equals(oldItem.getSpec(), newItem.getSpec());
        }
    };

    @NonNull
    @Override
    public ProductItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemTourupinListBinding binding = ItemTourupinListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ProductItemViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ProductItemViewHolder holder, int position) {
        Tourupin productList = getItem(position);
        holder.binding.name.setText(productList.getName());
        // Code, category and spec get the labels "代码：", "类别：" and "规格：", so a code of "A1" shows
        // as "代码：A1".
        holder.binding.code.setText("代码："+productList.getCode());
        holder.binding.leibie.setText("类别："+productList.getLeibie());
        holder.binding.spec.setText("规格："+productList.getSpec());
        // Hides the whole container that holds the edit button, not only the button, so select
        // mode shows no edit controls.
        if(isSelect){
            ((View)holder.binding.itemEdit.getParent()).setVisibility(View.GONE);
        }
        holder.binding.itemAddCert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, AddOrEditProductCertActivity.class);
                // The certificate screen receives the product's code and name. Its result also
                // comes back under request code 111.
                intent.putExtra("procode",productList.getCode());
                intent.putExtra("proname",productList.getName());
                activity.startActivityForResult(intent,111);
            }
        });
        holder.binding.itemEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, AddOrEditTourupinActivity.class);
                intent.putExtra("oper_type",2);
                intent.putExtra("id",productList.getId());
                // The bind-time position goes with the id. TourupinManagerActivity reloads on
                // result 333 only if it receives this position back as 0 or more.
                intent.putExtra("position",position);
                activity.startActivityForResult(intent,111);
            }
        });

        holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In select mode the record goes back in "data" with result code 222, and the
                // picker closes.
                if (isSelect){
                    Intent intent = new Intent();
                    intent.putExtra("data",productList);
                    activity.setResult(222,intent);
                    activity.finish();
                }else{
                    Intent intent = new Intent(activity, AddOrEditTourupinActivity.class);
                    // oper_type 3 opens the record in view mode, with no result expected.
                    intent.putExtra("oper_type",3);
                    intent.putExtra("id",productList.getId());
                    activity.startActivity(intent);
                }
            }
        });
    }

    static class ProductItemViewHolder extends RecyclerView.ViewHolder {

        /**
         * Kept so onBindViewHolder can reach this row's views through the binding.
         */
        private ItemTourupinListBinding binding;

        public ProductItemViewHolder(ItemTourupinListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
