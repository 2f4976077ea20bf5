/*
 * Shows hardware items from a paged list as rows with a fixed-size picture, name, title and price,
 * and opens the detail screen for a tapped row. The paging library supplies the items,
 * DIFF_CALLBACK decides which rows change, onCreateViewHolder sizes the picture once per holder,
 * and onBindViewHolder fills each row. The context passed in must be a BaseActivity, because it is
 * used to start the detail screen.
 */
package com.tornevel.ticket.my.adapter;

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
import com.tornevel.ticket.common.utils.ImageUtils;
import com.tornevel.ticket.common.utils.ScreenUtil;
import com.tornevel.ticket.databinding.ItemHardwareListBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.my.activity.HardwareDetailActivity;
import com.tornevel.ticket.my.bean.Hardware;

import java.util.Objects;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class HardwareListPagedListAdapter extends PagedListAdapter<Hardware, HardwareListPagedListAdapter.ItemViewHolder> {

    /**
     * Items with equal ids, including two null ids, count as the same row. A refreshed page
     * therefore updates that row in place rather than removing and reinserting it.
     */
    private static DiffUtil.ItemCallback<Hardware> DIFF_CALLBACK = new DiffUtil.ItemCallback<Hardware>() {
        @Override
        public boolean areItemsTheSame(Hardware t1, Hardware t2) {
            return Objects.equals(t1.getId(), t2.getId());
        }

        @Override
        public boolean areContentsTheSame(Hardware t1, Hardware t2) {
            // Compares the fields shown in the row, so a change to any of them rebinds it.
            return Objects.equals(t1.getId(), t2.getId())
                    && Objects.equals(t1.getName(), t2.getName())
                    && Objects.equals(t1.getTitle(), t2.getTitle())
                    && Objects.equals(t1.getMoney(), t2.getMoney())
                    && Objects.equals(t1.getPic(), t2.getPic());
        }
    };


    private BaseActivity activity;
    private ImageOptions.Builder builder;
    private int width;

    public HardwareListPagedListAdapter(Context context) {
        super(DIFF_CALLBACK);
        activity = (BaseActivity) context;
        builder = new ImageOptions.Builder();
        builder.setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP);
        builder.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
        builder.setLoadingDrawableId(R.mipmap.square_icon_default);
        builder.setFailureDrawableId(R.mipmap.square_icon_default);
        builder.setFadeIn(true);
        // Picture width in pixels for two columns. For example, take a 1080-pixel-wide display
        // where dip2px(45) returns 135 and dip2px(30) returns 90: (1080 - 135) / 2 is 472 after
        // integer division, and subtracting 90 gives 382.
        width = (ScreenUtil.getDisplayWidth() - ScreenUtil.dip2px(45)) / 2 - ScreenUtil.dip2px(30);
    }


    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemHardwareListBinding binding = ItemHardwareListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        ViewGroup.LayoutParams params = binding.pic.getLayoutParams();
        params.width = width;
        // Height is 85 percent of the width, truncated, so a width of 382 gives 324.
        params.height = (int) (width * 0.85);
        binding.pic.setLayoutParams(params);
        return new ItemViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        Hardware item = getItem(position);
        holder.binding.name.setText(item.getName());
        holder.binding.title.setText(item.getTitle());
        holder.binding.money.setText("￥" + item.getMoney());
        if (!TextUtils.isEmpty(item.getPic())) {
            // pic may hold several comma-separated paths, and only the first is loaded, so
            // "a.jpg,b.jpg" shows a.jpg.
            String imgpath = item.getPic().split(",")[0];
            x.image().bind(holder.binding.pic, ImageUtils.getImageUrl(imgpath), builder.build());
        } else {
            // Resetting to the default picture keeps a recycled holder from showing the previous
            // item's image when this item has none.
            holder.binding.pic.setImageResource(R.mipmap.square_icon_default);
        }
        // The listener is set on every bind, so a recycled row opens the item now bound to it.
        // Passing the whole item as an extra requires Hardware to be Serializable or Parcelable.
        holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, HardwareDetailActivity.class);
                intent.putExtra("data", item);
                activity.startActivity(intent);
            }
        });
    }


    static class ItemViewHolder extends RecyclerView.ViewHolder {

        private ItemHardwareListBinding binding;

        public ItemViewHolder(ItemHardwareListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
