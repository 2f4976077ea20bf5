/*
 * Checks three screens that show seeded server rows. The document list narrows to the type chosen
 * in a picker, and a tapped item opens its detail URL. The sales screen totals orders per month. A
 * ledger row's detail opens each party's company info, or shows a toast when no company matches
 * the code.
 */
package com.tornevel.ticket.work.activity;

import static com.tornevel.ticket.PickerTaps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.work.WorkTestBase;
import com.tornevel.ticket.work.adapter.PdkManagerAdapter;
import com.tornevel.ticket.work.adapter.TornevelDocAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Documents (文档管理) by type, monthly sales, and a ledger party's company info, of the Tornevel* version. */
@RunWith(RobolectricTestRunner.class)
public class TornevelDocSalesCompanyTest extends WorkTestBase {

    @Test
    public void documents_areFilteredByType_andOpenTheirPage() {
        // The first news `id` is kept to build the detail URL expected below.
        String first = (String) given("news", "title", "食品安全法", "type", "1").get("id");
        given("news", "title", "行业动态", "type", "2");
        TornevelDocManagerActivity docs = open(TornevelDocManagerActivity.class).get();
        ListView lv = docs.findViewById(R.id.doc_list);
        TornevelDocAdapter adapter = (TornevelDocAdapter) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
        // With two news rows seeded, the wait expects three list entries.
        waitFor("rows", () -> adapter.getList().size() == 3);

        docs.findViewById(R.id.editText2).performClick();
        // Choosing this type in the picker reloads the list with only the type "1" item.
        choose("政策法规");
        waitFor("filtered", () -> adapter.getList().size() == 1);
        assertEquals("食品安全法", adapter.getList().get(0).getTitle());

        // Position 1 is the first data row behind the header, here the only filtered item.
        lv.performItemClick(null, 1, 0);
        Intent page = shadowOf(docs).getNextStartedActivity();
        // The page gets the server root, the detail path and the tapped item's id as its `url`
        // extra.
        assertEquals(server.root() + "getNewsDetail.htm?id=" + first, page.getStringExtra("url"));
    }

    @Test
    public void sales_showEachMonthsTotal() {
        // The first two orders fall in one month and sum to 100 + 50.5 = 150.50; the third falls
        // in the next month with 30.
        given("order", "billtype", "1", "totalMoney", "100", "createtime", "2026-11-03 10:00:00");
        given("order", "billtype", "1", "totalMoney", "50.5", "createtime", "2026-11-20 10:00:00");
        given("order", "billtype", "1", "totalMoney", "30", "createtime", "2026-12-01 10:00:00");
        TornevelSalesActivity sales = open(TornevelSalesActivity.class).get();
        ViewGroup rows = sales.findViewById(R.id.layout_content);
        // Two months give three children; child 1 is the later month with 30.00 and child 2 the
        // earlier month with 150.50, so months run newest first.
        waitFor("rows", () -> rows.getChildCount() == 3);
        assertEquals("30.00", ((TextView) rows.getChildAt(1).findViewById(R.id.sales)).getText().toString());
        assertEquals("11", ((TextView) rows.getChildAt(2).findViewById(R.id.month)).getText().toString());
        assertEquals("150.50", ((TextView) rows.getChildAt(2).findViewById(R.id.sales)).getText().toString());
    }

    @Test
    public void aLedgerRowsIssuer_opensItsCompanyInfo_andAnUnknownOneIsReported() {
        // `sentitycode` matches the seeded company, while `entitycode` matches no company, which
        // the last step uses.
        given("taizhang", "inOut", "out", "procode", "6901234567892", "proname", "苹果", "proipc", "20261201", "procount", "2",
                "sentitycode", "91330100MA27XK0001", "entitycode", "91330100MA27XK0099");
        // An area code is set on the matching company so the info screen has an area to show.
        server.table("company").findBy("compNo", "91330100MA27XK0001").put("stepCode", "37010200");
        TornevelPdkManagerActivity list = open(TornevelPdkManagerActivity.class, "billtype", "1").get();
        ListView lv = list.findViewById(R.id.order_list);
        PdkManagerAdapter adapter = (PdkManagerAdapter) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
        waitFor("row", () -> adapter.getList().size() == 1);
        // Position 1 is the only ledger row behind the header.
        lv.performItemClick(null, 1, 0);
        TornevelPdkDetailActivity detail = next(list, TornevelPdkDetailActivity.class).get();
        detail.findViewById(R.id.sentity_detail).performClick();
        TornevelCompanyInfoActivity info = next(detail, TornevelCompanyInfoActivity.class).get();
        waitFor("loaded", () -> text(info, R.id.comp_name).equals("杭州鲜果商行"));
        assertEquals("91330100MA27XK0001", text(info, R.id.comp_no));
        // The area name is derived from the company's `stepCode`, so only the district is checked.
        assertTrue(text(info, R.id.stepcode).contains("历下区")); // the company's area

        // The second party's code has no company, so the info screen reports that nothing was
        // found instead of loading.
        detail.findViewById(R.id.entity_detail).performClick();
        next(detail, TornevelCompanyInfoActivity.class);
        waitFor("error", () -> "未查询到该企业信息".equals(ShadowToast.getTextOfLatestToast()));
    }
}
