/*
 * Drives the truck list and the add/edit truck screen, seeding rows with given and reading saved
 * rows back with stored. The list is a ListView with a header, so the tests unwrap its
 * HeaderViewListAdapter to reach TornevelCarManagerAdapter and wait on its count. The form refuses
 * to save without a plate number or a car photo. It uploads each picked photo and, on edit, keeps
 * the stored photo paths when none are picked again.
 */
package com.tornevel.ticket.work.activity;

import static com.tornevel.ticket.PickerTaps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.work.WorkTestBase;
import com.tornevel.ticket.work.adapter.TornevelCarManagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Trucks of the Tornevel* version: the list from the stand-in, the add screen with its photos, a stored truck opened and saved again. */
@RunWith(RobolectricTestRunner.class)
public class TornevelCarTest extends WorkTestBase {

    @Test
    public void listsTrucks_addsOneWithItsPhotos_andSavesItAgainUnchanged() throws Exception {
        given("truck", "plateNumber", "浙A12345", "userRealName", "李四", "userMobile", "13900000002");
        TornevelCarManagerActivity list = open(TornevelCarManagerActivity.class).get();
        ListView lv = list.findViewById(R.id.car_list);
        // getAdapter returns the header wrapper, so rows are counted on the wrapped adapter.
        TornevelCarManagerAdapter adapter = (TornevelCarManagerAdapter) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
        waitFor("row", () -> adapter.getCount() == 1);

        list.findViewById(R.id.right_icon).performClick();
        TornevelAddOrEditCarActivity form = next(list, TornevelAddOrEditCarActivity.class).get();
        // An empty form is refused first on the plate number.
        tapRight(form);
        assertEquals("车牌号不能为空", ShadowToast.getTextOfLatestToast());
        type(form, R.id.plateNumber, "浙B54321");
        type(form, R.id.userRealName, "王五");
        type(form, R.id.userMobile, "13900000003");
        pickFromAlbum(form, form.findViewById(R.id.drivingNumber));
        // Each photo grid gets its own picked picture, and the two uploads must yield different
        // paths.
        pickFromAlbum(form, form.findViewById(R.id.carImg));
        tapRight(form);
        waitFor("saved", form::isFinishing);
        // Index 1 is the new truck, because the seeded truck sits at index 0.
        Map<String, Object> car = stored("truck").get(1);
        assertEquals("浙B54321", car.get("plateNumber"));
        String licence = String.valueOf(car.get("drivingNumber"));
        String photo = String.valueOf(car.get("carImg"));
        assertTrue(licence.startsWith("upload/") && photo.startsWith("upload/") && !licence.equals(photo));

        // opened from the list, it shows both photos and saves without picking them again
        returned(list, form);
        waitFor("listed", () -> adapter.getCount() == 2);
        // Adapter row 0 is the new truck, as the later asserts on car show, so the list shows it
        // before the seeded truck.
        adapter.getView(0, null, lv).findViewById(R.id.item_edit).performClick();
        TornevelAddOrEditCarActivity edit = next(list, TornevelAddOrEditCarActivity.class).get();
        // Each grid counts its one stored photo plus the add entry, 1 + 1 = 2.
        waitFor("photos", () -> ((GridView) edit.findViewById(R.id.drivingNumber)).getAdapter().getCount() == 2
                && ((GridView) edit.findViewById(R.id.carImg)).getAdapter().getCount() == 2);
        type(edit, R.id.userMobile, "13900000004");
        tapRight(edit);
        waitFor("updated", edit::isFinishing);
        assertEquals("13900000004", car.get("userMobile"));
        assertEquals(licence, car.get("drivingNumber"));
        // Both paths equal those from the first save, so editing without picking photos keeps
        // them.
        assertEquals(photo, car.get("carImg"));
    }

    @Test
    public void withoutACarPhoto_nothingIsSaved() throws Exception {
        TornevelAddOrEditCarActivity form = open(TornevelAddOrEditCarActivity.class).get();
        type(form, R.id.plateNumber, "浙B54321");
        type(form, R.id.userRealName, "王五");
        type(form, R.id.userMobile, "13900000003");
        pickFromAlbum(form, form.findViewById(R.id.drivingNumber));
        // With a licence photo but no car photo, the save is refused.
        tapRight(form);
        assertEquals("请上传汽车照片!", ShadowToast.getTextOfLatestToast());
        // Waits about a second in 50 rounds of 20 ms so any late request can land. An empty table
        // afterwards then means nothing was saved, not merely that nothing was saved yet.
        for (int i = 0; i < 50; i++) {
            waitFor("a possible reply", () -> true);
            Thread.sleep(20);
        }
        assertEquals(0, stored("truck").size());
    }

    @Test
    public void aStoredTruckWithTwoPhotosEach_keepsThemAllWhenSaved() throws Exception {
        // Each photo field holds two comma-separated paths.
        Map<String, Object> car = given("truck", "plateNumber", "浙A12345", "userRealName", "李四", "userMobile", "13900000002",
                "drivingNumber", "upload/l1.jpg,upload/l2.jpg", "carImg", "upload/c1.jpg,upload/c2.jpg");
        // Opens the edit screen directly with the stored row's id as an extra, without going
        // through the list.
        TornevelAddOrEditCarActivity edit = open(TornevelAddOrEditCarActivity.class, "id", String.valueOf(car.get("id"))).get();
        waitFor("detail", () -> "浙A12345".equals(text(edit, R.id.plateNumber)));
        tapRight(edit);
        waitFor("updated", edit::isFinishing);
        // Saving unchanged keeps both paths of each field, in their original order.
        assertEquals("upload/l1.jpg,upload/l2.jpg", car.get("drivingNumber"));
        assertEquals("upload/c1.jpg,upload/c2.jpg", car.get("carImg"));
    }
}
