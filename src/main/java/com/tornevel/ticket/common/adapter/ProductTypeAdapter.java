/*
 * Lists product types as single-line rows for picking one, and highlights the row whose index
 * equals current. Callers append data with addList and choose a row with setCurrent. Neither call
 * refreshes the list, so the owner has to call notifyDataSetChanged afterwards.
 */
package com.tornevel.ticket.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.work.bean.ProType;

import java.util.ArrayList;

/**
 * 产品类型选择列表
 */
public class ProductTypeAdapter extends BaseAdapter {
    private LayoutInflater mLayoutInflater;
    private Context mContext;

    private ArrayList<ProType> data = new ArrayList<>();
    /**
     * Index of the highlighted row; -1, the start value, highlights none.
     */
    private int current = -1;

    public ProductTypeAdapter(Context c) {
        mLayoutInflater = LayoutInflater.from(c);
        mContext = c;
    }

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void addList(ArrayList<ProType> list) {
        this.data.addAll(list);
    }

    /**
     * Returns the adapter's own list, so changes made through it show in the rows after a refresh.
     */
    public ArrayList<ProType> getList() {
        return data;
    }

    @Override
    public int getCount() {

        return data.size();
    }

    @Override
    public ProType getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row without a ViewHolder tag is inflated afresh instead of being reused.
        if (convertView == null || convertView.getTag() == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_product_type, null);

            holder = new ViewHolder();
            holder.msg = convertView.findViewById(R.id.msg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ProType intem = getItem(position);
        holder.msg.setText(intem.getPtypeName());
        // Both branches set the text colour and the background, so a recycled row never keeps the
        // look of the position it showed before.
        if (current == position) {
            holder.msg.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.msg.setBackgroundResource(R.drawable.bg_item_popupwindow_choosed);
        } else {
            holder.msg.setTextColor(mContext.getResources().getColor(R.color.system_bg_color_11));
            holder.msg.setBackgroundResource(R.drawable.bg_item_popupwindow_unchoosed);
        }

        return convertView;
    }

    static class ViewHolder {
        TextView msg;
    }

}
