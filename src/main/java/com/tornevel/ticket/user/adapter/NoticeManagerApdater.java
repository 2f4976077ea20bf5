/*
 * Shows notices as rows with the notice's alert text and a shortened time. Every row uses the same
 * title: the typeName passed to the constructor. Notices are appended through addList and read by
 * position, and each row caches its views in a ViewHolder tag.
 */
package com.tornevel.ticket.user.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.user.model.NoticeNew;

import java.util.ArrayList;

/**
 * 通知管理适配器
 */
public class NoticeManagerApdater extends BaseAdapter {


    private ArrayList<NoticeNew> data = new ArrayList<NoticeNew>();
    private LayoutInflater mLayoutInflater;

    /**
     * Shown as the title of every row; it is set once in the constructor.
     */
    private String typeName;

    public NoticeManagerApdater(Context context, String typeName) {
        this.typeName = typeName;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Appends without clearing or notifying; the caller must call notifyDataSetChanged, and a null
     * list throws NullPointerException.
     */
    public void addList(ArrayList<NoticeNew> list) {
        this.data.addAll(list);
    }

    public ArrayList<NoticeNew> getList() {
        return data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public NoticeNew getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;

        // A recycled view is reused only when it carries a ViewHolder tag. Otherwise a row is
        // inflated and its views are looked up once.
        if (view != null && view.getTag() != null) {
            holder = (ViewHolder) view.getTag();
        } else {
            view = mLayoutInflater.inflate(R.layout.item_notice_manager, null);
            holder = new ViewHolder();
            holder.title = (TextView) view.findViewById(R.id.title);
            holder.content = (TextView) view.findViewById(R.id.content);
            holder.time = (TextView) view.findViewById(R.id.time);
            holder.status = (TextView) view.findViewById(R.id.status);
            view.setTag(holder);
        }
        final NoticeNew item = getItem(i);

        holder.title.setText(typeName);
        holder.content.setText(item.getAlert());
        // The time shown starts after the first '-', so "YYYY-MM-DD hh:mm" shows as "MM-DD hh:mm".
        // With no '-', indexOf gives -1 and the whole string is shown. An empty time clears the field.
        if (!TextUtils.isEmpty(item.getTime())) {
            holder.time.setText(item.getTime().substring(item.getTime().indexOf("-") + 1));
        } else {
            holder.time.setText("");
        }

        return view;
    }

    /**
     * Caches a row's child views in the row's tag, so findViewById runs once per inflated row.
     */
    static class ViewHolder {
        TextView title;
        TextView content;
        TextView time;
        TextView status;
    }
}
