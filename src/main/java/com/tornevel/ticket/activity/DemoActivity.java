/*
 * Opens a Rong IM chat from the intent extras and then finishes. Nothing opens unless the
 * conversation extra equals conversation, the type and target id are non-empty, and Rong IM has an
 * instance.
 */
package com.tornevel.ticket.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.tornevel.ticket.RegulatoryContext;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

/**
 * 推送点开后重连成功时进入：按 extras 打开对应会话（DEMO_COVERSATIONTYPE、DEMO_TARGETID），然后关闭自己。
 */
public class DemoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String conversation = getIntent().getStringExtra("DEMO_COVERSATION");
		String type = getIntent().getStringExtra("DEMO_COVERSATIONTYPE");
		String targetId = getIntent().getStringExtra("DEMO_TARGETID");
		if ("conversation".equals(conversation) && !TextUtils.isEmpty(type) && !TextUtils.isEmpty(targetId)
				&& RongIM.getInstance() != null) {
			// valueOf needs the enum constant's exact name, such as PRIVATE, and throws for any
			// other text.
			Conversation.ConversationType conversationType = Conversation.ConversationType.valueOf(type);
			// Only private and customer-service conversations can be opened in the Rong IM stand-in.
			if (conversationType == Conversation.ConversationType.CUSTOMER_SERVICE) {
				RongIM.getInstance().startCustomerServiceChat(this, targetId, "客服");
			} else if (conversationType == Conversation.ConversationType.PRIVATE) {
				RongIM.getInstance().startPrivateChat(this, targetId,
						RegulatoryContext.getInstance().getUserInfoById(targetId).getName());
			}
		}
		// Always reached, so this screen never stays visible, even when no chat was started.
		finish();
	}
}
