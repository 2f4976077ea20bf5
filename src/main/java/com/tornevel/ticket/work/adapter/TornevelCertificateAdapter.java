/*
 * Binds certificate records to rows of item_certificate_manager and gives each row three actions:
 * void it on the server, open its web page, or share that page. The billtype and website fields
 * are set from outside and read on every getView call, so a change shows only when rows are next
 * bound. The view and share actions build the same URL from website, or from the current user's
 * web path when website is empty. A successful void shows a Toast and calls the hosting activity's
 * onRefresh; the adapter never removes the voided row from data itself.
 */
package com.tornevel.ticket.work.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.activity.TornevelWebDetailActivity;
import com.tornevel.ticket.common.dialog.LoadingDialog;
import com.tornevel.ticket.common.dialog.ShowSystemDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.common.model.PopupWindowRefreshUI;
import com.tornevel.ticket.thirdparty.share.ShareUtils;
import com.tornevel.ticket.work.activity.TornevelCertificateManagerActivity;
import com.tornevel.ticket.work.model.Certificate;
import com.umeng.socialize.ShareAction;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * List adapter for certificates. The context must be an TornevelCertificateManagerActivity, because
 * cancelling calls its onRefresh to reload the list.
 */
public class TornevelCertificateAdapter extends BaseAdapter{

	/**
	 * Rows in display order. addList appends to this list and getList returns this same list, so
	 * changes made through either show after the next notifyDataSetChanged.
	 */
	private ArrayList<Certificate>data=new ArrayList<>();
	private LayoutInflater mLayoutInflater;
	private PopupWindowRefreshUI refreshUI;
	private TornevelCertificateManagerActivity mContext;
	private ShareAction shareAction=null;
	/**
	 * With 1, the cancel action is hidden on every row. With any other value, it is shown only for
	 * rows whose status is "0".
	 */
	public int billtype=1;
	/**
	 * Used both to parse and to re-format createtime. parse reads only the leading date, so a
	 * value with a time after it is shown as the date alone.
	 */
	private SimpleDateFormat sDateFormat=new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * When null or empty, the view and share URLs start with the current user's web path instead.
	 */
	private String website;
	
	public int getBilltype() {
		return billtype;
	}
	public void setBilltype(int billtype) {
		this.billtype = billtype;
	}

	public String getWebsite() {
		return website;
	}
	public void setWebsite(String website) {
		this.website = website;
	}
	/**
	 * The cast fails with ClassCastException for any other context type. refreshUI is set only
	 * when that activity also implements PopupWindowRefreshUI.
	 */
	public TornevelCertificateAdapter(Context context) {
		mLayoutInflater=LayoutInflater.from(context);
		mContext=(TornevelCertificateManagerActivity)context;
		if(mContext instanceof PopupWindowRefreshUI){
			refreshUI=(PopupWindowRefreshUI)mContext;
		}
	}
	/**
	 * Does not call notifyDataSetChanged; the caller must do that after appending.
	 */
	public void addList(ArrayList<Certificate>_data){
		data.addAll(_data);
	}
	public ArrayList<Certificate> getList(){
		return data;
	}
	@Override
	public int getCount() {
		return data.size();
	}
	@Override
	public Certificate getItem(int position) {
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
		// inflated and tagged.
		if (convertView==null||convertView.getTag()==null) {
			convertView=mLayoutInflater.inflate(R.layout.item_certificate_manager, null);
			holder=new ViewHolder();
			
			holder.proname=(TextView)convertView.findViewById(R.id.proname);
			holder.no=(TextView)convertView.findViewById(R.id.no);
			holder.proamount=(TextView)convertView.findViewById(R.id.proamount);
			holder.area=(TextView)convertView.findViewById(R.id.area);
			holder.status=(TextView)convertView.findViewById(R.id.status);
			holder.isbind=(TextView)convertView.findViewById(R.id.isbind);
			holder.type=(TextView)convertView.findViewById(R.id.type);
			holder.plateNumber=(TextView)convertView.findViewById(R.id.plateNumber);
			holder.createtime=(TextView)convertView.findViewById(R.id.createtime);
			holder.edit=(LinearLayout)convertView.findViewById(R.id.edit);
			holder.cancel=(TextView)convertView.findViewById(R.id.cancel);
			holder.view=(TextView)convertView.findViewById(R.id.view);
			holder.share=(TextView)convertView.findViewById(R.id.share);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		final Certificate item=getItem(position);
		
		holder.proname.setText(item.getProname());
		holder.no.setText(item.getNo());
		// Amount and unit are joined as "amount(unit)"; a null unit prints as "null".
		holder.proamount.setText(item.getProamount()+"("+item.getProunit()+")");
		holder.area.setText(item.getArea());
		((View)holder.cancel.getParent()).setVisibility(View.VISIBLE);
		((View)holder.share.getParent()).setVisibility(View.VISIBLE);
		// Worked cases: billtype 1 with status "0" hides cancel and keeps share. billtype 1 with
		// any other status hides both. billtype 2 with status "0" shows both, and with any other
		// status hides both.
		if(billtype==1){
			((View)holder.cancel.getParent()).setVisibility(View.GONE);
			if("0".equals(item.getStatus())){
				holder.status.setText("正常");
			}else{
				holder.status.setText("作废");
				((View)holder.share.getParent()).setVisibility(View.GONE);
			}
		}else{
			if("0".equals(item.getStatus())){
				holder.status.setText("正常");
			}else{
				holder.status.setText("作废");
				((View)holder.cancel.getParent()).setVisibility(View.GONE);
				((View)holder.share.getParent()).setVisibility(View.GONE);
			}
		}
		if("0".equals(item.getStatus())){
			holder.isbind.setText("未绑定");
		}else{
			holder.isbind.setText("已绑定");
		}
		// Type 1 gets one label; every other value, including 2, gets the other.
		if(item.getType()==1){
			holder.type.setText("纸质合格证");
		}else{
			holder.type.setText("电子合格证");
		}
		
		holder.plateNumber.setText(item.getPlateNumber()+"("+item.getUserRealName()+")");
		
		// If createtime cannot be parsed, the stack trace is printed and the TextView keeps
		// whatever text it already had.
		try {
			holder.createtime.setText(sDateFormat.format(sDateFormat.parse(item.getCreatetime())));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		// Listeners are set again on every bind, so each one captures the item now in this row and
		// not one left from a recycled view.
		holder.cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// ShowSystemDialog puts the Dialog in each button's tag, which is how both
				// handlers dismiss it.
				ShowSystemDialog.ShowUpdateDialog(mContext, "是否作废?", "确定", "取消", new View.OnClickListener() {
					public void onClick(View v) {
						((Dialog)v.getTag()).dismiss();
						LoadingDialog.showProgressDialog(mContext);
						// Sends the user's token and the certificate number. The progress dialog
						// opened just above is closed at the start of onSuccess.
						HttpManager.WorkHttp().cancelCertificate(TornevelContext.getInstance().getCurrentUser().getToken(), item.getNo(), new ResultCallback(mContext){
							@Override
							public void onSuccess(JSONObject response) {
								LoadingDialog.dismissProgressDialog();
								if (response!=null) {
									try {
										// Status "0" means success. Otherwise the server's
										// errorMsg is shown, and a missing status or errorMsg key
										// lands in the catch.
										if (response.getString("status").equals("0")) {
											Toast.makeText(mContext, R.string.activity_add_certificate_21, Toast.LENGTH_SHORT).show();
											// The list is reloaded through the activity rather
											// than edited here, so the row's new status comes from
											// the server.
											mContext.onRefresh();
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
							public void onCancelled(Callback.CancelledException e) {
							}
							@Override
							public void onFinished() {
							}
						});
					}
				}, new View.OnClickListener() {
					public void onClick(View v) {
						((Dialog)v.getTag()).dismiss();
					}
				});
			}
		});
		
		holder.view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(mContext,TornevelWebDetailActivity.class);
				intent.putExtra("title", "合格证明");
				// Type 2 opens certificateView.html and every other type opens
				// certificateView2.html. For example, with website empty, type 2 and number N, the
				// URL is the user's web path followed by
				// /jsp/certificate/certificateView.html?no=N.
				if(TextUtils.isEmpty(website)){
					if(item.getType()==2){
						intent.putExtra("url",TornevelContext.getInstance().getCurrentUser().getWebpath()+"/jsp/certificate/certificateView.html?no="+item.getNo());
					}else{
						intent.putExtra("url",TornevelContext.getInstance().getCurrentUser().getWebpath()+"/jsp/certificate/certificateView2.html?no="+item.getNo());
					}
				}else{
					if(item.getType()==2){
						intent.putExtra("url",website+"/jsp/certificate/certificateView.html?no="+item.getNo());
					}else{
						intent.putExtra("url",website+"/jsp/certificate/certificateView2.html?no="+item.getNo());
					}
				}
				
				mContext.startActivity(intent);
			}
		});
		
		holder.share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses the same URL rule as the view action above. Keep both in step when either
				// changes.
				String url="";
				if(TextUtils.isEmpty(website)){
					if(item.getType()==2){
						url=TornevelContext.getInstance().getCurrentUser().getWebpath()+"/jsp/certificate/certificateView.html?no="+item.getNo();
					}else{
						url=TornevelContext.getInstance().getCurrentUser().getWebpath()+"/jsp/certificate/certificateView2.html?no="+item.getNo();
					}
				}else{
					if(item.getType()==2){
						url=website+"/jsp/certificate/certificateView.html?no="+item.getNo();
					}else{
						url=website+"/jsp/certificate/certificateView2.html?no="+item.getNo();
					}
				}
				String title="合格证编号:"+item.getNo();
				String content="食用农产品合格证明";
				// Each click builds a new ShareAction with the certificate number in the title and
				// opens it. The field only holds the most recent one.
				shareAction=ShareUtils.initShare(mContext, url, content, title);
				shareAction.open();
			}
		});
		
		return convertView;
	}
	
	/**
	 * Caches the row's child views in the row's tag so rebinding skips findViewById.
	 */
	static class ViewHolder{
		TextView proname;
		TextView no;
		TextView proamount;
		TextView area;
		TextView status;
		TextView isbind;
		TextView type;
		TextView plateNumber;
		TextView createtime;
		LinearLayout edit;
		TextView cancel;
		TextView view;
		TextView share;
	}

}
