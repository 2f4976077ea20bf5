/*
 * Lists orders in the shared two-line row. The top line shows the name from getOname, and the
 * bottom line shows the bill number and creation time. Data is appended page by page into one list
 * that getList exposes.
 */
package com.tornevel.ticket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.model.TornevelOrders;

import java.util.ArrayList;

/**
 * 订单列表Adapter：来往单位和单号、开单时间
 */
public class TornevelOrderListAdapter extends BaseAdapter {
	private ArrayList<TornevelOrders> list = new ArrayList<TornevelOrders>();
	private LayoutInflater mLayoutInflater;

	public TornevelOrderListAdapter(Context context) {
		mLayoutInflater = LayoutInflater.from(context);
	}

	/** 追加，调用方随后 notifyDataSetChanged */
	public void addList(ArrayList<TornevelOrders> page) {
		// Appends without clearing, so a refresh must empty getList first or rows repeat.
		list.addAll(page);
	}

	public ArrayList<TornevelOrders> getList() {
		return list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public TornevelOrders getItem(int i) {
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
		TornevelOrders item = list.get(position);
		name.setText(item.getOname());
		// Joins the bill number and time with one space. A null part prints as "null". For
		// example, billno "A1" and a null ctime show "A1 null".
		tel.setText(item.getBillno() + " " + item.getCtime());
		return convertView;
	}
}
