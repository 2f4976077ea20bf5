/*
 * Robolectric tests cover the product list and the product add/edit form, whose fields are built
 * as rows from TypeField descriptions instead of fixed views. The field helper finds a field's
 * value view by its fieldNameEn, so the tests first wait for those rows to exist and then click,
 * type into or read them. The tests cover listing, deleting, adding a product of a sub-type
 * through the type chooser, and loading, checking and saving an existing product.
 */
package com.tornevel.ticket.work.activity;

import static com.tornevel.ticket.PickerTaps.*;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.work.WorkTestBase;
import com.tornevel.ticket.work.adapter.TornevelProductListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Products of the Tornevel* version: list from the stand-in, the add screen, delete from the list. */
@RunWith(RobolectricTestRunner.class)
public class TornevelProductTest extends WorkTestBase {

    @Test
    public void listsProducts_opensTheAddScreen_andDeletes() {
        // Seeds one product of type "1."; its row is expected to label that type as 食用农产品.
        java.util.Map<String, Object> p = given("product", "procode", "6901234567892", "proname", "苹果", "proUnit", "箱", "protype", "1.", "state", "0");
        // Copies the row's generated id into productId, so the record carries the id under both
        // keys.
        p.put("productId", p.get("id"));
        TornevelProductManagerActivity list = open(TornevelProductManagerActivity.class).get();
        ListView lv = list.findViewById(R.id.product_list);
        TornevelProductListAdapter adapter = (TornevelProductListAdapter) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
        // The list fills only after it has opened, so the single row is awaited before the adapter
        // is used.
        waitFor("row", () -> adapter.getList().size() == 1);

        // The add button opens a popup of product types; choosing type1 starts the add form, and
        // this test only checks that the form was started.
        list.findViewById(R.id.right_icon).performClick();
        popup().getContentView().findViewById(R.id.type1).performClick();
        next(list, TornevelAddOrEditProductActivity.class);

        // Builds the row view at position 0 from the adapter's current data.
        android.view.View row = adapter.getView(0, null, lv);
        // the row names the product's type
        org.junit.Assert.assertEquals("食用农产品", ((android.widget.TextView) row.findViewById(R.id.product_type)).getText().toString());
        // Delete first asks for confirmation; the dialog's positive button carries it out, after
        // which the product table must be empty.
        row.findViewById(R.id.item_delete).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.positive_button).performClick();
        waitFor("deleted", () -> stored("product").isEmpty());
        assertTrue(stored("product").isEmpty());
    }

    /** The value view of the product field (fieldNameEn) on the edit screen. */
    private static android.widget.TextView field(android.app.Activity form, String name) {
        // Each child of product_fields has a key view tagged with its TypeField, and the value
        // view of the first child whose fieldNameEn matches is returned; null comes back when no
        // child matches, for example while the form is still building its rows.
        android.view.ViewGroup rows = form.findViewById(R.id.product_fields);
        for (int i = 0; i < rows.getChildCount(); i++) {
            Object f = rows.getChildAt(i).findViewById(R.id.key).getTag();
            if (f instanceof com.tornevel.ticket.work.bean.TypeField && name.equals(((com.tornevel.ticket.work.bean.TypeField) f).getFieldNameEn())) {
                return rows.getChildAt(i).findViewById(R.id.value);
            }
        }
        return null;
    }

    @Test
    public void aProductOfASubType_chosenInTheTypeChooser_isSaved() {
        TornevelProductManagerActivity list = open(TornevelProductManagerActivity.class).get();
        list.findViewById(R.id.right_icon).performClick();
        popup().getContentView().findViewById(R.id.type1).performClick();
        TornevelAddOrEditProductActivity form = next(list, TornevelAddOrEditProductActivity.class).get();
        // The form builds its rows after it opens; choosing type1 presets the protype field with
        // the tag "1.", which is awaited before anything is clicked.
        waitFor("form", () -> field(form, "protype") != null && "1.".equals(field(form, "protype").getTag()));
        field(form, "protype").performClick();
        // Choosing 蔬菜 under 食用农产品 changes the tag to the sub-type code "1.1.", and that code is
        // the value saved below.
        chooseType("食用农产品", "蔬菜");
        waitFor("sub-type", () -> field(form, "protype") != null && "1.1.".equals(field(form, "protype").getTag()));
        field(form, "procode").setText("6901234567894");
        field(form, "proname").setText("白菜");
        // The unit is picked from a list, not typed.
        field(form, "proUnit").performClick();
        choose("千克");
        tapRight(form);
        waitFor("saved", form::isFinishing);
        // The saved protype is the sub-type code, not the "1." preset by the popup.
        org.junit.Assert.assertEquals("1.1.", stored("product").get(0).get("protype"));
        org.junit.Assert.assertEquals("白菜", stored("product").get(0).get("proname"));
        // back on the list, the row shows the stock with the unit chosen on the form
        returned(list, form);
        ListView lv = list.findViewById(R.id.product_list);
        TornevelProductListAdapter adapter = (TornevelProductListAdapter) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
        waitFor("row", () -> adapter.getList().size() == 1);
        // A new product has a stock of 0, shown joined to the chosen unit: "0" followed by 千克
        // gives "0千克".
        org.junit.Assert.assertEquals("0千克", ((android.widget.TextView) adapter.getView(0, null, lv).findViewById(R.id.product_stock)).getText().toString());
    }

    @Test
    public void anExistingProduct_isLoadedAndSaved_andARequiredFieldIsChecked() {
        // The seeded product includes a spec, which must appear in the loaded form and then be
        // changed by the save.
        java.util.Map<String, Object> p = given("product", "procode", "6901234567892", "proname", "苹果", "proSpec", "5kg", "proUnit", "箱", "protype", "1.", "state", "0");
        TornevelProductManagerActivity list = open(TornevelProductManagerActivity.class).get();
        ListView lv = list.findViewById(R.id.product_list);
        TornevelProductListAdapter adapter = (TornevelProductListAdapter) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
        waitFor("row", () -> adapter.getList().size() == 1);
        adapter.getView(0, null, lv).findViewById(R.id.item_edit).performClick();
        TornevelAddOrEditProductActivity form = next(list, TornevelAddOrEditProductActivity.class).get();
        // The form is ready only once the name has loaded and the type field shows its label text;
        // checking the name alone could pass before the type is filled.
        waitFor("loaded", () -> field(form, "proname") != null && "苹果".equals(field(form, "proname").getText().toString())
                && field(form, "protype").getText().length() > 0);
        org.junit.Assert.assertEquals("5kg", field(form, "proSpec").getText().toString());
        // Clearing the name makes save stop with the required-name message before anything is
        // sent.
        field(form, "proname").setText("");
        tapRight(form);
        org.junit.Assert.assertEquals("商品名称不能为空", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        field(form, "proname").setText("红富士苹果");
        field(form, "proSpec").setText("10kg");
        tapRight(form);
        waitFor("saved", form::isFinishing);
        // p is the seeded map, expected to show the saved values; a table that still has one row
        // shows that the edit updated the product and did not add another.
        org.junit.Assert.assertEquals("红富士苹果", p.get("proname"));
        org.junit.Assert.assertEquals("10kg", p.get("proSpec"));
        org.junit.Assert.assertEquals(1, stored("product").size());
    }
}
