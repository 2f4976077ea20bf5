/*
 * Covers browsing from each list screen to its detail screen. Each test stores records straight
 * into the server tables with stored(), then builds a list activity and waits until its adapter
 * holds every row. Where a keyword is tested, it types the keyword, clicks search and waits for
 * the narrower count. It then taps a row with clickRow and builds the detail activity from the
 * Intent that tap started. The maps returned by stored() are expected to show the server's later
 * change to viewCount, which is how a view is checked to have been counted.
 */
package com.tornevel.ticket.busy;

import static org.junit.Assert.assertEquals;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.busy.activity.CaiGouDetailActivity;
import com.tornevel.ticket.busy.activity.CaiGouManagerActivity;
import com.tornevel.ticket.busy.activity.GongYingDetailActivity;
import com.tornevel.ticket.busy.activity.GongYingManagerActivity;
import com.tornevel.ticket.busy.activity.HeZuoDetailActivity;
import com.tornevel.ticket.busy.activity.HeZuoManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** Browsing each kind from its list screen (with the keyword), and its detail counting a view. */
@RunWith(RobolectricTestRunner.class)
public class BusyBrowseTest extends BusyTestBase {

    @Test
    public void caiGouListFiltersByKeywordAndDetailCountsAView() {
        // Two of the three names contain 白 (白菜 and 白萝卜), so searching for 白 should drop only 萝卜
        // and leave 2 rows.
        stored("caigou", "proname", "白菜");
        stored("caigou", "proname", "萝卜");
        Map<String, Object> r = stored("caigou", "proname", "白萝卜", "guige", "一级", "shuliang", "5", "danwei", "吨", "detail", "要新鲜");

        CaiGouManagerActivity list = Robolectric.buildActivity(CaiGouManagerActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        // The list loads asynchronously, so the count is polled. With no keyword, all 3 stored
        // purchases show.
        waitFor("list", () -> rv.getAdapter().getItemCount() == 3);
        ((EditText) list.findViewById(R.id.keys_input)).setText("白");
        list.findViewById(R.id.btn_search).performClick();
        // 白 matches 白菜 and 白萝卜 but not 萝卜, giving 2 rows.
        waitFor("search", () -> rv.getAdapter().getItemCount() == 2);

        // Row 0 of the filtered list must be 白萝卜, since the detail opened from it is expected to
        // show that name and the 一级 spec stored only on that record.
        Intent open = clickRow(list, rv, 0);
        assertEquals(CaiGouDetailActivity.class.getName(), open.getComponent().getClassName());
        CaiGouDetailActivity detail = Robolectric.buildActivity(CaiGouDetailActivity.class, open).setup().get();
        waitFor("detail", () -> "白萝卜".equals(text(detail, R.id.type_1_product_name)));
        assertEquals("一级", text(detail, R.id.type_1_spec));
        // viewCount starts at 0 from stored(), so 1 means opening the detail counted exactly one
        // view on this record.
        assertEquals("1", String.valueOf(r.get("viewCount")));
    }

    @Test
    public void gongYingAndHeZuoListsOpenTheirDetails() {
        stored("gongying", "proname", "苹果");
        // Only 香梨 contains 梨, so the search below leaves 1 row out of 2.
        Map<String, Object> pear = stored("gongying", "proname", "香梨", "danjia", "3.5", "address", "库尔勒", "imgfiles", "upload/a.png");
        GongYingManagerActivity list = Robolectric.buildActivity(GongYingManagerActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        waitFor("supply list", () -> rv.getAdapter().getItemCount() == 2);
        ((EditText) list.findViewById(R.id.keys_input)).setText("梨");
        list.findViewById(R.id.btn_search).performClick();
        waitFor("supply search", () -> rv.getAdapter().getItemCount() == 1);
        Intent open = clickRow(list, rv, 0);
        assertEquals(GongYingDetailActivity.class.getName(), open.getComponent().getClassName());
        GongYingDetailActivity gy = Robolectric.buildActivity(GongYingDetailActivity.class, open).setup().get();
        waitFor("supply detail", () -> "香梨".equals(text(gy, R.id.type_2_product_name)));
        // danjia is stored as the string "3.5" and is expected to be shown unchanged.
        assertEquals("3.5", text(gy, R.id.type_2_danjia));
        assertEquals("1", String.valueOf(pear.get("viewCount")));

        // Only one cooperation record exists, so no search is needed and row 0 is this record.
        Map<String, Object> hz = stored("hezuo", "ptypeName", "水果", "htype", "2", "stepcodename", "新疆", "decription", "找果农");
        HeZuoManagerActivity hzList = Robolectric.buildActivity(HeZuoManagerActivity.class).setup().get();
        RecyclerView hzRv = hzList.findViewById(R.id.recyclerview);
        waitFor("cooperation list", () -> hzRv.getAdapter().getItemCount() == 1);
        open = clickRow(hzList, hzRv, 0);
        assertEquals(HeZuoDetailActivity.class.getName(), open.getComponent().getClassName());
        HeZuoDetailActivity hzDetail = Robolectric.buildActivity(HeZuoDetailActivity.class, open).setup().get();
        waitFor("cooperation detail", () -> "找果农".equals(text(hzDetail, R.id.type_3_requirements)));
        assertEquals("新疆", text(hzDetail, R.id.type_3_area));
        // The cooperation detail counts its view the same way, moving viewCount from 0 to 1.
        assertEquals("1", String.valueOf(hz.get("viewCount")));
    }
}
