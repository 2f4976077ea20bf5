/*
 * Shows a paged list of stalls as rows with a name, a position and a square thumbnail, and passes
 * a tapped stall to the PopupWindowRefreshUI given to the constructor. The constructor fixes the
 * thumbnail side and the image options once. onCreateViewHolder applies that side to each inflated
 * row, and onBindViewHolder fills the row from the DangKou at that position. DIFF_CALLBACK tells
 * the paging library which rows keep their identity (same id string) and when a kept row must be
 * redrawn.
 */
package com.tornevel.ticket.nongmao.adapter;

import android.content.Context;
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
import com.tornevel.ticket.common.bean.PopupWindowRefreshUI;
import com.tornevel.ticket.common.utils.ImageUtils;
import com.tornevel.ticket.common.utils.ScreenUtil;
import com.tornevel.ticket.databinding.ItemDangKou1Binding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.nongmao.bean.DangKou;

import java.util.Objects;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class DangKouPagedListAdapter extends PagedListAdapter<DangKou, DangKouPagedListAdapter.ItemViewHolder> {
    private int width;
    private BaseActivity activity;
    private ImageOptions.Builder builder;
    private PopupWindowRefreshUI refreshUI;

    /**
     * The context is cast directly, so it must be a BaseActivity, or this line throws
     * ClassCastException.
     */
    public DangKouPagedListAdapter(Context context, PopupWindowRefreshUI refreshUI) {
        super(DIFF_CALLBACK);
        this.refreshUI = refreshUI;
        activity = (BaseActivity) context;
        builder = new ImageOptions.Builder();
        builder.setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP);
        builder.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
        builder.setLoadingDrawableId(R.mipmap.square_icon_default);
        builder.setFailureDrawableId(R.mipmap.square_icon_default);
        builder.setFadeIn(true);
        // Three equal thumbnail columns share the display width left after two fixed margins; if
        // getDisplayWidth returns 1080 and the dip2px calls return 405 and 90, each side is (1080
        // - 405 - 90) / 3 = 195 pixels, with integer division dropping any remainder.
        width = (ScreenUtil.getDisplayWidth() - ScreenUtil.dip2px(105f + 30f) - ScreenUtil.dip2px(30)) / 3;
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        private ItemDangKou1Binding binding;

        public ItemViewHolder(ItemDangKou1Binding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemDangKou1Binding binding = ItemDangKou1Binding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        // Width and height get the same value, so the image is square whatever size the layout
        // file declares.
        ViewGroup.LayoutParams layoutParams = binding.img.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = width;
        binding.img.setLayoutParams(layoutParams);
        return new ItemViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        DangKou item = getItem(position);
        holder.binding.name.setText(item.getStallName());
        holder.binding.stallPosition.setText(item.getStallPosition());
        if (!TextUtils.isEmpty(item.getStallContactPic())) {
            // The picture field may hold several comma-separated paths; only the first is loaded,
            // through the URL ImageUtils builds, and the default icon shows while it loads or if
            // it fails.
            String[] split = item.getStallContactPic().split(",");
            x.image().bind(holder.binding.img, ImageUtils.getImageUrl(split[0]), builder.build());
        } else {
            // A recycled row may still show another stall's image, so an empty field resets the
            // view to the default icon.
            holder.binding.img.setImageResource(R.mipmap.square_icon_default);
        }
        // A new listener is set on every bind, so a click reports the item bound now and not one a
        // recycled view showed before.
        holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshUI != null) {
                    refreshUI.refreshViewUI(item);
                }
            }
        });
    }

    private static DiffUtil.ItemCallback<DangKou> DIFF_CALLBACK = new DiffUtil.ItemCallback<DangKou>() {
        @Override
        public boolean areItemsTheSame(@NonNull DangKou oldItem, @NonNull DangKou newItem) {
            // Rows count as the same stall when their id strings match; Objects.equals treats two
            // null ids as equal.
            return Objects.equals(oldItem.getIdStr(), newItem.getIdStr());
        }

        @Override
        public boolean areContentsTheSame(@NonNull DangKou oldItem, @NonNull DangKou newItem) {
            // Compares the fields shown in the row, so a change to any of them rebinds it.
            return Objects.equals(oldItem.getIdStr(), newItem.getIdStr())
                    && Objects.equals(oldItem.getStallName(), newItem.getStallName())
                    && Objects.equals(oldItem.getStallPosition(), newItem.getStallPosition())
                    && Objects.equals(oldItem.getStallContactPic(), newItem.getStallContactPic());
        }
    };
}
