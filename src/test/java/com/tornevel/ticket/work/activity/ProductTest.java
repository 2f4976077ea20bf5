/*
 * Drives the product screens through Robolectric, seeding rows with given and reading saved rows
 * back with stored. Each test opens an activity, follows the activity it starts with next, acts on
 * views by id, and uses waitFor to let asynchronous loads and saves land before it asserts. The
 * field helper finds a form row by the TypeField tagged on its key view, so tests address rows by
 * field name rather than by position. The tests cover adding under a sub-type, importing from the
 * market library, editing, stock and shelf state, batch reports with an uploaded image, and
 * issuing and voiding certificates.
 */
package com.tornevel.ticket.work.activity;

import static com.tornevel.ticket.PickerTaps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.work.WorkTestBase;
import com.tornevel.ticket.work.bean.TypeField;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** Products (商品): add and edit through the type's fields, shelf on/off, stock, certificates. */
@RunWith(RobolectricTestRunner.class)
public class ProductTest extends WorkTestBase {

    /** The value view of the form's row for the field (fieldNameEn). */
    private static TextView field(Activity form, String name) {
        // Searches the main field group first, then the other group. A name found in neither ends
        // in the AssertionError below, so asking for a field the chosen type does not show fails
        // the test at once.
        for (int group : new int[]{R.id.product_fields, R.id.product_fields_other}) {
            ViewGroup rows = form.findViewById(group);
            for (int i = 0; i < rows.getChildCount(); i++) {
                View row = rows.getChildAt(i);
                // The form puts each row's TypeField on the row's key view as its tag, and that
                // tag is how a row is matched to a field name.
                TypeField f = (TypeField) row.findViewById(R.id.key).getTag();
                if (name.equals(f.getFieldNameEn())) {
                    // Returns the row's value view, whose text and tag the tests read and set. For
                    // protype the tag holds the type code, not the shown text.
                    return row.findViewById(R.id.value);
                }
            }
        }
        // Reached only when neither group has a row whose TypeField has this fieldNameEn.
        throw new AssertionError("no field " + name);
    }

    /** The image grid holds an uploaded picture (besides the add placeholder). */
    private static boolean hasImage(Activity form) {
        android.widget.GridView grid = form.findViewById(R.id.gridview);
        // The adapter also counts the add placeholder, so a count of 1 means no picture yet and
        // any count above 1 means at least one uploaded picture.
        return grid.getAdapter().getCount() > 1;
    }

    /**
     * Seeds one on-shelf product (state 0) with stock 5 under type 1. and returns its row map.
     * Later asserts read that same map to see what the screens changed on the stored row.
     */
    private Map<String, Object> apple() {
        return given("product", "procode", "6901234567892", "proname", "苹果", "proUnit", "箱", "protype", "1.",
                "state", "0", "stock", "5", "productId", "p1");
    }

    @Test
    public void addProduct_ofASubType_withItsParentsFields_isStored() {
        ProductManagerActivity list = open(ProductManagerActivity.class).get();
        // The total starts at 0 because nothing was seeded. Waiting for it also means the first
        // load has finished before the add button is tapped.
        waitFor("total", () -> text(list, R.id.total_count).equals("商品总数：0"));
        tapRight(list);
        AddOrEditProductActivity form = next(list, AddOrEditProductActivity.class).get();
        // The form builds its rows after the type's fields load, so field() only works once
        // product_fields has children and protype carries its default tag 1.
        waitFor("fields", () -> ((ViewGroup) form.findViewById(R.id.product_fields)).getChildCount() > 0);
        waitFor("type", () -> "1.".equals(field(form, "protype").getTag()));
        foldTwice(form);
        // a sub-type picked in the chooser keeps a form (its parent's fields)
        field(form, "protype").performClick();
        chooseType("食用农产品", "水果");
        // The picked type code lives in the tag, not in the shown text, so the wait checks the
        // tag: 水果 under 食用农产品 gives 1.2.
        waitFor("sub-type", () -> "1.2.".equals(field(form, "protype").getTag()));

        field(form, "procode").setText("6901234567893");
        // A code without a name is refused with the name-required toast, and nothing is stored.
        // The single stored row asserted below confirms this.
        form.findViewById(R.id.btn_save).performClick();
        assertEquals("商品名称不能为空", ShadowToast.getTextOfLatestToast());

        field(form, "proname").setText("香蕉");
        field(form, "price1").setText("4.5");
        field(form, "proUnit").performClick();
        // The unit is a picker rather than free text, so it is set by tapping its row and choosing
        // 箱.
        choose("箱");
        form.findViewById(R.id.btn_save).performClick();
        // A successful save finishes the form. The stored row keeps the sub-type code and the
        // price exactly as the string that was typed.
        waitFor("saved", form::isFinishing);
        List<Map<String, Object>> rows = stored("product");
        assertEquals(1, rows.size());
        assertEquals("香蕉", rows.get(0).get("proname"));
        assertEquals("1.2.", rows.get(0).get("protype"));
        assertEquals("4.5", rows.get(0).get("price1"));

        // Hands control back from the form to the list, after which the list is expected to reload
        // and count 1.
        returned(list, form);
        waitFor("listed", () -> text(list, R.id.total_count).equals("商品总数：1"));
        // the row shows the stock with the unit chosen on the form
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        waitFor("row", () -> rv.getAdapter().getItemCount() == 1);
        // The stock reads 0 because no stock was entered on the form, and it is followed by the
        // unit chosen there.
        assertEquals("库存：0箱", ((TextView) row(rv, 0).findViewById(R.id.product_stock)).getText().toString());
    }

    @Test
    public void importProducts_ofTheMarketType_closeTheFormAndAreListed() {
        ProductManagerActivity list = open(ProductManagerActivity.class).get();
        tapRight(list);
        AddOrEditProductActivity form = next(list, AddOrEditProductActivity.class).get();
        waitFor("type", () -> "1.".equals(field(form, "protype").getTag()));
        field(form, "protype").performClick();
        // The group and the item are both named 农贸产品, and choosing them sets type 5.
        chooseType("农贸产品", "农贸产品");
        // Once the tag is 5., the name row offers an import button, which is reached through the
        // parent row of the name's value view.
        waitFor("market type", () -> "5.".equals(field(form, "protype").getTag()));
        ((View) field(form, "proname").getParent()).findViewById(R.id.btn_import).performClick();
        com.tornevel.ticket.nongmao.activity.ImportProductActivity lib =
                next(form, com.tornevel.ticket.nongmao.activity.ImportProductActivity.class).get();
        RecyclerView rows = lib.findViewById(R.id.product_list);
        // Tapping the first library row's name selects that product for import.
        row(rows, 0).findViewById(R.id.name).performClick();
        lib.findViewById(R.id.btn_import).performClick();
        waitFor("imported", lib::isFinishing);
        // Delivers the library's result to the form. No save tap follows, so the form finishing
        // and the stored row come from that result alone.
        returned(form, lib);
        // the imported product is saved: the form closes and tells the list to reload
        assertTrue(form.isFinishing());
        assertEquals(1, stored("product").size());
        returned(list, form);
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        waitFor("listed", () -> rv.getAdapter().getItemCount() == 1);
    }

    @Test
    public void editProduct_fromTheList() {
        // Keeps the seeded row map so the asserts can see the edit applied to that same row.
        Map<String, Object> p = apple();
        ProductManagerActivity list = open(ProductManagerActivity.class).get();
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        waitFor("row", () -> rv.getAdapter().getItemCount() == 1);
        row(rv, 0).findViewById(R.id.item_edit).performClick();
        AddOrEditProductActivity form = next(list, AddOrEditProductActivity.class).get();
        // Checking the name as well as the row count makes sure the product's values are filled
        // in, not just empty rows, before the name is overwritten.
        waitFor("loaded", () -> ((ViewGroup) form.findViewById(R.id.product_fields)).getChildCount() > 0
                && field(form, "proname").getText().toString().equals("苹果"));
        field(form, "proname").setText("红富士苹果");
        form.findViewById(R.id.btn_save).performClick();
        waitFor("saved", form::isFinishing);
        assertEquals("红富士苹果", p.get("proname"));
        // The code is left untouched on the form, so it keeps its seeded value, and only proname
        // changes.
        assertEquals("6901234567892", p.get("procode"));
    }

    @Test
    public void offShelfAndStock_fromTheList() {
        Map<String, Object> p = apple();
        ProductManagerActivity list = open(ProductManagerActivity.class).get();
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        waitFor("row", () -> rv.getAdapter().getItemCount() == 1);

        // 更新库存
        row(rv, 0).findViewById(R.id.item_update).performClick();
        // popup() returns the stock input window that the row's update button opened. The number
        // is typed as text and stored as the string 25.
        PopupWindow input = popup();
        ((TextView) input.getContentView().findViewById(R.id.msg_input)).setText("25");
        input.getContentView().findViewById(R.id.btn_sure).performClick();
        // The stock goes from the seeded 5 to 25, not 30, so the entered number replaces the stock
        // rather than adding to it.
        waitFor("stock", () -> "25".equals(p.get("stock")));

        // 下架, after the confirmation
        waitFor("reloaded", () -> rv.getAdapter().getItemCount() == 1);
        // The off-shelf button first opens a confirmation popup. Only tapping its sure button
        // changes the state from 0 to 1.
        row(rv, 0).findViewById(R.id.item_off_shelf).performClick();
        popup().getContentView().findViewById(R.id.btn_sure).performClick();
        waitFor("off shelf", () -> "1".equals(p.get("state")));
        // After the change the off-shelf counter reads 1.
        waitFor("count", () -> text(list, R.id.off_shelf_count).equals("已下架商品：1"));

        // the off-shelf list, and 上架 again
        list.findViewById(R.id.off_shelf_count).performClick();
        // Tapping the counter switches the same RecyclerView to the off-shelf list, where the
        // row's shelf button reads 上架.
        waitFor("off list", () -> rv.getAdapter().getItemCount() == 1
                && ((TextView) row(rv, 0).findViewById(R.id.text_off_shelf)).getText().toString().equals("上架"));
        // Putting the product back on shelf needs no confirmation. The tap alone sets state 0.
        row(rv, 0).findViewById(R.id.item_off_shelf).performClick();
        waitFor("on shelf", () -> "0".equals(p.get("state")));
    }

    @Test
    public void offShelfList_offersNoAddReport() {
        // The seeded product starts off shelf (state 1), so the off-shelf list shows it.
        apple().put("state", "1");
        ProductManagerActivity list = open(ProductManagerActivity.class).get();
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        list.findViewById(R.id.off_shelf_count).performClick();
        waitFor("off list", () -> rv.getAdapter().getItemCount() == 1
                && ((TextView) row(rv, 0).findViewById(R.id.text_off_shelf)).getText().toString().equals("上架"));
        // Off-shelf rows hide the add-report button entirely (GONE, not INVISIBLE).
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.item_add_report).getVisibility());
    }

    @Test
    public void productCertificate_ofABatch() throws Exception {
        // The returned map is not needed here. Seeding the row is enough.
        apple();
        ProductManagerActivity list = open(ProductManagerActivity.class).get();
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        waitFor("row", () -> rv.getAdapter().getItemCount() == 1);
        row(rv, 0).findViewById(R.id.item_add_report).performClick();
        AddOrEditProductCertActivity form = next(list, AddOrEditProductCertActivity.class).get();
        // The report form opens with the product's name already filled in from the row.
        assertEquals("苹果", text(form, R.id.proname));
        type(form, R.id.pici, "B20261201");
        form.findViewById(R.id.pd).performClick();
        // Picks year, month and day in the date dialog. The date is stored below as 20261201, with
        // no separators.
        pickDate("2026", "12", "1");
        form.findViewById(R.id.btn_save).performClick();
        // Batch and date alone are refused until a picture has been uploaded.
        assertEquals("请上传健康证图片!", ShadowToast.getTextOfLatestToast());

        // a picture picked from the album, uploaded to the stand-in
        // the album's reply (request 1003 of the picture chooser)
        form.onActivityResult(1003, Activity.RESULT_OK, albumPick());
        // Waits for the upload to finish, which shows as a second grid entry beside the add
        // placeholder.
        waitFor("uploaded", () -> hasImage(form));
        form.findViewById(R.id.btn_save).performClick();
        waitFor("saved", form::isFinishing);
        // the product list, opened again, counts the product's report
        RecyclerView again = open(ProductManagerActivity.class).get().findViewById(R.id.recyclerview);
        assertEquals("检测报告：1", ((TextView) row(again, 0).findViewById(R.id.report)).getText().toString());
        List<Map<String, Object>> certs = stored("productCert");
        assertEquals(1, certs.size());
        assertEquals("B20261201", certs.get(0).get("pici"));
        assertEquals("20261201", certs.get(0).get("pd"));
        // The stored path is the one the upload returned, under upload/.
        assertTrue(String.valueOf(certs.get(0).get("path")).startsWith("upload/"));

        // listed among the product certificates, 正常 and 已启用; its screen offers 停用, which disables it
        ProductCertManagerActivity certList = open(ProductCertManagerActivity.class).get();
        // state1 counts the normal certificates, and the new one is counted there.
        waitFor("listed", () -> text(certList, R.id.state1).equals("正常：1"));
        View certRow = row(certList.findViewById(R.id.recyclerview), 0);
        assertEquals("已启用", ((TextView) certRow.findViewById(R.id.state)).getText().toString());
        certRow.findViewById(R.id.item_edit).performClick();
        AddOrEditProductCertActivity edit = next(certList, AddOrEditProductCertActivity.class).get();
        // For an existing certificate the title bar's right text is 停用, so tapRight here disables
        // the certificate after a confirmation instead of saving it.
        assertEquals("停用", text(edit, R.id.right_tv));
        tapRight(edit);
        popup().getContentView().findViewById(R.id.btn_sure).performClick();
        // certs still holds the stored maps read earlier, so the disable shows up as state 1 on
        // that same row.
        waitFor("disabled", () -> "1".equals(certs.get(0).get("state")));
    }

    @Test
    public void hegezheng_issuedAndVoided() throws Exception {
        // a product of the kind the certificate's picker lists (农贸产品)
        given("product", "procode", "6901234567895", "proname", "苹果", "proUnit", "箱", "protype", "5.", "state", "0", "productId", "p5");
        ProductCertificateManagerActivity list = open(ProductCertificateManagerActivity.class).get();
        tapRight(list);
        AddProductCertificateActivity form = next(list, AddProductCertificateActivity.class).get();

        // the product, tapped in the product picker
        form.findViewById(R.id.proname).performClick();
        // Picks 苹果 in the picker that the name tap started, and the form then shows it as the
        // product name.
        pickProducts(form, "苹果");
        assertEquals("苹果", text(form, R.id.proname));
        type(form, R.id.compMobile, "13800000001");
        // the kind of certificate, by its radios: the electronic one asks for more
        form.findViewById(R.id.certificate_type_2).performClick();
        // Radio 2 shows the extra type_2_1 block and radio 1 hides it again, so the save below
        // runs with the first kind.
        assertEquals(android.view.View.VISIBLE, form.findViewById(R.id.type_2_1).getVisibility());
        form.findViewById(R.id.certificate_type_1).performClick();
        assertEquals(android.view.View.GONE, form.findViewById(R.id.type_2_1).getVisibility());
        form.findViewById(R.id.btn_save).performClick();
        // With no picture in any kind, the save is refused.
        assertEquals("请至少上传1项图片", ShadowToast.getTextOfLatestToast());

        // a picture for the first kind the stand-in asks for (检测报告)
        ViewGroup kinds = form.findViewById(R.id.cert_layout);
        // The image kinds load asynchronously. Each kind's grid carries a tag, and the grid used
        // here is found by the tag 1.
        waitFor("kinds", () -> kinds.findViewWithTag("1") != null);
        android.widget.GridView grid = kinds.findViewWithTag("1");
        pickFromAlbum(form, grid);
        form.findViewById(R.id.btn_save).performClick();
        waitFor("issued", form::isFinishing);
        // Status 0 marks the freshly issued certificate, and certs names the kind that received
        // the picture.
        Map<String, Object> c = stored("certificate").get(0);
        assertEquals("苹果", c.get("proname"));
        assertEquals("0", c.get("status"));
        assertTrue(String.valueOf(c.get("certs")).contains("检测报告"));

        // 作废 from the list
        returned(list, form);
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        waitFor("listed", () -> rv.getAdapter().getItemCount() == 1);
        // The cancel button asks for confirmation first. After the sure tap, the row's status goes
        // from 0 to 1.
        row(rv, 0).findViewById(R.id.item_cancel).performClick();
        popup().getContentView().findViewById(R.id.btn_sure).performClick();
        waitFor("voided", () -> "1".equals(c.get("status")));
    }
}
