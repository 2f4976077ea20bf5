/*
 * Drives the order screens end to end. Sales orders (billtype 1) are added through the customer
 * and product pickers, issued into the ledger and cancelled, and an incoming order (billtype 2) is
 * confirmed. The helpers customer, product and order seed rows through given; the tests then open
 * OrderManagerActivity, follow started screens with next and hand picker results back with
 * returned. The order state the tests check goes from 0 to 1 on issuing or confirming and to -1 on
 * cancelling. Issuing and confirming each also write a taizhang ledger row.
 */
package com.tornevel.ticket.work.activity;

import static com.tornevel.ticket.PickerTaps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.work.WorkTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Sales orders (销货单): add with a customer and products, issue (出票) into the ledger, cancel. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest extends WorkTestBase {

    /**
     * The contact is stored in contactList so the order form can fill omanager from it when this
     * customer is picked.
     */
    private Map<String, Object> customer() {
        Map<String, Object> contact = new LinkedHashMap<>();
        contact.put("compContact", "赵六");
        contact.put("compContactTel", "13700000001");
        return given("customer", "ctype", "2", "compName", "西湖超市", "compNo", "91330106MA27XK0011",
                "compAddress", "杭州西湖", "hashcode", "hc-xh", "hjf", "0", "price", "price1",
                "contactList", Arrays.asList(contact));
    }

    private Map<String, Object> product() {
        // Seeds 苹果, the single product that pickProducts later ticks by its name.
        return given("product", "procode", "6901234567892", "proname", "苹果", "proUnit", "箱", "protype", "1.",
                "price1", "5", "state", "0", "productId", "p1");
    }

    @Test
    public void addSalesOrder_pickCustomerAndProduct_isStored() throws Exception {
        customer();
        product();
        // billtype "1" opens the sales order list; every test here also passes isShowTab "1".
        OrderManagerActivity list = open(OrderManagerActivity.class, "billtype", "1", "isShowTab", "1").get();
        tapRight(list);
        AddOrEditOrderActivity form = next(list, AddOrEditOrderActivity.class).get();

        // 往来单位: the customer list opened as a picker
        form.findViewById(R.id.add_customer).performClick();
        // add_customer opens the customer list as a picker. Tapping a row finishes it, and
        // returned passes the choice back, which fills the name and manager fields.
        CustomerManagerActivity picker = next(form, CustomerManagerActivity.class).get();
        RecyclerView rv = picker.findViewById(R.id.recyclerview);
        waitFor("customers", () -> rv.getAdapter().getItemCount() == 1);
        row(rv, 0).performClick();
        assertTrue(picker.isFinishing());
        returned(form, picker);
        assertEquals("西湖超市", text(form, R.id.oentityname));
        assertEquals("赵六", text(form, R.id.omanager));
        // a customer but no product yet is refused
        tapRight(form);
        assertEquals(form.getString(R.string.activity_add_or_edit_order_12), ShadowToast.getTextOfLatestToast());
        assertTrue(stored("order").isEmpty());

        // 商品: ticked in the product picker
        form.findViewById(R.id.add_product).performClick();
        pickProducts(form, "苹果");

        RecyclerView products = form.findViewById(R.id.recyclerview);
        assertEquals(1, products.getAdapter().getItemCount());
        // 生产日期 picked in the row's date popup; price and count typed in the row
        View item = row(products, 0);
        item.findViewById(R.id.proIpc).performClick();
        // pickDate with 2026, 12 and 1 shows 20261201 (year, then two-digit month and day), and
        // the same text is saved as proIpc in detail.
        pickDate("2026", "12", "1");
        assertEquals("20261201", ((TextView) item.findViewById(R.id.proIpc)).getText().toString());
        ((TextView) item.findViewById(R.id.price)).setText("5");
        ((TextView) item.findViewById(R.id.count)).setText("2");

        // Saving computes totalMoney from the rows: price 5 × count 2 gives 10.00, written with
        // two decimals. oentityid takes the customer's hashcode, hc-xh.
        tapRight(form);
        waitFor("saved", form::isFinishing);
        List<Map<String, Object>> orders = stored("order");
        assertEquals(1, orders.size());
        Map<String, Object> o = orders.get(0);
        assertEquals("1", o.get("billtype"));
        assertEquals("0", o.get("state"));
        assertEquals("西湖超市", o.get("oentityname"));
        assertEquals("hc-xh", o.get("oentityid"));
        assertEquals("10.00", o.get("totalMoney"));
        assertTrue(String.valueOf(o.get("detail")).contains("苹果"));
        assertTrue(String.valueOf(o.get("detail")).contains("\"proIpc\":\"20261201\""));
    }

    @Test
    public void saveWithoutCustomer_isRefused() {
        OrderManagerActivity list = open(OrderManagerActivity.class, "billtype", "1", "isShowTab", "1").get();
        tapRight(list);
        AddOrEditOrderActivity form = next(list, AddOrEditOrderActivity.class).get();
        tapRight(form);
        assertEquals("往来单位信息不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(stored("order").isEmpty());
    }

    private Map<String, Object> order(String billtype, String state) {
        // Seeds an order for 西湖超市 with one detail line. Its proIpc, 20261201, is the batch a test
        // report is matched against later; billtype and state are chosen by each test.
        return given("order", "billtype", billtype, "state", state, "billNumber", "XS0001", "createuser", "张三",
                "oentityname", "西湖超市", "oentitycode", "A1", "oentityid", "hc-xh", "entitycode", "91330100MA27XK0001",
                "entityname", "杭州鲜果商行", "isHjf", "0",
                "detail", "[{\"procode\":\"6901234567892\",\"proname\":\"苹果\",\"proIpc\":\"20261201\",\"proCount\":\"2\",\"price\":\"5\",\"total\":\"10\"}]");
    }

    @Test
    public void issueOrder_writesTheLedger_listedInPdk() {
        Map<String, Object> o = order("1", "0");
        OrderManagerActivity list = open(OrderManagerActivity.class, "billtype", "1", "isShowTab", "1").get();
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        waitFor("orders", () -> rv.getAdapter().getItemCount() == 1);
        // content_view opens the existing order in AddOrEditOrderActivity, and the wait below
        // confirms it has loaded.
        row(rv, 0).findViewById(R.id.content_view).performClick();
        AddOrEditOrderActivity view = next(list, AddOrEditOrderActivity.class).get();
        waitFor("detail", () -> text(view, R.id.oentityname).equals("西湖超市"));

        // 打印: products without a test report ask first
        view.findViewById(R.id.right_tv2).performClick();
        // Confirming the prompt issues the order: state goes from 0 to 1 and one taizhang row is
        // written.
        popup().getContentView().findViewById(R.id.btn_sure).performClick();
        waitFor("issued", () -> "1".equals(o.get("state")));
        assertEquals(1, stored("taizhang").size());

        // 台账: the ledger of sales (出库)
        PdkManagerActivity pdk = open(PdkManagerActivity.class, "billtype", "1").get();
        RecyclerView ledger = pdk.findViewById(R.id.recyclerview);
        waitFor("ledger", () -> ledger.getAdapter() != null && ledger.getAdapter().getItemCount() == 1);
        row(ledger, 0).performClick();
        // The ledger detail shows the order's product, count 2 and batch 20261201, plus 未上传
        // because no report exists yet.
        PdkDetailActivity detail = next(pdk, PdkDetailActivity.class).get();
        assertEquals("苹果", text(detail, R.id.proname));
        assertEquals("2", text(detail, R.id.procount));
        assertEquals("20261201", text(detail, R.id.proipc));
        assertEquals("未上传", text(detail, R.id.report));

        // the batch's test report, once uploaded, shows in the ledger
        given("productCert", "procode", "6901234567892", "pici", "20261201", "path", "upload/r.jpg", "state", "0");
        PdkManagerActivity again = open(PdkManagerActivity.class, "billtype", "1").get();
        RecyclerView rows = again.findViewById(R.id.recyclerview);
        waitFor("ledger", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        assertEquals("已上传", ((TextView) row(rows, 0).findViewById(R.id.report)).getText().toString());
    }

    @Test
    public void cancelIssuedOrder_withAReason() {
        Map<String, Object> o = order("1", "1");
        OrderManagerActivity list = open(OrderManagerActivity.class, "billtype", "1", "isShowTab", "1").get();
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        waitFor("orders", () -> rv.getAdapter().getItemCount() == 1);
        // The cancel item is offered from the row menu of an issued order, state 1.
        row(rv, 0).findViewById(R.id.menu2_item_cancel).performClick();
        View cancel = popup().getContentView();
        cancel.findViewById(R.id.btn_sure).performClick();
        // A reason is required: btn_sure without one shows 请选择原因, and the same popup is used again
        // below.
        assertEquals("请选择原因", ShadowToast.getTextOfLatestToast());

        cancel.findViewById(R.id.reason).performClick();
        choose("订单退货");
        assertEquals("订单退货", ((TextView) cancel.findViewById(R.id.reason)).getText().toString());
        cancel.findViewById(R.id.btn_sure).performClick();
        // The chosen reason is saved as cancelReason, and the state becomes -1.
        waitFor("cancelled", () -> "-1".equals(o.get("state")));
        assertEquals("订单退货", o.get("cancelReason"));
    }

    @Test
    public void confirmReceipt_ofASupplierOrder() {
        // a supplier's issued sales order, which the stand-in hands to me as a 进货单 of "system"
        Map<String, Object> o = order("2", "0");
        o.put("createuser", "system");
        OrderManagerActivity list = open(OrderManagerActivity.class, "billtype", "2", "isShowTab", "1").get();
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        waitFor("orders", () -> rv.getAdapter().getItemCount() == 1);
        View item = row(rv, 0);
        // For this order the first menu item reads 确认 and opens ConfirmOrderActivity instead of
        // the edit form.
        assertEquals("确认", ((TextView) item.findViewById(R.id.menu1_item_edit_msg)).getText().toString());
        item.findViewById(R.id.menu1_item_edit).performClick();
        ConfirmOrderActivity confirm = next(list, ConfirmOrderActivity.class).get();
        waitFor("detail", () -> text(confirm, R.id.oentityname).equals("西湖超市"));
        tapRight(confirm);
        // Confirming sets state 1 and writes a ledger row with inOut "in", the receiving side.
        waitFor("confirmed", () -> "1".equals(o.get("state")));
        assertEquals("in", stored("taizhang").get(0).get("inOut"));
    }
}
