package com.tornevel.ticket.work.activity;

import static com.tornevel.ticket.PickerTaps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.tornevel.ticket.R;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.work.WorkTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.AccountApi;

/**
 * Purchase orders (采购单): add, edit, notify the supplier (确认), and the supplier's side: the
 * order listed as 分包 and sent (发货) as a sales order.
 */
@RunWith(RobolectricTestRunner.class)
public class CaiGouOrderTest extends WorkTestBase {

    /**
     * Set only by supplier(); it stays null in tests that never call it, so reading its compId
     * needs supplier() first.
     */
    private Map<String, Object> supplierAccount;

    /** A supplier that uses the system: a company and user of its own, and my customer record of it. */
    private void supplier() {
        // The company fields follow the same keys as the buyer's company in
        // WorkTestBase.startServer, but with a company number of its own so the two companies stay
        // apart.
        Map<String, Object> comp = new LinkedHashMap<>();
        comp.put("compName", "滨江果业");
        comp.put("compNo", "91330108MA27XK0021");
        comp.put("compMode", "2001");
        supplierAccount = AccountApi.createAccount(server, "13800000002", "123456", "钱七", comp);
        // The supplier's stored company row is looked up by compNo so its hashcode can be copied
        // into the buyer's customer record; given() files that record under the buyer's compId and
        // userId.
        Map<String, Object> c = server.table("company").findBy("compNo", "91330108MA27XK0021");
        given("customer", "ctype", "1", "compName", "滨江果业", "compNo", "91330108MA27XK0021",
                "hashcode", c.get("hashcode"), "hjf", "0", "compPrincipal", "钱七", "compPhone", "13800000002");
    }

    /**
     * Repeats the last steps of WorkTestBase.startServer for another account: a user view with a
     * fresh token, serialised once so both the User object and its JSON text reach setCurrentUser.
     */
    private void signInAs(Map<String, Object> account) {
        Map<String, Object> view = AccountApi.userView(server, account);
        view.put("token", server.newToken(account));
        String text = new Gson().toJson(view);
        TornevelContext.getInstance().setCurrentUser(new Gson().fromJson(text, User.class), text);
    }

    @Test
    public void addEditNotify_thenSupplierSendsIt() throws Exception {
        // The supplier must exist before the product, whose compId is the supplier's.
        supplier();
        // the supplier's product: the picker lists the products of a supplier that uses the system
        given("product", "procode", "6901234567892", "proname", "苹果", "proUnit", "箱",
                "protype", "1.", "state", "0", "productId", "p1", "compId", supplierAccount.get("compId"));
        // billtype "1" opens the buyer's own list; the supplier's side below opens the same screen
        // with "2".
        CaiGouOrderManagerActivity list = open(CaiGouOrderManagerActivity.class, "billtype", "1").get();
        tapRight(list);
        AddOrEditCaiGouOrderActivity form = next(list, AddOrEditCaiGouOrderActivity.class).get();

        pickSupplier(form, "滨江果业", 1);
        // the form asks whether the supplier uses the system (nothing shows it): a user waits a moment
        long replied = System.currentTimeMillis() + 2000;
        // The condition depends only on the clock, but waitFor idles the main looper on every
        // pass, so the reply posted back to the form is handled within those two seconds.
        waitFor("the supplier's reply", () -> System.currentTimeMillis() > replied);

        form.findViewById(R.id.add_product).performClick();
        pickProducts(form, "苹果");
        // 采购时间 picked (a time to come); saved without 紧急程度 first, then 紧急 picked
        form.findViewById(R.id.createtime).performClick();
        // Next year keeps the date in the future whenever the test runs; with month 12, day 18,
        // hour 8 and zeros the field must end in -12-18 08:00:00.
        pickDate(String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) + 1), "12", "18", "8", "0", "0");
        assertTrue(text(form, R.id.createtime).endsWith("-12-18 08:00:00"));
        // The first save has no urgency yet, so it must be refused with the 31_tips toast and stay
        // open.
        tapRight(form);
        assertEquals(getString(R.string.activity_caigou_order_manager_31_tips), ShadowToast.getTextOfLatestToast());
        choose(form, R.id.urgency, "紧急");

        // The second save has urgency but the row's count is still empty, so another toast refuses
        // it; typing 30 lets the third save through.
        tapRight(form);
        assertEquals(getString(R.string.activity_add_or_edit_order_29), ShadowToast.getTextOfLatestToast());
        RecyclerView rows = form.findViewById(R.id.recyclerview);
        ((TextView) row(rows, 0).findViewById(R.id.count)).setText("30");
        tapRight(form);
        waitFor("saved", form::isFinishing);
        List<Map<String, Object>> orders = stored("caigouOrder");
        assertEquals(1, orders.size());
        Map<String, Object> o = orders.get(0);
        assertEquals("滨江果业", o.get("oentityname"));
        // Picking 紧急 is stored as the code "2".
        assertEquals("2", o.get("urgency"));
        // State "0" before notifying; notifying moves it to "1" and the supplier's send to "2".
        assertEquals("0", o.get("state"));
        assertTrue(String.valueOf(o.get("detail")).contains("\"proCount\":\"30\""));

        // edit: the list's 编辑 button
        returned(list, form);
        RecyclerView orderRows = list.findViewById(R.id.recyclerview);
        waitFor("listed", () -> orderRows.getAdapter().getItemCount() == 1);
        row(orderRows, 0).findViewById(R.id.item_edit).performClick();
        AddOrEditCaiGouOrderActivity edit = next(list, AddOrEditCaiGouOrderActivity.class).get();
        waitFor("loaded", () -> text(edit, R.id.oentityname).equals("滨江果业") && text(edit, R.id.urgency).equals("紧急"));
        ((TextView) row(edit.findViewById(R.id.recyclerview), 0).findViewById(R.id.count)).setText("40");
        tapRight(edit);
        waitFor("updated", edit::isFinishing);
        assertTrue(String.valueOf(o.get("detail")).contains("\"proCount\":\"40\""));

        // 通知供应商
        row(orderRows, 0).findViewById(R.id.item_notice).performClick();
        popup().getContentView().findViewById(R.id.btn_sure).performClick();
        // Polled because the notify request completes asynchronously.
        waitFor("notified", () -> "1".equals(o.get("state")));

        // the supplier's 分包 list, and 发货
        signInAs(supplierAccount);
        CaiGouOrderManagerActivity theirs = open(CaiGouOrderManagerActivity.class, "billtype", "2").get();
        RecyclerView theirRows = theirs.findViewById(R.id.recyclerview);
        waitFor("received", () -> theirRows.getAdapter().getItemCount() == 1);
        row(theirRows, 0).findViewById(R.id.item_notice).performClick();
        SendOrderActivity send = next(theirs, SendOrderActivity.class).get();
        // The buyer's company name from WorkTestBase appears as the counterparty on the supplier's
        // side.
        waitFor("order", () -> text(send, R.id.oentityname).equals("杭州鲜果商行"));
        // the batch's 生产日期 and the price typed in the row
        View sendRow = row(send.findViewById(R.id.recyclerview), 0);
        ((TextView) sendRow.findViewById(R.id.proIpc)).setText("20261201");
        ((TextView) sendRow.findViewById(R.id.price)).setText("6");
        tapRight(send);
        waitFor("sent", send::isFinishing);
        assertEquals("2", o.get("state"));
        // sendBillNumber on the purchase order links it to the sales order now stored in the order
        // table.
        Map<String, Object> sale = server.table("order").findBy("billNumber", String.valueOf(o.get("sendBillNumber")));
        assertEquals("杭州鲜果商行", sale.get("oentityname"));
        assertEquals("1", sale.get("billtype"));
        assertTrue(String.valueOf(sale.get("detail")).contains("\"proIpc\":\"20261201\""));
    }

    @Test
    public void secondSupplierWithSeveralContacts_offersItsOwnContacts() {
        // Two suppliers with two contacts each, so a contact list left over from the first pick
        // would show the wrong names.
        given("customer", "ctype", "1", "compName", "滨江果业", "compNo", "N1", "contactList",
                List.of(Map.of("compContact", "钱七", "compContactTel", "13800000002"),
                        Map.of("compContact", "孙八", "compContactTel", "13800000003")));
        given("customer", "ctype", "1", "compName", "西湖蔬菜", "compNo", "N2", "contactList",
                List.of(Map.of("compContact", "周九", "compContactTel", "13800000004"),
                        Map.of("compContact", "吴十", "compContactTel", "13800000005")));
        CaiGouOrderManagerActivity list = open(CaiGouOrderManagerActivity.class, "billtype", "1").get();
        tapRight(list);
        AddOrEditCaiGouOrderActivity form = next(list, AddOrEditCaiGouOrderActivity.class).get();

        pickSupplier(form, "滨江果业", 2);
        // Picks from the contact list the form offers after a supplier with several contacts is
        // chosen.
        choose("孙八/13800000003");
        assertEquals("孙八", text(form, R.id.omanager));
        pickSupplier(form, "西湖蔬菜", 2);
        choose("吴十/13800000005");
        assertEquals("吴十", text(form, R.id.omanager));
        assertEquals("13800000005", text(form, R.id.otel));
    }

    /**
     * Waits until the picker lists exactly the given number of suppliers, taps every row showing
     * the name, then hands the picker's result back. If the count is never reached, waitFor fails
     * after about ten seconds.
     */
    private void pickSupplier(AddOrEditCaiGouOrderActivity form, String name, int suppliers) {
        form.findViewById(R.id.add_customer).performClick();
        CustomerManagerActivity picker = next(form, CustomerManagerActivity.class).get();
        RecyclerView rv = picker.findViewById(R.id.recyclerview);
        waitFor("suppliers", () -> rv.getAdapter().getItemCount() == suppliers);
        for (int i = 0; i < suppliers; i++) {
            if (viewShowing(row(rv, i), name) != null) {
                row(rv, i).performClick();
            }
        }
        returned(form, picker);
        assertEquals(name, text(form, R.id.oentityname));
    }

    @Test
    public void deleteFirstLine_theNextLineShowsItsOwnCount() throws Exception {
        supplier();
        given("product", "procode", "6901234567892", "proname", "苹果", "proUnit", "箱",
                "protype", "1.", "state", "0", "productId", "p1", "compId", supplierAccount.get("compId"));
        given("product", "procode", "6901234567893", "proname", "梨", "proUnit", "箱",
                "protype", "1.", "state", "0", "productId", "p2", "compId", supplierAccount.get("compId"));
        CaiGouOrderManagerActivity list = open(CaiGouOrderManagerActivity.class, "billtype", "1").get();
        tapRight(list);
        AddOrEditCaiGouOrderActivity form = next(list, AddOrEditCaiGouOrderActivity.class).get();
        pickSupplier(form, "滨江果业", 1);
        long replied = System.currentTimeMillis() + 2000;
        waitFor("the supplier's reply", () -> System.currentTimeMillis() > replied);
        form.findViewById(R.id.add_product).performClick();
        pickProducts(form, "苹果", "梨");

        RecyclerView rows = form.findViewById(R.id.recyclerview);
        assertEquals(2, rows.getAdapter().getItemCount());
        ((TextView) row(rows, 0).findViewById(R.id.count)).setText("30");
        row(rows, 0).findViewById(R.id.item_delete).performClick();
        // The delete takes effect only once the confirmation popup's button is tapped.
        popup().getContentView().findViewById(R.id.btn_sure).performClick();
        assertEquals(1, rows.getAdapter().getItemCount());
        View left = row(rows, 0);
        assertEquals("梨", ((TextView) left.findViewById(R.id.goods_name)).getText().toString());
        assertEquals("", ((TextView) left.findViewById(R.id.count)).getText().toString());
    }

    /**
     * Reads texts from the app's resources, so toast checks follow the resources rather than
     * copied strings.
     */
    private static String getString(int id) {
        return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
    }
}
