/*
 * Robolectric tests cover refunds made from a sold order. The refund form is opened with the
 * order's bill number, loads the order, its product rows and the customer's certificates, and
 * takes a changed row count back from the product-line screen before saving to refundOrder. The
 * refund list then shows the saved refund, and a separate test checks which of the customer's
 * certificates the form shows.
 */
package com.tornevel.ticket.work.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.work.WorkTestBase;
import com.tornevel.ticket.work.adapter.TornevelRefundOrderAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** Refunds of the Tornevel* version: a refund of a sold order (opened with its bill number, as the order list does) and the refund list. */
@RunWith(RobolectricTestRunner.class)
public class TornevelRefundTest extends WorkTestBase {

    @Test
    public void refundsASoldOrder_andListsTheRefund() {
        // A sold order with one product row counting 2; its entityid e1 is the value the refund
        // must save as oentityid.
        given("order", "billtype", "1", "state", "1", "billNumber", "XS0001", "createuser", "张三",
                "oentityname", "西湖超市", "oentitycode", "A1", "oentityid", "hc-xh", "entityid", "e1", "isHjf", "0",
                "detail", "[{\"procode\":\"6901234567892\",\"proname\":\"苹果\",\"proIpc\":\"20261201\",\"proCount\":\"2\",\"price\":\"5\",\"total\":\"10\"}]");
        // The form is built with the billNumber extra, which is how the refund screen learns which
        // order to load.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TornevelAddRefundOrderActivity.class);
        intent.putExtra("billNumber", "XS0001");
        ActivityController<TornevelAddRefundOrderActivity> formC = Robolectric.buildActivity(TornevelAddRefundOrderActivity.class, intent).setup();
        TornevelAddRefundOrderActivity form = formC.get();
        // Waits for any sign that loading has ended (the bill number, a filled remark, the form
        // finishing or any toast) rather than one field.
        waitFor("loaded", () -> text(form, R.id.billNo).equals("XS0001") || !text(form, R.id.remark).isEmpty() || form.isFinishing()
                || ShadowToast.getTextOfLatestToast() != null);
        form.findViewById(R.id.save).performClick();
        // With the remark still empty, saving stops with this message; filling the remark below
        // lets the save go through.
        assertEquals("单据信息不能为空", ShadowToast.getTextOfLatestToast());

        // a row's count changed in the product screen comes back to the refund
        ListView rowsView = form.findViewById(R.id.product_listview);
        // The sold order's single product row appears in the refund's product list.
        waitFor("rows", () -> rowsView.getAdapter().getCount() == 1);
        rowsView.getAdapter().getView(0, null, rowsView).findViewById(R.id.item_edit).performClick();
        TornevelAddOrEditOrderProductActivity line = next(form, TornevelAddOrEditOrderProductActivity.class).get();
        type(line, R.id.proCount, "1");
        tapRight(line);
        // The product-line screen returns by starting the refund screen again, so its intent is
        // handed to the existing form through newIntent.
        Intent back = shadowOf(line).getNextStartedActivity();
        assertEquals(TornevelAddRefundOrderActivity.class.getName(), back.getComponent().getClassName());
        formC.newIntent(back);

        type(form, R.id.remark, "质量问题");
        form.findViewById(R.id.save).performClick();
        waitFor("saved", form::isFinishing);
        List<Map<String, Object>> rows = stored("refundOrder");
        assertEquals(1, rows.size());
        assertEquals("e1", rows.get(0).get("oentityid"));
        assertEquals("质量问题", rows.get(0).get("remark"));
        // The count changed on the line screen, from 2 to 1, must be the value saved in the
        // refund's detail JSON.
        assertTrue(String.valueOf(rows.get(0).get("detail")).contains("\"proCount\":\"1\""));

        TornevelRefundOrderManagerActivity list = open(TornevelRefundOrderManagerActivity.class).get();
        ListView lv = list.findViewById(R.id.order_list);
        TornevelRefundOrderAdapter adapter = (TornevelRefundOrderAdapter) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
        // Opening the refund list afterwards must show exactly the one refund saved above.
        waitFor("listed", () -> adapter.getList().size() == 1);
    }

    @Test
    public void aRefund_showsOnlyTheCustomersCompleteCerts() {
        // The order has no product rows; only its customer code A1 matters here, for finding
        // certificates.
        given("order", "billtype", "1", "state", "1", "billNumber", "XS0002", "oentityname", "西湖超市", "oentitycode", "A1",
                "oentityid", "hc-xh", "entityid", "e1", "isHjf", "0", "detail", "[]");
        // Only this certificate has both a name and a path; the two below each lack one.
        given("companyCert", "compNo", "A1", "sname", "营业执照", "path", "upload/a.jpg");
        given("companyCert", "compNo", "A1", "sname", "", "path", "upload/b.jpg");
        given("companyCert", "compNo", "A1", "sname", "食品经营许可证", "path", "");
        TornevelAddRefundOrderActivity form = open(TornevelAddRefundOrderActivity.class, "billNumber", "XS0002").get();
        waitFor("loaded", () -> text(form, R.id.oentityname).equals("西湖超市"));
        // Only the complete certificate is shown in ocert, so it holds one child.
        assertEquals(1, ((android.view.ViewGroup) form.findViewById(R.id.ocert)).getChildCount());
    }
}
