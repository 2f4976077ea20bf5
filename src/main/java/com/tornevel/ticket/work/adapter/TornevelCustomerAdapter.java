/*
 * Shows customers in rows of item_customer_manager with company number, name and first contact.
 * While the hosting activity's isEdit is true, each row also offers edit and delete. Edit opens
 * TornevelAddOrEditCustomerActivity with the customer's hashcode, createHashcode and id plus the
 * activity's type. Delete asks for confirmation and then calls delSupplierDetail when type is 1 or
 * delDealerDetail otherwise, sending those same three keys. A successful delete removes the
 * customer from data and redraws, so no reload is needed. isEdit and type are read on each bind.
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
import com.tornevel.ticket.work.activity.TornevelAddOrEditCustomerActivity;
import com.tornevel.ticket.work.activity.TornevelCustomerManagerActivity;
import com.tornevel.ticket.work.bean.Contact;
import com.tornevel.ticket.work.bean.Customer;

import java.util.ArrayList;

import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * List adapter for customers. The context must be an TornevelCustomerManagerActivity, whose isEdit
 * and type fields drive what each row shows and which delete call it makes.
 */
public class TornevelCustomerAdapter extends BaseAdapter{

	/**
	 * Backing list. getList hands out this same list, and addList appends without notifying.
	 */
	private ArrayList<Customer>data=new ArrayList<>();
	private LayoutInflater mLayoutInflater;
	private TornevelCustomerManagerActivity mContext;
	
	/**
	 * The cast fails with ClassCastException unless the context is a
	 * TornevelCustomerManagerActivity; isEdit and type are read from it later.
	 */
	public TornevelCustomerAdapter(Context context) {
		mLayoutInflater=LayoutInflater.from(context);
		mContext=(TornevelCustomerManagerActivity)context;
	}
	public void addList(ArrayList<Customer>_data){
		data.addAll(_data);
	}
	public ArrayList<Customer> getList(){
		return data;
	}
	@Override
	public int getCount() {
		return data.size();
	}
	@Override
	public Customer getItem(int position) {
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
			convertView=mLayoutInflater.inflate(R.layout.item_customer_manager, null);
			holder=new ViewHolder();
			
			holder.comp_code=(TextView)convertView.findViewById(R.id.comp_code);
			holder.comp_name=(TextView)convertView.findViewById(R.id.comp_name);
			holder.compContact=(TextView)convertView.findViewById(R.id.compContact);
			holder.compContactPhone=(TextView)convertView.findViewById(R.id.compContactPhone);
			holder.edit=(LinearLayout)convertView.findViewById(R.id.edit);
			holder.item_edit=(LinearLayout)convertView.findViewById(R.id.item_edit);
			holder.item_delete=(LinearLayout)convertView.findViewById(R.id.item_delete);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		final Customer item=getItem(position);
		
		holder.comp_code.setText(item.getCompNo());
		holder.comp_name.setText(item.getCompName());
		
		// Only the first contact is shown. A null or empty contact list clears both fields so a
		// recycled row does not keep the previous customer's contact.
		if(item.getContactList()!=null&&item.getContactList().size()>0){
			Contact contact=item.getContactList().get(0);
			holder.compContact.setText(contact.getCompContact());
			holder.compContactPhone.setText(contact.getCompContactTel());
		}else{
			holder.compContact.setText("");
			holder.compContactPhone.setText("");
		}
		
		// Edit mode shows the action container. The listeners are set again on each bind so they
		// capture this row's current item.
		if(mContext.isEdit){
			holder.edit.setVisibility(View.VISIBLE);
			
			holder.item_edit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,TornevelAddOrEditCustomerActivity.class);
					// These three keys, plus type, let the edit screen know which customer it is
					// changing and whether it is a supplier or a dealer.
					intent.putExtra("hashcode", item.getHashcode());
					intent.putExtra("createHashcode", item.getCreateHashcode());
					intent.putExtra("id", item.getId());
					intent.putExtra("type", mContext.type);
					mContext.startActivity(intent);
				}
			});
			
			holder.item_delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// ShowSystemDialog stores the Dialog in each button's tag, which is how both
					// handlers dismiss it.
					ShowSystemDialog.ShowUpdateDialog(mContext, "是否删除?", "确定", "取消", new View.OnClickListener() {
						public void onClick(View v) {
							((Dialog)v.getTag()).dismiss();
							LoadingDialog.showProgressDialog(mContext);
							// Type 1 deletes through delSupplierDetail and any other value through
							// delDealerDetail. The two callbacks below are otherwise identical, so
							// change them together.
							if(mContext.type==1){
								HttpManager.WorkHttp().delSupplierDetail(TornevelContext.getInstance().getCurrentUser().getToken(),item.getHashcode(),item.getCreateHashcode(),item.getId(), new ResultCallback(mContext){

									@Override
									public void onSuccess(JSONObject response) {
										// Closes the progress dialog opened before the request,
										// before the response is checked.
										LoadingDialog.dismissProgressDialog();
										if (response!=null) {
											try {
												if (response.getString("status").equals("0")) {
													// Removes this row's customer, wherever it now sits,
													// then redraws without fetching the list again.
													data.remove(item);
													notifyDataSetChanged();
													Toast.makeText(mContext, R.string.delete_success, Toast.LENGTH_SHORT).show();
												}else{
													// The server's errorMsg is shown for any status
													// other than "0". A missing status or errorMsg key
													// falls into the catch and shows the generic
													// data-error message.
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
							}else{
								HttpManager.WorkHttp().delDealerDetail(TornevelContext.getInstance().getCurrentUser().getToken(),item.getHashcode(),item.getCreateHashcode(),item.getId(), new ResultCallback(mContext){

									@Override
									public void onSuccess(JSONObject response) {
										LoadingDialog.dismissProgressDialog();
										if (response!=null) {
											try {
												if (response.getString("status").equals("0")) {
													// Same local removal and redraw as the supplier
													// branch.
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
						}
					}, new View.OnClickListener() {
						public void onClick(View v) {
							((Dialog)v.getTag()).dismiss();
						}
					});
				}
			});
		}else{
			// Outside edit mode, the action container is hidden and the whole row uses the
			// selector background instead.
			holder.edit.setVisibility(View.GONE);
			convertView.setBackgroundResource(R.drawable.item_bg_selector);
		}
		return convertView;
	}
	
	/**
	 * Caches the row's child views in the row's tag so rebinding skips findViewById.
	 */
	static class ViewHolder{
		TextView comp_code;
		TextView comp_name;
		TextView compContact;
		TextView compContactPhone;
		LinearLayout edit;
		LinearLayout item_edit;
		LinearLayout item_delete;
	}

}
