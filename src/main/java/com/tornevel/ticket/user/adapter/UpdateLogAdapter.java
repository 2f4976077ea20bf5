/*
 * Backs a list of update-log entries. addList appends records to an in-memory list, and getView
 * binds each record's version name and creation time into a row built from the update-log item
 * layout. Recycled rows are reused through a ViewHolder kept in the row's tag.
 */
package com.tornevel.ticket.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.my.bean.UpdateLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class UpdateLogAdapter extends BaseAdapter {
    private TornevelBaseActivity mContext;
    private ArrayList<UpdateLog> data = new ArrayList<UpdateLog>();
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private LayoutInflater mLayoutInflater;

    /**
     * The context must be an TornevelBaseActivity, or the cast below throws ClassCastException.
     */
    public UpdateLogAdapter (Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = (TornevelBaseActivity)context;
    }

    /**
     * Appends rather than replaces, so repeated loads accumulate. It does not call
     * notifyDataSetChanged, so the caller must do that for the list to redraw.
     */
    public void addList (ArrayList<UpdateLog> addData) {
        data.addAll(addData);
    }
    /**
     * Returns the live backing list, so changes made through it show up directly in getCount and
     * getView.
     */
    public ArrayList<UpdateLog> getList () {
        return data;
    }
    @Override
    public int getCount () {
        return data.size();
    }

    @Override
    public UpdateLog getItem (int position) {
        return data.get(position);
    }

    @Override
    public long getItemId (int position) {
        // The id is just the position.
        return position;
    }

    @Override
    public View getView (int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row is reused only if it carries a holder tag. Otherwise a fresh row is
        // inflated, and its holder is stored as the tag before binding.
        if ((null != convertView) && (null != convertView.getTag())) {
            holder = (ViewHolder)convertView.getTag();
        } else {
            // Inflated with a null parent, so the root's layout params are not resolved against
            // the list.
            convertView = mLayoutInflater.inflate(R.layout.item_update_log_list, null);
            holder = new ViewHolder();
            convertView.setTag(holder);
            holder.msg = (TextView)convertView.findViewById(R.id.msg);
            holder.date = (TextView)convertView.findViewById(R.id.date);
        }
        UpdateLog data = getItem(position);
        // The message wraps the version name in fixed text on both sides, while the date shows the
        // raw creation-time string unformatted.
        holder.msg.setText("票证通" + data.getVersionName() + "主要更新");
        holder.date.setText(data.getCreateTime());
        return convertView;
    }

    static class ViewHolder {
        TextView date;
        TextView msg;
    }
}
