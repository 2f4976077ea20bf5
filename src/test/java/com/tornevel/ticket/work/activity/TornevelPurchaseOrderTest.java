/*
 * Robolectric tests cover purchase orders through the order list, the order form, the customer and
 * product pickers, the product-line screen and the send screen. Data goes from the picker screens
 * back into the order form: the customer returns through the activity result, while the product
 * line comes back in a new intent that the test hands to the form itself. The tests check what is
 * saved in the caigouOrder and order tables, how the list's row buttons follow an order's state,
 * and that the supplier can send an order only once. The row helpers unwrap the
 * HeaderViewListAdapter, so counts and positions skip the list's header.
 */
package com.tornevel.ticket.work.activity;

import static com.tornevel.ticket.PickerTaps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.work.WorkTestBase;
import com.tornevel.ticket.work.adapter.CaiGouOrderAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import standin.AccountApi;

/**
 * Purchase orders (采购单) of the Tornevel* version: add with a product and edit from the list,
 * notify the supplier and delete from the list, and the supplier's 发货 of an order sent to it.
 */
@RunWith(RobolectricTestRunner.class)
public class TornevelPurchaseOrderTest extends WorkTestBase {

    /**
     * Counts the wrapped adapter's rows only, leaving out the header views that the ListView's own
     * count would include.
     */
    private static int rows(ListView lv) {
        return ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount();
    }

    /**
     * Reaches the CaiGouOrderAdapter behind the header wrapper of the order list.
     */
    private static CaiGouOrderAdapter orders(Activity list) {
        ListView lv = list.findViewById(R.id.order_list);
        return (CaiGouOrderAdapter) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
    }

    /** The row's view as the list shows it. */
    private static View row(Activity list, int i) {
        // Builds the row view from the adapter's current data, so buttons and visibility reflect
        // the latest reload.
        return orders(list).getView(i, null, list.findViewById(R.id.order_list));
    }

    @Test
    public void addsAnOrderWithAProduct_andEditsItFromTheList() {
        // A supplier customer with hashcode hc-bj; the saved order must carry that hashcode as
        // oentityid and the compNo as oentitycode.
        given("customer", "ctype", "1", "compName", "滨江果业", "compNo", "91330108MA27XK0021", "hashcode", "hc-bj",
                "compPrincipal", "钱七", "compPhone", "13800000002");
        given("product", "procode", "6901234567892", "proname", "苹果", "proUnit", "箱", "state", "0");
        TornevelCaiGouOrderManagerActivity list = open(TornevelCaiGouOrderManagerActivity.class).get();
        list.findViewById(R.id.add_or_edit).performClick();
        ActivityController<TornevelAddOrEditCaiGouOrderActivity> formC = next(list, TornevelAddOrEditCaiGouOrderActivity.class);
        TornevelAddOrEditCaiGouOrderActivity form = formC.get();

        form.findViewById(R.id.add_customer).performClick();
        TornevelCustomerManagerActivity picker = next(form, TornevelCustomerManagerActivity.class).get();
        ListView customers = picker.findViewById(R.id.customer_list);
        waitFor("suppliers", () -> rows(customers) == 1);
        // Position 1 is clicked because, with the single supplier waited for above, the first data
        // row follows one header at position 0.
        customers.performItemClick(null, 1, 0);
        // Hands the picker's result back to the form, which fills in the supplier's name.
        returned(form, picker);
        assertEquals("滨江果业", text(form, R.id.oentityname));

        // 添加货品: the product list, the product's count, and the row handed back to the order
        form.findViewById(R.id.add_product).performClick();
        TornevelProductManagerActivity products = next(form, TornevelProductManagerActivity.class).get();
        ListView pl = products.findViewById(R.id.product_list);
        waitFor("products", () -> rows(pl) == 1);
        // Picking the product at position 1, after the header, opens the product-line screen for
        // that product.
        pl.performItemClick(null, 1, 0);
        TornevelAddOrEditCaiGouOrderProductActivity line = next(products, TornevelAddOrEditCaiGouOrderProductActivity.class).get();
        // Saving the product line without a count stops at the count check.
        tapRight(line);
        assertEquals("数量不能为空", ShadowToast.getTextOfLatestToast());
        type(line, R.id.proCount, "30");
        tapRight(line);
        // The line screen hands the row back by starting the order screen again; that intent is
        // delivered to the existing form through newIntent, as a singleTop-style return would be.
        Intent back = shadowOf(line).getNextStartedActivity();
        assertEquals(TornevelAddOrEditCaiGouOrderActivity.class.getName(), back.getComponent().getClassName());
        formC.newIntent(back);

        // The product line is in place but the purchase time is empty, so that is the check that
        // stops this save.
        form.findViewById(R.id.save).performClick();
        assertEquals("采购时间不能为空", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.createtime).performClick();
        // pickDate sets year, month, day, hour, minute and second; 8, 0 and 0 are shown padded,
        // giving "2026-12-18 08:00:00".
        pickDate("2026", "12", "18", "8", "0", "0");
        assertEquals("2026-12-18 08:00:00", text(form, R.id.createtime));
        form.findViewById(R.id.save).performClick();
        waitFor("saved", form::isFinishing);
        Map<String, Object> o = stored("caigouOrder").get(0);
        assertEquals("hc-bj", o.get("oentityid"));
        assertEquals("91330108MA27XK0021", o.get("oentitycode"));
        // The detail is stored as JSON text, so the count is matched as the quoted string "30".
        assertTrue(String.valueOf(o.get("detail")).contains("\"proCount\":\"30\""));

        // 编辑 from the list
        // (handed back by hand: the product screen's start of the order screen took the request's place in Robolectric)
        list.onActivityResult(111, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        waitFor("listed", () -> orders(list).getCount() == 1);
        row(list, 0).findViewById(R.id.item_edit).performClick();
        TornevelAddOrEditCaiGouOrderActivity edit = next(list, TornevelAddOrEditCaiGouOrderActivity.class).get();
        waitFor("loaded", () -> text(edit, R.id.oentityname).equals("滨江果业"));
        type(edit, R.id.remark, "周五前送到");
        edit.findViewById(R.id.save).performClick();
        waitFor("updated", edit::isFinishing);
        // o is the stored map read earlier, expected to show the remark written by the edit.
        assertEquals("周五前送到", o.get("remark"));
    }

    @Test
    public void notifiesTheSupplier_andDeletesAnother() {
        // Both seeded orders share this one-product detail.
        String detail = "[{\"procode\":\"6901234567892\",\"proname\":\"苹果\",\"proCount\":\"30\"}]";
        Map<String, Object> a = given("caigouOrder", "billNumber", "CG001", "state", "0", "oentityname", "滨江果业", "detail", detail);
        given("caigouOrder", "billNumber", "CG002", "state", "0", "oentityname", "滨江果业", "detail", detail);
        // With billtype "1" both seeded orders are listed, and the one seeded second, CG002, is
        // expected at position 0, which puts CG001 at position 1.
        TornevelCaiGouOrderManagerActivity list = open(TornevelCaiGouOrderManagerActivity.class, "billtype", "1").get();
        waitFor("listed", () -> orders(list).getCount() == 2);
        assertEquals("CG002", orders(list).getItem(0).getBillNumber());

        // Notifying CG001 moves a's state from "0" to "1"; the list must still hold both orders
        // afterwards.
        row(list, 1).findViewById(R.id.item_notice).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        waitFor("notified", () -> "1".equals(a.get("state")) && orders(list).getCount() == 2);

        // Deleting row 0, CG002, leaves only CG001, whose edit button is then expected to be
        // hidden because its state is now "1".
        row(list, 0).findViewById(R.id.item_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        waitFor("deleted", () -> stored("caigouOrder").size() == 1);
        waitFor("reloaded", () -> orders(list).getCount() == 1);
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.item_edit).getVisibility());
    }

    @Test
    public void supplierSendsAnOrderSentToIt_once() {
        // The buyer company is created along with its account, so it gets a company row and a
        // hashcode of its own.
        Map<String, Object> comp = new LinkedHashMap<>();
        comp.put("compName", "西湖超市");
        comp.put("compNo", "91330106MA27XK0031");
        comp.put("compMode", "2001");
        Map<String, Object> buyer = AccountApi.createAccount(server, "13800000003", "123456", "孙八", comp);
        Map<String, Object> buyerComp = server.table("company").findBy("compNo", "91330106MA27XK0031");
        // Hashcode of the company with compNo 91330100MA27XK0001; used as oentityid, it makes the
        // seeded order one that was sent to that company.
        String myHash = String.valueOf(server.table("company").findBy("compNo", "91330100MA27XK0001").get("hashcode"));
        Map<String, Object> cg = given("caigouOrder", "billNumber", "CG003", "state", "1", "compId", buyer.get("compId"),
                "entityname", "西湖超市", "entitycode", "91330106MA27XK0031", "entityid", buyerComp.get("hashcode"),
                "manager", "孙八", "tel", "13800000003", "oentityname", "杭州鲜果商行", "oentityid", myHash, "deptname", "生鲜部",
                "detail", "[{\"procode\":\"6901234567892\",\"proname\":\"苹果\",\"proUnit\":\"箱\",\"proCount\":\"30\"}]");

        // billtype "2" lists orders received from others, and the row shows the buyer's name.
        TornevelCaiGouOrderManagerActivity list = open(TornevelCaiGouOrderManagerActivity.class, "billtype", "2").get();
        waitFor("received", () -> orders(list).getCount() == 1);
        View r = row(list, 0);
        assertEquals("西湖超市", ((android.widget.TextView) r.findViewById(R.id.name)).getText().toString());
        r.findViewById(R.id.item_notice).performClick();
        TornevelSendCaiGouOrderActivity send = next(list, TornevelSendCaiGouOrderActivity.class).get();
        waitFor("loaded", () -> text(send, R.id.oentityname).equals("西湖超市"));
        // Sending sets the purchase order's state to "2" and creates a sale order whose bill
        // number is written back into sendBillNumber.
        send.findViewById(R.id.save).performClick();
        waitFor("sent", send::isFinishing);
        assertEquals("2", cg.get("state"));
        // The sale order is found through sendBillNumber and must carry the buyer's name, the
        // department and the products, with billtype "1".
        Map<String, Object> sale = server.table("order").findBy("billNumber", String.valueOf(cg.get("sendBillNumber")));
        assertEquals("西湖超市", sale.get("oentityname"));
        assertEquals("1", sale.get("billtype"));
        assertEquals("生鲜部", sale.get("deptname"));
        assertTrue(String.valueOf(sale.get("detail")).contains("苹果"));

        // a second 发货 of the same order is refused
        TornevelSendCaiGouOrderActivity again = open(TornevelSendCaiGouOrderActivity.class, "billNumber", "CG003").get();
        waitFor("loaded", () -> text(again, R.id.oentityname).equals("西湖超市"));
        again.findViewById(R.id.save).performClick();
        waitFor("refused", () -> "采购单已发货".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, stored("order").size());
    }
}
