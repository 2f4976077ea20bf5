/*
 * Drives the certificate screens: the two-tab list, binding by number, the product picker, the add
 * screen for electronic and paper certificates, and the special certificates screen. The lists are
 * ListViews with headers, so tests unwrap HeaderViewListAdapter before reading rows. addScreen
 * prepares the add form the same way for each add test: a company sign image, the product code and
 * name as extras, an optional type, a phone and an area. Rows are seeded with given or
 * server.table and read back with stored.
 */
package com.tornevel.ticket.work.activity;

import static com.tornevel.ticket.PickerTaps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.work.WorkTestBase;
import com.tornevel.ticket.work.model.Certificate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** Certificates of the Tornevel* version: the list, binding one by its number, special certificates. */
@RunWith(RobolectricTestRunner.class)
public class TornevelCertificateTest extends WorkTestBase {

    @Test
    public void listsTheCompanysCertificates_andCancelsOneOnTheSecondTab() {
        Map<String, Object> stored = given("certificate", "no", "HGZ1", "proname", "苹果", "signtype", "1", "status", "0");
        TornevelCertificateManagerActivity list = open(TornevelCertificateManagerActivity.class).get();
        ListView lv = list.findViewById(R.id.certificate_list);
        com.tornevel.ticket.work.adapter.TornevelCertificateAdapter adapter = (com.tornevel.ticket.work.adapter.TornevelCertificateAdapter)
                ((android.widget.HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
        // Both waits below re-read this same list object.
        java.util.ArrayList<Certificate> rows = adapter.getList();
        waitFor("row", () -> rows.size() == 1);
        Certificate c = rows.get(0);
        assertEquals("HGZ1", c.getNo());
        // the first tab shows the row and its 分享, without 取消
        android.view.View row = adapter.getView(0, null, lv);
        assertTrue(shown(row, R.id.share));
        // shown() checks the parents up to the row, so a button inside a hidden container counts
        // as not shown.
        assertTrue(!shown(row, R.id.cancel));

        // buy_title switches to the second tab, which still lists the same single certificate and
        // offers its cancel button.
        list.findViewById(R.id.buy_title).performClick();
        waitFor("second tab", () -> rows.size() == 1);
        android.view.View row2 = adapter.getView(0, null, lv);
        row2.findViewById(R.id.cancel).performClick();
        // Cancelling asks for confirmation in a dialog, and its positive button sets the stored
        // status from 0 to 1.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        waitFor("cancelled", () -> "1".equals(stored.get("status")));
    }

    @Test
    public void bindsACertificateByNumber_itsProductJoinsTheProducts() {
        // This certificate belongs to another company (compId other) and is added straight to the
        // server table rather than through given.
        Map<String, Object> other = new java.util.LinkedHashMap<>();
        other.put("compId", "other");
        other.put("no", "HGZ9");
        other.put("procode", "6901234567892");
        other.put("proname", "苹果");
        other.put("prounit", "箱");
        server.table("certificate").add(other);
        TornevelBindCertificateActivity bind = open(TornevelBindCertificateActivity.class).get();
        bind.findViewById(R.id.btn_save).performClick();
        // Saving with no number shows the bind tip.
        assertEquals(bind.getString(R.string.activity_bind_certificate_2_tips), ShadowToast.getTextOfLatestToast());

        type(bind, R.id.no, "HGZ9");
        bind.findViewById(R.id.btn_save).performClick();
        // Binding by HGZ9 finishes the screen and adds one product, named from the certificate's
        // proname, to this company's products.
        waitFor("bound", bind::isFinishing);
        List<Map<String, Object>> products = stored("product");
        assertEquals(1, products.size());
        assertEquals("苹果", products.get(0).get("proname"));
    }

    @Test
    public void theProductPicker_ofAType_offersTheProductsOfItsSubTypes() {
        // The only product has type 5.1., and the picker listing it is what this test checks.
        given("product", "procode", "6901234567895", "proname", "鸡蛋", "proUnit", "盒", "protype", "5.1.", "state", "0");
        TornevelAddCertificateActivity form = open(TornevelAddCertificateActivity.class).get();
        form.findViewById(R.id.proname).performClick();
        TornevelProductManagerActivity picker = next(form, TornevelProductManagerActivity.class).get();
        ListView lv = picker.findViewById(R.id.product_list);
        com.tornevel.ticket.work.adapter.TornevelProductListAdapter adapter = (com.tornevel.ticket.work.adapter.TornevelProductListAdapter)
                ((android.widget.HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
        waitFor("listed", () -> adapter.getList().size() == 1);
        // the first row comes after the list's header
        lv.performItemClick(adapter.getView(0, null, lv), 1, 1);
        // Picking returns to the form, which shows the picked product's name.
        returned(form, picker);
        assertEquals("鸡蛋", text(form, R.id.proname));
    }

    /** The add screen as the order product screen opens it (procode, proname), with the type (if given) and the area picked in their popups. */
    private TornevelAddCertificateActivity addScreen(String kind) {
        // The company gets a sign image, so the sign grid fills with it next to its add entry and
        // counts 2.
        server.table("company").get(str(account.get("compId"))).put("signImg", "/upload/sign.png");
        TornevelAddCertificateActivity form = open(TornevelAddCertificateActivity.class, "procode", "6901234567892", "proname", "苹果").get();
        // With null, the form keeps the type it starts with.
        if (kind != null) {
            form.findViewById(R.id.certificate_type).performClick();
            choose(kind);
        }
        type(form, R.id.compMobile, "13800000001");
        form.findViewById(R.id.area).performClick();
        // Picking the province yields the full area path that is stored later, down to the street.
        chooseRegion("山东省");
        // The sign grid holds 2 entries once the company's sign has loaded, and returning before
        // that would start the tests without it.
        waitFor("sign", () -> ((com.tornevel.ticket.common.adapter.TornevelImage2Adapter) ((android.widget.GridView) form.findViewById(R.id.signImg))
                .getAdapter()).getImageList().size() == 2);
        return form;
    }

    /** The view and all its parents up to and including the row are visible. */
    private static boolean shown(android.view.View row, int id) {
        // Walks from the view up through its parents and stops after the row itself. If no view
        // has the id, the loop never runs and the method returns true.
        for (android.view.View v = row.findViewById(id); v != null; v = v == row ? null : (android.view.View) v.getParent()) {
            // A single hidden ancestor is enough to hide the view, even when the view's own
            // visibility is VISIBLE.
            if (v.getVisibility() != android.view.View.VISIBLE) {
                return false;
            }
        }
        return true;
    }

    private static String str(Object o) {
        return String.valueOf(o);
    }

    @Test
    public void addsAnElectronicCertificate_afterItsRequiredFields() {
        // no type picked: the form starts as the picker's first, 电子合格证
        TornevelAddCertificateActivity form = addScreen(null);
        // With no type chosen, the type row reads 电子合格证, with the type_2 block shown and type_1
        // hidden.
        assertEquals("电子合格证", text(form, R.id.certificate_type));
        assertTrue(form.findViewById(R.id.type_2).isShown() && !form.findViewById(R.id.type_1).isShown());
        tapRight(form);
        // The checks run in order: the amount first, then the unit, then the tip below. Each tap
        // shows only the first failing check.
        assertEquals(form.getString(R.string.activity_add_certificate_3_tips), ShadowToast.getTextOfLatestToast());
        // proamount is an EditText, so type can fill it.
        assertTrue(form.findViewById(R.id.proamount) instanceof android.widget.EditText);
        type(form, R.id.proamount, "10");
        tapRight(form);
        assertEquals(form.getString(R.string.activity_add_certificate_4_tips), ShadowToast.getTextOfLatestToast());
        choose(form, R.id.prounit, "箱");
        tapRight(form);
        // This tip clears once chengnuo_one, chengnuo_two, chengnuo_three and hegefangshi_two are
        // tapped. hegefangshi_two is stored as checkMethod 自我检测.
        assertEquals(form.getString(R.string.activity_add_certificate_13), ShadowToast.getTextOfLatestToast());
        for (int id : new int[]{R.id.chengnuo_one, R.id.chengnuo_two, R.id.chengnuo_three, R.id.hegefangshi_two}) {
            form.findViewById(id).performClick();
        }
        tapRight(form);
        waitFor("saved", form::isFinishing);
        Map<String, Object> c = stored("certificate").get(0);
        assertEquals("苹果", c.get("proname"));
        assertEquals("箱", c.get("prounit"));
        // The area is the picked province followed by the parts that chooseRegion fills in.
        assertEquals("山东省-济南市-历下区-解放路街道", c.get("area"));
        assertEquals("6901234567892", c.get("procode"));
        assertEquals("自我检测", c.get("checkMethod"));
        // The form's result carries report in the form hgz:, then the new certificate's number,
        // then :2.
        assertEquals("hgz:" + c.get("no") + ":2", org.robolectric.Shadows.shadowOf(form).getResultIntent().getStringExtra("report"));
        // its row names no car, only who issued it
        TornevelCertificateManagerActivity list = open(TornevelCertificateManagerActivity.class).get();
        ListView lv = list.findViewById(R.id.certificate_list);
        android.widget.ListAdapter rows = ((android.widget.HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
        waitFor("row", () -> rows.getCount() == 1);
        // The plateNumber view holds no plate, only the issuer's name in brackets.
        assertEquals("(" + c.get("userRealName") + ")", ((android.widget.TextView) rows.getView(0, null, lv).findViewById(R.id.plateNumber)).getText().toString());
    }

    @Test
    public void aPaperCertificate_wantsAnImageOfARequiredPaper() throws Exception {
        TornevelAddCertificateActivity form = addScreen("纸质合格证");
        // Choosing 纸质合格证 swaps the blocks, showing type_1 and hiding type_2.
        assertTrue(form.findViewById(R.id.type_1).isShown() && !form.findViewById(R.id.type_2).isShown());
        type(form, R.id.proamount, "10");
        choose(form, R.id.prounit, "箱");
        tapRight(form);
        assertEquals("请至少上传1项图片", ShadowToast.getTextOfLatestToast());
        android.view.ViewGroup certs = form.findViewById(R.id.cert_layout);
        waitFor("papers", () -> certs.findViewWithTag("1") != null);
        // The paper kinds load asynchronously, and the grid tagged 1 receives the picture.
        pickFromAlbum(form, certs.findViewWithTag("1"));
        tapRight(form);
        waitFor("saved", form::isFinishing);
        assertTrue(str(stored("certificate").get(0).get("certs")).contains("upload/"));
    }

    @Test
    public void specialCertificates_areSavedAndLoaded() {
        TornevelSpecialProductCertsActivity form = open(TornevelSpecialProductCertsActivity.class, "procode", "P1", "protype", "1").get();
        type(form, R.id.spe1_cer, "检疫证A");
        tapRight(form);
        waitFor("saved", form::isFinishing);
        // Reopening with the same procode and protype extras loads the saved text back into
        // spe1_cer.
        TornevelSpecialProductCertsActivity again = open(TornevelSpecialProductCertsActivity.class, "procode", "P1", "protype", "1").get();
        waitFor("loaded", () -> text(again, R.id.spe1_cer).equals("检疫证A"));
        // A single specialCer row exists, holding the certificate saved above.
        assertTrue(stored("specialCer").size() == 1);
    }

    @Test
    public void aSpecialCertificatePicture_pickedWhileTheScreenIsRecreated_isSavedInItsSlot() throws Exception {
        org.robolectric.android.controller.ActivityController<TornevelSpecialProductCertsActivity> screen =
                open(TornevelSpecialProductCertsActivity.class, "procode", "P1", "protype", "1");
        TornevelSpecialProductCertsActivity form = screen.get();
        form.findViewById(R.id.cert_two).performClick();
        // Storage permission is granted before the album tap, so the album intent starts and can
        // be read as the next started activity.
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        popup().getContentView().findViewById(R.id.photo_album).performClick();
        android.content.Intent album = org.robolectric.Shadows.shadowOf(form).getNextStartedActivity();
        // the phone turns while the album is open
        screen.recreate();
        // After recreate, get returns the new activity, and that activity receives the album
        // result.
        TornevelSpecialProductCertsActivity again = screen.get();
        org.robolectric.Shadows.shadowOf(again).receiveResult(album, android.app.Activity.RESULT_OK, albumPick());
        // cert_two's tag becomes the uploaded path once the upload finishes.
        waitFor("the picture", () -> again.findViewById(R.id.cert_two).getTag() != null);
        tapRight(again);
        waitFor("saved", again::isFinishing);
        String result = String.valueOf(stored("specialCer").get(0).get("result"));
        // result is JSON text, and the pic of its spe2 entry equals the tag, so the picture landed
        // in slot two across the recreation.
        assertEquals(again.findViewById(R.id.cert_two).getTag(), new org.json.JSONObject(result).getJSONObject("spe2").getString("pic"));
    }
}
