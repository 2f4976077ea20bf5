/*
 * Binds DocDetail items (title, type name, fabutime, source and a thumbnail) into item_doc_list
 * rows for a list hosted by a TornevelBaseActivity. Thumbnails are loaded asynchronously through
 * xUtils using one ImageOptions builder set up in the constructor. Rows with no litpic get the
 * default icon directly. The list grows only through addList, and the caller must request the
 * redraw.
 */
package com.tornevel.ticket.work.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.common.utils.ImageUtils;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.work.model.DocDetail;

import java.util.ArrayList;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class TornevelDocAdapter extends BaseAdapter {

	private ArrayList<DocDetail> data = new ArrayList<DocDetail>();

	private LayoutInflater mLayoutInflater;
	private TornevelBaseActivity mContext;
	/**
	 * The builder is kept and build() is called on each bind, so every image load gets the same
	 * fade-in and placeholder settings.
	 */
	ImageOptions.Builder builder;

	/**
	 * The context must be an TornevelBaseActivity or the cast throws. The same default icon serves
	 * as both the loading and the failure placeholder.
	 */
	public TornevelDocAdapter(Context context) {
		super();
		mLayoutInflater = LayoutInflater.from(context);
		mContext = (TornevelBaseActivity) context;
		builder = new ImageOptions.Builder();
		builder.setLoadingDrawableId(R.mipmap.square_icon_default);
		builder.setFailureDrawableId(R.mipmap.square_icon_default);
		builder.setFadeIn(true);
	}

	/**
	 * Appends without notifying the list view and without dropping duplicates.
	 */
	public void addList(ArrayList<DocDetail> result) {
		data.addAll(result);
	}

	public ArrayList<DocDetail> getList() {
		return data;
	}

	@Override
	public int getCount() {
		return data.size();

	}

	@Override
	public DocDetail getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int i) {
		// Every row reports id 0, so rows can be told apart only by position.
		return 0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewgroup) {
		ViewHolder holder;
		// A recycled view without a ViewHolder tag is inflated again instead of being reused.
		if (view == null || view.getTag() == null) {
			view = mLayoutInflater.inflate(R.layout.item_doc_list, null);

			holder = new ViewHolder();

			holder.title = (TextView) view.findViewById(R.id.title);
			holder.typename = (TextView) view.findViewById(R.id.typename);
			holder.fabutime = (TextView) view.findViewById(R.id.fabutime);
			holder.source = (TextView) view.findViewById(R.id.source);
			holder.litpic = (ImageView) view.findViewById(R.id.litpic);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		DocDetail item = getItem(position);
		holder.title.setText(item.getTitle());
		holder.typename.setText(item.getTypename());
		holder.fabutime.setText(item.getFabutime());
		holder.source.setText(item.getSource());
		// An empty or null litpic skips the network load. The default image set in the else branch
		// keeps a recycled row from showing the previous item's picture.
		if (!TextUtils.isEmpty(item.getLitpic())) {
			// x.image() loads the address built by ImageUtils.getImageUrl and shows the default
			// icon while it loads and if it fails.
			x.image().bind(holder.litpic, ImageUtils.getImageUrl(item.getLitpic()), builder.build());
		} else {
			holder.litpic.setImageResource(R.mipmap.square_icon_default);
		}
		return view;
	}

	static class ViewHolder {
		TextView title;
		TextView typename;
		TextView fabutime;
		TextView source;

		ImageView litpic;
	}
}
