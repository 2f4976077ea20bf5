/*
 * Covers the member payment records, the hardware orders list and the invoice flow of one record,
 * all against rows seeded on the test server. The order helper stores a paid, not yet invoiced row
 * for an account. listOf waits until its list has a row past the header. Each test builds the next
 * screen from the intent the previous one started, then checks the outcome on the server table or
 * in a toast.
 */
package com.tornevel.ticket.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.tornevel.ticket.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Map;

/** My orders, the member payment records and a record's detail (asking for an invoice). */
@RunWith(RobolectricTestRunner.class)
public class TornevelOrdersTest extends UserTestBase {

    private Map<String, Object> order(Map<String, Object> acc, String payType, String title) {
        // isticket 0 gives the not-invoiced label checked in the first test, and entityname is the
        // name the detail screen shows.
        return stored("payOrder", acc, "title", title, "payType", payType, "status", "1", "isticket", "0",
                "money", "360", "zhekou", "1", "totalFee", "36000", "entityname", "测试商行", "entitycode", "91330100TEST",
                "createtime", "2026-12-01 10:00:00");
    }

    private static ListView listOf(android.app.Activity a) {
        ListView l = a.findViewById(R.id.order_list);
        // Position 0 is a header, so a count above one means at least one record has loaded.
        waitFor("rows", () -> l.getAdapter().getCount() > 1);
        return l;
    }

    @Test
    public void paymentRecordOpensItsDetailAndAsksForAnInvoice() {
        Map<String, Object> acc = account("o1", "2001");
        signIn(acc);
        Map<String, Object> o = order(acc, "会员", "会员年费");
        // Another account's record, which the list must leave out, so the count below stays at
        // two.
        order(account("o2", "2001"), "会员", "别人的");
        TornevelMemberPayRecordActivity a = Robolectric.buildActivity(TornevelMemberPayRecordActivity.class).setup().get();
        ListView list = listOf(a);
        assertEquals(2, list.getAdapter().getCount()); // header and one record
        // Clicked with a null view at position 1, the first record; the started intent carries the
        // record id as a string extra.
        list.performItemClick(null, 1, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(String.valueOf(o.get("id")), next.getStringExtra("id"));

        TornevelPayRecordDetailActivity d = Robolectric.buildActivity(TornevelPayRecordDetailActivity.class, next).setup().get();
        TextView ticket = d.findViewById(R.id.ticketStatus);
        // The ticket label is filled only after the detail loads, so the test waits for it instead
        // of reading it at once.
        waitFor("detail", () -> "未开票".equals(ticket.getText().toString()));
        assertEquals("测试商行", ((TextView) d.findViewById(R.id.entityname)).getText().toString());
        d.findViewById(R.id.askTicket).performClick();
        // Asking for an invoice sets isticket to 1 on the stored row, and the wait polls that row
        // until the change shows.
        waitFor("asked", () -> "1".equals(o.get("isticket")));
    }

    @Test
    public void myOrdersListTheHardwareOrders() {
        Map<String, Object> acc = account("o3", "2001");
        signIn(acc);
        Map<String, Object> o = order(acc, "蓝牙打印机", "打印机");
        order(acc, "会员", "会员年费");
        TornevelMyOrderActivity a = Robolectric.buildActivity(TornevelMyOrderActivity.class).setup().get();
        ListView list = listOf(a);
        // Only the hardware order is listed: the member order stored beside it does not appear in
        // my orders.
        assertEquals(2, list.getAdapter().getCount());
        // 删除订单: the stand-in drops it and the list is read again
        list.getAdapter().getView(1, null, list).findViewById(R.id.delete).performClick();
        // Deleting removes the row on the server and reloads the list, which drops back to its
        // header.
        waitFor("deleted", () -> list.getAdapter().getCount() == 1);
        assertNull(server.table("payOrder").get(String.valueOf(o.get("id"))));
    }

    @Test
    public void anIssuedInvoiceIsDownloadedFromItsLabel() {
        Map<String, Object> acc = account("o4", "2001");
        signIn(acc);
        Map<String, Object> o = order(acc, "会员", "会员年费");
        // the back end has issued the invoice: a file it keeps
        o.put("isticket", "1");
        o.put("ticketStatus", "1");
        o.put("ticketLink", "download/compnochange.docx");
        TornevelMemberPayRecordActivity a = Robolectric.buildActivity(TornevelMemberPayRecordActivity.class).setup().get();
        listOf(a).performItemClick(null, 1, 0);
        TornevelPayRecordDetailActivity d = Robolectric.buildActivity(TornevelPayRecordDetailActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        TextView ticket = d.findViewById(R.id.ticketStatus);
        waitFor("detail", () -> "已开票".equals(ticket.getText().toString()));
        // Tapping the invoiced label downloads the linked file; the toast gives the saved path
        // after its prefix, and the last assertion opens that path to check the file is not empty.
        ticket.performClick();
        waitFor("downloaded", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("保存位置:"));
        assertTrue(new File(ShadowToast.getTextOfLatestToast().substring("保存位置:".length())).length() > 0);
    }
}
