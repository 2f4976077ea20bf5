/*
 * Tests the company screens of the signed-in user against the server from UserTestBase. company
 * fills the server's company row for an account, so the edit screen has data to load and
 * assertions on that map show what a save stored. Bound accounts view and edit the company and
 * send a name-change request with a licence picture. An unbound account (userType "1") goes
 * through licence recognition, the certificate screen and binding. Certificate cards are checked
 * for keeping their own picture and code when they are completed out of order.
 */
package com.tornevel.ticket.user.activity;

import static com.tornevel.ticket.PickerTaps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.work.view.CustomerCertView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import standin.AccountApi;

/** Company info of the signed-in user: view and edit, change of name/code, certificates. */
@RunWith(RobolectricTestRunner.class)
public class TornevelCompanyTest extends UserTestBase {

    /**
     * Writes into the map AccountApi.company answers, which tests later read back to see what a
     * save stored.
     */
    private Map<String, Object> company(Map<String, Object> acc) {
        Map<String, Object> c = AccountApi.company(server, acc);
        c.put("compPrincipal", "王五");
        c.put("compPhone", "0571-1234567");
        c.put("compAddress", "文三路1号");
        c.put("compScope", "食品销售");
        c.put("stepCode", "1101020002");
        // the pictures as updateCompanyDetail stores them
        c.put("mainImage", "upload/1/main.jpg");
        c.put("otherImages", "upload/1/a.jpg,upload/1/b.jpg");
        return c;
    }

    @Test
    public void viewAndEditTheCompany() {
        Map<String, Object> acc = account("c1", "2001");
        Map<String, Object> c = company(acc);
        signIn(acc);
        TornevelEditCompanyInfoActivity e = Robolectric.buildActivity(TornevelEditCompanyInfoActivity.class).setup().get();
        TextView manager = e.findViewById(R.id.comp_manager);
        // The screen loads the company asynchronously, so the manager field is waited on before
        // the other fields are read.
        waitFor("company", () -> "王五".equals(manager.getText().toString()));
        assertEquals(c.get("compName"), ((TextView) e.findViewById(R.id.comp_name)).getText().toString());
        assertEquals("文三路1号", ((TextView) e.findViewById(R.id.comp_address)).getText().toString());
        // the saved pictures are shown again (main, two others, the add tile)
        assertEquals(4, ((GridView) e.findViewById(R.id.gridview)).getAdapter().getCount());

        // An empty principal is refused with tips2 and the screen stays open.
        manager.setText("");
        e.findViewById(R.id.right_tv).performClick();
        assertEquals(e.getString(R.string.activity_edit_company_info_4_tips2), ShadowToast.getTextOfLatestToast());
        manager.setText("钱七");
        // a bound company keeps its area (the field opens no picker): it is sent as it was
        e.findViewById(R.id.right_tv).performClick();
        waitFor("saved", e::isFinishing);
        // The changed principal is saved while the area code and both image paths come back
        // unchanged.
        assertEquals("钱七", c.get("compPrincipal"));
        assertEquals("1101020002", c.get("stepCode"));
        assertEquals("upload/1/main.jpg", c.get("mainImage"));
        assertEquals("upload/1/a.jpg,upload/1/b.jpg", c.get("otherImages"));
    }

    @Test
    public void theCompanysBusinessTypeIsShownByName() {
        Map<String, Object> acc = account("c5", "2001");
        company(acc);
        signIn(acc);
        TornevelEditCompanyInfoActivity e = Robolectric.buildActivity(TornevelEditCompanyInfoActivity.class).setup().get();
        TextView mode = e.findViewById(R.id.comp_mode);
        // The business type is shown by its name, so the wait is on the displayed text.
        waitFor("business type", () -> "食品流通企业".equals(mode.getText().toString()));
    }

    @Test
    public void changeTheCompanyNameWithItsLicence() throws Exception {
        Map<String, Object> acc = account("c2", "2001");
        signIn(acc);
        TornevelChangeCompanyInfoActivity ch = Robolectric.buildActivity(TornevelChangeCompanyInfoActivity.class).setup().get();
        // The old code field is filled from the company's compNo.
        assertEquals(AccountApi.company(server, acc).get("compNo"), ((TextView) ch.findViewById(R.id.old_code)).getText().toString());
        type(ch, R.id.new_code, ((TextView) ch.findViewById(R.id.old_code)).getText().toString());
        type(ch, R.id.new_name, "新名称商行");
        ch.findViewById(R.id.long_time).performClick();
        type(ch, R.id.comp_phone, "13900002222");
        // Without a licence picture the request is refused with
        // activity_change_company_info_7_tips.
        ch.findViewById(R.id.right_tv).performClick();
        assertEquals(ch.getString(R.string.activity_change_company_info_7_tips), ShadowToast.getTextOfLatestToast());

        // the licence picture from the album, by the grid's add tile
        GridView licence = ch.findViewById(R.id.gridview);
        // Position 0 of the grid is the add tile, and its my_view_1 opens the picture choice.
        licence.getAdapter().getView(0, null, licence).findViewById(R.id.my_view_1).performClick();
        fromAlbum(ch);
        // The grid grows from the add tile alone to two entries once the picture is added.
        waitFor("picture", () -> ((GridView) ch.findViewById(R.id.gridview)).getAdapter().getCount() == 2);
        ch.findViewById(R.id.right_tv).performClick();
        waitFor("sent", ch::isFinishing);
        // The request is stored as a row in compNoChange, not applied to the company directly.
        Map<String, Object> change = server.table("compNoChange").all().get(0);
        assertEquals("新名称商行", change.get("newName"));
        // Ticking long_time stores the fixed expiry date 2099-12-31.
        assertEquals("2099-12-31", change.get("compOutdate"));
    }

    @Test
    public void bindTheCompanyWithItsCertificates() throws Exception {
        Map<String, Object> acc = account("c3", "2001");
        acc.put("userType", "1"); // not yet bound to a company
        signIn(acc);
        TornevelEditCompanyInfoActivity e = Robolectric.buildActivity(TornevelEditCompanyInfoActivity.class).setup().get();
        // The second step of the form stays hidden until the licence step has been passed.
        assertEquals(View.GONE, e.findViewById(R.id.two_step).getVisibility());
        // the agreement ticked, the licence picture from the album; it is not recognised: fill in by hand
        e.findViewById(R.id.is_check).performClick();
        e.findViewById(R.id.btn_next).performClick();
        fromAlbum(e);
        waitFor("recognition", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.negative_button) != null);
        // Declining the recognition dialog reveals the form for filling in by hand and adds the
        // licence to the certificate strip.
        ShadowDialog.getLatestDialog().findViewById(R.id.negative_button).performClick();
        assertEquals(View.VISIBLE, e.findViewById(R.id.two_step).getVisibility());
        LinearLayout strip = e.findViewById(R.id.comp_cert);
        waitFor("licence", () -> strip.getChildCount() == 1);
        e.findViewById(R.id.comp_cert_iv).performClick();
        // The certificate screen opens only once the name and code are filled.
        assertEquals("执照或名称不能为空", ShadowToast.getTextOfLatestToast());
        type(e, R.id.comp_name, "绑定商行");
        type(e, R.id.comp_code, "91330100BIND0003");
        e.findViewById(R.id.comp_cert_iv).performClick();

        // the certificate screen: one card per certificate type, add a picture, code and date
        Intent open = shadowOf(e).getNextStartedActivityForResult().intent;
        TornevelCompanyCertActivity cert = Robolectric.buildActivity(TornevelCompanyCertActivity.class, open).setup().get();
        LinearLayout rows = cert.findViewById(R.id.cert_layout);
        // Three rows, one per certificate type. The first card of row 0 holds the licence picture
        // taken earlier.
        waitFor("types", () -> rows.getChildCount() == 3);
        CustomerCertView licence = (CustomerCertView) ((ViewGroup) rows.getChildAt(0)).getChildAt(0);
        assertEquals(e.licenseImg, licence.getPath());
        // The card next to the licence in row 0 is the one filled in below.
        CustomerCertView card = (CustomerCertView) ((ViewGroup) rows.getChildAt(0)).getChildAt(1);
        card.findViewById(R.id.cert_iv).performClick();
        fromAlbum(cert);
        waitFor("upload", () -> card.getPath() != null);
        // the code/date popup it opens
        View input = popup().getContentView();
        input.findViewById(R.id.save).performClick();
        // The popup refuses to save until a code and an expiry are given.
        assertEquals("有效期或编号不能为空!", ShadowToast.getTextOfLatestToast());
        ((TextView) input.findViewById(R.id.code)).setText("JY3301060003");
        input.findViewById(R.id.long_time).performClick();
        input.findViewById(R.id.save).performClick();
        cert.onBackPressed();
        // Going back sets result code 222, which receiveResult then hands to the edit screen
        // together with the result intent.
        assertEquals(222, shadowOf(cert).getResultCode());
        shadowOf(e).receiveResult(open, shadowOf(cert).getResultCode(), shadowOf(cert).getResultIntent());
        // The strip now holds the licence and the new certificate.
        assertEquals(2, strip.getChildCount());

        type(e, R.id.comp_manager, "王五");
        choose(e, R.id.comp_mode, "餐饮企业");
        e.findViewById(R.id.comp_stepcode).performClick();
        chooseRegion("山东省", "青岛市", "市南区", "湛山街道");
        type(e, R.id.comp_tel, "0571-7654321");
        type(e, R.id.comp_address, "文三路3号");
        type(e, R.id.comp_business, "食品批发");
        // a picture from the album by the grid's add tile, ticked as the main one
        GridView grid = e.findViewById(R.id.gridview);
        // On this screen the add tile's picture view is image, not my_view_1 as on the change
        // screen.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.image).performClick();
        fromAlbum(e);
        waitFor("picture", () -> grid.getAdapter().getCount() == 2);
        // Checked on the grid's first tile after the picture is added, ticking is_check marks the
        // main picture.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.is_check).performClick();
        e.findViewById(R.id.right_tv).performClick();
        waitFor("bound", e::isFinishing);
        // Binding turns the account from userType "1" into "0".
        assertEquals("0", acc.get("userType"));
        // the reply is the app's new token
        assertEquals(acc, server.userForToken(TornevelContext.getInstance().getCurrentUser().getToken()));
        assertEquals("91330100BIND0003", AccountApi.company(server, acc).get("compNo"));
        // The mode picked by name is stored on the server as a code.
        assertEquals("3001", AccountApi.company(server, acc).get("compMode"));
        List<Map<String, Object>> certs = server.table("companyCert").find(r -> "91330100BIND0003".equals(r.get("compNo")));
        // Two certificates are stored for the new compNo: the licence first, then the card with
        // its code and the expiry 2999-12-31 that long_time gives here.
        assertEquals(2, certs.size());
        assertEquals("Y", certs.get(0).get("sname"));
        assertEquals("JY3301060003", certs.get(1).get("code"));
        assertEquals("2999-12-31", certs.get(1).get("outdate"));
    }

    @Test
    public void aCertificateFinishedLaterKeepsItsOwnPicture() throws Exception {
        Map<String, Object> acc = account("c4", "2001");
        acc.put("userType", "1");
        signIn(acc);
        // The certificate screen is opened directly with a compNo extra, with no edit screen
        // behind it.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TornevelCompanyCertActivity.class).putExtra("compNo", "91330100CERT0004");
        TornevelCompanyCertActivity cert = Robolectric.buildActivity(TornevelCompanyCertActivity.class, open).setup().get();
        LinearLayout rows = cert.findViewById(R.id.cert_layout);
        waitFor("types", () -> rows.getChildCount() == 3);
        // first is the second card of row 0, and second is the first card of row 1.
        CustomerCertView first = (CustomerCertView) ((ViewGroup) rows.getChildAt(0)).getChildAt(1);
        CustomerCertView second = (CustomerCertView) ((ViewGroup) rows.getChildAt(1)).getChildAt(0);
        // the first card's picture; its code popup is left unsaved
        first.findViewById(R.id.cert_iv).performClick();
        fromAlbum(cert);
        waitFor("first upload", () -> first.getPath() != null);
        String picture = first.getPath();
        // Dismissing the popup leaves the first card with a picture but no code.
        popup().dismiss();
        // the second card with its picture, code and date
        second.findViewById(R.id.cert_iv).performClick();
        fromAlbum(cert);
        waitFor("second upload", () -> second.getPath() != null);
        View input = popup().getContentView();
        ((TextView) input.findViewById(R.id.code)).setText("JY3301060004");
        input.findViewById(R.id.long_time).performClick();
        input.findViewById(R.id.save).performClick();
        // back to the first card: it opens its code popup straight away
        first.findViewById(R.id.cert_iv).performClick();
        input = popup().getContentView();
        ((TextView) input.findViewById(R.id.code)).setText("SC3301060004");
        input.findViewById(R.id.long_time).performClick();
        input.findViewById(R.id.save).performClick();
        // The code saved last goes to the first card, and that card keeps its own picture rather
        // than the one uploaded for the second card.
        assertEquals("SC3301060004", first.getCode());
        assertEquals(picture, first.getPath());
    }
}
