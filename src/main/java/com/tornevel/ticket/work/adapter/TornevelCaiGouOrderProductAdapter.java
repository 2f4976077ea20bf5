/*
 * Holds purchase-order product lines as raw JSONObjects in memory and shows each as a numbered row
 * with name, code, unit and count. The list is handed in with setList and shared by reference. The
 * isEdit flag decides whether each row shows edit and delete icons. Edit opens the product screen
 * with a text copy of the row, its position and targetClass. Delete only removes the row locally
 * after confirmation, with no server call.
 */
package com.tornevel.ticket.work.adapter;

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
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.work.activity.TornevelAddOrEditCaiGouOrderProductActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class TornevelCaiGouOrderProductAdapter extends BaseAdapter {

	private LayoutInflater mLayoutInflater;
	/**
	 * getList and setList share this reference with the caller, so both see the same edits.
	 */
	private ArrayList<JSONObject> list = new ArrayList<>();
	private TornevelBaseActivity mContext;
	/**
	 * Defaults to true, so icons show unless setEdit(false) is called. The change takes effect on
	 * the next bind.
	 */
	private boolean isEdit = true;
	private HashMap<String, String> reports;
	/**
	 * Sent as the "target_class" extra, which is null if it was never set.
	 */
	private Class targetClass;
	
	public Class getTargetClass() {
		return targetClass;
	}

	public void setTargetClass(Class targetClass) {
		this.targetClass = targetClass;
	}

	public boolean isEdit() {
		return isEdit;
	}

	public void setEdit(boolean isEdit) {
		this.isEdit = isEdit;
	}

	public HashMap<String, String> getReports() {
		return reports;
	}

	public void setReports(HashMap<String, String> reports) {
		this.reports = reports;
	}

	public ArrayList<JSONObject> getList() {
		return list;
	}

	/**
	 * Does not notify the list view. A null argument makes getCount throw.
	 */
	public void setList(ArrayList<JSONObject> list) {
		this.list = list;
	}

	public TornevelCaiGouOrderProductAdapter(Context c) {
		super();
		this.mLayoutInflater = LayoutInflater.from(c);
		// The context must be an TornevelBaseActivity, or this cast throws a ClassCastException.
		mContext = (TornevelBaseActivity) c;
	}



	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public JSONObject getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null || convertView.getTag() == null) {
			convertView = mLayoutInflater.inflate(R.layout.item_cai_gou_order_product, null);
			holder = new ViewHolder();
			holder.number = (TextView) convertView.findViewById(R.id.number);
			holder.item_edit = (ImageView) convertView.findViewById(R.id.item_edit);
			holder.item_delete = (ImageView) convertView.findViewById(R.id.item_delete);
			holder.procode = (TextView) convertView.findViewById(R.id.procode);
			holder.proname = (TextView) convertView.findViewById(R.id.proname);
			holder.proUnit = (TextView) convertView.findViewById(R.id.proUnit);
			holder.proCount = (TextView) convertView.findViewById(R.id.proCount);


			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final JSONObject obj= getItem(position);
		// Rows are numbered from 1, so position 0 shows "1".
		holder.number.setText(String.valueOf(position+1));

		// Clearing first keeps a recycled row from showing the previous row's values when a key is
		// absent.
		holder.proname.setText("");
		holder.proCount.setText("");
		holder.proUnit.setText("");
		holder.procode.setText("");
		try {
			// isNull is true for a missing key or a JSON null, so getString only runs on present
			// values. It turns numbers into text, so a proCount of 3 shows "3".
			if(!obj.isNull("proname")){
				holder.proname.setText(obj.getString("proname"));
			}
			if(!obj.isNull("proCount")){
				holder.proCount.setText(obj.getString("proCount"));
			}
			if(!obj.isNull("proUnit")){
				holder.proUnit.setText(obj.getString("proUnit"));
			}
			if(!obj.isNull("procode")){
				holder.procode.setText(obj.getString("procode"));
			}


		} catch (JSONException e2) {
			// Fields set before the failure keep their text, and the rest stay blank.
			e2.printStackTrace();
		}

		// Both branches set visibility, because a recycled row may carry the other state.
		if(isEdit){
			holder.item_edit.setVisibility(View.VISIBLE);
			holder.item_delete.setVisibility(View.VISIBLE);
		}else{
			holder.item_edit.setVisibility(View.GONE);
			holder.item_delete.setVisibility(View.GONE);
		}

		holder.item_edit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,TornevelAddOrEditCaiGouOrderProductActivity.class);
				TornevelBaseActivity context = mContext;

					intent.putExtra("target_class", targetClass);

				// Sends a text copy of the JSON, not the object, with the row's position under
				// "index".
				intent.putExtra("data", obj.toString());
				intent.putExtra("index", position);
				mContext.startActivity(intent);
			}
		});

		holder.item_delete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ShowSystemDialog.ShowUpdateDialog(mContext, "是否删除?","确定","取消" ,new OnClickListener() {

					@Override
					public void onClick(View view) {
						((Dialog)view.getTag()).dismiss();
						// Removes by the position captured at bind time. Later rows shift down, so
						// deleting index 1 of 3 makes the old index 2 the new index 1, and
						// notifyDataSetChanged renumbers the rows.
						list.remove(position);
						notifyDataSetChanged();
					}
				}, new OnClickListener() {

					@Override
					public void onClick(View v) {
						((Dialog)v.getTag()).dismiss();
					}
				});

			}
		});

		return convertView;
	}


	/**
	 * Caches the row's child views so a recycled row skips findViewById.
	 */
	static class ViewHolder {
		TextView number,proname,procode,proUnit,proCount;
		ImageView item_edit,item_delete;
	}
}
