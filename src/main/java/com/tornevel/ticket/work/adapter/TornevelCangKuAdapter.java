/*
 * Backs a list of CangKu records, one row per record showing type, name, area and a fourth text
 * field. The edit area is always visible. Edit passes the whole record to the edit screen and asks
 * for a result with code 111. Delete asks for confirmation, calls deleteCangku with the current
 * user's token and the record id, and drops the record locally only when the reply's status is
 * "0". addList appends and getList exposes the live list, and rows are recycled through a
 * ViewHolder in the view tag.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.dialog.LoadingDialog;
import com.tornevel.ticket.common.dialog.ShowSystemDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.work.activity.TornevelAddOrEditCangKuActivity;
import com.tornevel.ticket.work.model.CangKu;

import java.util.ArrayList;

import org.json.JSONObject;
import org.xutils.common.Callback;

public class TornevelCangKuAdapter extends BaseAdapter {

	private LayoutInflater mLayoutInflater;
	/**
	 * Shared with callers through getList, so outside changes need notifyDataSetChanged to show.
	 */
	private ArrayList<CangKu> data = new ArrayList<>();
	private TornevelBaseActivity mContext;
	public TornevelCangKuAdapter(Context c) {
		super();
		// The context must be an TornevelBaseActivity, or this cast throws a ClassCastException.
		this.mContext = (TornevelBaseActivity) c;
		this.mLayoutInflater = LayoutInflater.from(c);
	}

	/**
	 * Appends without clearing or notifying, so the caller triggers the redraw.
	 */
	public void addList(ArrayList<CangKu> list) {
		data.addAll(list);
	}

	public ArrayList<CangKu> getList() {
		return data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public CangKu getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// All rows report id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflates afresh when no ViewHolder tag is present, so the cast in the else branch only
		// sees views built here.
		if (convertView == null || convertView.getTag() == null) {
			convertView = mLayoutInflater.inflate(R.layout.item_cangku_list_tornevel, null);
			holder = new ViewHolder();
			holder.type = (TextView) convertView.findViewById(R.id.type);
			holder.area = (TextView) convertView.findViewById(R.id.area);
			holder.tiaojian = (TextView) convertView.findViewById(R.id.tiaojian);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			
			holder.edit = (LinearLayout) convertView.findViewById(R.id.edit);
			holder.item_edit = (LinearLayout) convertView.findViewById(R.id.item_edit);
			holder.item_delete = (LinearLayout) convertView.findViewById(R.id.item_delete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Listeners are reattached on each bind and capture this item, so recycled rows act on the
		// record they show.
		final CangKu obj = getItem(position);
		
		holder.type.setText(obj.getType());
		holder.name.setText(obj.getName());
		holder.area.setText(obj.getArea());
		holder.tiaojian.setText(obj.getTiaojian());
		// No flag controls this, so edit and delete are offered on every row.
		holder.edit.setVisibility(View.VISIBLE);
		holder.item_edit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,TornevelAddOrEditCangKuActivity.class);
				// The record travels as an extra, so CangKu must be Serializable or Parcelable for
				// this overload to compile.
				intent.putExtra("data", obj);
				// The result for request code 111 arrives in the hosting activity's
				// onActivityResult, not in this adapter.
				mContext.startActivityForResult(intent, 111);
			}
		});

		holder.item_delete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The first listener runs on confirm and the second on cancel; each casts the
				// clicked view's tag to Dialog to close it.
				ShowSystemDialog.ShowUpdateDialog(mContext, "是否删除?","确定","取消" ,new OnClickListener() {

					@Override
					public void onClick(View view) {
						((Dialog)view.getTag()).dismiss();
						LoadingDialog.showProgressDialog(mContext);
						HttpManager.WorkHttp().deleteCangku(TornevelContext.getInstance().getCurrentUser().getToken(), obj.getId(),new ResultCallback(mContext) {

							@Override
							public void onSuccess(JSONObject result) {
								LoadingDialog.dismissProgressDialog();
								if(result!=null){
									try {
										// Status "0" marks success. Removing by object keeps the
										// right record even if positions changed after binding.
										if(result.getString("status").equals("0")){
											data.remove(obj);
											notifyDataSetChanged();
											Toast.makeText(mContext, R.string.delete_success, Toast.LENGTH_SHORT).show();
										}else{
											// A missing status or errorMsg makes getString throw,
											// and the catch below shows the generic data error.
											Toast.makeText(mContext, result.getString("errorMsg"), Toast.LENGTH_SHORT).show();
										}
									} catch (Exception e) {
										Toast.makeText(mContext, R.string.system_reponse_data_error, Toast.LENGTH_SHORT).show();
									}
								}else{
									// A null reply leaves the list unchanged and shows a fixed
									// message.
									Toast.makeText(mContext, R.string.system_reponse_null, Toast.LENGTH_SHORT).show();
								}
							}

							@Override
							public void onCancelled(Callback.CancelledException cex) {
							}

							@Override
							public void onFinished() {
							}

						});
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
		TextView type,name,area,tiaojian;
		LinearLayout edit,item_edit,item_delete;
	}
}
