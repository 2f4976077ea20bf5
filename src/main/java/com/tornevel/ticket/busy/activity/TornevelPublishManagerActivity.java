/*
 * Shows a publish menu of three rows, each opening its own add-or-edit screen. The activity
 * registers itself as the click listener for every row and picks the target screen by view id. No
 * extras are put on these intents, so each target starts without any existing item data from this
 * screen.
 */
package com.tornevel.ticket.busy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.tornevel.ticket.R;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.user.activity.TornevelAddOrEditBusyCooperationActivity;
import com.tornevel.ticket.user.activity.TornevelAddOrEditCaiGouActivity;
import com.tornevel.ticket.user.activity.TornevelAddOrEditGongYingActivity;

public class TornevelPublishManagerActivity extends TornevelBaseActivity implements View.OnClickListener {

    private RelativeLayout business_cooperation;
    private RelativeLayout supply_goods;
    private RelativeLayout purchasing_information;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_manager, true);
        setTitle(getResources().getString(R.string.fragment_busy_12));
        business_cooperation =  findView(R.id.business_cooperation);
        supply_goods =  findView(R.id.supply_goods);
        purchasing_information =  findView(R.id.purchasing_information);


        business_cooperation.setOnClickListener(this);
        supply_goods.setOnClickListener(this);
        purchasing_information.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. Only the three rows registered in onCreate reach
        // this method, and each maps to exactly one add-or-edit activity.
        switch (v.getId()) {
            case R.id.business_cooperation:
                // The cooperation row opens the cooperation editor. The supply and purchasing rows
                // below follow the same pattern with their own editors.
                startActivity(new Intent(this, TornevelAddOrEditBusyCooperationActivity.class));
                break;
            case R.id.supply_goods:
                startActivity(new Intent(this, TornevelAddOrEditGongYingActivity.class));
                break;
            case R.id.purchasing_information:
                startActivity(new Intent(this, TornevelAddOrEditCaiGouActivity.class));
                break;
        }
    }
}
