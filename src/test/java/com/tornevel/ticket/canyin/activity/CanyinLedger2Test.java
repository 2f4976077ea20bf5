/*
 * Robolectric tests that drive five catering ledger screens from list to saved record. Each test
 * seeds rows with given, opens a manager list and taps its right title button to reach the add
 * form. It then checks the validation toasts that an incomplete form raises in turn, fills the
 * form through the shared picker taps, and reads the saved row back with stored. Most tests then
 * reopen the record to edit it, and some also confirm or delete it, checking the stored map
 * afterwards. pickPerson and type are the local helpers; toast, sure and count are imported from
 * CanyinLedgerTest.
 */
package com.tornevel.ticket.canyin.activity;

import static com.tornevel.ticket.PickerTaps.*;
import static com.tornevel.ticket.canyin.activity.CanyinLedgerTest.count;
import static com.tornevel.ticket.canyin.activity.CanyinLedgerTest.sure;
import static com.tornevel.ticket.canyin.activity.CanyinLedgerTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.work.WorkTestBase;
import com.tornevel.ticket.work.activity.PractitionersManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/** Catering ledgers (餐饮管理) of the program: group meals, samples, washing, additives, waste. */
@RunWith(RobolectricTestRunner.class)
public class CanyinLedger2Test extends WorkTestBase {

    /** Taps the person field and the person of that name in the staff list it opens. */
    private void pickPerson(android.app.Activity form, int field, String name) {
        // The tap is expected to start the staff list, which next(...) picks up as the following
        // activity so its rows can be tapped.
        form.findViewById(field).performClick();
        PractitionersManagerActivity persons = next(form, PractitionersManagerActivity.class).get();
        RecyclerView rv = persons.findViewById(R.id.recyclerview);
        // The list fills asynchronously, and count returns -1 until an adapter is set, so waiting
        // for a positive count also waits for the adapter.
        waitFor("staff", () -> count(rv) > 0);
        // Every row whose name text equals the given name is tapped; the loop does not stop at the
        // first match.
        for (int i = 0; i < count(rv); i++) {
            if (name.equals(((TextView) row(rv, i).findViewById(R.id.name)).getText().toString())) {
                row(rv, i).performClick();
            }
        }
        // The field is read only after returned(...) has passed the staff screen back to the form,
        // and the assertion checks that the picked name reached it.
        returned(form, persons);
        assertEquals(name, text(form, field));
    }

    /**
     * Sets the text directly on the TextView with that id inside v, for example a product row's
     * quantity field, without typing key by key.
     */
    static void type(View v, int id, String text) {
        ((TextView) v.findViewById(id)).setText(text);
    }


    /**
     * Group meal ledger: a blank save stops at the person-in-charge check, and a filled form
     * without dishes stops at the dish check. A form with one dish, a quantity and a picture is
     * saved, listed, edited and then deleted.
     */
    @Test
    public void juCan_addListEditDelete() throws Exception {
        given("product", "procode", "C01", "proname", "红烧肉", "proUnit", "份", "protype", "10.", "state", "0");
        JuCanManagerActivity list = open(JuCanManagerActivity.class).get();
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        // Waits for the list's first load to report zero records before adding one.
        waitFor("empty list", () -> text(list, R.id.total_count).equals("聚餐记录：0"));
        tapRight(list);
        AddOrEditJuCanActivity add = next(list, AddOrEditJuCanActivity.class).get();
        add.findViewById(R.id.btn_save).performClick();
        // The first empty required field decides the toast, so the message changes as the fields
        // are filled in.
        assertEquals("负责人不能为空", toast());
        type(add, R.id.jcFuzeren, "赵师傅");
        type(add, R.id.jcRenshu, "120");
        confirmDateTimePopup(add, R.id.jcTime);
        choose(add, R.id.jcMudi, "婚宴");
        add.findViewById(R.id.btn_save).performClick();
        // With the person, head count, time and purpose set, the next check is that at least one
        // dish has been added.
        assertEquals("请选择商品!", toast());
        add.findViewById(R.id.add_product).performClick();
        pickProducts(add, "红烧肉");
        // The dish list gets one row per picked product; row 0 is 红烧肉, and its quantity is set to
        // 12.
        ViewGroup rows = add.findViewById(R.id.prodoct_list);
        ((TextView) rows.getChildAt(0).findViewById(R.id.number)).setText("12");
        // the grid's add tile opens the picture popup
        pickFromAlbum(add, add.findViewById(R.id.gridview));
        add.findViewById(R.id.btn_save).performClick();
        waitFor("saved", add::isFinishing);
        // The saved record carries the head count as a string, a picture path in imgs (the test
        // checks for a slash), and the dishes in detailList.
        Map<String, Object> r = stored("jucan").get(0);
        assertEquals("120", r.get("jcRenshu"));
        assertTrue(String.valueOf(r.get("imgs")), String.valueOf(r.get("imgs")).contains("/"));
        assertEquals("红烧肉", ((Map<?, ?>) ((List<?>) r.get("detailList")).get(0)).get("proname"));
        returned(list, add);
        // count returns -1 before an adapter exists, so this wait passes only when the reloaded
        // list holds exactly the new record.
        waitFor("listed", () -> count(rv) == 1);

        // Opening the form with the record's id loads it for editing, and the wait on the head
        // count field shows that the detail has arrived.
        AddOrEditJuCanActivity edit = open(AddOrEditJuCanActivity.class, "id", (String) r.get("id")).get();
        waitFor("detail", () -> text(edit, R.id.jcRenshu).equals("120"));
        type(edit, R.id.jcRenshu, "100");
        edit.findViewById(R.id.btn_save).performClick();
        waitFor("updated", edit::isFinishing);
        // r is the map read before the edit, so this check relies on the stored row being updated
        // in place.
        assertEquals("100", r.get("jcRenshu"));

        AddOrEditJuCanActivity del = open(AddOrEditJuCanActivity.class, "id", (String) r.get("id")).get();
        // On an opened record the right title button deletes it, after the positive button of the
        // confirm popup is pressed.
        tapRight(del);
        sure();
        waitFor("deleted", del::isFinishing);
        assertEquals(0, stored("jucan").size());
    }

    /**
     * Sample ledger: picking the dish fills in its code, and the picture is the last required item
     * the form checks.
     */
    @Test
    public void liuYang_addListEdit() throws Exception {
        given("product", "procode", "C01", "proname", "红烧肉", "protype", "10.", "state", "0");
        LiuYangManagerActivity list = open(LiuYangManagerActivity.class).get();
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        waitFor("empty list", () -> text(list, R.id.total_count).equals("留样记录：0"));
        tapRight(list);
        AddOrEditLiuYangActivity add = next(list, AddOrEditLiuYangActivity.class).get();
        // the dish in the dish picker, the storage and the time in their popups
        add.findViewById(R.id.product_name).performClick();
        pickProducts(add, "红烧肉");
        // Choosing the dish also fills in the product code from the seeded row.
        assertEquals("C01", text(add, R.id.product_code));
        choose(add, R.id.cu_chun, "冷藏储存（0~8度）");
        type(add, R.id.weight, "125");
        confirmDateTimePopup(add, R.id.ly_time);
        add.findViewById(R.id.btn_save).performClick();
        // With the dish, storage, weight and time set, the missing picture is what blocks the
        // save.
        assertEquals("留样图片不能为空", toast());
        pickFromAlbum(add, add.findViewById(R.id.gridview));
        add.findViewById(R.id.btn_save).performClick();
        waitFor("saved", add::isFinishing);
        Map<String, Object> r = stored("liuyang").get(0);
        assertEquals("125", r.get("weight"));
        // The storage choice is stored under chucun as the label shown, not as a code.
        assertEquals("冷藏储存（0~8度）", r.get("chucun"));
        returned(list, add);
        waitFor("listed", () -> count(rv) == 1);

        AddOrEditLiuYangActivity edit = open(AddOrEditLiuYangActivity.class, "id", (String) r.get("id")).get();
        waitFor("detail", () -> text(edit, R.id.weight).equals("125"));
        type(edit, R.id.weight, "150");
        edit.findViewById(R.id.btn_save).performClick();
        waitFor("updated", edit::isFinishing);
        assertEquals("150", r.get("weight"));
    }

    /**
     * Disinfection ledger: several items are ticked in one popup, and the record keeps their codes
     * rather than their names.
     */
    @Test
    public void xiXiao_addListEdit() throws Exception {
        XiXiaoManagerActivity list = open(XiXiaoManagerActivity.class).get();
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        tapRight(list);
        AddOrEditXiXiaoActivity add = next(list, AddOrEditXiXiaoActivity.class).get();
        add.findViewById(R.id.btn_save).performClick();
        // The first check on this form is the worker field.
        assertEquals("消毒人员不能为空", toast());
        type(add, R.id.worker, "钱阿姨");
        type(add, R.id.checker, "孙主管");
        // the items and the way ticked in their dictionary popups, the time in its popup
        add.findViewById(R.id.items).performClick();
        choose("餐具");
        choose("砧板");
        popup().getContentView().findViewById(R.id.btn_sure).performClick();
        assertEquals("餐具,砧板", text(add, R.id.items));
        type(add, R.id.number, "200");
        add.findViewById(R.id.way).performClick();
        choose("高温蒸汽");
        popup().getContentView().findViewById(R.id.btn_sure).performClick();
        confirmDateTimePopup(add, R.id.xdTime);
        pickFromAlbum(add, add.findViewById(R.id.gridview));
        add.findViewById(R.id.btn_save).performClick();
        waitFor("saved", add::isFinishing);
        Map<String, Object> r = stored("xiaodu").get(0);
        // The field shows item names, but the record keeps their dictionary codes: 1 for 餐具 and 3
        // for 砧板, in the order ticked.
        assertEquals("1,3", r.get("items"));
        assertEquals("钱阿姨", r.get("worker"));
        returned(list, add);
        waitFor("listed", () -> count(rv) == 1);

        AddOrEditXiXiaoActivity edit = open(AddOrEditXiXiaoActivity.class, "id", (String) r.get("id")).get();
        waitFor("detail", () -> text(edit, R.id.number).equals("200"));
        type(edit, R.id.number, "180");
        edit.findViewById(R.id.btn_save).performClick();
        waitFor("updated", edit::isFinishing);
        // As with the other ledgers, r is checked after the edit, which relies on an in-place
        // update.
        assertEquals("180", r.get("number"));
    }

    /**
     * Additive use ledger: two cooks and two products are seeded so the pickers offer a choice.
     * The record is saved unconfirmed, edited from its list row, and then confirmed.
     */
    @Test
    public void tjjUse_addEditConfirm() throws Exception {
        given("practitioner", "name", "周厨师", "duty", "厨师", "jkzDate", "2027-06-30");
        given("practitioner", "name", "吴厨师", "duty", "厨师", "jkzDate", "2027-06-30");
        given("product", "procode", "C01", "proname", "红烧肉", "protype", "10.", "state", "0");
        given("product", "procode", "T01", "proname", "焦糖色", "proUnit", "克", "protype", "3.", "state", "0");
        TjjUseManagerActivity list = open(TjjUseManagerActivity.class).get();
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        waitFor("empty list", () -> text(list, R.id.total_count).equals("使用记录条数：0"));
        tapRight(list);
        AddOrEditTjjUseActivity add = next(list, AddOrEditTjjUseActivity.class).get();
        add.findViewById(R.id.btn_save).performClick();
        // The use date is the first required field.
        assertEquals("请选择使用日期", toast());
        // the date in its popup, the cook and the dish in their pickers, then the additive
        confirmDateTimePopup(add, R.id.useDate);
        pickPerson(add, R.id.personname, "周厨师");
        add.findViewById(R.id.proname).performClick();
        pickProducts(add, "红烧肉");
        assertEquals("C01", text(add, R.id.procode));
        add.findViewById(R.id.btn_save).performClick();
        // With the cook and the dish set, the save now needs at least one additive row.
        assertEquals("请选择添加剂!", toast());
        add.findViewById(R.id.add_product).performClick();
        pickProducts(add, "焦糖色");
        ViewGroup rows = add.findViewById(R.id.prodoct_list);
        // Row 0 is 焦糖色; its gdShuliang, sjShuliang and yongtu fields are typed, and the sjShuliang
        // value 4 is what detailList keeps.
        type(rows.getChildAt(0), R.id.gdShuliang, "5");
        type(rows.getChildAt(0), R.id.sjShuliang, "4");
        type(rows.getChildAt(0), R.id.yongtu, "着色");
        // the grid's add tile opens the picture popup
        pickFromAlbum(add, add.findViewById(R.id.gridview));
        add.findViewById(R.id.btn_save).performClick();
        waitFor("saved", add::isFinishing);
        Map<String, Object> r = stored("tjjUse").get(0);
        assertEquals("周厨师", r.get("personname"));
        assertTrue(String.valueOf(r.get("imgs")), String.valueOf(r.get("imgs")).contains("/"));
        // The record also carries the additive's name at the top level, under tjjname.
        assertEquals("焦糖色", r.get("tjjname"));
        assertEquals("4", ((Map<?, ?>) ((List<?>) r.get("detailList")).get(0)).get("sjShuliang"));

        returned(list, add);
        // A new record counts as unconfirmed, so the list shows one unconfirmed record as well as
        // one row.
        waitFor("listed", () -> count(rv) == 1 && text(list, R.id.no_sure_count).equals("未确认：1"));
        // Here the edit form is reached through the row's edit button, not by opening the form
        // with an id.
        row(rv, 0).findViewById(R.id.item_edit).performClick();
        AddOrEditTjjUseActivity edit = next(list, AddOrEditTjjUseActivity.class).get();
        waitFor("detail", () -> text(edit, R.id.personname).equals("周厨师"));
        pickPerson(edit, R.id.personname, "吴厨师");
        edit.findViewById(R.id.btn_save).performClick();
        waitFor("updated", edit::isFinishing);
        assertEquals("吴厨师", r.get("personname"));

        // The row's confirm button asks first; after the positive button the record's state
        // becomes 1 and the unconfirmed count drops to 0.
        row(rv, 0).findViewById(R.id.item_sure).performClick();
        sure();
        waitFor("confirmed", () -> "1".equals(r.get("state")) && text(list, R.id.no_sure_count).equals("未确认：0"));
    }

    /**
     * Waste recycling ledger: a record is added and listed with its weight total, and an update
     * whose server row has vanished shows the server's error.
     */
    @Test
    public void waste_addListEdit_andAFailedReply() {
        WasteManagerActivity list = open(WasteManagerActivity.class).get();
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        waitFor("empty list", () -> text(list, R.id.total_count).equals("记录总数：0"));
        tapRight(list);
        AddOrEditWasteActivity add = next(list, AddOrEditWasteActivity.class).get();
        add.findViewById(R.id.btn_save).performClick();
        // The recycling company is the first field checked.
        assertEquals("回收单位不能为空", toast());
        type(add, R.id.hs_compname, "城东餐厨废弃物回收站");
        confirmDateTimePopup(add, R.id.hs_date);
        type(add, R.id.number, "35");
        // the unit and the use in their dictionary popups
        choose(add, R.id.unit, "千克");
        choose(add, R.id.yongtu, "饲料加工");
        add.findViewById(R.id.btn_save).performClick();
        waitFor("saved", add::isFinishing);
        Map<String, Object> r = stored("huishou").get(0);
        assertEquals("hs1", r.get("hsCompid"));
        assertEquals("35", r.get("number"));
        returned(list, add);
        // The list totals the weight: one record of 35 in 千克 shows as 35kg.
        waitFor("listed", () -> count(rv) == 1 && text(list, R.id.weight_count).equals("回收重量：35kg"));

        // a reply with an error: the screen shows the server's message and stays open
        AddOrEditWasteActivity edit = open(AddOrEditWasteActivity.class, "id", (String) r.get("id")).get();
        waitFor("detail", () -> text(edit, R.id.number).equals("35") && text(edit, R.id.yongtu).equals("饲料加工"));
        // Removing the row on the server after the detail has loaded makes the update target a
        // missing record, so the save gets an error reply.
        server.table("huishou").remove((String) r.get("id"));
        edit.findViewById(R.id.btn_save).performClick();
        waitFor("error shown", () -> toast().equals("记录不存在"));
        // A failed reply must not finish the screen.
        assertEquals(false, edit.isFinishing());
    }

    /**
     * Reopening a disinfection record must show its stored codes as ticked entries in the items
     * popup.
     */
    @Test
    public void xiXiao_editShowsTheSavedItemsTicked() {
        // Seeds the codes 1,3 directly, which the first disinfection test showed to mean 餐具 and
        // 砧板.
        Map<String, Object> r = given("xiaodu", "items", "1,3", "way", "1", "worker", "钱阿姨", "number", "200",
                "xdTime", "2026-12-17 09:00:00");
        AddOrEditXiXiaoActivity edit = open(AddOrEditXiXiaoActivity.class, "id", (String) r.get("id")).get();
        waitFor("detail", () -> text(edit, R.id.number).equals("200"));
        edit.findViewById(R.id.items).performClick();
        // Waits until the popup exists and has built the 刀具 entry, so the dictionary has loaded
        // before colors are read.
        waitFor("the items", () -> popup() != null && viewShowing(popup().getContentView(), "刀具") != null);
        // Ticked entries are told apart by a text color equal to the white resource; 饮具, which is
        // not stored, must show another color.
        int white = edit.getResources().getColor(R.color.white);
        View shown = popup().getContentView();
        assertEquals(white, ((TextView) viewShowing(shown, "餐具")).getCurrentTextColor());
        assertEquals(white, ((TextView) viewShowing(shown, "砧板")).getCurrentTextColor());
        org.junit.Assert.assertNotEquals(white, ((TextView) viewShowing(shown, "饮具")).getCurrentTextColor());
        // unticking 砧板 and ticking 刀具 leaves 餐具 and 刀具
        choose("砧板");
        choose("刀具");
        shown.findViewById(R.id.btn_sure).performClick();
        assertEquals("餐具,刀具", text(edit, R.id.items));
    }
}
