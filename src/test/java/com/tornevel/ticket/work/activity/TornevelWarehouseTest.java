/*
 * Robolectric tests cover the warehouse list and the warehouse add/edit form. They check adding
 * after the required-name refusal, searching, editing and deleting, and saving a warehouse whose
 * record the server removed after the form opened. Rows are seeded with given and read back with
 * stored, and waitFor covers list loads, saves and the server's reply.
 */
package com.tornevel.ticket.work.activity;

import static com.tornevel.ticket.PickerTaps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.work.WorkTestBase;
import com.tornevel.ticket.work.adapter.TornevelCangKuAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Warehouses (仓库) of the Tornevel* version: list and search, add, edit an existing one, delete, required fields. */
@RunWith(RobolectricTestRunner.class)
public class TornevelWarehouseTest extends WorkTestBase {

    /**
     * Unwraps the warehouse list's HeaderViewListAdapter and waits until the adapter holds exactly
     * n rows.
     */
    private TornevelCangKuAdapter rows(TornevelCangKuManagerActivity list, int n) {
        TornevelCangKuAdapter adapter = (TornevelCangKuAdapter) ((HeaderViewListAdapter)
                ((ListView) list.findViewById(R.id.data_list)).getAdapter()).getWrappedAdapter();
        waitFor("rows", () -> adapter.getList().size() == n);
        return adapter;
    }

    @Test
    public void addsAWarehouse_fromTheManager_andAnEmptyNameIsRefused() {
        TornevelCangKuManagerActivity list = open(TornevelCangKuManagerActivity.class).get();
        rows(list, 0);
        list.findViewById(R.id.right_icon).performClick();
        TornevelAddOrEditCangKuActivity form = next(list, TornevelAddOrEditCangKuActivity.class).get();
        // Saving an untouched form must stop at the empty-name check.
        tapRight(form);
        assertEquals("仓库名称不能为空", ShadowToast.getTextOfLatestToast());
        type(form, R.id.name, "一号冷库");
        choose(form, R.id.type, "冷冻产品");
        type(form, R.id.area, "120");
        type(form, R.id.tiaojian, "0-4℃");
        // The warehouse kind is a radio button found by its text, 自建, which is saved as cktype.
        viewShowing(form.findViewById(android.R.id.content), "自建").performClick();
        tapRight(form);
        waitFor("saved", form::isFinishing);
        Map<String, Object> r = stored("cangku").get(0);
        assertEquals("一号冷库", r.get("name"));
        assertEquals("自建", r.get("cktype"));
        assertEquals("冷冻产品", r.get("type"));
        returned(list, form);
        rows(list, 1);
    }

    @Test
    public void searchesEditsAndDeletes() {
        // Two warehouses are seeded; the search for 二号 must match only the second one.
        given("cangku", "name", "一号冷库", "type", "冷藏库", "area", "120", "tiaojian", "0-4℃", "cktype", "自建");
        given("cangku", "name", "二号仓", "type", "常温库", "area", "80", "tiaojian", "常温", "cktype", "租聘");
        TornevelCangKuManagerActivity list = open(TornevelCangKuManagerActivity.class).get();
        rows(list, 2);
        type(list, R.id.editText2, "二号");
        list.findViewById(R.id.search_btn).performClick();
        TornevelCangKuAdapter adapter = rows(list, 1);
        ListView lv = list.findViewById(R.id.data_list);
        adapter.getView(0, null, lv).findViewById(R.id.item_edit).performClick();
        TornevelAddOrEditCangKuActivity form = next(list, TornevelAddOrEditCangKuActivity.class).get();
        assertEquals("二号仓", text(form, R.id.name));
        // The loaded cktype 租聘 must leave the second radio button checked.
        assertTrue(((android.widget.RadioButton) form.findViewById(R.id.cktype_2)).isChecked());
        type(form, R.id.area, "90");
        tapRight(form);
        waitFor("saved", form::isFinishing);
        // The edit updates the second seeded row in place, so its index in the table stays 1.
        assertEquals("90", stored("cangku").get(1).get("area"));

        adapter.getView(0, null, lv).findViewById(R.id.item_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        // Deleting the searched row leaves only 一号冷库.
        waitFor("deleted", () -> stored("cangku").size() == 1);
        assertEquals("一号冷库", stored("cangku").get(0).get("name"));
    }

    @Test
    public void savingAWarehouseRemovedMeanwhile_showsTheServersMessage() {
        Map<String, Object> r = given("cangku", "name", "二号仓", "type", "常温库", "area", "80", "tiaojian", "常温", "cktype", "租聘");
        TornevelCangKuManagerActivity list = open(TornevelCangKuManagerActivity.class).get();
        TornevelCangKuAdapter adapter = rows(list, 1);
        ListView lv = list.findViewById(R.id.data_list);
        adapter.getView(0, null, lv).findViewById(R.id.item_edit).performClick();
        TornevelAddOrEditCangKuActivity form = next(list, TornevelAddOrEditCangKuActivity.class).get();
        // The record is removed after the form opened, so the save is sent for a missing
        // warehouse.
        server.table("cangku").remove(String.valueOf(r.get("id")));
        tapRight(form);
        waitFor("refused", () -> "记录不存在".equals(ShadowToast.getTextOfLatestToast()));
        // On the server's refusal the message is shown and the form stays open.
        assertTrue(!form.isFinishing());
    }
}
