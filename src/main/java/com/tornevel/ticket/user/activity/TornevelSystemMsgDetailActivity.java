/*
 * Renders the HTML string that the message list passes as the "msg" extra into the content view
 * using Html.fromHtml.
 */
package com.tornevel.ticket.user.activity;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;

public class TornevelSystemMsgDetailActivity extends TornevelBaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_system_msg_detail, true);
		setTitle(getResources().getString(R.string.activity_system_msg_detail));
		
		String msg = getIntent().getStringExtra("msg");
		TextView content = (TextView) findView(R.id.content);
		content.setText(Html.fromHtml(msg));
	}
}
