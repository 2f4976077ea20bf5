/*
 * Checks that paying a pending order goes from the orders list to the pay screen and that the
 * order is still unpaid afterwards. The order row is seeded on the test server with status 0. The
 * pay button in its list row starts the pay screen, and that screen is built from the started
 * intent.
 */
package com.tornevel.ticket.user.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.common.activity.TornevelPayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Paying a pending order from my orders: the pay screen asks the stand-in for a new unpaid order. */
@RunWith(RobolectricTestRunner.class)
public class TornevelOrderPayTest extends UserTestBase {

    @Test
    public void pendingOrderOpensThePayScreenAndStaysUnpaid() {
        Map<String, Object> acc = account("p1", "2001");
        signIn(acc);
        // The total of 600.00 checked on the pay screen matches money 300 times paycount 2 at
        // zhekou 1.
        stored("payOrder", acc, "title", "打印机", "payType", "蓝牙打印机", "status", "0", "money", "300", "zhekou", "1",
                "paycount", 2, "isticket", "0", "createtime", "2026-12-01 10:00:00");
        TornevelMyOrderActivity a = Robolectric.buildActivity(TornevelMyOrderActivity.class).setup().get();
        ListView list = a.findViewById(R.id.order_list);
        // Position 0 is the header, so the list counts as loaded once it holds more than one row.
        waitFor("rows", () -> list.getAdapter().getCount() > 1);
        android.view.View row = list.getAdapter().getView(1, null, list);
        row.findViewById(R.id.pay).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(TornevelPayActivity.class.getName(), next.getComponent().getClassName());

        TornevelPayActivity pay = Robolectric.buildActivity(TornevelPayActivity.class, next).setup().get();
        assertEquals("应付金额:¥600.00", text(pay.findViewById(R.id.total_price)));
        pay.findViewById(R.id.pay_order).performClick();
        // Waits for the toast that ends the payment attempt; the server table is read only after
        // it has appeared.
        waitFor("payment answered", () -> "请安装支付宝后支付".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // Paying adds a second order row instead of changing the first, and the new row at index 1
        // keeps status 0.
        assertEquals(2, server.table("payOrder").all().size());
        assertEquals("0", String.valueOf(server.table("payOrder").all().get(1).get("status")));
    }
}
