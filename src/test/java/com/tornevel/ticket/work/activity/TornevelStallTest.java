/*
 * Robolectric tests cover the stall list and the stall add/edit form, including the certificate
 * rows kept in dangkouCert and the user account made for the stall contact. The form fills choice
 * fields by their labels and saves them as codes, such as compMode "4002" and stallProducts
 * "5.1.". One test uses the stall list as a picker started from the certificate binding screen,
 * whose pick goes back as an activity result. Every test waits for lists, loads and saves to
 * finish before it asserts.
 */
package com.tornevel.ticket.work.activity;

import static com.tornevel.ticket.PickerTaps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.work.WorkTestBase;
import com.tornevel.ticket.work.adapter.TornevelDangKouAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Stalls (档口) of the Tornevel* version: list, add, load and save an existing one, delete, required fields. */
@RunWith(RobolectricTestRunner.class)
public class TornevelStallTest extends WorkTestBase {

    /**
     * Unwraps the stall list's HeaderViewListAdapter and waits until the adapter holds exactly the
     * given number of rows.
     */
    private TornevelDangKouAdapter list(TornevelDangKouManagerActivity list, int rows) {
        TornevelDangKouAdapter adapter = (TornevelDangKouAdapter) ((HeaderViewListAdapter)
                ((ListView) list.findViewById(R.id.dang_kou_list)).getAdapter()).getWrappedAdapter();
        waitFor("rows", () -> adapter.getList().size() == rows);
        return adapter;
    }

    @Test
    public void addsAStall_fromTheManager() throws Exception {
        TornevelDangKouManagerActivity manager = open(TornevelDangKouManagerActivity.class).get();
        list(manager, 0);
        manager.findViewById(R.id.right_icon).performClick();
        TornevelAddOrEditDangKouActivity form = next(manager, TornevelAddOrEditDangKouActivity.class).get();
        type(form, R.id.stallName, "一号档口");
        // Choices are picked by label; 农贸-经营者 is saved as the code "4002".
        choose(form, R.id.compMode, "农贸-经营者");
        choose(form, R.id.stallType, "蔬菜档");
        type(form, R.id.stallPosition, "A01");
        choose(form, R.id.isOpen, "营业");
        type(form, R.id.address, "杭州市西湖区1号");
        // The products field opens a picker; choosing 蔬菜 and confirming with sure saves the code
        // "5.1.".
        form.findViewById(R.id.stallProducts).performClick();
        choose("蔬菜");
        popup().getContentView().findViewById(R.id.sure).performClick();
        type(form, R.id.stallContact, "李四");
        type(form, R.id.stallContactPhone, "13900000002");
        // A password is entered, and a user account for the contact phone must exist after the
        // save.
        type(form, R.id.password, "123456");
        type(form, R.id.stallNo, "91330100MA27XK0005");
        tapRight(form);
        // Every other field is filled, so the only check left is the missing business licence
        // image.
        assertEquals("请上传营业执照图片!", ShadowToast.getTextOfLatestToast());
        pickFromAlbum(form, form.findViewById(R.id.stallNoImgfiles));
        tapRight(form);
        waitFor("saved", form::isFinishing);
        Map<String, Object> r = stored("dangkou").get(0);
        assertEquals("一号档口", r.get("stallName"));
        assertEquals("4002", r.get("compMode"));
        assertEquals("5.1.", r.get("stallProducts"));
        // The licence image is saved as a dangkouCert row, and its path must start with upload/.
        assertTrue(String.valueOf(stored("dangkouCert").get(0).get("path")).startsWith("upload/"));
        assertTrue(standin.AccountApi.findUser(server, "13900000002") != null);
        returned(manager, form);
        list(manager, 1);
    }

    @Test
    public void editsAnExistingStall_andDeletesIt() {
        // Seeded with isOpen "0" and stallType "1", which the form must show as 停业 and 蔬菜档.
        Map<String, Object> r = given("dangkou", "stallName", "旧名", "compMode", "4002", "stallType", "1", "stallPosition", "A01",
                "isOpen", "0", "address", "杭州", "stallProducts", "5.1.", "stallContact", "李四", "stallContactPhone", "13900000002");
        // Two certificate rows point at the stall by dangkouId: a business licence (sname Y) and
        // an ID card (sname F).
        Map<String, Object> c = new java.util.LinkedHashMap<>();
        c.put("dangkouId", r.get("id"));
        c.put("kind", "yyzzid");
        c.put("code", "91330100MA27XK0005");
        c.put("sname", "Y");
        c.put("path", "/upload/yyzz.jpg");
        c = server.table("dangkouCert").add(c);
        // The second row starts as a copy of the first without its id, so that add gives it a new
        // id.
        Map<String, Object> f = new java.util.LinkedHashMap<>(c);
        f.remove("id");
        f.put("kind", "sfzId");
        f.put("code", "330102199001011234");
        f.put("sname", "F");
        f = server.table("dangkouCert").add(f);
        TornevelDangKouManagerActivity manager = open(TornevelDangKouManagerActivity.class).get();
        TornevelDangKouAdapter adapter = list(manager, 1);
        ListView lv = manager.findViewById(R.id.dang_kou_list);
        adapter.getView(0, null, lv).findViewById(R.id.item_edit).performClick();
        TornevelAddOrEditDangKouActivity form = next(manager, TornevelAddOrEditDangKouActivity.class).get();
        // The form loads its choices and certificates after it opens; all four fields are awaited,
        // since any one alone could be filled before the others.
        waitFor("loaded", () -> text(form, R.id.stallProducts).equals("蔬菜") && "停业".equals(text(form, R.id.isOpen))
                && "蔬菜档".equals(text(form, R.id.stallType)) && "91330100MA27XK0005".equals(text(form, R.id.stallNo)));
        assertEquals("旧名", text(form, R.id.stallName));
        type(form, R.id.stallName, "新名");
        tapRight(form);
        waitFor("saved", form::isFinishing);
        assertEquals("新名", stored("dangkou").get(0).get("stallName"));
        // The saved certificate maps must keep their values after the stall is saved.
        assertEquals("Y", c.get("sname"));
        assertEquals("330102199001011234", f.get("code"));

        adapter.getView(0, null, lv).findViewById(R.id.item_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        // The delete is confirmed in the dialog, and the list must reload empty.
        waitFor("deleted", () -> adapter.getList().isEmpty());
        assertTrue(stored("dangkou").isEmpty());
    }

    @Test
    public void aMarketPicksTheStall_aCertificateIsBoundTo() {
        // With compMode set to "4001", binding a certificate leads to the stall picker.
        me.setCompMode("4001");
        given("dangkou", "stallName", "一号档口", "hashcode", "stall-h1");
        Map<String, Object> c = new java.util.LinkedHashMap<>();
        c.put("no", "HGZ9");
        c.put("procode", "6901234567892");
        c.put("proname", "苹果");
        // The certificate HGZ9 is the one entered on the bind screen below.
        server.table("certificate").add(c);
        TornevelBindCertificateActivity bind = open(TornevelBindCertificateActivity.class).get();
        type(bind, R.id.no, "HGZ9");
        bind.findViewById(R.id.btn_save).performClick();
        // Confirming the dialog opens the stall list as a picker.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        TornevelDangKouManagerActivity picker = next(bind, TornevelDangKouManagerActivity.class).get();
        list(picker, 1);
        ((ListView) picker.findViewById(R.id.dang_kou_list)).performItemClick(null, 1, 0);
        returned(bind, picker);
        waitFor("bound", bind::isFinishing);
        // The binding saves the picked stall's hashcode.
        assertEquals("stall-h1", stored("certBinding").get(0).get("hashcode"));
    }

    @Test
    public void emptyName_showsTheMessage() {
        // Opened with no stall given, the form is empty, so saving stops at the stall-name check.
        TornevelAddOrEditDangKouActivity form = open(TornevelAddOrEditDangKouActivity.class).get();
        tapRight(form);
        assertEquals("档口名称不能为空", ShadowToast.getTextOfLatestToast());
    }
}
