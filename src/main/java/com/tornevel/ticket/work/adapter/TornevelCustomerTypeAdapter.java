/*
 * Lists customer tags in rows of item_customer_tags, each with a name and a delete button. Delete
 * asks for confirmation, shows a progress dialog, and calls delTag with the user's token and the
 * tag id. A status of "0" removes the tag from data and redraws. Any other status shows the
 * server's errorMsg. A null response or an unreadable response shows a fixed message.
 */
package com.tornevel.ticket.work.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.dialog.LoadingDialog;
import com.tornevel.ticket.common.dialog.ShowSystemDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.work.bean.CustomerType;

import java.util.ArrayList;

import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * List adapter for customer tags. Each row shows a tag name and a delete button; the context must
 * be an TornevelBaseActivity.
 */
public class TornevelCustomerTypeAdapter extends BaseAdapter{

	/**
	 * Backing list. addList appends without notifying, and getList returns this same list.
	 */
	private ArrayList<CustomerType>data=new ArrayList<>();
	private LayoutInflater mLayoutInflater;
	private TornevelBaseActivity mContext;
	
	/**
	 * The cast fails with ClassCastException for any context that is not a TornevelBaseActivity.
	 */
	public TornevelCustomerTypeAdapter(Context context) {
		mContext=(TornevelBaseActivity)context;
		mLayoutInflater=LayoutInflater.from(context);
	}
	public void addList(ArrayList<CustomerType>_data){
		data.addAll(_data);
	}
	public ArrayList<CustomerType> getList() {
		return data;
	}
	@Override
	public int getCount() {
		return data.size();
	}
	@Override
	public CustomerType getItem(int position) {
		return data.get(position);
	}
	@Override
	public long getItemId(int position) {
		return 0;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled view is reused only if its tag holds a ViewHolder; otherwise a fresh row is
		// inflated.
		if (convertView==null||convertView.getTag()==null) {
			convertView=mLayoutInflater.inflate(R.layout.item_customer_tags, null);
			holder=new ViewHolder();
			
			holder.tagName=(TextView)convertView.findViewById(R.id.tagName);
			holder.item_delete=(ImageView)convertView.findViewById(R.id.item_delete);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		
		final CustomerType item=getItem(position);
		holder.tagName.setText(item.getTagName());
		
		// Set again on every bind so the handler deletes the tag now in this row, not one from a
		// recycled view.
		holder.item_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog puts itself in each button's tag; both handlers take it from there to
				// dismiss it.
				ShowSystemDialog.ShowUpdateDialog(mContext, "是否删除?", "确定", "取消", new View.OnClickListener() {
					public void onClick(View v) {
						((Dialog)v.getTag()).dismiss();
						LoadingDialog.showProgressDialog(mContext);
						HttpManager.WorkHttp().delTag(TornevelContext.getInstance().getCurrentUser().getToken(), item.getId(), new ResultCallback(mContext){

							@Override
							public void onSuccess(JSONObject response) {
								// Closes the progress dialog opened before the request, whatever
								// the response holds.
								LoadingDialog.dismissProgressDialog();
								if (response!=null) {
									try {
										if (response.getString("status").equals("0")) {
											// On status "0" this row's tag is
											// dropped locally and the list redrawn, with no
											// reload.
											data.remove(item);
											notifyDataSetChanged();
											Toast.makeText(mContext, R.string.delete_success, Toast.LENGTH_SHORT).show();
										}else{
											Toast.makeText(mContext, response.getString("errorMsg"), Toast.LENGTH_SHORT).show();
										}
									} catch (Exception e) {
										Toast.makeText(mContext, R.string.system_reponse_data_error,Toast.LENGTH_SHORT).show();
									}
								} else {
									Toast.makeText(mContext, R.string.system_reponse_null,Toast.LENGTH_SHORT).show();
								}
							}

							@Override
							public void onCancelled(Callback.CancelledException e) {}

							@Override
							public void onFinished() {}
							
						});
					}
				}, new View.OnClickListener() {
					public void onClick(View v) {
						((Dialog)v.getTag()).dismiss();
					}
				});
			}
		});
		
		return convertView;
	}
	
	/**
	 * Caches the row's two child views in the row's tag.
	 */
	static class ViewHolder{
		TextView tagName;
		ImageView item_delete;
	}

}
