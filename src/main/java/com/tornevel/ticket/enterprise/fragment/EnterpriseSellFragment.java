/*
 * Hosts the enterprise sell screen, which has four tappable views and an embedded
 * EnterpriseSellRecommendFragment. Three of the views open other activities, and the change view
 * tells the embedded fragment to reload. onCreateView inflates the layout, initView sizes layout_3
 * and finds the views, and initData registers this fragment as their single click listener.
 */
package com.tornevel.ticket.enterprise.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.enterprise.activity.TornevelEnterpriseAddGongYingActivity;
import com.tornevel.ticket.enterprise.activity.TornevelEnterpriseCaiGouHallActivity;
import com.tornevel.ticket.enterprise.activity.TornevelEnterpriseMyGongYingActivity;

public class EnterpriseSellFragment extends Fragment implements View.OnClickListener{
	
	private View mainView;
	
	private LinearLayout layout_3;
	private TextView change, add_gong_ying;
	private ImageView cai_gou_hall,my_gong_ying;
	private EnterpriseSellRecommendFragment sell_recommend;
	
	@Override
    public View onCreateView(LayoutInflater inflaters, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflaters.inflate(R.layout.fragment_enterprise_sell,container, false);
        initView(mainView);
        initData();
        return mainView;
    }
	
	private void initView(View view)
	{
		layout_3 = (LinearLayout) mainView.findViewById(R.id.layout_3);
		DisplayMetrics   outMetrics   =   new   DisplayMetrics();     
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		// 自动设置每一列的间距
		LinearLayout.LayoutParams  lp  =  (LinearLayout.LayoutParams)layout_3.getLayoutParams();
		// Uses a third of the width left over after 190dp as the left margin: at 1080px wide and
		// density 3, (1080 - 570) / 3 = 170px.
		int marginleft = (int) ((outMetrics.widthPixels - 190 * outMetrics.density)/3);
		lp.leftMargin = marginleft;
		layout_3.requestLayout();
		change = (TextView) view.findViewById(R.id.change);
		cai_gou_hall = (ImageView) view.findViewById(R.id.cai_gou_hall);
		my_gong_ying = (ImageView) view.findViewById(R.id.my_gong_ying);
		add_gong_ying = (TextView) view.findViewById(R.id.add_gong_ying);
		// The recommend list is taken from the child fragment manager by its id; onClick calls it
		// directly.
		sell_recommend = (EnterpriseSellRecommendFragment) this.getChildFragmentManager().findFragmentById(R.id.sell_recommend);
	}
	
	private void initData()
	{
		change.setOnClickListener(this);
		cai_gou_hall.setOnClickListener(this);
		my_gong_ying.setOnClickListener(this);
		add_gong_ying.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// Dispatches by view id; the change view reloads the embedded list in place instead of
		// opening an activity.
		switch(v.getId())
		{
			case R.id.cai_gou_hall:
				intent = new Intent(getActivity(), TornevelEnterpriseCaiGouHallActivity.class);
				startActivity(intent);
				break;
			case R.id.my_gong_ying:
				intent = new Intent(getActivity(), TornevelEnterpriseMyGongYingActivity.class);
				startActivity(intent);
				break;
			case R.id.change:
				// Each call sends a new request; EnterpriseSellRecommendFragment sends the hot
				// value it kept from the previous reply.
				sell_recommend.RefreshDataInBackProcess();
				break;
			case R.id.add_gong_ying:
				intent = new Intent(getActivity(), TornevelEnterpriseAddGongYingActivity.class);
				startActivity(intent);
				break;
		}
	}
}
