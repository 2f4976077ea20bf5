/*
 * Shows the enterprise work dashboard. onCreateView inflates the layout, and init binds the eight
 * entry views and sets a left margin on layout_2 from the screen width. initData makes this
 * fragment the single click listener for all eight views. onClick routes by view id to an
 * activity, passing extras that let one activity serve two entries.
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

import com.tornevel.ticket.R;
import com.tornevel.ticket.activity.TornevelWebDetailActivity;
import com.tornevel.ticket.enterprise.activity.TornevelEnterpriseAddOrderActivity2;
import com.tornevel.ticket.enterprise.activity.TornevelEnterpriseCustomerManagerActivity;
import com.tornevel.ticket.enterprise.activity.TornevelEnterpriseGoodsBaseDetailManagerActivity;
import com.tornevel.ticket.enterprise.activity.TornevelEnterpriseOrderManagerActivity;

/**
 * Description:企业管理工作Fragment
 */
public class EnterpriseWorkFragment extends Fragment implements View.OnClickListener {

	private static final String TAG = EnterpriseWorkFragment.class.getSimpleName();
	/** 显示的主View.*/
	private View mainView;
	/** 销售.*/
	private ImageView sales;
	/** 采购.*/
	private ImageView buys;
	/** 食品流向分布.*/
	private LinearLayout food_distribution;
	/** 参数查询.*/
	private LinearLayout parameter_query;
	/** 订单管理.*/
	private LinearLayout order_manager;
	/** 商品库管理.*/
	private LinearLayout goods_library;
	/** 供应商管理.*/
	private LinearLayout supplier;
	/** 客户管理.*/
	private LinearLayout customer;

	/**
	 * Row whose left margin is computed in init; it is not given a click listener.
	 */
	private LinearLayout layout_2;
	
	/**
	 * Called to have the fragment instantiate its user interface view.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mainView = inflater.inflate(R.layout.fragment_enterprise_work, container, false);
		init(mainView);
		// Runs after init because it registers listeners on the views init binds; reversing the
		// two calls would use unbound fields.
		initData();
		return mainView;
	}

	/**
	 * 初始化控件.
	 */
	private void init(View mainView) {
		layout_2 = (LinearLayout) mainView.findViewById(R.id.layout_2);
		DisplayMetrics outMetrics = new DisplayMetrics();
		// Reads the display size through the host activity, which is attached while onCreateView
		// runs.
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		// 按屏幕宽度计算左边距
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) layout_2.getLayoutParams();
		// Divides the width left after 190 dp by three; for example, 1080 px wide at density 3
		// gives (1080 − 570) / 3 = 170 px. The cast requires layout_2's parent to be a
		// LinearLayout, and a screen narrower than 190 dp gives a negative margin.
		lp.leftMargin = (int) ((outMetrics.widthPixels - 190 * outMetrics.density) / 3 );
		// The params object is changed in place, so a layout pass is requested for the new margin
		// to take effect.
		layout_2.requestLayout();
		sales = (ImageView) mainView.findViewById(R.id.sales);
		buys = (ImageView) mainView.findViewById(R.id.buys);
		food_distribution = (LinearLayout) mainView.findViewById(R.id.food_distribution);
		parameter_query = (LinearLayout) mainView.findViewById(R.id.parameter_query);
		order_manager = (LinearLayout) mainView.findViewById(R.id.order_manager);
		goods_library = (LinearLayout) mainView.findViewById(R.id.goods_library);
		supplier = (LinearLayout) mainView.findViewById(R.id.supplier);
		customer = (LinearLayout) mainView.findViewById(R.id.customer);
	}

	/**
	 * 初始化监听事件.
	 */
	private void initData() {
		sales.setOnClickListener(this);
		buys.setOnClickListener(this);
		food_distribution.setOnClickListener(this);
		parameter_query.setOnClickListener(this);
		order_manager.setOnClickListener(this);
		goods_library.setOnClickListener(this);
		supplier.setOnClickListener(this);
		customer.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// One listener serves all eight views, told apart by id; an id not listed falls through
		// without action.
		switch (v.getId()) {
			case R.id.sales: {
				Intent intent = new Intent(getActivity(), TornevelEnterpriseAddOrderActivity2.class);
				// Sales and buys open the same order activity and are told apart by billtype, 1
				// for sales and 2 for buys.
				intent.putExtra("billtype", 1);
				startActivity(intent);
				break;
			}
			case R.id.buys: {
				Intent intent = new Intent(getActivity(), TornevelEnterpriseAddOrderActivity2.class);
				intent.putExtra("billtype", 2);
				startActivity(intent);
				break;
			}
			case R.id.goods_library: {
				Intent intent = new Intent(getActivity(), TornevelEnterpriseGoodsBaseDetailManagerActivity.class);
				intent.putExtra("from", "main");
				startActivity(intent);
				break;
			}
			case R.id.supplier: {
				Intent intent = new Intent(getActivity(), TornevelEnterpriseCustomerManagerActivity.class);
				// Supplier and customer share the customer manager activity, with orderType 2 for
				// suppliers and 1 for customers. Both pass "from" as "main", as the goods library
				// entry does.
				intent.putExtra("orderType", 2);
				intent.putExtra("from", "main");
				startActivity(intent);
				break;
			}
			case R.id.customer: {
				Intent intent = new Intent(getActivity(), TornevelEnterpriseCustomerManagerActivity.class);
				intent.putExtra("orderType", 1);
				intent.putExtra("from", "main");
				startActivity(intent);
				break;
			}
			case R.id.parameter_query: {
				Intent intent = new Intent(getActivity(), TornevelWebDetailActivity.class);
				String url = "http://www.platform.example/System/index.jsp?isnew=1&url=TaiZhang.html";
				intent.putExtra("url", url);
				// Both web entries open the shared web activity with a page address under "url"
				// and the title bar turned off through isShowTitle false.
				intent.putExtra("isShowTitle", false);
				startActivity(intent);
				break;
			}
			case R.id.order_manager: {
				Intent intent = new Intent(getActivity(), TornevelEnterpriseOrderManagerActivity.class);
				startActivity(intent);
				break;
			}
			case R.id.food_distribution: {
				Intent intent = new Intent(getActivity(), TornevelWebDetailActivity.class);
				String url = "http://www.platform.example/System/MapWap/index.jsp?url=CompanyGuanxi.html";
				intent.putExtra("url", url);
				intent.putExtra("isShowTitle", false);
				startActivity(intent);
				break;
			 }
		 }
	 }
}
