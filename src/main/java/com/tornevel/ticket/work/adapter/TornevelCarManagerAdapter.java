/*
 * Backs a list of Car records, one row per car showing plate number, driver name, mobile number
 * and next check date. An isEdit flag decides whether each row's edit container is shown. Edit
 * sends the car id to the edit screen and asks for a result with code 111. Delete asks for
 * confirmation, calls delTruck with the current user's token and the car id, and drops the car
 * locally only when the reply's status is "0". addList appends to the list that getList exposes,
 * and rows are recycled through a ViewHolder in the view tag.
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
import com.tornevel.ticket.work.activity.TornevelAddOrEditCarActivity;
import com.tornevel.ticket.work.model.Car;

import java.util.ArrayList;

import org.json.JSONObject;
import org.xutils.common.Callback;

public class TornevelCarManagerAdapter extends BaseAdapter {

	private LayoutInflater mLayoutInflater;
	/**
	 * The same instance is returned by getList, so outside edits change the rows after
	 * notifyDataSetChanged.
	 */
	private ArrayList<Car> data = new ArrayList<>();
	private TornevelBaseActivity mContext;
	public TornevelCarManagerAdapter(Context c) {
		super();
		this.mLayoutInflater = LayoutInflater.from(c);
		// The context must be an TornevelBaseActivity, or this cast throws a ClassCastException.
		mContext = (TornevelBaseActivity) c;
	}

	/**
	 * Package-private and true by default, so the edit container shows unless setEdit(false) is
	 * called.
	 */
	boolean isEdit = true;

	public boolean isEdit() {
		return isEdit;
	}

	/**
	 * Does not notify the list view, so only rows bound afterwards reflect the new value.
	 */
	public void setEdit(boolean isEdit) {
		this.isEdit = isEdit;
	}

	/**
	 * Appends without clearing or notifying the list view.
	 */
	public void addList(ArrayList<Car> list) {
		data.addAll(list);
	}

	public ArrayList<Car> getList() {
		return data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Car getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A tagless recycled view is inflated anew, so the cast in the else branch only meets
		// views built here.
		if (convertView == null || convertView.getTag() == null) {
			convertView = mLayoutInflater.inflate(R.layout.item_car_manager, null);
			holder = new ViewHolder();
			holder.plateNumber = (TextView) convertView.findViewById(R.id.plateNumber);
			holder.userRealName = (TextView) convertView.findViewById(R.id.userRealName);
			holder.userMobil = (TextView) convertView.findViewById(R.id.userMobil);
			holder.nextCheckDate = (TextView) convertView.findViewById(R.id.nextCheckDate);
			holder.edit = (LinearLayout) convertView.findViewById(R.id.edit);
			holder.item_edit = (LinearLayout) convertView.findViewById(R.id.item_edit);
			holder.item_delete = (LinearLayout) convertView.findViewById(R.id.item_delete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Listeners are set again on every bind and capture this item, so a recycled row acts on
		// the car it displays.
		final Car obj = getItem(position);
		holder.plateNumber.setText(obj.getPlateNumber());
		holder.userRealName.setText(obj.getUserRealName());
		holder.userMobil.setText(obj.getUserMobile());
		holder.nextCheckDate.setText(obj.getNextCheckDate());

		// Both branches set visibility, because a recycled row may carry the other state. Hiding
		// the container hides edit and delete together.
		if(isEdit){
			holder.edit.setVisibility(View.VISIBLE);
		}else{
			holder.edit.setVisibility(View.GONE);
		}
		holder.item_edit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(mContext,TornevelAddOrEditCarActivity.class);
				intent.putExtra("id", obj.getId());
				// Only the id is sent. The result for request code 111 goes to the hosting
				// activity's onActivityResult.
				mContext.startActivityForResult(intent,111);

			}
		});

		holder.item_delete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The first listener runs on confirm and the second on cancel; each casts the
				// clicked view's tag to Dialog to dismiss it.
				ShowSystemDialog.ShowUpdateDialog(mContext, "是否删除?","确定","取消" ,new OnClickListener() {

					@Override
					public void onClick(View view) {
						((Dialog)view.getTag()).dismiss();
						// In this adapter the progress dialog is dismissed only in onSuccess.
						LoadingDialog.showProgressDialog(mContext);
						HttpManager.WorkHttp().delTruck(TornevelContext.getInstance().getCurrentUser().getToken(), obj.getId(),new ResultCallback(mContext) {

							@Override
							public void onSuccess(JSONObject result) {
								LoadingDialog.dismissProgressDialog();
								if(result!=null){
									try {
										// Status "0" means deleted. Removal is by object, so the
										// right car goes even if rows shifted since binding.
										if(result.getString("status").equals("0")){
											data.remove(obj);
											notifyDataSetChanged();
											Toast.makeText(mContext, R.string.delete_success, Toast.LENGTH_SHORT).show();
										}else{
											// A missing status or errorMsg throws from getString
											// and falls to the generic data-error toast below.
											Toast.makeText(mContext, result.getString("errorMsg"), Toast.LENGTH_SHORT).show();
										}
									} catch (Exception e) {
										Toast.makeText(mContext, R.string.system_reponse_data_error, Toast.LENGTH_SHORT).show();
									}
								}else{
									// A null reply shows a fixed message and leaves the list as it
									// was.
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
		TextView plateNumber, userRealName, userMobil,nextCheckDate;
		LinearLayout edit,item_edit,item_delete;
	}
}
