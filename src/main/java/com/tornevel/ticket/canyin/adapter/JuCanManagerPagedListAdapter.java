/*
 * Binds paged JuCan group-meal records to rows showing meal time, purpose, headcount and person in
 * charge. The edit button starts AddOrEditJuCanActivity for result with request code 111, so the
 * host activity receives the outcome. Tapping a row either opens the details or, when from is set,
 * returns the record with result code 222 and finishes the host.
 */
package com.tornevel.ticket.canyin.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.canyin.activity.AddOrEditJuCanActivity;
import com.tornevel.ticket.canyin.bean.JuCan;
import com.tornevel.ticket.databinding.ItemJucanListBinding;
import com.tornevel.ticket.main.activity.BaseActivity;

import org.xutils.image.ImageOptions;

import java.util.Objects;

/**
 * @desc : 聚餐记录 分页列表适配器
 */
public class JuCanManagerPagedListAdapter extends PagedListAdapter<JuCan, JuCanManagerPagedListAdapter.ItemViewHolder> {

    /**
     * Cast from the constructor's Context. It starts the edit and detail screens and returns
     * results in pick mode.
     */
    private BaseActivity activity;
    /**
     * Set by the host through setFrom. The tap handler reads it at click time, so a change applies
     * to rows that are already bound.
     */
    private String from = null;//为空时点击查看详情，否则把选中项返回给上一页
    private ImageOptions.Builder builder;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    /**
     * The Context must be a BaseActivity, or the cast throws ClassCastException.
     */
    public JuCanManagerPagedListAdapter(Context context) {
        super(DIFF_CALLBACK);
        this.activity = (BaseActivity) context;
        this.builder = new ImageOptions.Builder();
        // 设置占位图
        this.builder.setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP);
        this.builder.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
        this.builder.setLoadingDrawableId(R.mipmap.square_icon_default);
        this.builder.setFailureDrawableId(R.mipmap.square_icon_default);
        this.builder.setFadeIn(true); // 设置淡入效果
    }

    /**
     * Rows are matched by id, and count as unchanged when the fields they show are equal too.
     */
    private static DiffUtil.ItemCallback<JuCan> DIFF_CALLBACK =
            new DiffUtil.ItemCallback<JuCan>() {
                @Override
                public boolean areItemsTheSame(
                        @NonNull JuCan oldDataState, @NonNull JuCan newDataState) {
                    // Objects.equals makes two null ids count as the same row.
                    return Objects.equals(oldDataState.getId(), newDataState.getId());
                }
                // Every shown field is compared null-tolerantly, so a change to any of them under
                // the same id rebinds the row.
                @Override
                public boolean areContentsTheSame(
                        @NonNull JuCan oldDataState, @NonNull JuCan newDataState) {
                    // NOTE: if you use equals(), your object must properly override Object#equals()
                    // Incorrectly returning false here will result in too many animations.
                    return Objects.equals(oldDataState.getId(), newDataState.getId())
                            && Objects.equals(oldDataState.getJcTime(), newDataState.getJcTime())
                            && Objects.equals(oldDataState.getJcMudi(), newDataState.getJcMudi())
                            && Objects.equals(oldDataState.getJcRenshu(), newDataState.getJcRenshu())
                            && Objects.equals(oldDataState.getJcFuzeren(), newDataState.getJcFuzeren());
                }
            };

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemJucanListBinding binding = ItemJucanListBinding.inflate(LayoutInflater.from(parent.getContext()),parent,false);
        return new ItemViewHolder(binding);
    }
    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        JuCan item = getItem(position);
        // The four text fields are set straight from the record, with no labels or units added.
        holder.binding.jcTime.setText(item.getJcTime());
        holder.binding.jcMudi.setText(item.getJcMudi());
        holder.binding.jcRenshu.setText(item.getJcRenshu());
        holder.binding.jcFuzeren.setText(item.getJcFuzeren());
        // Mode 2 passes the id and the bound position. Request code 111 lets the host activity's
        // onActivityResult handle the edit's outcome.
        holder.binding.itemEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, AddOrEditJuCanActivity.class);
                intent.putExtra("oper_type", 2);
                intent.putExtra("id", item.getId());
                intent.putExtra("position", position);
                activity.startActivityForResult(intent,111);
            }
        });
        holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With from empty, mode 3 opens the details. Otherwise the record goes back under
                // "data" with result code 222 and the host finishes. Putting JuCan as an extra
                // requires it to be Serializable or Parcelable.
                if (TextUtils.isEmpty(from)){
                    Intent intent = new Intent(activity, AddOrEditJuCanActivity.class);
                    intent.putExtra("oper_type", 3);
                    intent.putExtra("id", item.getId());
                    activity.startActivity(intent);
                }else{
                    Intent intent = new Intent();
                    intent.putExtra("data",item);
                    activity.setResult(222,intent);
                    activity.finish();
                }
            }
        });

    }
    /**
     * Keeps the generated binding, so binding a row reaches its views directly.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        private ItemJucanListBinding binding;
        public ItemViewHolder(ItemJucanListBinding binding) {
            super(binding.getRoot());
            this.binding=binding;
        }
    }

}
