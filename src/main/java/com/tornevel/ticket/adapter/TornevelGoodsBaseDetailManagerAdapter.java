/*
 * Lists basic goods records in the shared two-line row, with the name on top and the spec and unit
 * below. Pages are appended to one list that getList exposes directly.
 */
package com.tornevel.ticket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.model.GoodsDetail;

import java.util.ArrayList;

/**
 * 商品基础信息列表Adapter
 */
public class TornevelGoodsBaseDetailManagerAdapter extends BaseAdapter {
	private ArrayList<GoodsDetail> list = new ArrayList<GoodsDetail>();
	private LayoutInflater mLayoutInflater;

	public TornevelGoodsBaseDetailManagerAdapter(Context context) {
		mLayoutInflater = LayoutInflater.from(context);
	}

	/** 追加，调用方随后 notifyDataSetChanged */
	public void addList(ArrayList<GoodsDetail> page) {
		// Nothing is deduplicated, so appending the same page twice shows its rows twice.
		list.addAll(page);
	}

	public ArrayList<GoodsDetail> getList() {
		return list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public GoodsDetail getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.item_legacy_two_line, null);
		}
		TextView name = (TextView) convertView.findViewById(R.id.name);
		TextView tel = (TextView) convertView.findViewById(R.id.tel);
		GoodsDetail item = list.get(position);
		name.setText(item.getName());
		// Spec and unit are joined by one space with no null check. For example, spec "500g" and
		// unit "袋" show "500g 袋", and a null spec shows "null 袋".
		tel.setText(item.getSpec() + " " + item.getUnit());
		return convertView;
	}
}
