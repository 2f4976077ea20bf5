/*
 * Backs a list view of replies to one comment. getView reuses a row through the ViewHolder kept in
 * the view's tag, then fills in the avatar, display name, time and reply text. The avatar loads
 * asynchronously through xUtils. The result is applied only while the icon's tag still points at
 * the same reply object. addList appends to the backing list and getList returns that same list,
 * so the caller must call notifyDataSetChanged after changing it.
 */
package com.tornevel.ticket.service.course.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.common.utils.ImageUtils;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.service.course.model.CommentReply;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class CommentDetailListAdapter extends BaseAdapter {

	/**
	 * The adapter only appends to this list. getList hands out this same instance rather than a
	 * copy.
	 */
	private ArrayList<CommentReply> data = new ArrayList<CommentReply>();
	private View mainView;
	private LayoutInflater mLayoutInflater;
	private TornevelBaseActivity mContext;
	private PopupWindow pw = null;
	private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private SimpleDateFormat sDateFormat;
	/**
	 * Shared image options: the default icon shows both while loading and on failure, with the
	 * memory cache and fade-in turned on. A fresh ImageOptions is built from it for each load.
	 */
	private ImageOptions.Builder builder = new ImageOptions.Builder();
	
	public CommentDetailListAdapter(Context context) {
		builder.setFailureDrawableId(R.mipmap.my_icon_default);
		builder.setLoadingDrawableId(R.mipmap.my_icon_default);
		builder.setUseMemCache(true);
		builder.setFadeIn(true);
		
		mLayoutInflater = LayoutInflater.from(context);
		sDateFormat = new SimpleDateFormat("MM/dd HH:mm");
		// The cast requires the context to be the app's base activity; any other Context throws
		// ClassCastException here.
		mContext = (TornevelBaseActivity) context;
	}
	
	public void addList(ArrayList<CommentReply> list) {
		// This does not notify the list view, so the caller has to call notifyDataSetChanged. A
		// null list throws from addAll.
		data.addAll(list);
	}
	
	public ArrayList<CommentReply> getList() {
		return data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public CommentReply getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		// A recycled view without a holder tag is treated like a missing one and inflated again.
		if (convertView == null || convertView.getTag() == null) {
			convertView = mLayoutInflater.inflate(R.layout.item_comment_detail_list, null);
			holder = new ViewHolder();
			holder.user_icon = (ImageView) convertView.findViewById(R.id.user_icon);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.comment_msg = (TextView) convertView.findViewById(R.id.comment_msg);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final CommentReply item = getItem(position);
		
		final ImageView icon = holder.user_icon;
		// The default icon is reset first so a recycled row never shows the previous reply's
		// avatar while loading, or when this reply has no picture.
		icon.setImageResource(R.mipmap.my_icon_default);
		// The tag records which reply the icon is bound to. onSuccess compares it by reference.
		icon.setTag(item);
		if(!TextUtils.isEmpty(item.getUserPic())) {
			x.image().loadDrawable(ImageUtils.getImageUrl(item.getUserPic()), builder.build(), new Callback.CommonCallback<Drawable>() {

				@Override
				public void onCancelled(Callback.CancelledException arg0) {
					
				}

				@Override
				public void onError(Throwable arg0, boolean arg1) {
					
				}

				@Override
				public void onFinished() {
					
				}

				@Override
				public void onSuccess(Drawable arg0) {
					// If the row was rebound to another reply before the load finished, the tag no
					// longer matches and the drawable is dropped.
					if(arg0 != null && icon.getTag() == item) {
						icon.setImageDrawable(arg0);
					}
				}
			});
		}
		
		// The nickname is preferred. The user name is used when the nickname is null or empty.
		String name = TextUtils.isEmpty(item.getNickname())? item.getUserName():item.getNickname();
		holder.name.setText(name);
		
		// Server times are parsed as yyyy-MM-dd HH:mm:ss and shown as month, day, hour and minute
		// only. If the time is empty or fails to parse, the time text is left empty; a parse failure
		// is only logged.
		holder.time.setText("");
		if(!TextUtils.isEmpty(item.getCreateTime())) {
			Date date;
			try {
				date = format.parse(item.getCreateTime());
				if(date != null) {
					String times = sDateFormat.format(date);
					holder.time.setText(times);
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
			
		}
		
		holder.comment_msg.setText(item.getContent());
		
		return convertView;
	}
	
	/**
	 * Cached in the row's tag so findViewById runs only when a row is inflated.
	 */
	public static class ViewHolder {
		ImageView user_icon;
		TextView name;
		TextView time;
		TextView comment_msg;
	}

	public View getMainView() {
		return mainView;
	}

	public void setMainView(View mainView) {
		this.mainView = mainView;
	}
}
