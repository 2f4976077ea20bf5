package com.tornevel.ticket.busy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.busy.BusyTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Map;

/** Publishing each kind, editing and deleting one's own (my publish), and the save rules. */
@RunWith(RobolectricTestRunner.class)
public class BusyPublishTest extends BusyTestBase {

    @Test
    public void publishCaiGouFromMyPublishThenEditAndDeleteIt() {
        MyPublishActivity my = Robolectric.buildActivity(MyPublishActivity.class).setup().get();
        my.findViewById(R.id.right_tv).performClick();
        Intent add = shadowOf(my).getNextStartedActivityForResult().intent;
        assertEquals(1, add.getIntExtra("publish_type", 0));

        AddOrEditPublishActivity a = Robolectric.buildActivity(AddOrEditPublishActivity.class, add).setup().get();
        set(a, R.id.type_1_product_name, "白菜", null);
        set(a, R.id.type_1_category, "蔬菜", "p1");
        set(a, R.id.type_1_spec, "一级", null);
        set(a, R.id.type_1_count, "10", null);
        set(a, R.id.type_1_unit, "吨", "吨");
        set(a, R.id.type_1_note, "要新鲜", null);
        a.findViewById(R.id.btn_save).performClick();
        waitFor("publish", a::isFinishing);
        assertEquals(1, server.table("caigou").size());
        Map<String, Object> rec = server.table("caigou").all().get(0);
        assertEquals("白菜", rec.get("proname"));
        assertEquals("p1", rec.get("ptypeId"));
        assertEquals("吨", rec.get("danwei"));
        assertEquals(me.getUserId(), rec.get("userId"));

        shadowOf(my).receiveResult(add, 222, null);
        RecyclerView rv = my.findViewById(R.id.recyclerview1);
        waitFor("my list", () -> rv.getAdapter().getItemCount() == 1);
        Intent edit = clickRow(my, rv, 0);
        assertEquals(AddOrEditPublishActivity.class.getName(), edit.getComponent().getClassName());

        AddOrEditPublishActivity e = Robolectric.buildActivity(AddOrEditPublishActivity.class, edit).setup().get();
        waitFor("loaded for edit", () -> "10".equals(text(e, R.id.type_1_count)));
        set(e, R.id.type_1_count, "20", null);
        e.findViewById(R.id.btn_save).performClick();
        waitFor("update", e::isFinishing);
        assertEquals("20", rec.get("shuliang"));
        assertEquals("0", String.valueOf(rec.get("viewCount")));

        AddOrEditPublishActivity d = Robolectric.buildActivity(AddOrEditPublishActivity.class, edit).setup().get();
        waitFor("loaded for delete", () -> "20".equals(text(d, R.id.type_1_count)));
        d.findViewById(R.id.right_tv).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_sure).performClick();
        waitFor("delete", d::isFinishing);
        assertEquals(0, server.table("caigou").size());
    }

    @Test
    public void supplyNeedsAPictureAndPublishesWithTheUploadedOne() throws Exception {
        AddOrEditPublishActivity a = open(2);
        set(a, R.id.type_2_product_name, "香梨", null);
        set(a, R.id.type_2_category, "水果", "p2");
        set(a, R.id.type_2_spec, "特级", null);
        set(a, R.id.type_2_count, "100", null);
        set(a, R.id.type_2_danjia, "3.5", null);
        set(a, R.id.type_2_area, "新疆-巴音郭楞", "6528");
        set(a, R.id.type_2_address, "库尔勒", null);
        set(a, R.id.type_2_note, "产地直供", null);
        a.findViewById(R.id.btn_save).performClick();
        assertEquals(a.getString(R.string.activity_add_or_edit_publish_10_tips), ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.table("gongying").size());

        File pic = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pear.png");
        try (FileOutputStream out = new FileOutputStream(pic)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(pic.getAbsolutePath());
        a.onActivityResult(1003, Activity.RESULT_OK, new Intent().putStringArrayListExtra("data", paths));
        GridView grid = a.findViewById(R.id.type_2_gridview);
        waitFor("upload", () -> grid.getAdapter().getCount() == 2);
        a.findViewById(R.id.btn_save).performClick();
        waitFor("publish", a::isFinishing);
        Map<String, Object> rec = server.table("gongying").all().get(0);
        assertEquals("6528", rec.get("addressCode"));
        assertTrue(String.valueOf(rec.get("imgfiles")).endsWith("pear.png"));
    }

    @Test
    public void cooperationIsPublishedWithTheCheckedType() {
        AddOrEditPublishActivity a = open(3);
        a.findViewById(R.id.btn_save).performClick();
        assertEquals(a.getString(R.string.activity_add_or_edit_publish_20_tips), ShadowToast.getTextOfLatestToast());
        set(a, R.id.type_3_category, "水果", "p2");
        set(a, R.id.type_3_area, "新疆", "65");
        set(a, R.id.type_3_requirements, "找果农", null);
        a.findViewById(R.id.cktype_2).performClick();
        a.findViewById(R.id.btn_save).performClick();
        waitFor("publish", a::isFinishing);
        Map<String, Object> rec = server.table("hezuo").all().get(0);
        assertEquals("2", rec.get("htype"));
        assertEquals("65", rec.get("stepcode"));
        assertEquals("新疆", rec.get("stepcodename"));

        // the detail names the publisher's company
        HeZuoManagerActivity list = Robolectric.buildActivity(HeZuoManagerActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        waitFor("cooperation list", () -> rv.getAdapter().getItemCount() == 1);
        HeZuoDetailActivity detail = Robolectric.buildActivity(HeZuoDetailActivity.class, clickRow(list, rv, 0)).setup().get();
        waitFor("cooperation detail", () -> "找果农".equals(text(detail, R.id.type_3_requirements)));
        assertEquals("我的公司", text(detail, R.id.compName));
    }

    @Test
    public void emptyRequiredFieldOrSomeoneElsesPostIsNotSaved() {
        AddOrEditPublishActivity a = open(1);
        set(a, R.id.type_1_category, "蔬菜", "p1");
        a.findViewById(R.id.btn_save).performClick();
        assertEquals(a.getString(R.string.activity_add_or_edit_publish_4_tips), ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.table("caigou").size());

        Map<String, Object> other = stored("caigou", "proname", "萝卜", "ptypeId", "p1", "ptypeName", "蔬菜",
                "guige", "一级", "shuliang", "5", "danwei", "吨", "detail", "要新鲜");
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), AddOrEditPublishActivity.class)
                .putExtra("id", String.valueOf(other.get("id"))).putExtra("publish_type", 1).putExtra("oper_type", 2);
        AddOrEditPublishActivity e = Robolectric.buildActivity(AddOrEditPublishActivity.class, edit).setup().get();
        waitFor("loaded", () -> "萝卜".equals(text(e, R.id.type_1_product_name)));
        set(e, R.id.type_1_count, "50", null);
        e.findViewById(R.id.btn_save).performClick();
        waitFor("refused", () -> "只能修改自己发布的信息".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(e.isFinishing());
        assertEquals("5", other.get("shuliang"));
    }

    private AddOrEditPublishActivity open(int publishType) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AddOrEditPublishActivity.class)
                .putExtra("oper_type", 1).putExtra("publish_type", publishType);
        return Robolectric.buildActivity(AddOrEditPublishActivity.class, i).setup().get();
    }

    /** Fills a field as the user or its picker does (pickers also set the tag that save sends). */
    private static void set(Activity a, int id, String text, String tag) {
        TextView v = a.findViewById(id);
        v.setText(text);
        if (tag != null) {
            v.setTag(tag);
        }
    }
}
