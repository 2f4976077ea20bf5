/*
 * Checks RegulatoryContext against a fresh StandInServer in each test. Friend and group rows put
 * into server tables are fetched by the refresh calls, cached, and read back both through
 * RegulatoryContext's static getters and through RongIM. An unknown user is fetched on demand, and
 * two DBHelper versions share one database file. A received notice is stored unread, and
 * conversation users carry a status that searcheUserInfosById reads. Each test starts with
 * zhangsan logged in for company c1, lisi also in c1, and wangwu in c2.
 */
package com.tornevel.ticket;

import static com.tornevel.ticket.LegacyTestSupport.account;
import static com.tornevel.ticket.LegacyTestSupport.login;
import static com.tornevel.ticket.LegacyTestSupport.record;
import static com.tornevel.ticket.LegacyTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.tornevel.ticket.common.database.DBHelper;
import com.tornevel.ticket.model.MyGroup;
import com.tornevel.ticket.model.NoticeNotificationMessage;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** RegulatoryContext keeps friends, groups and strangers in its SQLite cache and hands them to Rong IM. */
@RunWith(RobolectricTestRunner.class)
public class RegulatoryContextTest {

	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		// A new server per test, stopped in tearDown, so rows added by one test never reach the
		// next.
		server = StandInServer.startForTest();
		// Only zhangsan is logged in; the other accounts exist on the server so that lookups by id
		// can find their real names.
		login(server, account(server, "zhangsan", "张三", "c1"));
		account(server, "lisi", "李四", "c1");
		account(server, "wangwu", "王五", "c2");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void friendsAndGroupsAreCachedAndHandedToRongIm() {
		// The row ties who=zhangsan to lisi, so getSystemFriends("zhangsan") should end up with
		// exactly this one friend.
		server.table("friend").add(record("who", "zhangsan", "userName", "lisi"));
		server.table("rgroup").add(record("id", "g1", "groupName", "监管群", "userName", "zhangsan", "members", "zhangsan,lisi"));

		// The refreshes fill the cache asynchronously, which is why the test polls with waitFor
		// instead of asserting straight away.
		RegulatoryContext.getInstance().refreshFriendList();
		RegulatoryContext.getInstance().refreshGroupList();
		waitFor(() -> RegulatoryContext.getSystemFriends("zhangsan").size() == 1
				&& RegulatoryContext.getSystemGroupList("zhangsan").size() == 1);

		assertEquals("李四", RegulatoryContext.getSystemFriends("zhangsan").get(0).getUserRealName());
		// RongIM already knows lisi's name, so the friend refresh also hands user info to Rong IM.
		assertEquals("李四", RongIM.getInstance().getUserInfo("lisi").getName());
		ArrayList<MyGroup> groups = RegulatoryContext.getSystemGroupList("zhangsan");
		assertEquals("g1", groups.get(0).getId());
		// the group is not pushed to Rong IM: it asks the provider, which reads the cache
		assertEquals("监管群", RongIM.getInstance().getGroupInfo("g1").getName());
	}

	@Test
	public void unknownUserIsFetchedAndKeptAsStranger() {
		// An uncached user gets a placeholder name at once while a fetch starts; the real name
		// reaches RongIM later, hence the wait.
		assertEquals("未知", RegulatoryContext.getInstance().getUserInfoById("wangwu").getName());

		waitFor(() -> "王五".equals(RongIM.getInstance().getUserInfo("wangwu").getName()));
		// Once fetched, the same call answers from the stored stranger row.
		assertEquals("王五", RegulatoryContext.getInstance().getUserInfoById("wangwu").getName());
		// fixed system ids need no lookup
		assertEquals("验证消息", RegulatoryContext.getInstance().getUserInfoById("yanzhengxiaoxi").getName());
	}

	@Test
	public void bothVersionsKeepTheirRowsInTheSharedCacheFile() {
		// the newer version opens the same file as TornevelContext does
		DBHelper newer = new DBHelper(RuntimeEnvironment.getApplication(), "tornevel.db3", null, 9);
		// Each helper writes into its own table of the same file; the two counts at the end show
		// that neither helper's opening wiped the other's rows.
		newer.getWritableDatabase()
				.execSQL("insert into tbl_ticket_ui (usmeId, who) values (?, ?)", new Object[] { "m1", "zhangsan" });
		RegulatoryContext.dbHelper.getWritableDatabase()
				.execSQL("insert into tbl_friends (username, who) values (?, ?)", new Object[] { "lisi", "zhangsan" });

		// getSystemFriends sees a row inserted by raw SQL, so it reads tbl_friends filtered by
		// who.
		assertEquals(1, RegulatoryContext.getSystemFriends("zhangsan").size());
		Cursor c = newer.getReadableDatabase().rawQuery("select * from tbl_ticket_ui", null);
		assertEquals(1, c.getCount());
		c.close();
	}

	@Test
	public void noticeMessageFromRongImIsKeptUnread() {
		// The message goes straight to RongCloudEvent's listener, with no Rong IM connection
		// involved.
		RongCloudEvent.getInstance().onReceived(new Message(1, Conversation.ConversationType.SYSTEM, "tongzhigonggao",
				NoticeNotificationMessage.obtain("tongzhigonggao", "停水通知", "明天停水", "notice/2.html", "2026-12-02 08:00:00")), 0);

		Cursor c = RegulatoryContext.dbHelper.getReadableDatabase().rawQuery(
				"select title, content, state from tbl_notice where who = ?", new String[] { "zhangsan" });
		assertTrue(c.moveToFirst());
		assertEquals("停水通知", c.getString(0));
		// The content column holds the notice's fourth argument, the page path, not the body text.
		assertEquals("notice/2.html", c.getString(1));
		// State is stored as the text "0", which marks the notice as unread.
		assertEquals("0", c.getString(2));
		c.close();
	}

	@Test
	public void conversationUsersKeepTheirStatus() {
		RegulatoryContext rc = RegulatoryContext.getInstance();
		// Status "1" makes searcheUserInfosById true, while "2", "4" and ids with no row make it
		// false; "5" set through updateUserInfos makes it true again.
		rc.insertOrReplaceUserInfo(new UserInfo("lisi", "李四", null), "1");
		rc.insertOrReplaceUserInfo(new UserInfo("wangwu", "王五", null), "2");

		assertTrue(rc.searcheUserInfosById("lisi"));
		assertFalse(rc.searcheUserInfosById("wangwu"));
		assertFalse(rc.searcheUserInfosById("nobody"));
		rc.updateUserInfos("wangwu", "5");
		assertTrue(rc.searcheUserInfosById("wangwu"));
		// The second insert replaces lisi's earlier row, so the status becomes "4" and the search
		// turns false.
		rc.insertOrReplaceUserInfo(new UserInfo("lisi", "李四", null), "4");
		assertFalse(rc.searcheUserInfosById("lisi"));
		// getUserInfoList skips ids with no row: of the two ids, only lisi is found.
		assertEquals(1, rc.getUserInfoList(new String[] { "nobody", "lisi" }).size());
	}
}
