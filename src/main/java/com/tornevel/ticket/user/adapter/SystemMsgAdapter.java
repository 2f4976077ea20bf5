package com.tornevel.ticket.user.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.user.model.SystemMsg;

import java.util.ArrayList;

/**
 * 系统消息list
 */

public class SystemMsgAdapter extends BaseAdapter {
    private LayoutInflater mLayoutInflater;
    private ArrayList<SystemMsg> data = new ArrayList<SystemMsg>();

    /**
     * 构造函数
     * @param context activity
     */
    public SystemMsgAdapter (Context context) {
        super();
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Appends to the current rows without notifying; the list shows them only after
     * notifyDataSetChanged().
     */
    public void addList (ArrayList<SystemMsg> addData) {
        data.addAll(addData);
    }
    /**
     * Returns the live backing list, so changes made through it change what the adapter shows.
     */
    public ArrayList<SystemMsg> getList () {
        return data;
    }

    @Override
    public int getCount () {
        return data.size();
    }

    @Override
    public SystemMsg getItem (int position) {
        return data.get(position);
    }

    @Override
    public long getItemId (int position) {
        return 0;
    }

    @Override
    public View getView (int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row is reused only if it carries a holder; otherwise a new row is inflated
        // and tagged.
        if ((null != convertView) && (null != convertView.getTag())) {
            holder = (ViewHolder)convertView.getTag();
        } else {
            convertView = mLayoutInflater.inflate(R.layout.item_system_msg, null);
            holder = new ViewHolder();
            holder.title = (TextView)convertView.findViewById(R.id.title);
            holder.content = (TextView)convertView.findViewById(R.id.content);
            holder.time = (TextView)convertView.findViewById(R.id.time);
            holder.status = (TextView)convertView.findViewById(R.id.status);
            convertView.setTag(holder);
        }
        SystemMsg data = getItem(position);
        holder.title.setText(data.getTitle());
        // Content is rendered as HTML markup, not plain text.
        holder.content.setText(Html.fromHtml(data.getContent()));
        if (!TextUtils.isEmpty(data.getSendTime())) {
            // Keeps everything after the first '-', e.g. "yyyy-MM-dd HH:mm" becomes "MM-dd HH:mm";
            // with no '-' indexOf gives -1 and the whole string is kept.
            holder.time.setText(data.getSendTime().substring(data.getSendTime().indexOf("-") + 1));
        } else {
            holder.time.setText("");
        }

        // The unread marker shows for any flag other than "1", null included.
        if ("1".equals(data.getReadFlag())) {
            holder.status.setVisibility(View.GONE);
        } else {
            holder.status.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView title;
        TextView content;
        TextView time;
        TextView status;
    }
}
