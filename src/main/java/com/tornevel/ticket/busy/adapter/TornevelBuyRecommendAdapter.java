/*
 * Lists Gongying records as rows showing product name, address, detail and the first of their
 * images. Callers append records with addList and then call notifyDataSetChanged. getView reuses
 * rows through a ViewHolder kept as the view tag. It splits the comma-separated image field and
 * binds only the first entry, using the shared xUtils options.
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
import com.tornevel.ticket.busy.model.Gongying;
import com.tornevel.ticket.common.utils.ImageUtils;

import java.util.ArrayList;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class TornevelBuyRecommendAdapter extends BaseAdapter {
    private LayoutInflater mLayoutInflater;
    private ArrayList<Gongying> groups = new ArrayList<Gongying>();
    /**
     * Options shared by every row: CENTER_CROP for placeholder and image, default_item_icon while
     * loading and on failure, and fade-in.
     */
    ImageOptions.Builder builder;
    public TornevelBuyRecommendAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        builder = new ImageOptions.Builder();
        builder.setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP);
        builder.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
        builder.setLoadingDrawableId(R.mipmap.default_item_icon);
        builder.setFailureDrawableId(R.mipmap.default_item_icon);
        builder.setFadeIn(true);
    }

    /**
     * Appends to the existing rows rather than replacing them; no refresh happens here.
     */
    public void addList(ArrayList<Gongying> nmenu) {
        groups.addAll(nmenu);
    }

    /**
     * Hands back the live list, not a copy, so edits show after the caller's next
     * notifyDataSetChanged.
     */
    public ArrayList<Gongying> getList() {
        return groups;
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Gongying getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled view is used only if it carries a holder tag; otherwise the
        // item_gongying_list layout is inflated and tagged.
        if (convertView != null && convertView.getTag() != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = mLayoutInflater.inflate(
                    R.layout.item_gongying_list, null);

            holder = new ViewHolder();
            holder.imgfiles = (ImageView) convertView.findViewById(R.id.imgfiles);
            holder.proname = (TextView) convertView.findViewById(R.id.proname);
            holder.address = (TextView) convertView.findViewById(R.id.address);
            holder.detail = (TextView) convertView.findViewById(R.id.detail);
            convertView.setTag(holder);
        }
        Gongying item = getItem(position);
        holder.proname.setText(item.getProname());
        holder.address.setText(item.getAddress());
        holder.detail.setText(item.getDetail());
        if(!TextUtils.isEmpty(item.getImgfiles())){
            // only the first of the comma-separated images is shown
            String[] imgfailes = item.getImgfiles().split(",");
            if(null!=imgfailes&(imgfailes.length>0)){
                // For an image field of "a.jpg,b.jpg" the split gives two entries, and only
                // "a.jpg" is passed to ImageUtils.getImageUrl.
                x.image().bind(holder.imgfiles,ImageUtils.getImageUrl(imgfailes[0]),builder.build());
            }else{
                holder.imgfiles.setImageResource(R.mipmap.default_item_icon);
            }
        }else{
            // Setting the default icon when the field is empty also clears any image left on a
            // recycled row.
            holder.imgfiles.setImageResource(R.mipmap.default_item_icon);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView address;
        TextView proname;
        TextView detail;
        ImageView imgfiles;

    }
}
