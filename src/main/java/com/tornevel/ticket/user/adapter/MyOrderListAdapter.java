/*
 * Lists the user's orders with a delete button on each row. Each row shows the order id, product
 * image, title, unit price, count, total, and a pay button that depends on the status. Orders are
 * kept in an in-memory list filled by addList and read by position in getView. All rows share one
 * delete listener, which finds its order through the tag set on the delete view at bind time. On
 * success it asks the hosting TornevelMyOrderActivity to refresh rather than editing the list
 * here. The pay button forwards the order's fields to TornevelPayActivity.
 */
package com.tornevel.ticket.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.activity.TornevelPayActivity;
import com.tornevel.ticket.common.dialog.LoadingDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.common.utils.FormatUtils;
import com.tornevel.ticket.common.utils.ImageUtils;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.user.activity.TornevelMyOrderActivity;
import com.tornevel.ticket.my.bean.PayOrder;

import java.util.ArrayList;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * Adapter for the user's orders. The context must be an TornevelMyOrderActivity, because a
 * successful delete calls its onRefresh.
 */
public class MyOrderListAdapter extends BaseAdapter {


    /**
     * Backing list for count and item lookup. getList returns this same list, and nothing in this
     * class removes from it.
     */
    private ArrayList<PayOrder> data = new ArrayList<PayOrder>();
    private LayoutInflater mLayoutInflater;
    private TornevelMyOrderActivity mContext;
    /**
     * Every row's delete view shares this listener, so the order comes from the view's tag rather
     * than a captured variable. getView must set that tag on each bind, or a recycled row would
     * delete the order it showed before.
     */
    private View.OnClickListener delete = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final PayOrder order = (PayOrder) v.getTag();

            LoadingDialog.showProgressDialog(mContext, mContext.getResources().getString(R.string.deleting_order));
            HttpManager.UserHttp().deleteOrder(TornevelContext.getInstance().getCurrentUser().getToken(),
                    order.getId(), new ResultCallback(mContext) {

                        @Override
                        public void onFinished() {

                        }

                        @Override
                        public void onCancelled(Callback.CancelledException cex) {
                        }

                        @Override
                        public void onSuccess(JSONObject result) {
                            LoadingDialog.dismissProgressDialog();
                            if (result != null) {
                                try {
                                    // The local list is not changed here; on status "0" the
                                    // activity's onRefresh decides how the list is reloaded. A
                                    // missing status or errorMsg key throws into the catch below.
                                    if (result.getString("status").equals("0")) {
                                        mContext.onRefresh();
                                        WinToast.toast(mContext, "订单删除成功!");

                                    } else {
                                        WinToast.toast(mContext, result.getString("errorMsg"));
                                    }
                                } catch (Exception e) {
                                    WinToast.toast(mContext, R.string.system_reponse_data_error);
                                }
                            } else {
                                WinToast.toast(mContext, R.string.system_reponse_null);
                            }
                        }
                    });
        }
    };
    /**
     * Configured in the constructor and built anew on each bind. Loaded images use fit-center and
     * the placeholder uses center-crop, with the default icon while loading or on failure, plus
     * memory cache and fade-in.
     */
    private ImageOptions.Builder builder = new ImageOptions.Builder();

    public MyOrderListAdapter(Context context) {
        builder.setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP);
        builder.setImageScaleType(ImageView.ScaleType.FIT_CENTER);
        builder.setFailureDrawableId(R.mipmap.default_item_icon);
        builder.setLoadingDrawableId(R.mipmap.default_item_icon);
        builder.setUseMemCache(true);
        builder.setFadeIn(true);
        mLayoutInflater = LayoutInflater.from(context);
        // A context that is not an TornevelMyOrderActivity throws ClassCastException here.
        mContext = (TornevelMyOrderActivity) context;
    }

    /**
     * Appends without clearing or notifying; the caller must call notifyDataSetChanged afterwards.
     */
    public void addList(ArrayList<PayOrder> list) {
        this.data.addAll(list);
    }

    public ArrayList<PayOrder> getList() {
        return data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public PayOrder getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Reports the row position as the id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;

        // A recycled view is reused only when it carries a ViewHolder tag. Otherwise the row is
        // inflated and its views are cached once.
        if (view != null && view.getTag() != null) {
            holder = (ViewHolder) view.getTag();
        } else {
            view = mLayoutInflater.inflate(R.layout.item_my_order_list, null);
            holder = new ViewHolder();
            holder.order_no = (TextView) view.findViewById(R.id.order_no);
            holder.status = (TextView) view.findViewById(R.id.status);
            holder.imgpath = (ImageView) view.findViewById(R.id.imgpath);
            holder.name = (TextView) view.findViewById(R.id.name);
            holder.price = (TextView) view.findViewById(R.id.price);
            holder.count = (TextView) view.findViewById(R.id.count);
            holder.total = (TextView) view.findViewById(R.id.total);
            holder.delete = (TextView) view.findViewById(R.id.delete);
            holder.pay = (TextView) view.findViewById(R.id.pay);
            view.setTag(holder);
        }
        final PayOrder item = getItem(i);

        holder.order_no.setText(item.getId());
        // An image is bound only when imgpath is non-empty; otherwise the default icon is shown.
        if (!TextUtils.isEmpty(item.getImgpath())) {
            x.image().bind(holder.imgpath, ImageUtils.getImageUrl(item.getImgpath()), builder.build());
        } else {
            // Sets center-crop explicitly, so the default icon is cropped regardless of what an
            // earlier bind left on a recycled view.
            holder.imgpath.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.imgpath.setImageResource(R.mipmap.default_item_icon);
        }

        holder.name.setText(item.getTitle());
        holder.count.setText("x" + item.getPaycount());

        // The unit price is the product of money and zhekou as computed by FormatUtils.multiply,
        // prefixed with the yuan sign.
        holder.price.setText("¥" + FormatUtils.multiply(item.getMoney(), item.getZhekou()));
        // Made visible on each bind because a completed order hides the button and the row view
        // may be recycled.
        holder.pay.setVisibility(View.VISIBLE);
        // Status "0" (pending payment): the pay button opens TornevelPayActivity with the order's
        // details as extras.
        if ("0".equals(item.getStatus())) {
            holder.status.setText("待支付");

            holder.pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item != null) {
                        Intent intent = new Intent(mContext, TornevelPayActivity.class);
                        intent.putExtra("realname", item.getRealname());
                        intent.putExtra("userMobile", item.getUsermobile());
                        intent.putExtra("address", item.getAddress());
                        // zhekou goes through Float.valueOf, so the extra is stored as a Float.
                        intent.putExtra("zhekou", Float.valueOf(item.getZhekou()));
                        intent.putExtra("title", item.getTitle());
                        intent.putExtra("type", item.getType());
                        intent.putExtra("money", item.getMoney());
                        intent.putExtra("paycount", item.getPaycount());
                        intent.putExtra("payType", item.getPayType());
                        intent.putExtra("payId", item.getPayId());
                        intent.putExtra("imgpath", item.getImgpath());
                        mContext.startActivity(intent);
                    }
                }
            });

        } else if ("1".equals(item.getStatus())) {
            holder.status.setText("已完成");

            holder.pay.setVisibility(View.GONE);
        }
        holder.delete.setText("删除订单");
        holder.delete.setOnClickListener(delete);
        holder.delete.setTag(item);
        // totalFee is converted to a double and divided by 100.0 before formatting, so 12345
        // becomes 123.45 ahead of sicenToComm.
        holder.total.setText("¥ " + FormatUtils.sicenToComm((FormatUtils.objectToDouble(item.getTotalFee()) / 100.0)));
        return view;
    }

    /**
     * Caches a row's child views in its tag, so lookups run once per inflated row.
     */
    static class ViewHolder {
        TextView order_no;
        TextView status;

        ImageView imgpath;
        TextView name;
        TextView price;
        TextView count;

        TextView total;
        TextView delete;
        TextView pay;
    }


}
