/*
 * Paged RecyclerView adapter for GongYing entries: it shows each entry's first image plus its text
 * fields, and sends a row click to the edit screen or the detail screen depending on isEdit. The
 * constructor prepares one ImageOptions.Builder, and each bind builds options from it for the
 * xUtils image loader. DIFF_CALLBACK lets submitted lists be diffed so only changed rows rebind.
 * isEdit is read at click time, so setEdit also affects rows already bound.
 */
package com.tornevel.ticket.busy.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.busy.activity.AddOrEditPublishActivity;
import com.tornevel.ticket.busy.activity.GongYingDetailActivity;
import com.tornevel.ticket.busy.bean.GongYing;
import com.tornevel.ticket.common.utils.ImageUtils;
import com.tornevel.ticket.databinding.ItemFragmentBusyGongyingBinding;
import com.tornevel.ticket.main.activity.BaseActivity;

import org.xutils.image.ImageOptions;
import org.xutils.x;

import java.util.Objects;

public class GongYingManagerPagedListAdapter extends PagedListAdapter<GongYing, GongYingManagerPagedListAdapter.ItemViewHolder> {
    private BaseActivity activity;
    /**
     * Set up once in the constructor and built again on each bind.
     */
    private ImageOptions.Builder builder;
    /**
     * Rows are matched by id. Objects.equals tolerates null ids. areContentsTheSame compares
     * the fields each row displays.
     */
    private static DiffUtil.ItemCallback<GongYing> DIFF_CALLBACK = new DiffUtil.ItemCallback<GongYing>() {
        @Override
        public boolean areItemsTheSame(GongYing oldItem, GongYing newItem) {
            return Objects.equals(oldItem.getId(), newItem.getId());
        }
        @Override
        public boolean areContentsTheSame(GongYing oldItem, GongYing newItem) {
            return Objects.equals(oldItem.getImgfiles(), newItem.getImgfiles())
                    && Objects.equals(oldItem.getProname(), newItem.getProname())
                    && Objects.equals(oldItem.getViewCount(), newItem.getViewCount())
                    && Objects.equals(oldItem.getShuliang(), newItem.getShuliang())
                    && Objects.equals(oldItem.getDetail(), newItem.getDetail())
                    && Objects.equals(oldItem.getAddress(), newItem.getAddress())
                    && Objects.equals(oldItem.getCreatetime(), newItem.getCreatetime());
        }
    };
    private boolean isEdit = false;

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public GongYingManagerPagedListAdapter(Context context) {
        super(DIFF_CALLBACK);
        // The context must be a BaseActivity, or the cast throws ClassCastException.
        this.activity = (BaseActivity) context;

        // Images are center-cropped. The default square icon is shown while loading and when
        // loading fails, and loaded images fade in.
        this.builder = new ImageOptions.Builder();
        builder.setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP);
        builder.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
        builder.setLoadingDrawableId(R.mipmap.square_icon_default);
        builder.setFailureDrawableId(R.mipmap.square_icon_default);
        builder.setFadeIn(true);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemFragmentBusyGongyingBinding binding = ItemFragmentBusyGongyingBinding
                .inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ItemViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        GongYing item = getItem(position);
        // imgfiles is a comma-separated list, and only its first entry is shown. For
        // "a.jpg,b.jpg", "a.jpg" goes through ImageUtils.getImageUrl. A null or empty value sets
        // the default icon directly, which replaces any image left over from this row's earlier
        // binding.
        if(!TextUtils.isEmpty(item.getImgfiles())) {
            String logoImg = item.getImgfiles().split(",")[0];
            x.image().bind(holder.binding.img, ImageUtils.getImageUrl(logoImg), builder.build());
        }else{
            holder.binding.img.setImageResource(R.mipmap.square_icon_default);
        }
        holder.binding.name.setText(item.getProname());
        holder.binding.viewCount.setText(String.valueOf(item.getViewCount()));
        holder.binding.shuliang.setText(item.getShuliang());
        holder.binding.detail.setText(item.getDetail());
        holder.binding.address.setText(item.getAddress());
        holder.binding.createtime.setText(item.getCreatetime());
        // In edit mode, oper_type 2 and publish_type 2 open the edit form for this id with request
        // code 111, so the hosting activity can reload on return. Otherwise GongYingDetailActivity
        // opens with the id.
        holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isEdit){
                    Intent intent = new Intent(activity, AddOrEditPublishActivity.class);
                    intent.putExtra("oper_type", 2);
                    intent.putExtra("publish_type", 2);
                    intent.putExtra("id", String.valueOf(item.getId()));
                    activity.startActivityForResult(intent, 111);
                }else {
                    Intent intent = new Intent(activity, GongYingDetailActivity.class);
                    intent.putExtra("id", String.valueOf(item.getId()));
                    activity.startActivity(intent);
                }
            }
        });
    }

    /**
     * Keeps the row binding so binding a row needs no view lookups.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        private ItemFragmentBusyGongyingBinding binding;
        public ItemViewHolder(ItemFragmentBusyGongyingBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
