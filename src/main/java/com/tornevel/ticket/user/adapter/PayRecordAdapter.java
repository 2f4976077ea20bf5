/*
 * Lists payment records, with each row showing the id, creation time, total in yuan, paid state
 * and invoice state. Records are appended through addList and read by position in getView. getView
 * reuses a row's cached ViewHolder when the recycled view carries one.
 */
package com.tornevel.ticket.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.common.utils.FormatUtils;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.my.bean.PayOrder;

import java.util.ArrayList;

public class PayRecordAdapter extends BaseAdapter {
    private ArrayList<PayOrder> data = new ArrayList<PayOrder>();
    private LayoutInflater mLayoutInflater;
    private TornevelBaseActivity mContext;

    public PayRecordAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = (TornevelBaseActivity) context;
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
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;

        if (view != null && view.getTag() != null) {
            holder = (ViewHolder) view.getTag();
        } else {
            view = mLayoutInflater.inflate(R.layout.item_pay_record, null);
            holder = new ViewHolder();
            holder.id = (TextView) view.findViewById(R.id.id);
            holder.createtime = (TextView) view.findViewById(R.id.createtime);
            holder.totalFee = (TextView) view.findViewById(R.id.totalFee);
            holder.status = (TextView) view.findViewById(R.id.status);
            holder.isticket = (TextView) view.findViewById(R.id.isticket);
            view.setTag(holder);
        }

        final PayOrder item = getItem(i);
        holder.id.setText(item.getId());
        holder.createtime.setText(item.getCreatetime());
        // totalFee is divided by 100.0 before formatting and then suffixed with the yuan
        // character, so 2500 becomes 25.0 before sicenToComm formats it.
        holder.totalFee.setText(FormatUtils.sicenToComm((FormatUtils.objectToDouble(item.getTotalFee()) / 100.0)) + "元");

        // Only status "0" counts as unpaid; any other value, including null, shows as paid. The
        // constant-first equals keeps a null status from throwing.
        if ("0".equals(item.getStatus())) {
            holder.status.setText("未支付");
        } else {
            holder.status.setText("已支付");
        }

        // isticket "0" means not invoiced. Otherwise ticketStatus decides: "0" means invoicing is
        // in progress, and any other value, including null, means invoiced.
        if ("0".equals(item.getIsticket())) {
            holder.isticket.setText("未开票");
        } else {
            if ("0".equals(item.getTicketStatus())) {
                holder.isticket.setText("开票中");
            } else {
                holder.isticket.setText("已开票");
            }
        }
        return view;
    }

    static class ViewHolder {
        TextView id;
        TextView createtime;
        TextView totalFee;
        TextView status;
        TextView isticket;
    }
}
