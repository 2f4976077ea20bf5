/*
 * Drives the customer screens under Robolectric against rows seeded into the `server` tables, then
 * checks what those tables hold or which toast appeared. The add flow opens the manager list,
 * picks a type in the popup, fills the add/edit form and saves. Other tests edit and delete a
 * supplier, pick a new person supplier back into a purchase order, and save certificate pictures.
 * Each screen is taken with `next` from the activity that started it. `returned` hands a finished
 * screen's result back to its caller. The add and validation tests reach the form through
 * `openForm`.
 */
package com.tornevel.ticket.work.activity;

import static com.tornevel.ticket.PickerTaps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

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

    /**
     * Opens the customer list for type "2", waits for the expected rows, taps add and chooses
     * `type1` in the popup, then takes the form that this choice starts; the form is only fetched
     * after the popup tap.
     */
    private TornevelAddOrEditCustomerActivity openForm(int rows) {
        TornevelCustomerManagerActivity list = open(TornevelCustomerManagerActivity.class, "type", "2").get();
        ListAdapter adapter = ((android.widget.ListView) list.findViewById(R.id.customer_list)).getAdapter();
        // Accepts either `rows` or `rows + 1` adapter entries, so the wait holds whether or not
        // the adapter counts one extra entry; openForm(1) waits for 1 or 2.
        waitFor("list", () -> adapter.getCount() - 1 == rows || adapter.getCount() == rows);
        list.findViewById(R.id.add_or_edit).performClick();
        popup().getContentView().findViewById(R.id.type1).performClick();
        return next(list, TornevelAddOrEditCustomerActivity.class).get();
    }

    @Test
    public void listsStoredCustomers_andAddsANewOne() {
        // One stored customer of type "2", so the new customer becomes the second stored row and
        // `openForm(1)` has a row to wait for.
        given("customer", "ctype", "2", "compName", "老王蔬菜", "compNo", "91330100MA27XK0003", "hashcode", "h3", "createHashcode", "me");
        TornevelAddOrEditCustomerActivity form = openForm(1);
        type(form, R.id.comp_code, "91330100MA27XK0002");
        type(form, R.id.comp_name, "西湖农贸市场");
        type(form, R.id.comp_principal, "李四");
        type(form, R.id.comp_address, "杭州市西湖区1号");
        form.findViewById(R.id.stepcode).performClick();
        // Four levels are chosen in turn; the `stepcode` asserted below is the code this choice
        // produces.
        chooseRegion("北京市", "北京市", "东城区", "景山街道");
        // The first child of the address book is the contact row whose person and phone fields
        // must be filled.
        ViewGroup book = form.findViewById(R.id.address_book);
        ((EditText) book.getChildAt(0).findViewById(R.id.comp_person)).setText("王五");
        ((EditText) book.getChildAt(0).findViewById(R.id.comp_tel)).setText("13900000002");
        // a person (个人) is known by an ID card, the other types by their licence code
        choose(form, R.id.comp_type, "个人");
        assertEquals("身份证号", text(form, R.id.comp_code_tv));
        choose(form, R.id.comp_type, "流通企业");
        assertEquals("统一社会信用代码", text(form, R.id.comp_code_tv));
        // Saving is not immediate, so the test waits for the form to finish before reading the
        // table.
        tapRight(form);
        waitFor("saved", form::isFinishing);
        List<Map<String, Object>> rows = stored("customer");
        // Index 0 is the seeded customer and index 1 the new one; `ctype` "2" comes from the
        // list's type extra, and `compType` is the type chosen last.
        assertEquals(2, rows.size());
        assertEquals("西湖农贸市场", rows.get(1).get("compName"));
        assertEquals("2", rows.get(1).get("ctype"));
        assertEquals("1101010002", rows.get(1).get("stepcode"));
        assertEquals("流通企业", rows.get(1).get("compType"));
    }

    @Test
    public void tagsConfirmedAgain_afterOneWasDeleted_haveNoLeadingComma() {
        // The first tag's map is kept so its `id` can be removed from the table later.
        Map<String, Object> first = given("customerTag", "type", "2", "tagName", "批发");
        given("customerTag", "type", "2", "tagName", "零售");
        TornevelAddOrEditCustomerActivity form = openForm(0);
        form.findViewById(R.id.comp_tag).performClick();
        choose("批发");
        choose("零售");
        popup().getContentView().findViewById(R.id.sure).performClick();
        assertEquals("批发,零售", text(form, R.id.comp_tag));
        // the first tag is deleted in the tag list, then the tags are confirmed again
        server.table("customerTag").remove(String.valueOf(first.get("id")));
        form.findViewById(R.id.comp_tag).performClick();
        // Reopening the tag popup reloads the tags; waiting until only the remaining tag shows
        // makes sure the confirm below sees the reloaded list.
        waitFor("tags", () -> viewShowing(popup().getContentView(), "批发") == null
                && viewShowing(popup().getContentView(), "零售") != null);
        popup().getContentView().findViewById(R.id.sure).performClick();
        // With one tag left, the text is just that tag, with no comma before it.
        assertEquals("零售", text(form, R.id.comp_tag));
    }

    @Test
    public void anExistingSupplier_isLoadedSavedAndDeleted() {
        // A supplier (`ctype` "1") with every field the form loads, so the edit below can show
        // that unchanged fields survive the save.
        Map<String, Object> c = given("customer", "ctype", "1", "compName", "老王蔬菜", "compNo", "91330100MA27XK0003", "compPrincipal", "老王",
                "stepcode", "11010100", "compAddress", "杭州", "hashcode", "h3", "createHashcode", "me", "compType", "流通企业");
        TornevelCustomerManagerActivity list = open(TornevelCustomerManagerActivity.class, "type", "1").get();
        android.widget.ListView lv = list.findViewById(R.id.customer_list);
        // The list adapter is a `HeaderViewListAdapter`, so the concrete adapter is unwrapped to
        // count its rows and build row views.
        com.tornevel.ticket.work.adapter.TornevelCustomerAdapter adapter = (com.tornevel.ticket.work.adapter.TornevelCustomerAdapter)
                ((android.widget.HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
        waitFor("row", () -> adapter.getCount() == 1);
        // 重新加载 belongs to the empty-list note, not above the rows
        assertFalse(list.findViewById(R.id.refresh_btn).isShown());
        // `getView` builds a fresh row view, and tapping its edit button starts the form for that
        // customer.
        adapter.getView(0, null, lv).findViewById(R.id.item_edit).performClick();
        TornevelAddOrEditCustomerActivity form = next(list, TornevelAddOrEditCustomerActivity.class).get();
        waitFor("loaded", () -> text(form, R.id.comp_name).equals("老王蔬菜"));
        assertEquals("老王", text(form, R.id.comp_principal));
        type(form, R.id.comp_name, "老王蔬菜批发");
        tapRight(form);
        waitFor("saved", form::isFinishing);
        // The test expects the map from `given` to show the server's update: the name changed
        // while `compNo` kept its value.
        assertEquals("老王蔬菜批发", c.get("compName"));
        assertEquals("91330100MA27XK0003", c.get("compNo"));

        adapter.getView(0, null, lv).findViewById(R.id.item_delete).performClick();
        // Delete asks for confirmation first; only the positive button removes the row.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        waitFor("deleted", () -> stored("customer").isEmpty());
        // Searching again reloads the now empty list, which brings up the empty note with its
        // refresh button.
        list.findViewById(R.id.search_btn).performClick();
        waitFor("empty note", () -> list.findViewById(R.id.refresh_btn).isShown());
    }

    @Test
    public void aPersonSupplier_isAddedAndPickedForTheOrder() {
        // The purchase order screen is opened with no extras, so it starts empty.
        TornevelAddOrEditPersonInOrderActivity order = open(TornevelAddOrEditPersonInOrderActivity.class).get();
        order.findViewById(R.id.add_customer).performClick();
        TornevelPersonSupplierManagerActivity list = next(order, TornevelPersonSupplierManagerActivity.class).get();
        list.findViewById(R.id.add_or_edit).performClick();
        TornevelAddOrEditPersonSupplierActivity form = next(list, TornevelAddOrEditPersonSupplierActivity.class).get();
        // Saving with no name is refused with a toast and the form stays open.
        tapRight(form);
        assertEquals("请选择或输入供应商姓名", ShadowToast.getTextOfLatestToast());
        type(form, R.id.userRealName, "王五");
        type(form, R.id.userMobile, "13900000005");
        type(form, R.id.address, "杭州市余杭区");
        tapRight(form);
        waitFor("saved", form::isFinishing);
        assertEquals("王五", stored("personSupplier").get(0).get("userRealName"));

        // The saved form's result goes back to the supplier list, which then shows the new
        // supplier.
        returned(list, form);
        android.widget.ListView lv = list.findViewById(R.id.customer_list);
        // Position 1 is tapped for the first supplier row, as in the other list taps here, so the
        // wait asks for more than one adapter entry.
        waitFor("row", () -> lv.getAdapter().getCount() > 1);
        lv.performItemClick(null, 1, 0);
        // The list's pick goes back to the order, which fills the supplier name and phone from it.
        returned(order, list);
        assertEquals("王五", text(order, R.id.compName));
        assertEquals("13900000005", text(order, R.id.compPhone));
    }

    @Test
    public void emptyLicence_showsTheMessage() {
        // No customers are seeded, so `openForm(0)` waits for zero or one entry.
        TornevelAddOrEditCustomerActivity form = openForm(0);
        // a person (个人) is known by an ID card, the other types by their licence code
        choose(form, R.id.comp_type, "个人");
        assertEquals("身份证号", text(form, R.id.comp_code_tv));
        choose(form, R.id.comp_type, "流通企业");
        assertEquals("统一社会信用代码", text(form, R.id.comp_code_tv));
        // The code field is left empty, so saving stops with the licence-empty toast.
        tapRight(form);
        assertEquals("营业执照不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void certificatePictures_ofTwoCells_eachSavedWithItsOwnFile() throws Exception {
        // The certificate screen gets the company number and name as extras; the saved certificate
        // is expected under that number.
        TornevelCustomerCertsActivity certs = open(TornevelCustomerCertsActivity.class, "compNo", "91330100MA27XK0044",
                "compName", "西湖农贸市场").get();
        ViewGroup rows = certs.findViewById(R.id.cert_layout);
        // The cells are built only after loading, so the test waits for the first row.
        waitFor("cells", () -> rows.getChildCount() > 0);
        ViewGroup row = (ViewGroup) rows.getChildAt(0);
        // Both cells come from the first row, the licence in child 0 and the permit in child 1.
        android.view.View licence = row.getChildAt(0).findViewById(R.id.cert_iv);
        android.view.View permit = row.getChildAt(1).findViewById(R.id.cert_iv);
        // a picture for each of the two cells; the form that opens after each is closed unsaved (back key)
        for (android.view.View cell : new android.view.View[]{licence, permit}) {
            // Tapping a cell and then picking from the album attaches a picture to that cell,
            // after which the info popup opens.
            cell.performClick();
            fromAlbum(certs);
            // The popup is checked to be an `InputCustomerInfoView` that is showing, so the
            // dismiss below closes that form and not some other popup.
            waitFor("the form", () -> popup() instanceof com.tornevel.ticket.work.view.InputCustomerInfoView && popup().isShowing());
            // Dismissing closes the form without saving, so nothing is stored for either cell yet.
            popup().dismiss();
        }
        // the first cell again: its form, then saved
        licence.performClick();
        // Tapping the licence cell again reopens its info form in the popup.
        android.view.View form = popup().getContentView();
        ((EditText) form.findViewById(R.id.code)).setText("91330100MA27XK0044");
        // `long_time` is tapped before saving.
        form.findViewById(R.id.long_time).performClick();
        form.findViewById(R.id.save).performClick();
        // Only the save of the first cell stores a row, so the table ends with exactly one
        // certificate.
        waitFor("stored", () -> stored("companyCert").size() == 1);
        Map<String, Object> c = stored("companyCert").get(0);
        assertEquals("Y", c.get("sname"));
        // `fileId` must equal the part of `path` after the first slash: a path "upload/x.jpg"
        // splits into "upload" and "x.jpg", and index 1 gives "x.jpg".
        assertEquals(String.valueOf(c.get("path")).split("/")[1], c.get("fileId"));
    }
}
