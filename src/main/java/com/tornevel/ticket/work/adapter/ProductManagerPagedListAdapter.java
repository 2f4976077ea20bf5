/*
 * Binds paged product rows for a management list, showing each product's code, its name with any
 * spec, its stock with unit, a certificate or test-report line, and its first image. The
 * adapter-wide state flag switches every row between the on-sale buttons and the off-shelf
 * buttons. The user's compMode can hide the add-report button as well. Row clicks either open a
 * stock input popup, launch the add-certificate, add-report or edit screens under request code
 * 111, or ask the shared view model to change the item's shelf status. Stock and shelf requests
 * read the login token from TornevelContext at click time.
 */
package com.tornevel.ticket.work.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.InputType;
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
import com.tornevel.ticket.common.bean.PopupWindowRefreshUI;
import com.tornevel.ticket.common.dialog.InputPopupWindow;
import com.tornevel.ticket.common.dialog.TipsPopupWindow;
import com.tornevel.ticket.common.utils.ImageUtils;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.databinding.ItemProductListBinding;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.work.activity.AddOrEditProductActivity;
import com.tornevel.ticket.work.activity.AddOrEditProductCertActivity;
import com.tornevel.ticket.work.activity.AddProductCertificateActivity;
import com.tornevel.ticket.work.bean.ProductList;
import com.tornevel.ticket.work.model.ProductManagerViewModel;

import org.xutils.image.ImageOptions;
import org.xutils.x;

import java.util.Objects;

public class ProductManagerPagedListAdapter extends PagedListAdapter<ProductList, ProductManagerPagedListAdapter.ProductItemViewHolder> {
    /**
     * Items are matched by productId. TextUtils.equals treats two null ids as the same item.
     */
    private static DiffUtil.ItemCallback<ProductList> DIFF_CALLBACK = new DiffUtil.ItemCallback<ProductList>() {
        @Override
        public boolean areItemsTheSame(@NonNull ProductList oldItem, @NonNull ProductList newItem) {
            return TextUtils.equals(oldItem.getProductId(), newItem.getProductId());
        }

        // Name, code, stock, unit, spec, type, image and report are compared, so a change to any of
        // them rebinds the row. Name and code must return non-null, or equals throws.
        @Override
        public boolean areContentsTheSame(@NonNull ProductList oldItem, @NonNull ProductList newItem) {
            return oldItem.getProname().equals(newItem.getProname())
                    && oldItem.getProcode().equals(newItem.getProcode())
                    && Objects.equals(oldItem.getStock(), newItem.getStock())
                    && Objects.equals(oldItem.getProUnit(), newItem.getProUnit())
                    && Objects.equals(oldItem.getProSpec(), newItem.getProSpec())
                    && Objects.equals(oldItem.getProtype(), newItem.getProtype())
                    && Objects.equals(oldItem.getImg(), newItem.getImg())
                    && Objects.equals(oldItem.getInspCert(), newItem.getInspCert());
        }
    };

    /**
     * Holds the user object returned at construction. Its compMode is read on every bind to decide
     * whether the add-report button shows.
     */
    private User user;
    /**
     * Shared by all rows, so a single value decides the buttons and labels of the whole list.
     */
    private String state = "0";//0在售，其他为下架

    /**
     * The cast means the constructor throws ClassCastException unless the context is an
     * AppCompatActivity. The activity anchors popups at R.id.layout and receives the results of
     * launched screens.
     */
    private AppCompatActivity activity;
    /**
     * A new input popup replaces this one on each stock-update click. The tips popup below is
     * created once and then reused.
     */
    private InputPopupWindow ipw;
    private TipsPopupWindow ptpw;
    private ProductManagerViewModel productManagerViewModel;
    /**
     * Built into fresh ImageOptions on every bind. Loading and failure both show the default
     * square icon.
     */
    private ImageOptions.Builder builder;//异步加载图片的格式

    public ProductManagerPagedListAdapter(Context context, ProductManagerViewModel productManagerViewModel) {
        super(DIFF_CALLBACK);
        this.activity = (AppCompatActivity) context;
        this.productManagerViewModel = productManagerViewModel;
        //加载图片的格式
        builder = new ImageOptions.Builder();
        builder.setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP);
        builder.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
        builder.setLoadingDrawableId(R.mipmap.square_icon_default);
        builder.setFailureDrawableId(R.mipmap.square_icon_default);
        //有渐变效果
        builder.setFadeIn(true);
        user = TornevelContext.getInstance().getCurrentUser();
    }

    public String getState() {
        return state;
    }

    /**
     * Only stores the value and does not notify the adapter. Rows already bound keep their old
     * buttons until they are rebound, so the caller must refresh or reload the list.
     */
    public void setState(String state) {
        this.state = state;
    }

    @NonNull
    @Override
    public ProductItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemProductListBinding binding = ItemProductListBinding.inflate(LayoutInflater.from(parent.getContext()),
                parent,
                false);
        return new ProductItemViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ProductItemViewHolder holder, int position) {
        ProductList productList = getItem(position);
        holder.binding.productCode.setText(productList.getProcode());//商品编码
        // With name "Apple" and spec "5kg" the row reads "Apple(5kg)". An empty or null spec shows
        // the name alone.
        if (TextUtils.isEmpty(productList.getProSpec())) {
            holder.binding.productName.setText(productList.getProname());
        } else {
            holder.binding.productName.setText(productList.getProname() + "(" + productList.getProSpec() + ")");
        }

        if (!TextUtils.isEmpty(productList.getProUnit())) {
            // Stock and unit are joined with no separator, so stock "12" and unit "kg" give
            // "库存：12kg".
            holder.binding.productStock.setText("库存：" + productList.getStock() + productList.getProUnit());
        } else {
            holder.binding.productStock.setText("库存：" + productList.getStock());
        }

        // A product type starting with "5." selects the certificate label. Any other type,
        // including an empty one, gets the test-report label. The same prefix test later chooses
        // the add-button text and the screen that button opens.
        if (!TextUtils.isEmpty(productList.getProtype()) && productList.getProtype().startsWith("5.")) {
            //***合格证***

            holder.binding.report.setText("合格证：" + productList.getInspCert());
        } else {
            //***检测报告***

            holder.binding.report.setText("检测报告：" + productList.getInspCert());
        }

        if (!TextUtils.isEmpty(productList.getImg())) {//图片
            // Img holds comma-separated names, and only the first one is shown. For example,
            // "a.jpg,b.jpg" loads "a.jpg" through ImageUtils.getImageUrl. The else branch resets
            // recycled views that last showed a picture.
            String firImg = productList.getImg().split(",")[0];//获取第一张
            x.image().bind(holder.binding.pic, ImageUtils.getImageUrl(firImg), builder.build());//异步加载图片
        } else {
            holder.binding.pic.setImageResource(R.mipmap.square_icon_default);//默认图片
        }

        // Each branch sets visibility, icon and label together, so a recycled holder never keeps
        // the previous state's buttons.
        if ("0".equals(state)) {//在售
            holder.binding.itemUpdate.setVisibility(View.VISIBLE);
            holder.binding.itemAddReport.setVisibility(View.VISIBLE);

            holder.binding.iconOffShelf.setImageResource(R.mipmap.icon_system_6);
            holder.binding.textOffShelf.setText("下架");
        } else {//下架
            holder.binding.itemUpdate.setVisibility(View.GONE);
            holder.binding.itemAddReport.setVisibility(View.GONE);

            holder.binding.iconOffShelf.setImageResource(R.mipmap.icon_system_7);
            holder.binding.textOffShelf.setText("上架");
        }

        // This runs after the state check and hides itemAddReport for the excluded compModes; it
        // shows it again only for items on sale.
        if ("1001".equals(user.getCompMode()) || "1002".equals(user.getCompMode())) {
            holder.binding.itemAddReport.setVisibility(View.GONE);
        } else if ("0".equals(state)) {
            holder.binding.itemAddReport.setVisibility(View.VISIBLE);
        }


        // Listeners are reassigned on every bind so that each click acts on this row's productList
        // rather than on a recycled holder's earlier item.
        holder.binding.itemUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ipw = new InputPopupWindow(activity, "更新商品库存", "请输入实际库存数量", new PopupWindowRefreshUI() {
                    @Override
                    public void refreshViewUI(Object... obj) {
                        // obj[0] is the text typed in the popup. Empty input only shows a toast.
                        // Otherwise the raw string goes to setStock keyed by product code, with no
                        // numeric parsing here.
                        if (!TextUtils.isEmpty(obj[0].toString())) {
                            productManagerViewModel.setStock(TornevelContext.getInstance().getCurrentUser().getToken(),
                                    productList.getProcode(), obj[0].toString());
                        } else {
                            WinToast.toast(activity, "请输入实际库存数量");
                        }
                    }
                });
                // The keyboard allows digits, a decimal point and a sign, so values such as "-2.5"
                // can be entered.
                ipw.getInputView().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL
                        | InputType.TYPE_NUMBER_FLAG_SIGNED);
                // Pre-fills the input with the current stock so the user edits rather than retypes
                // it.
                ipw.getInputView().setText(productList.getStock());
                ipw.showPopupWindow(activity.findViewById(R.id.layout));
            }
        });

        if (!TextUtils.isEmpty(productList.getProtype()) && productList.getProtype().startsWith("5.")) {
            //***合格证***
            holder.binding.itemAddReportMsg.setText("添加合格证");
        } else {
            //***检测报告***
            holder.binding.itemAddReportMsg.setText("添加检报");
        }
        holder.binding.itemAddReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(productList.getProtype()) && productList.getProtype().startsWith("5.")) {
                    //***合格证***
                    Intent intent = new Intent(activity, AddProductCertificateActivity.class);
                    intent.putExtra("procode", productList.getProcode());
                    intent.putExtra("proname", productList.getProname());
                    // Every launch in this adapter that expects a result uses request code 111, so
                    // the activity's result handler sees them all under that one code.
                    activity.startActivityForResult(intent, 111);
                } else {
                    //***检测报告***
                    Intent intent = new Intent(activity, AddOrEditProductCertActivity.class);
                    intent.putExtra("procode", productList.getProcode());
                    intent.putExtra("proname", productList.getProname());
                    activity.startActivityForResult(intent, 111);
                }
            }
        });
        holder.binding.itemOffShelf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taking an item off sale first asks for confirmation; putting it back on sale
                // calls the view model immediately. In both cases the adapter's current state is
                // passed along, not the target state.
                if ("0".equals(state)) {//在售，执行下架操作
                    // The popup is created lazily once. Each show passes fresh listeners, so
                    // confirming acts on the row that was clicked last.
                    if (ptpw == null) {
                        ptpw = new TipsPopupWindow(activity);
                    }
                    ptpw.showPopupWindow(activity.findViewById(R.id.layout), "下架后的商品将不能进行进货和销货操作，是否继续？", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ptpw.dismiss();
                            //下架
                            productManagerViewModel.upperAndLowerProduct(TornevelContext.getInstance().getCurrentUser().getToken(),
                                    productList.getProductId(), state);
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ptpw.dismiss();
                        }
                    });
                } else {//下架，执行上架操作
                    //上架
                    productManagerViewModel.upperAndLowerProduct(TornevelContext.getInstance().getCurrentUser().getToken(),
                            productList.getProductId(), state);
                }
            }
        });

        holder.binding.itemEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, AddOrEditProductActivity.class);
                // The edit button sends oper_type 2 and waits for a result. A click on the row
                // itself sends oper_type 3 and uses startActivity, so no result comes back.
                intent.putExtra("oper_type", 2);
                intent.putExtra("procode", productList.getProcode());
                activity.startActivityForResult(intent, 111);
            }
        });

        holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, AddOrEditProductActivity.class);
                intent.putExtra("oper_type", 3);
                intent.putExtra("procode", productList.getProcode());
                activity.startActivity(intent);
            }
        });
    }

    /**
     * Keeps the view binding so bind code can reach each row view directly.
     */
    static class ProductItemViewHolder extends RecyclerView.ViewHolder {
        private ItemProductListBinding binding;

        public ProductItemViewHolder(ItemProductListBinding itemProductListBinding) {
            super(itemProductListBinding.getRoot());
            this.binding = itemProductListBinding;
        }
    }

}
