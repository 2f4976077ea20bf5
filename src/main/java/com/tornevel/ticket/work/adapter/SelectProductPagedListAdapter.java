/*
 * Binds paged products in a picker screen that has two modes. In single mode, tapping a row
 * returns that product to the calling screen with result code 222 and finishes the hosting
 * activity. In multiple mode, each row shows a checkbox. Ticks are written both onto the item and
 * into checkedStates, keyed by productId, and that map is what restores a box on rebind. setFrom
 * and setMultipleChoice only store values, so they take effect on the next bind.
 */
package com.tornevel.ticket.work.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.common.utils.ImageUtils;
import com.tornevel.ticket.databinding.ItemSelectProductBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.work.bean.ProductList;

import java.util.HashMap;
import java.util.Map;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class SelectProductPagedListAdapter extends PagedListAdapter<ProductList, SelectProductPagedListAdapter.ProductItemViewHolder> {
    private static DiffUtil.ItemCallback<ProductList> DIFF_CALLBACK = new DiffUtil.ItemCallback<ProductList>() {
        @Override
        public boolean areItemsTheSame(@NonNull ProductList oldItem, @NonNull ProductList newItem) {
            return TextUtils.equals(oldItem.getProductId(), newItem.getProductId());
        }

        @Override
        public boolean areContentsTheSame(@NonNull ProductList oldItem, @NonNull ProductList newItem) {
            // isChecked is part of the content check, so an item whose checked flag differs in a
            // new list is rebound. getProcode must be non-null or equals throws.
            return oldItem.isChecked() == newItem.isChecked()
                    && oldItem.getProcode().equals(newItem.getProcode())
                    && TextUtils.equals(oldItem.getProname(), newItem.getProname())
                    && TextUtils.equals(oldItem.getProSpec(), newItem.getProSpec())
                    && TextUtils.equals(oldItem.getStock(), newItem.getStock())
                    && TextUtils.equals(oldItem.getProUnit(), newItem.getProUnit())
                    && TextUtils.equals(oldItem.getInspCert(), newItem.getInspCert())
                    && TextUtils.equals(oldItem.getImg(), newItem.getImg());
        }
    };

    /**
     * The cast makes the constructor require a BaseActivity context. That activity receives the
     * result and is finished on selection.
     */
    private BaseActivity mActivity;
    private ImageOptions.Builder builder;//异步加载图片的格式

    /**
     * Kept apart from the paged items, so ticks survive reloads of the list until clearCheckStates
     * is called. Unticking stores false rather than removing the entry.
     */
    private final Map<String, Boolean> checkedStates = new HashMap<>();
    private boolean isMultipleChoice = false;
    private String hashcode;
    private String from;

    public SelectProductPagedListAdapter(Context context) {
        super(DIFF_CALLBACK);
        mActivity = (BaseActivity) context;

        //图片加载的格式
        builder = new ImageOptions.Builder();
        builder.setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP);
        builder.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
        builder.setLoadingDrawableId(R.mipmap.square_icon_default);
        builder.setFailureDrawableId(R.mipmap.square_icon_default);
        //有渐变效果
        builder.setFadeIn(true);
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public boolean isMultipleChoice() {
        return isMultipleChoice;
    }

    public void setMultipleChoice(boolean multipleChoice) {
        isMultipleChoice = multipleChoice;
    }

    public void clearCheckStates() {
        checkedStates.clear();
    }

    @NonNull
    @Override
    public ProductItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemSelectProductBinding binding = ItemSelectProductBinding.inflate(LayoutInflater.from(parent.getContext()),
                parent,
                false);
        return new ProductItemViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ProductItemViewHolder holder, int position) {
        ProductList productList = getItem(position);
        // Null items, such as paging placeholders, leave the holder exactly as it was last bound.
        if (productList == null) {
            return;
        }
        if (isMultipleChoice) {
            holder.binding.isChecked.setVisibility(View.VISIBLE);
        } else {
            holder.binding.isChecked.setVisibility(View.GONE);
        }
        holder.binding.productName.setText(productList.getProname());
        holder.binding.productCode.setText(productList.getProcode());

        if (TextUtils.isEmpty(productList.getProSpec())) {
            holder.binding.productSpec.setVisibility(View.GONE);
        } else {
            holder.binding.productSpec.setVisibility(View.VISIBLE);
            holder.binding.productSpec.setText(productList.getProSpec());//商品规格

        }

        // from is compared with a fixed activity name string. Any other value, null included,
        // shows the stock and report lines.
        if ("AddOrEditCaiGouOrderActivity".equals(from)) {//从采购单页面跳转到此页面时，不显示库存、检测报告信息
            holder.binding.productStock.setVisibility(View.GONE);
            holder.binding.report.setVisibility(View.GONE);
        } else {
            // Stock and unit are joined with no separator, for example "库存：12kg".
            holder.binding.productStock.setText("库存：" + productList.getStock() + productList.getProUnit());

            if (!TextUtils.isEmpty(productList.getInspCert())) {
                holder.binding.report.setVisibility(View.VISIBLE);
                holder.binding.report.setText("检测报告：" + productList.getInspCert());
            } else {
                holder.binding.report.setVisibility(View.GONE);
            }
        }

        if (!TextUtils.isEmpty(productList.getImg())) {//图片
            String firImg = productList.getImg().split(",")[0];//获取第一张
            x.image().bind(holder.binding.pic, ImageUtils.getImageUrl(firImg), builder.build());//异步加载图片
        } else {
            holder.binding.pic.setImageResource(R.mipmap.square_icon_default);//默认图片
        }

        if (isMultipleChoice) {
            // The new listener is attached before setChecked below. Restoring the box therefore
            // fires it for this row's own product and writes the same value back, rather than
            // updating the product a recycled holder showed before.
            holder.binding.isChecked.setOnCheckedChangeListener(null);
            holder.binding.isChecked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    productList.setChecked(isChecked);
                    checkedStates.put(productList.getProductId(), isChecked);
                }
            });

            // The containsKey check avoids unboxing a missing entry. An id never ticked reads as
            // unchecked, and one ticked then unticked reads its stored false.
            boolean checked = checkedStates.containsKey(productList.getProductId()) && checkedStates.get(productList.getProductId());
            if (checked) {
                Log.e("mylog", productList.getProcode());
            }
            holder.binding.isChecked.setChecked(checked);
        } else {
            holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    Intent in = new Intent();
                    // putExtra accepts only Serializable or Parcelable objects here, so
                    // ProductList must implement one of them for this call to compile.
                    in.putExtra("data", productList);

                    // Result code 222 plus the "data" extra is what the caller reads after finish
                    // returns it to that screen.
                    mActivity.setResult(222, in);

                    mActivity.finish();
                }
            });
        }
    }

    static class ProductItemViewHolder extends RecyclerView.ViewHolder {
        private ItemSelectProductBinding binding;

        public ProductItemViewHolder(ItemSelectProductBinding itemSelectProductBinding) {
            super(itemSelectProductBinding.getRoot());
            this.binding = itemSelectProductBinding;
        }
    }

}
