/*
 * Binds paged LiuYang food-sample records to rows showing product name, weight in grams, sample
 * time and the first attached photo. The edit button starts AddOrEditLiuYangActivity for result
 * with request code 111, so the host activity gets the outcome. Tapping a row opens the details
 * or, when from is set, returns the record with result code 222 and finishes the host.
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
import com.tornevel.ticket.canyin.activity.AddOrEditLiuYangActivity;
import com.tornevel.ticket.canyin.bean.LiuYang;
import com.tornevel.ticket.common.utils.ImageUtils;
import com.tornevel.ticket.databinding.ItemLiuyangListBinding;
import com.tornevel.ticket.main.activity.BaseActivity;

import org.xutils.image.ImageOptions;
import org.xutils.x;

import java.util.Objects;

/**
 * @desc : 留样记录 分页列表适配器
 */
public class LiuYangManagerPagedListAdapter extends PagedListAdapter<LiuYang, LiuYangManagerPagedListAdapter.ItemViewHolder> {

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
    /**
     * Configured once in the constructor. Every image bind calls build() on it to get the load
     * options.
     */
    private ImageOptions.Builder builder;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    /**
     * The Context must be a BaseActivity, or the cast throws. The images centre-crop, show the
     * default square icon while loading and on failure, and fade in.
     */
    public LiuYangManagerPagedListAdapter(Context context) {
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
     * Rows are matched by id, and count as unchanged when the fields they show are equal too, so a
     * changed weight, time or image under the same id is rebound by a list diff.
     */
    private static DiffUtil.ItemCallback<LiuYang> DIFF_CALLBACK =
            new DiffUtil.ItemCallback<LiuYang>() {
                @Override
                public boolean areItemsTheSame(
                        @NonNull LiuYang oldDataState, @NonNull LiuYang newDataState) {
                    // Objects.equals makes two null ids count as the same row.
                    return Objects.equals(oldDataState.getId(), newDataState.getId());
                }
                @Override
                public boolean areContentsTheSame(
                        @NonNull LiuYang oldDataState, @NonNull LiuYang newDataState) {
                    // NOTE: if you use equals(), your object must properly override Object#equals()
                    // Incorrectly returning false here will result in too many animations.
                    return Objects.equals(oldDataState.getId(), newDataState.getId())
                            && Objects.equals(oldDataState.getProname(), newDataState.getProname())
                            && Objects.equals(oldDataState.getWeight(), newDataState.getWeight())
                            && Objects.equals(oldDataState.getLyTime(), newDataState.getLyTime())
                            && Objects.equals(oldDataState.getImgfiles(), newDataState.getImgfiles());
                }
            };

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemLiuyangListBinding binding = ItemLiuyangListBinding.inflate(LayoutInflater.from(parent.getContext()),parent,false);
        return new ItemViewHolder(binding);
    }
    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        LiuYang item = getItem(position);
        holder.binding.proname.setText(item.getProname());
        // The weight gets a gram suffix by concatenation, so 125 shows as "125g".
        holder.binding.weight.setText(item.getWeight()+"g");
        holder.binding.lyTime.setText(item.getLyTime());
        // Imgfiles may list several comma-separated paths, and only the first is shown. For
        // example "a.jpg,b.jpg" loads a.jpg. Without images the default icon is set explicitly, so
        // a recycled ImageView does not keep the previous row's picture.
        if (!TextUtils.isEmpty(item.getImgfiles())) {
            String[] imgUrl = item.getImgfiles().split(",");
            x.image().bind(holder.binding.pic, ImageUtils.getImageUrl(imgUrl[0]), builder.build());
        } else {
            holder.binding.pic.setImageResource(R.mipmap.square_icon_default);
        }
        // Mode 2 passes the id and the bound position. Request code 111 lets the host's
        // onActivityResult handle the edit's outcome.
        holder.binding.itemEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, AddOrEditLiuYangActivity.class);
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
                // "data" with result code 222 and the host finishes. Putting LiuYang as an extra
                // requires it to be Serializable or Parcelable.
                if (TextUtils.isEmpty(from)){
                    Intent intent = new Intent(activity, AddOrEditLiuYangActivity.class);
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
        private ItemLiuyangListBinding binding;
        public ItemViewHolder(ItemLiuyangListBinding binding) {
            super(binding.getRoot());
            this.binding=binding;
        }
    }

}
