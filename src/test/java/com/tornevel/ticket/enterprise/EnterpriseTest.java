/*
 * Exercises the enterprise add forms and their list screens under Robolectric. A test fills an add
 * activity by typing into its EditTexts and taps save. Some tests first check that an incomplete
 * form is rejected with a toast. The test then waits for the activity to finish and checks the row
 * that the StandInServer table received and that the matching list screen shows it. When a screen
 * opens another, the test reads the started intent from the shadow, builds that activity with the
 * intent and hands its result back through receiveResult. pickUnit and tapArea find popup rows by
 * their shown text, not by fixed positions.
 */
package com.tornevel.ticket.enterprise;

import static com.tornevel.ticket.LegacyTestSupport.account;
import static com.tornevel.ticket.LegacyTestSupport.login;
import static com.tornevel.ticket.LegacyTestSupport.record;
import static com.tornevel.ticket.LegacyTestSupport.waitFor;
import static com.tornevel.ticket.PickerTaps.albumPick;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.photo.ChoosePictureActivity;
import com.tornevel.ticket.enterprise.activity.TornevelEnterpriseAddCaiGouActivity;
import com.tornevel.ticket.enterprise.activity.TornevelEnterpriseAddGongYingActivity;
import com.tornevel.ticket.enterprise.activity.TornevelEnterpriseGongYingHallActivity;
import com.tornevel.ticket.enterprise.activity.TornevelEnterpriseMyGongYingActivity;
import com.tornevel.ticket.enterprise.activity.TornevelEnterpriseCaiGouHallActivity;
import com.tornevel.ticket.enterprise.activity.TornevelEnterpriseMyCaiGouActivity;
import com.tornevel.ticket.enterprise.activity.TornevelEnterpriseAddCustomerActivity;
import com.tornevel.ticket.enterprise.activity.TornevelEnterpriseAddGoodsBaseDetailActivity;
import com.tornevel.ticket.enterprise.activity.TornevelEnterpriseAddGoodsDetailActivity;
import com.tornevel.ticket.enterprise.activity.TornevelEnterpriseAddOrderActivity2;
import com.tornevel.ticket.enterprise.activity.TornevelEnterpriseCustomerManagerActivity;
import com.tornevel.ticket.enterprise.activity.TornevelEnterpriseGoodsBaseDetailManagerActivity;
import com.tornevel.ticket.enterprise.activity.TornevelEnterpriseOrderManagerActivity;
import com.tornevel.ticket.enterprise.activity.TornevelEnterpriseSearchActivity;
import com.tornevel.ticket.enterprise.activity.TornevelEnterpriseYellowPageActivity;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The enterprise version's customers, goods base details, orders, purchases and yellow pages. */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseTest {

	private StandInServer server;
	/**
	 * Kept from login so a test can drop this user's token on the server and see the request
	 * refused.
	 */
	private com.tornevel.ticket.model.User user;

	@Before
	public void setUp() throws Exception {
		server = StandInServer.startForTest();
		user = login(server, account(server, "zhangsan", "张三", "c1"));
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * The view is cast without a check, so id must name an EditText in that activity's layout.
	 */
	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * Taps the unit field and picks the unit by its text in the units popup. The popup opens only
	 * once the screen has its units, so a tap before that is tried again a moment later.
	 */
	private static void pickUnit(Activity form, String unit) {
		// The lambda both checks and acts: on each poll with no popup showing, it taps the unit
		// field again and idles the main looper so the click's popup can appear, until one shows
		// or waitFor times out.
		waitFor(() -> {
			android.widget.PopupWindow shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			if (shown == null || !shown.isShowing()) {
				form.findViewById(R.id.danwei).performClick();
				shadowOf(Looper.getMainLooper()).idle();
				shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			}
			return shown != null && shown.isShowing();
		});
		// The latest popup is the units one opened above, and its rows are matched by the text of
		// each row's name view, so the order of units does not matter.
		ListView units = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.main);
		for (int i = 0; i < units.getAdapter().getCount(); i++) {
			// A row built with a null convertView is used only to read its text, and the click
			// passes i as both position and id.
			android.view.View row = units.getAdapter().getView(i, null, units);
			if (unit.equals(((TextView) row.findViewById(R.id.name)).getText().toString())) {
				units.performItemClick(row, i, i);
				return;
			}
		}
		// Reached only when no row's text matches, so an absent unit fails the test instead of
		// leaving the field blank.
		throw new AssertionError("no unit " + unit);
	}

	private static int rows(Activity a, int listId) {
		android.widget.ListAdapter ad = ((ListView) a.findViewById(listId)).getAdapter();
		// A list with header views wraps its adapter, whose count includes the headers, and
		// unwrapping counts only the data rows: one customer plus one header gives 1, not 2.
		return ad instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) ad).getWrappedAdapter().getCount() : ad.getCount();
	}

	@Test
	public void customerAddThenList() {
		Activity add = Robolectric.buildActivity(TornevelEnterpriseAddCustomerActivity.class,
				new Intent().putExtra("orderType", 1)).setup().get();
		type(add, R.id.customername, "甲超市");
		type(add, R.id.manager, "王五");
		type(add, R.id.tel, "13900000002");
		type(add, R.id.address, "一路1号");
		add.findViewById(R.id.save).performClick();
		// Waiting for either a finish or a toast covers both outcomes, and the table assertion
		// after it decides which one happened.
		waitFor(() -> add.isFinishing() || ShadowToast.getLatestToast() != null);
		assertEquals(0, server.table("entCustomer").size()); // customer code left empty
		type(add, R.id.customerCode, "K01");
		add.findViewById(R.id.save).performClick();
		waitFor(add::isFinishing);
		// get(0) is the single stored row, because the table was empty before this save succeeded.
		assertEquals("K01", server.table("entCustomer").all().get(0).get("code"));

		Activity list = Robolectric.buildActivity(TornevelEnterpriseCustomerManagerActivity.class,
				new Intent().putExtra("orderType", 1)).setup().get();
		waitFor(() -> rows(list, R.id.order_list) >= 1);
	}

	@Test
	public void goodsBaseDetailAddThenList() {
		Activity add = Robolectric.buildActivity(TornevelEnterpriseAddGoodsBaseDetailActivity.class).setup().get();
		type(add, R.id.code, "6900001");
		type(add, R.id.name, "大米");
		type(add, R.id.spec, "5kg");
		type(add, R.id.unit, "袋");
		type(add, R.id.outday, "365");
		add.findViewById(R.id.btn_sure).performClick();
		// Asserted right after the click with no wait, so the form must reject a missing
		// pEntityName at once, before any request.
		assertEquals(add.getString(R.string.activity_enterprise_add_goods_base_detail_10), ShadowToast.getTextOfLatestToast());
		type(add, R.id.pEntityName, "某粮油厂");
		add.findViewById(R.id.btn_sure).performClick();
		waitFor(add::isFinishing);
		// The test requires this exact result code on a successful save.
		assertEquals(222, shadowOf(add).getResultCode());
		assertEquals("大米", server.table("auditedGoods").all().get(0).get("name"));

		Activity list = Robolectric.buildActivity(TornevelEnterpriseGoodsBaseDetailManagerActivity.class).setup().get();
		waitFor(() -> rows(list, R.id.order_list) >= 1);
	}

	@Test
	public void goodsBaseDetailRefusedStaysOpen() {
		// With the token dropped, the server refuses the save, so the form must show the toast,
		// stay open and store nothing.
		server.dropToken(user.getToken());
		Activity add = Robolectric.buildActivity(TornevelEnterpriseAddGoodsBaseDetailActivity.class).setup().get();
		// Every field gets a value so the form's own checks pass and the request actually reaches
		// the server.
		for (int id : new int[]{R.id.code, R.id.name, R.id.spec, R.id.unit, R.id.outday, R.id.pEntityName}) {
			type(add, id, "1");
		}
		add.findViewById(R.id.btn_sure).performClick();
		waitFor(() -> "登录已失效".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(false, add.isFinishing());
		assertEquals(0, server.table("auditedGoods").size());
	}

	@Test
	public void orderAddThenList() {
		server.table("entCustomer").add(record("userName", "zhangsan", "type", "2", "code", "K01", "name", "甲超市",
				"manager", "王五", "tel", "139", "address", "一路1号"));
		TornevelEnterpriseAddOrderActivity2 order = Robolectric.buildActivity(TornevelEnterpriseAddOrderActivity2.class,
				new Intent().putExtra("billtype", 1)).setup().get();

		// customer: picked from the customer list the order screen opens
		order.findViewById(R.id.add_customer).performClick();
		// The order screen starts the customer list for a result, and the same intent builds that
		// list so it opens in picking mode and the result matches the request.
		Intent pick = shadowOf(order).getNextStartedActivityForResult().intent;
		Activity customers = Robolectric.buildActivity(TornevelEnterpriseCustomerManagerActivity.class, pick).setup().get();
		waitFor(() -> rows(customers, R.id.order_list) >= 1);
		ListView cl = customers.findViewById(R.id.order_list);
		// Position 1 is tapped rather than 0, which fits a list whose position 0 is a header; the
		// seeded customer is the only data row.
		cl.performItemClick(null, 1, 0);
		// Robolectric does not pass results between separately built activities, so the customer
		// list's result is delivered to the order screen by hand.
		shadowOf(order).receiveResult(pick, shadowOf(customers).getResultCode(), shadowOf(customers).getResultIntent());
		assertEquals("甲超市", ((TextView) order.findViewById(R.id.customer_name)).getText().toString());

		// goods line
		order.findViewById(R.id.add_goods).performClick();
		Intent goodsIntent = shadowOf(order).getNextStartedActivityForResult().intent;
		// Built from the order's own request intent so that receiveResult below pairs the goods
		// result with that request.
		Activity goods = Robolectric.buildActivity(TornevelEnterpriseAddGoodsDetailActivity.class, goodsIntent).setup().get();
		type(goods, R.id.code, "6900001");
		type(goods, R.id.name, "大米");
		type(goods, R.id.count, "2");
		type(goods, R.id.danpin, "30.5");
		goods.findViewById(R.id.btn_sure).performClick();
		shadowOf(order).receiveResult(goodsIntent, shadowOf(goods).getResultCode(), shadowOf(goods).getResultIntent());

		order.findViewById(R.id.save).performClick();
		waitFor(order::isFinishing);
		Map<String, Object> r = server.table("entOrder").all().get(0);
		assertEquals("K01", r.get("code"));
		// The detail is checked as text: count 2 times unit price 30.5 gives 61.0, which must
		// appear together with the goods name.
		assertEquals(true, r.get("detail").toString().contains("大米") && r.get("detail").toString().contains("61.0"));

		Activity list = Robolectric.buildActivity(TornevelEnterpriseOrderManagerActivity.class,
				new Intent().putExtra("billtype", 1)).setup().get();
		waitFor(() -> rows(list, R.id.order_list) >= 1);
	}

	@Test
	public void yellowPagesListThenSearch() {
		server.table("yellowPage").add(record("compId", "c7", "compName", "绿源农场", "compScope", "蔬菜"));
		server.table("yellowPage").add(record("compId", "c8", "compName", "海鲜行", "compScope", "水产"));
		TornevelEnterpriseYellowPageActivity yp = Robolectric.buildActivity(TornevelEnterpriseYellowPageActivity.class).setup().get();
		// Both seeded companies show before the search, so the later check proves the search
		// narrowed the list.
		waitFor(() -> rows(yp, R.id.data_list) == 2);

		yp.findViewById(R.id.search).performClick();
		Intent search = shadowOf(yp).getNextStartedActivityForResult().intent;
		Activity searchScreen = Robolectric.buildActivity(TornevelEnterpriseSearchActivity.class, search).setup().get();
		type(searchScreen, R.id.editText2, "海鲜");
		searchScreen.findViewById(R.id.search_btn).performClick();
		shadowOf(yp).receiveResult(search, shadowOf(searchScreen).getResultCode(), shadowOf(searchScreen).getResultIntent());
		// The names of all shown rows are joined, so the equality holds only when 海鲜行 is the one
		// row left; if 绿源农场 remained, the joined text would differ.
		waitFor(() -> "海鲜行".equals(((com.tornevel.ticket.adapter.TornevelYellowPageAdapter)
				((android.widget.HeaderViewListAdapter) ((ListView) yp.findViewById(R.id.data_list)).getAdapter()).getWrappedAdapter())
				.getList().stream().map(y -> y.getCompName()).reduce("", String::concat)));
	}

	@Test
	public void caiGouAddThenHallAndMine() {
		Activity add = Robolectric.buildActivity(TornevelEnterpriseAddCaiGouActivity.class).setup().get();
		type(add, R.id.proname, "土豆");
		type(add, R.id.guige, "一级");
		type(add, R.id.shuliang, "100");
		add.findViewById(R.id.save).performClick();
		// Asserted without waiting, so saving with no unit chosen must be rejected at once with
		// this toast.
		assertEquals(add.getString(R.string.activity_enterprise_add_cai_gou_6), ShadowToast.getTextOfLatestToast());
		// the unit, picked from the units the stand-in serves
		pickUnit(add, "斤");
		assertEquals("斤", ((TextView) add.findViewById(R.id.danwei)).getText().toString());
		add.findViewById(R.id.save).performClick();
		waitFor(add::isFinishing);
		assertEquals("土豆", server.table("qiugou").all().get(0).get("proname"));

		Activity mine = Robolectric.buildActivity(TornevelEnterpriseMyCaiGouActivity.class).setup().get();
		// The one saved row must appear in both the user's own list and the hall list.
		waitFor(() -> rows(mine, R.id.data_list) == 1);
		Activity hall = Robolectric.buildActivity(TornevelEnterpriseCaiGouHallActivity.class).setup().get();
		waitFor(() -> rows(hall, R.id.data_list) == 1);
	}

	@Test
	public void gongYingAddThenHallAndMine() throws Exception {
		Activity add = Robolectric.buildActivity(TornevelEnterpriseAddGongYingActivity.class).setup().get();
		type(add, R.id.proname, "白菜");
		type(add, R.id.guige, "一级");
		type(add, R.id.shuliang, "50");
		pickUnit(add, "斤");
		type(add, R.id.address, "一路1号");
		add.findViewById(R.id.save).performClick();
		// This save has every text field and a unit but no picture yet, and it must be rejected
		// with this toast.
		assertEquals(add.getString(R.string.activity_enterprise_add_gong_ying_3), ShadowToast.getTextOfLatestToast());

		// a picture: the grid's add cell, 相册, and the album hands back the picture chosen on the phone
		android.widget.GridView grid = add.findViewById(R.id.gridview);
		// getView builds the add cell fresh, and clicking it opens the choice dialog whose
		// negative button is taken next.
		grid.getAdapter().getView(0, null, grid).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Idling runs the dialog button's click, which starts the album activity before its intent
		// is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent album = shadowOf(add).getNextStartedActivityForResult().intent;
		assertEquals(ChoosePictureActivity.class.getName(), album.getComponent().getClassName());
		shadowOf(add).receiveResult(album, Activity.RESULT_OK, albumPick());
		// The grid held only the add cell, so a count of 2 shows the picked picture was added
		// beside it.
		waitFor(() -> ((android.widget.GridView) add.findViewById(R.id.gridview)).getAdapter().getCount() == 2);

		add.findViewById(R.id.save).performClick();
		waitFor(add::isFinishing);
		Map<String, Object> r = server.table("gongying").all().get(0);
		assertEquals("白菜", r.get("proname"));
		// A non-empty imgfiles field shows the picked picture reached the saved record.
		assertEquals(false, r.get("imgfiles").toString().isEmpty());

		Activity mine = Robolectric.buildActivity(TornevelEnterpriseMyGongYingActivity.class).setup().get();
		waitFor(() -> rows(mine, R.id.data_list) == 1);
		Activity hall = Robolectric.buildActivity(TornevelEnterpriseGongYingHallActivity.class).setup().get();
		waitFor(() -> rows(hall, R.id.data_list) == 1);
	}

	@Test
	public void caiGouSendsTheCategoryPicked() {
		Activity add = Robolectric.buildActivity(TornevelEnterpriseAddCaiGouActivity.class).setup().get();
		type(add, R.id.proname, "大米");
		type(add, R.id.guige, "一级");
		type(add, R.id.shuliang, "100");
		pickUnit(add, "斤");
		// the category: 粮油 is shown first on the left, its 大米 tapped on the right
		add.findViewById(R.id.proType).performClick();
		// The main looper is idled so the category popup is shown before its content view is read.
		shadowOf(Looper.getMainLooper()).idle();
		ListView types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.second);
		// The right column fills only after its data loads, so the test waits for its two rows
		// before tapping.
		waitFor(() -> types.getAdapter().getCount() == 2);
		// The tap goes to the row's inner R.id.one view, not performItemClick, so that view's own
		// click listener handles the choice.
		types.getAdapter().getView(1, null, types).findViewById(R.id.one).performClick();
		assertEquals("大米", ((TextView) add.findViewById(R.id.proType)).getText().toString());
		add.findViewById(R.id.save).performClick();
		waitFor(add::isFinishing);
		// ptypeName on the stored qiugou row shows the chosen category was sent with the request,
		// not just displayed.
		assertEquals("大米", server.table("qiugou").all().get(0).get("ptypeName"));
	}

	/** Taps the row with the given name in one column of the area popup. */
	private static void tapArea(ListView column, String name) {
		// Rows are matched by their shown name, so the test does not depend on where an area sits
		// in its column.
		for (int i = 0; i < column.getAdapter().getCount(); i++) {
			android.view.View row = column.getAdapter().getView(i, null, column);
			if (name.equals(((TextView) row.findViewById(R.id.name)).getText().toString())) {
				column.performItemClick(row, i, i);
				// Idling after each tap lets the next column refill before the caller reads it or
				// taps in it.
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		throw new AssertionError("no area " + name);
	}

	@Test
	public void hallAreaPickedAfterAnotherProvincesCity() {
		Activity hall = Robolectric.buildActivity(TornevelEnterpriseGongYingHallActivity.class).setup().get();
		hall.findViewById(R.id.area_choice_layout).performClick();
		android.view.View areas = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		ListView province = areas.findViewById(R.id.province), city = areas.findViewById(R.id.city), county = areas.findViewById(R.id.county);
		tapArea(province, "山东省");
		tapArea(city, "青岛市");
		// Choosing a city that has districts shows the county column.
		assertEquals(android.view.View.VISIBLE, county.getVisibility());
		// another province: the districts of 青岛市 are no longer offered
		tapArea(province, "北京市");
		// A new province hides the county column, so the districts of the earlier city cannot be
		// chosen.
		assertEquals(android.view.View.GONE, county.getVisibility());
		tapArea(city, "北京市");
		tapArea(county, "全部区县");
		// Choosing the all-districts row leaves the area label showing only the city name.
		assertEquals("北京市", ((TextView) hall.findViewById(R.id.area_choice)).getText().toString());
	}
}
