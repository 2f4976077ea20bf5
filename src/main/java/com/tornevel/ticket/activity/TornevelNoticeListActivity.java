/*
 * Lists the current user's stored notices, ordered by the time column with the newest first, and
 * reloads them on every resume. notices and the adapter rows are filled in the same loop, so a
 * clicked position indexes both. Opening a notice marks it read and shows its URL in the web
 * screen; the reload on returning removes the unread marker.
 */
package com.tornevel.ticket.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.RegulatoryContext;
import com.tornevel.ticket.adapter.AddressBookAdapter;
import com.tornevel.ticket.model.AddressBook;

import java.util.ArrayList;

/**
 * 通知列表：推送收到并存入 tbl_notice 的通知（当前用户的，新的在前），点一条打开通知页面并标为已读。
 */
public class TornevelNoticeListActivity extends TornevelBaseActivity {

	private ListView notice_list;
	private AddressBookAdapter adapter;
	private ArrayList<String[]> notices = new ArrayList<String[]>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice_list);
		ImageView btn_back = (ImageView) findViewById(R.id.btn_back);
		notice_list = (ListView) findViewById(R.id.notice_list);
		adapter = new AddressBookAdapter(this);
		notice_list.setAdapter(adapter);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		notice_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Columns by index: 0 id, 1 title, 2 URL, 3 time, 4 state.
				String[] notice = notices.get(position);
				markRead(notice[0]);
				Intent intent = new Intent(TornevelNoticeListActivity.this, TornevelWebDetailActivity.class);
				intent.putExtra("title", "通知");
				String url = notice[2];
				// Stored as the push gave it; a relative address is completed as XGMessageReceiver does.
				if (url != null && !url.startsWith("http")) {
					url = "http://www.app-host.example/" + url;
				}
				// A null URL is passed on unchanged.
				intent.putExtra("url", url);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		loadNotices();
	}

	private void loadNotices() {
		notices.clear();
		ArrayList<AddressBook> items = new ArrayList<AddressBook>();
		// Precondition: RegulatoryContext has a current user and dbHelper is set.
		SQLiteDatabase db = RegulatoryContext.dbHelper.getReadableDatabase();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("select id, title, content, time, state from tbl_notice where who = ? order by time desc",
					new String[] { RegulatoryContext.getInstance().getCurrentUser().getUserName() });
			while (cursor.moveToNext()) {
				String[] notice = { cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
						cursor.getString(4) };
				notices.add(notice);
				AddressBook ab = new AddressBook();
				// The address book item is reused for display: name carries the title, with the
				// unread prefix when state is 0, and tel carries the time.
				ab.setName(("0".equals(notice[4]) ? "[未读] " : "") + notice[1]);
				ab.setTel(notice[3]);
				items.add(ab);
			}
		} finally {
			if (cursor != null) {
				// Closed in finally so the cursor is released even if reading fails.
				cursor.close();
			}
		}
		// Replaces the list instead of appending, so repeated resumes do not duplicate rows.
		adapter.getList().clear();
		adapter.addList(items);
		adapter.notifyDataSetChanged();
	}

	private void markRead(String id) {
		ContentValues cv = new ContentValues();
		cv.put("state", "1");
		// Updates by id only. The list shows the change at the next loadNotices, which runs when
		// this screen resumes.
		RegulatoryContext.dbHelper.getWritableDatabase().update("tbl_notice", cv, "id = ?", new String[] { id });
	}
}
