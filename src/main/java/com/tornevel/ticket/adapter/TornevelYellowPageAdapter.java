/*
 * Shows a list of company directory entries. addList appends entries to an in-memory list,
 * getCount and getItem read from that list, and getView fills a recycled row with the entry's
 * image, text fields and a call button. Images load through one BitmapUtils instance, whose cache
 * directory and placeholder images are set in the constructor.
 */
package com.tornevel.ticket.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tornevel.ticket.R;
import com.tornevel.ticket.RegulatoryContext;
import com.tornevel.ticket.model.YellowPage;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

/**
 * 黄页Adapter
 * 
 */
public class TornevelYellowPageAdapter extends BaseAdapter {
	/**
	 * This list only grows, because addList appends and nothing here removes. Callers must notify
	 * the view themselves after adding. getList returns this field itself, not a copy.
	 */
	private ArrayList<YellowPage> groups = new ArrayList<YellowPage>();
	private LayoutInflater mLayoutInflater;
	private Context mContext;
	private BitmapUtils bu;

	public TornevelYellowPageAdapter(Context context) {
		super();
		this.mContext = context;
		// The same placeholder drawable is used both while loading and after a failed load, so a
		// broken image URL looks like one that is still loading.
		bu = new BitmapUtils(context, RegulatoryContext.getInstance().getFileSysDir("cache"));
		bu.configDefaultLoadingImage(R.drawable.weiboitem_pic_loading);
		bu.configDefaultLoadFailedImage(R.drawable.weiboitem_pic_loading);
		mLayoutInflater = LayoutInflater.from(context);
	}

	public BitmapUtils getBu() {
		return bu;
	}

	public void setBu(BitmapUtils bu) {
		this.bu = bu;
	}

	public void addList(ArrayList<YellowPage> list) {
		groups.addAll(list);
	}

	public ArrayList<YellowPage> getList() {
		return groups;
	}

	@Override
	public int getCount() {
		return groups.size();
	}

	@Override
	public YellowPage getItem(int i) {
		return groups.get(i);
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int i, View v, ViewGroup vgroup) {
		ViewHolder viewHolder;
		// A recycled row is reused only if it carries a ViewHolder tag. Otherwise a fresh row is
		// inflated, and its child views are looked up once and kept in the tag.
		if (v != null && v.getTag() != null) {
			viewHolder = (ViewHolder) v.getTag();
		} else {
			v = mLayoutInflater.inflate(R.layout.item_yellow_page, null);
			viewHolder = new ViewHolder();
			viewHolder.mainImage = (ImageView) v.findViewById(R.id.mainImage);
			viewHolder.compContact = (TextView) v.findViewById(R.id.compContact);
			viewHolder.compName = (TextView) v.findViewById(R.id.compName);
			viewHolder.compAbout = (TextView) v.findViewById(R.id.compAbout);
			viewHolder.compScope = (TextView) v.findViewById(R.id.compScope);
			viewHolder.distance = (TextView) v.findViewById(R.id.distance);
			viewHolder.phone = (ImageView) v.findViewById(R.id.phone);
			v.setTag(viewHolder);
		}
		final YellowPage yellowPage = getItem(i);

		// 主图
		if (!TextUtils.isEmpty(yellowPage.getMainImage())) {
			if (null != RegulatoryContext.getInstance()) {
				// The stored image value is appended to the current user's http path by plain
				// concatenation, with no separator added. The base must therefore end exactly
				// where the relative path begins.
				bu.display(viewHolder.mainImage, RegulatoryContext.getInstance().getCurrentUser().getHttppath() + yellowPage.getMainImage());
			}
		} else {
			viewHolder.mainImage.setImageResource(R.drawable.weiboitem_pic_loading);
		}
		// 联系人及企业信息
		viewHolder.compContact.setText(yellowPage.getCompContact());
		viewHolder.compName.setText(yellowPage.getCompName());
		viewHolder.compAbout.setText(yellowPage.getCompAbout());
		viewHolder.compScope.setText(yellowPage.getCompScope());
		viewHolder.distance.setText(yellowPage.getDistance());

		// A new listener is set on every bind, so a recycled row dials the phone number of the
		// entry it now shows, not the one it was first created for.
		viewHolder.phone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String number = yellowPage.getCompContactPhone();
				if (number != null && !number.equals("")) {
					// ACTION_CALL places the call directly instead of opening the dialer. Android
					// allows this only when the app holds the CALL_PHONE permission.
					Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
					mContext.startActivity(intent);
				} else {
					Toast.makeText(mContext, "电话号码为空!", Toast.LENGTH_SHORT).show();
				}
			}
		});

		return v;
	}

	static class ViewHolder {
		ImageView mainImage;
		TextView compContact;
		TextView compName;
		TextView compAbout;
		TextView compScope;
		TextView distance;
		ImageView phone;
	}
}
