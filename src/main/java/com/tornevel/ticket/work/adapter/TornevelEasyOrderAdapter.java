/*
 * Shows EasyOrder records (creation and order times, entity name, manager, phone and the updating
 * user) in item_easy_order_manager rows. Each row has an edit button that opens
 * TornevelAddOrEditEasyOrderActivity for the record's billNumber. The host TornevelBaseActivity
 * receives the editor's result under request code 111. The isEdit flag can be read and set, but
 * getView does not check it, so the edit button works whatever its value.
 */
package com.tornevel.ticket.work.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.work.activity.TornevelAddOrEditEasyOrderActivity;
import com.tornevel.ticket.work.model.EasyOrder;

import java.util.ArrayList;

public class TornevelEasyOrderAdapter extends BaseAdapter {

	private ArrayList<EasyOrder> data = new ArrayList<EasyOrder>();

	/**
	 * Starts as true, and only the setter changes it.
	 */
	boolean isEdit = true;

	private LayoutInflater mLayoutInflater;
	private TornevelBaseActivity mContext;

	/**
	 * The context must be an TornevelBaseActivity or the cast throws ClassCastException.
	 */
	public TornevelEasyOrderAdapter(Context context) {
		super();
		mLayoutInflater = LayoutInflater.from(context);
		mContext = (TornevelBaseActivity) context;
	}

	public boolean isEdit() {
		return isEdit;
	}

	public void setEdit(boolean isEdit) {
		this.isEdit = isEdit;
	}

	/**
	 * Appends without notifying and without removing duplicates, so the caller must call
	 * notifyDataSetChanged after adding.
	 */
	public void addList(ArrayList<EasyOrder> result) {
		data.addAll(result);
	}

	public ArrayList<EasyOrder> getList() {
		return data;
	}

	@Override
	public int getCount() {
		return data.size();

	}

	@Override
	public EasyOrder getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int i) {
		// Every row reports id 0, so any lookup by id cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewgroup) {
		ViewHolder holder;
		// A recycled view with no ViewHolder tag is treated as new and inflated again.
		if (view == null || view.getTag() == null) {
			view = mLayoutInflater.inflate(R.layout.item_easy_order_manager, null);
			
			holder = new ViewHolder();
			holder.createtime = (TextView) view.findViewById(R.id.createtime);
			holder.ordertime = (TextView) view.findViewById(R.id.ordertime);
			holder.entityname = (TextView) view.findViewById(R.id.entityname);
			holder.manager = (TextView) view.findViewById(R.id.manager);
			holder.tel = (TextView) view.findViewById(R.id.tel);
			holder.updateuser = (TextView) view.findViewById(R.id.updateuser);
			holder.item_edit = (LinearLayout) view.findViewById(R.id.item_edit);
			
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		final EasyOrder item = getItem(position);
		
		holder.createtime.setText(item.getCreatetime());
		holder.ordertime.setText(item.getOrdertime());
		holder.entityname.setText(item.getEntityname());
		holder.manager.setText(item.getManager());
		holder.tel.setText(item.getTel());
		holder.updateuser.setText(item.getUpdateuser());
		
		// The listener is replaced on each bind, so a recycled row always opens the record now at
		// its position.
		holder.item_edit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, TornevelAddOrEditEasyOrderActivity.class);
				// The editor is told which record to load by its billNumber, not by a list
				// position or id.
				intent.putExtra("billNumber", item.getBillNumber());
				mContext.startActivityForResult(intent, 111);
			}
		});
		return view;
	}

	static class ViewHolder {
		TextView createtime;
		TextView ordertime;
		TextView entityname;
		TextView manager;
		TextView tel;
		TextView updateuser;
		
		LinearLayout item_edit;
	}
}
