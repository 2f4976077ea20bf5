package com.tornevel.ticket.work.activity;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.work.WorkTestBase;
import com.tornevel.ticket.work.adapter.TornevelProductListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Products of the Tornevel* version: list from the stand-in, the add screen, delete from the list. */
@RunWith(RobolectricTestRunner.class)
public class TornevelProductTest extends WorkTestBase {

    @Test
    public void listsProducts_opensTheAddScreen_andDeletes() {
        java.util.Map<String, Object> p = given("product", "procode", "6901234567892", "proname", "苹果", "proUnit", "箱", "protype", "1.", "state", "0");
        p.put("productId", p.get("id"));
        TornevelProductManagerActivity list = open(TornevelProductManagerActivity.class).get();
        ListView lv = list.findViewById(R.id.product_list);
        TornevelProductListAdapter adapter = (TornevelProductListAdapter) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
        waitFor("row", () -> adapter.getList().size() == 1);

        list.findViewById(R.id.right_icon).performClick();
        popup().getContentView().findViewById(R.id.type1).performClick();
        next(list, TornevelAddOrEditProductActivity.class);

        android.view.View row = adapter.getView(0, null, lv);
        row.findViewById(R.id.item_delete).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.positive_button).performClick();
        waitFor("deleted", () -> stored("product").isEmpty());
        assertTrue(stored("product").isEmpty());
    }
}
