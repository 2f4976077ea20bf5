/*
 * Drives the company's own self-check items screen and the self-check record list. It checks that
 * an item row without a name is refused, that a saved item is stored with priv 1, and that a new
 * record needs a description.
 */
package com.tornevel.ticket.work.activity;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import com.tornevel.ticket.R;
import com.tornevel.ticket.work.WorkTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** Self-check items of the Tornevel* version: the company's own items, with the item row's rules. */
@RunWith(RobolectricTestRunner.class)
public class TornevelCheckItemsTest extends WorkTestBase {

    @Test
    public void ownCheckItems_areSaved_andANamelessRowIsRefused() {
        TornevelMyCheckItemsActivity items = open(TornevelMyCheckItemsActivity.class).get();
        // add_line adds an empty item row, and saving that row with no name is refused.
        items.findViewById(R.id.add_line).performClick();
        ViewGroup list = items.findViewById(R.id.check_list);
        tapRight(items);
        assertEquals("请填写检查项目名称!", ShadowToast.getTextOfLatestToast());

        // type fills the row's name and score by id, since there is only one row.
        type(items, R.id.checktypename, "索证索票");
        type(items, R.id.score, "10");
        tapRight(items);
        waitFor("saved", () -> !stored("checkItem").isEmpty());
        List<Map<String, Object>> rows = stored("checkItem");
        assertEquals("索证索票", rows.get(0).get("checktypename"));
        // The company's own items are stored with priv 1.
        assertEquals("1", rows.get(0).get("priv"));
    }

    @Test
    public void checkRecords_areListed_andANewOneWantsADescription() {
        given("checkSelf", "miaoxu", "冷柜温度正常", "createuser", "张三", "imgs", "/upload/a.jpg");
        TornevelCheckItemsManagerActivity list = open(TornevelCheckItemsManagerActivity.class).get();
        android.widget.ListView lv = list.findViewById(R.id.check_item_list);
        com.tornevel.ticket.work.adapter.CheckItemsAdapter adapter = (com.tornevel.ticket.work.adapter.CheckItemsAdapter)
                ((android.widget.HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
        // The seeded record shows as one row on the wrapped adapter.
        waitFor("row", () -> adapter.getList().size() == 1);

        list.findViewById(R.id.right_icon).performClick();
        TornevelAddOrEditCheckItemsActivity form = next(list, TornevelAddOrEditCheckItemsActivity.class).get();
        tapRight(form);
        // A blank record fails first on the on-site description.
        assertEquals("现场描述不能为空", ShadowToast.getTextOfLatestToast());
    }
}
