/*
 * Shows the app's current location and closes on send or back. startLocation only asks for a fix;
 * the result arrives later through the application's listener, so the text is read again on send.
 */
package com.tornevel.ticket.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.RegulatoryContext;
import com.tornevel.ticket.TornevelApplication;

/**
 * 会话中发送位置（RongIM 的 LocationProvider 打开）：显示应用当前定位结果，点发送或返回后关闭。
 */
public class SOSOLocationActivity extends Activity implements View.OnClickListener {

	private TextView addressTV;
	private TornevelApplication application;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_soso_location);
		application = (TornevelApplication) getApplication();
		application.startLocation();

		ImageView back = (ImageView) findViewById(R.id.btn_back);
		Button send = (Button) findViewById(R.id.send_btn);
		addressTV = (TextView) findViewById(R.id.address);
		back.setOnClickListener(this);
		send.setOnClickListener(this);
		showLocation();
	}

	private void showLocation() {
		if (TextUtils.isEmpty(application.getAddress())) {
			// Before any fix both getters return empty strings, so the text shown is just a comma.
			addressTV.setText(application.getLatitude() + "," + application.getLongitude());
		} else {
			addressTV.setText(application.getAddress());
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.send_btn) {
			// Reads the location again in case a fix arrived after the screen opened.
			showLocation();
			// The Rong IM stand-in's LocationCallback takes no location (it has no members), so the
			// pending callback is only released here.
			RegulatoryContext.getInstance().setLastLocationCallback(null);
		}
		// Both buttons end here; back does nothing but finish.
		finish();
	}
}
