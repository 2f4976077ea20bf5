package com.tornevel.ticket.work.activity;

import static org.junit.Assert.assertEquals;

import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.work.WorkTestBase;
import com.tornevel.ticket.work.adapter.TornevelOrderListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Orders of the Tornevel* version: the list from the stand-in, opening an order, the add screen's rules. */
@RunWith(RobolectricTestRunner.class)
public class TornevelOrderTest extends WorkTestBase {

    @Test
    public void listsOrders_andOpensTheTappedOne() {
        given("order", "billtype", "1", "state", "0", "billNumber", "XS0001", "createuser", "张三",
                "oentityname", "西湖超市", "oentitycode", "A1", "oentityid", "hc-xh", "isHjf", "0",
                "detail", "[{\"procode\":\"6901234567892\",\"proname\":\"苹果\",\"proIpc\":\"20261201\",\"proCount\":\"2\",\"price\":\"5\",\"total\":\"10\"}]");
        TornevelOrderManagerActivity list = open(TornevelOrderManagerActivity.class, "billtype", "1").get();
        ListView lv = list.findViewById(R.id.order_list);
        TornevelOrderListAdapter adapter = (TornevelOrderListAdapter) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
        waitFor("row", () -> adapter.getList().size() == 1);
        lv.performItemClick(null, 1, 0);
        TornevelAddOrEditOrderActivity view = next(list, TornevelAddOrEditOrderActivity.class).get();
        assertEquals("XS0001", view.getIntent().getStringExtra("billNumber"));
        waitFor("detail", () -> text(view, R.id.oentityname).equals("西湖超市"));
    }

    @Test
    public void newOrder_withoutACustomer_showsTheMessage() {
        TornevelOrderManagerActivity list = open(TornevelOrderManagerActivity.class, "billtype", "1").get();
        list.findViewById(R.id.add_or_edit).performClick();
        TornevelAddOrEditOrderActivity form = next(list, TornevelAddOrEditOrderActivity.class).get();
        form.findViewById(R.id.save).performClick();
        assertEquals("往来单位信息不能为空", ShadowToast.getTextOfLatestToast());
    }
}
