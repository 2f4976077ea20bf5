/*
 * Shows the signed-in user's profile: real name, user name, address, entity name, a user type
 * label and a portrait loaded through BitmapUtils, with a default face shown while loading or on
 * failure. It also starts the application's location client when one exists. Clicks close the
 * screen, open a QR code popup for the user, or, only for users whose type is "0", open a web page
 * about their unit.
 */
package com.tornevel.ticket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.TornevelApplication;
import com.tornevel.ticket.RegulatoryContext;
import com.tornevel.ticket.model.User;
import com.tornevel.ticket.ui.TornevelPopWindow;
import com.lidroid.xutils.BitmapUtils;

import java.io.File;

// 个人详情
public class TornevelUserInfoActivity extends TornevelBaseActivity implements View.OnClickListener {
	private ImageView btn_back;
	private ImageView user_icon;
	private TextView user_real_name;
	private TextView user_name;
	private RelativeLayout qr_code_info;
	private Button unit_layout;
	private TextView address;
	private TextView unit;
	private TextView userType;
	private TornevelApplication application;
	private BitmapUtils bu;
	private User userGlobal;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_info);

		application = (TornevelApplication) getApplication();
		// When the application has no location client, this step is skipped.
		if (application.mLocationClient != null) {
			application.mLocationClient.start();
		}

		initView();
		initData();
	}

	private void initView() {
		btn_back = (ImageView) findViewById(R.id.btn_back);
		user_icon = (ImageView) findViewById(R.id.user_icon);
		user_real_name = (TextView) findViewById(R.id.user_real_name);
		user_name = (TextView) findViewById(R.id.user_name);
		qr_code_info = (RelativeLayout) findViewById(R.id.qr_code_info);
		unit_layout = (Button) findViewById(R.id.unit_layout);
		address = (TextView) findViewById(R.id.address);
		unit = (TextView) findViewById(R.id.unit);
		userType = (TextView) findViewById(R.id.userType);
	}

	private void initData() {
		btn_back.setOnClickListener(this);
		qr_code_info.setOnClickListener(this);
		unit_layout.setOnClickListener(this);
		userGlobal = RegulatoryContext.getInstance().getCurrentUser();
		// The BitmapUtils instance caches into the same cache directory that the portrait lookup
		// below checks first.
		bu = new BitmapUtils(TornevelUserInfoActivity.this, RegulatoryContext.getInstance().getFileSysDir("cache"));
		bu.configDefaultLoadingImage(R.drawable.default_face);
		bu.configDefaultLoadFailedImage(R.drawable.default_face);
		user_real_name.setText(userGlobal.getUserRealName());
		user_name.setText(userGlobal.getUserName());
		address.setText(userGlobal.getAddress());

		unit.setText(userGlobal.getEntityName());
		if (!TextUtils.isEmpty(userGlobal.getPortrait())) {
			// Only the part after the last separator is kept, so a portrait of a/b/face.jpg is
			// looked up as face.jpg in the cache directory. A hit is shown from disk; a miss is
			// loaded from getHttppath() joined to the stored portrait path.
			String newFileName = userGlobal.getPortrait().substring(userGlobal.getPortrait().lastIndexOf(File.separator) + 1);
			File newFile = new File(RegulatoryContext.getInstance().getFileSysDir("cache"), newFileName);
			if (newFile.exists()) {
				bu.display(user_icon, newFile.getAbsolutePath());
			} else {
				bu.display(user_icon, userGlobal.getHttppath() + userGlobal.getPortrait());
			}
		}
		// Type "0" gets one label and every other value, null included, gets the other; the unit
		// button below uses the same check.
		if ("0".equals(userGlobal.getUserType())) {
			userType.setText(R.string.activity_user_info_9);
		} else {
			userType.setText(R.string.activity_user_info_10);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.qr_code_info:
			// The popup is anchored to the back button's grandparent view and receives this
			// screen's BitmapUtils and user.
			TornevelPopWindow.showQrCodeInfoPopwindow(TornevelUserInfoActivity.this, (View) btn_back.getParent().getParent(), bu, userGlobal);
			break;
		case R.id.unit_layout:
			// For user types other than "0", this button does nothing.
			if ("0".equals(userGlobal.getUserType())) {
				Intent intent = new Intent(TornevelUserInfoActivity.this, TornevelWebDetailActivity.class);
				String url = "http://www.portal.example/PortalSystem/index.jsp?isnew=1&url=CompanyDetailInsert.html";
				intent.putExtra("url", url);
				intent.putExtra("isShowTitle", false);
				startActivity(intent);
			}
			break;
		}
	}
}
