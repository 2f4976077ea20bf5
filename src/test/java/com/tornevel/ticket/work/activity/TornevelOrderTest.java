/*
 * Covers the order screens of the work area under Robolectric. Each test seeds server tables with
 * `given`, walks the screens with `next` and `returned`, and reads back stored rows or toasts.
 * `addProduct` drives the product list and product screen. The product screen sends its line back
 * by starting the order's class again, so the order's controller has to receive that intent
 * through `newIntent`. `productLine` opens the product screen directly with a production date
 * field, and `ipcRow` finds that field's row. `mode` changes the signed-in user's company mode; it
 * is called before any screen that reads the mode opens.
 */
package com.tornevel.ticket.work.activity;

import static com.tornevel.ticket.PickerTaps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tornevel.ticket.R;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.work.WorkTestBase;
import com.tornevel.ticket.work.adapter.TornevelOrderListAdapter;
import com.tornevel.ticket.work.bean.OrderProType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import standin.AccountApi;

/**
 * Orders of the Tornevel* version: the list from the stand-in, opening an order, the add screen's
 * rules, adding products to an order, a product's report, persons in an order (收购单 of a person
 * supplier) and easy orders (简易销货单).
 */
@RunWith(RobolectricTestRunner.class)
public class TornevelOrderTest extends WorkTestBase {

    @Test
    public void listsOrders_andOpensTheTappedOne() {
        // `detail` holds the order's product lines as a JSON string, one line here.
        given("order", "billtype", "1", "state", "0", "billNumber", "XS0001", "createuser", "张三",
                "oentityname", "西湖超市", "oentitycode", "A1", "oentityid", "hc-xh", "isHjf", "0",
                "detail", "[{\"procode\":\"6901234567892\",\"proname\":\"苹果\",\"proIpc\":\"20261201\",\"proCount\":\"2\",\"price\":\"5\",\"total\":\"10\"}]");
        TornevelOrderManagerActivity list = open(TornevelOrderManagerActivity.class, "billtype", "1").get();
        ListView lv = list.findViewById(R.id.order_list);
        TornevelOrderListAdapter adapter = (TornevelOrderListAdapter) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
        waitFor("row", () -> adapter.getList().size() == 1);
        // Position 1 is the first order behind the list header.
        lv.performItemClick(null, 1, 0);
        TornevelAddOrEditOrderActivity view = next(list, TornevelAddOrEditOrderActivity.class).get();
        // The order is handed over by its bill number, and the form loads the rest by it.
        assertEquals("XS0001", view.getIntent().getStringExtra("billNumber"));
        waitFor("detail", () -> text(view, R.id.oentityname).equals("西湖超市"));
    }

    @Test
    public void aConfirmedSalesOrder_isReadOnly_andShowsOnlyCompleteCerts() {
        // State "1" and the signed-in user's hashcode as `entityid` make a confirmed order owned
        // by this user.
        given("order", "billtype", "1", "state", "1", "billNumber", "XS0002", "entityid", me.getHashcode(),
                "oentityname", "西湖超市", "oentitycode", "A1", "oentityid", "hc-xh", "isHjf", "0",
                "detail", "[{\"procode\":\"6901234567892\",\"proname\":\"苹果\",\"proIpc\":\"20261201\",\"proCount\":\"2\",\"price\":\"5\",\"total\":\"10\"}]");
        // Three certificates for the customer: only this one has both a name and a path.
        given("companyCert", "compNo", "A1", "sname", "营业执照", "path", "upload/a.jpg");
        given("companyCert", "compNo", "A1", "sname", "", "path", "upload/b.jpg");
        given("companyCert", "compNo", "A1", "sname", "食品经营许可证", "path", "");
        TornevelAddOrEditOrderActivity view = open(TornevelAddOrEditOrderActivity.class, "billNumber", "XS0002").get();
        waitFor("detail", () -> text(view, R.id.oentityname).equals("西湖超市"));
        // Only the certificate with both name and path is shown, so there is one child.
        assertEquals(1, ((ViewGroup) view.findViewById(R.id.ocert)).getChildCount());
        ListView products = view.findViewById(R.id.product_listview);
        waitFor("product", () -> products.getAdapter().getCount() == 1);
        // In a read-only order, the product row's edit button is gone.
        assertEquals(View.GONE, products.getAdapter().getView(0, null, products).findViewById(R.id.item_edit).getVisibility());
    }

    @Test
    public void newOrder_withoutACustomer_showsTheMessage() {
        TornevelOrderManagerActivity list = open(TornevelOrderManagerActivity.class, "billtype", "1").get();
        list.findViewById(R.id.add_or_edit).performClick();
        TornevelAddOrEditOrderActivity form = next(list, TornevelAddOrEditOrderActivity.class).get();
        // Saving a new order with no customer stops at the first check.
        form.findViewById(R.id.save).performClick();
        assertEquals("往来单位信息不能为空", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Counts only the wrapped adapter, so the header is left out of the row count.
     */
    private static int rows(ListView lv) {
        return ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount();
    }

    /** 添加货品: the product list the order opens, the product screen, and the row handed back to the order. */
    private void addProduct(ActivityController<? extends Activity> order, String count) {
        // The product list is started by the order; its first product is tapped at position 1,
        // behind the header.
        TornevelProductManagerActivity products = next(order.get(), TornevelProductManagerActivity.class).get();
        ListView pl = products.findViewById(R.id.product_list);
        waitFor("products", () -> rows(pl) == 1);
        pl.performItemClick(null, 1, 0);
        TornevelAddOrEditOrderProductActivity line = next(products, TornevelAddOrEditOrderProductActivity.class).get();
        ViewGroup fields = line.findViewById(R.id.product_fields);
        // the first row, 分类, shows its name once the product types are known
        waitFor("product", () -> fields.getChildCount() > 0 && text(fields.getChildAt(0)).length() > 0);
        tapRight(line);
        // Confirming without a count is refused with a toast.
        assertEquals("数量不能为空", ShadowToast.getTextOfLatestToast());
        type(line, R.id.proCount, count);
        tapRight(line);
        // The product screen returns its line by starting the order's class, so the next started
        // intent must name that class.
        Intent back = shadowOf(line).getNextStartedActivity();
        assertEquals(order.get().getClass().getName(), back.getComponent().getClassName());
        // Feeding the intent to the existing controller delivers the product line to the same
        // order form instead of a new one.
        order.newIntent(back);
    }

    /**
     * Reads the `value` text of a product field row; it takes a row view instead of an activity
     * and id.
     */
    private static String text(View row) {
        return ((TextView) row.findViewById(R.id.value)).getText().toString();
    }

    /** The signed-in user of my company in another company mode. */
    private void mode(String compMode) {
        // The company mode is set on the user's company row, then the user view is rebuilt with a
        // fresh token.
        server.table("company").findBy("compNo", "91330100MA27XK0001").put("compMode", compMode);
        Map<String, Object> view = AccountApi.userView(server, account);
        view.put("token", server.newToken(account));
        // The view map goes through JSON into a `User`, and the same JSON text is stored with it
        // as the current user.
        String text = new Gson().toJson(view);
        TornevelContext.getInstance().setCurrentUser(new Gson().fromJson(text, User.class), text);
    }

    @Test
    public void addsAProductToASalesOrder_andSavesIt() {
        // The customer's `hashcode` is what the saved order must store as `oentityid`.
        given("customer", "ctype", "2", "compName", "西湖超市", "compNo", "91330106MA27XK0031", "hashcode", "hc-xh",
                "compPrincipal", "孙八", "compPhone", "13800000003");
        // A product of type "1." and state "0", the only row the product list must show.
        given("product", "procode", "6901234567892", "proname", "苹果", "proUnit", "箱", "protype", "1.", "state", "0");
        TornevelOrderManagerActivity list = open(TornevelOrderManagerActivity.class, "billtype", "1").get();
        list.findViewById(R.id.add_or_edit).performClick();
        // The controller is kept because `addProduct` delivers the product line through
        // `newIntent`.
        ActivityController<TornevelAddOrEditOrderActivity> formC = next(list, TornevelAddOrEditOrderActivity.class);
        TornevelAddOrEditOrderActivity form = formC.get();
        form.findViewById(R.id.add_customer).performClick();
        TornevelCustomerManagerActivity picker = next(form, TornevelCustomerManagerActivity.class).get();
        ListView customers = picker.findViewById(R.id.customer_list);
        waitFor("customers", () -> rows(customers) == 1);
        customers.performItemClick(null, 1, 0);
        returned(form, picker);
        form.findViewById(R.id.save).performClick();
        // With a customer but no product, saving stops at the next check.
        assertEquals(form.getString(R.string.activity_add_or_edit_order_12), ShadowToast.getTextOfLatestToast());

        form.findViewById(R.id.add_product).performClick();
        addProduct(formC, "2");
        form.findViewById(R.id.save).performClick();
        waitFor("saved", form::isFinishing);
        Map<String, Object> o = stored("order").get(0);
        assertEquals("西湖超市", o.get("oentityname"));
        assertEquals("hc-xh", o.get("oentityid"));
        // The line's count from `addProduct` ends up inside the stored `detail` JSON.
        assertTrue(String.valueOf(o.get("detail")).contains("\"proCount\":\"2\""));
    }

    @Test
    public void productReport_isSubmittedForTheBatch() throws Exception {
        given("product", "procode", "6901234567892", "proname", "苹果", "proUnit", "箱", "protype", "1.", "state", "0");
        TornevelAddOrEditOrderProductActivity line = productLine();
        line.findViewById(R.id.add_report).performClick();
        // No batch or production date is set yet, so the report cannot be added.
        assertEquals("没有生产日期或批次无法更新检测报告", ShadowToast.getTextOfLatestToast());
        ((TextView) ipcRow(line).findViewById(R.id.value)).setText("20261201");
        // With a production date set, the report screen opens for that batch.
        line.findViewById(R.id.add_report).performClick();
        TornevelAddOrEditOrderProductReportActivity report = next(line, TornevelAddOrEditOrderProductReportActivity.class).get();
        // Request code 1003 with an album result stands for a picked picture; the upload then
        // runs.
        report.onActivityResult(1003, Activity.RESULT_OK, albumPick());
        GridView grid = report.findViewById(R.id.gridview);
        // The grid counts two entries once the picked picture is uploaded.
        waitFor("uploaded", () -> grid.getAdapter().getCount() == 2);
        tapRight(report);
        waitFor("submitted", report::isFinishing);
        Map<String, Object> c = stored("productCert").get(0);
        assertEquals("6901234567892", c.get("procode"));
        // The report is stored under the product code, with the production date typed above as its
        // batch (`pici`).
        assertEquals("20261201", c.get("pici"));
        assertTrue(String.valueOf(c.get("path")).startsWith("upload/"));
        returned(line, report);
        // Returning from the report marks the product line as uploaded.
        assertEquals("已上传", text(line, R.id.report));
    }

    @Test
    public void theBatchPicker_ofAProducer_showsEachBatchWithItsStock() {
        // The mode is set before the product screen opens.
        mode("1002");
        given("product", "procode", "6901234567892", "proname", "苹果", "proUnit", "箱", "protype", "1.", "state", "0");
        // One batch with 10 in and 3 out of the same production date, so its stock is 10 - 3 = 7.
        given("taizhang", "inOut", "in", "billNumber", "JH0001", "procode", "6901234567892", "proname", "苹果", "proipc", "20261201", "procount", "10");
        given("taizhang", "inOut", "out", "billNumber", "XS0001", "procode", "6901234567892", "proname", "苹果", "proipc", "20261201", "procount", "3");
        TornevelAddOrEditOrderProductActivity line = productLine();
        ipcRow(line).findViewById(R.id.value).performClick();
        TornevelProductPiciActivity picker = next(line, TornevelProductPiciActivity.class).get();
        ListView lv = picker.findViewById(R.id.data_list);
        // Both ledger rows share one production date, so the picker lists a single batch.
        waitFor("batch", () -> lv.getAdapter().getCount() == 1);
        // the batch row names its product and what is left of it: 10 in, 3 out
        View batch = lv.getAdapter().getView(0, null, lv);
        // The product name and stock are joined with a space, so the batch row must read the name
        // followed by 7.
        assertEquals("苹果 7", ((TextView) batch.findViewById(R.id.proname)).getText() + " " + ((TextView) batch.findViewById(R.id.stock)).getText());
    }

    @Test
    public void personsInOrder_savesAPurchaseFromAPersonSupplier() {
        // The mode is set before the order list opens.
        mode("4001");
        given("product", "procode", "6901234567892", "proname", "苹果", "proUnit", "箱", "protype", "1.", "state", "0");
        TornevelOrderManagerActivity list = open(TornevelOrderManagerActivity.class, "billtype", "2").get();
        list.findViewById(R.id.add_or_edit).performClick();
        // The type popup's first choice starts the person purchase form.
        popup().getContentView().findViewById(R.id.type1).performClick();
        ActivityController<TornevelAddOrEditPersonInOrderActivity> formC = next(list, TornevelAddOrEditPersonInOrderActivity.class);
        TornevelAddOrEditPersonInOrderActivity form = formC.get();
        form.findViewById(R.id.add_product).performClick();
        // Adding a product before any supplier is entered is refused with a toast.
        assertEquals("请选择或输入供应商", ShadowToast.getTextOfLatestToast());
        type(form, R.id.compName, "王大妈");
        type(form, R.id.compPhone, "13700000001");
        type(form, R.id.compAddress, "良渚镇");
        form.findViewById(R.id.add_product).performClick();
        addProduct(formC, "5");
        form.findViewById(R.id.save).performClick();
        // Without an in-date the save stops at this message.
        assertEquals(form.getString(R.string.activity_add_or_edit_order_24), ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.inDate).performClick();
        // The date picked here must show up in the stored `ext` text.
        stepDate(2026, 12, 17);
        form.findViewById(R.id.save).performClick();
        waitFor("saved", form::isFinishing);
        Map<String, Object> o = stored("order").get(0);
        // `billtype` "2" comes from the list's extra.
        assertEquals("2", o.get("billtype"));
        assertEquals("王大妈", o.get("oentityname"));
        assertEquals("13700000001", o.get("otel"));
        assertTrue(String.valueOf(o.get("ext")).contains("2026-12-17"));
    }

    @Test
    public void easyOrder_addThenEditFromTheList() throws Exception {
        mode("4002");
        TornevelEasyOrderManagerActivity list = open(TornevelEasyOrderManagerActivity.class).get();
        // The right icon of the easy order list starts the add form.
        list.findViewById(R.id.right_icon).performClick();
        TornevelAddOrEditEasyOrderActivity form = next(list, TornevelAddOrEditEasyOrderActivity.class).get();
        // The stall field starts out filled with the signed-in user's company name.
        assertEquals("杭州鲜果商行", text(form, R.id.entityStall));
        tapRight(form);
        // The first save, without an order time, stops at this tip.
        assertEquals(form.getString(R.string.activity_add_or_edit_easy_order_4_tips), ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.ordertime).performClick();
        stepDate(2026, 12, 16);
        tapRight(form);
        // With a time but no picture, a receipt picture is required.
        assertEquals("请上传销货凭证!", ShadowToast.getTextOfLatestToast());
        // Request code 1003 with an album result stands for picking the receipt picture.
        form.onActivityResult(1003, Activity.RESULT_OK, albumPick());
        GridView imgs = form.findViewById(R.id.imgs);
        // The grid counts two entries once the picture is uploaded, and only then may the save go
        // through.
        waitFor("uploaded", () -> imgs.getAdapter().getCount() == 2);
        tapRight(form);
        waitFor("saved", form::isFinishing);
        Map<String, Object> o = stored("easyOrder").get(0);
        assertEquals("2026-12-16", o.get("ordertime"));
        // The stored `imgs` begins with the uploaded file's path.
        assertTrue(String.valueOf(o.get("imgs")).startsWith("upload/"));

        // Returning to the list makes it reload and show the new easy order.
        returned(list, form);
        ListView lv = list.findViewById(R.id.data_list);
        waitFor("listed", () -> rows(lv) == 1);
        ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getView(0, null, lv).findViewById(R.id.item_edit).performClick();
        TornevelAddOrEditEasyOrderActivity edit = next(list, TornevelAddOrEditEasyOrderActivity.class).get();
        // The edit form is loaded once the order time read from the stored row shows.
        waitFor("loaded", () -> "2026-12-16".equals(text(edit, R.id.ordertime)));
        type(edit, R.id.manager, "张小三");
        tapRight(edit);
        waitFor("updated", edit::isFinishing);
        // The test expects `o`, the stored row, to show the update.
        assertEquals("张小三", o.get("manager"));
    }

    // the product screen as the product list opens it for a sales order, its type with a 生产日期 field
    private TornevelAddOrEditOrderProductActivity productLine() {
        // Adds a field definition for type "1." so the product screen builds a production date
        // (`proIpc`) row.
        Map<String, Object> ipcField = new LinkedHashMap<>();
        ipcField.put("typeName", "1.");
        ipcField.put("fieldNameEn", "proIpc");
        ipcField.put("fieldNameZh", "生产日期");
        ipcField.put("fieldType", "varchar");
        server.table("typeField").add(ipcField);
        // `target_class` names the order screen the product line is sent back to when confirmed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TornevelAddOrEditOrderProductActivity.class)
                .putExtra("procode", "6901234567892").putExtra("target_class", TornevelAddOrEditOrderActivity.class);
        TornevelAddOrEditOrderProductActivity line = Robolectric.buildActivity(TornevelAddOrEditOrderProductActivity.class, intent).setup().get();
        ViewGroup fields = line.findViewById(R.id.product_fields);
        // The field rows are built after the types load, so the screen is returned only once they
        // exist.
        waitFor("fields", () -> fields.getChildCount() > 0);
        return line;
    }

    /**
     * Finds the production date row by the `OrderProType` each row's key view carries as its tag,
     * and fails the test if no row has `proIpc`.
     */
    private static View ipcRow(TornevelAddOrEditOrderProductActivity line) {
        ViewGroup fields = line.findViewById(R.id.product_fields);
        for (int i = 0; i < fields.getChildCount(); i++) {
            View row = fields.getChildAt(i);
            if ("proIpc".equals(((OrderProType) row.findViewById(R.id.key).getTag()).getFieldNameEn())) {
                return row;
            }
        }
        throw new AssertionError("no 生产日期 field");
    }
}
