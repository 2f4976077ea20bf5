/*
 * Supply list screen that hosts an EnterpriseMyGongYingFragment declared in its layout. The back
 * button finishes the screen, and the add button opens the add-supply screen for a result. When
 * that screen returns result code 222 for request code 111, the fragment reloads its list.
 */
package com.tornevel.ticket.enterprise.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.activity.TornevelBaseActivity;
import com.tornevel.ticket.enterprise.fragment.EnterpriseMyGongYingFragment;

/**
 *  我的供应
 */
public class TornevelEnterpriseMyGongYingActivity extends TornevelBaseActivity implements View.OnClickListener {

    private ImageView back_bar;
    private ImageView add_or_edit;
    private EnterpriseMyGongYingFragment my_gong_ying;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_my_gong_ying);
        back_bar = (ImageView) findViewById(R.id.back_bar);
        add_or_edit = (ImageView) findViewById(R.id.add_or_edit);
        back_bar.setOnClickListener(this);
        add_or_edit.setOnClickListener(this);
        // The fragment comes from the inflated layout, so it can only be found after
        // setContentView.
        my_gong_ying = (EnterpriseMyGongYingFragment) getSupportFragmentManager().findFragmentById(R.id.my_gong_ying);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back_bar:
                finish();
                break;

            case R.id.add_or_edit:
                Intent intent = new Intent(this,TornevelEnterpriseAddGongYingActivity.class);
                // Request code 111 must match the case handled in onActivityResult.
                startActivityForResult(intent,111);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 111:
                // Only result 222 refreshes the list; a cancel or any other code leaves it
                // unchanged.
                if(resultCode ==222){
                    my_gong_ying.onRefresh();
                }
                break;
        }
    }
}
