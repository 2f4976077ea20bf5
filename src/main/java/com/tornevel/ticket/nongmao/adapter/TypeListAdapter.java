/*
 * Feeds a ListView with product types and highlights the one selected. Rows live in one list that
 * addList only appends to, and the caller refreshes the view after each change. setCurrent marks
 * the selected type. getView compares each row's item with it by reference, so the item passed in
 * must be the same instance held in the list. An equal copy is not highlighted, and null
 * highlights no row.
 */
package com.tornevel.ticket.nongmao.adapter;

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
 * 产品类型列表（导入产品左侧），高亮当前选中的类型。
 */
public class TypeListAdapter extends BaseAdapter {

    private LayoutInflater mLayoutInflater;
    private ArrayList<ProType> data = new ArrayList<>();
    /**
     * Compared with == in getView, not equals. Pass an element taken from getList or getItem.
     */
    private ProType current;

    public TypeListAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
    }

    public ProType getCurrent() {
        return current;
    }

    public void setCurrent(ProType current) {
        this.current = current;
    }

    /**
     * 追加数据，调用方随后调用 notifyDataSetChanged
     */
    public void addList(ArrayList<ProType> list) {
        // A null list is ignored. Duplicates are kept, so adding the same list twice shows every
        // row twice.
        if (list != null) {
            data.addAll(list);
        }
    }

    /**
     * Returns the adapter's own backing list, so changes made through it change what getCount and
     * getView see.
     */
    public ArrayList<ProType> getList() {
        return this.data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public ProType getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so an item's id changes whenever rows before it are added
        // or removed.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // A recycled view without a ViewHolder tag is inflated again rather than cast, which
        // avoids a ClassCastException or null holder.
        if (convertView == null || convertView.getTag() == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_import_product_1, null);
            holder = new ViewHolder();
            holder.line = convertView.findViewById(R.id.line);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ProType item = getItem(position);
        holder.name.setText(item.getPtypeName());
        // 当前类型：左侧竖线着色，名称换底色
        if (current == item) {
            holder.line.setBackgroundResource(R.color.system_text_color);
            holder.name.setBackgroundResource(R.color.system_bg_color_23);
        } else {
            // Both backgrounds are reset to white here because a recycled row may still carry the
            // highlight it had at another position.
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
