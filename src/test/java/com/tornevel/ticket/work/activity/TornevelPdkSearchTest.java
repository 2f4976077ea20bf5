/*
 * Tests the ledger list and its search screen. A search by product name goes back to the list,
 * which reloads with only the matching rows. The date range check refuses a start date after the
 * end date and takes an earlier one.
 */
package com.tornevel.ticket.work.activity;

import static com.tornevel.ticket.PickerTaps.stepDate;
import static org.junit.Assert.assertEquals;

import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.work.WorkTestBase;
import com.tornevel.ticket.work.adapter.PdkManagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The ledger (台账) of the Tornevel* version and its search screen. */
@RunWith(RobolectricTestRunner.class)
public class TornevelPdkSearchTest extends WorkTestBase {

    @Test
    public void searchByProductName_filtersTheLedger() {
        given("taizhang", "inOut", "out", "procode", "6901234567892", "proname", "苹果", "proipc", "20261201", "procount", "2");
        given("taizhang", "inOut", "out", "procode", "6901234567893", "proname", "香蕉", "proipc", "20261201", "procount", "3");
        TornevelPdkManagerActivity list = open(TornevelPdkManagerActivity.class, "billtype", "1").get();
        ListView lv = list.findViewById(R.id.order_list);
        PdkManagerAdapter adapter = (PdkManagerAdapter) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
        // Two ledger rows are listed before searching.
        waitFor("rows", () -> adapter.getList().size() == 2);

        list.findViewById(R.id.search_btn).performClick();
        TornevelPdkSearchActivity search = next(list, TornevelPdkSearchActivity.class).get();
        type(search, R.id.proname, "香蕉");
        // Confirming closes the search, and `returned` hands the name to the list, which reloads.
        search.findViewById(R.id.sure).performClick();
        waitFor("closed", search::isFinishing);
        returned(list, search);
        // Only the row whose name matches stays.
        waitFor("filtered", () -> adapter.getList().size() == 1);
        assertEquals("香蕉", adapter.getList().get(0).getProname());
    }

    @Test
    public void startDatesAfterTheEnd_areRefused_anEarlierOneIsTaken() {
        TornevelPdkManagerActivity list = open(TornevelPdkManagerActivity.class, "billtype", "1").get();
        list.findViewById(R.id.search_btn).performClick();
        TornevelPdkSearchActivity search = next(list, TornevelPdkSearchActivity.class).get();
        search.findViewById(R.id.endDate).performClick();
        // The end date is set first, so each start date below is checked against it.
        stepDate(2026, 1, 10);
        search.findViewById(R.id.startDate).performClick();
        stepDate(2026, 1, 20);
        search.findViewById(R.id.startDate).performClick();
        stepDate(2026, 1, 25);
        // Start dates after the end date are refused with this toast.
        assertEquals("开始日期不能大于结束日期", ShadowToast.getTextOfLatestToast());
        search.findViewById(R.id.startDate).performClick();
        stepDate(2026, 1, 5);
        // The earlier start date is taken and shown with month and day padded to two digits.
        assertEquals("2026-01-05", text(search, R.id.startDate));

        // With a valid range, confirming closes the search screen.
        search.findViewById(R.id.sure).performClick();
        waitFor("closed", search::isFinishing);
    }
}
