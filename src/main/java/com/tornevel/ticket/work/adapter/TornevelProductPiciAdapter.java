/*
 * Shows product batch rows, one per ProductPici, each holding product name, batch number, ipc and
 * stock as plain text. Rows have no click handling. Callers append items with addList and then
 * call notifyDataSetChanged, since addList does not redraw; getList exposes the live backing list.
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
import com.tornevel.ticket.work.model.ProductPici;

import java.util.ArrayList;

public class TornevelProductPiciAdapter extends BaseAdapter {

    private LayoutInflater mLayoutInflater;
    private TornevelBaseActivity mContext;

    /**
     * The cast to TornevelBaseActivity happens before LayoutInflater.from, so a wrong context type
     * fails before any inflater is obtained.
     */
    public TornevelProductPiciAdapter(Context context) {
        // The context must be an TornevelBaseActivity, or the cast throws ClassCastException.
        mContext = (TornevelBaseActivity) context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    private ArrayList<ProductPici> data = new ArrayList<ProductPici>();

    public void addList(ArrayList<ProductPici> list) {
        // Appends only; nothing is redrawn until the caller calls notifyDataSetChanged.
        data.addAll(list);
    }

    public ArrayList<ProductPici> getList() {
        return data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public ProductPici getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row is reused only when it carries a ViewHolder tag; otherwise a new row is
        // inflated and its four text views cached in the tag.
        if (convertView != null && convertView.getTag() != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = mLayoutInflater.inflate(R.layout.item_product_pici, null);
            holder = new ViewHolder();
            holder.proname = (TextView) convertView.findViewById(R.id.proname);
            holder.batchNo = (TextView) convertView.findViewById(R.id.batchNo);
            holder.ipc = (TextView) convertView.findViewById(R.id.ipc);
            holder.stock = (TextView) convertView.findViewById(R.id.stock);
            convertView.setTag(holder);
        }
        final ProductPici item = getItem(position);
        // All four fields are overwritten on every bind, so nothing from a recycled row's earlier
        // item survives.
        holder.proname.setText(item.getProname());
        holder.batchNo.setText(item.getBatchNo());
        holder.ipc.setText(item.getIpc());
        holder.stock.setText(item.getStock());
        return convertView;
    }

    static class ViewHolder{
        TextView proname,batchNo,ipc,stock;
    }

}
