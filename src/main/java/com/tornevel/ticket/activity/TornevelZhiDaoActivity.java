/*
 * Acts as a launcher with no screen of its own: onCreate hands off to a RongIM private chat with
 * the expert account and closes the activity in the same call.
 */
package com.tornevel.ticket.activity;

import android.app.Activity;
import android.os.Bundle;

import io.rong.imkit.RongIM;

/**
 * 专家指导：与在线专家（KEFU1455704436841）私聊，然后关闭自己。
 */
public class TornevelZhiDaoActivity extends Activity {

	/** 在线专家的会话 id（RegulatoryContext.getUserInfoById 中为“在线专家”） */
	public static final String EXPERT_ID = "KEFU1455704436841";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (RongIM.getInstance() != null) {
			RongIM.getInstance().startPrivateChat(this, EXPERT_ID, "在线专家");
		}
		// Runs whether or not RongIM was available, so the activity never stays open.
		finish();
	}
}
