/*
 * Shows paged XiXiao records as list rows with items, way, time and a thumbnail taken from the
 * first of the record's comma-separated image names. Thumbnails load through xUtils with one set
 * of image options built in the constructor and reused for every row. Each row has an edit control
 * that opens AddOrEditXiXiaoActivity for a result under request code 111. A row tap reads from at
 * click time and either opens the record for viewing or returns it to the caller with result code
 * 222 and finishes.
 */
package com.tornevel.ticket.canyin.adapter;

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
import com.tornevel.ticket.canyin.activity.AddOrEditXiXiaoActivity;
import com.tornevel.ticket.canyin.bean.XiXiao;
import com.tornevel.ticket.common.utils.ImageUtils;
import com.tornevel.ticket.databinding.ItemXixiaoListBinding;
import com.tornevel.ticket.main.activity.BaseActivity;

import java.util.Objects;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class XiXiaoManagerPagedListAdapter extends PagedListAdapter<XiXiao, XiXiaoManagerPagedListAdapter.ItemViewHolder> {

    /**
     * Rows are matched by id, so a record keeps its row across page reloads while its displayed
     * fields are compared separately.
     */
    private static DiffUtil.ItemCallback<XiXiao> DIFF_CALLBACK = new DiffUtil.ItemCallback<XiXiao>() {
        @Override
        public boolean areItemsTheSame(XiXiao oldItem, XiXiao newItem) {
            return Objects.equals(oldItem.getId(), newItem.getId());
        }

        @Override
        public boolean areContentsTheSame(XiXiao oldItem, XiXiao newItem) {
            // Compares the fields shown in the row, so a change to any of them rebinds it.
            return Objects.equals(oldItem.getId(), newItem.getId())
                    && Objects.equals(oldItem.getItems(), newItem.getItems())
                    && Objects.equals(oldItem.getWay(), newItem.getWay())
                    && Objects.equals(oldItem.getXdTime(), newItem.getXdTime())
                    && Objects.equals(oldItem.getImgfiles(), newItem.getImgfiles());
        }
    };

    /**
     * Cast from the constructor's context; a context that is not a BaseActivity makes construction
     * throw ClassCastException.
     */
    private BaseActivity activity;
    /**
     * Null or empty means browse mode; any non-empty value switches row taps to selection.
     */
    private String from = null;

    /**
     * Configured once in the constructor; each bind calls build() on it to get the options for
     * that load.
     */
    private ImageOptions.Builder builder;

    public XiXiaoManagerPagedListAdapter(Context context) {
        super(DIFF_CALLBACK);
        activity = (BaseActivity) context;

        builder = new ImageOptions.Builder();
        // Both the placeholder and the loaded image are centre-cropped, so every thumbnail fills
        // the view with the same framing.
        builder.setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP);
        builder.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
        // The default square icon shows while an image loads and again if loading fails.
        builder.setLoadingDrawableId(R.mipmap.square_icon_default);
        builder.setFailureDrawableId(R.mipmap.square_icon_default);
        builder.setFadeIn(true);
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemXixiaoListBinding binding = ItemXixiaoListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ItemViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        final XiXiao item = getItem(position);
        holder.binding.items.setText(item.getItems());
        holder.binding.way.setText(item.getWay());
        holder.binding.xdTime.setText(item.getXdTime());
        // Null or empty image names fall back to the default icon; that branch must set it, or a
        // recycled row would keep the previous record's picture.
        if(!TextUtils.isEmpty(item.getImgfiles())) {
            // Only the first of the comma-separated images is shown
            String pic = item.getImgfiles().split(",")[0];
            // The stored name goes through ImageUtils.getImageUrl before xUtils binds it into pic
            // with the shared options.
            x.image().bind(holder.binding.pic, ImageUtils.getImageUrl(pic), builder.build());
        } else {
            holder.binding.pic.setImageResource(R.mipmap.square_icon_default);
        }

        holder.binding.itemEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, AddOrEditXiXiaoActivity.class);
                // oper_type 2 opens the editor on this id, with the row's position as an extra and
                // request code 111 for the result.
                intent.putExtra("oper_type", 2);
                intent.putExtra("id", item.getId());
                intent.putExtra("position", position);
                activity.startActivityForResult(intent, 111);
            }
        });

        holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(from)) {
                    Intent intent = new Intent(activity, AddOrEditXiXiaoActivity.class);
                    // oper_type 3 opens the record for viewing only; no result is requested.
                    intent.putExtra("oper_type", 3);
                    intent.putExtra("id", item.getId());
                    activity.startActivity(intent);
                } else {
                    // Opened for selection: hand the chosen item back to the caller
                    Intent intent = new Intent();
                    intent.putExtra("data", item);
                    // Result code 222 carries the chosen item under "data"; finish then returns to
                    // the activity that opened this list.
                    activity.setResult(222, intent);
                    activity.finish();
                }
            }
        });
    }

    /**
     * Holds the row's binding so each bind reaches its views directly.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        private ItemXixiaoListBinding binding;
        public ItemViewHolder(ItemXixiaoListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
