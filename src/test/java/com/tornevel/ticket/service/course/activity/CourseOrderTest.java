/*
 * Orders course 1 with a coupon and follows the order into the pay screen. orderScreen makes
 * coupon 1 belong to the signed-in user, turns the course row into a CourseDetail, opens the order
 * screen, and delivers a coupon worth 20. The tests check that the price drops to 60.00 and the
 * order is stored unpaid after the pay attempt, and that a coupon the user does not own is refused
 * with no order stored.
 */
package com.tornevel.ticket.service.course.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.Gson;
import com.tornevel.ticket.R;
import com.tornevel.ticket.StartTestBase;
import com.tornevel.ticket.common.activity.TornevelPayOrderActivity;
import com.tornevel.ticket.service.course.model.Coupons;
import com.tornevel.ticket.service.course.model.CourseDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Ordering a course with a coupon, then paying it through the billing stand-in (unpaid). */
@RunWith(RobolectricTestRunner.class)
public class CourseOrderTest extends StartTestBase {

    private TornevelAddCourseOrderActivity orderScreen(String couponId) {
        Map<String, Object> user = account("o1", "1");
        signIn(user);
        // Only coupon 1 is given to this user, so any other coupon id is one the user does not
        // hold.
        server.table("coupon").update("1", java.util.Collections.singletonMap("owners", user.get("userId")));
        Map<String, Object> course = server.table("course").get("1");
        // A Gson round trip maps the table row's keys onto CourseDetail fields.
        CourseDetail detail = new Gson().fromJson(new Gson().toJson(course), CourseDetail.class);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TornevelAddCourseOrderActivity.class).putExtra("data", detail);
        TornevelAddCourseOrderActivity a = Robolectric.buildActivity(TornevelAddCourseOrderActivity.class, i).setup().get();
        // the chosen coupon comes back as the coupon list answers it (request 333, answer 444); that list
        // is no screen of this app (its 优惠券 row opens nothing), so its answer is handed back here
        Coupons coupon = new Coupons();
        coupon.setId(couponId);
        coupon.setCouponPrice("20");
        a.onActivityResult(333, 444, new Intent().putExtra("data", coupon));
        return a;
    }

    @Test
    public void ordersWithACouponAndStaysUnpaid() {
        TornevelAddCourseOrderActivity a = orderScreen("1");
        // The course's 80.00 minus the coupon's 20 gives 60.00.
        assertEquals("实际付款:¥60.00", text(a.findViewById(R.id.total_price)));
        a.findViewById(R.id.commit_order).performClick();
        waitFor("pay screen", () -> shadowOf(a).peekNextStartedActivity() != null);
        Map<String, Object> order = server.table("courseOrder").all().get(0);
        // The fee is stored in cents: 60.00 becomes 6000.
        assertEquals("6000", order.get("orderFee"));
        assertEquals("1", order.get("couponId"));

        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(TornevelPayOrderActivity.class.getName(), next.getComponent().getClassName());
        TornevelPayOrderActivity pay = Robolectric.buildActivity(TornevelPayOrderActivity.class, next).setup().get();
        assertEquals("¥ 60.00", text(pay.findViewById(R.id.price)));
        pay.findViewById(R.id.pay_order).performClick();
        // Paying ends at the Alipay install toast, so the order keeps payStatus 0.
        waitFor("billing answer", () -> "请安装支付宝后支付".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", server.table("courseOrder").all().get(0).get("payStatus"));
    }

    @Test
    public void aCouponNotHeldIsRefused() {
        // Coupon 9 is not the user's, so the order is refused and nothing is stored.
        TornevelAddCourseOrderActivity a = orderScreen("9");
        a.findViewById(R.id.commit_order).performClick();
        waitFor("refusal", () -> "优惠券不可用".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, server.table("courseOrder").size());
    }
}
