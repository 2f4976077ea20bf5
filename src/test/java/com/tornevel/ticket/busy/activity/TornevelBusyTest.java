package com.tornevel.ticket.busy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.busy.BusyTestBase;
import com.tornevel.ticket.busy.fragment.BusyConditionChoiceFragment;
import com.tornevel.ticket.common.activity.TornevelWebDetailActivity;
import com.tornevel.ticket.user.activity.TornevelAddOrEditBusyCooperationActivity;
import com.tornevel.ticket.user.activity.TornevelAddOrEditCaiGouActivity;
import com.tornevel.ticket.user.activity.TornevelAddOrEditGongYingActivity;
import com.tornevel.ticket.work.bean.ProType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** The other version's busy screens: lists with their conditions, the search, the publish entry. */
@RunWith(RobolectricTestRunner.class)
public class TornevelBusyTest extends BusyTestBase {

    @Test
    public void caiGouHallFiltersByProductTypeAndSearchOpensTheHit() {
        stored("caigou", "proname", "白菜", "ptypeId", "p1");
        Map<String, Object> pear = stored("caigou", "proname", "香梨", "ptypeId", "p2");
        stored("gongying", "proname", "香蕉", "ptypeId", "p2");

        TornevelCaiGouManagerActivity hall = Robolectric.buildActivity(TornevelCaiGouManagerActivity.class).setup().get();
        ListView list = hall.findViewById(R.id.data_list);
        waitFor("hall", () -> rows(list) == 2);

        ProType fruit = new ProType();
        fruit.setPtypeId("p2");
        fruit.setPtypeName("水果");
        BusyConditionChoiceFragment condition = (BusyConditionChoiceFragment)
                hall.getSupportFragmentManager().findFragmentById(R.id.condition_choice);
        condition.refreshViewUI(fruit);
        waitFor("filtered hall", () -> rows(list) == 1);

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

    /** Rows of a list without its pull-to-refresh header and load-more footer. */
    private static int rows(ListView list) {
        return list.getAdapter() == null ? -1
                : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }
}
