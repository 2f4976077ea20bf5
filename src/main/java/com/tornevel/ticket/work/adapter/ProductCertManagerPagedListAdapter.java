/*
 * Shows a paged list of product certificate records with product name, production date, batch
 * number and a coloured state label. DIFF_CALLBACK matches rows by id, onCreateViewHolder inflates
 * a row binding, and onBindViewHolder fills it and attaches three listeners. The image opens a
 * full-screen viewer over every stored image, the edit button opens AddOrEditProductCertActivity
 * for the record, and the row tap either opens the record or, when from is set, returns it to the
 * caller and closes the host activity.
 */
package com.tornevel.ticket.work.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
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
import com.tornevel.ticket.common.activity.BigViewListActivity;
import com.tornevel.ticket.common.utils.ImageUtils;
import com.tornevel.ticket.databinding.ItemProductCertListBinding;
import com.tornevel.ticket.work.activity.AddOrEditProductCertActivity;
import com.tornevel.ticket.work.bean.ProductCert;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.xutils.image.ImageOptions;

public class ProductCertManagerPagedListAdapter extends PagedListAdapter<ProductCert, ProductCertManagerPagedListAdapter.ProductCertItemViewHolder> {

    /**
     * Constructor context cast to AppCompatActivity; it supplies resources for the state colours
     * and starts every screen, so another context type fails with ClassCastException.
     */
    private AppCompatActivity activity;
    /**
     * Image options prepared in the constructor; onBindViewHolder here does not load an image
     * through them.
     */
    private ImageOptions.Builder builder;


    /**
     * Rows are keyed by id; two null ids count as the same row.
     */
    private static DiffUtil.ItemCallback<ProductCert> DIFF_CALLBACK = new DiffUtil.ItemCallback<ProductCert>() {
        @Override
        public boolean areItemsTheSame(ProductCert oldItem, ProductCert newItem) {
            return Objects.equals(oldItem.getId(), newItem.getId());
        }

        @Override
        public boolean areContentsTheSame(ProductCert oldItem, ProductCert newItem) {
            // Contents count as equal only when the id and every shown field match, so an item
            // that changes but keeps its id is redrawn by the diff.
            return Objects.equals(oldItem.getId(), newItem.getId())
                    && Objects.equals(oldItem.getProname(), newItem.getProname())
                    && Objects.equals(oldItem.getPd(), newItem.getPd())
                    && Objects.equals(oldItem.getPici(), newItem.getPici())
                    && Objects.equals(oldItem.getState(), newItem.getState())
                    && Objects.equals(oldItem.getPath(), newItem.getPath());
        }
    };


    /**
     * Null or empty keeps browse mode; a non-empty value makes a row tap return the record to the
     * caller.
     */
    private String from = null;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public ProductCertManagerPagedListAdapter(@NonNull Context context) {
        super(DIFF_CALLBACK);
        activity = (AppCompatActivity) context;
        builder = new ImageOptions.Builder();
        // 设置加载过程中的图片
        builder.setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP);
        builder.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
        // Both loading and failure use the default square icon.
        builder.setLoadingDrawableId(R.mipmap.square_icon_default);
        builder.setFailureDrawableId(R.mipmap.square_icon_default);
        builder.setFadeIn(true);
    }

    @NonNull
    @Override
    public ProductCertItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemProductCertListBinding binding = ItemProductCertListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ProductCertItemViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ProductCertItemViewHolder holder, int position) {
        // The record is captured by the listeners below, so each click acts on the record bound at
        // that moment.
        ProductCert productCert = getItem(position);

        holder.binding.productName.setText(productCert.getProname());
        holder.binding.pd.setText("生产日期：" + productCert.getPd());
        holder.binding.pici.setText("生产批号：" + productCert.getPici());
        // State "0" gets the first colour and label; any other value, null included, gets the
        // second pair.
        if ("0".equals(productCert.getState())) {
            holder.binding.state.setTextColor(activity.getResources().getColor(R.color.system_bg_color_17));
            holder.binding.state.setText(activity.getResources().getString(R.string.activity_product_cert_manager_8));
        } else {
            holder.binding.state.setTextColor(activity.getResources().getColor(R.color.system_bg_color_18));
            holder.binding.state.setText(activity.getResources().getString(R.string.activity_product_cert_manager_9));
        }

        holder.binding.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String path = productCert.getPath();
                // A null or empty path makes the tap do nothing.
                if (!TextUtils.isEmpty(path)) {
                    // Each comma-separated entry becomes one URL, e.g. "a.jpg,b.jpg" gives two
                    // pictures, and the viewer opens on the first since index is 0.
                    String[] arr = path.split(",");
                    List<String> urls = new ArrayList<>();
                    for (String s : arr) {
                        urls.add(ImageUtils.getImageUrl(s));
                    }
                    Intent intent = new Intent(activity, BigViewListActivity.class);
                    intent.putExtra("index", 0);
                    // The list is copied into a String array because the viewer reads the extra
                    // "bigPics" as an array.
                    intent.putExtra("bigPics", urls.toArray(new String[urls.size()]));
                    activity.startActivity(intent);
                }
            }
        });

        holder.binding.itemEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit sends the whole record under "data" in mode 2 with request code 111, so
                // ProductCert must be Serializable or Parcelable for putExtra to accept it.
                Intent intent = new Intent(activity, AddOrEditProductCertActivity.class);
                intent.putExtra("oper_type", 2);
                intent.putExtra("data", productCert);
                activity.startActivityForResult(intent, 111);
            }
        });

        holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The check reads from at click time, so setFrom affects rows already on screen.
                if (TextUtils.isEmpty(from)) {
                    Intent intent = new Intent(activity, AddOrEditProductCertActivity.class);
                    intent.putExtra("oper_type", 3);
                    intent.putExtra("data", productCert);
                    activity.startActivity(intent);
                } else {
                    // Picker mode returns the record under "data" with result code 222 and
                    // finishes the host.
                    Intent intent = new Intent();
                    intent.putExtra("data", productCert);
                    activity.setResult(222, intent);
                    activity.finish();
                }
            }
        });
    }

    static class ProductCertItemViewHolder extends RecyclerView.ViewHolder {

        private ItemProductCertListBinding binding;

        public ProductCertItemViewHolder(@NonNull ItemProductCertListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
