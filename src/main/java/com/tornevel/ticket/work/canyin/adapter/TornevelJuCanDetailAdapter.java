/*
 * Shows the detail rows of the activity that creates this adapter, binding each row's name, code,
 * unit and number from an in-memory list. On every bind, the host activity's isEdit flag decides
 * whether the row's edit and delete icons appear. Tapping edit opens the detail editor with the
 * row object and its position. Tapping delete asks for confirmation, then removes the row from the
 * local list only, with no server call. getList and setList share the list by reference, so the
 * caller and the adapter always see the same rows.
 */
package com.tornevel.ticket.work.canyin.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.common.dialog.ShowSystemDialog;
import com.tornevel.ticket.work.canyin.activity.TornevelAddOrEditJuCanActivity;
import com.tornevel.ticket.work.canyin.activity.TornevelAddOrEditJuCanDetailActivity;
import com.tornevel.ticket.canyin.bean.JuCanDetail;

import java.util.ArrayList;

public class TornevelJuCanDetailAdapter extends BaseAdapter {

	/**
	 * Host activity: it starts the editor and supplies the isEdit flag that getView reads each
	 * time a row is bound.
	 */
	private TornevelAddOrEditJuCanActivity mContext;
	private LayoutInflater mLayoutInflater;
	private ArrayList<JuCanDetail> list = new ArrayList<JuCanDetail>();
	
	public TornevelJuCanDetailAdapter(Context context) {
		super();
		mLayoutInflater = LayoutInflater.from(context);
		// The context must be an TornevelAddOrEditJuCanActivity, or this cast fails. getView reads
		// its isEdit flag.
		mContext = (TornevelAddOrEditJuCanActivity) context;
	}
	
	public ArrayList<JuCanDetail> getList() {
		return list;
	}

	public void setList(ArrayList<JuCanDetail> list) {
		// Keeps the caller's list object itself rather than a copy, so later changes made through
		// either reference show up after the next notifyDataSetChanged.
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public JuCanDetail getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		ViewHolder viewHolder = null;
		// A view with no ViewHolder tag is inflated afresh; a recycled view reuses its cached
		// children, so its lookups are not repeated.
		if (view == null || view.getTag() == null) {
			view = mLayoutInflater.inflate(R.layout.item_ju_can_detail_list, null);
			viewHolder = new ViewHolder();
			viewHolder.item_edit = (ImageView) view.findViewById(R.id.item_edit);
			viewHolder.item_delete = (ImageView) view.findViewById(R.id.item_delete);
			viewHolder.proname = (TextView) view.findViewById(R.id.proname);
			viewHolder.procode = (TextView) view.findViewById(R.id.procode);
			viewHolder.unit = (TextView) view.findViewById(R.id.unit);
			viewHolder.number = (TextView) view.findViewById(R.id.number);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		
		final JuCanDetail item = getItem(position);
		viewHolder.proname.setText(item.getProname());
		viewHolder.procode.setText(item.getProcode());
		viewHolder.unit.setText(item.getUnit());
		viewHolder.number.setText(item.getNumber());
		
		// Both branches set visibility because a recycled row keeps whatever visibility its
		// previous binding left.
		if(mContext.isEdit) {
			viewHolder.item_edit.setVisibility(View.VISIBLE);
			viewHolder.item_delete.setVisibility(View.VISIBLE);
		}else {
			viewHolder.item_edit.setVisibility(View.GONE);
			viewHolder.item_delete.setVisibility(View.GONE);
		}
		
		viewHolder.item_edit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, TornevelAddOrEditJuCanDetailActivity.class);
				// The row object goes under the extra name "data" and its list position under
				// "index", so JuCanDetail must be storable in an Intent.
				intent.putExtra("data", item);
				intent.putExtra("index", position);
				mContext.startActivity(intent);
				
			}
		});
		
		viewHolder.item_delete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// In both dialog listeners the clicked button's tag holds the dialog, which is
				// cast and dismissed first.
				ShowSystemDialog.ShowUpdateDialog(mContext, "是否删除?",
						"确定", "取消", new OnClickListener() {
							@Override
							public void onClick(View v) {
								((Dialog) v.getTag()).dismiss();
								// Removes by the position captured when this row was bound, then
								// redraws the list.
								list.remove(position);
								notifyDataSetChanged();
							}
						}, new OnClickListener() {
							@Override
							public void onClick(View v) {
								((Dialog) v.getTag()).dismiss();
							}
						});
				
			}
		});
		
		return view;
	}

	/**
	 * Caches the row's child views so findViewById runs only when a row is inflated.
	 */
	static class ViewHolder {
		ImageView item_edit;
		ImageView item_delete;
		TextView proname;
		TextView procode;
		TextView unit;
		TextView number;
	}

}
