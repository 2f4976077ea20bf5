/*
 * Lazily creates one shared tab factory whose constructor registers three tabs, indices 0 to 2,
 * each pairing a title string with a layout. getInstance returns that instance and builds it only
 * on the first call.
 */
package com.tornevel.ticket.user.factory;

import com.tornevel.ticket.R;
import com.tornevel.ticket.common.factory.TabFactory;
import com.tornevel.ticket.common.fragment.Tab;

public class MyPublishTabFactory  extends TabFactory {

	
	private MyPublishTabFactory() {
		init();
	}
	private static TabFactory sf = null;

	public static TabFactory getInstance() {
		if (sf == null) {
			sf = new MyPublishTabFactory();
		}
		return sf;
	}
	
	@Override
	public void init() {
		add(new Tab(0, R.string.tab_my_publish_cooperation, R.layout.tab_my_publish_cooperation));
		add(new Tab(1, R.string.tab_my_publish_goods, R.layout.tab_my_publish_goods));
		add(new Tab(2, R.string.tab_my_publish_looking_for, R.layout.tab_my_publish_looking_for));
		
	}

}
