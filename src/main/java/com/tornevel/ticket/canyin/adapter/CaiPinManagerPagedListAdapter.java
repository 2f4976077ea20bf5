/*
 * Binds a paged list of ProductList dish records to RecyclerView rows. Each row shows name, code,
 * an optional spec, the sample-record count, the creation date and a thumbnail. DIFF_CALLBACK
 * decides which rows are rebound when new pages arrive. onBindViewHolder fills each row and wires
 * its four click targets. The adapter-wide state field, set by the host through setState, chooses
 * the shelf button's icon and label. It is also the value sent to
 * CaiPinManagerViewModel.upperAndLowerProduct, so every row of one list is treated as either on
 * shelf or off shelf. Clicks open AddOrEditLiuYangActivity or AddOrEditProductActivity with an
 * oper_type extra of 1, 2 or 3.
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
import androidx.appcompat.app.AppCompatActivity;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.canyin.activity.AddOrEditLiuYangActivity;
import com.tornevel.ticket.common.dialog.TipsPopupWindow;
import com.tornevel.ticket.common.utils.ImageUtils;
import com.tornevel.ticket.databinding.ItemCaiPinListBinding;
import com.tornevel.ticket.work.activity.AddOrEditProductActivity;
import com.tornevel.ticket.work.bean.ProductList;
import com.tornevel.ticket.work.model.CaiPinManagerViewModel;

import org.xutils.image.ImageOptions;
import org.xutils.x;

import java.util.Objects;

/**
 * @desc : 菜品分页列表适配器，和CaiPinManagerViewModel一起使用
 */
public class CaiPinManagerPagedListAdapter extends PagedListAdapter<ProductList, CaiPinManagerPagedListAdapter.ProductItemViewHolder> {

    /**
     * Cast from the constructor's Context. It starts the target activities, supplies the popup
     * anchor through findViewById and owns the popup window.
     */
    private AppCompatActivity activity;
    private CaiPinManagerViewModel productManagerViewModel;
    /**
     * Configured once in the constructor. Every image bind calls build() on it to get the load
     * options.
     */
    private ImageOptions.Builder builder;
    /**
     * Created on the first off-shelf click and reused by every later row, so one popup serves the
     * whole list.
     */
    private TipsPopupWindow ptpw;
    /**
     * Shared by all rows. Binding reads it when a row is bound, while the click handlers read it
     * when the click happens.
     */
    private String state = "0";//商品是否上架  0未下架  1已下架

    public String getState() {
        return state;
    }

    /**
     * Rows that are already bound keep their old icon and label until they are bound again. Their
     * shelf clicks still send the new value, because the handler reads the field at click time.
     */
    public void setState(String state) {
        this.state = state;
    }

    /**
     * The Context must be an AppCompatActivity, or the cast throws ClassCastException. The image
     * options centre-crop the picture, show the default square icon while loading and on failure,
     * and fade in.
     */
    public CaiPinManagerPagedListAdapter(Context context, CaiPinManagerViewModel productManagerViewModel) {
        super(DIFF_CALLBACK);
        this.activity = (AppCompatActivity) context;
        this.productManagerViewModel = productManagerViewModel;

        this.builder = new ImageOptions.Builder();
        // 设置占位图
        this.builder.setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP);
        this.builder.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
        this.builder.setLoadingDrawableId(R.mipmap.square_icon_default);
        this.builder.setFailureDrawableId(R.mipmap.square_icon_default);
        this.builder.setFadeIn(true); // 设置淡入效果
    }

    /**
     * Rows are matched by productId. Contents are compared by name, code, spec, image, count and
     * date, so a change to any of these rebinds that row.
     */
    private static DiffUtil.ItemCallback<ProductList> DIFF_CALLBACK =
            new DiffUtil.ItemCallback<ProductList>() {
                @Override
                public boolean areItemsTheSame(
                        @NonNull ProductList oldDataState, @NonNull ProductList newDataState) {
                    // Identity decides whether a row is kept, moved or replaced. Contents are
                    // compared only when this returns true.
                    return oldDataState.getProductId() == newDataState.getProductId();
                }
                // Name and code are compared with equals(), so the old item's name and code must
                // be non-null. The other fields go through Objects.equals and may be null on
                // either side.
                @Override
                public boolean areContentsTheSame(
                        @NonNull ProductList oldDataState, @NonNull ProductList newDataState) {
                    // NOTE: if you use equals(), your object must properly override Object#equals()
                    // Incorrectly returning false here will result in too many animations.
                    return oldDataState.getProname().equals(newDataState.getProname()) && oldDataState
                            .getProcode().equals(newDataState.getProcode())
                            && Objects.equals(oldDataState.getProSpec(), newDataState.getProSpec())
                            && Objects.equals(oldDataState.getImg(), newDataState.getImg())
                            && Objects.equals(oldDataState.getLiuyangCount(), newDataState.getLiuyangCount())
                            && Objects.equals(oldDataState.getCreateTime(), newDataState.getCreateTime());
                }
            };

    @NonNull
    @Override
    public ProductItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching it, so the RecyclerView adds the view
        // itself and the layout params come from the parent.
        ItemCaiPinListBinding binding = ItemCaiPinListBinding.inflate(LayoutInflater.from(parent.getContext()),parent,false);
        return new ProductItemViewHolder(binding);
    }
    @Override
    public void onBindViewHolder(@NonNull ProductItemViewHolder holder, int position) {
        // The item is read at bind time, and the click handlers below capture this instance.
        ProductList productList = getItem(position);

        //初始化数据
        holder.binding.productName.setText(productList.getProname());
        holder.binding.productCode.setText(productList.getProcode());
        // A null or empty spec hides the view. Otherwise the view is made visible explicitly,
        // because a recycled row may still be hidden from a previous item.
        if (TextUtils.isEmpty(productList.getProSpec())) {
            holder.binding.productSpec.setVisibility(View.GONE);
        } else {
            holder.binding.productSpec.setVisibility(View.VISIBLE);
            holder.binding.productSpec.setText(productList.getProSpec());
        }
        // The count and the date are appended to fixed labels by string concatenation.
        holder.binding.liuyangCount.setText("留样记录："+productList.getLiuyangCount());
        holder.binding.createTime.setText("添加日期："+productList.getCreateTime());
        // Img may hold several comma-separated paths, and only the first is shown after
        // ImageUtils.getImageUrl turns it into a URL. For example "a.jpg,b.jpg" loads a.jpg.
        // Without an image the default icon is set explicitly, so a recycled ImageView does not
        // keep the previous row's picture.
        if (!TextUtils.isEmpty(productList.getImg())) {
            String[] imgUrl = productList.getImg().split(",");
            x.image().bind(holder.binding.pic, ImageUtils.getImageUrl(imgUrl[0]), builder.build());
        } else {
            holder.binding.pic.setImageResource(R.mipmap.square_icon_default);
        }
        // "0" shows the take-off-shelf action. Any other value, null included, shows the
        // put-on-shelf action.
        if ("0".equals(state)){
            holder.binding.iconOffShelf.setImageResource(R.mipmap.icon_system_6);
            holder.binding.textOffShelf.setText("下架");
        }else{
            holder.binding.iconOffShelf.setImageResource(R.mipmap.icon_system_7);
            holder.binding.textOffShelf.setText("上架");
        }

        //添加留样
        holder.binding.itemAddLiuyang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode 1 of the sample screen, prefilled with this product's code and name.
                Intent intent = new Intent(activity, AddOrEditLiuYangActivity.class);
                intent.putExtra("oper_type", 1);
                intent.putExtra("productCode",productList.getProcode());
                intent.putExtra("productName",productList.getProname());
                activity.startActivity(intent);
            }
        });
        //商品上架、下架
        holder.binding.itemOffShelf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only taking a product off shelf needs confirmation, and the popup anchors on the
                // host's R.id.layout view. Confirming dismisses the popup, then sends the current
                // user's token, the product id and the current state. Cancelling only dismisses.
                if ("0".equals(state)){//下架需要二次确认
                    if (ptpw==null) ptpw = new TipsPopupWindow(activity);
                    ptpw.showPopupWindow(activity.findViewById(R.id.layout), "下架后的商品将不能进行进货和销货操作，是否继续？",new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ptpw.dismiss();
                            productManagerViewModel.upperAndLowerProduct(TornevelContext.getInstance()
                                    .getCurrentUser().getToken(), productList.getProductId(), state);
                        }
                    },new View.OnClickListener(){
                        @Override
                        public void onClick(View v) {
                            ptpw.dismiss();
                        }
                    });
                }else{
                    // Putting a product back on shelf sends the request at once, with no popup.
                    productManagerViewModel.upperAndLowerProduct(TornevelContext.getInstance()
                            .getCurrentUser().getToken(), productList.getProductId(), state);
                }
            }
        });
        //编辑
        holder.binding.itemEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode 2 edits the product and mode 3 below only views it. Both identify the
                // product by procode alone.
                Intent intent = new Intent(activity, AddOrEditProductActivity.class);
                intent.putExtra("oper_type", 2);
                intent.putExtra("procode",productList.getProcode());
                activity.startActivity(intent);
            }
        });
        //查看
        holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, AddOrEditProductActivity.class);
                intent.putExtra("oper_type", 3);
                intent.putExtra("procode",productList.getProcode());
                activity.startActivity(intent);
            }
        });

    }
    /**
     * Keeps the generated binding, so binding a row reaches its views directly.
     */
    static class ProductItemViewHolder extends RecyclerView.ViewHolder {
        private ItemCaiPinListBinding binding;
        public ProductItemViewHolder(ItemCaiPinListBinding binding) {
            super(binding.getRoot());
            this.binding=binding;
        }
    }

}
