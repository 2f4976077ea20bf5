/*
 * Drives the paid-plan renewal through its screens against the in-process server, then checks what
 * it leaves behind: the order table, the user's charge flag, and the payment list and detail. Each
 * screen is built from the Intent the previous screen started, taken with next, so a run fails at
 * the step whose screen did not open. Prices and server answers arrive asynchronously, so checks
 * on them go through waitFor. Plain assertions are kept for values that are already set when the
 * screen's setup returns.
 */
package com.tornevel.ticket.my.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.StartTestBase;
import com.tornevel.ticket.TornevelContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** The renewal steps: plans, prices computed by the stand-in, an order the billing stand-in leaves unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PayStepsTest extends StartTestBase {

    /**
     * Takes and removes the Intent the activity started last, and checks that it targets the
     * expected class. The returned Intent is then used to build that screen, so consecutive calls
     * see consecutive starts.
     */
    static Intent next(Activity from, Class<?> expected) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    /** The first TextView below the group whose text is the label. */
    static TextView find(View v, String label) {
        // Searches depth-first in child order, testing v itself before its children, so the first
        // match in layout order wins. Null means no TextView below v has exactly that text.
        if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), label);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    @Test
    public void renewalEndsInAnUnpaidOrder() {
        Map<String, Object> me = account("u-pay", "2001");
        signIn(me);

        PayStepOneActivity one = Robolectric.buildActivity(PayStepOneActivity.class).setup().get();
        LinearLayout pc = one.findViewById(R.id.pc_content);
        // The plan screen fills pc_content from the server. Three child rows is what the basic
        // plan's functions produce here, so waiting for that count shows the load finished before
        // the buttons are used.
        waitFor("the basic plan's functions", () -> pc.getChildCount() == 3);
        assertEquals(View.VISIBLE, one.findViewById(R.id.btn_right).getVisibility());
        one.findViewById(R.id.btn_save).performClick();

        PayStepTwoActivity two = Robolectric.buildActivity(PayStepTwoActivity.class, next(one, PayStepTwoActivity.class)).setup().get();
        TextView money = two.findViewById(R.id.money);
        waitFor("the price of one year", () -> "¥300.00".equals(text(money)));
        // Choosing 2年 re-prices the order. Two years at ¥300.00 is ¥600.00 (oldmoney), and less
        // the ¥60.00 discount (youhui) that gives ¥540.00.
        find(two.findViewById(R.id.date_layout), "2年").performClick();
        waitFor("the price of two years", () -> "¥540.00".equals(text(money)));
        assertEquals("¥600.00", text(two.findViewById(R.id.oldmoney)));
        assertEquals("¥60.00", text(two.findViewById(R.id.youhui)));
        two.findViewById(R.id.btn_save).performClick();

        // Step three's labels are asserted without waiting, so they are already set when setup
        // returns from what step two passed on.
        PayStepThreeActivity three = Robolectric.buildActivity(PayStepThreeActivity.class, next(two, PayStepThreeActivity.class)).setup().get();
        assertEquals("基础版", text(three.findViewById(R.id.version)));
        assertEquals("2年", text(three.findViewById(R.id.youxiaoqi)));
        three.findViewById(R.id.btn_save).performClick();
        // This toast is the pay call's answer. Waiting for it ensures the order has been written
        // before the table is read below.
        waitFor("the billing answer", () -> "请安装支付宝后支付".equals(ShadowToast.getTextOfLatestToast()));

        List<Map<String, Object>> orders = server.table("payOrder").all();
        assertEquals(1, orders.size());
        assertEquals("0", orders.get(0).get("status"));
        // totalFee is kept in hundredths as a string: ¥540.00 × 100 = 54000.
        assertEquals("54000", orders.get(0).get("totalFee"));
        // ischarge is read from the server's own user record for the current token, so the flag is
        // checked where the server stores it, not in the app's copy.
        assertEquals("1", server.userForToken(TornevelContext.getInstance().getCurrentUser().getToken()).get("ischarge"));
        assertTrue("still logged in", !three.isFinishing() && TornevelContext.getInstance().getCurrentUser() != null);

        // the payment records list it, unpaid, and its detail says so
        PayListActivity records = Robolectric.buildActivity(PayListActivity.class).setup().get();
        RecyclerView rows = records.findViewById(R.id.recyclerview);
        waitFor("the payment record", () -> {
            // Each poll measures the list and lays it out on a 1080×1920 area so its rows are
            // bound. Only laid-out rows are counted by getChildCount.
            rows.measure(0, 0);
            rows.layout(0, 0, 1080, 1920);
            return rows.getChildCount() == 1;
        });
        assertEquals("未支付", text(rows.getChildAt(0).findViewById(R.id.status)));
        rows.getChildAt(0).performClick();
        PayDetailActivity detail = Robolectric.buildActivity(PayDetailActivity.class, next(records, PayDetailActivity.class)).setup().get();
        // The detail shows totalFee divided by 100: 54000 becomes 540.00元.
        waitFor("the order detail", () -> "540.00元".equals(text(detail.findViewById(R.id.totalFee))));
        assertEquals("未支付", text(detail.findViewById(R.id.status)));
    }

    @Test
    public void anUnpaidOrderIsPaidAgainWithOrWithoutAnInvoice() {
        Map<String, Object> me = account("u-ticket", "2001");
        signIn(me);
        stored("payOrder", me, "title", "蓝牙票据打印机", "money", "398", "zhekou", "1", "paycount", 2, "type", "3",
                "payType", "2", "payId", "hw1", "status", "0", "totalFee", "79600", "realname", "张三",
                "usermobile", "13800000001", "address", "杭州市西湖区");
        MyOrderActivity mine = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        RecyclerView rows = mine.findViewById(R.id.recyclerview);
        waitFor("my order", () -> {
            rows.measure(0, 0);
            rows.layout(0, 0, 1080, 1920);
            return rows.getChildCount() == 1;
        });
        rows.getChildAt(0).findViewById(R.id.pay).performClick();
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, next(mine, PayActivity.class)).setup().get();

        // an invoice to a company needs its name and code
        pay.findViewById(R.id.ticket_yes).performClick();
        pay.findViewById(R.id.ticket_company).performClick();
        pay.findViewById(R.id.pay_order).performClick();
        assertEquals("公司名称或识别号不能为空", ShadowToast.getTextOfLatestToast());
        pay.findViewById(R.id.ticket_peron).performClick();
        pay.findViewById(R.id.pay_order).performClick();
        waitFor("the billing answer", () -> "请安装支付宝后支付".equals(ShadowToast.getTextOfLatestToast()));
        // and none
        ShadowToast.reset();
        pay.findViewById(R.id.ticket_no).performClick();
        pay.findViewById(R.id.pay_order).performClick();
        waitFor("the billing answer", () -> "请安装支付宝后支付".equals(ShadowToast.getTextOfLatestToast()));

        List<Map<String, Object>> orders = server.table("payOrder").all();
        assertEquals(3, orders.size());
        assertEquals("1", orders.get(1).get("isticket"));
        assertEquals("个人", orders.get(1).get("ticketTitle"));
        assertEquals("0", orders.get(2).get("isticket"));
        assertEquals("", orders.get(2).get("ticketTitle"));
    }

    @Test
    public void changingVersionWhilePaidUpChargesOnlyTheDaysLeft() {
        Map<String, Object> me = account("u-pay2", "2001");
        // chargetodate is set 100 days ahead, so the account is still paid up when a different
        // version is chosen.
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.add(java.util.Calendar.DAY_OF_MONTH, 100);
        me.put("chargetodate", new java.text.SimpleDateFormat("yyyy-MM-dd").format(c.getTime()));
        signIn(me);
        // Opened straight, without an Intent from step one, so the screen starts from the current
        // version at ¥300.00.
        PayStepTwoActivity two = Robolectric.buildActivity(PayStepTwoActivity.class).setup().get();
        TextView money = two.findViewById(R.id.money);
        waitFor("the price of the current version", () -> "¥300.00".equals(text(money)));
        find(two.findViewById(R.id.state_layout), "标准版").performClick();
        // ¥164.38 equals 600 × 100 / 365 rounded to cents, that is a yearly ¥600 spread over the
        // 100 days left. The term row is hidden and the discount stays ¥0.00.
        waitFor("the price of the days left", () -> "¥164.38".equals(text(money)));
        assertEquals(View.GONE, ((View) two.findViewById(R.id.date_layout).getParent()).getVisibility());
        assertEquals("¥0.00", text(two.findViewById(R.id.youhui)));
    }

    @Test
    public void anExpiredLoginGoesToTheLoginScreen() {
        String token = signIn(account("u-pay3", "2001")).getToken();
        // Dropping the token on the server makes the next authorised call fail while the app still
        // holds the signed-in user.
        server.dropToken(token);
        PayStepOneActivity one = Robolectric.buildActivity(PayStepOneActivity.class).setup().get();
        // peek leaves the Intent in place, so next can still take it and check that it opens the
        // login screen.
        waitFor("the login screen", () -> shadowOf(one).peekNextStartedActivity() != null);
        next(one, LoginActivity.class);
    }
}
