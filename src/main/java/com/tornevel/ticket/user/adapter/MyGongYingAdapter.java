/*
 * Binds Gongying records to rows that show a thumbnail, name, address and detail, with edit and
 * delete buttons on each row. Records are kept in an in-memory list filled by addList. getView
 * reuses the cached ViewHolder of a recycled row, loads the first image named in imgfiles through
 * the xUtils image loader, and rebinds the click handlers. A delete posts the record id with the
 * current user's token. When the reply status is "0", the record is removed locally and the list
 * is redrawn.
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
import com.tornevel.ticket.busy.model.Gongying;
import com.tornevel.ticket.common.dialog.LoadingDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.common.utils.ImageUtils;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.user.activity.TornevelAddOrEditGongYingActivity;

import java.util.ArrayList;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * Row adapter for Gongying entries with a thumbnail and edit and delete buttons. The context must
 * be an TornevelBaseActivity because the constructor casts it.
 */
public class MyGongYingAdapter extends BaseAdapter {
    /**
     * Backing list for every count, item lookup and delete. getList returns this same list, so
     * outside changes show on screen only after notifyDataSetChanged.
     */
    private ArrayList<Gongying> groups = new ArrayList<Gongying>();
    private LayoutInflater mLayoutInflater;
    private TornevelBaseActivity mContext;
    /**
     * Image options are configured once in the constructor, and each bind calls build() on them.
     * All rows therefore share center-crop scaling, fade-in, and the default icon while loading or
     * on failure.
     */
    ImageOptions.Builder builder;

    public MyGongYingAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = (TornevelBaseActivity) context;
        builder = new ImageOptions.Builder();
        builder.setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP);
        builder.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
        builder.setLoadingDrawableId(R.mipmap.default_item_icon);
        builder.setFailureDrawableId(R.mipmap.default_item_icon);
        builder.setFadeIn(true);
    }

    /**
     * Appends without clearing or notifying; the caller must call notifyDataSetChanged, and a null
     * list throws NullPointerException.
     */
    public void addList(ArrayList<Gongying> list) {
        this.groups.addAll(list);
    }

    public ArrayList<Gongying> getList() {
        return groups;
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Gongying getItem(int i) {
        return groups.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A recycled view is reused only when it carries a ViewHolder tag. Otherwise the row is
        // inflated and its child views are cached in a new holder.
        if (view != null && view.getTag() != null) {
            holder = (ViewHolder) view.getTag();
        } else {
            view = mLayoutInflater.inflate(R.layout.item_my_gong_ying, null);
            holder = new ViewHolder();
            holder.imgfiles = (ImageView) view.findViewById(R.id.imgfiles);
            holder.proname = (TextView) view.findViewById(R.id.proname);
            holder.address = (TextView) view.findViewById(R.id.address);
            holder.detail = (TextView) view.findViewById(R.id.detail);
            holder.edit = (ImageView) view.findViewById(R.id.edit);
            holder.delete = (ImageView) view.findViewById(R.id.delete);
            view.setTag(holder);
        }

        final Gongying gy = getItem(position);
        holder.proname.setText(gy.getProname());
        holder.address.setText(gy.getAddress());
        holder.detail.setText(gy.getDetail());
        // imgfiles holds comma-separated names, and only the first is shown: "a.jpg,b.jpg" loads
        // a.jpg via ImageUtils.getImageUrl. split never returns null, but a value made only of
        // commas, such as ",", splits to a zero-length array and falls to the default icon.
        if (!TextUtils.isEmpty(gy.getImgfiles())) {
            String[] imagearray = gy.getImgfiles().split(",");
            if (imagearray != null && imagearray.length > 0) {
                x.image().bind(holder.imgfiles, ImageUtils.getImageUrl(imagearray[0]), builder.build());
            } else {
                holder.imgfiles.setImageResource(R.mipmap.default_item_icon);
            }
        } else {
            // Setting the default icon here also replaces a thumbnail left on a recycled row.
            holder.imgfiles.setImageResource(R.mipmap.default_item_icon);
        }

        // Listeners are reattached on every bind, so a recycled row edits or deletes the record it
        // now shows, captured as gy. The id travels as a string extra.
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, TornevelAddOrEditGongYingActivity.class);
                intent.putExtra("id", String.valueOf(gy.getId()));
                mContext.startActivity(intent);
            }
        });

        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The progress dialog is dismissed only in onSuccess; the other callbacks leave it
                // alone.
                LoadingDialog.showProgressDialog(mContext, mContext.getResources().getString(R.string.deleting));
                HttpManager.BusyHttp().delGongying(TornevelContext.getInstance().getCurrentUser().getToken(), String.valueOf(gy.getId()),
                        new ResultCallback(mContext) {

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
                                        // A missing status or errorMsg key throws JSONException
                                        // into the catch, which shows the data-error toast.
                                        if (result.getString("status").equals("0")) {
                                            // Removes the record bound to this row, then redraws
                                            // the list.
                                            groups.remove(gy);
                                            notifyDataSetChanged();
                                            WinToast.toast(mContext, "删除货品信息成功!");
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
        });

        return view;
    }

    /**
     * Caches a row's child views in its tag, so findViewById runs once per inflated row.
     */
    static class ViewHolder {
        ImageView imgfiles;
        TextView proname;
        TextView address;
        TextView detail;
        ImageView edit;
        ImageView delete;
    }
}
