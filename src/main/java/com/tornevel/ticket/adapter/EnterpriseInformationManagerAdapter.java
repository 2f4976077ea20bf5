/*
 * Lists enterprises with three text rows per item: name, address, and contact with phone. Rows are
 * recycled through a ViewHolder stored as each view's tag, so the three findViewById lookups run
 * only when a row is first inflated. Data comes in pages appended to one list, which getList
 * exposes.
 */
package com.tornevel.ticket.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.model.Enterprise;

import java.util.ArrayList;

/**
 * 企业信息列表Adapter
 */
public class EnterpriseInformationManagerAdapter extends BaseAdapter {
	private ArrayList<Enterprise> list = new ArrayList<Enterprise>();
	private LayoutInflater mLayoutInflater;

	public EnterpriseInformationManagerAdapter(Context context) {
		mLayoutInflater = LayoutInflater.from(context);
	}

	/** 追加一页，调用方随后 notifyDataSetChanged */
	public void addList(ArrayList<Enterprise> page) {
		list.addAll(page);
	}

	public ArrayList<Enterprise> getList() {
		return list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Enterprise getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The holder is created and tagged only on first inflation. Every view this method returns
		// carries a holder tag, so the cast on reuse holds.
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.item_enterprise_information, null);
			holder = new ViewHolder();
			holder.compName = (TextView) convertView.findViewById(R.id.compName);
			holder.compAddress = (TextView) convertView.findViewById(R.id.compAddress);
			holder.compContact = (TextView) convertView.findViewById(R.id.compContact);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Enterprise e = list.get(position);
		holder.compName.setText(e.getCompName());
		holder.compAddress.setText(e.getCompAddress());
		// A null contact becomes "". The phone is appended after one space only when it is
		// non-empty. For example, contact null and phone "555" gives " 555", with a leading space.
		String contact = e.getCompContact() == null ? "" : e.getCompContact();
		if (!TextUtils.isEmpty(e.getCompContactPhone())) {
			contact = contact + " " + e.getCompContactPhone();
		}
		holder.compContact.setText(contact);
		return convertView;
	}

	/**
	 * Caches one row's three TextViews so recycled rows skip the lookups.
	 */
	static class ViewHolder {
		TextView compName;
		TextView compAddress;
		TextView compContact;
	}
}
