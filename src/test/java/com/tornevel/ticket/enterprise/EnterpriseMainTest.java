/*
 * Drives the enterprise main activity and the chat activity under Robolectric against a
 * StandInServer that each test starts fresh and logs zhangsan of company c1 into. Each check finds
 * a fragment by its tab tag and checks which class it is. The main-screen test runs in order:
 * tab_three, the customer button, tab_one's list, then tab_two. The gongying row is added before
 * tab_one is first shown, so that tab's list loads it.
 */
package com.tornevel.ticket.enterprise;

import static com.tornevel.ticket.LegacyTestSupport.account;
import static com.tornevel.ticket.LegacyTestSupport.login;
import static com.tornevel.ticket.LegacyTestSupport.record;
import static com.tornevel.ticket.LegacyTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tornevel.ticket.R;
import com.tornevel.ticket.enterprise.activity.TornevelEnterpriseChatActivity;
import com.tornevel.ticket.enterprise.activity.TornevelEnterpriseCustomerManagerActivity;
import com.tornevel.ticket.enterprise.activity.TornevelEnterpriseMainActivity;
import com.tornevel.ticket.enterprise.fragment.EnterpriseWorkFragment;
import com.tornevel.ticket.enterprise.fragment.EnterpriseSellFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** The enterprise main screen with its tabs, and the chat screen's conversation list. */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseMainTest {

	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		// A new server for each test means every table starts empty, and tearDown stops it so
		// tests share no records.
		server = StandInServer.startForTest();
		// account must run before login so the activities built afterwards act as this user.
		login(server, account(server, "zhangsan", "张三", "c1"));
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void mainScreenShowsTabs() {
		FragmentActivity main = Robolectric.buildActivity(TornevelEnterpriseMainActivity.class).setup().get();
		// Fragments are attached after setup returns, so the tag lookup is polled rather than read
		// once.
		waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("tab_three") != null);
		assertEquals(EnterpriseWorkFragment.class, main.getSupportFragmentManager().findFragmentByTag("tab_three").getClass());
		assertNotNull(main.getSupportFragmentManager().findFragmentByTag("tab_three").getView());
		// Robolectric records the intent rather than launching the activity, so the started class
		// is read from the activity's shadow.
		main.findViewById(R.id.customer).performClick();
		assertEquals(TornevelEnterpriseCustomerManagerActivity.class.getName(),
				org.robolectric.Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		// the purchase tab's recommended supplies
		server.table("gongying").add(record("proname", "白菜", "hot", 3, "userName", "lisi"));
		// The record is added before the tab is opened, so the list fetched when tab_one first
		// shows holds exactly that one row.
		main.findViewById(R.id.tab_onebg).performClick();
		waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("tab_one") != null
				&& main.getSupportFragmentManager().findFragmentByTag("tab_one").getView() != null);
		ListView recommended = main.getSupportFragmentManager().findFragmentByTag("tab_one").getView()
				.findViewById(R.id.buy_recommend).findViewById(R.id.data_list);
		// The adapter is set only once the reply arrives, so null is checked before counting, and
		// a count of 1 means the seeded row came back.
		waitFor(() -> recommended.getAdapter() != null && recommended.getAdapter().getCount() == 1);

		main.findViewById(R.id.tab_twobg).performClick();
		waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("tab_two") != null);
		assertNotNull(main.getSupportFragmentManager().findFragmentByTag("tab_two").getView());
		assertEquals(EnterpriseSellFragment.class, main.getSupportFragmentManager().findFragmentByTag("tab_two").getClass());
	}

	@Test
	public void chatShowsConversationList() {
		FragmentActivity chat = Robolectric.buildActivity(TornevelEnterpriseChatActivity.class).setup().get();
		// The instanceof check passes only when the chat screen's tab_one fragment uses a ListView
		// as its root view.
		waitFor(() -> chat.getSupportFragmentManager().findFragmentByTag("tab_one") != null
				&& chat.getSupportFragmentManager().findFragmentByTag("tab_one").getView() instanceof ListView);
	}
}
