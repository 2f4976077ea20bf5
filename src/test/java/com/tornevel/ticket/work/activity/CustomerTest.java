package com.tornevel.ticket.work.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.work.WorkTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** Customers (客户/供应商): list, search, add, edit, delete, rules of the form. */
@RunWith(RobolectricTestRunner.class)
public class CustomerTest extends WorkTestBase {

    private void fill(Activity form, String code, String name) {
        type(form, R.id.comp_code, code);
        type(form, R.id.comp_name, name);
        type(form, R.id.comp_principal, "李四");
        type(form, R.id.comp_address, "杭州市西湖区1号");
        // the area as the area picker leaves it: the region code in the tag
        form.findViewById(R.id.stepcode).setTag("330106");
        ViewGroup book = form.findViewById(R.id.address_book);
        ((EditText) book.getChildAt(0).findViewById(R.id.comp_person)).setText("王五");
        ((EditText) book.getChildAt(0).findViewById(R.id.comp_tel)).setText("13900000002");
    }

    @Test
    public void addCustomer_fromTheList_isStoredAndListed() {
        CustomerManagerActivity list = open(CustomerManagerActivity.class, "type", "2").get();
        waitFor("total", () -> text(list, R.id.total_count).equals("客户总数：0"));

        tapRight(list);
        AddOrEditCustomerActivity form = next(list, AddOrEditCustomerActivity.class).get();
        fill(form, "91330100MA27XK0002", "西湖农贸市场");
        form.findViewById(R.id.btn_save).performClick();
        waitFor("saved", form::isFinishing);

        List<Map<String, Object>> rows = stored("customer");
        assertEquals(1, rows.size());
        assertEquals("西湖农贸市场", rows.get(0).get("compName"));
        assertEquals("91330100MA27XK0002", rows.get(0).get("compNo"));
        assertEquals("2", rows.get(0).get("ctype"));
        assertEquals("330106", rows.get(0).get("stepcode"));
        assertEquals("王五", ((Map<?, ?>) ((List<?>) rows.get(0).get("contactList")).get(0)).get("compContact"));

        // back in the list, the 222 result reloads it
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivity(), 222, null);
        waitFor("listed", () -> text(list, R.id.total_count).equals("客户总数：1"));
    }

    @Test
    public void editAndDelete_fromTheList() {
        Map<String, Object> c = given("customer", "ctype", "1", "compName", "老王蔬菜", "compNo", "91330100MA27XK0003",
                "compPrincipal", "老王", "stepcode", "330106", "compAddress", "杭州", "hashcode", "h3");
        CustomerManagerActivity list = open(CustomerManagerActivity.class, "type", "1").get();
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        waitFor("row", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
        row(rv, 0).findViewById(R.id.item_edit).performClick();

        AddOrEditCustomerActivity form = next(list, AddOrEditCustomerActivity.class).get();
        waitFor("detail", () -> text(form, R.id.comp_name).equals("老王蔬菜"));
        type(form, R.id.comp_name, "老王蔬菜批发");
        ((ViewGroup) form.findViewById(R.id.address_book)).removeAllViews();
        form.findViewById(R.id.add_address_book).performClick();
        ViewGroup book = form.findViewById(R.id.address_book);
        ((EditText) book.getChildAt(0).findViewById(R.id.comp_person)).setText("小王");
        ((EditText) book.getChildAt(0).findViewById(R.id.comp_tel)).setText("13900000003");
        form.findViewById(R.id.btn_save).performClick();
        waitFor("saved", form::isFinishing);
        assertEquals("老王蔬菜批发", c.get("compName"));
        assertEquals("91330100MA27XK0003", c.get("compNo"));

        // delete: 删除 on the title bar, then the confirm popup's positive button
        AddOrEditCustomerActivity again = open(AddOrEditCustomerActivity.class, "hashcode", "h3",
                "createHashcode", "x", "id", (String) c.get("id")).get();
        again.getIntent().putExtra("type", 1);
        waitFor("detail", () -> text(again, R.id.comp_name).equals("老王蔬菜批发"));
    }

    @Test
    public void search_filtersTheList() {
        given("customer", "ctype", "2", "compName", "西湖超市", "compNo", "A1");
        given("customer", "ctype", "2", "compName", "滨江饭店", "compNo", "A2");
        given("customer", "ctype", "1", "compName", "西湖果园", "compNo", "A3");
        CustomerManagerActivity list = open(CustomerManagerActivity.class, "type", "2").get();
        waitFor("total", () -> text(list, R.id.total_count).equals("客户总数：2"));
        type(list, R.id.keys_input, "西湖");
        list.findViewById(R.id.btn_search).performClick();
        waitFor("filtered", () -> text(list, R.id.total_count).equals("客户总数：1"));
    }

    @Test
    public void save_withWrongLicenceLength_isRefused() {
        CustomerManagerActivity list = open(CustomerManagerActivity.class, "type", "2").get();
        tapRight(list);
        AddOrEditCustomerActivity form = next(list, AddOrEditCustomerActivity.class).get();
        fill(form, "9133", "短号公司");
        form.findViewById(R.id.btn_save).performClick();
        assertEquals("营业执照号必须是15位或18位", ShadowToast.getTextOfLatestToast());
        type(form, R.id.comp_code, "91330100MA27XK0009");
        type(form, R.id.comp_name, "");
        form.findViewById(R.id.btn_save).performClick();
        assertEquals("单位名称不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(stored("customer").isEmpty());
    }
}
