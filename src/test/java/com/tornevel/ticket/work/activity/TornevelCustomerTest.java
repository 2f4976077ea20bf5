package com.tornevel.ticket.work.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;

import com.tornevel.ticket.R;
import com.tornevel.ticket.work.WorkTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** Customers of the Tornevel* version: list from the stand-in, add through the type chooser, required fields. */
@RunWith(RobolectricTestRunner.class)
public class TornevelCustomerTest extends WorkTestBase {

    private TornevelAddOrEditCustomerActivity openForm(int rows) {
        TornevelCustomerManagerActivity list = open(TornevelCustomerManagerActivity.class, "type", "2").get();
        ListAdapter adapter = ((android.widget.ListView) list.findViewById(R.id.customer_list)).getAdapter();
        waitFor("list", () -> adapter.getCount() - 1 == rows || adapter.getCount() == rows);
        list.findViewById(R.id.add_or_edit).performClick();
        popup().getContentView().findViewById(R.id.type1).performClick();
        return next(list, TornevelAddOrEditCustomerActivity.class).get();
    }

    @Test
    public void listsStoredCustomers_andAddsANewOne() {
        given("customer", "ctype", "2", "compName", "老王蔬菜", "compNo", "91330100MA27XK0003", "hashcode", "h3", "createHashcode", "me");
        TornevelAddOrEditCustomerActivity form = openForm(1);
        type(form, R.id.comp_code, "91330100MA27XK0002");
        type(form, R.id.comp_name, "西湖农贸市场");
        type(form, R.id.comp_principal, "李四");
        type(form, R.id.comp_address, "杭州市西湖区1号");
        form.findViewById(R.id.stepcode).setTag("11010100");
        ViewGroup book = form.findViewById(R.id.address_book);
        if (book.getChildCount() > 0) {
            ((EditText) book.getChildAt(0).findViewById(R.id.comp_person)).setText("王五");
            ((EditText) book.getChildAt(0).findViewById(R.id.comp_tel)).setText("13900000002");
        }
        if (text(form, R.id.comp_type).isEmpty()) {
            type(form, R.id.comp_type, "流通企业");
        }
        tapRight(form);
        waitFor("saved", form::isFinishing);
        List<Map<String, Object>> rows = stored("customer");
        assertEquals(2, rows.size());
        assertEquals("西湖农贸市场", rows.get(1).get("compName"));
        assertEquals("2", rows.get(1).get("ctype"));
    }

    @Test
    public void emptyLicence_showsTheMessage() {
        TornevelAddOrEditCustomerActivity form = openForm(0);
        type(form, R.id.comp_type, "流通企业");
        tapRight(form);
        assertEquals("营业执照不能为空", ShadowToast.getTextOfLatestToast());
    }
}
