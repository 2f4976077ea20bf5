package com.tornevel.ticket.work.activity;

import static org.junit.Assert.assertEquals;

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
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** Refunds of the Tornevel* version: a refund of a sold order (opened with its bill number, as the order list does) and the refund list. */
@RunWith(RobolectricTestRunner.class)
public class TornevelRefundTest extends WorkTestBase {

    @Test
    public void refundsASoldOrder_andListsTheRefund() {
        given("order", "billtype", "1", "state", "1", "billNumber", "XS0001", "createuser", "张三",
                "oentityname", "西湖超市", "oentitycode", "A1", "oentityid", "hc-xh", "entityid", "e1", "isHjf", "0",
                "detail", "[{\"procode\":\"6901234567892\",\"proname\":\"苹果\",\"proIpc\":\"20261201\",\"proCount\":\"2\",\"price\":\"5\",\"total\":\"10\"}]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TornevelAddRefundOrderActivity.class);
        intent.putExtra("billNumber", "XS0001");
        TornevelAddRefundOrderActivity form = Robolectric.buildActivity(TornevelAddRefundOrderActivity.class, intent).setup().get();
        waitFor("loaded", () -> text(form, R.id.billNo).equals("XS0001") || !text(form, R.id.remark).isEmpty() || form.isFinishing()
                || ShadowToast.getTextOfLatestToast() != null);
        form.findViewById(R.id.save).performClick();
        assertEquals("单据信息不能为空", ShadowToast.getTextOfLatestToast());

        type(form, R.id.remark, "质量问题");
        form.findViewById(R.id.save).performClick();
        waitFor("saved", form::isFinishing);
        List<Map<String, Object>> rows = stored("refundOrder");
        assertEquals(1, rows.size());
        assertEquals("e1", rows.get(0).get("oentityid"));
        assertEquals("质量问题", rows.get(0).get("remark"));

        TornevelRefundOrderManagerActivity list = open(TornevelRefundOrderManagerActivity.class).get();
        ListView lv = list.findViewById(R.id.order_list);
        TornevelRefundOrderAdapter adapter = (TornevelRefundOrderAdapter) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
        waitFor("listed", () -> adapter.getList().size() == 1);
    }
}
