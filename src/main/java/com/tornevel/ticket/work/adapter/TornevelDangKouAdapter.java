/*
 * Backs the stall (DangKou) list in TornevelDangKouManagerActivity, binding each item's name,
 * contact, phone, position and zhaopaiName into a recycled row. The activity's isChoose flag
 * decides the row mode. When it is set, the edit/delete bar is hidden. Otherwise edit opens
 * TornevelAddOrEditDangKouActivity for a result, and delete asks for confirmation, calls the
 * server, and on status "0" removes the item locally and redraws. Items enter only through
 * addList, which does not notify, so callers must call notifyDataSetChanged after adding.
 */
package com.tornevel.ticket.work.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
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
import com.tornevel.ticket.work.activity.TornevelAddOrEditDangKouActivity;
import com.tornevel.ticket.work.activity.TornevelDangKouManagerActivity;
import com.tornevel.ticket.work.model.DangKou;

import java.util.ArrayList;

import org.json.JSONObject;
import org.xutils.common.Callback;

public class TornevelDangKouAdapter extends BaseAdapter {

	/**
	 * getList returns this same instance, so changes made through it show up in the adapter.
	 */
	private ArrayList<DangKou> data = new ArrayList<DangKou>();

	private LayoutInflater mLayoutInflater;
	private TornevelDangKouManagerActivity mContext;

	/**
	 * The context must be an TornevelDangKouManagerActivity, or the cast throws ClassCastException.
	 */
	public TornevelDangKouAdapter(Context context) {
		super();
		mLayoutInflater = LayoutInflater.from(context);
		mContext = (TornevelDangKouManagerActivity) context;
	}

	/**
	 * Only the getter and setter use this; getView never reads it.
	 */
	private String productId; // 档口 productId
	
	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	/**
	 * Appends without clearing, deduplicating or notifying, so adding the same page twice shows
	 * its rows twice.
	 */
	public void addList(ArrayList<DangKou> result) {
		data.addAll(result);
	}

	public ArrayList<DangKou> getList() {
		return data;
	}

	@Override
	public int getCount() {
		return data.size();

	}

	@Override
	public DangKou getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int i) {
		// Every row reports id 0, so anything keyed by item id cannot tell rows apart and must go
		// by position.
		return 0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewgroup) {
		ViewHolder holder;
		// A recycled view that carries no ViewHolder tag is treated as new and inflated again.
		if (view == null || view.getTag() == null) {
			view = mLayoutInflater.inflate(R.layout.item_dang_kou_list, null);

			holder = new ViewHolder();
			holder.stallName = (TextView) view.findViewById(R.id.stallName);
			holder.stallContact = (TextView) view.findViewById(R.id.stallContact);
			holder.stallContactPhone = (TextView) view.findViewById(R.id.stallContactPhone);
			holder.stallPosition = (TextView) view.findViewById(R.id.stallPosition);
			holder.zhaopaiName = (TextView) view.findViewById(R.id.zhaopaiName);

			holder.edit = (LinearLayout) view.findViewById(R.id.edit);
			holder.item_edit = (LinearLayout) view.findViewById(R.id.item_edit);
			holder.item_delete = (LinearLayout) view.findViewById(R.id.item_delete);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		final DangKou item = getItem(position);

		holder.stallName.setText(item.getStallName());
		holder.stallContact.setText(item.getStallContact());
		holder.stallContactPhone.setText(item.getStallContactPhone());
		holder.stallPosition.setText(item.getStallPosition());
		holder.zhaopaiName.setText(item.getZhaopaiName());
		// isChoose is read on each bind, so a change on the activity takes effect the next time
		// the rows are redrawn.
		if (mContext.isChoose) {// 选择档口
			holder.edit.setVisibility(View.GONE);
		} else {
			holder.edit.setVisibility(View.VISIBLE);
			// The listeners are set again on each bind, so a recycled row acts on the item now at
			// its position, not on the one it showed before.
			holder.item_edit.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, TornevelAddOrEditDangKouActivity.class);
					intent.putExtra("id", item.getId());
					// The activity gets the editor's result under request code 111, and the id
					// extra tells the editor which stall to load.
					mContext.startActivityForResult(intent, 111);
				}
			});
			holder.item_delete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Both dialog handlers cast the clicked view's tag to Dialog, so the dialog
					// helper must store the Dialog itself in each button's tag.
					View.OnClickListener confirmOnClick = new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							((Dialog) v.getTag()).dismiss();
							LoadingDialog.showProgressDialog(mContext);
							// The delete request carries the current user's token and the stall
							// id. The loading dialog shown just before is closed at the top of
							// onSuccess.
							HttpManager.WorkHttp().delDangkou(TornevelContext.getInstance().getCurrentUser().getToken(), item.getId(),
									new ResultCallback(mContext) {

										@Override
										public void onCancelled(Callback.CancelledException arg0) {

										}

										@Override
										public void onFinished() {
										}

										@Override
										public void onSuccess(JSONObject result) {
											LoadingDialog.dismissProgressDialog();
											if (result != null) {
												try {
													// Only a status of "0" counts as success. Any other
													// status shows the server's errorMsg text.
													if (result.getString("status").equals("0")) {
														// ArrayList.remove(Object) drops the first element
														// equal to item, and notifyDataSetChanged then
														// redraws the shorter list.
														data.remove(item);
														notifyDataSetChanged();
														Toast.makeText(mContext, R.string.delete_success, Toast.LENGTH_SHORT).show();
													} else {
														Toast.makeText(mContext, result.getString("errorMsg"), Toast.LENGTH_SHORT)
																.show();
													}
												} catch (Exception e) {
													// A reply without a status or errorMsg key throws
													// JSONException, which is reported here as a data
													// error.
													Toast.makeText(mContext, R.string.system_reponse_data_error, Toast.LENGTH_SHORT)
															.show();
												}
											} else {
												Toast.makeText(mContext, R.string.system_reponse_null, Toast.LENGTH_SHORT).show();
											}
										}
									});
						}
					};
					View.OnClickListener cancelOnClick = new View.OnClickListener() { // 取消

						@Override
						public void onClick(View v) {
							((Dialog) v.getTag()).dismiss();
						}
					};
					ShowSystemDialog.ShowUpdateDialog(mContext, "是否删除?", "确定", "取消", confirmOnClick, cancelOnClick);

				}
			});

		}
		return view;
	}

	/**
	 * Caches the row's child views in the row's tag, so rebinding a recycled row skips
	 * findViewById.
	 */
	static class ViewHolder {
		TextView stallName;
		TextView stallContact;
		TextView stallContactPhone;
		TextView stallPosition;
		TextView zhaopaiName;

		LinearLayout edit, item_edit, item_delete;
	}
}
