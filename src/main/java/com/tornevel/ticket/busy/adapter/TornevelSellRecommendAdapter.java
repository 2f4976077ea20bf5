/*
 * Lists Caigou records as text-only rows with product name, quantity plus unit, a spec line and a
 * requirement line. Callers append with addList and must then call notifyDataSetChanged. getView
 * recycles rows through a ViewHolder held in the view tag. Because views are reused, it sets every
 * field on each call, including whether the quantity view is visible.
 */
package com.tornevel.ticket.busy.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.model.Caigou;

import java.util.ArrayList;

public class TornevelSellRecommendAdapter extends BaseAdapter {
    private LayoutInflater mLayoutInflater;
    private ArrayList<Caigou> groups = new ArrayList<Caigou>();

    public TornevelSellRecommendAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Adds to the rows already present; nothing is cleared or refreshed here.
     */
    public void addList(ArrayList<Caigou> nmenu) {
        groups.addAll(nmenu);
    }

    public ArrayList<Caigou> getList() {
        return groups;
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Caigou getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only a recycled view carrying a holder tag is reused; otherwise the row is inflated and
        // tagged.
        if (convertView != null && convertView.getTag() != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = mLayoutInflater.inflate(
                    R.layout.item_fragment_sell_recommend, null);

            holder = new ViewHolder();
            holder.shuliang_unit = (TextView) convertView.findViewById(R.id.shuliang_unit);
            holder.proname = (TextView) convertView.findViewById(R.id.proname);
            holder.guige = (TextView) convertView.findViewById(R.id.guige);
            holder.detail = (TextView) convertView.findViewById(R.id.detail);
            convertView.setTag(holder);
        }
        Caigou item = getItem(position);
        holder.proname.setText(item.getProname());
        // The quantity view is hidden when the quantity is empty and shown again otherwise, so a
        // recycled row does not keep a stale visibility; a quantity of 5 with unit "kg" shows as
        // "5kg".
        if(TextUtils.isEmpty(item.getShuliang())){
            holder.shuliang_unit.setVisibility(View.GONE);
        }else{
            holder.shuliang_unit.setVisibility(View.VISIBLE);
            holder.shuliang_unit.setText(item.getShuliang()+item.getDanwei());
        }
        // The spec and requirement labels are always written, and the value is appended only when
        // it is not empty.
        if (TextUtils.isEmpty(item.getGuige())) {
            holder.guige.setText("采购规格:");
        } else{
            holder.guige.setText("采购规格:"+item.getGuige());
        }
        if (TextUtils.isEmpty(item.getDetail())) {
            holder.detail.setText("具体要求:");
        } else{
            holder.detail.setText("具体要求:"+item.getDetail());
        }

        return convertView;
    }

    static class ViewHolder {
        TextView detail;
        TextView proname;
        TextView guige;
        TextView shuliang_unit;

    }
}
