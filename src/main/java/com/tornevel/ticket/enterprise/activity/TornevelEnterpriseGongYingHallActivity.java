/*
 * Hosts a supply-hall list fragment declared in the layout and feeds it the current filters. Two
 * sources change the filters: the search screen returns a product name, and getConditionChoice
 * delivers step, product type and entity type. Each source stores its own part and then pushes all
 * four values, so one choice keeps the last values of the other.
 */
package com.tornevel.ticket.enterprise.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.activity.TornevelBaseActivity;
import com.tornevel.ticket.enterprise.fragment.EnterpriseGongYingHallFragment;
import com.tornevel.ticket.model.ConditionChoiceInterface;

/**
 * 描述：供应大厅
 * 
 */
public class TornevelEnterpriseGongYingHallActivity extends TornevelBaseActivity implements View.OnClickListener, ConditionChoiceInterface {

    private ImageView back_bar;
    private ImageView search;

    private EnterpriseGongYingHallFragment gongYingHallFragment;

    /**
     * All filters start empty until a search or a condition choice sets them.
     */
    private String productType = "";
    private String stepcode = "";
    private String proname = "";
    private String entitytype = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_gong_ying_hall);
        back_bar = (ImageView) findViewById(R.id.back_bar);
        search = (ImageView) findViewById(R.id.search);
        back_bar.setOnClickListener(this);
        search.setOnClickListener(this);

        // Looked up once here; later setData calls depend on the layout having placed this
        // fragment under that id.
        gongYingHallFragment = (EnterpriseGongYingHallFragment) getSupportFragmentManager().findFragmentById(R.id.gong_ying_hall);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back_bar:
            finish();
            break;
        case R.id.search:
        	Intent intent = new Intent(this, TornevelEnterpriseSearchActivity.class);
        	startActivityForResult(intent, 111);
            break;
        default:
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        case 111:
            if (resultCode == 222) {
            	// Only result 222 from request 111 is read, and the name is taken from the "data"
            	// extra.
            	proname = data.getStringExtra("data");
            	gongYingHallFragment.setData(productType, stepcode, proname, entitytype);
            }
            break;
        default:
            break;
        }
    }

	@Override
	public void getConditionChoice(String stepname, String stepcode, String ptypeId, String entitytype) {
		this.entitytype = entitytype;
		this.stepcode = stepcode;
		this.productType = ptypeId;
		gongYingHallFragment.setData(productType, stepcode, proname, entitytype);
	}

}
