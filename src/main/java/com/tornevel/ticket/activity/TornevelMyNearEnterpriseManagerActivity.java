/*
 * Lists a few search radii. Picking one, once the application has a location fix, opens the
 * enterprise information screen in mode 2 with the coordinates and the chosen distance in metres.
 * Location is requested at creation, and the address label is refreshed on each pick because the
 * fix arrives later.
 */
package com.tornevel.ticket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.TornevelApplication;
import com.tornevel.ticket.common.view.WinToast;

/**
 * 我附近的企业：取应用当前定位，选一个距离后打开企业列表（type 2，带经纬度和距离）。
 */
public class TornevelMyNearEnterpriseManagerActivity extends TornevelBaseActivity implements OnClickListener {

	/** 可选的距离（米） */
	static final long[] DISTANCES = { 1000, 3000, 5000, 10000 };
	/**
	 * Shown in the list and must stay index-aligned with DISTANCES; for example, position 1 shows
	 * 3公里 and sends 3000.
	 */
	private static final String[] DISTANCE_NAMES = { "1公里", "3公里", "5公里", "10公里" };

	private ImageView btn_back;
	private TextView location;
	private ListView distance_list;
	private TornevelApplication application;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_near_enterprise_manager);
		btn_back = (ImageView) findViewById(R.id.btn_back);
		location = (TextView) findViewById(R.id.location);
		distance_list = (ListView) findViewById(R.id.distance_list);

		application = (TornevelApplication) getApplication();
		application.startLocation();
		showLocation();

		btn_back.setOnClickListener(this);
		distance_list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, DISTANCE_NAMES));
		distance_list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				showLocation();
				// 还没有定位结果时不能查附近
				if (application.longitude == 0.0 && application.latitude == 0.0) {
					WinToast.toast(TornevelMyNearEnterpriseManagerActivity.this, "正在定位，请稍后再试");
					return;
				}
				// Coordinates are sent as doubles and the distance as a long; the receiving screen
				// must read them with matching types.
				Intent intent = new Intent(TornevelMyNearEnterpriseManagerActivity.this,
						TornevelEnterpriseInformationManagerActivity.class);
				intent.putExtra("type", 2);
				intent.putExtra("longitude", application.longitude);
				intent.putExtra("latitude", application.latitude);
				intent.putExtra("distance", DISTANCES[position]);
				startActivity(intent);
			}
		});
	}

	private void showLocation() {
		if (!TextUtils.isEmpty(application.getAddress())) {
			location.setText(application.getAddress());
		} else {
			// Also shown when a fix has coordinates but no address.
			location.setText("正在定位…");
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_back) {
			finish();
		}
	}
}
