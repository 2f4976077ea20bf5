/*
 * Drives the notice screens under Robolectric with notices written straight into the local notice
 * store, then reads the store back to check each notice's read state. Each test signs in, seeds
 * notices through push, opens the notice-type screen, taps a type row and builds the list screen
 * from the intent that tap started, so the type screen has to run first. Tapping a list row starts
 * the web detail screen for a news notice and the order screen for an order notice. The unread
 * counter is a shared singleton, so each test sets the count it depends on before opening any
 * screen.
 */
package com.tornevel.ticket.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.common.activity.TornevelWebDetailActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.user.model.NoticeNew;
import com.tornevel.ticket.user.notice.NoticeUnreadCountManager;
import com.tornevel.ticket.user.utils.NoticeDBUtils;
import com.tornevel.ticket.work.activity.TornevelAddOrEditOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Pushed notices: the notice types with their unread counts, a type's list, a notice's detail, read state, clearing. */
@RunWith(RobolectricTestRunner.class)
public class TornevelNoticeTest extends UserTestBase {

    /** Stores a pushed notice as the program's notice store takes it. */
    private static NoticeNew push(User user, String id, String type, String alert, String time, String url) {
        // State 0 is the unread state: the tests see it change to 1 once the notice counts as
        // read. Who is set to the signed-in user name, the same name later passed to
        // getLatestNoticeNew together with the type.
        NoticeNew n = new NoticeNew();
        n.setNotification_id(id);
        n.setTitle(alert);
        n.setAlert(alert);
        n.setState("0");
        n.setWho(user.getUserName());
        n.setType(type);
        n.setTime(time);
        n.setUrl(url);
        NoticeDBUtils.saveNoticeNew(n);
        return n;
    }

    /**
     * Reached through getInstance, so the counter outlives any one screen and any one test; a test
     * resets the count it relies on.
     */
    private static NoticeUnreadCountManager counts() {
        return NoticeUnreadCountManager.getInstance();
    }

    @Test
    public void newsShowsItsUnreadCountThenListAndDetailAndIsRead() {
        User user = signIn(account("n1", "2001"));
        // Zeroed before the two pushes, so the badge of 2 checked below counts exactly these two
        // notices.
        counts().setShiyaoxinwen_count(0);
        push(user, "m1", "shiyaoxinwen", "旧新闻", "2026-11-30 09:00", "news/1.html?id=1");
        push(user, "m2", "shiyaoxinwen", "新规发布", "2026-12-01 10:00", "news/2.html?id=2");

        TornevelNoticeTypeActivity a = Robolectric.buildActivity(TornevelNoticeTypeActivity.class).setup().get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.shiyaoxinwen).getVisibility());
        assertEquals("2", text(a.findViewById(R.id.shiyaoxinwen_count)));
        // The preview shows the alert of the newer notice, m2, not of the first one stored.
        assertEquals("新规发布", text(a.findViewById(R.id.shiyaoxinwen_content)));
        // Opening the news type marks its notices read right away: m1 goes from 0 to 1 and the
        // badge disappears before the list is even shown.
        a.findViewById(R.id.shiyaoxinwen).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.shiyaoxinwen_count).getVisibility());
        assertEquals("1", NoticeDBUtils.getNoticeNewFromNotificationId("m1", false).getState());

        // The started intent carries the type key, and the list screen is built from that same
        // intent.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals("shiyaoxinwen", next.getStringExtra("type"));
        TornevelNoticeManagerActivity list = Robolectric.buildActivity(TornevelNoticeManagerActivity.class, next).setup().get();
        ListView lv = list.findViewById(R.id.notice_list);
        assertEquals(3, lv.getAdapter().getCount()); // header and two notices, newest first
        assertEquals("新规发布", ((NoticeNew) lv.getAdapter().getItem(1)).getAlert());
        // Position 1 is the first notice after the header, the newer m2; clicking it starts the
        // web detail screen.
        lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, 0);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(TornevelWebDetailActivity.class.getName(), detail.getComponent().getClassName());
        String url = detail.getStringExtra("url");
        // The stored relative URL gets the address from the tornevel.server system property in
        // front and the token at the end joined with &, because it already has a query part:
        // news/2.html?id=2 ends as news/2.html?id=2&token= followed by the user's token.
        assertTrue(url, url.startsWith(System.getProperty("tornevel.server")) && url.endsWith("news/2.html?id=2&token=" + user.getToken()));
    }

    @Test
    public void orderNoticeIsReadWhenOpenedAndClearAllEmptiesTheList() {
        User user = signIn(account("n2", "2001"));
        // For an order notice the URL field holds the bill number, which the order screen later
        // receives as the billNumber extra.
        push(user, "m3", "dingdantuiguangxiaoxi", "您有新订单", "2026-12-01 10:00", "2026120100001");
        counts().setDingdanxiaoxi_count(0); // counts live in memory only: as after a restart

        TornevelNoticeTypeActivity a = Robolectric.buildActivity(TornevelNoticeTypeActivity.class).setup().get();
        // With the counter zeroed, the preview still comes from the stored notice.
        assertEquals("您有新订单", text(a.findViewById(R.id.dingdanxiaoxi_content)));
        a.findViewById(R.id.dingdanxiaoxi).performClick();
        // Unlike news, opening the order type leaves the notice unread at state 0; only opening
        // the notice itself from the list marks it read, as checked below.
        assertEquals("0", NoticeDBUtils.getNoticeNewFromNotificationId("m3", false).getState());
        TornevelNoticeManagerActivity list = Robolectric.buildActivity(TornevelNoticeManagerActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        ListView lv = list.findViewById(R.id.notice_list);
        lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, 0);
        assertEquals("1", NoticeDBUtils.getNoticeNewFromNotificationId("m3", false).getState());
        Intent order = shadowOf(list).getNextStartedActivity();
        assertEquals(TornevelAddOrEditOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("2026120100001", order.getStringExtra("billNumber"));

        ((TextView) list.findViewById(R.id.right_tv)).performClick();
        // The right title text, tapped just above, clears every notice of this type: the list
        // drops to its header, the empty layout becomes visible, and the store has no latest
        // notice left for this user and type.
        assertEquals(1, lv.getAdapter().getCount()); // the header only
        assertEquals(View.VISIBLE, list.findViewById(R.id.default_layout).getVisibility());
        assertEquals(null, NoticeDBUtils.getLatestNoticeNew(user.getUserName(), "dingdantuiguangxiaoxi"));
    }
}
