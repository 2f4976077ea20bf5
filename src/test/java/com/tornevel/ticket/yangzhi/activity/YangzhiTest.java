/*
 * Robolectric tests of the breeding screens, built on FarmTestBase.job. The job helper receives
 * the list and form classes, the table name, a tip string resource and a lambda that fills the
 * form. After these come a stored field with its expected value, two field ids and a new value for
 * the edit. One extra test loads a record, deletes it on the server and checks that saving then
 * fails on the form.
 */
package com.tornevel.ticket.yangzhi.activity;

import static com.tornevel.ticket.PickerTaps.*;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tornevel.ticket.R;
import com.tornevel.ticket.zhongzhi.activity.FarmTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** Breeding (养殖管理): pens, stock-in, inputs, feeding: list, add, edit, delete. */
@RunWith(RobolectricTestRunner.class)
public class YangzhiTest extends FarmTestBase {

    @Test
    public void juanLan_listAddEditDelete() {
        job(JuanLanManagerActivty.class, AddOrEditJuanLanActivity.class, "dikuai", R.string.activity_dikuai_manager_5_tips, f -> {
            type(f, R.id.code, "JL01");
            type(f, R.id.dkname, "一号猪栏");
            type(f, R.id.area, "80");
            choose(f, R.id.source, "自有");
        }, "dkname", "一号猪栏", R.id.dkname, R.id.area, "90");
    }

    @Test
    public void ruLan_listAddEditDelete() {
        job(RuLanManagerActivty.class, AddOrEditRuLanActivity.class, "rulan", R.string.activity_rulan_manager_5_tips, f -> {
            choose(f, R.id.dkname, "自有"); // the name field offers the 地块来源 choices
            type(f, R.id.worker, "王五");
            // the date and the unit come from their pickers
            confirmDateTimePopup(f, R.id.rlTime);
            // The date picker is expected to fill rlTime as four, two and two digits joined by
            // dashes.
            assertTrue(text(f, R.id.rlTime).matches("\\d{4}-\\d{2}-\\d{2}"));
            type(f, R.id.name, "仔猪");
            type(f, R.id.number, "30");
            choose(f, R.id.unit, "千克");
        }, "name", "仔猪", R.id.name, R.id.number, "32");
    }

    @Test
    public void ruLan_editOfRemovedRecord_showsServerMessage() {
        // given returns the seeded row, whose id is used to delete it later.
        Map<String, Object> r = given("rulan", "dkname", "一号猪栏", "worker", "王五", "rlTime", "2026-12-17",
                "name", "仔猪", "number", "30", "unit", "头");
        RuLanManagerActivty list = open(RuLanManagerActivty.class).get();
        listed(list, 1);
        AddOrEditRuLanActivity ed = edit(list, AddOrEditRuLanActivity.class);
        // The test waits until the form shows the loaded number, so the delete below happens after
        // the detail arrived.
        waitFor("loaded", () -> text(ed, R.id.number).equals("30"));
        // Removing the record after it loaded makes the save hit a record that no longer exists.
        server.table("rulan").remove(String.valueOf(r.get("id")));
        ed.findViewById(R.id.btn_save).performClick();
        waitFor("failed reply", () -> "记录不存在".equals(toast()));
        // After the failed reply the form stays open with the server's message.
        assertFalse(ed.isFinishing());
    }

    @Test
    public void tourupin_listAddEditDelete() {
        job(TourupinManagerActivity.class, AddOrEditTourupinActivity.class, "tourupin", R.string.activity_tourupin_manager_2_tips, f -> {
            type(f, R.id.code, "S01");
            type(f, R.id.name, "仔猪饲料");
            choose(f, R.id.leibie, "饲料");
            choose(f, R.id.unit, "袋");
            type(f, R.id.spec, "40kg");
            choose(f, R.id.outday, "6个月");
            type(f, R.id.price, "150");
        }, "name", "仔猪饲料", R.id.name, R.id.price, "160");
    }

    @Test
    public void weiYang_listAddEditDelete() {
        // Seeds a pen so the dk_id picker list has a row.
        plot("2", "一号猪栏");
        // The seeded input has type 2 and is the row the trpId picker offers.
        given("tourupin", "type", "2", "name", "仔猪饲料", "unit", "袋");
        job(WeiYangManagerActivity.class, AddOrEditWeiYangActivity.class, "tourupinuse", R.string.activity_huanjing_manager_4_tips, f -> {
            // pick opens the given list screen from the field and chooses the named row.
            pick(f, R.id.dk_id, JuanLanManagerActivty.class, "一号猪栏");
            f.findViewById(R.id.useTime).performClick();
            pickDate("2026", "12", "1", "8", "0", "0");
            type(f, R.id.worker, "王五");
            pick(f, R.id.trpId, TourupinManagerActivity.class, "仔猪饲料");
            type(f, R.id.pici, "W01");
            type(f, R.id.number, "2");
        }, "pici", "W01", R.id.pici, R.id.number, "3");
    }
}
