/*
 * Covers pre-registration bills from both sides. A stall holder (4002) fills in and edits a bill,
 * and a market (4001) reviews a bill filed by one of its stalls. Saves are refused one missing
 * field at a time, so each step adds just the field the last toast asked for before tapping save
 * again. Every result is read back from the server's preRegist table.
 */
package com.tornevel.ticket.nongmao.activity;

import static com.tornevel.ticket.PickerTaps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.nongmao.adapter.PreRegistProductListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/** 预登记 (pre-registration of goods coming into the market): add, edit, the market's review. */
@RunWith(RobolectricTestRunner.class)
public class PreRegistTest extends NongmaoTestBase {

    /**
     * Returns the adapter that holds the form's product rows.
     */
    private static PreRegistProductListAdapter products(AddOrEditPreRegistActivity a) {
        return (PreRegistProductListAdapter) ((RecyclerView) a.findViewById(R.id.recyclerview)).getAdapter();
    }

    @Test
    public void preRegist_requiredDate_addThenEdit() throws Exception {
        signIn("4002");
        // This single stored product is the one pickProducts ticks below.
        given("product", "procode", "NM0001", "proname", "青菜", "proUnit", "斤", "protype", "5.1.",
                "price", "2", "state", "0", "productId", "p1", "pentityname", "城西批发", "pentitycode", "PF-1");
        PreRegistManagerActivity list = open(PreRegistManagerActivity.class).get();
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        waitFor("empty list", () -> list.findViewById(R.id.default_layout).getVisibility() == View.VISIBLE);
        tapRight(list);
        AddOrEditPreRegistActivity form = next(list, AddOrEditPreRegistActivity.class);
        assertEquals("李四蔬菜档", text(form, R.id.entityname));
        tapRight(form);
        // Refusals come in this order: first the date (pre_regist_16), then the products
        // (order_12), then each row's production date, with rows numbered from 1.
        waitForToast(form.getString(R.string.activity_add_or_edit_pre_regist_16));
        form.findViewById(R.id.inDate).performClick();
        // This date picker also takes hour, minute and second. Here 8, 0, 0 are saved as 08:00:00
        // inside ext.
        pickDate("2026", "12", "16", "8", "0", "0");
        tapRight(form);
        waitForToast(form.getString(R.string.activity_add_or_edit_order_12));

        // 商品: ticked in the product picker
        form.findViewById(R.id.add_product).performClick();
        pickProducts(form, "青菜");
        assertEquals(1, products(form).getDatas().size());
        tapRight(form);
        waitForToast("序号为1的商品生产日期不能为空");
        View line = row(form.findViewById(R.id.recyclerview), 0);
        type(line, R.id.proIpc, "20261201");
        type(line, R.id.count, "10");
        tapRight(form);
        waitFor("saved", form::isFinishing);
        Map<String, Object> r = server.table("preRegist").all().get(0);
        // A bill saved by the stall starts at checkstate 1, the state the review case shows as
        // 待预审.
        assertEquals("1", r.get("checkstate"));
        assertEquals("李四蔬菜档", r.get("entityname"));
        assertTrue(String.valueOf(r.get("ext")).contains("2026-12-16 08:00:00"));
        // details is stored as a list of maps, with proCount as a string.
        assertEquals("10", ((Map<?, ?>) ((List<?>) r.get("details")).get(0)).get("proCount"));

        handBack(list, form);
        waitFor("one bill", () -> rows.getAdapter().getItemCount() == 1);
        row(rows, 0).findViewById(R.id.menu1_item_edit).performClick();
        AddOrEditPreRegistActivity edit = next(list, AddOrEditPreRegistActivity.class);
        // Both the product row and the date must be loaded before the count is changed.
        waitFor("bill loaded", () -> products(edit).getDatas().size() == 1 && "2026-12-16 08:00:00".equals(text(edit, R.id.inDate)));
        type(row(edit.findViewById(R.id.recyclerview), 0), R.id.count, "12");
        tapRight(edit);
        waitFor("updated", edit::isFinishing);
        // Still one bill: saving the opened bill updated it.
        assertEquals(1, server.table("preRegist").size());
        r = server.table("preRegist").all().get(0);
        assertEquals("12", ((Map<?, ?>) ((List<?>) r.get("details")).get(0)).get("proCount"));
    }

    @Test
    public void market_reviewsTheBillOfItsStall() throws Exception {
        signIn("4001");
        given("dangkou", "stallName", "老张蔬菜", "stallNo", "DK-9", "hashcode", "hc-zhang", "idStr", "1");
        // compId 99 is not this market's company, but marketCompId is, so the bill reaches the
        // market through its stall.
        server.table("preRegist").add(Map.of("billNumber", "YDJ1", "checkstate", "1", "kbz", "0", "compId", "99",
                "marketCompId", String.valueOf(account.get("compId")), "entityname", "老张蔬菜", "entityid", "hc-zhang"));
        PreRegistManagerActivity list = open(PreRegistManagerActivity.class).get();
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        waitFor("the stall's bill", () -> rows.getAdapter().getItemCount() == 1);
        assertEquals("待预审", ((TextView) row(rows, 0).findViewById(R.id.state)).getText().toString());
        View yushen = row(rows, 0).findViewById(R.id.menu2_item_yushen);
        // The pre-review action is visible for a bill at checkstate 1.
        assertEquals(View.VISIBLE, yushen.getVisibility());
        yushen.performClick();
        PopupWindow check = popup();
        check.getContentView().findViewById(R.id.btn_sure).performClick();
        // Confirming with no state chosen is refused.
        waitForToast("请选择核验状态");
        check.getContentView().findViewById(R.id.reason).performClick();
        choose("通过");
        check.getContentView().findViewById(R.id.btn_sure).performClick();
        // Choosing 通过 and confirming sets checkstate to 2 on the server.
        waitFor("reviewed", () -> "2".equals(server.table("preRegist").all().get(0).get("checkstate")));
        // The list refreshes after the review, and row 0 may be absent while it reloads, hence the
        // null check.
        waitFor("the state shown", () -> row(rows, 0) != null
                && "预审通过".equals(((TextView) row(rows, 0).findViewById(R.id.state)).getText().toString()));
    }
}
