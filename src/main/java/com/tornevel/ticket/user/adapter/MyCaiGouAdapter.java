/*
 * Binds a list of Caigou records to list rows and lets each row open an edit screen or delete its
 * record on the server. Records are kept in an in-memory list that callers fill through addList,
 * and getView reads them by position. getView reuses a row's ViewHolder when the recycled view has
 * one, and it rebinds text and click handlers on every call. A delete sends the record id with the
 * current user's token through HttpManager. When the reply status is "0", the record is removed
 * from the local list and the list is redrawn.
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
import com.tornevel.ticket.model.Caigou;
import com.tornevel.ticket.common.dialog.LoadingDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.user.activity.TornevelAddOrEditCaiGouActivity;

import java.util.ArrayList;

import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * Row adapter for Caigou entries, each row with edit and delete buttons. The context must be an
 * TornevelBaseActivity because the constructor casts it.
 */
public class MyCaiGouAdapter extends BaseAdapter {
    /**
     * Backing list for every count, item lookup and delete. addList appends to it, and getList
     * hands out this same list, so changes made through either show on screen only after
     * notifyDataSetChanged.
     */
    private ArrayList<Caigou> groups = new ArrayList<Caigou>();
    private LayoutInflater mLayoutInflater;
    private TornevelBaseActivity mContext;

    /**
     * A context that is not an TornevelBaseActivity throws ClassCastException here.
     */
    public MyCaiGouAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = (TornevelBaseActivity) context;
    }

    /**
     * Appends without clearing the list and without notifying the widget, so the caller must call
     * notifyDataSetChanged afterwards. A null list throws NullPointerException from addAll.
     */
    public void addList(ArrayList<Caigou> list) {
        this.groups.addAll(list);
    }

    public ArrayList<Caigou> getList() {
        return groups;
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Caigou getItem(int i) {
        return groups.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A recycled view is reused only if it carries a ViewHolder tag. Otherwise a new row is
        // inflated, and its child views are looked up once and cached in the tag.
        if (view != null && view.getTag() != null) {
            holder = (ViewHolder) view.getTag();
        } else {
            view = mLayoutInflater.inflate(R.layout.item_my_caigou, null);
            holder = new ViewHolder();
            holder.shuliang_unit = (TextView) view.findViewById(R.id.shuliang_unit);
            holder.proname = (TextView) view.findViewById(R.id.proname);
            holder.guige = (TextView) view.findViewById(R.id.guige);
            holder.detail = (TextView) view.findViewById(R.id.detail);
            holder.edit = (ImageView) view.findViewById(R.id.edit);
            holder.delete = (ImageView) view.findViewById(R.id.delete);
            view.setTag(holder);
        }

        final Caigou gy = getItem(position);
        holder.proname.setText(gy.getProname());
        // Quantity and unit are joined with no space, so "10" and "kg" show as "10kg". The view is
        // set back to VISIBLE because a recycled row may have been hidden by an earlier record
        // with no quantity.
        if (!TextUtils.isEmpty(gy.getShuliang())) {
            holder.shuliang_unit.setVisibility(View.VISIBLE);
            holder.shuliang_unit.setText(gy.getShuliang() + gy.getDanwei());
        } else {
            holder.shuliang_unit.setVisibility(View.GONE);
        }

        // An empty spec still writes the bare label, which overwrites text left on a recycled row;
        // the detail field below follows the same rule.
        if (TextUtils.isEmpty(gy.getGuige())) {
            holder.guige.setText("采购规格:");
        } else {
            holder.guige.setText("采购规格:" + gy.getGuige());
        }

        if (TextUtils.isEmpty(gy.getDetail())) {
            holder.detail.setText("具体要求:");
        } else {
            holder.detail.setText("具体要求:" + gy.getDetail());
        }

        // Listeners are reattached on each bind, so a recycled row acts on the record it now
        // shows, captured as gy. The edit screen receives the id as a string extra.
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, TornevelAddOrEditCaiGouActivity.class);
                intent.putExtra("id", String.valueOf(gy.getId()));
                mContext.startActivity(intent);
            }
        });

        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The progress dialog is dismissed only in onSuccess; onFinished and onCancelled
                // leave it alone.
                LoadingDialog.showProgressDialog(mContext, mContext.getResources().getString(R.string.deleting));
                HttpManager.BusyHttp().delCaigou(TornevelContext.getInstance().getCurrentUser().getToken(),String.valueOf(gy.getId()),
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
                                        // A missing status or errorMsg key makes getString throw
                                        // JSONException, which lands in the catch and shows the
                                        // data-error toast.
                                        if (result.getString("status").equals("0")) {
                                            // Removes the record bound to this row, then redraws
                                            // the list.
                                            groups.remove(gy);
                                            notifyDataSetChanged();
                                            WinToast.toast(mContext, "删除求购信息成功!");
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
     * Caches a row's child views in the row's tag, so findViewById runs once per inflated row
     * rather than on every bind.
     */
    static class ViewHolder {
        TextView shuliang_unit;
        TextView proname;
        TextView guige;
        TextView detail;
        ImageView edit;
        ImageView delete;
    }
}
