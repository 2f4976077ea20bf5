/*
 * Lists refund orders as display-only rows, each showing the order's bill number, the name from
 * getOentityname, a remark and the creation time. Data arrives through addList, which does not
 * notify, so callers follow it with notifyDataSetChanged. getList returns the live backing list,
 * so edits made through it appear on the next notify.
 */
package com.tornevel.ticket.work.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.work.model.TicketOrder;

import java.util.ArrayList;

public class TornevelRefundOrderAdapter extends BaseAdapter {

    private LayoutInflater mLayoutInflater;
    private TornevelBaseActivity mContext;

    public TornevelRefundOrderAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        // The context must be an TornevelBaseActivity, or the cast throws ClassCastException.
        mContext = (TornevelBaseActivity) context;
    }

    private ArrayList<TicketOrder> data = new ArrayList<TicketOrder>();

    public void addList(ArrayList<TicketOrder> list) {
        // Appends without redrawing; the caller must call notifyDataSetChanged afterwards.
        data.addAll(list);
    }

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

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Reuses a recycled row only when it carries a ViewHolder tag; otherwise inflates a new
        // row and caches its four text views in that tag.
        if (convertView != null && convertView.getTag() != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = mLayoutInflater.inflate(
                    R.layout.item_refund_order_manager, null);
            holder = new ViewHolder();
            holder.billNo = (TextView) convertView
                    .findViewById(R.id.billNo);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.remark = (TextView) convertView.findViewById(R.id.remark);
            holder.createtime = (TextView) convertView.findViewById(R.id.createtime);
            convertView.setTag(holder);
        }
        final TicketOrder item = getItem(position);
        // Every field is rewritten on each bind, so a recycled row shows only the current order's
        // values.
        holder.billNo.setText(item.getBillNumber());
        holder.name.setText(item.getOentityname());
        holder.remark.setText(item.getRemark());
        holder.createtime.setText(item.getCreatetime());
        return convertView;
    }

    static class ViewHolder {
        TextView billNo, name, remark,createtime;
    }
}
