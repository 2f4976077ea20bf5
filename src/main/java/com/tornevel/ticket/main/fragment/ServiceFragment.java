/*
 * Service tab fragment that inflates its layout, keeps the host activity for login checks and
 * wires two click handlers. The buy entry opens a screen that depends on the user type, but only
 * after a successful login check. The study entry only shows a notice.
 */
package com.tornevel.ticket.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.dialog.AddressChoosePopupWindow;
import com.tornevel.ticket.common.fragment.IFFragment;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.service.bluetooth.activity.TornevelAddBluetoothPrinterActivity;
import com.tornevel.ticket.user.activity.TornevelEditCompanyInfoActivity;
import com.tornevel.ticket.my.bean.User;

public class ServiceFragment extends IFFragment {

	private TextView buy;
	private LinearLayout study;
	private TornevelBaseActivity base;
	private AddressChoosePopupWindow ctpw;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_service, container, false);
		// Assumes the host activity is an TornevelBaseActivity. Any other host throws
		// ClassCastException here.
		base = (TornevelBaseActivity) getActivity();
		init(v);
		// initData must run after init because the listeners are set on the views init finds.
		initData();
		return v;
	}

	private void init(View v) {
		buy = (TextView) v.findViewById(R.id.buy);
		study = (LinearLayout) v.findViewById(R.id.study);
	}

	private void initData() {
		//购买
		buy.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// When checkIsLogin returns false the click does nothing.
				if(base.checkIsLogin()){
					User user = TornevelContext.getInstance().getCurrentUser();
					// User type "0" opens the Bluetooth printer setup screen; any other type opens
					// company info editing.
					if("0".equals(user.getUserType())){
						Intent intent = new Intent(getActivity(), TornevelAddBluetoothPrinterActivity.class);
						startActivity(intent);
					}else{
						Intent intent = new Intent();
						intent.setClass(getActivity(), TornevelEditCompanyInfoActivity.class);
						getActivity().startActivity(intent);
					}
				}
				
			}
		});
		
		//学习。研究中
		study.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				WinToast.toast(getActivity(),"正在开发中,敬请期待!");
			}
		});
	}

}
