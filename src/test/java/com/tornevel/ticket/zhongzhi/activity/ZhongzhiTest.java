/*
 * Runs each planting screen end to end under Robolectric through FarmTestBase.job: open the list,
 * add a record through the form, edit the first row, then delete it. At each step it checks the
 * stored table and the list's total. Screens that link to other records first seed those rows with
 * plot or given, so every picker opened by pick has a first row to return. Each lambda fills its
 * form, and the trailing arguments name the stored column and value to expect and the views to
 * load and edit. One extra test saves an input-use record without choosing an input and checks
 * only the warning toast.
 */
package com.tornevel.ticket.zhongzhi.activity;

import static com.tornevel.ticket.PickerTaps.*;
import static org.junit.Assert.assertEquals;

import com.tornevel.ticket.R;
import com.tornevel.ticket.work.activity.SelectProductActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Planting (种植管理): plots, picking records, inputs, input use, environment: list, add, edit, delete. */
@RunWith(RobolectricTestRunner.class)
public class ZhongzhiTest extends FarmTestBase {

    @Test
    public void dikuai_listAddEditDelete() {
        // The edited view is area, not the name: job finds the stored column from the view's
        // resource entry name, so R.id.area must match the column area, which goes from 12 to 15.
        job(DikuaiManagerActivty.class, AddOrEditDikuaiActivity.class, "dikuai", R.string.activity_dikuai_manager_5_tips, f -> {
            type(f, R.id.code, "DK01");
            type(f, R.id.dkname, "东坡一号地");
            type(f, R.id.area, "12");
            choose(f, R.id.source, "自有");
        }, "dkname", "东坡一号地", R.id.dkname, R.id.area, "15");
    }

    @Test
    public void caizai_listAddEditDelete() {
        // Seeds the plot row that the dk_id picker lists; pick taps its first row and expects
        // 东坡一号地 back in the field.
        plot("1", "东坡一号地");
        given("product", "procode", "P01", "proname", "苹果", "state", "0");
        // The table here is caizhai. The three forms that start with the plot picker (this one,
        // tourupinUse and huanjing) all expect this same empty-save message.
        job(CaizaiManagerActivity.class, AddOrEditCaizaiActivity.class, "caizhai", R.string.activity_huanjing_manager_4_tips, f -> {
            pick(f, R.id.dk_id, DikuaiManagerActivty.class, "东坡一号地");
            pick(f, R.id.procode, SelectProductActivity.class, "苹果");
            type(f, R.id.number, "10");
            choose(f, R.id.unit, "千克");
            f.findViewById(R.id.czTime).performClick();
            pickDate("2026", "12", "1", "8", "0", "0");
        }, "number", "10", R.id.number, R.id.number, "20");
    }

    @Test
    public void tourupin_listAddEditDelete() {
        // Nothing is seeded, because this form has no pickers. On the edit pass, job waits for
        // outday to show text, because the shelf life comes from a second reply.
        job(TourupinManagerActivity.class, AddOrEditTourupinActivity.class, "tourupin", R.string.activity_tourupin_manager_2_tips, f -> {
            type(f, R.id.code, "T01");
            type(f, R.id.name, "复合肥");
            choose(f, R.id.leibie, "肥料");
            choose(f, R.id.unit, "袋");
            type(f, R.id.spec, "50kg");
            choose(f, R.id.outday, "12个月");
            type(f, R.id.price, "120");
        }, "name", "复合肥", R.id.name, R.id.price, "130");
    }

    @Test
    public void tourupinUse_listAddEditDelete() {
        plot("1", "东坡一号地");
        // Seeds the input row that the trpId picker lists; only its name, 复合肥, is checked in the
        // form field.
        given("tourupin", "type", "1", "name", "复合肥", "unit", "袋");
        job(TourupinUseManagerActivity.class, AddOrEditTourupinUseActivity.class, "tourupinuse", R.string.activity_huanjing_manager_4_tips, f -> {
            pick(f, R.id.dk_id, DikuaiManagerActivty.class, "东坡一号地");
            f.findViewById(R.id.useTime).performClick();
            pickDate("2026", "12", "1", "8", "0", "0");
            type(f, R.id.worker, "李四");
            pick(f, R.id.trpId, TourupinManagerActivity.class, "复合肥");
            type(f, R.id.pici, "B01");
            type(f, R.id.number, "3");
        }, "pici", "B01", R.id.pici, R.id.number, "4");
    }

    @Test
    public void tourupinUse_saveWithoutInputAsksForInput() {
        // No input row is seeded, and trpId is left empty while every other field is filled, so
        // the save must stop at the input check.
        plot("1", "东坡一号地");
        TourupinUseManagerActivity list = open(TourupinUseManagerActivity.class).get();
        // listed waits until the total reads 总数：0, so the list has finished its first load before
        // 添加 is tapped.
        listed(list, 0);
        tapRight(list);
        AddOrEditTourupinUseActivity add = next(list, AddOrEditTourupinUseActivity.class).get();
        pick(add, R.id.dk_id, DikuaiManagerActivty.class, "东坡一号地");
        add.findViewById(R.id.useTime).performClick();
        pickDate("2026", "12", "1", "8", "0", "0");
        type(add, R.id.worker, "李四");
        add.findViewById(R.id.btn_save).performClick();
        assertEquals(add.getString(R.string.activity_tourupinuse_manager_7_tips), toast());
    }

    @Test
    public void huanjing_listAddEditDelete() {
        plot("1", "东坡一号地");
        // The same view is loaded and edited: wendu must show 20 once the record is loaded, and is
        // then stored as 25.
        job(HuanjingManagerActivty.class, AddOrEditHuanjingActivity.class, "huanjing", R.string.activity_huanjing_manager_4_tips, f -> {
            pick(f, R.id.dk_id, DikuaiManagerActivty.class, "东坡一号地");
            f.findViewById(R.id.cjTime).performClick();
            pickDate("2026", "12", "1", "8", "0", "0");
            type(f, R.id.wendu, "20");
            type(f, R.id.shidu, "60");
        }, "wendu", "20", R.id.wendu, R.id.wendu, "25");
    }
}
