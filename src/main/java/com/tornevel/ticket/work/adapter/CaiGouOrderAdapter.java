package com.tornevel.ticket.work.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.work.model.CaiGouOrder;

import java.util.ArrayList;

/**
 * List adapter of purchase orders (采购单) for TornevelCaiGouOrderManagerActivity: one row per
 * order with its number, other party, time and state. Taps on a row are handled by the screen,
 * which keeps the tapped order through setCurrent.
 */
public class CaiGouOrderAdapter extends BaseAdapter {

	private ArrayList<CaiGouOrder> data = new ArrayList<CaiGouOrder>();

	private CaiGouOrder current;

	private LayoutInflater mLayoutInflater;

	public CaiGouOrderAdapter(Context context) {
		super();
		mLayoutInflater = LayoutInflater.from(context);
	}

	public CaiGouOrder getCurrent() {
		return current;
	}

	public void setCurrent(CaiGouOrder current) {
		this.current = current;
	}

	/**
	 * Appends without notifying, so notifyDataSetChanged must be called afterwards.
	 */
	public void addList(ArrayList<CaiGouOrder> result) {
		data.addAll(result);
	}

	public ArrayList<CaiGouOrder> getList() {
		return data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public CaiGouOrder getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null || view.getTag() == null) {
			view = mLayoutInflater.inflate(R.layout.item_cai_gou_order_manager, null);
			holder = new ViewHolder();
			holder.billNo = (TextView) view.findViewById(R.id.billNo);
			holder.name = (TextView) view.findViewById(R.id.name);
			holder.createtime = (TextView) view.findViewById(R.id.createtime);
			holder.state = (TextView) view.findViewById(R.id.state);
			holder.edit = view.findViewById(R.id.edit);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		CaiGouOrder item = getItem(position);
		holder.billNo.setText(item.getBillNumber());
		holder.name.setText(item.getOentityname());
		holder.createtime.setText(item.getCreatetime());
		// 0 未确认, 1 已确认
		if ("0".equals(item.getState())) {
			holder.state.setText(R.string.activity_caigou_order_manager_3);
		} else {
			holder.state.setText(R.string.activity_caigou_order_manager_4);
		}
		holder.edit.setVisibility(View.GONE);
		return view;
	}

	static class ViewHolder {
		TextView billNo;
		TextView name;
		TextView createtime;
		TextView state;
		View edit;
	}
}
