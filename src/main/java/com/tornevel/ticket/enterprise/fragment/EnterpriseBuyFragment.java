/*
 * Hosts the buy screen's menu and an embedded recommendation list. onCreateView inflates the
 * layout, initView looks up the views and the child fragment, and initData then makes this
 * fragment the click listener. That order must hold, or the listener calls would hit null fields.
 * Three menu entries open other activities, while the change entry asks the child list to load a
 * new batch.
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
import com.tornevel.ticket.enterprise.activity.TornevelEnterpriseAddCaiGouActivity;
import com.tornevel.ticket.enterprise.activity.TornevelEnterpriseGongYingHallActivity;
import com.tornevel.ticket.enterprise.activity.TornevelEnterpriseMyCaiGouActivity;

public class EnterpriseBuyFragment extends Fragment implements View.OnClickListener{
	private View mainView;
	private TextView change;
	private ImageView gong_ying_hall,my_cai_gou;
	private TextView add_cai_gou;
	/* 推荐列表*/
	private EnterpriseBuyRecommendFragment buy_recommend;
	/* 菜单界面*/
	private LinearLayout layout_3;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mainView = inflater.inflate(R.layout.fragment_enterprise_buy, container, false);
		initView(mainView);
		initData();
		return mainView;
	}
	
	private void initView(View view) {
		layout_3 = (LinearLayout) mainView.findViewById(R.id.layout_3);
		
    	 DisplayMetrics outMetrics = new DisplayMetrics();
         getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);        
         LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) layout_3
                 .getLayoutParams();         
         // The screen width left after 190 dp is split into thirds, and one third becomes the
         // menu's left margin; e.g. 1080 px at density 3 gives (1080 - 570) / 3 = 170 px.
         // requestLayout makes the changed params take effect.
         lp.leftMargin = (int) ((outMetrics.widthPixels -190 * outMetrics.density ) / 3);        
         layout_3.requestLayout();
		
		change = (TextView) view.findViewById(R.id.change);
		gong_ying_hall = (ImageView) view.findViewById(R.id.gong_ying_hall);
		my_cai_gou = (ImageView) view.findViewById(R.id.my_cai_gou);
		add_cai_gou = (TextView) view.findViewById(R.id.add_cai_gou);
		
		// Kept so the change entry in onClick can call it; a null result here would make that
		// click throw.
		buy_recommend = (EnterpriseBuyRecommendFragment) getChildFragmentManager().findFragmentById(R.id.buy_recommend);
	}
	
	private void initData() {
		change.setOnClickListener(this);
		gong_ying_hall.setOnClickListener(this);
		my_cai_gou.setOnClickListener(this);
		add_cai_gou.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gong_ying_hall:
			Intent intent = new Intent(getActivity(), TornevelEnterpriseGongYingHallActivity.class);
			startActivity(intent);
			break;
		case R.id.my_cai_gou:
            intent = new Intent(getActivity(), TornevelEnterpriseMyCaiGouActivity.class);
			startActivity(intent);
			break;
		case R.id.change:
			buy_recommend.RefreshDataInBackProcess();
			break;
		case R.id.add_cai_gou:
            intent = new Intent(getActivity(), TornevelEnterpriseAddCaiGouActivity.class);
			startActivity(intent);
			break;
		}
	}

}
