/*
 * Shows FindBusinessResult search results as rows with a title, a view-count line and a thumbnail.
 * Records are appended through addList, and the caller must call notifyDataSetChanged afterwards.
 * getView recycles rows through a ViewHolder held in the view tag. It loads each image with the
 * shared xUtils options and falls back to the default icon.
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
import com.tornevel.ticket.busy.model.FindBusinessResult;
import com.tornevel.ticket.common.utils.ImageUtils;

import java.util.ArrayList;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class TornevelBusySearchAdapter extends BaseAdapter {

    private LayoutInflater mLayoutInflater;
    private ArrayList<FindBusinessResult> groups = new ArrayList<FindBusinessResult>();
    /**
     * Shared image options: CENTER_CROP scaling, default_item_icon while loading and on failure,
     * and fade-in.
     */
    ImageOptions.Builder builder;
    public TornevelBusySearchAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        builder = new ImageOptions.Builder();
        builder.setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP);
        builder.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
        builder.setLoadingDrawableId(R.mipmap.default_item_icon);
        builder.setFailureDrawableId(R.mipmap.default_item_icon);
        builder.setFadeIn(true);
    }

    /**
     * Adds to the end of the current results without clearing them; the list view is not refreshed
     * here.
     */
    public void addList(ArrayList<FindBusinessResult> nmenu) {
        groups.addAll(nmenu);
    }

    public ArrayList<FindBusinessResult> getList() {
        return groups;
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public FindBusinessResult getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A view is reused only when the recycled view has a holder tag; otherwise the row layout
        // is inflated and tagged.
        if (convertView != null && convertView.getTag() != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = mLayoutInflater.inflate(
                    R.layout.item_busy_search, null);

            holder = new ViewHolder();
            holder.imgfiles = (ImageView) convertView.findViewById(R.id.imgfiles);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.count = (TextView) convertView.findViewById(R.id.count);
            convertView.setTag(holder);
        }
        FindBusinessResult item = getItem(position);
        holder.title.setText(item.getTitle());
        // The count is wrapped in fixed text, so a count of 12 shows as 浏览12次.
        holder.count.setText("浏览"+item.getCount()+"次");
        // Setting the default icon for an empty image name also replaces any image left over from
        // a recycled row.
        if(!TextUtils.isEmpty(item.getImg())){
            x.image().bind(holder.imgfiles,ImageUtils.getImageUrl(item.getImg()),builder.build());
        }else{
            holder.imgfiles.setImageResource(R.mipmap.default_item_icon);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView title;
        TextView count;
        ImageView imgfiles;
    }
}
