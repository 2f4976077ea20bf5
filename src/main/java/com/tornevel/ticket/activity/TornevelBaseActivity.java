package com.tornevel.ticket.activity;

import com.tornevel.ticket.RongCloudEvent;

/**
 * The oldest version's screen base: the program's main.activity.TornevelBaseActivity plus the Rong
 * IM connection state that this version's screens read.
 */
public class TornevelBaseActivity extends com.tornevel.ticket.main.activity.TornevelBaseActivity {

	/** Whether Rong IM is connected; taken from RongCloudEvent each time a screen comes to the front. */
	public static boolean RongIMState = false;

	@Override
	public void onResume() {
		super.onResume();
		RongIMState = RongCloudEvent.isConnected();
	}
}
