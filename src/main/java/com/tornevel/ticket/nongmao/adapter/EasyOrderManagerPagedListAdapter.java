/*
 * Lists easy orders page by page and opens AddOrEditEasyOrderActivity from each row. Each row
 * shows creation time, stall name, sale date and contact person, the last three after fixed label
 * prefixes. The edit button starts that activity for a result with request code 111, so the
 * hosting activity's onActivityResult gets the outcome. A tap elsewhere on the row starts it
 * without waiting for a result. Both launches pass the bill number as "id" and differ in
 * "oper_type", and DIFF_CALLBACK also identifies rows by bill number.
 */
package com.tornevel.ticket.nongmao.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.databinding.ItemEasyOrderListBinding;
import com.tornevel.ticket.nongmao.activity.AddOrEditEasyOrderActivity;
import com.tornevel.ticket.work.model.EasyOrder;

import java.util.Objects;

import org.xutils.image.ImageOptions;

public class EasyOrderManagerPagedListAdapter extends PagedListAdapter<EasyOrder, EasyOrderManagerPagedListAdapter.ItemViewHolder> {
    private AppCompatActivity activity;
    private ImageOptions.Builder builder;

    /**
     * The context is cast to AppCompatActivity, so it must be one; it is kept to build intents and
     * to start activities from row clicks.
     */
    public EasyOrderManagerPagedListAdapter(Context context) {
        super(DIFF_CALLBACK);
        activity = (AppCompatActivity) context;
        builder = new ImageOptions.Builder();
        builder.setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP);
        builder.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
        builder.setLoadingDrawableId(R.mipmap.square_icon_default);
        builder.setFailureDrawableId(R.mipmap.square_icon_default);
        builder.setFadeIn(true);
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        private ItemEasyOrderListBinding binding;

        public ItemViewHolder(ItemEasyOrderListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemEasyOrderListBinding binding = ItemEasyOrderListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ItemViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        EasyOrder item = getItem(position);
        // Each label is joined with the raw getter value, so a null field shows the text "null"
        // after its label.
        holder.binding.createtime.setText(item.getCreatetime());
        holder.binding.entityname.setText("档口名称：" + item.getEntityname());
        holder.binding.ordertime.setText("销货日期：" + item.getOrdertime());
        holder.binding.manager.setText("联系人员：" + item.getManager());
        // The edit launch sends oper_type 2, the bill number as id and the position this row had
        // when it was bound; request code 111 is the code the hosting activity's onActivityResult
        // receives for this launch.
        holder.binding.itemEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, AddOrEditEasyOrderActivity.class);
                intent.putExtra("oper_type", 2);
                intent.putExtra("position", position);
                intent.putExtra("id", item.getBillNumber());
                activity.startActivityForResult(intent, 111);
            }
        });

        // The row click sends oper_type 3 and no position, and because it uses startActivity, no
        // result comes back to this screen.
        holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, AddOrEditEasyOrderActivity.class);
                intent.putExtra("oper_type", 3);
                intent.putExtra("id", item.getBillNumber());
                activity.startActivity(intent);
            }
        });
    }

    private static DiffUtil.ItemCallback<EasyOrder> DIFF_CALLBACK = new DiffUtil.ItemCallback<EasyOrder>() {
        @Override
        public boolean areItemsTheSame(@NonNull EasyOrder oldItem, @NonNull EasyOrder newItem) {
            // Two orders are the same row when their bill numbers match, the same value the click
            // handlers send as id.
            return Objects.equals(oldItem.getBillNumber(), newItem.getBillNumber());
        }

        @Override
        public boolean areContentsTheSame(@NonNull EasyOrder oldItem, @NonNull EasyOrder newItem) {
            // Compares the fields shown in the row, so a change to any of them rebinds it.
            return Objects.equals(oldItem.getBillNumber(), newItem.getBillNumber())
                    && Objects.equals(oldItem.getCreatetime(), newItem.getCreatetime())
                    && Objects.equals(oldItem.getEntityname(), newItem.getEntityname())
                    && Objects.equals(oldItem.getOrdertime(), newItem.getOrdertime())
                    && Objects.equals(oldItem.getManager(), newItem.getManager());
        }
    };
}
