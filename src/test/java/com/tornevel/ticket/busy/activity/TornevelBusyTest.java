/*
 * Covers the purchase hall, its search and the publish entry with its cooperation form. Records
 * are stored straight into the server tables, and the hall's ListView is counted with rows(),
 * which leaves out its header and footer. The hall test narrows the list by product type, then by
 * region, then opens the search screen from the hall. A hit there starts a web detail screen whose
 * URL carries the record id. The publish test checks that each entry row starts its form, then
 * fills and submits the last form opened, the cooperation one.
 */
package com.tornevel.ticket.busy.activity;

import static com.tornevel.ticket.PickerTaps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.busy.BusyTestBase;
import com.tornevel.ticket.common.activity.TornevelWebDetailActivity;
import com.tornevel.ticket.model.Caigou;
import com.tornevel.ticket.user.activity.TornevelAddOrEditBusyCooperationActivity;
import com.tornevel.ticket.user.activity.TornevelAddOrEditCaiGouActivity;
import com.tornevel.ticket.user.activity.TornevelAddOrEditGongYingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** The other version's busy screens: lists with their conditions, the search, the publish entry. */
@RunWith(RobolectricTestRunner.class)
public class TornevelBusyTest extends BusyTestBase {

    @Test
    public void caiGouHallFiltersByProductTypeAndRegionAndSearchOpensTheHit() {
        // The gongying record must not appear in the purchase hall, so the hall shows 3 of the 4
        // stored rows. 鸡蛋 keeps stored()'s empty stepcode.
        stored("caigou", "proname", "白菜", "ptypeId", "1.1.", "stepcode", "11010100");
        Map<String, Object> pear = stored("caigou", "proname", "香梨", "ptypeId", "1.2.", "stepcode", "3701020001");
        stored("caigou", "proname", "鸡蛋", "ptypeId", "4.");
        stored("gongying", "proname", "香蕉", "ptypeId", "1.2.");

        TornevelCaiGouManagerActivity hall = Robolectric.buildActivity(TornevelCaiGouManagerActivity.class).setup().get();
        ListView list = hall.findViewById(R.id.data_list);
        // rows() answers -1 until an adapter is set, so the wait cannot pass early on an empty
        // list.
        waitFor("hall", () -> rows(list) == 3);

        // 品种: a type in the product type popup, a top type (with its sub-types), then 所有 again
        hall.findViewById(R.id.ping_zhong_layout).performClick();
        chooseType("食用农产品", "水果");
        // 水果 leaves only 香梨, the one purchase stored with ptypeId 1.2.
        waitFor("filtered hall", () -> rows(list) == 1);
        hall.findViewById(R.id.ping_zhong_layout).performClick();
        chooseType("食用农产品", "食用农产品");
        // The top type keeps both 白菜 and 香梨 but drops 鸡蛋, giving 2 rows.
        waitFor("top type", () -> rows(list) == 2);
        hall.findViewById(R.id.ping_zhong_layout).performClick();
        chooseType("所有", "所有");
        // 所有 removes the type filter, bringing back all 3 purchases.
        waitFor("all types", () -> rows(list) == 3);

        // 地区: a province in the region popup finds the posts of its districts
        hall.findViewById(R.id.area_choice_layout).performClick();
        chooseRegion("北京市");
        // The type filter is back at 所有, so only the region narrows the list here, leaving 白菜
        // alone.
        waitFor("region", () -> rows(list) == 1);
        // The adapter counts the header as well, so the first data row sits at
        // getHeaderViewsCount().
        assertEquals("白菜", ((Caigou) list.getAdapter().getItem(list.getHeaderViewsCount())).getProname());

        hall.findViewById(R.id.right_tv).performClick();
        // The hall starts the search for a result and passes the type as the string "2".
        Intent searchIntent = shadowOf(hall).getNextStartedActivityForResult().intent;
        assertEquals("2", searchIntent.getStringExtra("type"));
        TornevelBusySearchActivity search = Robolectric.buildActivity(TornevelBusySearchActivity.class, searchIntent).setup().get();
        ListView hits = search.findViewById(R.id.data_list);
        ((EditText) search.findViewById(R.id.search_content)).setText("梨");
        // Typing alone runs the search, with no button click. The adapter stays null until the
        // first reply, hence the null check.
        waitFor("search", () -> hits.getAdapter() != null && hits.getAdapter().getCount() == 1);
        // With 1 hit and no header counted, position 0 is the 香梨 purchase.
        hits.performItemClick(null, 0, 0);
        Intent web = shadowOf(search).getNextStartedActivity();
        assertEquals(TornevelWebDetailActivity.class.getName(), web.getComponent().getClassName());
        // The trailing & makes the check match the whole id and not just a prefix of a longer one.
        assertTrue(web.getStringExtra("url").contains("CaigouDetailN.html?id=" + pear.get("id") + "&"));
    }

    @Test
    public void publishEntryOpensEachFormAndACooperationIsPublished() {
        TornevelPublishManagerActivity p = Robolectric.buildActivity(TornevelPublishManagerActivity.class).setup().get();
        // rows and forms are parallel arrays. After the loop, form holds the Intent of the last
        // row, the cooperation form.
        int[] rows = {R.id.purchasing_information, R.id.supply_goods, R.id.business_cooperation};
        Class<?>[] forms = {TornevelAddOrEditCaiGouActivity.class, TornevelAddOrEditGongYingActivity.class,
                TornevelAddOrEditBusyCooperationActivity.class};
        Intent form = null;
        for (int i = 0; i < rows.length; i++) {
            p.findViewById(rows[i]).performClick();
            form = shadowOf(p).getNextStartedActivity();
            assertEquals(forms[i].getName(), form.getComponent().getClassName());
        }

        TornevelAddOrEditBusyCooperationActivity f = Robolectric.buildActivity(TornevelAddOrEditBusyCooperationActivity.class, form).setup().get();
        f.findViewById(R.id.category).performClick();
        chooseType("食用农产品", "水果");
        f.findViewById(R.id.area).performClick();
        chooseRegion("山东省");
        ((TextView) f.findViewById(R.id.requirements)).setText("找果农");
        f.findViewById(R.id.btn).performClick();
        waitFor("publish", f::isFinishing);
        Map<String, Object> rec = server.table("hezuo").all().get(0);
        // No type box is touched on this form, and the record is expected to carry htype "1".
        assertEquals("1", rec.get("htype"));
        assertEquals("找果农", rec.get("decription"));
        assertEquals(me.getUserId(), rec.get("userId"));
        assertEquals("1.2.", rec.get("ptypeId"));
        // The same 山东省 pick is expected as stepcode 3700 here, while AddOrEditPublishActivity
        // stores 3701020001 for it.
        assertEquals("3700", rec.get("stepcode"));
    }

    /** Rows of a list without its pull-to-refresh header and load-more footer. */
    private static int rows(ListView list) {
        // Headers and footers are subtracted from the adapter's count: with one of each and 3
        // records, getCount() is 5 and rows() gives 3.
        return list.getAdapter() == null ? -1
                : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }
}
