/*
 * Shows a paged list of products as tiles with an image and a name, and a tap on the name selects
 * or deselects the product. Chosen products are kept in chooseMap under their product id. A tap
 * updates the map, recolours that name at once, then calls refreshViewUI() with no argument on the
 * PopupWindowRefreshUI given to the constructor. onBindViewHolder repaints the selection from the
 * same map, so the map decides what a recycled tile shows. Callers read the selection through
 * getChooseMap.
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
import com.tornevel.ticket.databinding.ItemImportProduct2Binding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.work.bean.ProductList;

import java.util.HashMap;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class ImportProductPagedListAdapter extends PagedListAdapter<ProductList, ImportProductPagedListAdapter.ItemViewHolder> {
    //已选中的商品，以商品ID为键
    private HashMap<String, ProductList> chooseMap = new HashMap<>();

    /**
     * Returns the adapter's own map, not a copy, so callers see later taps, and any change they
     * make alters which names bind as selected.
     */
    public HashMap<String, ProductList> getChooseMap() {
        return chooseMap;
    }

    private int width;
    private BaseActivity activity;
    private ImageOptions.Builder builder;
    private PopupWindowRefreshUI refreshUI;

    /**
     * The direct cast requires a BaseActivity; it supplies the colours for selected and unselected
     * names.
     */
    public ImportProductPagedListAdapter(Context context, PopupWindowRefreshUI refreshUI) {
        super(DIFF_CALLBACK);
        this.refreshUI = refreshUI;
        activity = (BaseActivity) context;
        builder = new ImageOptions.Builder();
        builder.setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP);
        builder.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
        builder.setLoadingDrawableId(R.mipmap.square_icon_default);
        builder.setFailureDrawableId(R.mipmap.square_icon_default);
        builder.setFadeIn(true);
        // Three square image columns share the display width left after two fixed margins; if
        // getDisplayWidth returns 1080 and the dip2px calls return 465 and 90, the side is (1080 -
        // 465 - 90) / 3 = 175 pixels after integer division.
        width = (ScreenUtil.getDisplayWidth() - ScreenUtil.dip2px(135f + 20f) - ScreenUtil.dip2px(30)) / 3;
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        private ItemImportProduct2Binding binding;

        public ItemViewHolder(ItemImportProduct2Binding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemImportProduct2Binding binding = ItemImportProduct2Binding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        ViewGroup.LayoutParams layoutParams = binding.img.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = width;
        binding.img.setLayoutParams(layoutParams);
        return new ItemViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        ProductList item = getItem(position);
        holder.binding.name.setText(item.getProname());
        // Only the first of any comma-separated image paths is shown; an empty field resets the
        // view to the default icon, so a recycled tile doesn't keep another product's picture.
        if (!TextUtils.isEmpty(item.getImg())) {
            String[] split = item.getImg().split(",");
            x.image().bind(holder.binding.img, ImageUtils.getImageUrl(split[0]), builder.build());
        } else {
            holder.binding.img.setImageResource(R.mipmap.square_icon_default);
        }
        // Selected names get white text and one background, unselected names another colour and
        // background; both branches set both properties, so a recycled view never keeps the other
        // state.
        if (chooseMap.containsKey(item.getProductId())) {
            holder.binding.name.setTextColor(activity.getColor(R.color.white));
            holder.binding.name.setBackgroundResource(R.drawable.shape_system_btn_3);
        } else {
            holder.binding.name.setTextColor(activity.getColor(R.color.system_bg_color_3));
            holder.binding.name.setBackgroundResource(R.drawable.shape_system_btn_16);
        }
        holder.binding.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection is keyed by product id, so products with the same id share one map
                // entry, holding whichever was put last.
                if (chooseMap.containsKey(item.getProductId())) {
                    chooseMap.remove(item.getProductId());
                    holder.binding.name.setTextColor(activity.getColor(R.color.system_bg_color_3));
                    holder.binding.name.setBackgroundResource(R.drawable.shape_system_btn_16);
                } else {
                    chooseMap.put(item.getProductId(), item);
                    holder.binding.name.setTextColor(activity.getColor(R.color.white));
                    holder.binding.name.setBackgroundResource(R.drawable.shape_system_btn_3);
                }
                // The callback runs after the map changes, so a listener reading getChooseMap sees
                // the new selection.
                if (refreshUI != null) {
                    refreshUI.refreshViewUI();
                }
            }
        });
    }

    private static DiffUtil.ItemCallback<ProductList> DIFF_CALLBACK = new DiffUtil.ItemCallback<ProductList>() {
        @Override
        public boolean areItemsTheSame(@NonNull ProductList oldItem, @NonNull ProductList newItem) {
            // Identity is the product id, compared with TextUtils.equals, which treats two null
            // ids as equal.
            return TextUtils.equals(oldItem.getProductId(), newItem.getProductId());
        }

        @Override
        public boolean areContentsTheSame(@NonNull ProductList oldItem, @NonNull ProductList newItem) {
            // Compares the fields shown in the row, so a change to any of them rebinds it.
            return TextUtils.equals(oldItem.getProductId(), newItem.getProductId())
                    && TextUtils.equals(oldItem.getProname(), newItem.getProname())
                    && TextUtils.equals(oldItem.getImg(), newItem.getImg());
        }
    };
}
