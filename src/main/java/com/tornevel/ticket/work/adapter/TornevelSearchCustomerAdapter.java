/*
 * Shows customer companies found by a search, one row per CompanyInfo, with company number, name,
 * contact and contact phone. It is display-only: addList appends without notifying, so callers
 * call notifyDataSetChanged afterwards, and getList hands out the live backing list.
 */
package com.tornevel.ticket.work.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.my.bean.CompanyInfo;

import java.util.ArrayList;

public class TornevelSearchCustomerAdapter extends BaseAdapter {

    private LayoutInflater mLayoutInflater;

    public TornevelSearchCustomerAdapter(Context context) {
        // Unlike the sibling adapters it keeps no activity reference and performs no cast, so any
        // Context is accepted.
        mLayoutInflater = LayoutInflater.from(context);
    }

    private ArrayList<CompanyInfo> data = new ArrayList<>();

    public void addList(ArrayList<CompanyInfo> list) {
        // Appends only; the view is refreshed only when the caller calls notifyDataSetChanged.
        data.addAll(list);
    }

    public ArrayList<CompanyInfo> getList() {
        return data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public CompanyInfo getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row is reused only if tagged with a ViewHolder; otherwise a new row is
        // inflated and its four text views cached in the tag.
        if (convertView != null && convertView.getTag() != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = mLayoutInflater.inflate(R.layout.item_search_customer, null);
            holder = new ViewHolder();
            holder.comp_code = (TextView) convertView.findViewById(R.id.comp_code);
            holder.comp_name = (TextView) convertView.findViewById(R.id.comp_name);
            holder.compContact = (TextView) convertView.findViewById(R.id.compContact);
            holder.compContactPhone = (TextView) convertView.findViewById(R.id.compContactPhone);
            convertView.setTag(holder);
        }
        final CompanyInfo item = getItem(position);
        // All four fields are set on every bind, so nothing from a recycled row's previous company
        // remains.
        holder.comp_code.setText(item.getCompNo());
        holder.comp_name.setText(item.getCompName());
        holder.compContact.setText(item.getCompContact());
        holder.compContactPhone.setText(item.getCompContactPhone());

        return convertView;
    }

    static class ViewHolder
    {
        TextView comp_code,comp_name,compContact,compContactPhone;
    }

}
