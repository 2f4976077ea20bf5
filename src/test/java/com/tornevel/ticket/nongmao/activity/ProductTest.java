/*
 * Drives the 4002 account's product manager and its add form, then checks what lands in the
 * server's product table. The helpers find a form row by the TypeField tag on its key view, keep
 * only the signed-in company's products, and return the add form once its field rows have loaded.
 * One test saves a product typed by hand after a first refused save. The other imports two
 * products from the library through the form's import button. It hands each finished screen's
 * result back to the screen that opened it.
 */
package com.tornevel.ticket.nongmao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.work.activity.ProductManagerActivity;
import com.tornevel.ticket.work.bean.TypeField;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/** 农贸产品 (compMode 4002): add a market product, import products from the product library. */
@RunWith(RobolectricTestRunner.class)
public class ProductTest extends NongmaoTestBase {

    /** The form row of the field (fields of the product type, loaded from the stand-in). */
    private static View field(AddNongMaoProductActivity form, String name) {
        // Rows are matched by the English field name on the TypeField tag of each row's key view,
        // not by position. A name with no row fails the test at once instead of returning null.
        ViewGroup rows = form.findViewById(R.id.product_fields);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (name.equals(((TypeField) row.findViewById(R.id.key).getTag()).getFieldNameEn())) {
                return row;
            }
        }
        throw new AssertionError("no field " + name);
    }

    /**
     * Keeps only rows whose compId equals the signed-in account's, so products of other companies
     * in the shared table are not counted.
     */
    private List<Map<String, Object>> myProducts() {
        return server.table("product").all().stream().filter(p -> account.get("compId").equals(p.get("compId")))
                .collect(Collectors.toList());
    }

    private AddNongMaoProductActivity openForm(ProductManagerActivity products) {
        tapRight(products);
        AddNongMaoProductActivity form = next(products, AddNongMaoProductActivity.class);
        ViewGroup rows = form.findViewById(R.id.product_fields);
        // The form is returned only after four field rows exist. A field() lookup before the rows
        // load would throw.
        waitFor("fields of 5.", () -> rows.getChildCount() == 4);
        return form;
    }

    @Test
    public void addMarketProduct_isStored() throws Exception {
        signIn("4002");
        AddNongMaoProductActivity form = openForm(open(ProductManagerActivity.class).get());
        com.tornevel.ticket.PickerTaps.foldTwice(form);
        form.findViewById(R.id.btn_save).performClick();
        // An empty form stops at the barcode check, and nothing is stored yet.
        waitForToast("商品条码不能为空");

        ((TextView) field(form, "procode").findViewById(R.id.value)).setText("NM9001");
        ((TextView) field(form, "proname").findViewById(R.id.value)).setText("本地小青菜");
        field(form, "proUnit").findViewById(R.id.value).performClick();
        // The unit is chosen in a picker, not typed, so the value row is tapped first.
        com.tornevel.ticket.PickerTaps.choose("千克");
        form.findViewById(R.id.btn_save).performClick();
        // The form finishing is the sign of a successful save, so the table is read only after it.
        waitFor("saved", form::isFinishing);
        // get(0) relies on this being the company's only product.
        Map<String, Object> p = myProducts().get(0);
        assertEquals("本地小青菜", p.get("proname"));
        assertEquals("NM9001", p.get("procode"));
    }

    @Test
    public void importProducts_fromTheLibrary() throws Exception {
        signIn("4002");
        ProductManagerActivity products = open(ProductManagerActivity.class).get();
        AddNongMaoProductActivity form = openForm(products);
        // The import button lives inside the proname row, so it is reached through field().
        field(form, "proname").findViewById(R.id.btn_import).performClick();
        ImportProductActivity lib = next(form, ImportProductActivity.class);
        RecyclerView list = lib.findViewById(R.id.product_list);
        ListView types = lib.findViewById(R.id.protype_list);
        // 全部类型 (5.) and the top-level types; the 农贸 products of the library
        waitFor("library", () -> types.getAdapter().getCount() == 4 && list.getAdapter().getItemCount() == 7);
        // Importing with nothing selected is refused with a toast.
        lib.findViewById(R.id.btn_import).performClick();
        waitForToast("请至少选择一个商品");

        // Tapping a row's name selects it, so two taps make the count label read 2.
        row(list, 0).findViewById(R.id.name).performClick();
        row(list, 1).findViewById(R.id.name).performClick();
        assertEquals("2", text(lib, R.id.count));
        lib.findViewById(R.id.btn_import).performClick();
        waitFor("imported", lib::isFinishing);
        // handBack delivers the library's result to the form, which then finishes too.
        handBack(form, lib);
        assertTrue(form.isFinishing());
        List<Map<String, Object>> mine = myProducts();
        assertEquals(2, mine.size());
        // Each imported product keeps a type code under 5. and carries the account's stall name.
        assertTrue(mine.stream().allMatch(p -> String.valueOf(p.get("protype")).startsWith("5.")
                && "李四蔬菜档".equals(p.get("pentityname"))));
        // on the shelf: the product list shows them
        handBack(products, form);
        // After the form's result is handed back, the manager's list shows the two new products.
        RecyclerView listed = products.findViewById(R.id.recyclerview);
        waitFor("imported products listed", () -> listed.getAdapter().getItemCount() == 2);
    }
}
