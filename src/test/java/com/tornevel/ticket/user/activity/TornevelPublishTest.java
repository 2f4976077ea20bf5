/*
 * Fills in the publishing forms for purchase requests, supply offers and cooperations through
 * taps, pickers and typed text, then checks the rows the test server stored. Pickers come from
 * PickerTaps, and pictures come from the album through addPicture. Each publish counts as done
 * when the form activity finishes. The my-publications screen keeps three tabs in a ViewPager:
 * rows turns to a tab, waits for its fragment and list, and returns the list's adapter without
 * headers, so positions start at the first record.
 */
package com.tornevel.ticket.user.activity;

import static com.tornevel.ticket.PickerTaps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.tornevel.ticket.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** Publishing purchase requests, supply offers and cooperations, and editing one. */
@RunWith(RobolectricTestRunner.class)
public class TornevelPublishTest extends UserTestBase {

    /** A picture from the album, by the grid's add tile. */
    private static void addPicture(Activity a) throws Exception {
        // Position 0 is the add tile; after one album pick the wait ends when the grid holds two
        // entries.
        GridView grid = a.findViewById(R.id.gridview);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.my_view_1).performClick();
        fromAlbum(a);
        waitFor("picture", () -> grid.getAdapter().getCount() == 2);
    }

    @Test
    public void publishAPurchaseRequest() throws Exception {
        Map<String, Object> acc = account("p1", "2001");
        signIn(acc);
        TornevelAddOrEditCaiGouActivity a = Robolectric.buildActivity(TornevelAddOrEditCaiGouActivity.class).setup().get();
        type(a, R.id.product_name, "大米");
        a.findViewById(R.id.btn).performClick();
        // With only a name filled in, the form stops with its missing-field message and nothing is
        // stored.
        assertEquals(a.getString(R.string.activity_add_or_edit_purchasing_information_16), ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.category).performClick();
        chooseType("农贸产品", "粮油");
        type(a, R.id.spec, "25kg/袋");
        type(a, R.id.count, "100");
        choose(a, R.id.unit, "袋");
        type(a, R.id.note, "长期采购");
        a.findViewById(R.id.btn).performClick();
        // Every text field and the unit are now set but no picture has been added, so a different
        // message comes up: the picture is required too.
        assertEquals(a.getString(R.string.activity_add_or_edit_purchasing_information_21), ShadowToast.getTextOfLatestToast());
        addPicture(a);
        a.findViewById(R.id.btn).performClick();
        // A successful publish finishes the form, and only then is the caigou table read.
        waitFor("published", a::isFinishing);
        Map<String, Object> r = server.table("caigou").all().get(0);
        assertEquals("大米", r.get("proname"));
        // The two category picks are stored as this ptypeId string, checked exactly as it stands.
        assertEquals("5.6.", r.get("ptypeId"));
        assertEquals(acc.get("userId"), r.get("userId"));
        // The album picture reaches the record as a file name ending in .jpg.
        assertTrue(String.valueOf(r.get("imgfiles")).endsWith(".jpg"));
    }

    @Test
    public void publishASupplyOffer() throws Exception {
        Map<String, Object> acc = account("p2", "2001");
        signIn(acc);
        TornevelAddOrEditGongYingActivity a = Robolectric.buildActivity(TornevelAddOrEditGongYingActivity.class).setup().get();
        type(a, R.id.product_name, "鸡蛋");
        a.findViewById(R.id.category).performClick();
        chooseType("农贸产品", "禽蛋");
        type(a, R.id.danjia, "12.5");
        type(a, R.id.note, "散养");
        addPicture(a);
        a.findViewById(R.id.btn).performClick();
        waitFor("published", a::isFinishing);
        Map<String, Object> r = server.table("gongying").all().get(0);
        assertEquals("鸡蛋", r.get("proname"));
        // The price is kept as the typed text, not as a number.
        assertEquals("12.5", r.get("danjia"));
    }

    @Test
    public void publishThenEditACooperation() {
        Map<String, Object> acc = account("p3", "2001");
        signIn(acc);
        TornevelAddOrEditBusyCooperationActivity a = Robolectric.buildActivity(TornevelAddOrEditBusyCooperationActivity.class).setup().get();
        a.findViewById(R.id.btn).performClick();
        // An empty cooperation form is refused with this message.
        assertEquals(a.getString(R.string.activity_add_or_edit_busy_cooperation_14), ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.type).performClick();
        // The second choice in the type popup is stored as htype 2, checked below.
        popup().getContentView().findViewById(R.id.type2).performClick();
        a.findViewById(R.id.category).performClick();
        chooseType("农贸产品", "蔬菜");
        a.findViewById(R.id.area).performClick();
        // The three region levels picked here are stored as the stepcode checked below.
        chooseRegion("山东省", "济南市", "历下区");
        type(a, R.id.requirements, "寻找配送合作");
        a.findViewById(R.id.btn).performClick();
        waitFor("published", a::isFinishing);
        List<Map<String, Object>> rows = server.table("hezuo").all();
        assertEquals("37010200", rows.get(0).get("stepcode"));
        assertEquals("2", String.valueOf(rows.get(0).get("htype")));

        // my publications open the same screen with the record's id
        TornevelMyPublishActivity mine = Robolectric.buildActivity(TornevelMyPublishActivity.class).setup().get();
        // Tab 0 is the cooperation list, and its row 0 is the record just published.
        rows(mine, 0, R.id.my_publish_cooperation).getView(0, null, null).findViewById(R.id.edit).performClick();
        Intent edit = shadowOf(mine).getNextStartedActivity();
        TornevelAddOrEditBusyCooperationActivity e = Robolectric.buildActivity(TornevelAddOrEditBusyCooperationActivity.class, edit).setup().get();
        TextView req = e.findViewById(R.id.requirements);
        // The edit form loads the record after it starts, so the test waits for the stored text
        // before changing it.
        waitFor("loaded", () -> "寻找配送合作".equals(req.getText().toString()));
        req.setText("寻找冷链合作");
        e.findViewById(R.id.btn).performClick();
        waitFor("updated", e::isFinishing);
        // Saving the edit replaces the text in row 0's decription.
        assertEquals("寻找冷链合作", server.table("hezuo").all().get(0).get("decription"));
    }

    @Test
    public void myPublicationsAreListedOpenedAndDeleted() {
        Map<String, Object> acc = account("p4", "2001");
        signIn(acc);
        stored("hezuo", acc, "htype", "2", "ptypeName", "蔬菜", "decription", "寻找配送合作");
        Map<String, Object> offer = stored("gongying", acc, "proname", "鸡蛋", "danjia", "12.5");
        Map<String, Object> request = stored("caigou", acc, "proname", "大米", "shuliang", "100", "danwei", "袋");
        // Another user's request, which the third tab must not list.
        stored("caigou", account("p5", "2001"), "proname", "小麦");
        // opened as its start(Activity) opens it (no screen of the code calls that)
        TornevelMyPublishActivity a = Robolectric.buildActivity(TornevelMyPublishActivity.class).setup().get();
        // Tab 0 lists the one cooperation, tab 1 the supply offers and tab 2 the purchase
        // requests.
        assertEquals(1, rows(a, 0, R.id.my_publish_cooperation).getCount());
        ListAdapter offers = rows(a, 1, R.id.my_publish_goods);
        View offerRow = offers.getView(0, null, null);
        assertEquals("鸡蛋", text(offerRow.findViewById(R.id.proname)));
        // The edit button of an offer starts the supply form, with the offer's id as a string
        // extra.
        offerRow.findViewById(R.id.edit).performClick();
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals(TornevelAddOrEditGongYingActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(String.valueOf(offer.get("id")), edit.getStringExtra("id"));

        ListAdapter requests = rows(a, 2, R.id.my_publish_looking_for);
        assertEquals(1, requests.getCount()); // only the user's own
        requests.getView(0, null, null).findViewById(R.id.delete).performClick();
        // The same unwrapped adapter is polled until the deleted row is gone from it.
        waitFor("deleted", () -> requests.getCount() == 0);
        assertEquals("删除求购信息成功!", ShadowToast.getTextOfLatestToast());
        assertNull(server.table("caigou").get(String.valueOf(request.get("id"))));
    }

    @Test
    public void myPublicationsShowAfterTheScreenIsRecreated() {
        Map<String, Object> acc = account("p6", "2001");
        signIn(acc);
        stored("gongying", acc, "proname", "鸡蛋", "danjia", "12.5");
        // as on turning the phone: the pager gets back the pages its fragment manager kept
        org.robolectric.android.controller.ActivityController<TornevelMyPublishActivity> c =
                Robolectric.buildActivity(TornevelMyPublishActivity.class).setup();
        // recreate rebuilds the activity; c.get() then returns the new instance, whose restored
        // page must still list the offer.
        c.recreate();
        assertEquals("鸡蛋", text(rows(c.get(), 1, R.id.my_publish_goods).getView(0, null, null).findViewById(R.id.proname)));
    }

    /** The rows of a tab's list (the tab made current). */
    private static ListAdapter rows(Activity a, int tab, int fragment) {
        ((ViewPager) a.findViewById(R.id.my_publish_viewpager)).setCurrentItem(tab, false);
        // The fragment's view can be found only after the pager has built that page.
        waitFor("tab", () -> a.findViewById(fragment) != null);
        ListView list = a.findViewById(fragment).findViewById(R.id.data_list);
        // Waits for at least one row beyond the headers, so rows cannot be used on a list that
        // stays empty.
        waitFor("list", () -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
        ListAdapter rows = list.getAdapter();
        // Unwrapping drops the header rows, so getView(0) and getCount refer to records only.
        return rows instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) rows).getWrappedAdapter() : rows;
    }
}
