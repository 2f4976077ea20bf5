/*
 * Lists practitioner records with company name, company number, duty, name and ID card, and gives
 * each row edit and delete actions. Edit opens the add-or-edit screen with the record's id. Delete
 * asks for confirmation, shows a progress dialog and calls the delPerson service with the current
 * user's token and the id. The row is dropped locally only when the server answers with status
 * "0".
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
import com.tornevel.ticket.work.activity.TornevelAddOrEditPractitionersActivity;
import com.tornevel.ticket.work.bean.Practitioners;

import java.util.ArrayList;

import org.json.JSONObject;
import org.xutils.common.Callback;

public class TornevelPractitionersAdapter extends BaseAdapter {
	private LayoutInflater mLayoutInflater;
	private TornevelBaseActivity mContext;
	/**
	 * addList appends to this list and getList shares it by reference. A successful delete removes
	 * from it.
	 */
	private ArrayList<Practitioners> data = new ArrayList<Practitioners>();

	public TornevelPractitionersAdapter(Context context){
		mContext = (TornevelBaseActivity) context;
		mLayoutInflater = LayoutInflater.from(context);
	}

	/**
	 * Appends without clearing and without calling notifyDataSetChanged, so the caller must
	 * refresh the view.
	 */
	public void addList(ArrayList<Practitioners> data) {
		this.data.addAll(data);
	}
	public ArrayList<Practitioners> getList() {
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
	public Practitioners getItem(int position) {
		return data.get(position);
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null || convertView.getTag() == null) {
			convertView = mLayoutInflater.inflate(R.layout.item_practitioners_list, null);
			holder = new ViewHolder();
			holder.compName = (TextView) convertView.findViewById(R.id.compName);
			holder.compNo = (TextView) convertView.findViewById(R.id.compNo);
			holder.duty = (TextView) convertView.findViewById(R.id.duty);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.idCard = (TextView) convertView.findViewById(R.id.idCard);
			holder.edit = (LinearLayout) convertView.findViewById(R.id.edit);
			holder.item_edit = (LinearLayout) convertView.findViewById(R.id.item_edit);
			holder.item_delete = (LinearLayout) convertView.findViewById(R.id.item_delete);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		final Practitioners item = getItem(position);

		holder.idCard.setText(item.getIdCard());
		holder.name.setText(item.getName());
		holder.duty.setText(item.getDuty());
		holder.compNo.setText(item.getCompNo());
		holder.compName.setText(item.getCompName());

		// The action container is made visible on every bind, so every row shows edit and delete.
		holder.edit.setVisibility(View.VISIBLE);
		holder.item_edit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, TornevelAddOrEditPractitionersActivity.class);
				// Only the id is passed; no other field of the record goes to the edit screen from
				// here.
				intent.putExtra("id", item.getId());
				mContext.startActivity(intent);
			}
		});
		holder.item_delete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowSystemDialog
						.ShowUpdateDialog(mContext, "是否删除?", "确定", "取消", new OnClickListener() {
							@Override
							public void onClick(View v) {
								((Dialog) v.getTag()).dismiss();

								// The progress dialog is shown before the request and closed at
								// the start of onSuccess.
								LoadingDialog.showProgressDialog(mContext);
								HttpManager.WorkHttp().delPerson(TornevelContext.getInstance().getCurrentUser().getToken(),
										item.getId(), new ResultCallback(mContext) {
									@Override
									public void onSuccess(JSONObject object) {
										LoadingDialog.dismissProgressDialog();
										// Status "0" removes the row and toasts success, and any
										// other status toasts the server's errorMsg. A missing
										// field or parse error toasts a data error, and a null
										// response toasts an empty-response message.
										if (object != null) {
											try {
												if (object.getString("status").equals("0")) {
													// Removes the practitioner bound to this row, wherever
													// it now sits in the list.
													data.remove(item);
													notifyDataSetChanged();
													Toast.makeText(mContext, R.string.delete_success, Toast.LENGTH_SHORT)
															.show();
												} else {
													Toast.makeText(mContext, object.getString("errorMsg"), Toast.LENGTH_SHORT)
															.show();
												}
											} catch (Exception e) {
												Toast.makeText(mContext, R.string.system_reponse_data_error, Toast.LENGTH_SHORT)
														.show();
											}
										} else {
											Toast.makeText(mContext, R.string.system_reponse_null, Toast.LENGTH_SHORT)
													.show();
										}
									}

									// Cancellation and completion add no handling of their own
									// here.
									@Override
									public void onCancelled(Callback.CancelledException e) {

									}

									@Override
									public void onFinished() {

									}
								});
							}
						},
						new OnClickListener() {

							// Cancel just closes the dialog; both the list and the server stay
							// untouched.
							@Override
							public void onClick(View v) {
								((Dialog) v.getTag()).dismiss();
							}
						});
			}
		});

		return convertView;
	}

	static class ViewHolder {
		TextView compName;
		TextView compNo;
		TextView duty;
		TextView name;
		TextView idCard;
		LinearLayout edit;
		LinearLayout item_edit;
		LinearLayout item_delete;
	}
}
