/*
 * Builds a horizontal row of square thumbnails, one for each entry of smallPics, each loaded from
 * the current user's http path plus that picture path. Tapping thumbnail i opens the big-picture
 * browser with index i and both arrays.
 */
package com.tornevel.ticket.model;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tornevel.ticket.RegulatoryContext;
import com.tornevel.ticket.common.activity.TornevelBigViewListActivity;

import org.xutils.x;

/**
 * 多张小图横排显示，点任一张打开大图浏览（从该张开始）。
 */
public class SmallViewList extends LinearLayout {

	public SmallViewList(final Context context, final String[] smallPics, final String[] bigPics) {
		super(context);
		setOrientation(HORIZONTAL);
		// Converts dp to pixels for 80dp squares with a 4dp gap. At a density of 2.0 this gives
		// 160px squares with 8px right margins, and the cast drops any fraction.
		int size = (int) (80 * context.getResources().getDisplayMetrics().density);
		int margin = (int) (4 * context.getResources().getDisplayMetrics().density);
		for (int i = 0; i < smallPics.length; i++) {
			// A final copy lets each listener capture its own position instead of the loop
			// variable.
			final int index = i;
			ImageView iv = new ImageView(context);
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			LayoutParams lp = new LayoutParams(size, size);
			lp.rightMargin = margin;
			iv.setLayoutParams(lp);
			iv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, TornevelBigViewListActivity.class);
					intent.putExtra("index", index);
					intent.putExtra("smallPics", smallPics);
					intent.putExtra("bigPics", bigPics);
					context.startActivity(intent);
				}
			});
			x.image().bind(iv, RegulatoryContext.getInstance().getCurrentUser().getHttppath() + smallPics[i]);
			addView(iv);
		}
	}
}
