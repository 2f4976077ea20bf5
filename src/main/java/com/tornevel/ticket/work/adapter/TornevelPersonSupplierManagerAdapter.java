/*
 * Shows a list of PersonSupplier entries that only grows, one row each with real name, mobile
 * number, address and ID card number, taken straight from the entry's getters.
 */
package com.tornevel.ticket.work.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.work.model.PersonSupplier;

import java.util.ArrayList;

public class TornevelPersonSupplierManagerAdapter extends BaseAdapter {
	private LayoutInflater mLayoutInflater;
	private TornevelBaseActivity mContext;
	/**
	 * addList appends to this list, and getList returns this same list for callers to read or
	 * change.
	 */
	private ArrayList<PersonSupplier> data = new ArrayList<PersonSupplier>();

	public TornevelPersonSupplierManagerAdapter(Context context){
		mLayoutInflater = LayoutInflater.from(context);
		mContext = (TornevelBaseActivity) context;
	}

	/**
	 * Appends rather than replaces, so adding the same page twice duplicates its rows. The caller
	 * must call notifyDataSetChanged itself afterwards.
	 */
	public void addList(ArrayList<PersonSupplier> data) {
		this.data.addAll(data);
	}
	public ArrayList<PersonSupplier> getList() {
		return data;
	}
	@Override
	public int getCount() {
		return data.size();
	}
	@Override
	public long getItemId(int position) {
		return 0;
	}
	@Override
	public PersonSupplier getItem(int position) {
		return data.get(position);
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		// A row is inflated fresh only when there is no view to reuse or the view lacks a holder
		// tag. Otherwise the cached views are refilled.
		if (convertView == null || convertView.getTag() == null) {
			convertView = mLayoutInflater.inflate(R.layout.item_person_supplier_manager, null);
			holder = new ViewHolder();
			holder.userRealName = (TextView) convertView.findViewById(R.id.userRealName);
			holder.userMobile = (TextView) convertView.findViewById(R.id.userMobile);
			holder.address = (TextView) convertView.findViewById(R.id.address);
			holder.idCard = (TextView) convertView.findViewById(R.id.idCard);

			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		final PersonSupplier item = getItem(position);

        // Every field is set on each bind, which overwrites the text a recycled row still holds.
        holder.userRealName.setText(item.getUserRealName());
        holder.userMobile.setText(item.getUserMobile());
        holder.address.setText(item.getAddress());
        holder.idCard.setText(item.getIdCard());
		
		return convertView;
	}

	static class ViewHolder {
		TextView userRealName;
		TextView userMobile;
		TextView address;
		TextView idCard;
	}
}
