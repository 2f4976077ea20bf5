/*
 * Robolectric tests drive the practitioner list screen and the add/edit form from start to finish,
 * against rows seeded with given and read back with stored. Each test opens the list, follows the
 * form it starts with next, and uses waitFor whenever a load or save finishes later. One test
 * checks the add form's checks in their order (name first, then the health certificate image)
 * before it saves. The other narrows two seeded rows to one by searching, edits that row and then
 * deletes it.
 */
package com.tornevel.ticket.work.activity;

import static com.tornevel.ticket.PickerTaps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.work.WorkTestBase;
import com.tornevel.ticket.work.adapter.TornevelPractitionersAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Practitioners (从业人员) of the Tornevel* version: list and search, add, edit an existing one, delete, required fields. */
@RunWith(RobolectricTestRunner.class)
public class TornevelPractitionersTest extends WorkTestBase {

    /**
     * Unwraps the ListView's HeaderViewListAdapter to reach the practitioner adapter, then waits
     * until it holds exactly n rows, so callers can assert right after a load that ends later; an
     * n of 0 confirms that the first, empty load has finished.
     */
    private TornevelPractitionersAdapter rows(TornevelPractitionersManagerActivity list, int n) {
        TornevelPractitionersAdapter adapter = (TornevelPractitionersAdapter) ((HeaderViewListAdapter)
                ((ListView) list.findViewById(R.id.data_list)).getAdapter()).getWrappedAdapter();
        waitFor("rows", () -> adapter.getList().size() == n);
        return adapter;
    }

    @Test
    public void addsAPractitioner_andTheHealthCertificateImageIsRequired() throws Exception {
        TornevelPractitionersManagerActivity list = open(TornevelPractitionersManagerActivity.class).get();
        // Waiting for the empty first load means the row count of 1 seen later can only come from
        // the practitioner added here.
        rows(list, 0);
        list.findViewById(R.id.right_icon).performClick();
        TornevelAddOrEditPractitionersActivity form = next(list, TornevelAddOrEditPractitionersActivity.class).get();
        // Saving an untouched form must stop at the first check, the empty name.
        tapRight(form);
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        type(form, R.id.name, "李四");
        type(form, R.id.jiguan, "浙江杭州");
        type(form, R.id.duty, "厨师");
        type(form, R.id.phone, "13900000002");
        type(form, R.id.idCard, "330102199001011234");
        // The date picker is stepped to 2027-06-30, which the saved record must hold as the text
        // "2027-06-30".
        form.findViewById(R.id.jkzDate).performClick();
        stepDate(2027, 6, 30);
        tapRight(form);
        // All text fields and the date are filled, so the only check left is the missing health
        // certificate image.
        assertEquals("请上传健康证图片!", ShadowToast.getTextOfLatestToast());
        pickFromAlbum(form, form.findViewById(R.id.jkzImg));
        tapRight(form);
        waitFor("saved", form::isFinishing);
        Map<String, Object> p = stored("practitioner").get(0);
        assertEquals("李四", p.get("name"));
        assertEquals("2027-06-30", p.get("jkzDate"));
        // The stored image path must start with upload/, which shows that the album pick went
        // through the upload and was not saved as a local path.
        assertTrue(String.valueOf(p.get("jkzImg")).startsWith("upload/"));
        // Hands the finished form's result back to the list so that it reloads.
        returned(list, form);
        // the row names the practitioner's company
        TornevelPractitionersAdapter adapter = rows(list, 1);
        // Builds a fresh row view for position 0 and reads the company name shown in it.
        assertEquals("杭州鲜果商行", ((android.widget.TextView) adapter.getView(0, null, list.findViewById(R.id.data_list))
                .findViewById(R.id.compName)).getText().toString());
    }

    @Test
    public void searchesEditsAndDeletes() {
        // Two practitioners are seeded; searching for 李四 must narrow the list from two rows to
        // one.
        given("practitioner", "name", "王五", "phone", "13900000005", "jkzDate", "2027-01-01", "jkzImg", "/upload/a.jpg", "sex", "1");
        Map<String, Object> p = given("practitioner", "name", "李四", "phone", "13900000002", "duty", "厨师", "jiguan", "浙江",
                "idCard", "330102199001011234", "jkzDate", "2027-06-30", "jkzImg", "/upload/b.jpg", "sex", "0");
        TornevelPractitionersManagerActivity list = open(TornevelPractitionersManagerActivity.class).get();
        rows(list, 2);
        type(list, R.id.editText2, "李四");
        list.findViewById(R.id.search_btn).performClick();
        TornevelPractitionersAdapter adapter = rows(list, 1);
        ListView lv = list.findViewById(R.id.data_list);
        // A fresh row view for position 0 is built so that its edit button opens the form for the
        // single search hit.
        adapter.getView(0, null, lv).findViewById(R.id.item_edit).performClick();
        TornevelAddOrEditPractitionersActivity form = next(list, TornevelAddOrEditPractitionersActivity.class).get();
        // The form fills its fields after it opens, so the name is awaited before the date is
        // checked.
        waitFor("loaded", () -> text(form, R.id.name).equals("李四"));
        assertEquals("2027-06-30", text(form, R.id.jkzDate));
        type(form, R.id.duty, "厨师长");
        tapRight(form);
        waitFor("saved", form::isFinishing);
        // p is the map that given returned; reading it after the save expects it to show the
        // server's update, while the untouched image path keeps its seeded value.
        assertEquals("厨师长", p.get("duty"));
        assertEquals("/upload/b.jpg", p.get("jkzImg"));

        // The row view is rebuilt from the same adapter, and delete asks for confirmation in a
        // dialog whose positive button is pressed next.
        adapter.getView(0, null, lv).findViewById(R.id.item_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        // Only the practitioner found by the search is removed, which leaves 王五 as the single
        // stored row.
        waitFor("deleted", () -> stored("practitioner").size() == 1);
        assertEquals("王五", stored("practitioner").get(0).get("name"));
    }
}
