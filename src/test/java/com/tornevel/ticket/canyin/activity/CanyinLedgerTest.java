/*
 * Robolectric tests for the catering ledger screens, plus the static helpers toast, sure, text and
 * count that CanyinLedger2Test imports. The tests seed rows with given, drive a manager list into
 * its add or edit form, check the validation toasts, and read saved rows back with stored. One
 * test recreates the outbound form while a camera capture is pending. Another adds a dish through
 * the generic product form and opens a sample form from it, and a third checks the month and state
 * filters.
 */
package com.tornevel.ticket.canyin.activity;

import static com.tornevel.ticket.PickerTaps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.common.view.MaxHeightScrollView;
import com.tornevel.ticket.common.view.XListView;
import com.tornevel.ticket.work.WorkTestBase;
import com.tornevel.ticket.work.activity.AddOrEditProductActivity;
import com.tornevel.ticket.work.activity.PractitionersManagerActivity;
import com.tornevel.ticket.work.bean.TypeField;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

/** Catering ledgers (餐饮管理) of the program: each manager lists, the add/edit screens save. */
@RunWith(RobolectricTestRunner.class)
public class CanyinLedgerTest extends WorkTestBase {
    /** Views the layouts hold that no code of these screens names. */
    static final Class<?>[] SHARED_VIEWS = {XListView.class, MaxHeightScrollView.class};

    /**
     * Returns an empty string when no toast has been shown yet, so callers can compare with equals
     * without a null check.
     */
    static String toast() {
        return ShadowToast.getTextOfLatestToast() == null ? "" : ShadowToast.getTextOfLatestToast().toString();
    }

    /** The positive button of the confirm popup shown last. */
    static void sure() {
        // Clicks btn_sure in whatever popup() returns, so it must directly follow the tap that
        // opened the confirm popup.
        popup().getContentView().findViewById(R.id.btn_sure).performClick();
    }

    /**
     * Throws if the id is missing from v, since the lookup result is cast and dereferenced without
     * a check.
     */
    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Returning -1 before an adapter is set keeps waits such as count(rv) == 0 or count(rv) > 0
     * from passing on a list that has not loaded yet.
     */
    static int count(RecyclerView rv) {
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    /**
     * Adds a ChenJian entry for the seeded employee with 体温 ticked, then opens that day's cell
     * from the list and presses hege_no.
     */
    @Test
    public void chenJian_addThenEditTheDay() {
        Map<String, Object> p = given("practitioner", "name", "李厨师", "duty", "厨师", "jkzDate", "2027-06-30");
        ChenJianManagerActivity list = open(ChenJianManagerActivity.class).get();
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        waitFor("empty list", () -> text(list, R.id.totalCount).equals("(0)"));

        tapRight(list);
        AddChenJianActivity add = next(list, AddChenJianActivity.class).get();
        ViewGroup items = add.findViewById(R.id.state_layout);
        // Waits until state_layout has more than two children before saving, so the check items
        // have been added.
        waitFor("check items", () -> items.getChildCount() > 2);
        add.findViewById(R.id.btn_save).performClick();
        // The employee is checked first; the check items come next.
        assertEquals("员工姓名不能为空", toast());
        // the employee ticked in the employee popup
        add.findViewById(R.id.personid).performClick();
        choose("李厨师");
        popup().getContentView().findViewById(R.id.btn_sure).performClick();
        assertEquals("李厨师", text(add, R.id.personid));
        add.findViewById(R.id.btn_save).performClick();
        assertEquals("检测项目不能为空", toast());
        // Only TextView children labelled 体温 are tapped; other children of the layout are skipped.
        for (int i = 0; i < items.getChildCount(); i++) {
            if (items.getChildAt(i) instanceof TextView && "体温".equals(((TextView) items.getChildAt(i)).getText().toString())) {
                items.getChildAt(i).performClick();
            }
        }
        add.findViewById(R.id.btn_save).performClick();
        waitFor("saved", add::isFinishing);
        // The record keeps one JSON string per day of the month under a dayN key; on the 17th the
        // key is day17.
        String day = "day" + Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        Map<String, Object> r = stored("chenjian").get(0);
        assertEquals("李厨师", r.get("username"));
        // Ticking only 体温 stores the item list [1] with hege 0.
        assertEquals("{\"hege\":\"0\",\"checkitems\":\"[1]\"}", r.get(day));

        returned(list, add);
        waitFor("listed", () -> text(list, R.id.totalCount).equals("(1)") && count(rv) == 1);
        ViewGroup days = row(rv, 0).findViewById(R.id.state_layout);
        View today = null;
        for (int i = 0; i < days.getChildCount(); i++) {
            // Among the row's day cells, the last one that carries a tag is taken as today's cell
            // to open.
            if (days.getChildAt(i).getTag() != null) {
                today = days.getChildAt(i);
            }
        }
        assertNotNull(today);
        today.performClick();
        EditChenJianItemActivity edit = next(list, EditChenJianItemActivity.class).get();
        edit.findViewById(R.id.hege_no).performClick();
        edit.findViewById(R.id.btn_save).performClick();
        waitFor("edited", edit::isFinishing);
        // hege_no turns that day's hege into 1, while the items stay [1].
        assertEquals("{\"hege\":\"1\",\"checkitems\":\"[1]\"}", r.get(day));
    }

    @Test
    public void chuKu_aPhotoTakenWhileTheFormWasRebuilt_asksForAnotherOne() {
        ChuKuManagerActivity list = open(ChuKuManagerActivity.class).get();
        tapRight(list);
        ActivityController<AddOrEditChuKuActivity> add = next(list, AddOrEditChuKuActivity.class);
        GridView grid = add.get().findViewById(R.id.gridview);
        // The last grid position is the add tile; a fresh view is built for it, and its my_view_1
        // is tapped to open the picture popup.
        grid.getAdapter().getView(grid.getAdapter().getCount() - 1, null, grid).findViewById(R.id.my_view_1).performClick();
        // The camera permission is granted before take_picture so that the tap leads to the
        // capture intent checked below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        popup().getContentView().findViewById(R.id.take_picture).performClick();
        Intent camera = shadowOf(add.get()).getNextStartedActivity();
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
        // the system rebuilds the form while the camera is open
        add.recreate();
        // The result comes back with no data to the recreated instance, which shows 获取图片失败!.
        shadowOf(add.get()).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals("获取图片失败!", toast());
    }

    /**
     * Outbound ledger: one bill with two products is saved as two rows, edited as a whole,
     * confirmed from the list and deleted.
     */
    @Test
    public void chuKu_addListEditConfirmDelete() throws Exception {
        Map<String, Object> p = given("practitioner", "name", "王采购", "duty", "采购", "jkzDate", "2027-06-30");
        given("product", "procode", "6902", "proname", "食用油", "proUnit", "桶", "protype", "1.", "state", "0");
        given("product", "procode", "6901", "proname", "大米", "proUnit", "袋", "protype", "1.", "state", "0");
        ChuKuManagerActivity list = open(ChuKuManagerActivity.class).get();
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        waitFor("empty list", () -> text(list, R.id.total_count).equals("记录总数：0"));
        tapRight(list);
        AddOrEditChuKuActivity add = next(list, AddOrEditChuKuActivity.class).get();
        add.findViewById(R.id.lingyongren).performClick();
        PractitionersManagerActivity persons = next(add, PractitionersManagerActivity.class).get();
        // Row 0 of the staff list is 王采购, the only seeded practitioner.
        row(persons.findViewById(R.id.recyclerview), 0).performClick();
        returned(add, persons);
        add.findViewById(R.id.btn_save).performClick();
        assertEquals("请选择商品!", toast());
        add.findViewById(R.id.add_product).performClick();
        // Two products picked in one go become rows numbered 1 and 2, in the order they were
        // picked.
        pickProducts(add, "大米", "食用油");
        ViewGroup rows = add.findViewById(R.id.prodoct_list);
        assertEquals("1", ((TextView) rows.getChildAt(0).findViewById(R.id.index)).getText().toString());
        assertEquals("2", ((TextView) rows.getChildAt(1).findViewById(R.id.index)).getText().toString());
        add.findViewById(R.id.btn_save).performClick();
        // The save stops while the product rows have no quantity.
        assertEquals("商品数量不能为空", toast());
        ((TextView) rows.getChildAt(0).findViewById(R.id.number)).setText("10");
        ((TextView) rows.getChildAt(1).findViewById(R.id.number)).setText("2");
        // the grid's add tile opens the picture popup
        pickFromAlbum(add, add.findViewById(R.id.gridview));
        add.findViewById(R.id.btn_save).performClick();
        waitFor("saved", add::isFinishing);
        List<Map<String, Object>> st = stored("chuku");
        // The bill is stored as two rows, one per product, each carrying the picked person and
        // state 0.
        assertEquals(2, st.size());
        assertTrue(String.valueOf(st.get(0).get("imgs")), String.valueOf(st.get(0).get("imgs")).contains("/"));
        assertEquals("大米", st.get(0).get("proname"));
        assertEquals("王采购", st.get(1).get("lingyongren"));
        // lingyongrenid holds the id of the picked practitioner.
        assertEquals(p.get("id"), st.get(1).get("lingyongrenid"));
        assertEquals("0", st.get(1).get("state"));

        returned(list, add);
        waitFor("listed", () -> count(rv) == 2);
        // the newest row (食用油) opens the bill for editing
        row(rv, 1).findViewById(R.id.item_edit).performClick();
        AddOrEditChuKuActivity edit = next(list, AddOrEditChuKuActivity.class).get();
        ViewGroup loaded = edit.findViewById(R.id.prodoct_list);
        // The edit screen loads both product rows, so opening one row edits the whole bill.
        waitFor("detail", () -> loaded.getChildCount() == 2);
        ((TextView) loaded.getChildAt(0).findViewById(R.id.number)).setText("8");
        edit.findViewById(R.id.btn_save).performClick();
        waitFor("updated", edit::isFinishing);
        // Row 0 of the loaded bill is 大米, which is also the first stored row.
        assertEquals("8", stored("chuku").get(0).get("number"));

        // the list is opened again (the edit screen was not started for a result)
        ChuKuManagerActivity again = open(ChuKuManagerActivity.class).get();
        RecyclerView rv2 = again.findViewById(R.id.recyclerview);
        waitFor("reloaded", () -> count(rv2) == 2);
        // Confirming the first row of the reloaded list is expected to set the second stored row's
        // state to 1.
        row(rv2, 0).findViewById(R.id.item_sure).performClick();
        sure();
        waitFor("confirmed", () -> "1".equals(stored("chuku").get(1).get("state")));

        // After deleting the bill by the first row's id no rows remain, so both products' rows go
        // together.
        AddOrEditChuKuActivity del = open(AddOrEditChuKuActivity.class, "id", String.valueOf(stored("chuku").get(0).get("id"))).get();
        tapRight(del);
        sure();
        waitFor("deleted", del::isFinishing);
        assertEquals(0, stored("chuku").size());
    }

    /**
     * The dish list shows only products of type 10., here two of the three seeded, and counts
     * samples for each dish.
     */
    @Test
    public void caiPin_listsTheDishes_addsOne_andASample() {
        given("product", "procode", "C01", "proname", "红烧肉", "protype", "10.", "state", "0");
        given("product", "procode", "C02", "proname", "清蒸鱼", "protype", "10.", "state", "0");
        given("liuyang", "procode", "C02", "proname", "清蒸鱼");
        given("product", "procode", "6901", "proname", "大米", "protype", "1.", "state", "0");
        CaiPinManagerActivity list = open(CaiPinManagerActivity.class, "isSc", "0").get();
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        waitFor("dishes", () -> text(list, R.id.total_count).equals("商品总数：2") && count(rv) == 2);
        // 添加: the dish form (type "10.") with its fields, the name typed in its row
        tapRight(list);
        AddOrEditProductActivity dish = next(list, AddOrEditProductActivity.class).get();
        ViewGroup fields = dish.findViewById(R.id.product_fields);
        waitFor("dish form", () -> fields.getChildCount() > 0);
        // The product form builds its rows from TypeField tags, so the proname row is found by its
        // English field name rather than by position.
        for (int i = 0; i < fields.getChildCount(); i++) {
            View row = fields.getChildAt(i);
            if ("proname".equals(((TypeField) row.findViewById(R.id.key).getTag()).getFieldNameEn())) {
                ((TextView) row.findViewById(R.id.value)).setText("宫保鸡丁");
            }
        }
        dish.findViewById(R.id.btn_save).performClick();
        waitFor("dish saved", dish::isFinishing);
        // Opened from the dish list, the product form saves the new product with type 10.
        Map<String, Object> added = server.table("product").findBy("proname", "宫保鸡丁");
        assertEquals("10.", added.get("protype"));
        returned(list, dish);
        waitFor("listed", () -> text(list, R.id.total_count).equals("商品总数：3"));
        type(list, R.id.keys_input, "鱼");
        list.findViewById(R.id.btn_search).performClick();
        // Searching for 鱼 leaves only 清蒸鱼, whose single seeded sample shows as 留样记录：1.
        waitFor("searched", () -> text(list, R.id.total_count).equals("商品总数：1"));
        assertEquals("留样记录：1", text(row(rv, 0), R.id.liuyangCount));
        // The row's date line starts with today's date as the server formats it.
        org.junit.Assert.assertTrue(text(row(rv, 0), R.id.createTime).startsWith("添加日期：" + standin.StandInServer.today()));
        // 留样 on a dish opens the sample form with the dish filled in
        row(rv, 0).findViewById(R.id.item_add_liuyang).performClick();
        AddOrEditLiuYangActivity form = next(list, AddOrEditLiuYangActivity.class).get();
        // The sample form opens with the dish's name and code already filled in.
        assertEquals("清蒸鱼", text(form, R.id.product_name));
        assertEquals("C02", text(form, R.id.product_code));
    }

    /**
     * Month paging on the ChenJian list and the state filter on the ChuKu list.
     */
    @Test
    public void filters_monthAndState() {
        // The seeded record's month is the current one, in yyyy-MM form, so it shows without
        // paging.
        String month = new java.text.SimpleDateFormat("yyyy-MM").format(new java.util.Date());
        given("chenjian", "username", "李厨师", "month", month, "day1", "{\"hege\":\"0\",\"checkitems\":\"[1]\"}");
        ChenJianManagerActivity cj = open(ChenJianManagerActivity.class).get();
        waitFor("this month", () -> text(cj, R.id.totalCount).equals("(1)"));
        // Paging back a month hides the record, and paging forward again brings it back.
        cj.findViewById(R.id.last_month).performClick();
        waitFor("last month", () -> text(cj, R.id.totalCount).equals("(0)"));
        cj.findViewById(R.id.next_month).performClick();
        waitFor("back", () -> text(cj, R.id.totalCount).equals("(1)"));

        given("chuku", "proname", "大米", "number", "5", "state", "0");
        given("chuku", "proname", "面粉", "number", "3", "state", "1");
        ChuKuManagerActivity ck = open(ChuKuManagerActivity.class).get();
        waitFor("all", () -> text(ck, R.id.total_count).equals("记录总数：2"));
        // The default filter button opens a choice; 已确认 keeps only the row in state 1.
        ck.findViewById(R.id.btn_moren).performClick();
        choose("已确认");
        waitFor("confirmed only", () -> text(ck, R.id.total_count).equals("记录总数：1"));
    }
}
