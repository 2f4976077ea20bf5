/*
 * Drives the address-book screens against a StandInServer seeded with one department, d1, which
 * holds one person, p1 (lisi). The tests open the organisation tree level by level, search by
 * name, add a friend and create a group from the communication page, and send a notification. They
 * also start a second search after a first one and keep an opened level across recreation. Replies
 * arrive asynchronously, so each check first polls the adapter or server table with waitFor.
 * Clicks that start fragment transactions are followed by idling the main looper.
 */
package com.tornevel.ticket.activity;

import static com.tornevel.ticket.LegacyTestSupport.account;
import static com.tornevel.ticket.LegacyTestSupport.login;
import static com.tornevel.ticket.LegacyTestSupport.record;
import static com.tornevel.ticket.LegacyTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.tornevel.ticket.R;
import com.tornevel.ticket.RegulatoryContext;
import com.tornevel.ticket.adapter.AddressBookAdapter;
import com.tornevel.ticket.enterprise.fragment.EnterpriseCommunicationFragment;
import com.tornevel.ticket.fragment.AddressBookFragment;
import com.tornevel.ticket.fragment.FriendFragment;
import com.tornevel.ticket.fragment.GroupFragment;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import standin.StandInServer;

/** Address book (organisation, search, friends, groups) and sending a notification. */
@RunWith(RobolectricTestRunner.class)
public class AddressBookTest {

	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		// A new server per test, so seeded rows never carry over.
		server = StandInServer.startForTest();
		login(server, account(server, "zhangsan", "张三", "c1"));
		account(server, "lisi", "李四", "c1");
		// The root level lists the row whose parentId is "0"; p1's parentId d1 places it on the
		// level that opens from that row.
		server.table("addressBook").add(record("id", "d1", "name", "监管科", "type", "0", "parentId", "0"));
		server.table("addressBook").add(record("id", "p1", "name", "李四", "type", "1", "parentId", "d1",
				"deptName", "监管科", "tel", "13900000001"));
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void organisationOpensLevelByLevel() {
		TornevelAddressBookActivity a = Robolectric.buildActivity(TornevelAddressBookActivity.class).setup().get();
		// Each level is a fragment tagged with its title, and the root uses the fixed root title;
		// the test reaches levels only through these tags.
		AddressBookFragment root = (AddressBookFragment) a.getSupportFragmentManager().findFragmentByTag("组织结构");
		waitFor(() -> root.getAdapter().getCount() == 1);

		ListView rootList = (ListView) root.getView().findViewById(R.id.legacy_list);
		// With a null view, performItemClick just fires the listener for position 0; the fragment
		// it adds is committed only once the main looper idles.
		rootList.performItemClick(null, 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		AddressBookFragment dept = (AddressBookFragment) a.getSupportFragmentManager().findFragmentByTag("监管科");
		waitFor(() -> dept.getAdapter().getCount() == 1);
		assertEquals("13900000001", dept.getAdapter().getItem(0).getTel());
		// The breadcrumb joins the titles of the open levels with " > ".
		assertEquals("组织结构 > 监管科", ((TextView) a.findViewById(R.id.item2)).getText().toString());

		// Back pops one level, and the breadcrumb drops its last title.
		a.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("组织结构", ((TextView) a.findViewById(R.id.item2)).getText().toString());
	}

	@Test
	public void searchFindsPeopleAndNeedsAKey() {
		TornevelAddressBookActivity a = Robolectric.buildActivity(TornevelAddressBookActivity.class).setup().get();
		// An empty key gives only a toast and no results popup.
		a.findViewById(R.id.search_btn).performClick();
		waitFor(() -> "搜索内容不能为空".equals(ShadowToast.getTextOfLatestToast()));

		((EditText) a.findViewById(R.id.editText2)).setText("李");
		a.findViewById(R.id.search_btn).performClick();
		// Results show in a PopupWindow whose list has a header, so the AddressBookAdapter has to
		// be unwrapped from the HeaderViewListAdapter.
		PopupWindow pw = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView list = (ListView) pw.getContentView().findViewById(R.id.address_book_list);
		AddressBookAdapter adapter = (AddressBookAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		waitFor(() -> adapter.getCount() == 1);
		// Among the seeded names, only 李四 contains the key.
		assertEquals("李四", adapter.getItem(0).getName());
	}

	/** Taps the add button of the communication page's current tab and types the dialog's one field. */
	private static void addOn(View page, int tab, String typed) {
		// The tab id picks the friends or the groups tab; idling attaches that tab's fragment
		// before btn_add is tapped.
		page.findViewById(tab).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		page.findViewById(R.id.btn_add).performClick();
		// The dialog's view is cast straight to EditText, so the add dialog's content is that
		// single field.
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) shadowOf(d).getView()).setText(typed);
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void addedFriendAndCreatedGroupAreListed() {
		// A bare FragmentActivity hosts the fragment; commitNow makes getView non-null
		// immediately.
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		EnterpriseCommunicationFragment communication = new EnterpriseCommunicationFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, communication).commitNow();
		View page = communication.getView();

		// On the friends tab the typed text is a user id; on the groups tab it becomes the new
		// group's name.
		addOn(page, R.id.tab_two_layout, "lisi");
		waitFor(() -> RegulatoryContext.getSystemFriends("zhangsan").size() == 1);
		addOn(page, R.id.tab_three_layout, "检查组");
		waitFor(() -> RegulatoryContext.getSystemGroupList("zhangsan").size() == 1);

		// each tab, shown again, lists what was added
		page.findViewById(R.id.tab_two_layout).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		FriendFragment friends = (FriendFragment) communication.getChildFragmentManager().findFragmentByTag("tab_two");
		assertEquals("李四", friends.getAdapter().getItem(0).getName());
		((ListView) friends.getView().findViewById(R.id.legacy_list)).performItemClick(null, 0, 0);
		Conversation c = RongIM.getInstance().getRongIMClient().getConversationList().get(0);
		assertEquals("lisi", c.getTargetId());

		page.findViewById(R.id.tab_three_layout).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		GroupFragment groups = (GroupFragment) communication.getChildFragmentManager().findFragmentByTag("tab_three");
		assertEquals("检查组", groups.getAdapter().getItem(0).getName());
	}

	@Test
	public void notificationIsSentWithTitleAndContent() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TornevelSendNotificationActivity.class);
		// cId travels with the notification and is checked on the stored record below.
		intent.putExtra("type", "1");
		intent.putExtra("cId", "C1");
		TornevelSendNotificationActivity a = Robolectric.buildActivity(TornevelSendNotificationActivity.class, intent).setup().get();
		a.findViewById(R.id.send).performClick();
		// An empty title is rejected at once, before any request, so no wait is needed.
		assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());

		((EditText) a.findViewById(R.id.et_title)).setText("整改通知");
		((EditText) a.findViewById(R.id.et_content)).setText("请于三日内整改");
		a.findViewById(R.id.send).performClick();
		// The screen finishes only after the server has stored the notification, so both are
		// polled together.
		waitFor(() -> server.table("notification").size() == 1 && a.isFinishing());

		Map<String, Object> n = server.table("notification").all().get(0);
		assertEquals("整改通知", n.get("title"));
		assertEquals("C1", n.get("cId"));
	}

	@Test
	public void newSearchStartsAtTheFirstPage() {
		// A second person under the same department gives "王" a different single hit.
		server.table("addressBook").add(record("id", "p2", "name", "王五", "type", "1", "parentId", "d1",
				"deptName", "监管科", "tel", "13900000002"));
		TornevelAddressBookActivity a = Robolectric.buildActivity(TornevelAddressBookActivity.class).setup().get();
		((EditText) a.findViewById(R.id.editText2)).setText("李");
		a.findViewById(R.id.search_btn).performClick();
		PopupWindow first = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView firstList = (ListView) first.getContentView().findViewById(R.id.address_book_list);
		AddressBookAdapter adapter = (AddressBookAdapter) ((HeaderViewListAdapter) firstList.getAdapter()).getWrappedAdapter();
		waitFor(() -> adapter.getCount() == 1);
		// The second wait polls this same adapter, so the new search refills it; exactly one item,
		// 王五, shows that the old results were replaced and not appended or paged past.
		first.dismiss();

		((EditText) a.findViewById(R.id.editText2)).setText("王");
		a.findViewById(R.id.search_btn).performClick();
		waitFor(() -> adapter.getCount() == 1 && "王五".equals(adapter.getItem(0).getName()));
		assertEquals("王五", adapter.getItem(0).getName());
	}

	@Test
	public void anOpenLevelIsListedAgainAfterARotation() {
		ActivityController<TornevelAddressBookActivity> c = Robolectric.buildActivity(TornevelAddressBookActivity.class).setup();
		AddressBookFragment root = (AddressBookFragment) c.get().getSupportFragmentManager().findFragmentByTag("组织结构");
		waitFor(() -> root.getAdapter().getCount() == 1);
		((ListView) root.getView().findViewById(R.id.legacy_list)).performItemClick(null, 0, 0);
		shadowOf(Looper.getMainLooper()).idle();

		// recreate destroys and rebuilds the activity; the department level is still found by its
		// tag and lists its rows again.
		c.recreate();
		AddressBookFragment dept = (AddressBookFragment) c.get().getSupportFragmentManager().findFragmentByTag("监管科");
		waitFor(() -> dept.getAdapter().getCount() == 1);
		assertEquals("李四", dept.getAdapter().getItem(0).getName());
	}
}
