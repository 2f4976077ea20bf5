/*
 * Shows a list of records with a company name, a date, a quantity with its unit and a purpose,
 * appended in batches through addList. Every bound row shows its edit panel. Edit opens the editor
 * activity with just the record's id. Delete runs through a confirmation dialog, a loading dialog
 * and a server request carrying the current user's token and the id. Only a response whose status
 * is "0" removes the record locally and redraws the list. Other statuses, malformed responses and
 * null responses show a toast and leave the rows unchanged.
 */
package com.tornevel.ticket.work.canyin.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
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
import com.tornevel.ticket.work.canyin.activity.TornevelAddOrEditWasteActivity;
import com.tornevel.ticket.canyin.bean.Waste;

import java.util.ArrayList;

import org.json.JSONObject;
import org.xutils.common.Callback;

public class TornevelWasteAdapter extends BaseAdapter {

	private TornevelBaseActivity mContext;
	private LayoutInflater mLayoutInflater;
	/**
	 * The rows are filled by addList and shrink only after a successful server delete.
	 */
	private ArrayList<Waste> data = new ArrayList<Waste>();

	public TornevelWasteAdapter(Context context) {
		super();
		// The context must be an TornevelBaseActivity. It is also the context for the dialogs, the
		// request callback and the toasts.
		mContext = (TornevelBaseActivity) context;
		mLayoutInflater = LayoutInflater.from(context);
	}

	/**
	 * Adds to the rows already held, so repeated batches are duplicated; the caller must call
	 * notifyDataSetChanged afterwards.
	 */
	public void addList(ArrayList<Waste> list) {
		this.data.addAll(list);
	}

	/**
	 * Returns the live list, so edits made through it take effect after the next redraw.
	 */
	public ArrayList<Waste> getList() {
		return data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Waste getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		ViewHolder viewHolder = null;
		// A recycled view with a ViewHolder tag is rebound without inflating the layout again.
		if (view == null || view.getTag() == null) {
			view = mLayoutInflater.inflate(R.layout.item_waste_list_tornevel, null);
			viewHolder = new ViewHolder();
			viewHolder.hs_compname = (TextView) view.findViewById(R.id.hs_compname);
			viewHolder.hs_date = (TextView) view.findViewById(R.id.hs_date);
			viewHolder.number = (TextView) view.findViewById(R.id.number);
			viewHolder.yongtu = (TextView) view.findViewById(R.id.yongtu);
			viewHolder.edit = (LinearLayout) view.findViewById(R.id.edit);
			viewHolder.item_edit = (LinearLayout) view.findViewById(R.id.item_edit);
			viewHolder.item_delete = (LinearLayout) view.findViewById(R.id.item_delete);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		final Waste item = getItem(position);
		viewHolder.hs_compname.setText(item.getHsCompname());
		// Shows only the text before the first space; for example, "A B" shows "A", and a value
		// with no space shows in full.
		viewHolder.hs_date.setText(item.getHsDate().split(" ")[0]);

		// A non-empty unit is appended with no separator, so number "5" and unit "kg" show "5kg";
		// a null or empty unit shows the number alone.
		if (!TextUtils.isEmpty(item.getUnit())) {
			viewHolder.number.setText(item.getNumber() + item.getUnit());
		} else {
			viewHolder.number.setText(item.getNumber());
		}
		
		viewHolder.yongtu.setText(item.getYongtu());
		// Set visible on every bind so that a recycled row never keeps an earlier state.
		viewHolder.edit.setVisibility(View.VISIBLE);

		viewHolder.item_edit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, TornevelAddOrEditWasteActivity.class);
				// The editor receives only the record id.
				intent.putExtra("id", item.getId());
				mContext.startActivity(intent);
			}
		});

		viewHolder.item_delete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Each dialog button's tag holds the dialog, which both listeners dismiss before
				// acting.
				ShowSystemDialog.ShowUpdateDialog(mContext, "是否删除?", "确定",
						"取消", new OnClickListener() {
							@Override
							public void onClick(View v) {
								((Dialog) v.getTag()).dismiss();

								// Dismissed again at the start of onSuccess.
								LoadingDialog.showProgressDialog(mContext);
								// Sends the current user's token with the bound record's id.
								HttpManager
										.WorkHttp()
										.delHuishou(
												TornevelContext.getInstance()
														.getCurrentUser()
														.getToken(),
												item.getId(),
												new ResultCallback(mContext) {

													@Override
													public void onSuccess(
															JSONObject object) {
														LoadingDialog
																.dismissProgressDialog();
														if (object != null) {
															try {
																// A status of "0" means the delete succeeded; if the
																// key is missing, getString throws into the catch
																// below.
																if (object
																		.getString(
																				"status")
																		.equals("0")) {
																	// Removes the record this row was bound to,
																	// wherever it now sits in the list.
																	data.remove(item);
																	notifyDataSetChanged();
																	Toast.makeText(mContext, R.string.delete_success, Toast.LENGTH_SHORT).show();

																} else {
																	// A failure status shows the server's errorMsg, and
																	// the list is left as it was.
																	Toast.makeText(
																			mContext,
																			object.getString("errorMsg"),
																			Toast.LENGTH_SHORT)
																			.show();
																}
															} catch (Exception e) {
																// Any parsing exception shows a generic data-error
																// toast.
																Toast.makeText(
																		mContext,
																		R.string.system_reponse_data_error,
																		Toast.LENGTH_SHORT)
																		.show();
															}
														} else {
															// A null response shows the empty-response toast.
															Toast.makeText(
																	mContext,
																	R.string.system_reponse_null,
																	Toast.LENGTH_SHORT)
																	.show();
														}
													}

													// Neither this method nor onCancelled acts.
													@Override
													public void onFinished() {
													}

													@Override
													public void onCancelled(
															Callback.CancelledException e) {
													}
												});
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
	 * Caches the row's child views so they are looked up only once per inflated row.
	 */
	static class ViewHolder {
		TextView hs_compname;
		TextView hs_date;
		TextView number;
		TextView yongtu;
		LinearLayout edit;
		LinearLayout item_edit;
		LinearLayout item_delete;
	}

}
