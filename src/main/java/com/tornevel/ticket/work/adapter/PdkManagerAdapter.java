/*
 * Shows a list of Pdk product records, one row per record built from the item_pdk_manager layout.
 * Records are appended with addList and read back through getList. getView fills seven text fields
 * of each row from the matching Pdk getters, reusing recycled rows through a ViewHolder kept as
 * the row's tag.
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
import com.tornevel.ticket.work.bean.Pdk;

import java.util.ArrayList;

/**
 * 产品库管理
 */
public class PdkManagerAdapter extends BaseAdapter {

    /**
     * Backing list for getCount, getItem and getView; getList returns this same instance, so
     * changes made through it change what the adapter shows.
     */
    private ArrayList<Pdk> data = new ArrayList<Pdk>();

    private TornevelBaseActivity mContext;
    private LayoutInflater mLayoutInflater;

    /**
     * The context must be an TornevelBaseActivity. Any other Context makes this cast throw a
     * ClassCastException.
     */
    public PdkManagerAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = (TornevelBaseActivity) context;
    }

    /**
     * Appends to the existing records rather than replacing them; rows for the new records appear
     * once notifyDataSetChanged runs on this adapter.
     */
    public void addList(ArrayList<Pdk> list) {
        this.data.addAll(list);
    }

    public ArrayList<Pdk> getList() {
        return this.data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Pdk getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        // A recycled row without a tag holds no ViewHolder, so it is treated like a missing row
        // and a fresh one is inflated.
        if (convertView == null || convertView.getTag() == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_pdk_manager, null);

            viewHolder = new ViewHolder();
            viewHolder.proname = (TextView) convertView.findViewById(R.id.proname);
            viewHolder.procode = (TextView) convertView.findViewById(R.id.procode);
            viewHolder.proipc = (TextView) convertView.findViewById(R.id.proipc);
            viewHolder.procount = (TextView) convertView.findViewById(R.id.procount);
            viewHolder.createtime = (TextView) convertView.findViewById(R.id.createtime);
            viewHolder.sentityname = (TextView) convertView.findViewById(R.id.sentityname);
            viewHolder.entityname = (TextView) convertView.findViewById(R.id.entityname);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Pdk item = getItem(position);

        viewHolder.proname.setText(item.getProname());
        viewHolder.procode.setText(item.getProcode());
        viewHolder.proipc.setText(item.getProipc());
        viewHolder.procount.setText(item.getProcount());
        viewHolder.createtime.setText(item.getCreatetime());
        viewHolder.sentityname.setText(item.getSentityname());
        viewHolder.entityname.setText(item.getEntityname());

        return convertView;
    }

    /**
     * Caches the seven TextViews, looked up once per inflated row, so later binds skip
     * findViewById.
     */
    static class ViewHolder {
        TextView proname;
        TextView procode;
        TextView proipc;
        TextView procount;
        TextView createtime;
        TextView sentityname;
        TextView entityname;
    }
}
