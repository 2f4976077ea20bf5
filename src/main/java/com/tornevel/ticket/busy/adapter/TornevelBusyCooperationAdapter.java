/*
 * Shows a list of BusyCooperation records, one row per record, with a type name, description,
 * creation time and an image loaded by xUtils. Callers append records through addList and must
 * then call notifyDataSetChanged themselves, because addList does not. getView recycles rows
 * through a ViewHolder stored as the view tag. It reuses one CooperationType instance to turn each
 * record's htype into a display name.
 */
package com.tornevel.ticket.busy.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.busy.model.BusyCooperation;
import com.tornevel.ticket.busy.model.CooperationType;
import com.tornevel.ticket.common.utils.ImageUtils;

import java.util.ArrayList;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class TornevelBusyCooperationAdapter extends BaseAdapter {
    private LayoutInflater mLayoutInflater;
    private CooperationType type;
    private ArrayList<BusyCooperation> groups = new ArrayList<BusyCooperation>();
    /**
     * Image options shared by every row: CENTER_CROP for both placeholder and image,
     * default_item_icon while loading and on failure, and fade-in.
     */
    ImageOptions.Builder builder;
    public TornevelBusyCooperationAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        type = new CooperationType();
        builder = new ImageOptions.Builder();
        builder.setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP);
        builder.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
        builder.setLoadingDrawableId(R.mipmap.default_item_icon);
        builder.setFailureDrawableId(R.mipmap.default_item_icon);
        builder.setFadeIn(true);

    }

    /**
     * Appends without clearing, so a second page keeps the earlier rows; the list view is not
     * refreshed here.
     */
    public void addList(ArrayList<BusyCooperation> nmenu) {
        groups.addAll(nmenu);
    }

    /**
     * Returns the live backing list rather than a copy, so edits to it show after the next
     * notifyDataSetChanged.
     */
    public ArrayList<BusyCooperation> getList() {
        return groups;
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public BusyCooperation getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled view is reused only if it carries a holder tag; otherwise a fresh row is
        // inflated and its holder stored as the tag.
        if (convertView != null && convertView.getTag() != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = mLayoutInflater.inflate(
                    R.layout.item_fragment_busy_cooperation, null);

            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.pic = (ImageView) convertView.findViewById(R.id.pic);
            convertView.setTag(holder);
        }
        BusyCooperation item = getItem(position);
        // The one shared type object is set and read back straight away for each row, so the name
        // shown matches the current item.
        type.setType(Integer.valueOf(item.getHtype()));
        holder.title.setText(type.getTypeName());
        holder.content.setText(item.getDecription());
        holder.time.setText(item.getCreatetime());
        // For an empty or null image name the default icon is set directly, which also replaces an
        // image left on a recycled row.
        if(!TextUtils.isEmpty(item.getMainImage())){
            x.image().bind(holder.pic,ImageUtils.getImageUrl(item.getMainImage()),builder.build());
        }else{
            holder.pic.setImageResource(R.mipmap.default_item_icon);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView title;
        TextView content;
        TextView time;
        ImageView pic;

    }
}
