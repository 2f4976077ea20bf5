/*
 * Menu screen that opens the enterprise lists: the manager row starts
 * TornevelEnterpriseInformationManagerActivity with type 1, and the focus_on row starts it with
 * type 3. The near row opens TornevelMyNearEnterpriseManagerActivity with no extras, and back
 * finishes the screen.
 */
package com.tornevel.ticket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tornevel.ticket.R;

public class TornevelEnterpriseManagerActivity extends TornevelBaseActivity
		implements OnClickListener {

	private ImageView btn_back;
	private RelativeLayout manager, near, focus_on;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enterprise_manager);
		manager = (RelativeLayout) findViewById(R.id.manager);
		near = (RelativeLayout) findViewById(R.id.near);
		focus_on = (RelativeLayout) findViewById(R.id.focus_on);
		btn_back = (ImageView) findViewById(R.id.btn_back);
		
		btn_back.setOnClickListener(this);
		manager.setOnClickListener(this);
		near.setOnClickListener(this);
		focus_on.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.manager:
			Intent intent2 = new Intent(this,
					TornevelEnterpriseInformationManagerActivity.class);
			// Type 1 makes the list screen call entityList with its search text; type 3 below
			// makes it call guanzhuEntityList.
			intent2.putExtra("type", 1);
			startActivity(intent2);
			break;
		case R.id.near:
			// The near row does not use the list screen's type 2 here; it opens its own activity
			// and passes no extras.
			Intent intent = new Intent(this,
					TornevelMyNearEnterpriseManagerActivity.class);
			startActivity(intent);
			break;
		case R.id.focus_on:
			Intent intent3 = new Intent(this,
					TornevelEnterpriseInformationManagerActivity.class);
			intent3.putExtra("type", 3);
			startActivity(intent3);
			break;
		default:
			break;
		}
	}
}
