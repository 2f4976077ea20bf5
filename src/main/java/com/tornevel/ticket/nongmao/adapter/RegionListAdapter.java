/*
 * Shows a list of DkRegion entries by name and highlights the entry whose id matches the current
 * selection. Items are only appended through addList, and current is set from outside and compared
 * again on each getView. Each call rebuilds or reuses a row through a tag-held ViewHolder and sets
 * both background colours every time.
 */
package com.tornevel.ticket.nongmao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.nongmao.bean.DkRegion;

import java.util.ArrayList;

public class RegionListAdapter extends BaseAdapter {

    private BaseActivity mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Appended to and never cleared here; getList returns this same list, so changes made through
     * it change what the adapter shows.
     */
    private ArrayList<DkRegion> data = new ArrayList<>();
    /**
     * Compared by id in getView, so a different DkRegion object with the same id is also
     * highlighted.
     */
    private DkRegion current;

    public RegionListAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = (BaseActivity) context;
    }

    public DkRegion getCurrent() {
        return current;
    }

    public void setCurrent(DkRegion current) {
        this.current = current;
    }

    public void addList(ArrayList<DkRegion> list) {
        // Appends in order and keeps duplicates.
        data.addAll(list);
    }

    public ArrayList<DkRegion> getList() {
        return this.data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public DkRegion getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so it changes if items are reordered.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // A recycled view without a holder tag is treated like a fresh one and inflated again.
        if (convertView == null || convertView.getTag() == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_import_product_1, null);
            holder = new ViewHolder();
            holder.line = convertView.findViewById(R.id.line);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DkRegion item = getItem(position);
        holder.name.setText(item.getName());
        // Both the line and the name backgrounds are set in each branch, so a reused row never
        // keeps another row's highlight.
        if (current != null && current.getId().equals(item.getId())) {
            holder.line.setBackgroundResource(R.color.system_text_color);
            holder.name.setBackgroundResource(R.color.system_bg_color_23);
        } else {
            holder.line.setBackgroundResource(R.color.white);
            holder.name.setBackgroundResource(R.color.white);
        }
        return convertView;
    }

    static class ViewHolder {
        View line;
        TextView name;
    }
}
