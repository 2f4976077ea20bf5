/*
 * Exercises the stall holder's simple orders and the market's inbound orders end to end, opening
 * screens as the menu opens them. Forms are filled through the shared picker taps, and every save
 * is checked in the in-process server's tables. Pickers and forms started for a result are
 * finished by a tap. handBack then feeds their result to the caller, which refreshes a list or
 * fills a form field. One case rebuilds the form while the camera is open. Another opens a stored
 * order by a row tap to check that its vouchers keep their order.
 */
package com.tornevel.ticket.nongmao.activity;

import static com.tornevel.ticket.PickerTaps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.common.adapter.TornevelImageAdapter;
import com.tornevel.ticket.work.activity.CustomerManagerActivity;
import com.tornevel.ticket.work.activity.OrderManagerActivity;
import com.tornevel.ticket.work.adapter.OrderProductListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

/** 简易订单 (a stall holder, 4002) and 开办者 inbound orders (a market, 4001): list, add, edit. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest extends NongmaoTestBase {

    /**
     * Counts the entries in the grid adapter's image list, used to tell when a loaded order's
     * vouchers are in place.
     */
    private static int images(Activity a, int id) {
        return ((TornevelImageAdapter) ((android.widget.GridView) a.findViewById(id)).getAdapter()).getImageList().size();
    }

    /**
     * Returns the form's product list. It is fetched on each call rather than kept, so every row()
     * in the loop below measures and lays out the current list.
     */
    private static RecyclerView rows(Activity form) {
        return form.findViewById(R.id.recyclerview);
    }

    @Test
    public void easyOrder_addThenEdit() throws Exception {
        signIn("4002");
        EasyOrderManagerActivity list = open(EasyOrderManagerActivity.class).get();
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        // An empty list shows default_layout. Waiting for it shows the first load has finished
        // before the add button is tapped.
        waitFor("empty list", () -> list.findViewById(R.id.default_layout).getVisibility() == View.VISIBLE);
        tapRight(list);
        AddOrEditEasyOrderActivity form = next(list, AddOrEditEasyOrderActivity.class);
        // The new form is prefilled from the signed-in user: the name signIn gave the company for
        // mode 4002, and the account's phone.
        assertEquals("李四蔬菜档", text(form, R.id.entityStall));
        assertEquals("13900000001", text(form, R.id.tel));
        // The first save, with nothing chosen, is refused with the order-date tip. The second,
        // with a date, is refused for the missing voucher, so the checks run date first.
        form.findViewById(R.id.btn_save).performClick();
        waitForToast(form.getString(R.string.activity_add_or_edit_easy_order_6_tips));
        form.findViewById(R.id.ordertime).performClick();
        pickDate("2026", "12", "16");
        form.findViewById(R.id.btn_save).performClick();
        waitForToast("请上传销货凭证!");
        // the grid's add cell, 相册 in the chooser (storage allowed), and the picture the album hands back
        pickFromAlbum(form, form.findViewById(R.id.imgs));
        form.findViewById(R.id.btn_save).performClick();
        // The form finishes only once the save went through, so the table can be read right after.
        waitFor("saved", form::isFinishing);
        Map<String, Object> o = server.table("easyOrder").all().get(0);
        assertEquals("李四蔬菜档", o.get("entityname"));
        // entityid holds the signed-in user's hashcode, not the company number.
        assertEquals(me.getHashcode(), o.get("entityid"));
        assertEquals("2026-12-16", o.get("ordertime"));
        assertEquals("李四", o.get("manager"));
        // The picked image was uploaded, and its server path under upload/ is what the order
        // stores.
        assertTrue(String.valueOf(o.get("imgs")).startsWith("upload/"));

        // Handing the form's result back is what makes the list load the new order; the wait below
        // depends on it.
        handBack(list, form);
        waitFor("one order", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        row(rows, 0).findViewById(R.id.item_edit).performClick();
        AddOrEditEasyOrderActivity edit = next(list, AddOrEditEasyOrderActivity.class);
        // Edit mode loads the order asynchronously. Both the date and two image-list entries must
        // be present before a field is changed.
        waitFor("order loaded", () -> "2026-12-16".equals(text(edit, R.id.ordertime)) && images(edit, R.id.imgs) == 2);
        type(edit, R.id.manager, "李小四");
        edit.findViewById(R.id.btn_save).performClick();
        waitFor("updated", edit::isFinishing);
        assertEquals("李小四", server.table("easyOrder").all().get(0).get("manager"));
        // Still one record: saving an opened order updates it instead of adding another.
        assertEquals(1, server.table("easyOrder").size());
    }

    @Test
    public void easyOrder_aPhotoTakenWhileTheFormWasRebuilt_asksForAnotherOne() throws Exception {
        signIn("4002");
        EasyOrderManagerActivity list = open(EasyOrderManagerActivity.class).get();
        tapRight(list);
        ActivityController<AddOrEditEasyOrderActivity> form =
                Robolectric.buildActivity(AddOrEditEasyOrderActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        GridView grid = form.get().findViewById(R.id.imgs);
        // The grid's last cell is the add cell. Clicking its my_view_1 opens the chooser popup.
        grid.getAdapter().getView(grid.getAdapter().getCount() - 1, null, grid).findViewById(R.id.my_view_1).performClick();
        // Camera permission is granted first, so take_picture starts the capture Intent at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        popup().getContentView().findViewById(R.id.take_picture).performClick();
        Intent camera = shadowOf(form.get()).getNextStartedActivity();
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
        // the system rebuilds the form while the camera is open
        form.recreate();
        shadowOf(form.get()).receiveResult(camera, Activity.RESULT_OK, null);
        waitForToast("获取图片失败!");
    }

    @Test
    public void kbzInboundOrder_withStallSupplierAndProduct_thenCopied() throws Exception {
        signIn("4001");
        // One stall, two products and one customer are stored for this company, so the stall and
        // customer pickers each list a single row.
        given("dangkou", "stallName", "老张蔬菜", "stallNo", "DK-9", "address", "一排3号", "stallContact", "张三",
                "stallContactPhone", "13600000001", "hashcode", "hc-zhang", "idStr", "1");
        given("product", "procode", "NM0001", "proname", "青菜", "proUnit", "斤", "protype", "5.1.", "price", "2", "state", "0", "productId", "p1");
        given("product", "procode", "NM0002", "proname", "西红柿", "proUnit", "斤", "protype", "5.1.", "price", "3", "state", "0", "productId", "p2");
        given("customer", "ctype", "1", "compName", "城西批发", "compNo", "91330106MA27PF0001", "compAddress", "杭州",
                "hashcode", "hc-pf", "compPrincipal", "赵六", "compPhone", "13700000001");
        // For a market (4001), the order list's add button opens the inbound-order form.
        OrderManagerActivity orders = open(OrderManagerActivity.class).get();
        tapRight(orders);
        AddOrEditKbzOrderActivity form = next(orders, AddOrEditKbzOrderActivity.class);

        // 档口: the stall list opened as a picker
        form.findViewById(R.id.add_dangkou).performClick();
        DangKouManagerActivity stalls = next(form, DangKouManagerActivity.class);
        RecyclerView stallRows = stalls.findViewById(R.id.dang_kou_list);
        waitFor("stalls", () -> stallRows.getAdapter().getItemCount() == 1);
        row(stallRows, 0).performClick();
        // Opened as a picker, the stall list finishes on a row tap instead of opening the stall.
        assertTrue(stalls.isFinishing());
        handBack(form, stalls);
        assertEquals("老张蔬菜", text(form, R.id.entityname));
        // entityname and code are filled from the picked stall's stallName and stallNo.
        assertEquals("DK-9", text(form, R.id.code));

        // 往来单位: the customer list opened as a picker
        form.findViewById(R.id.add_customer).performClick();
        CustomerManagerActivity customers = next(form, CustomerManagerActivity.class);
        RecyclerView customerRows = customers.findViewById(R.id.recyclerview);
        waitFor("customers", () -> customerRows.getAdapter().getItemCount() == 1);
        row(customerRows, 0).performClick();
        assertTrue(customers.isFinishing());
        handBack(form, customers);
        assertEquals("城西批发", text(form, R.id.oentityname));
        // 商品: two products ticked in the product picker
        form.findViewById(R.id.add_product).performClick();
        pickProducts(form, "青菜", "西红柿");
        OrderProductListAdapter adapter = (OrderProductListAdapter) ((RecyclerView) form.findViewById(R.id.recyclerview)).getAdapter();
        // The two ticked products become two rows of the form's product adapter.
        waitFor("product rows", () -> adapter.getDatas().size() == 2);
        // each row: 生产日期 in its date popup, the count typed
        for (int i = 0; i < 2; i++) {
            row(rows(form), i).findViewById(R.id.proIpc).performClick();
            pickDate("2026", "12", "1");
            // The picked 2026/12/1 is written as 20261201, with month and day padded to two
            // digits.
            assertEquals("20261201", text(row(rows(form), i), R.id.proIpc));
            type(row(rows(form), i), R.id.count, "10");
        }

        tapRight(form);
        // Without 入库日期 the save is refused with this message. Picking the date lets the next save
        // through.
        waitForToast(form.getString(R.string.activity_add_or_edit_order_24));
        form.findViewById(R.id.inDate).performClick();
        pickDate("2026", "12", "16");
        tapRight(form);
        waitFor("saved", form::isFinishing);
        Map<String, Object> o = server.table("order").all().get(0);
        assertEquals("2", o.get("billtype"));
        // entityid is the stall's hashcode, hc-zhang, not its stall number.
        assertEquals("hc-zhang", o.get("entityid"));
        assertEquals("城西批发", o.get("oentityname"));
        // The in-date is stored inside ext and the product names inside detail, so both are
        // matched by substring.
        assertTrue(String.valueOf(o.get("ext")).contains("2026-12-16"));
        assertTrue(String.valueOf(o.get("detail")).contains("青菜") && String.valueOf(o.get("detail")).contains("西红柿"));

        // 复制: the list row's copy opens the order again, its 入库日期 read back, saved as a new one
        handBack(orders, form);
        RecyclerView orderRows = orders.findViewById(R.id.recyclerview);
        waitFor("one order", () -> orderRows.getAdapter() != null && orderRows.getAdapter().getItemCount() == 1);
        // Copy opens the same form, filled from the stored order.
        row(orderRows, 0).findViewById(R.id.menu1_item_copy).performClick();
        AddOrEditKbzOrderActivity copy = next(orders, AddOrEditKbzOrderActivity.class);
        waitFor("order loaded", () -> "老张蔬菜".equals(text(copy, R.id.entityname)) && "城西批发".equals(text(copy, R.id.oentityname)));
        assertEquals("2026-12-16", text(copy, R.id.inDate));
        tapRight(copy);
        waitFor("copied", copy::isFinishing);
        // Two records: saving a copy adds a new order rather than updating the first.
        assertEquals(2, server.table("order").size());
    }

    @Test
    public void easyOrder_viewedShowsItsVouchersInTheirOrder() throws Exception {
        signIn("4002");
        // Three vouchers are stored as one comma-separated imgs string.
        given("easyOrder", "billNumber", "JY0001", "entityname", "李四蔬菜档", "entityid", me.getHashcode(), "ordertime", "2026-12-16",
                "manager", "李四", "tel", "13900000001", "imgs", "upload/1/a.jpg,upload/1/b.jpg,upload/1/c.jpg");
        EasyOrderManagerActivity list = open(EasyOrderManagerActivity.class).get();
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        waitFor("one order", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        // a tap on the row opens the order to view
        row(rows, 0).performClick();
        AddOrEditEasyOrderActivity view = next(list, AddOrEditEasyOrderActivity.class);
        // Three entries show that each stored path became one grid image.
        waitFor("order loaded", () -> images(view, R.id.imgs) == 3);
        java.util.List<String> shown = new java.util.ArrayList<>();
        for (com.tornevel.ticket.common.bean.ImageInfo i : ((TornevelImageAdapter) ((android.widget.GridView) view.findViewById(R.id.imgs)).getAdapter()).getImageList()) {
            shown.add(i.getPath());
        }
        // The shown paths keep the stored sequence a, b, c.
        assertEquals(java.util.Arrays.asList("upload/1/a.jpg", "upload/1/b.jpg", "upload/1/c.jpg"), shown);
    }
}
