/*
 * Lists the user's payment orders from a paged list, showing order number, title, creation time,
 * total and picture, with actions that depend on status. Pages flow from the paging library
 * through DIFF_CALLBACK into onBindViewHolder, which fills each row and wires three clicks. Delete
 * hands the row to the PopupWindowRefreshUI callback given to the constructor, pay opens
 * PayActivity with the order's fields, and the row itself opens PayDetailActivity. Only orders
 * whose status is "0" show the delete and pay actions.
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
import com.tornevel.ticket.common.bean.PopupWindowRefreshUI;
import com.tornevel.ticket.common.utils.FormatUtils;
import com.tornevel.ticket.common.utils.ImageUtils;
import com.tornevel.ticket.databinding.ItemMyOrderManagerBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.my.activity.PayActivity;
import com.tornevel.ticket.my.activity.PayDetailActivity;
import com.tornevel.ticket.my.bean.PayOrder;

import java.util.Objects;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class MyOrderPagedListAdapter extends PagedListAdapter<PayOrder, MyOrderPagedListAdapter.ItemViewHolder> {


    /**
     * Rows are matched by order id. Because status is among the compared fields, an order that
     * changes from "0" to paid is rebound and loses its actions.
     */
    private static DiffUtil.ItemCallback<PayOrder> DIFF_CALLBACK = new DiffUtil.ItemCallback<PayOrder>() {
        @Override
        public boolean areItemsTheSame(PayOrder t1, PayOrder t2) {
            return Objects.equals(t1.getId(), t2.getId());
        }

        @Override
        public boolean areContentsTheSame(PayOrder t1, PayOrder t2) {
            // Compares the fields shown in the row, so a change to any of them rebinds it.
            return Objects.equals(t1.getId(), t2.getId())
                    && Objects.equals(t1.getTitle(), t2.getTitle())
                    && Objects.equals(t1.getCreatetime(), t2.getCreatetime())
                    && Objects.equals(t1.getTotalFee(), t2.getTotalFee())
                    && Objects.equals(t1.getImgpath(), t2.getImgpath())
                    && Objects.equals(t1.getStatus(), t2.getStatus());
        }
    };

    private BaseActivity activity;
    private ImageOptions.Builder builder;
    /**
     * Optional; when it is null, the delete action does nothing.
     */
    private PopupWindowRefreshUI refreshUI;


    public MyOrderPagedListAdapter(Context context, PopupWindowRefreshUI refreshUI) {
        super(DIFF_CALLBACK);
        this.refreshUI = refreshUI;
        // The context must be a BaseActivity, or this cast throws ClassCastException.
        activity = (BaseActivity) context;
        builder = new ImageOptions.Builder();
        builder.setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP);
        // Unlike the placeholder, which is cropped, the loaded picture is scaled to fit inside the
        // view.
        builder.setImageScaleType(ImageView.ScaleType.FIT_CENTER);
        builder.setFailureDrawableId(R.mipmap.square_icon_default);
        builder.setLoadingDrawableId(R.mipmap.square_icon_default);
        builder.setUseMemCache(true);
        builder.setFadeIn(true);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemMyOrderManagerBinding binding = ItemMyOrderManagerBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ItemViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        PayOrder item = getItem(position);
        holder.binding.orderNo.setText("订单号：" + item.getId());
        holder.binding.name.setText(item.getTitle());
        holder.binding.createtime.setText(item.getCreatetime());
        holder.binding.createtime.setText(item.getCreatetime());
        // totalFee is divided by 100 before formatting, so a totalFee of 1999 becomes 19.99.
        // sicenToComm formats that value, and the yuan sign is appended.
        holder.binding.total.setText(FormatUtils.sicenToComm((FormatUtils.objectToDouble(item.getTotalFee()) / 100.0)) + "元");
        if (!TextUtils.isEmpty(item.getImgpath())) {
            x.image().bind(holder.binding.imgpath, ImageUtils.getImageUrl(item.getImgpath()), builder.build());
        } else {
            // Resetting to the default picture keeps a recycled row from showing the previous
            // order's image.
            holder.binding.imgpath.setImageResource(R.mipmap.square_icon_default);
        }
        // Only the exact string "0" counts as unpaid; any other value, including null, takes the
        // paid branch.
        if ("0".equals(item.getStatus())) {
            holder.binding.status.setText("未支付");
            holder.binding.menu1.setVisibility(View.VISIBLE);
            holder.binding.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (refreshUI != null) {
                        // Passes the position captured at bind time together with the order, and
                        // the callback decides what delete does.
                        refreshUI.refreshViewUI(position, item);
                    }
                }
            });
            //未支付，进入支付页面
            holder.binding.pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The pay screen receives the order's stored buyer, pricing and payment fields
                    // as separate extras rather than as the order object.
                    Intent intent = new Intent(activity, PayActivity.class);
                    intent.putExtra("realname", item.getRealname());
                    intent.putExtra("userMobile", item.getUsermobile());
                    intent.putExtra("address", item.getAddress());
                    intent.putExtra("zhekou", Float.valueOf(item.getZhekou()));
                    intent.putExtra("title", item.getTitle());
                    intent.putExtra("type", item.getType());
                    intent.putExtra("money", item.getMoney());
                    intent.putExtra("paycount", item.getPaycount());
                    intent.putExtra("payType", item.getPayType());
                    intent.putExtra("payId", item.getPayId());
                    intent.putExtra("imgpath", item.getImgpath());
                    activity.startActivity(intent);
                }
            });
        } else {
            holder.binding.status.setText("已支付");
            // GONE rather than INVISIBLE, so the action area takes no space. Setting visibility in
            // both branches is needed because holders are reused between paid and unpaid orders.
            holder.binding.menu1.setVisibility(View.GONE);
        }

        holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the order's detail screen, keyed by its creation time and id.
                Intent intent = new Intent(activity, PayDetailActivity.class);
                intent.putExtra("time", item.getCreatetime());
                intent.putExtra("id", item.getId());
                activity.startActivity(intent);
            }
        });

    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {

        private ItemMyOrderManagerBinding binding;

        public ItemViewHolder(ItemMyOrderManagerBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
