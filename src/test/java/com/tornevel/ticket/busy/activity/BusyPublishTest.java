/*
 * Exercises AddOrEditPublishActivity, which is driven by two Intent extras. publish_type picks the
 * form section and the table it saves to: 1 for caigou, 2 for gongying, 3 for hezuo. oper_type is
 * 1 to add and 2 to load the record named by "id" for editing. Fields are filled through type()
 * and the PickerTaps helpers, and btn_save is then clicked. A successful save is waited on as the
 * activity finishing, after which the server tables are read to check the stored fields. A refused
 * save shows a toast and stores nothing.
 */
package com.tornevel.ticket.busy.activity;

import static com.tornevel.ticket.PickerTaps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.busy.BusyTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Map;

/** Publishing each kind, editing and deleting one's own (my publish), and the save rules. */
@RunWith(RobolectricTestRunner.class)
public class BusyPublishTest extends BusyTestBase {

    @Test
    public void publishCaiGouFromMyPublishThenEditAndDeleteIt() {
        MyPublishActivity my = Robolectric.buildActivity(MyPublishActivity.class).setup().get();
        my.findViewById(R.id.right_tv).performClick();
        // The form is started for a result. getIntExtra defaults to 0, so reading 1 proves the
        // purchase type was passed.
        Intent add = shadowOf(my).getNextStartedActivityForResult().intent;
        assertEquals(1, add.getIntExtra("publish_type", 0));

        AddOrEditPublishActivity a = Robolectric.buildActivity(AddOrEditPublishActivity.class, add).setup().get();
        // only the purchase section's fields show
        assertTrue(a.findViewById(R.id.type_1_count).isShown());
        // isShown is false when the view or any of its ancestors is not visible, so the supply and
        // cooperation sections are hidden as a whole.
        assertFalse(a.findViewById(R.id.type_2_count).isShown() || a.findViewById(R.id.type_3_requirements).isShown());
        type(a, R.id.type_1_product_name, "白菜");
        a.findViewById(R.id.type_1_category).performClick();
        chooseType("食用农产品", "蔬菜");
        type(a, R.id.type_1_spec, "一级");
        type(a, R.id.type_1_count, "10");
        choose(a, R.id.type_1_unit, "箱");
        type(a, R.id.type_1_note, "要新鲜");
        a.findViewById(R.id.btn_save).performClick();
        // Saving is asynchronous; the form finishing is the sign that the server accepted it.
        waitFor("publish", a::isFinishing);
        assertEquals(1, server.table("caigou").size());
        Map<String, Object> rec = server.table("caigou").all().get(0);
        assertEquals("白菜", rec.get("proname"));
        // ptypeId holds the id the type picker gives 蔬菜, not its name.
        assertEquals("1.1.", rec.get("ptypeId"));
        assertEquals("箱", rec.get("danwei"));
        assertEquals(me.getUserId(), rec.get("userId"));

        // Delivering the result with code 222 is what makes my publish load its list, which is
        // then waited on.
        shadowOf(my).receiveResult(add, 222, null);
        RecyclerView rv = my.findViewById(R.id.recyclerview1);
        waitFor("my list", () -> rv.getAdapter().getItemCount() == 1);
        // Tapping one's own row opens the form for editing instead of a detail screen.
        Intent edit = clickRow(my, rv, 0);
        assertEquals(AddOrEditPublishActivity.class.getName(), edit.getComponent().getClassName());

        AddOrEditPublishActivity e = Robolectric.buildActivity(AddOrEditPublishActivity.class, edit).setup().get();
        // The record is fetched asynchronously, so the wait is for the stored count of 10 to
        // appear in the field.
        waitFor("loaded for edit", () -> "10".equals(text(e, R.id.type_1_count)));
        type(e, R.id.type_1_count, "20");
        e.findViewById(R.id.btn_save).performClick();
        waitFor("update", e::isFinishing);
        // rec is the server's row, so it shows the updated quantity. viewCount staying 0 shows
        // that opening one's own post for editing counts no view.
        assertEquals("20", rec.get("shuliang"));
        assertEquals("0", String.valueOf(rec.get("viewCount")));

        // The same edit Intent builds a fresh form, which reloads the updated record before it is
        // deleted.
        AddOrEditPublishActivity d = Robolectric.buildActivity(AddOrEditPublishActivity.class, edit).setup().get();
        waitFor("loaded for delete", () -> "20".equals(text(d, R.id.type_1_count)));
        // right_tv opens a confirmation popup, and the delete goes through only after its btn_sure
        // is tapped.
        d.findViewById(R.id.right_tv).performClick();
        popup().getContentView().findViewById(R.id.btn_sure).performClick();
        waitFor("delete", d::isFinishing);
        assertEquals(0, server.table("caigou").size());
    }

    @Test
    public void supplyNeedsAPictureAndPublishesWithTheUploadedOne() throws Exception {
        AddOrEditPublishActivity a = open(2);
        type(a, R.id.type_2_product_name, "香梨");
        a.findViewById(R.id.type_2_category).performClick();
        chooseType("食用农产品", "水果");
        type(a, R.id.type_2_spec, "特级");
        type(a, R.id.type_2_count, "100");
        type(a, R.id.type_2_danjia, "3.5");
        a.findViewById(R.id.type_2_area).performClick();
        chooseRegion("山东省");
        // The region picker writes the full province-city-district-street path into the area
        // field.
        assertEquals("山东省-济南市-历下区-解放路街道", text(a, R.id.type_2_area));
        type(a, R.id.type_2_address, "库尔勒");
        type(a, R.id.type_2_note, "产地直供");
        // With every field but the picture filled, save is refused at once with the tips_10 toast,
        // and nothing reaches the gongying table.
        a.findViewById(R.id.btn_save).performClick();
        assertEquals(a.getString(R.string.activity_add_or_edit_publish_10_tips), ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.table("gongying").size());

        Intent pear = albumPick();
        // Request code 1003 with the album pick's Intent hands the chosen picture to the form,
        // which then uploads it.
        a.onActivityResult(1003, Activity.RESULT_OK, pear);
        GridView grid = a.findViewById(R.id.type_2_gridview);
        // A grid count of 2 is taken as the picture having been uploaded and added.
        waitFor("upload", () -> grid.getAdapter().getCount() == 2);
        a.findViewById(R.id.btn_save).performClick();
        waitFor("publish", a::isFinishing);
        Map<String, Object> rec = server.table("gongying").all().get(0);
        // The picked region is stored as its code in addressCode, alongside the text shown in the
        // field.
        assertEquals("3701020001", rec.get("addressCode"));
        // imgfiles must end with the file name of the first path in the pick's "data" list, so the
        // uploaded picture is the one saved.
        assertTrue(String.valueOf(rec.get("imgfiles")).endsWith(new File(pear.getStringArrayListExtra("data").get(0)).getName()));
    }

    @Test
    public void cooperationIsPublishedWithTheCheckedType() {
        AddOrEditPublishActivity a = open(3);
        // Save with nothing filled shows the tips_20 toast for the cooperation form.
        a.findViewById(R.id.btn_save).performClick();
        assertEquals(a.getString(R.string.activity_add_or_edit_publish_20_tips), ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.type_3_category).performClick();
        chooseType("食用农产品", "水果");
        a.findViewById(R.id.type_3_area).performClick();
        chooseRegion("山东省");
        type(a, R.id.type_3_requirements, "找果农");
        // Checking cktype_2 is expected to store htype "2".
        a.findViewById(R.id.cktype_2).performClick();
        a.findViewById(R.id.btn_save).performClick();
        waitFor("publish", a::isFinishing);
        Map<String, Object> rec = server.table("hezuo").all().get(0);
        assertEquals("2", rec.get("htype"));
        assertEquals("3701020001", rec.get("stepcode"));
        assertEquals("山东省-济南市-历下区-解放路街道", rec.get("stepcodename"));

        // the detail names the publisher's company
        HeZuoManagerActivity list = Robolectric.buildActivity(HeZuoManagerActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        waitFor("cooperation list", () -> rv.getAdapter().getItemCount() == 1);
        HeZuoDetailActivity detail = Robolectric.buildActivity(HeZuoDetailActivity.class, clickRow(list, rv, 0)).setup().get();
        waitFor("cooperation detail", () -> "找果农".equals(text(detail, R.id.type_3_requirements)));
        // The company name comes from the company record that signIn made for the current user,
        // who published this record.
        assertEquals("我的公司", text(detail, R.id.compName));
    }

    @Test
    public void emptyRequiredFieldOrSomeoneElsesPostIsNotSaved() {
        // Only the category is chosen, so the empty product name makes save show the tips_4 toast
        // without storing anything.
        AddOrEditPublishActivity a = open(1);
        a.findViewById(R.id.type_1_category).performClick();
        chooseType("食用农产品", "蔬菜");
        a.findViewById(R.id.btn_save).performClick();
        assertEquals(a.getString(R.string.activity_add_or_edit_publish_4_tips), ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.table("caigou").size());

        // stored() gives this record the userId u-other, so it belongs to another company.
        Map<String, Object> other = stored("caigou", "proname", "萝卜", "ptypeId", "p1", "ptypeName", "蔬菜",
                "guige", "一级", "shuliang", "5", "danwei", "吨", "detail", "要新鲜");
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), AddOrEditPublishActivity.class)
                .putExtra("id", String.valueOf(other.get("id"))).putExtra("publish_type", 1).putExtra("oper_type", 2);
        AddOrEditPublishActivity e = Robolectric.buildActivity(AddOrEditPublishActivity.class, edit).setup().get();
        waitFor("loaded", () -> "萝卜".equals(text(e, R.id.type_1_product_name)));
        type(e, R.id.type_1_count, "50");
        e.findViewById(R.id.btn_save).performClick();
        // The refusal comes from the server's reply, so it is waited for. The form stays open, and
        // the stored quantity keeps its old value of 5.
        waitFor("refused", () -> "只能修改自己发布的信息".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(e.isFinishing());
        assertEquals("5", other.get("shuliang"));
    }

    /**
     * Opens a blank add form (oper_type 1) for the given publish type.
     */
    private AddOrEditPublishActivity open(int publishType) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AddOrEditPublishActivity.class)
                .putExtra("oper_type", 1).putExtra("publish_type", publishType);
        return Robolectric.buildActivity(AddOrEditPublishActivity.class, i).setup().get();
    }

    /** Types into the field. */
    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    @Test
    public void cooperationAreaIsItsOwnAfterTheSupplyAreaWasPicked() {
        // The supply section's area is picked first, and then the form is switched to the
        // cooperation type.
        AddOrEditPublishActivity a = open(2);
        a.findViewById(R.id.type_2_area).performClick();
        chooseRegion("山东省");
        choose(a, R.id.publish_type, "合作信息");
        a.findViewById(R.id.type_3_category).performClick();
        chooseType("食用农产品", "水果");
        a.findViewById(R.id.type_3_area).performClick();
        chooseRegion("北京市");
        type(a, R.id.type_3_requirements, "找果农");
        a.findViewById(R.id.btn_save).performClick();
        waitFor("publish", a::isFinishing);
        // The cooperation record takes the region from its own picker (北京市), not the 山东省 picked
        // earlier for supplies.
        assertTrue(String.valueOf(server.table("hezuo").all().get(0).get("stepcodename")).startsWith("北京市-"));
        // Switching types and publishing leave the supply section's area text as it was.
        assertEquals("山东省-济南市-历下区-解放路街道", text(a, R.id.type_2_area));
    }
}
