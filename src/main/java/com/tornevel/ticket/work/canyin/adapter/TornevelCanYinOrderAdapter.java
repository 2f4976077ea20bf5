/*
 * Binds TicketOrder records to rows of item_canyin_order_manager and lets the user edit or delete
 * an order from inside the list. getView fills the text fields, then uses the hosting activity's
 * type and each order's readstate to pick the state text and to decide whether the edit container
 * is shown and wired. Delete goes through a confirmation dialog, a progress dialog and a server
 * call keyed by bill number. On success the row is dropped locally, or the activity's onRefresh
 * runs when it was the last row. Edit opens the add-or-edit activity with the bill number and the
 * activity's type and ordertype.
 */
package com.tornevel.ticket.work.canyin.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.dialog.LoadingDialog;
import com.tornevel.ticket.common.dialog.ShowSystemDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.work.canyin.activity.TornevelAddOrEditCanYinOrderActivity;
import com.tornevel.ticket.work.canyin.activity.TornevelCanYinOrderManagerActivity;
import com.tornevel.ticket.work.model.TicketOrder;

import java.util.ArrayList;

import org.json.JSONObject;
import org.xutils.common.Callback;

public class TornevelCanYinOrderAdapter extends BaseAdapter {

    /**
     * Backing list for all rows; getCount and getItem read it directly, and a successful delete
     * removes from it in place.
     */
    private ArrayList<TicketOrder> data = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    private TornevelCanYinOrderManagerActivity mContext;

    /**
     * The context must be an TornevelCanYinOrderManagerActivity, or this cast throws. getView reads
     * that activity's type and ordertype fields, and delete may call its onRefresh.
     */
    public TornevelCanYinOrderAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = (TornevelCanYinOrderManagerActivity) context;
    }

    /**
     * Appends to the rows already held rather than replacing them, so a full reload needs the list
     * cleared first, for example through getList(); nothing here calls notifyDataSetChanged, so
     * the caller has to.
     */
    public void addList(ArrayList<TicketOrder> data) {
        this.data.addAll(data);
    }

    /**
     * Returns the live backing list, not a copy, so changes made through it show up in the adapter
     * once notifyDataSetChanged is called.
     */
    public ArrayList<TicketOrder> getList() {
        return data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public TicketOrder getItem(int position) {
        return data.get(position);
    }

    /**
     * Every row reports id 0, so ids cannot tell rows apart; nothing in this adapter reads them.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled row is reused only if it carries a ViewHolder tag; otherwise a fresh row is
        // inflated and its child views are looked up once and cached in the tag.
        if (convertView != null && convertView.getTag() != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            // Inflating with a null parent means the root's layout_* attributes from the XML are
            // not applied to the row.
            convertView = mLayoutInflater.inflate(R.layout.item_canyin_order_manager, null);
            viewHolder = new ViewHolder();
            viewHolder.billNo = convertView.findViewById(R.id.billNo);
            viewHolder.name = convertView.findViewById(R.id.name);
            viewHolder.code = convertView.findViewById(R.id.code);
            viewHolder.createtime = convertView.findViewById(R.id.createtime);
            viewHolder.state = convertView.findViewById(R.id.state);
            viewHolder.edit = convertView.findViewById(R.id.edit);
            viewHolder.item_edit = convertView.findViewById(R.id.item_edit);
            viewHolder.item_delete = convertView.findViewById(R.id.item_delete);
            convertView.setTag(viewHolder);
        }
        final TicketOrder item = getItem(position);
        viewHolder.billNo.setText(item.getBillNumber());
        viewHolder.name.setText(item.getOentityname());
        viewHolder.code.setText(item.getOentitycode());
        viewHolder.createtime.setText(item.getCreatetime());
        // Only when the activity's type is "1" can a row be changed: an order with readstate "0"
        // gets the activity_order_manager_6 text and a visible, freshly wired edit container, and
        // any other readstate gets activity_order_manager_5 with the container hidden.
        if ("1".equals(mContext.type)) {
            if ("0".equals(item.getReadstate())) {
                viewHolder.state.setText(R.string.activity_order_manager_6);
                viewHolder.edit.setVisibility(View.VISIBLE);
                // The listener captures this bind's item. The server delete is keyed by bill
                // number, and the local removal takes out that same item.
                viewHolder.item_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShowSystemDialog.ShowUpdateDialog(mContext, "是否删除?", "确定", "取消",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ((Dialog) v.getTag()).dismiss();
                                        // The progress dialog opened here is closed at the top of
                                        // onSuccess, before the response is examined, so every
                                        // branch there leaves it closed.
                                        LoadingDialog.showProgressDialog(mContext);
                                        HttpManager.WorkHttp().delCanyinOrder(
                                                TornevelContext.getInstance().getCurrentUser().getToken(),
                                                item.getBillNumber(), new ResultCallback(mContext) {
                                                    @Override
                                                    public void onSuccess(JSONObject response) {
                                                        LoadingDialog.dismissProgressDialog();
                                                        if (response != null) {
                                                            try {
                                                                // A status of "0" means the delete succeeded, and
                                                                // any other status shows the server's errorMsg. A
                                                                // missing field throws a JSONException, which lands
                                                                // in the catch and shows the data-error text.
                                                                if (response.getString("status").equals("0")) {
                                                                    Toast.makeText(mContext, R.string.delete_success, Toast.LENGTH_SHORT).show();
                                                                    // With more than one row the item is removed
                                                                    // locally, so 3 rows become 2 without another
                                                                    // request. When it was the only row, nothing is
                                                                    // removed here and the activity's onRefresh handles
                                                                    // the list instead.
                                                                    if (data.size() > 1) {
                                                                        data.remove(item);
                                                                        notifyDataSetChanged();
                                                                    } else {
                                                                        mContext.onRefresh();
                                                                    }
                                                                } else {
                                                                    Toast.makeText(mContext, response.getString("errorMsg"), Toast.LENGTH_SHORT).show();
                                                                }
                                                            } catch (Exception e) {
                                                                Toast.makeText(mContext, R.string.system_reponse_data_error, Toast.LENGTH_SHORT).show();
                                                            }
                                                        } else {
                                                            Toast.makeText(mContext, R.string.system_reponse_null, Toast.LENGTH_SHORT).show();
                                                        }
                                                    }

                                                    // Neither hook closes the progress dialog here.
                                                    @Override
                                                    public void onCancelled(Callback.CancelledException cex) {
                                                    }

                                                    @Override
                                                    public void onFinished() {
                                                    }
                                                });
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ((Dialog) v.getTag()).dismiss();
                                    }
                                });
                    }
                });
                viewHolder.item_edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, TornevelAddOrEditCanYinOrderActivity.class);
                        intent.putExtra("billNumber", item.getBillNumber());
                        // This branch is only reached when type equals "1", so the value parses to
                        // 1 and cannot throw NumberFormatException.
                        intent.putExtra("type", Integer.valueOf(mContext.type));
                        intent.putExtra("ordertype", mContext.ordertype);
                        intent.putExtra("isEdit", true);
                        mContext.startActivity(intent);
                    }
                });
            } else {
                viewHolder.state.setText(R.string.activity_order_manager_5);
                // Hiding the container matters for recycled rows: listeners set on an earlier bind
                // are not replaced in this branch, and the hidden container keeps them out of
                // reach.
                viewHolder.edit.setVisibility(View.GONE);
            }
        } else {
            // For any other activity type the rows are read-only, and only the state text varies
            // with readstate.
            viewHolder.edit.setVisibility(View.GONE);
            if ("0".equals(item.getReadstate())) {
                viewHolder.state.setText(R.string.activity_order_manager_6);
            } else {
                viewHolder.state.setText(R.string.activity_order_manager_5);
            }
        }
        return convertView;
    }

    /**
     * Caches each row's child views so a recycled row skips findViewById; edit is the container
     * whose visibility is switched per row.
     */
    static class ViewHolder {
        TextView name;
        TextView code;
        TextView createtime;
        TextView billNo;
        TextView state;
        LinearLayout edit, item_edit, item_delete;
    }
}
