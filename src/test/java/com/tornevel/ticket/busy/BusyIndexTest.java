/*
 * Drives the busy tab of MainActivity. It reaches the tab's fragment by the tag "tab_three" and
 * the my tab's fragment by "tab_four". The first test stores posts with chosen view counts, then
 * checks the index totals and the purchase rows. It also checks which activity each tap starts,
 * read from shadowOf(main).getNextStartedActivity(). The second test scripts the getIndexTop.htm
 * handler with two latches, so the purchases' reply arrives only after the user has switched to
 * supplies and the supplies request has failed. It then checks that the late reply fills the
 * purchase list only.
 */
package com.tornevel.ticket.busy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.busy.activity.AddOrEditPublishActivity;
import com.tornevel.ticket.busy.activity.CaiGouDetailActivity;
import com.tornevel.ticket.busy.activity.CaiGouManagerActivity;
import com.tornevel.ticket.busy.activity.GongYingDetailActivity;
import com.tornevel.ticket.busy.activity.GongYingManagerActivity;
import com.tornevel.ticket.busy.activity.HeZuoManagerActivity;
import com.tornevel.ticket.busy.activity.MyPublishActivity;
import com.tornevel.ticket.main.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.ApiError;

/** The busy tab of the main screen (index counts, top rows of each kind, its buttons) and the my tab's entry. */
@RunWith(RobolectricTestRunner.class)
public class BusyIndexTest extends BusyTestBase {

    @Test
    public void busyTabShowsIndexTopRowsAndOpensTheBusyScreens() {
        // The views add up across all four records: 3 + 4 + 1, plus 0 for the cooperation record
        // from stored()'s default, giving 8.
        stored("caigou", "proname", "白菜", "shuliang", "10", "danwei", "吨", "detail", "要新鲜", "viewCount", 3L);
        Map<String, Object> luobo = stored("caigou", "proname", "萝卜", "viewCount", 4L);
        Map<String, Object> apple = stored("gongying", "proname", "苹果", "address", "北京", "viewCount", 1L);
        stored("hezuo", "ptypeName", "蔬菜", "htype", "1");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_threebg).performClick();
        // The fragment and its view exist only after the tab click's transaction has run on the
        // main looper, so both are polled before the view is used.
        waitFor("busy tab", () -> main.getSupportFragmentManager().findFragmentByTag("tab_three") != null
                && main.getSupportFragmentManager().findFragmentByTag("tab_three").getView() != null);
        View busy = main.getSupportFragmentManager().findFragmentByTag("tab_three").getView();
        TextView total = busy.findViewById(R.id.total);
        LinearLayout left = busy.findViewById(R.id.more_left);
        LinearLayout right = busy.findViewById(R.id.more_right);

        // counts come from every stored record: 4 posts, 3 + 4 + 1 views
        waitFor("index", () -> "总发布：4".equals(total.getText().toString()) && left.getChildCount() == 2);
        ViewGroup header = (ViewGroup) total.getParent();
        TextView views = null;
        // Only the header's direct children are scanned, so no other view with the id
        // R.id.viewCount elsewhere in the tab can be matched.
        for (int i = 0; i < header.getChildCount(); i++) {
            if (header.getChildAt(i).getId() == R.id.viewCount) {
                views = (TextView) header.getChildAt(i);
            }
        }
        assertEquals("浏览量：8", views.getText().toString());
        // 萝卜 is expected in the first purchase row, ahead of 白菜.
        assertEquals("萝卜", ((TextView) left.getChildAt(0).findViewById(R.id.name)).getText().toString());

        left.getChildAt(0).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(CaiGouDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail Intent carries the record's id as the string extra "id", matching the id the
        // server gave the stored map.
        assertEquals(luobo.get("id"), detail.getStringExtra("id"));

        // The supply rows load only after the switch to the right side, so their single row is
        // waited for.
        busy.findViewById(R.id.btn_right).performClick();
        waitFor("supply rows", () -> right.getChildCount() == 1);
        right.getChildAt(0).performClick();
        detail = shadowOf(main).getNextStartedActivity();
        assertEquals(GongYingDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(apple.get("id"), detail.getStringExtra("id"));

        // buttons and screens are parallel arrays: the button at index i must start the screen at
        // index i.
        int[] buttons = {R.id.btn_caigou, R.id.btn_gongying, R.id.btn_hezuo, R.id.btn_publish};
        Class<?>[] screens = {CaiGouManagerActivity.class, GongYingManagerActivity.class,
                HeZuoManagerActivity.class, AddOrEditPublishActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            busy.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        // the my tab opens the user's own posts
        main.findViewById(R.id.tab_fourbg).performClick();
        waitFor("my tab", () -> main.getSupportFragmentManager().findFragmentByTag("tab_four") != null
                && main.getSupportFragmentManager().findFragmentByTag("tab_four").getView() != null);
        // my_publish sits in the my tab's fragment view, so that view is looked up again after the
        // second tab click.
        main.getSupportFragmentManager().findFragmentByTag("tab_four").getView().findViewById(R.id.my_publish).performClick();
        assertEquals(MyPublishActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLateTopRowsReplyStaysWithItsOwnTab() {
        // Only a purchase exists, so a row appearing on the supply side could only come from the
        // purchases' reply landing in the wrong list.
        stored("caigou", "proname", "白菜");
        // the purchases are answered only after the user has switched to the supplies, whose own
        // request then fails
        CountDownLatch asked = new CountDownLatch(1);
        CountDownLatch switched = new CountDownLatch(1);
        // Any type other than "sell" fails with ApiError, and its message is later expected as a
        // toast. The "sell" request signals that it has arrived, then blocks until the switch has
        // happened.
        server.on("getIndexTop.htm", req -> {
            if (!"sell".equals(req.param("type"))) {
                throw new ApiError("网络繁忙");
            }
            asked.countDown();
            // The handler blocks off the main looper, so waitFor keeps idling it meanwhile. If
            // switched is never counted down, it answers anyway after 10 seconds.
            switched.await(10, TimeUnit.SECONDS);
            return server.table("caigou").all();
        });
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_threebg).performClick();
        waitFor("busy tab", () -> main.getSupportFragmentManager().findFragmentByTag("tab_three") != null
                && main.getSupportFragmentManager().findFragmentByTag("tab_three").getView() != null);
        View busy = main.getSupportFragmentManager().findFragmentByTag("tab_three").getView();
        LinearLayout left = busy.findViewById(R.id.more_left);
        LinearLayout right = busy.findViewById(R.id.more_right);
        // This makes sure the purchases request is already in flight before the tab switch, so its
        // reply is the late one.
        waitFor("the purchases asked", () -> asked.getCount() == 0);
        busy.findViewById(R.id.btn_right).performClick();
        // The purchases' handler is released only after the switch click, so its reply reaches the
        // fragment after the supplies request has been made.
        switched.countDown();
        waitFor("the supplies' failure", () -> "网络繁忙".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The wait accepts a row in either list, so a reply landing on the wrong side is caught by
        // the asserts below instead of timing out.
        waitFor("the purchases' reply", () -> left.getChildCount() + right.getChildCount() > 0);
        assertEquals(0, right.getChildCount());
        assertEquals("白菜", ((TextView) left.getChildAt(0).findViewById(R.id.name)).getText().toString());
    }
}
