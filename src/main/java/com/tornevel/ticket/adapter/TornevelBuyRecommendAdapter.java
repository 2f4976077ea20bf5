package com.tornevel.ticket.adapter;

import android.content.Context;

import com.lidroid.xutils.BitmapUtils;
import com.tornevel.ticket.RegulatoryContext;
import com.tornevel.ticket.model.Gongying;

import java.util.List;

/**
 * The oldest version's name for the program's supply list adapter
 * (busy.adapter.TornevelBuyRecommendAdapter), taking this version's Gongying records, with the
 * image loader the old screens pause while the list scrolls.
 */
public class TornevelBuyRecommendAdapter extends com.tornevel.ticket.busy.adapter.TornevelBuyRecommendAdapter {

	private BitmapUtils bu;

	public TornevelBuyRecommendAdapter(Context context) {
		super(context);
		bu = new BitmapUtils(context, RegulatoryContext.getInstance().getFileSysDir("cache"));
	}

	/** Appends without refreshing; the caller calls notifyDataSetChanged. */
	public void addList(List<Gongying> list) {
		getList().addAll(list);
	}

	public BitmapUtils getBu() {
		return bu;
	}
}
