/*
 * Robolectric tests of XGMessageReceiver.onTextMessage. setUp signs in a user named zhangsan, and
 * message builds an XGPushTextMessage by writing its title and content fields through reflection.
 * noticeRows counts that user's rows in tbl_notice. The tests check the stored rows, the
 * notification posted under id 888 and the notice list screen that reads the stored rows.
 */
package com.tornevel.ticket.xg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.database.Cursor;

import android.widget.ListView;

import com.tencent.android.tpush.XGPushTextMessage;
import com.tornevel.ticket.R;
import com.tornevel.ticket.activity.TornevelNoticeListActivity;
import com.tornevel.ticket.RegulatoryContext;
import com.tornevel.ticket.model.User;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The XG push receiver: a pushed notice is stored for the current user and shown. */
@RunWith(RobolectricTestRunner.class)
public class XGMessageReceiverTest {

	private Application app;

	@Before
	public void setUp() {
		// Runs before each test, so every test starts with zhangsan as the current user.
		app = RuntimeEnvironment.getApplication();
		User u = new User();
		u.setUserName("zhangsan");
		RegulatoryContext.getInstance().setCurrentUser(u);
	}

	/**
	 * Writes the declared title and content fields directly, with setAccessible so that they can
	 * be written even if they are not public.
	 */
	private static XGPushTextMessage message(String title, String content) throws Exception {
		XGPushTextMessage m = new XGPushTextMessage();
		Field t = XGPushTextMessage.class.getDeclaredField("title");
		t.setAccessible(true);
		t.set(m, title);
		Field c = XGPushTextMessage.class.getDeclaredField("content");
		c.setAccessible(true);
		c.set(m, content);
		return m;
	}

	private int noticeRows() {
		// Counts only the rows whose who column is zhangsan. The finally block closes the cursor
		// even if getCount throws.
		Cursor c = RegulatoryContext.dbHelper.getReadableDatabase()
				.rawQuery("select title, content from tbl_notice where who = ?", new String[] { "zhangsan" });
		try {
			return c.getCount();
		} finally {
			c.close();
		}
	}

	@Test
	public void noticeIsStoredAndShown() throws Exception {
		// The content is JSON with a type, a relative url, a time and the notice text.
		new XGMessageReceiver().onTextMessage(app, message("停电通知",
				"{\"type\":\"tongzhigonggao\",\"url\":\"notice/1.html\",\"time\":\"2026-12-01 10:00:00\",\"content\":\"明日停电\"}"));

		assertEquals(1, noticeRows());
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification is looked up by id 888, and its title is read from the android.title
		// extra.
		assertEquals("停电通知", shadowOf(nm).getNotification(888).extras.getString("android.title"));

		// the notice list shows it and opens its page
		TornevelNoticeListActivity list = Robolectric.buildActivity(TornevelNoticeListActivity.class).setup().get();
		ListView lv = (ListView) list.findViewById(R.id.notice_list);
		assertEquals(1, lv.getAdapter().getCount());
		// A null view is passed because the list's click handling is expected to use only the
		// position.
		lv.performItemClick(null, 0, 0);
		// The started Intent's url is a fixed host prefix joined with the pushed relative url.
		assertEquals("http://www.app-host.example/notice/1.html", shadowOf(list).getNextStartedActivity().getStringExtra("url"));
	}

	@Test
	public void noticeArrivingWhenSignedOutIsShown() throws Exception {
		// With no current user, only the shown notification is checked.
		RegulatoryContext.getInstance().setCurrentUser(null);
		new XGMessageReceiver().onTextMessage(app, message("停水通知",
				"{\"type\":\"tongzhigonggao\",\"url\":\"notice/2.html\",\"time\":\"2026-12-02 10:00:00\",\"content\":\"明日停水\"}"));

		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals("停水通知", shadowOf(nm).getNotification(888).extras.getString("android.title"));
	}

	@Test
	public void noticeWithoutUrlOrTimeIsIgnored() throws Exception {
		XGMessageReceiver receiver = new XGMessageReceiver();
		// These three messages are missing the url, missing the time, and not JSON at all.
		receiver.onTextMessage(app, message("通知", "{\"type\":\"tongzhigonggao\",\"time\":\"2026-12-01\"}"));
		receiver.onTextMessage(app, message("通知", "{\"type\":\"tongzhigonggao\",\"url\":\"a.html\"}"));
		receiver.onTextMessage(app, message("通知", "not json"));

		// None of them may store a row or post a notification.
		assertEquals(0, noticeRows());
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertNull(shadowOf(nm).getNotification(888));
	}
}
