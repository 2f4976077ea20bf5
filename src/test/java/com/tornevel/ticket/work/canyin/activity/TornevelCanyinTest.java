/*
 * Robolectric tests that drive catering screens through their add, list, edit and confirm flows.
 * Each test seeds rows with given, opens a screen with open or follows the activity another screen
 * started with next, and fills fields through the PickerTaps helpers. It then saves with tapRight
 * or a save button and checks the latest toast or the row that stored returns. Picker screens pass
 * a chosen row back through returned, or, for forms that take it as a new Intent, the test feeds
 * the picker's started Intent to the form's ActivityController with newIntent. Edit checks read
 * the same map r again after the update, so they expect stored rows to reflect later changes.
 */
package com.tornevel.ticket.work.canyin.activity;

import static com.tornevel.ticket.PickerTaps.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.common.view.ExpandableGridView;
import com.tornevel.ticket.common.view.XListView;
import com.tornevel.ticket.work.WorkTestBase;
import com.tornevel.ticket.work.activity.TornevelAddOrEditOrderProductActivity;
import com.tornevel.ticket.work.activity.TornevelCustomerManagerActivity;
import com.tornevel.ticket.work.activity.TornevelPractitionersManagerActivity;
import com.tornevel.ticket.work.activity.TornevelProductManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** The other version's catering screens (Tornevel*): lists, add and edit against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TornevelCanyinTest extends WorkTestBase {
    /** Views the shared layouts hold that no code of these screens names. */
    static final Class<?>[] SHARED_VIEWS = {ExpandableGridView.class, XListView.class};

    /**
     * Counts data rows only. A ListView with header or footer views includes them in its adapter's
     * count, so they are subtracted: an adapter count of 3 with one header and one footer gives 1.
     * With no adapter yet it returns -1, so waits for rows(l) > 0 or == 1 keep waiting instead of
     * throwing.
     */
    static int rows(ListView l) {
        return l.getAdapter() == null ? -1 : l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
    }

    /** Taps the first row of a picker list once it has loaded. */
    static void tapRow(ListView l) {
        // The list fills from an asynchronous reply, so the tap waits until at least one data row
        // exists.
        waitFor("rows", () -> rows(l) > 0);
        // performItemClick needs a row view, so one is built from the adapter. The position is
        // getHeaderViewsCount(), which is the first data row after any headers.
        l.performItemClick(l.getAdapter().getView(l.getHeaderViewsCount(), null, l), l.getHeaderViewsCount(), 0);
    }

    static String toast() {
        // ShadowToast gives null before any toast has been shown. That is mapped to "", so
        // assertEquals and the equals calls inside waits get a string and never throw on null.
        return ShadowToast.getTextOfLatestToast() == null ? "" : ShadowToast.getTextOfLatestToast().toString();
    }

    @Test
    public void liuYang_addListEdit() {
        // Seeds one dish so the dish picker has a row to tap.
        given("product", "procode", "C01", "proname", "红烧肉", "protype", "10.", "state", "0");
        TornevelLiuYangManagerActivity list = open(TornevelLiuYangManagerActivity.class).get();
        ListView lv = list.findViewById(R.id.liu_yang_list);
        // right_icon opens the add form, which next then picks up.
        list.findViewById(R.id.right_icon).performClick();
        TornevelAddOrEditLiuYangActivity add = next(list, TornevelAddOrEditLiuYangActivity.class).get();
        // Saving the empty form must stop at the first check, the name toast, and stay open.
        tapRight(add);
        assertEquals("菜品名称不能为空", toast());
        // the dish from the dish list, the storage from its dictionary popup
        add.findViewById(R.id.product_name).performClick();
        TornevelCanYinFoodManagerActivity dishes = next(add, TornevelCanYinFoodManagerActivity.class).get();
        tapRow(dishes.findViewById(R.id.product_list));
        // After returned, the form shows the picked dish's code C01, which shows the pick reached
        // it.
        returned(add, dishes);
        assertEquals("C01", text(add, R.id.product_code));
        choose(add, R.id.cu_chun, "冷藏");
        type(add, R.id.weight, "130");
        tapRight(add);
        // Saving goes through an asynchronous reply, so the test waits until the form finishes
        // itself.
        waitFor("saved", add::isFinishing);
        Map<String, Object> r = stored("liuyang").get(0);
        assertEquals("130", r.get("weight"));
        assertEquals("红烧肉", r.get("proname"));

        // A fresh list screen loads again, which proves the saved row is listed.
        TornevelLiuYangManagerActivity again = open(TornevelLiuYangManagerActivity.class).get();
        ListView lv2 = again.findViewById(R.id.liu_yang_list);
        waitFor("listed", () -> rows(lv2) == 1);
        // The edit form is opened directly with the saved record's id as its id extra.
        TornevelAddOrEditLiuYangActivity edit = open(TornevelAddOrEditLiuYangActivity.class, "id", (String) r.get("id")).get();
        // The test waits for the loaded detail before typing, so a late reply cannot overwrite the
        // typed weight.
        waitFor("detail", () -> text(edit, R.id.weight).equals("130"));
        type(edit, R.id.weight, "140");
        tapRight(edit);
        waitFor("updated", edit::isFinishing);
        // The same map r is expected to carry the updated weight after the update.
        assertEquals("140", r.get("weight"));
    }

    @Test
    public void liuYang_editOfARecordThatDidNotLoadIsNotSent() {
        given("product", "procode", "C01", "proname", "红烧肉", "protype", "10.", "state", "0");
        // a sample deleted meanwhile: its detail does not come, the form is filled by hand
        TornevelAddOrEditLiuYangActivity edit = open(TornevelAddOrEditLiuYangActivity.class, "id", "404").get();
        waitFor("detail refused", () -> "记录不存在".equals(toast()));
        edit.findViewById(R.id.product_name).performClick();
        TornevelCanYinFoodManagerActivity dishes = next(edit, TornevelCanYinFoodManagerActivity.class).get();
        tapRow(dishes.findViewById(R.id.product_list));
        returned(edit, dishes);
        choose(edit, R.id.cu_chun, "冷藏");
        confirmDateTimePopup(edit, R.id.ly_time);
        type(edit, R.id.weight, "130");
        tapRight(edit);
        // With no detail loaded, saving only shows the system_reponse_null toast and the form
        // stays open.
        assertEquals(edit.getString(R.string.system_reponse_null), toast());
        assertEquals(false, edit.isFinishing());
    }

    @Test
    public void juCan_addWithADishThenList() {
        given("product", "procode", "C09", "proname", "长寿面", "protype", "10.", "state", "0");
        // The controller is kept because the dish line comes back later through newIntent.
        ActivityController<TornevelAddOrEditJuCanActivity> screen = open(TornevelAddOrEditJuCanActivity.class);
        TornevelAddOrEditJuCanActivity add = screen.get();
        type(add, R.id.jcFuzeren, "赵师傅");
        type(add, R.id.jcFuzerenTel, "13800000001");
        type(add, R.id.jcRenshu, "80");
        confirmDateTimePopup(add, R.id.jcTime);
        type(add, R.id.jcMudi, "寿宴");
        type(add, R.id.remark, "素菜两桌");
        tapRight(add);
        // Every header field is filled here, so the missing dish is the only check left to fail.
        assertEquals("菜品信息不能为空", toast());
        // a dish of the dish list, its unit and count on the dish screen, which hands the row back
        // through a new Intent to this (single task) screen
        add.findViewById(R.id.right).performClick();
        add.findViewById(R.id.add_product).performClick();
        TornevelCanYinFoodManagerActivity dishes = next(add, TornevelCanYinFoodManagerActivity.class).get();
        tapRow(dishes.findViewById(R.id.product_list));
        // Tapping a dish row opens the dish detail screen rather than returning at once.
        TornevelAddOrEditJuCanDetailActivity dish = next(dishes, TornevelAddOrEditJuCanDetailActivity.class).get();
        assertEquals("长寿面", text(dish, R.id.proname));
        choose(dish, R.id.unit, "袋");
        type(dish, R.id.number, "8");
        tapRight(dish);
        // Robolectric records the activity the dish screen starts without launching it, so the
        // test hands that Intent to the form with newIntent.
        screen.newIntent(shadowOf(dish).getNextStartedActivity());
        tapRight(add);
        waitFor("saved", add::isFinishing);
        Map<String, Object> r = stored("jucan").get(0);
        assertEquals("80", r.get("jcRenshu"));
        assertEquals("13800000001", r.get("jcFuzerenTel"));
        assertEquals("素菜两桌", r.get("remark"));
        // detailList holds one map per dish line, and its first entry is the dish chosen above.
        assertEquals("长寿面", ((Map<?, ?>) ((List<?>) r.get("detailList")).get(0)).get("proname"));

        TornevelJuCanManagerActivity list = open(TornevelJuCanManagerActivity.class).get();
        ListView lv = list.findViewById(R.id.jucan_list);
        waitFor("listed", () -> rows(lv) == 1);
        // the phone changed on the edit screen is stored, the remark kept
        TornevelAddOrEditJuCanActivity edit = open(TornevelAddOrEditJuCanActivity.class, "id", (String) r.get("id")).get();
        // The test waits for the loaded phone number so that typing cannot be overwritten by the
        // reply.
        waitFor("detail", () -> text(edit, R.id.jcFuzerenTel).equals("13800000001"));
        type(edit, R.id.jcFuzerenTel, "13800000002");
        tapRight(edit);
        waitFor("updated", edit::isFinishing);
        assertEquals("13800000002", r.get("jcFuzerenTel"));
        // The remark was not retyped, so this checks that the update keeps fields it did not
        // touch.
        assertEquals("素菜两桌", r.get("remark"));
    }

    @Test
    public void lists_ofChenJianXiXiaoWaste() {
        // day3 holds that day's check as a JSON string, which is what makes the third day's cell
        // count as filled.
        given("chenjian", "username", "李厨师", "month", "2026-12", "day3", "{\"hege\":\"0\",\"checkitems\":\"[1]\"}");
        given("huishou", "hsCompname", "城东餐厨废弃物回收站", "number", "30", "unit", "kg", "hsDate", "2026-12-16");
        given("xiaodu", "items", "1", "way", "1", "worker", "钱阿姨", "xdTime", "2026-12-17 09:00:00");
        given("xiaodu", "items", "2", "way", "2", "worker", "孙阿姨", "xdTime", "2026-12-17 10:00:00");
        TornevelChenJianManagerActivity cj = open(TornevelChenJianManagerActivity.class).get();
        ListView l1 = cj.findViewById(R.id.chenjian_list);
        waitFor("morning checks", () -> rows(l1) == 1);
        // a filled day's cell opens that day's check
        android.view.View row = l1.getAdapter().getView(l1.getHeaderViewsCount(), null, l1);
        ((android.view.View) row.findViewById(R.id.day3).getParent()).performClick();
        TornevelEditChenJianItemActivity day = next(cj, TornevelEditChenJianItemActivity.class).get();
        // The started screen receives a ChenJian2 whose day is "3", matching the clicked column.
        assertEquals("3", ((com.tornevel.ticket.canyin.bean.ChenJian2) day.getIntent().getSerializableExtra("data")).getDay());
        TornevelXiXiaoManagerActivity xx = open(TornevelXiXiaoManagerActivity.class).get();
        ListView l2 = xx.findViewById(R.id.xixiao_list);
        // Two xiaodu rows are seeded, so both are expected before the search.
        waitFor("washing records", () -> rows(l2) == 2);
        // The search text 孙 matches only the worker 孙阿姨, so the list drops to one row.
        type(xx, R.id.editText2, "孙");
        xx.findViewById(R.id.search_btn).performClick();
        waitFor("searched", () -> rows(l2) == 1);
        TornevelWasteManagerActivity ws = open(TornevelWasteManagerActivity.class).get();
        ListView l3 = ws.findViewById(R.id.waste_list);
        waitFor("waste records", () -> rows(l3) == 1);
    }

    @Test
    public void waste_choosingTheRecyclerAgainKeepsItsContractOnce() {
        // One recycler with a single contract image path.
        given("hsComp", "hsCompname", "东区回收站", "yongtu", "1", "isHetong", "1", "hetong", "upload/ht1.jpg");
        TornevelAddOrEditWasteActivity add = open(TornevelAddOrEditWasteActivity.class).get();
        add.findViewById(R.id.search_btn).performClick();
        choose("东区回收站");
        add.findViewById(R.id.search_btn).performClick();
        // The same recycler is chosen twice. The grid must then hold 2 items, one contract picture
        // and the add tile, not the contract twice.
        choose("东区回收站");
        // the contract picture and the add tile
        assertEquals(2, ((android.widget.GridView) add.findViewById(R.id.hetong_gridview)).getAdapter().getCount());
    }

    @Test
    public void canYinOrder_addListEdit() {
        // One customer of ctype 2 is seeded for the customer picker.
        given("customer", "ctype", "2", "compName", "城西小学食堂", "compNo", "12330100MB0000001X", "hashcode", "hc-cx",
                "compPrincipal", "孙校长", "compPhone", "13800000003");
        given("product", "procode", "6901", "proname", "大米", "proUnit", "袋", "protype", "1.", "state", "0");
        TornevelCanYinOrderManagerActivity list = open(TornevelCanYinOrderManagerActivity.class).get();
        ListView lv = list.findViewById(R.id.order_list);
        list.findViewById(R.id.add_or_edit).performClick();
        // The request code is read now, before other screens start activities, so it can be used
        // in callOnActivityResult below.
        int asked = shadowOf(list).peekNextStartedActivityForResult().requestCode;
        // The controller is kept for the newIntent that brings the product line back.
        ActivityController<TornevelAddOrEditCanYinOrderActivity> screen = next(list, TornevelAddOrEditCanYinOrderActivity.class);
        TornevelAddOrEditCanYinOrderActivity add = screen.get();
        add.findViewById(R.id.add_customer).performClick();
        TornevelCustomerManagerActivity customers = next(add, TornevelCustomerManagerActivity.class).get();
        tapRow(customers.findViewById(R.id.customer_list));
        returned(add, customers);
        assertEquals("城西小学食堂", text(add, R.id.oentityname));
        add.findViewById(R.id.save).performClick();
        // With only the customer set, saving shows the activity_add_or_edit_canyin_order_4 tip.
        assertEquals(add.getString(R.string.activity_add_or_edit_canyin_order_4), toast());
        confirmDateTimePopup(add, R.id.psDate);
        type(add, R.id.personCount, "300");
        // a product of the product list, its count on the product screen, which hands the line
        // back through a new Intent (JSON text)
        add.findViewById(R.id.add_product).performClick();
        TornevelProductManagerActivity products = next(add, TornevelProductManagerActivity.class).get();
        tapRow(products.findViewById(R.id.product_list));
        TornevelAddOrEditOrderProductActivity line = next(products, TornevelAddOrEditOrderProductActivity.class).get();
        ViewGroup fields = line.findViewById(R.id.product_fields);
        // the required 分类 shows once the product types have come (a reply of its own)
        waitFor("product", () -> viewShowing(fields, "食用农产品") != null);
        type(line, R.id.proCount, "50");
        tapRight(line);
        android.content.Intent back = shadowOf(line).getNextStartedActivity();
        // The failure message adds the latest toast, so a rejected line shows the form's own
        // reason.
        org.junit.Assert.assertNotNull("line not handed back; toast: " + toast(), back);
        screen.newIntent(back);
        add.findViewById(R.id.save).performClick();
        waitFor("saved", add::isFinishing);
        Map<String, Object> r = stored("canyinOrder").get(0);
        assertEquals("300", r.get("personCount"));
        assertEquals("城西小学食堂", r.get("oentityname"));
        // goodscount is "1" for the single product line.
        assertEquals("1", r.get("goodscount"));

        // the product screen started this screen again (its line back), which Robolectric records over
        // the list's request, so the result goes back under the code the list asked with
        shadowOf(list).callOnActivityResult(asked, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        waitFor("listed", () -> rows(lv) == 1);
        // Position 1 assumes exactly one header view before the single order row. The click goes
        // to that row's item_edit button.
        lv.getAdapter().getView(1, null, lv).findViewById(R.id.item_edit).performClick();
        TornevelAddOrEditCanYinOrderActivity edit = next(list, TornevelAddOrEditCanYinOrderActivity.class).get();
        waitFor("detail", () -> text(edit, R.id.personCount).equals("300"));
        // The edit of this order still offers the save button.
        assertEquals(android.view.View.VISIBLE, edit.findViewById(R.id.save).getVisibility());
        type(edit, R.id.personCount, "280");
        edit.findViewById(R.id.save).performClick();
        waitFor("updated", edit::isFinishing);
        assertEquals("280", r.get("personCount"));
    }

    @Test
    public void canYinOrder_purchaseTabOffersNoAdd() {
        // With type "2" the list hides its add button.
        TornevelCanYinOrderManagerActivity list = open(TornevelCanYinOrderManagerActivity.class, "type", "2").get();
        assertEquals(View.GONE, list.findViewById(R.id.add_or_edit).getVisibility());
    }

    /** The state the list row of the only order shows. */
    static String rowState(ListView l) {
        // Reads the state text of the first data row, skipping header views the same way tapRow
        // does.
        return ((TextView) l.getAdapter().getView(l.getHeaderViewsCount(), null, l).findViewById(R.id.state)).getText().toString();
    }

    @Test
    public void canYinOrder_receivedIsConfirmedOnce() {
        // entityid is the current account's company hashcode, so this order shows in the type "2"
        // list of this account.
        given("canyinOrder", "billNumber", "CY1", "billtype", "2", "ordertype", "1", "state", "0", "readstate", "0",
                "entityid", standin.AccountApi.company(server, account).get("hashcode"), "oentityname", "城东蔬菜", "detail", "[]", "createtime", "2026-12-16 08:00:00");
        TornevelCanYinOrderManagerActivity list = open(TornevelCanYinOrderManagerActivity.class, "type", "2").get();
        ListView lv = list.findViewById(R.id.order_list);
        waitFor("listed", () -> rows(lv) == 1);
        // A seeded state of "0" is expected to show as 待确认.
        assertEquals("待确认", rowState(lv));
        tapRow(lv);
        TornevelAddOrEditCanYinOrderActivity order = next(list, TornevelAddOrEditCanYinOrderActivity.class).get();
        TextView confirm = order.findViewById(R.id.save);
        // The save button becomes a visible 确认 only after the order detail has loaded, hence the
        // wait.
        waitFor("确认 offered", () -> confirm.getVisibility() == View.VISIBLE && "确认".equals(confirm.getText().toString()));
        confirm.performClick();
        waitFor("confirmed", () -> "确认成功".equals(toast()));

        TornevelCanYinOrderManagerActivity again = open(TornevelCanYinOrderManagerActivity.class, "type", "2").get();
        ListView lv2 = again.findViewById(R.id.order_list);
        waitFor("listed again", () -> rows(lv2) == 1);
        // A new list screen loads the state again, which must now read 已确认.
        assertEquals("已确认", rowState(lv2));
        tapRow(lv2);
        TornevelAddOrEditCanYinOrderActivity reopened = next(again, TornevelAddOrEditCanYinOrderActivity.class).get();
        waitFor("loaded", () -> "城东蔬菜".equals(text(reopened, R.id.oentityname)));
        // A confirmed order hides the button, so it cannot be confirmed a second time.
        assertEquals(View.GONE, reopened.findViewById(R.id.save).getVisibility());
    }

    @Test
    public void chuKu_addListEdit() {
        // given returns the seeded row, whose id is compared with the stored lingyongrenid later.
        Map<String, Object> p = given("practitioner", "name", "王采购", "duty", "采购", "jkzDate", "2027-06-30");
        given("product", "procode", "6901", "proname", "大米", "proUnit", "kg", "protype", "1.", "state", "0");
        TornevelAddOrEditChuKuActivity add = open(TornevelAddOrEditChuKuActivity.class).get();
        tapRight(add);
        // The first check on an empty form is the 领用人 toast.
        assertEquals("领用人不能为空", toast());
        // the person and the product from their lists
        add.findViewById(R.id.search_btn).performClick();
        TornevelPractitionersManagerActivity persons = next(add, TornevelPractitionersManagerActivity.class).get();
        tapRow(persons.findViewById(R.id.data_list));
        returned(add, persons);
        tapRight(add);
        // Once the person is set, the next check is the product.
        assertEquals("请选择商品!", toast());
        add.findViewById(R.id.add_product).performClick();
        TornevelProductManagerActivity products = next(add, TornevelProductManagerActivity.class).get();
        tapRow(products.findViewById(R.id.product_list));
        returned(add, products);
        // prodoct_list gets one child view per chosen product, and each holds its own number
        // field.
        ViewGroup rows = add.findViewById(R.id.prodoct_list);
        ((TextView) rows.getChildAt(0).findViewById(R.id.number)).setText("25");
        tapRight(add);
        waitFor("saved", add::isFinishing);
        Map<String, Object> r = stored("chuku").get(0);
        assertEquals("25", r.get("number"));
        assertEquals("王采购", r.get("lingyongren"));
        // The chosen practitioner's id is stored along with the name.
        assertEquals(p.get("id"), r.get("lingyongrenid"));

        TornevelChuKuManagerActivity list = open(TornevelChuKuManagerActivity.class).get();
        ListView lv = list.findViewById(R.id.chu_ku_list);
        waitFor("listed", () -> rows(lv) == 1);
        TornevelAddOrEditChuKuActivity edit = open(TornevelAddOrEditChuKuActivity.class, "id", (String) r.get("id")).get();
        ViewGroup loaded = edit.findViewById(R.id.prodoct_list);
        // The product rows appear only after the detail reply, so the test waits for the first
        // child.
        waitFor("detail", () -> loaded.getChildCount() > 0);
        ((TextView) loaded.getChildAt(0).findViewById(R.id.number)).setText("20");
        tapRight(edit);
        waitFor("updated", edit::isFinishing);
        assertEquals("20", r.get("number"));
    }

    @Test
    public void chenJian_add() {
        // deptid 3 places this practitioner in the department chosen below, so the person popup
        // can offer the name.
        given("practitioner", "name", "李厨师", "duty", "厨师", "deptid", "3", "jkzDate", "2027-06-30"); // of 后厨
        TornevelAddChenJianActivity add = open(TornevelAddChenJianActivity.class).get();
        ViewGroup checks = add.findViewById(R.id.checkLayout);
        // Check items load asynchronously and are added as children of checkLayout.
        waitFor("check items", () -> checks.getChildCount() > 0);
        tapRight(add);
        assertEquals("所属部门不能为空", toast());
        // the department, then the employee of that department, in their popups
        choose(add, R.id.deptid, "后厨");
        // The person popup is used after the department because it offers that department's
        // employees.
        choose(add, R.id.personid, "李厨师");
        type(add, R.id.duty, "厨师");
        tapRight(add);
        // With the header fields filled, the empty check list is the remaining error.
        assertEquals("检测项目不能为空", toast());
        // Ticking the first item is expected to store checkitems as "[1]".
        checks.getChildAt(0).findViewById(R.id.one_check).performClick();
        // hege_no is expected to store hege as "1".
        add.findViewById(R.id.hege_no).performClick();
        tapRight(add);
        waitFor("saved", add::isFinishing);
        Map<String, Object> r = stored("chenjian").get(0);
        assertEquals("李厨师", r.get("username"));
        assertEquals("1", r.get("hege"));
        assertEquals("[1]", r.get("checkitems"));
    }

    @Test
    public void xiXiao_add() {
        TornevelAddOrEditXiXiaoActivity add = open(TornevelAddOrEditXiXiaoActivity.class).get();
        tapRight(add);
        // The first check on an empty form is the 消毒人员 toast.
        assertEquals("消毒人员不能为空", toast());
        type(add, R.id.worker, "钱阿姨");
        type(add, R.id.checker, "孙主管");
        // items, way and time in their popups
        choose(add, R.id.items, "餐具");
        type(add, R.id.number, "150");
        // The popup stores the choice's code, not its label: choosing 消毒柜 is expected to save way
        // "2".
        choose(add, R.id.way, "消毒柜");
        confirmDateTimePopup(add, R.id.xdTime);
        tapRight(add);
        waitFor("saved", add::isFinishing);
        Map<String, Object> r = stored("xiaodu").get(0);
        assertEquals("150", r.get("number"));
        assertEquals("2", r.get("way"));
    }
}
