package com.tornevel.ticket.busy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.busy.BusyTestBase;
import com.tornevel.ticket.common.activity.TornevelWebDetailActivity;
import com.tornevel.ticket.model.Caigou;
import com.tornevel.ticket.thirdparty.lib.wheelview.WheelView;
import com.tornevel.ticket.user.activity.TornevelAddOrEditBusyCooperationActivity;
import com.tornevel.ticket.user.activity.TornevelAddOrEditCaiGouActivity;
import com.tornevel.ticket.user.activity.TornevelAddOrEditGongYingActivity;
import com.tornevel.ticket.work.bean.ProType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Map;

/** The other version's busy screens: lists with their conditions, the search, the publish entry. */
@RunWith(RobolectricTestRunner.class)
public class TornevelBusyTest extends BusyTestBase {

    @Test
    public void caiGouHallFiltersByProductTypeAndRegionAndSearchOpensTheHit() {
        stored("caigou", "proname", "白菜", "ptypeId", "1.1.", "stepcode", "11010100");
        Map<String, Object> pear = stored("caigou", "proname", "香梨", "ptypeId", "1.2.", "stepcode", "3701020001");
        stored("gongying", "proname", "香蕉", "ptypeId", "1.2.");

        TornevelCaiGouManagerActivity hall = Robolectric.buildActivity(TornevelCaiGouManagerActivity.class).setup().get();
        ListView list = hall.findViewById(R.id.data_list);
        waitFor("hall", () -> rows(list) == 2);

        // 品种: a type in the product type popup, then 所有 again
        hall.findViewById(R.id.ping_zhong_layout).performClick();
        PopupWindow types = popup();
        ListView parents = types.getContentView().findViewById(R.id.parent);
        ListView childs = types.getContentView().findViewById(R.id.child);
        waitFor("product types", () -> parents.getAdapter().getCount() == 4);
        pick(parents, "食用农产品");
        pick(childs, "水果");
        waitFor("filtered hall", () -> rows(list) == 1);
        hall.findViewById(R.id.ping_zhong_layout).performClick();
        pick(parents, "所有");
        pick(childs, "所有");
        waitFor("all types", () -> rows(list) == 2);

        // 地区: a province in the region popup finds the posts of its districts
        hall.findViewById(R.id.area_choice_layout).performClick();
        PopupWindow regions = popup();
        ((WheelView) regions.getContentView().findViewById(R.id.wv_address_province)).setCurrentItem(1); // 北京市
        regions.getContentView().findViewById(R.id.btn_myinfo_sure).performClick();
        waitFor("region", () -> rows(list) == 1);
        assertEquals("白菜", ((Caigou) list.getAdapter().getItem(list.getHeaderViewsCount())).getProname());

        hall.findViewById(R.id.right_tv).performClick();
        Intent searchIntent = shadowOf(hall).getNextStartedActivityForResult().intent;
        assertEquals("2", searchIntent.getStringExtra("type"));
        TornevelBusySearchActivity search = Robolectric.buildActivity(TornevelBusySearchActivity.class, searchIntent).setup().get();
        ListView hits = search.findViewById(R.id.data_list);
        ((EditText) search.findViewById(R.id.search_content)).setText("梨");
        waitFor("search", () -> hits.getAdapter() != null && hits.getAdapter().getCount() == 1);
        hits.performItemClick(null, 0, 0);
        Intent web = shadowOf(search).getNextStartedActivity();
        assertEquals(TornevelWebDetailActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").contains("CaigouDetailN.html?id=" + pear.get("id") + "&"));
    }

    @Test
    public void publishEntryOpensEachFormAndACooperationIsPublished() {
        TornevelPublishManagerActivity p = Robolectric.buildActivity(TornevelPublishManagerActivity.class).setup().get();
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
        TextView category = f.findViewById(R.id.category);
        category.setText("水果");
        category.setTag("p2");
        TextView area = f.findViewById(R.id.area);
        area.setText("新疆");
        area.setTag("65");
        ((TextView) f.findViewById(R.id.requirements)).setText("找果农");
        f.findViewById(R.id.btn).performClick();
        waitFor("publish", f::isFinishing);
        Map<String, Object> rec = server.table("hezuo").all().get(0);
        assertEquals("1", rec.get("htype"));
        assertEquals("找果农", rec.get("decription"));
        assertEquals(me.getUserId(), rec.get("userId"));
    }

    /** Taps the row of the product type popup's list with that name. */
    private static void pick(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((ProType) list.getAdapter().getItem(i)).getPtypeName())) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no type " + name);
    }

    /** The popup window shown last (popups show after a short delay). */
    private static PopupWindow popup() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Rows of a list without its pull-to-refresh header and load-more footer. */
    private static int rows(ListView list) {
        return list.getAdapter() == null ? -1
                : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }
}
