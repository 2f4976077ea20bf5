/*
 * Filters the cooperation list shown in the search_busy_cooperation fragment. Filter values come
 * from two places: choices reported by the condition fragment through getConditionChoice, and a
 * product name returned by the search screen. Both paths store their part and then push all four
 * current values to the list fragment through setData, so each push also carries the latest value
 * from the other path. The right title text opens the search screen with type "3" under request
 * code 111.
 */
package com.tornevel.ticket.busy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tornevel.ticket.R;
import com.tornevel.ticket.busy.fragment.BusyConditionChoiceFragment;
import com.tornevel.ticket.busy.fragment.BusyCooperationManagerFragment;
import com.tornevel.ticket.busy.model.ConditionChoiceInterface;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;

public class TornevelBusyCooperationManagerActivity extends TornevelBaseActivity implements ConditionChoiceInterface {

	/**
	 * The filter fields start empty, so setData gets empty strings for any filter that has not
	 * been chosen or returned yet.
	 */
	private String productType = "";
	private String stepcode = "";
	private String proname = "";
	private String entitytype = "";
	private BusyCooperationManagerFragment search_busy_cooperation;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_busy_cooperation_manager,true);
		setTitle(getResources().getString(R.string.activity_busy_cooperation_manager_1));
		setRightText(getResources().getString(R.string.activity_supply_product_manager_2));
		setRightTextClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TornevelBusyCooperationManagerActivity.this,TornevelBusySearchActivity.class);
				intent.putExtra("type", "3");
				startActivityForResult(intent, 111);

			}
		});
		BusyConditionChoiceFragment  condition_choice = (BusyConditionChoiceFragment) getSupportFragmentManager().findFragmentById(R.id.condition_choice);
		// Turns on the entity type selector. Neither the purchasing screen nor the supply screen
		// does this.
		condition_choice.showEntityTypeView();
		
		search_busy_cooperation = (BusyCooperationManagerFragment) getSupportFragmentManager().findFragmentById(R.id.search_busy_cooperation);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reacts only to the search request, code 111, when it comes back with result code 222.
		// The product name is read from the "data" extra.
		if(requestCode==111&&resultCode==222){
			proname = data.getStringExtra("data");
			search_busy_cooperation.setData(productType, stepcode, proname, entitytype);
		}
	}
	@Override
	public void getConditionChoice(String PRO_TYPE_CODE, String STEPCODE,String PRODUCTCODE, String ENTITYTYPE) {
		entitytype = ENTITYTYPE;
		stepcode = STEPCODE;
		// productType is taken from the PRODUCTCODE argument. PRO_TYPE_CODE is not stored.
		productType = PRODUCTCODE;
		search_busy_cooperation.setData(productType, stepcode, proname, entitytype);
	}

}
