/*
 * Covers the enterprise screens against two enterprise records. e1 belongs to zhangsan and has an
 * address, certificates and coordinates; e2 belongs to lisi and lies further away. One test goes
 * from the manager menu to the officer's list, which shows only e1, into e1's detail, opens a
 * certificate picture and follows the enterprise. The other test sets a location fix by hand and
 * opens the list of enterprises within the chosen distance.
 */
package com.tornevel.ticket.activity;

import static com.tornevel.ticket.LegacyTestSupport.account;
import static com.tornevel.ticket.LegacyTestSupport.login;
import static com.tornevel.ticket.LegacyTestSupport.record;
import static com.tornevel.ticket.LegacyTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.TornevelApplication;
import com.tornevel.ticket.adapter.EnterpriseInformationManagerAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Enterprise information: the officer's list, the detail with following, enterprises nearby. */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseInformationTest {

	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = StandInServer.startForTest();
		login(server, account(server, "zhangsan", "张三", "c1"));
		// The second certificate has an empty sname; the detail shows only the named one.
		server.table("enterprise").add(record("compId", "e1", "compNo", "N1", "compName", "福满楼", "userName", "zhangsan",
				"compAddress", "人民路1号", "longitude", "120.1000", "latitude", "30.2000",
				"cers", java.util.Arrays.asList(record("sname", "营业执照", "path", "upload/1/l.jpg"), record("sname", "", "path", "x"))));
		// The userName lisi keeps e2 out of zhangsan's list, and its coordinates are 0.1° off e1's
		// in each axis, about 11 km in latitude alone.
		server.table("enterprise").add(record("compId", "e2", "compNo", "N2", "compName", "远方超市", "userName", "lisi",
				"longitude", "120.2000", "latitude", "30.3000"));
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static EnterpriseInformationManagerAdapter adapterOf(TornevelEnterpriseInformationManagerActivity a) {
		ListView list = (ListView) a.findViewById(R.id.enterprise_information_list);
		// The list has a header, so the real adapter is unwrapped from the HeaderViewListAdapter.
		return (EnterpriseInformationManagerAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	@Test
	public void officersEnterprisesOpenTheirDetailAndCanBeFollowed() {
		TornevelEnterpriseManagerActivity menu = Robolectric.buildActivity(TornevelEnterpriseManagerActivity.class).setup().get();
		menu.findViewById(R.id.manager).performClick();
		// The menu only records the intent it starts; the test builds the next activity from that
		// intent itself.
		TornevelEnterpriseInformationManagerActivity list = Robolectric.buildActivity(
				TornevelEnterpriseInformationManagerActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
		EnterpriseInformationManagerAdapter adapter = adapterOf(list);
		waitFor(() -> adapter.getCount() == 1);

		ListView lv = (ListView) list.findViewById(R.id.enterprise_information_list);
		// Position 1 counts the list header at 0, so this is adapter item 0, e1.
		lv.performItemClick(null, 1, 1);
		Intent detailIntent = shadowOf(list).getNextStartedActivity();
		assertEquals("e1", detailIntent.getStringExtra("id"));
		TornevelEnterpriseDetailActivity detail = Robolectric.buildActivity(TornevelEnterpriseDetailActivity.class,
				detailIntent).setup().get();
		waitFor(() -> "福满楼".equals(((TextView) detail.findViewById(R.id.compName)).getText().toString()));

		LinearLayout certs = (LinearLayout) detail.findViewById(R.id.GetCert);
		// The nameless certificate gets no view, leaving one child.
		assertEquals(1, certs.getChildCount());
		assertEquals("营业执照", ((TextView) certs.getChildAt(0)).getText().toString());
		// the licence's picture: under the address the login's user reply gives (httppath)
		certs.getChildAt(0).performClick();
		// The picture address is the base address from the login reply plus the certificate's
		// relative path.
		assertEquals(System.getProperty("tornevel.server") + "upload/1/l.jpg",
				shadowOf(detail).getNextStartedActivity().getStringArrayExtra("bigPics")[0]);

		Button follow = (Button) detail.findViewById(R.id.guanzhuBtn);
		assertEquals("点击关注", follow.getText().toString());
		follow.performClick();
		// The label changes only after the server answers, hence the wait; the follow row keeps
		// the enterprise's compNo, not its compId.
		waitFor(() -> "取消关注".equals(follow.getText().toString()));
		assertEquals("N1", server.table("guanzhu").all().get(0).get("compNo"));
	}

	@Test
	public void nearbyListsEnterprisesWithinTheChosenDistance() {
		TornevelMyNearEnterpriseManagerActivity near = Robolectric.buildActivity(TornevelMyNearEnterpriseManagerActivity.class).setup().get();
		ListView distances = (ListView) near.findViewById(R.id.distance_list);
		distances.performItemClick(null, 0, 0);
		// With no location fix, choosing a distance only shows a toast.
		assertEquals("正在定位，请稍后再试", ShadowToast.getTextOfLatestToast());

		// a location fix arrives (the location stand-in hands none in by itself)
		TornevelApplication app = (TornevelApplication) RuntimeEnvironment.getApplication();
		// This fix is 0.001° from e1 in each axis, roughly 100 m, and about 0.1° from e2.
		app.longitude = 120.1010;
		app.latitude = 30.2010;
		// The second distance row sends type 2 and distance 3000 to the list activity.
		distances.performItemClick(null, 1, 1);
		Intent intent = shadowOf(near).getNextStartedActivity();
		assertEquals(2, intent.getIntExtra("type", 0));
		assertEquals(3000L, intent.getLongExtra("distance", 0));

		TornevelEnterpriseInformationManagerActivity list = Robolectric.buildActivity(
				TornevelEnterpriseInformationManagerActivity.class, intent).setup().get();
		EnterpriseInformationManagerAdapter adapter = adapterOf(list);
		// Only e1 lies within 3000 of the fix, so the list settles at one item.
		waitFor(() -> adapter.getCount() == 1);
		assertEquals("福满楼", adapter.getItem(0).getCompName());
	}
}
