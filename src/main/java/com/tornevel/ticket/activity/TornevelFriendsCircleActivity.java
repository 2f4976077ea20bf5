/*
 * Reuses the work scene list and only replaces its title. This must follow super.onCreate, which
 * sets up the layout and the compName title.
 */
package com.tornevel.ticket.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.tornevel.ticket.R;

/**
 * 朋友圈：同单位同事发布的工作现场动态（不限受访单位），可点赞、评论，也可发布。
 */
public class TornevelFriendsCircleActivity extends TornevelWorkSceneListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.title_name)).setText("朋友圈");
	}
}
