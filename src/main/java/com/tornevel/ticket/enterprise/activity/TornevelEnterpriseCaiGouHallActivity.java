/*
 * Hosts the procurement hall fragment and keeps four filter values that it pushes to the fragment
 * as one set. Condition choices arrive through getConditionChoice and a product name arrives from
 * the search screen's result. Each source updates only its own fields and then resends all four
 * through setData, so earlier choices are kept.
 */
package com.tornevel.ticket.enterprise.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.activity.TornevelBaseActivity;
import com.tornevel.ticket.enterprise.fragment.EnterpriseCaiGouHallFragment;
import com.tornevel.ticket.model.ConditionChoiceInterface;

public class TornevelEnterpriseCaiGouHallActivity extends TornevelBaseActivity implements View.OnClickListener, ConditionChoiceInterface {
    private ImageView back_bar;
    private ImageView search;
    private EnterpriseCaiGouHallFragment caiGouHallFragment;
    /**
     * These start empty, so filters not yet chosen reach setData as "". For example, after a
     * search sets proname, a later condition choice still sends that name.
     */
    private String productType = "", stepcode = "", proname = "",entitytype="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_cai_gou_hall);
        back_bar = (ImageView) findViewById(R.id.back_bar);
        search = (ImageView) findViewById(R.id.search);

        back_bar.setOnClickListener(this);
        search.setOnClickListener(this);

        // The fragment is taken from the layout by id, and both setData callers depend on it being
        // found here.
        caiGouHallFragment = (EnterpriseCaiGouHallFragment) getSupportFragmentManager().findFragmentById(R.id.cai_gou_hall);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_bar:
                finish();
                break;
            case R.id.search:
                Intent intent = new Intent(TornevelEnterpriseCaiGouHallActivity.this, TornevelEnterpriseSearchActivity.class);
                startActivityForResult(intent, 111);
                break;
        }
    }

    @Override
    protected void onActivityResult(int arg0, int arg1, Intent arg2) {
        super.onActivityResult(arg0, arg1, arg2);
        switch (arg0) {
            case 111:
                // Only result 222 from request 111 carries a product name; other results leave the
                // filters unchanged.
                if (arg1 == 222) {
                    proname = arg2.getStringExtra("data");
                    caiGouHallFragment.setData(productType, stepcode, proname,entitytype);
                }
                break;
        }
    }

    @Override
    public void getConditionChoice(String stepname, String stepcode, String ptypeId, String entitytype) {
        this.entitytype = entitytype;
        this.stepcode = stepcode;
        this.productType = ptypeId;
        caiGouHallFragment.setData(productType, stepcode, proname,entitytype);
    }
}
