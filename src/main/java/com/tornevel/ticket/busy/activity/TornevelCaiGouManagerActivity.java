/*
 * Filters the purchasing list shown in the cai_gou_hall fragment. Choices from the condition
 * fragment arrive through getConditionChoice, and a product name comes back from the search
 * screen, which is opened with type "2" under request code 111. Each path stores its part and
 * passes all four current filter values to the fragment through setData, so the latest choice and
 * the latest name are always sent together.
 */
package com.tornevel.ticket.busy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tornevel.ticket.R;
import com.tornevel.ticket.busy.fragment.BusyConditionChoiceFragment;
import com.tornevel.ticket.busy.fragment.CaiGouManagerFragment;
import com.tornevel.ticket.busy.model.ConditionChoiceInterface;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;

public class TornevelCaiGouManagerActivity extends TornevelBaseActivity implements ConditionChoiceInterface {

    /**
     * These start empty, so setData gets empty strings for filters that have not been set yet.
     */
    private String productType = "";
    private String stepcode = "";
    private String proname = "";
    private String entitytype = "";
    private CaiGouManagerFragment caiGouHallFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchasing_information_manager,true );
        setTitle(getResources().getString(R.string.activity_purchasing_information_manager_1));
        setRightText(getResources().getString(R.string.activity_supply_product_manager_2));
        
        setRightTextClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TornevelCaiGouManagerActivity.this,TornevelBusySearchActivity.class);
				intent.putExtra("type", "2");
				startActivityForResult(intent, 111);

			}
		});
        // The condition fragment is looked up here but the entity type selector is not shown,
        // unlike on the cooperation screen.
        BusyConditionChoiceFragment  condition_choice = (BusyConditionChoiceFragment) getSupportFragmentManager().findFragmentById(R.id.condition_choice);
        caiGouHallFragment = (CaiGouManagerFragment) getSupportFragmentManager().findFragmentById(R.id.cai_gou_hall);
    }


    @Override
  	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
  		super.onActivityResult(requestCode, resultCode, data);
  		// Only the search request, code 111, returning result code 222 is handled. The name is
  		// taken from the "data" extra.
  		if(requestCode==111&&resultCode==222){
  			proname = data.getStringExtra("data");
  			caiGouHallFragment.setData(productType, stepcode, proname, entitytype);
  		}
  	}
  	@Override
  	public void getConditionChoice(String PRO_TYPE_CODE, String STEPCODE,String PRODUCTCODE, String ENTITYTYPE) {
  		entitytype = ENTITYTYPE;
  		stepcode = STEPCODE;
  		// productType is filled from PRODUCTCODE. PRO_TYPE_CODE is not kept.
  		productType = PRODUCTCODE;
  		caiGouHallFragment.setData(productType, stepcode, proname, entitytype);
  	}
}
