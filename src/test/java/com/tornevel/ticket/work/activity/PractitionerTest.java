/*
 * Drives the practitioner list and form, plus the commitment upload screen. Each test seeds
 * practitioner, dept or company data, opens a screen, and checks the stored row once the form
 * finishes on save. The list labels count all staff and those whose health certificate date has
 * passed, and its filter popup is built again each time it opens. The form rules checked are an
 * 11-digit phone, sex stored as "1" for 男 and "0" for 女, and an empty jkzDate when the company
 * needs none.
 */
package com.tornevel.ticket.work.activity;

import static com.tornevel.ticket.PickerTaps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.work.WorkTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import standin.AccountApi;

/** Practitioners (从业人员) with their health certificates, and the HJF commitment (合家福承诺书). */
@RunWith(RobolectricTestRunner.class)
public class PractitionerTest extends WorkTestBase {

    @Test
    public void addPractitioner_isStoredAndListed() {
        PractitionersManagerActivity list = open(PractitionersManagerActivity.class).get();
        waitFor("total", () -> text(list, R.id.total_count).equals("人员总数：0"));
        tapRight(list);
        AddOrEditPractitionerActivity form = next(list, AddOrEditPractitionerActivity.class).get();
        type(form, R.id.name, "孙八");
        type(form, R.id.jiguan, "浙江杭州");
        type(form, R.id.duty, "理货员");
        // "1391234" has 7 digits and is refused; the 11-digit 13912345678 below is accepted.
        type(form, R.id.phone, "1391234");
        form.findViewById(R.id.btn_save).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        type(form, R.id.phone, "13912345678");
        // Choosing sex_woman is stored as "0".
        form.findViewById(R.id.sex_woman).performClick();
        // a company of mode 2001 needs no 健康证有效期
        form.findViewById(R.id.btn_save).performClick();
        waitFor("saved", form::isFinishing);
        List<Map<String, Object>> rows = stored("practitioner");
        assertEquals(1, rows.size());
        assertEquals("孙八", rows.get(0).get("name"));
        assertEquals("13912345678", rows.get(0).get("phone"));
        assertEquals("0", rows.get(0).get("sex"));
        // jkzDate is saved as an empty string, not left out of the row.
        assertEquals("", rows.get(0).get("jkzDate"));
        assertEquals("理货员", rows.get(0).get("duty"));

        returned(list, form);
        waitFor("listed", () -> text(list, R.id.total_count).equals("人员总数：1"));
        // without a date (none needed) nobody is counted or shown as expired
        assertEquals("健康证过期：0", text(list, R.id.out_date_count));
        assertEquals(View.GONE, row(list.findViewById(R.id.recyclerview), 0).findViewById(R.id.state).getVisibility());
    }

    @Test
    public void editAndDelete_fromTheList_andExpiredCount() {
        Map<String, Object> p = given("practitioner", "name", "周九", "jiguan", "浙江", "duty", "厨师",
                "phone", "13912345679", "jkzDate", "2020-01-01", "sex", "0");
        PractitionersManagerActivity list = open(PractitionersManagerActivity.class).get();
        waitFor("expired", () -> text(list, R.id.out_date_count).equals("健康证过期：1"));
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        waitFor("row", () -> rv.getAdapter().getItemCount() == 1);
        row(rv, 0).findViewById(R.id.item_edit).performClick();
        AddOrEditPractitionerActivity form = next(list, AddOrEditPractitionerActivity.class).get();
        waitFor("loaded", () -> text(form, R.id.name).equals("周九"));
        form.findViewById(R.id.jkzDate).performClick();
        // Choosing 2030, 1 and 1 is saved as 2030-01-01, with hyphens and a zero-padded month and
        // day.
        pickDate("2030", "1", "1");
        // Choosing sex_man is stored as "1".
        form.findViewById(R.id.sex_man).performClick();
        form.findViewById(R.id.btn_save).performClick();
        waitFor("saved", form::isFinishing);
        assertEquals("2030-01-01", p.get("jkzDate"));
        assertEquals("1", p.get("sex"));
        assertEquals("周九", p.get("name"));

        row(rv, 0).findViewById(R.id.item_edit).performClick();
        AddOrEditPractitionerActivity again = next(list, AddOrEditPractitionerActivity.class).get();
        waitFor("loaded", () -> text(again, R.id.name).equals("周九"));
        tapRight(again);
        // Delete goes through the title bar and then a confirmation, the same as for customers.
        popup().getContentView().findViewById(R.id.btn_sure).performClick();
        waitFor("deleted", again::isFinishing);
        assertTrue(stored("practitioner").isEmpty());
    }

    @Test
    public void edit_keepsEveryStoredIdCardImage_andTheShownSex() {
        Map<String, Object> p = given("practitioner", "name", "吴十", "jiguan", "浙江", "duty", "厨师",
                "phone", "13912345670", "idCardImg", "upload/front.png,upload/back.png");
        PractitionersManagerActivity list = open(PractitionersManagerActivity.class).get();
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        waitFor("row", () -> rv.getAdapter().getItemCount() == 1);
        row(rv, 0).findViewById(R.id.item_edit).performClick();
        AddOrEditPractitionerActivity form = next(list, AddOrEditPractitionerActivity.class).get();
        waitFor("loaded", () -> text(form, R.id.name).equals("吴十"));
        // both stored images and the add slot; no sex stored, so 女 is shown
        assertEquals(3, ((GridView) form.findViewById(R.id.idCardImg)).getAdapter().getCount());
        // Saving without touching the images writes the same comma-joined string back, and the 女
        // shown is stored as "0".
        form.findViewById(R.id.btn_save).performClick();
        waitFor("saved", form::isFinishing);
        assertEquals("upload/front.png,upload/back.png", p.get("idCardImg"));
        assertEquals("0", p.get("sex"));
    }

    @Test
    public void filterOpenedAgain_showsEachExpiryChoiceOnce() {
        // Departments are cleared so the first opening of the filter lists none.
        server.table("dept").clear();
        PractitionersManagerActivity list = open(PractitionersManagerActivity.class).get();
        list.findViewById(R.id.btn_moren).performClick();
        // The first opening waits until the expiry choice 已过期 is showing, then cancels.
        waitFor("choices", () -> viewShowing(popup().getContentView(), "已过期") != null);
        popup().getContentView().findViewById(R.id.btn_cancel).performClick();
        // a department is added meanwhile; the filter asks for the departments again
        given("dept", "deptId", "3", "deptName", "后厨");
        // Reopening builds the popup again: the new department 后厨 appears, and the loop below
        // expects 已过期 only once among state_layout2's children, not once per opening.
        list.findViewById(R.id.btn_moren).performClick();
        View shown = popup().getContentView();
        waitFor("department", () -> viewShowing(shown, "后厨") != null);
        ViewGroup expiry = shown.findViewById(R.id.state_layout2);
        int times = 0;
        for (int i = 0; i < expiry.getChildCount(); i++) {
            if (viewShowing(expiry.getChildAt(i), "已过期") != null) {
                times++;
            }
        }
        assertEquals(1, times);
    }

    @Test
    public void hjfCommitment_uploadedAndShownAgain() throws Exception {
        AddHjfCnsActivity screen = open(AddHjfCnsActivity.class).get();
        // none yet: the stand-in answers that one must be uploaded
        waitFor("asked", () -> "请上传承诺书".equals(ShadowToast.getTextOfLatestToast()));
        // Saving with an empty grid is refused.
        screen.findViewById(R.id.btn_save).performClick();
        assertEquals("承诺书不能为空", ShadowToast.getTextOfLatestToast());

        GridView grid = screen.findViewById(R.id.cns_gridview);
        pickFromAlbum(screen, grid);
        // One picked picture plus the add cell makes 2 grid items.
        assertEquals(2, grid.getAdapter().getCount());
        screen.findViewById(R.id.btn_save).performClick();
        waitFor("saved", screen::isFinishing);
        Map<String, Object> company = AccountApi.company(server, account);
        // The saved picture path is stored on the company as hjfcns, under upload/.
        assertTrue(String.valueOf(company.get("hjfcns")).startsWith("upload/"));

        AddHjfCnsActivity again = open(AddHjfCnsActivity.class).get();
        GridView grid2 = again.findViewById(R.id.cns_gridview);
        // Reopening loads the stored commitment back into the grid, again as the picture plus the
        // add cell.
        waitFor("shown", () -> grid2.getAdapter().getCount() == 2);
    }
}
