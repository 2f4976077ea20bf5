/*
 * Shows customer records in the shared two-line row: name above, manager and phone below. A
 * recycled view is reused, but both TextViews are looked up again on every getView call.
 */
package com.tornevel.ticket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.model.Customer;

import java.util.ArrayList;

/**
 * 往来单位列表Adapter
 */
public class TornevelCustomerManagerAdapter extends BaseAdapter {
	/**
	 * Grows by appended pages. getList returns this same object, so callers refresh the adapter
	 * after any change.
	 */
	private ArrayList<Customer> list = new ArrayList<Customer>();
	private LayoutInflater mLayoutInflater;

	public TornevelCustomerManagerAdapter(Context context) {
		mLayoutInflater = LayoutInflater.from(context);
	}

	/** 追加，调用方随后 notifyDataSetChanged */
	public void addList(ArrayList<Customer> page) {
		list.addAll(page);
	}

	public ArrayList<Customer> getList() {
		return list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Customer getItem(int i) {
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
		Customer item = list.get(position);
		name.setText(item.getName());
		// Joins manager and phone with one space. A null part prints as "null", so manager null
		// and tel "123" shows "null 123".
		tel.setText(item.getManager() + " " + item.getTel());
		return convertView;
	}
}
