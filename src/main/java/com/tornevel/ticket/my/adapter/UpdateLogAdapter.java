/*
 * Supplies an adapter-backed list with update log entries, each row showing a version name
 * prefixed with "V", a creation time and tips. Entries are appended through addList and read back
 * by position in getView. getView reuses row views through a ViewHolder stored in each view's tag.
 */
package com.tornevel.ticket.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.my.bean.UpdateLog;

import java.util.ArrayList;

public class UpdateLogAdapter  extends BaseAdapter  {
    private LayoutInflater mLayoutInflater;
    /**
     * Backing list. getList returns this same object, so changes made through it change what the
     * adapter reports.
     */
    private ArrayList<UpdateLog> data = new ArrayList<>();
    private BaseActivity mContext;

    public UpdateLogAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = (BaseActivity) context;
    }


    /**
     * Appends to the existing entries without clearing them, so repeated calls accumulate and
     * duplicates are kept.
     */
    public void addList(ArrayList<UpdateLog> mData) {
        this.data.addAll(mData);
    }

    public ArrayList<UpdateLog> getList() {
        return this.data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public UpdateLog getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id.
        return position;
    }

    @Override
    public View getView(int positon, View contentView, ViewGroup arg2) {
        ViewHolder viewHolder;
        // A view without a tag is inflated fresh, so only views this adapter has tagged are
        // reused.
        if (contentView == null || contentView.getTag() == null) {
            contentView = mLayoutInflater.inflate(R.layout.item_update_log, null);
            viewHolder = new ViewHolder();
            viewHolder.versionName = (TextView) contentView.findViewById(R.id.versionName);
            viewHolder.createTime = (TextView) contentView.findViewById(R.id.createTime);
            viewHolder.tips = (TextView) contentView.findViewById(R.id.tips);
            contentView.setTag(viewHolder);
        } else {
            viewHolder  = (ViewHolder) contentView.getTag();
        }
        UpdateLog item = getItem(positon);
        // A versionName of "1.2" shows as "V1.2".
        viewHolder.versionName.setText("V" + item.getVersionName());
        viewHolder.createTime.setText(item.getCreateTime());
        viewHolder.tips.setText(item.getTips());
        return contentView;
    }


    static class ViewHolder {
        TextView versionName;
        TextView createTime;
        TextView tips;
    }

}
