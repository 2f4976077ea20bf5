/*
 * Lists product certificate records by product name, product code, pd and pici. Each row has an
 * edit icon that opens the certificate's add-or-edit screen for a result.
 */
package com.tornevel.ticket.work.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.work.activity.TornevelAddOrEditProductCertActivity;
import com.tornevel.ticket.work.bean.ProductCert;

import java.util.ArrayList;

public class TornevelProductCertAdapter extends BaseAdapter {

	private LayoutInflater mLayoutInflater;
	private TornevelBaseActivity mContext;
	/**
	 * Only appended to by addList. getList exposes this same list, and the caller must call
	 * notifyDataSetChanged after adding.
	 */
	private ArrayList<ProductCert> data = new ArrayList<ProductCert>();

	public TornevelProductCertAdapter(Context context){
		mContext = (TornevelBaseActivity) context;
		mLayoutInflater = LayoutInflater.from(context);
	}

	public void addList(ArrayList<ProductCert> data) {
		this.data.addAll(data);
	}
	public ArrayList<ProductCert> getList() {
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
	public ProductCert getItem(int position) {
		return data.get(position);
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null || convertView.getTag() == null) {
			convertView = mLayoutInflater.inflate(R.layout.item_product_cert_list, null);
			holder = new ViewHolder();
			holder.product_name = (TextView) convertView.findViewById(R.id.product_name);
			holder.product_code = (TextView) convertView.findViewById(R.id.product_code);
			holder.pd = (TextView) convertView.findViewById(R.id.pd);
			holder.pici = (TextView) convertView.findViewById(R.id.pici);
			holder.item_edit = (ImageView) convertView.findViewById(R.id.item_edit);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		final ProductCert item = getItem(position);

		holder.product_name.setText(item.getProname());
		holder.product_code.setText(item.getProcode());
		holder.pd.setText(item.getPd());
		holder.pici.setText(item.getPici());

		// The listener is replaced on each bind, so it always edits the record now shown in this
		// recycled row.
		holder.item_edit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,TornevelAddOrEditProductCertActivity.class);
				// The whole record goes into the intent as an extra. This compiles only because
				// ProductCert is Serializable or Parcelable.
				intent.putExtra("data", item);
				// Started for a result with request code 111, so the hosting activity's
				// onActivityResult receives the outcome under that code.
				mContext.startActivityForResult(intent, 111);
			}
		});
		return convertView;
	}

	static class ViewHolder {
		TextView product_name;
		TextView product_code;
		TextView pd;
		TextView pici;
		ImageView item_edit;
	}
}
