/*
 * Binds each order to a recycled row through a ViewHolder and wires up the row's buttons on every
 * bind. Editing and sending open another screen for a result under CODE_EDIT_ORDER. Notifying the
 * supplier and deleting go through ask, which confirms in a dialog, calls the server and has the
 * screen reload on success. Which buttons show depends on the screen's billtype, read at bind and
 * tap time, and on the order's state string.
 */
package com.tornevel.ticket.work.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.common.dialog.ShowSystemDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.work.activity.TornevelAddOrEditCaiGouOrderActivity;
import com.tornevel.ticket.work.activity.TornevelCaiGouOrderManagerActivity;
import com.tornevel.ticket.work.activity.TornevelSendCaiGouOrderActivity;
import com.tornevel.ticket.work.model.CaiGouOrder;

import org.json.JSONObject;
import org.xutils.common.Callback;

import java.util.ArrayList;

/**
 * List adapter of purchase orders (采购单) for TornevelCaiGouOrderManagerActivity: one row per
 * order with its number, other party, time and state. Taps on a row are handled by the screen,
 * which keeps the tapped order through setCurrent. A new order of mine (type 1, state 0) offers
 * edit, notify the supplier and delete; an order sent to me (type 2, state 1) offers 发货.
 */
public class CaiGouOrderAdapter extends BaseAdapter {

	/**
	 * Owned here; getList returns this live list, so changes made through it show after
	 * notifyDataSetChanged.
	 */
	private ArrayList<CaiGouOrder> data = new ArrayList<CaiGouOrder>();

	/**
	 * Set by the edit and notify buttons so the screen knows the order when the reply comes back;
	 * delete leaves it unchanged.
	 */
	private CaiGouOrder current;

	private LayoutInflater mLayoutInflater;

	private TornevelCaiGouOrderManagerActivity activity;

	public CaiGouOrderAdapter(Context context) {
		super();
		// The context must be TornevelCaiGouOrderManagerActivity, whose billtype and doRefresh the
		// rows use; any other Context throws ClassCastException.
		activity = (TornevelCaiGouOrderManagerActivity) context;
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
		// addAll throws NullPointerException on a null list.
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
		// Ids are positions, so they shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		// A recycled view without a holder tag is inflated afresh rather than cast.
		if (view == null || view.getTag() == null) {
			view = mLayoutInflater.inflate(R.layout.item_cai_gou_order_manager, null);
			holder = new ViewHolder();
			holder.billNo = (TextView) view.findViewById(R.id.billNo);
			holder.name = (TextView) view.findViewById(R.id.name);
			holder.createtime = (TextView) view.findViewById(R.id.createtime);
			holder.state = (TextView) view.findViewById(R.id.state);
			holder.edit = view.findViewById(R.id.edit);
			holder.itemEdit = view.findViewById(R.id.item_edit);
			holder.itemNotice = view.findViewById(R.id.item_notice);
			holder.itemNoticeMsg = (TextView) view.findViewById(R.id.item_notice_msg);
			holder.itemDelete = view.findViewById(R.id.item_delete);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		final CaiGouOrder item = getItem(position);
		holder.billNo.setText(item.getBillNumber());
		// type 1: the supplier I buy from; type 2: the company that sent the order to me
		holder.name.setText(activity.billtype == 1 ? item.getOentityname() : item.getEntityname());
		holder.createtime.setText(item.getCreatetime());
		// 0 未确认, 1 已确认 (通知供应商), 2 已完成 (发货)
		if ("0".equals(item.getState())) {
			holder.state.setText(R.string.activity_caigou_order_manager_3);
		} else if ("2".equals(item.getState())) {
			holder.state.setText(R.string.activity_caigou_order_manager_22);
		} else {
			// State "1" and any other value, null included, show this text.
			holder.state.setText(R.string.activity_caigou_order_manager_4);
		}
		// The two cases cannot both hold. Billtype 1 with state "0" shows edit, delete and 通知供应商;
		// billtype 2 with state "1" shows only the notice button, labelled 发货. Any other row hides
		// all actions.
		boolean mine = activity.billtype == 1 && "0".equals(item.getState());
		boolean toSend = activity.billtype == 2 && "1".equals(item.getState());
		// Every visibility is set on each bind because a recycled row keeps the last one it was
		// given.
		holder.edit.setVisibility(mine || toSend ? View.VISIBLE : View.GONE);
		holder.itemEdit.setVisibility(mine ? View.VISIBLE : View.GONE);
		holder.itemDelete.setVisibility(mine ? View.VISIBLE : View.GONE);
		holder.itemNotice.setVisibility(mine || toSend ? View.VISIBLE : View.GONE);
		holder.itemNoticeMsg.setVisibility(mine || toSend ? View.VISIBLE : View.GONE);
		holder.itemNoticeMsg.setText(toSend ? "发货" : "通知供应商");
		// Listeners are replaced on each bind so that a recycled row acts on its current order,
		// captured as item.
		holder.itemEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				current = item;
				Intent intent = new Intent(activity, TornevelAddOrEditCaiGouOrderActivity.class);
				intent.putExtra("billNumber", item.getBillNumber());
				intent.putExtra("type", activity.billtype);
				intent.putExtra("isEdit", true);
				activity.startActivityForResult(intent, TornevelCaiGouOrderManagerActivity.CODE_EDIT_ORDER);
			}
		});
		holder.itemNotice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				current = item;
				// Under billtype 2 only a toSend row shows this button, so this branch is the 发货
				// path.
				if (activity.billtype == 2) {
					Intent intent = new Intent(activity, TornevelSendCaiGouOrderActivity.class);
					intent.putExtra("billNumber", item.getBillNumber());
					// Uses the same request code as edit, so the screen cannot tell the two
					// replies apart by code.
					activity.startActivityForResult(intent, TornevelCaiGouOrderManagerActivity.CODE_EDIT_ORDER);
				} else {
					ask("通知供应商后，采购单数据将不可更改!", true, item);
				}
			}
		});
		holder.itemDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ask("是否删除？", false, item);
			}
		});
		return view;
	}

	/** Asks, then notifies the supplier of (confirm) or deletes the order, and reloads the list. */
	private void ask(String msg, final boolean confirm, final CaiGouOrder item) {
		// Each button's tag must hold the Dialog, since both handlers cast it in order to dismiss
		// the dialog first.
		ShowSystemDialog.ShowUpdateDialog(activity, msg, "确定", "取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((Dialog) v.getTag()).dismiss();
				// One callback serves both requests. Status "0" reloads the list and any other
				// status shows errorMsg; a missing key throws JSONException, which is caught and
				// shown as the generic error toast.
				ResultCallback done = new ResultCallback(activity) {
					@Override
					public void onSuccess(JSONObject result) {
						try {
							if ("0".equals(result.getString("status"))) {
								activity.doRefresh();
							} else {
								WinToast.toast(activity, result.getString("errorMsg"));
							}
						} catch (Exception e) {
							WinToast.toast(activity, R.string.system_reponse_data_error);
						}
					}

					@Override
					public void onCancelled(Callback.CancelledException cex) {
					}

					@Override
					public void onFinished() {
					}
				};
				// The token is read when the user confirms, not when the dialog opens.
				String token = TornevelContext.getInstance().getCurrentUser().getToken();
				if (confirm) {
					HttpManager.WorkHttp().confirmOrder(token, item.getBillNumber(), done);
				} else {
					HttpManager.WorkHttp().delCaigouOrder(token, item.getBillNumber(), done);
				}
			}
		}, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((Dialog) v.getTag()).dismiss();
			}
		});
	}

	/**
	 * Stored as the row's tag; edit is shown whenever any action button is shown.
	 */
	static class ViewHolder {
		TextView billNo;
		TextView name;
		TextView createtime;
		TextView state;
		View edit, itemEdit, itemNotice, itemDelete;
		TextView itemNoticeMsg;
	}
}
