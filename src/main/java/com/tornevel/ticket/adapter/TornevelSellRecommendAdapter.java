package com.tornevel.ticket.adapter;

import android.content.Context;

import com.lidroid.xutils.BitmapUtils;
import com.tornevel.ticket.RegulatoryContext;

/**
 * The oldest version's name for the program's purchase list adapter
 * (busy.adapter.TornevelSellRecommendAdapter, over model.Caigou), with the image loader the old
 * screens pause while the list scrolls.
 */
public class TornevelSellRecommendAdapter extends com.tornevel.ticket.busy.adapter.TornevelSellRecommendAdapter {

	private BitmapUtils bu;

	public TornevelSellRecommendAdapter(Context context) {
		super(context);
		bu = new BitmapUtils(context, RegulatoryContext.getInstance().getFileSysDir("cache"));
	}

	public BitmapUtils getBu() {
		return bu;
	}
}
