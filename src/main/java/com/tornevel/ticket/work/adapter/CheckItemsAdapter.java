/*
 * Backs a list of CheckDetail records, one row per record showing four text fields with edit and
 * delete controls. addList appends records and getList exposes the same list the rows are drawn
 * from. Edit opens the add/edit screen with the record id. Delete asks for confirmation, calls the
 * server, and removes the record locally only when the reply's status is "0". Rows are recycled
 * through a ViewHolder kept in each row view's tag.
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
import com.tornevel.ticket.work.activity.TornevelAddOrEditCheckItemsActivity;
import com.tornevel.ticket.work.model.CheckDetail;

import java.util.ArrayList;

import org.json.JSONObject;
import org.xutils.common.Callback;

public class CheckItemsAdapter extends BaseAdapter {

	private LayoutInflater mLayoutInflater;
	/**
	 * getList returns this same instance, so outside changes to it alter what the rows show and
	 * need notifyDataSetChanged to appear.
	 */
	private ArrayList<CheckDetail> data = new ArrayList<>();
	private TornevelBaseActivity mContext;
	public CheckItemsAdapter(Context c) {
		super();
		this.mLayoutInflater = LayoutInflater.from(c);
		// The context must be an TornevelBaseActivity; any other Context fails this cast with a
		// ClassCastException.
		mContext = (TornevelBaseActivity) c;
	}

	/**
	 * Appends without clearing and without notifying, so repeated calls accumulate records and the
	 * caller must call notifyDataSetChanged afterwards.
	 */
	public void addList(ArrayList<CheckDetail> list) {
		data.addAll(list);
	}

	public ArrayList<CheckDetail> getList() {
		return data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public CheckDetail getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled view with no tag is inflated afresh rather than cast, so the ViewHolder cast
		// below only runs on views this method built.
		if (convertView == null || convertView.getTag() == null) {
			convertView = mLayoutInflater.inflate(R.layout.item_check_items_list, null);
			holder = new ViewHolder();
			holder.checktime = (TextView) convertView.findViewById(R.id.checktime);
			holder.miaoxu = (TextView) convertView.findViewById(R.id.miaoxu);
			holder.checkResult = (TextView) convertView.findViewById(R.id.checkResult);
			holder.address = (TextView) convertView.findViewById(R.id.address);

			holder.edit = (LinearLayout) convertView.findViewById(R.id.edit);
			holder.item_edit = (LinearLayout) convertView.findViewById(R.id.item_edit);
			holder.item_delete = (LinearLayout) convertView.findViewById(R.id.item_delete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Listeners are attached again on every bind and capture this final item, so a recycled
		// row's buttons act on the record it currently shows.
		final CheckDetail obj = getItem(position);

		holder.checktime.setText(obj.getChecktime());
		holder.miaoxu.setText(obj.getMiaoxu());
		holder.checkResult.setText(obj.getCheckResult());
		holder.address.setText(obj.getAddress());
		// Only the id is passed and the screen is started without a result request, so this
		// adapter does not reload on return.
		holder.item_edit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,TornevelAddOrEditCheckItemsActivity.class);
				intent.putExtra("id", obj.getId());
				mContext.startActivity(intent);
			}
		});

		holder.item_delete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The first listener runs on confirm and the second on cancel; both cast the
				// clicked view's tag to Dialog to dismiss it.
				ShowSystemDialog.ShowUpdateDialog(mContext, "是否删除?","确定","取消" ,new OnClickListener() {

					@Override
					public void onClick(View view) {
						((Dialog)view.getTag()).dismiss();
						// In this adapter the progress dialog is dismissed only in onSuccess.
						LoadingDialog.showProgressDialog(mContext);
						HttpManager.WorkHttp().delCheck(TornevelContext.getInstance().getCurrentUser().getToken(), obj.getId(),new ResultCallback(mContext) {

							@Override
							public void onSuccess(JSONObject result) {
								LoadingDialog.dismissProgressDialog();
								if(result!=null){
									try {
										// Status "0" means the server deleted it. Removal is by
										// object, not position, so the right record goes even if
										// rows shifted after this one was bound.
										if(result.getString("status").equals("0")){
											data.remove(obj);
											notifyDataSetChanged();
											Toast.makeText(mContext, R.string.delete_success, Toast.LENGTH_SHORT).show();
										}else{
											// A non-zero status shows the server's errorMsg. If
											// status or errorMsg is missing, getString throws and
											// the catch below shows a generic data error.
											Toast.makeText(mContext, result.getString("errorMsg"), Toast.LENGTH_SHORT).show();
										}
									} catch (Exception e) {
										Toast.makeText(mContext, R.string.system_reponse_data_error, Toast.LENGTH_SHORT).show();
									}
								}else{
									// A null reply has no status to read, so only a fixed message
									// is shown and the list is left as is.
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
		TextView checktime, miaoxu, checkResult, address;
		LinearLayout edit,item_edit,item_delete;
	}
}
