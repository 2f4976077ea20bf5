/*
 * Checks MainActivity's home tab. The signed-in account's company type code decides which child
 * page the home fragment shows, each under its own tag. StandInServer computes the figures on that
 * page from the records stored for the account. Each test signs in, seeds records with stored, and
 * opens the main tabs. It then polls the child fragment until it has a view, and waits for one
 * figure's text before asserting the others directly.
 */
package com.tornevel.ticket.index.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tornevel.ticket.R;
import com.tornevel.ticket.StartTestBase;
import com.tornevel.ticket.main.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.ApiError;
import standin.StandInServer;

/** The home tab: the dashboard of the user's company type, its figures computed by the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class IndexDashboardTest extends StartTestBase {

    /** Opens the main tabs and answers the home tab's child page with that tag once it is shown. */
    private Fragment homePage(String tag) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment index = main.getSupportFragmentManager().findFragmentByTag("tab_one");
        // A one-slot array lets the lambda keep the fragment it found, because a lambda cannot
        // assign a local variable.
        Fragment[] page = new Fragment[1];
        waitFor("home page " + tag, () -> (page[0] = index.getChildFragmentManager().findFragmentByTag(tag)) != null
                && page[0].getView() != null);
        return page[0];
    }

    private static void waitForText(Fragment page, int id, String expected) {
        TextView v = page.getView().findViewById(id);
        // Polled because the text is set only when the server's reply arrives.
        waitFor("text " + expected, () -> expected.equals(text(v)));
    }

    @Test
    public void loggedOutShowsTheLoginPrompt() {
        // With no signIn, the home page under tab_one must be the login prompt page.
        Fragment page = homePage("tab_one");
        assertTrue(page instanceof DefaultFragment);
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.btn_login).getVisibility());
    }

    @Test
    public void tradeCompanySeesItsOrdersAndSales() {
        Map<String, Object> me = account("u-lt", "2001");
        signIn(me);
        stored("caigouOrder", me, "totalMoney", "100");
        stored("order", me, "totalMoney", "250.5");
        stored("order", me, "totalMoney", "49.5");
        stored("customer", me, "custName", "客户甲");
        // Another account's order of 999 must not count, so the totals cover only this user's two
        // orders: 250.5 + 49.5 = 300.
        Map<String, Object> other = account("u-other", "2001");
        stored("order", other, "totalMoney", "999");

        Fragment page = homePage("tab_two");
        assertTrue(page instanceof LiuTongFragment);
        // out_typeCount counts this user's two order records, and in_typeCount counts the one
        // caigouOrder record.
        waitForText(page, R.id.out_typeCount, "2笔");
        assertEquals("￥300", text(page.getView().findViewById(R.id.out_typeData)));
        assertEquals("1笔", text(page.getView().findViewById(R.id.in_typeCount)));
        assertEquals("1", text(page.getView().findViewById(R.id.customer_1)));
        waitForText(page, R.id.allmoney, "300");
        assertEquals("2", text(page.getView().findViewById(R.id.allcount)));
    }

    @Test
    public void aLateSalesReplyStaysWithItsOwnTab() {
        signIn(account("u-lt2", "2001"));
        // the first tab's figures are answered only after the user has switched to the second
        // tab, whose own request then fails
        CountDownLatch switched = new CountDownLatch(1);
        // The handler fails any request whose argEndDate is not "1", with a missing parameter
        // counting as "1", and holds the matching request back until the switch.
        server.on("getFoodSellDataStat.htm", req -> {
            if (!"1".equals(req.param("argEndDate", "1"))) {
                throw new ApiError("网络繁忙");
            }
            // Blocks the first tab's reply until the test has tapped type_2, for at most 10
            // seconds.
            switched.await(10, TimeUnit.SECONDS);
            return Map.of("allcount", "7", "allmoney", "70", "chartsdatas", List.of());
        });
        Fragment page = homePage("tab_two");
        page.getView().findViewById(R.id.type_2).performClick();
        switched.countDown();
        waitFor("the second tab's failure", () -> "网络繁忙".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // allcount must stay empty, so the first tab's late reply must not fill the page while the
        // second tab is current.
        assertEquals("", text(page.getView().findViewById(R.id.allcount)));
        page.getView().findViewById(R.id.type_1).performClick();
        // Returning to type_1 sends a fresh request with argEndDate "1", answered at once because
        // the latch is already released, so 7 appears.
        waitForText(page, R.id.allcount, "7");
    }

    @Test
    public void cateringCompanySeesTodaysLedgers() {
        Map<String, Object> me = account("u-cy", "3001");
        signIn(me);
        stored("chenjian", me);
        stored("chenjian", me);
        // This liuyang record carries a fixed createTime from long ago, so it is not today's and
        // that count stays 0, while both chenjian records count.
        stored("liuyang", me, "createTime", "2020-01-01 08:00:00");
        Fragment page = homePage("tab_three");
        assertTrue(page instanceof CanYinFragment);
        waitForText(page, R.id.canyin_1, "今日晨检2");
        assertEquals("今日留样0", text(page.getView().findViewById(R.id.canyin_2)));
    }

    @Test
    public void producerSeesStockMovementsAndStaff() {
        Map<String, Object> me = account("u-sc", "1001");
        signIn(me);
        stored("order", me, "totalMoney", "20");
        stored("caigouOrder", me, "totalMoney", "5");
        stored("practitioner", me, "name", "李四");
        Fragment page = homePage("tab_four");
        assertTrue(page instanceof ShengChanFragment);
        // today_3 counts both the order and the caigouOrder record, and today_3_typeData sums
        // their totals: 20 + 5 = 25.
        waitForText(page, R.id.today_3_typeCount, "2");
        assertEquals("25", text(page.getView().findViewById(R.id.today_3_typeData)));
        assertEquals("1", text(page.getView().findViewById(R.id.personCount)));
    }

    @Test
    public void marketOperatorSeesPatrolsAndChecks() {
        Map<String, Object> me = account("u-kb", "4001");
        signIn(me);
        // The two patrol records of types 1 and 2 give patrol 2 and daily 1, and the kuaijian
        // record gives today 1.
        stored("patrol", me, "type", "1");
        stored("patrol", me, "type", "2");
        stored("kuaijian", me, "areaName", "一区");
        Fragment page = homePage("tab_five");
        assertTrue(page instanceof NongMaoKaiBanFragment);
        waitForText(page, R.id.patrol, "2");
        assertEquals("1", text(page.getView().findViewById(R.id.daily)));
        assertEquals("1", text(page.getView().findViewById(R.id.today)));
    }

    @Test
    public void marketStallSeesItsSuppliers() {
        Map<String, Object> me = account("u-jy", "4002");
        signIn(me);
        // billdate is set to the server's own today, so the record falls within today's supplier
        // figures.
        stored("caigouOrder", me, "totalMoney", "80", "custName", "供应商甲", "billdate", StandInServer.today());
        Fragment page = homePage("tab_six");
        assertTrue(page instanceof NongMaoJingYingFragment);
        waitForText(page, R.id.in_typeCount, "1笔");
        android.widget.LinearLayout suppliers = page.getView().findViewById(R.id.gong_ying_data);
        // Supplier rows are added as child views of a LinearLayout rather than through an adapter,
        // so the child count is polled.
        waitFor("the supplier row", () -> suppliers.getChildCount() == 1);
        assertEquals("供应商甲", text(suppliers.getChildAt(0).findViewById(R.id.name)));
        assertEquals("80", text(suppliers.getChildAt(0).findViewById(R.id.all_money)));
    }
}
