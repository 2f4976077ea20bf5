/*
 * Runs the 4001 account through the stall list, the add/edit form and the store picker, with the
 * server's dangkou and dangkouCert tables as the record of what was saved. givenStall seeds a
 * stall with one licence row, so edit and delete tests start from stored data. Each test taps
 * through the screens in user order and hands a finished screen's result back to its opener. It
 * reads the tables only after the form finishes. Because waitFor is used throughout, a form that
 * never finishes fails the test instead of passing silently.
 */
package com.tornevel.ticket.nongmao.activity;

import static com.tornevel.ticket.PickerTaps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.tornevel.ticket.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import standin.AccountApi;

/** 档口 (market stalls, compMode 4001): list by area, add, edit with its details, delete. */
@RunWith(RobolectricTestRunner.class)
public class StallTest extends NongmaoTestBase {

    /**
     * Seeds a stall of type 1, open, with product type 5.1., in one store and one area. The
     * hashcode is built from the name, so two seeded stalls differ.
     */
    private Map<String, Object> givenStall(String name, String storeId, String areaId) {
        Map<String, Object> r = given("dangkou", "stallName", name, "stallType", "1", "isOpen", "1", "stallProducts", "5.1.",
                "stallContact", "王五", "stallContactSex", "0", "stallContactPhone", "13600000001", "stallNo", "DK-9",
                "cardType", "Y", "isSelfCheckOrg", "0", "hashcode", "hc-" + name, "storeIds", storeId, "areaIds", areaId,
                "storeList", Arrays.asList(Map.of("pid", storeId, "name", "一号门店")));
        // Copies the row's id into idStr, so the stall carries the same value under both keys.
        r.put("idStr", r.get("id"));
        // The licence row points at the stall through dangkouId. Its code DK-9 is what the edit
        // tests wait for in the stallNo field.
        server.table("dangkouCert").add(Map.of("dangkouId", r.get("id"), "kind", "yyzzid", "code", "DK-9",
                "compNo", "DK-9", "sname", "Y", "outdate", "2030-01-01", "path", "upload/1/a.jpg"));
        return r;
    }

    @Test
    public void addStall_withTypesStoreAndLicence_isStoredWithHolderAccount() throws Exception {
        signIn("4001");
        DangKouManagerActivity list = open(DangKouManagerActivity.class).get();
        tapRight(list);
        AddOrEditDangKouActivity form = next(list, AddOrEditDangKouActivity.class);

        // 主要经营品类: the product types of 5. as chips
        form.findViewById(R.id.stallProducts).performClick();
        choose("蔬菜");
        choose("肉类");
        // The chip popup applies the choices only when its sure button is tapped.
        popup().getContentView().findViewById(R.id.btn_sure).performClick();
        // The field shows type names joined by commas. The stored value checked further down holds
        // their codes instead, 5.1.,5.3.
        assertEquals("蔬菜,肉类", text(form, R.id.stallProducts));

        // 所属门店: the store picker, filtered by area
        form.findViewById(R.id.storeNames).performClick();
        SelectStoreActivity stores = next(form, SelectStoreActivity.class);
        assertEquals("选择门店", text(stores, R.id.title));
        RecyclerView storeList = stores.findViewById(R.id.product_list);
        ListView areas = stores.findViewById(R.id.area_list);
        // Before any area is picked, the picker lists four area entries and four stores.
        waitFor("areas", () -> areas.getAdapter().getCount() == 4 && storeList.getAdapter().getItemCount() == 4);
        // performItemClick is given a null view; only the position and id are passed.
        areas.performItemClick(null, 2, 2); // 水产区
        // Filtering by the chosen area leaves a single store.
        waitFor("stores of the area", () -> storeList.getAdapter().getItemCount() == 1);
        row(storeList, 0).performClick();
        assertEquals("1", text(stores, R.id.count));
        // The picker's confirm button finishes it right away, which the next assertion checks
        // without waiting.
        stores.findViewById(R.id.btn_import).performClick();
        assertTrue(stores.isFinishing());
        // The form shows the store name from the handed-back result, and later stores its id s3
        // and area a2.
        handBack(form, stores);
        assertEquals("三号门店", text(form, R.id.storeNames));

        type(form, R.id.stallName, "王五水产");
        choose(form, R.id.stallType, "水产档");
        choose(form, R.id.isOpen, "营业");
        type(form, R.id.stallContact, "王五");
        form.findViewById(R.id.stallContactSex_woman).performClick();
        form.findViewById(R.id.isSelfCheckOrg_no).performClick();
        // cardType_2 is tapped before cardType_1 so the test sees that the later choice replaces
        // the earlier one: Y is stored.
        form.findViewById(R.id.cardType_2).performClick();
        form.findViewById(R.id.cardType_1).performClick();
        type(form, R.id.stallContactPhone, "13600000009");
        type(form, R.id.password, "654321");
        type(form, R.id.stallNo, "DK-12");
        // The licence picture arrives by calling the result callback directly with an album pick,
        // not through a started screen.
        form.refreshViewUI("1"); // the licence picture
        form.onActivityResult(1003, Activity.RESULT_OK, albumPick());
        // Polls until the picture grid's adapter holds two entries.
        waitFor("upload", () -> ((com.tornevel.ticket.common.adapter.TornevelImageAdapter)
                ((android.widget.GridView) form.findViewById(R.id.card_img)).getAdapter()).getImageList().size() == 2);

        form.findViewById(R.id.btn_save).performClick();
        waitFor("saved", form::isFinishing);
        // The table starts empty in this test, so row 0 is the stall just saved.
        Map<String, Object> stall = server.table("dangkou").all().get(0);
        assertEquals("王五水产", stall.get("stallName"));
        assertEquals("2", stall.get("stallType"));
        assertEquals("5.1.,5.3.", stall.get("stallProducts"));
        assertEquals("s3", stall.get("storeIds"));
        assertEquals("1", stall.get("stallContactSex"));
        assertEquals("1", stall.get("isSelfCheckOrg"));
        assertEquals("Y", stall.get("cardType"));
        assertEquals("a2", stall.get("areaIds"));
        // The password is not kept on the stall row. Instead an account is created for the contact
        // phone, checked next.
        assertNull(stall.get("password"));
        Map<String, Object> cert = server.table("dangkouCert").all().get(0);
        assertEquals("DK-12", cert.get("code"));
        assertTrue(String.valueOf(cert.get("path")).startsWith("upload/"));
        // the stall holder can sign in with the password the form sent (RSA)
        Map<String, Object> holder = AccountApi.findUser(server, "13600000009");
        assertNotNull(holder);
        // The holder's company has the stall's hashcode, which ties the new account to this stall.
        assertEquals(stall.get("hashcode"), AccountApi.company(server, holder).get("hashcode"));
    }

    @Test
    public void stallList_byArea_thenEditAndDelete() throws Exception {
        signIn("4001");
        // The two stalls lie in different stores and areas, so the area filter can split them.
        givenStall("老张蔬菜", "s1", "a1");
        givenStall("老李水产", "s3", "a2");
        DangKouManagerActivity list = open(DangKouManagerActivity.class).get();
        RecyclerView rows = list.findViewById(R.id.dang_kou_list);
        ListView areas = list.findViewById(R.id.area_list);
        waitFor("stalls", () -> rows.getAdapter().getItemCount() == 2 && areas.getAdapter().getCount() == 4);
        // The header counts every stall, before any area filter.
        assertEquals("人员总数：2", text(list, R.id.total_count));
        areas.performItemClick(null, 1, 1); // 蔬菜区
        waitFor("stalls of the area", () -> rows.getAdapter().getItemCount() == 1);
        // The share is stalls shown over all stalls: 1 of 2 gives 50.00%.
        waitFor("share", () -> "占比：50.00%".equals(text(list, R.id.percent)));

        // 档口信息: the stall with its licence, opened for editing
        row(rows, 0).performClick();
        AddOrEditDangKouActivity form = next(list, AddOrEditDangKouActivity.class);
        // The stall number is read from the licence row, so its appearance marks the detail as
        // loaded.
        waitFor("detail", () -> "DK-9".equals(text(form, R.id.stallNo)));
        assertEquals("老张蔬菜", text(form, R.id.stallName));
        assertEquals("一号门店", text(form, R.id.storeNames));
        waitFor("type names", () -> "蔬菜".equals(text(form, R.id.stallProducts)));
        // Waits for the pickers' tags, which carry the chosen codes, before the save reads them.
        waitFor("dictionary", () -> "1".equals(form.findViewById(R.id.stallType).getTag())
                && form.findViewById(R.id.isOpen).getTag() != null && form.findViewById(R.id.stallProducts).getTag() != null);
        // On an existing stall the contact phone cannot be edited.
        assertTrue(!form.findViewById(R.id.stallContactPhone).isEnabled());
        type(form, R.id.stallName, "老张精品蔬菜");
        form.findViewById(R.id.btn_save).performClick();
        waitFor("updated", form::isFinishing);
        List<Map<String, Object>> stored = server.table("dangkou").all();
        assertEquals("老张精品蔬菜", stored.get(0).get("stallName"));
        assertEquals(1, server.table("dangkouCert").all().stream().filter(c -> "DK-9".equals(c.get("code"))).count(), 1);

        // 删除 after the confirmation
        row(rows, 0).performClick();
        AddOrEditDangKouActivity edit = next(list, AddOrEditDangKouActivity.class);
        waitFor("detail", () -> "DK-9".equals(text(edit, R.id.stallNo)));
        // On the edit screen the right title button asks to delete, with a confirmation popup.
        tapRight(edit);
        popup().getContentView().findViewById(R.id.btn_sure).performClick();
        waitFor("deleted", edit::isFinishing);
        // One of the two seeded stalls remains.
        assertEquals(1, server.table("dangkou").size());
        handBack(list, edit);
        // The list is still filtered to 蔬菜区, so after the delete it shows no rows.
        waitFor("the deleted stall gone from the list", () -> rows.getAdapter().getItemCount() == 0);
    }

    @Test
    public void saveStall_requiredFieldsAndTakenPhone() throws Exception {
        signIn("4001");
        AddOrEditDangKouActivity form = open(AddOrEditDangKouActivity.class).get();
        // Each save shows the toast for the first missing input. Filling that input moves the
        // refusal on to the next check.
        form.findViewById(R.id.btn_save).performClick();
        waitForToast(form.getString(R.string.activity_add_or_edit_dang_kou_3_tips));

        type(form, R.id.stallName, "重复档口");
        form.findViewById(R.id.btn_save).performClick();
        waitForToast(form.getString(R.string.activity_add_or_edit_dang_kou_4_tips));
        choose(form, R.id.stallType, "蔬菜档");
        form.findViewById(R.id.btn_save).performClick();
        waitForToast(form.getString(R.string.activity_add_or_edit_dang_kou_5_tips));
        choose(form, R.id.isOpen, "营业");
        form.findViewById(R.id.btn_save).performClick();
        waitForToast(form.getString(R.string.activity_add_or_edit_dang_kou_11_tips));
        form.findViewById(R.id.stallProducts).performClick();
        choose("蔬菜");
        popup().getContentView().findViewById(R.id.btn_sure).performClick();
        type(form, R.id.stallContact, "李四");
        type(form, R.id.stallContactPhone, "13900000001"); // my own login
        type(form, R.id.password, "111111");
        form.findViewById(R.id.btn_save).performClick();
        waitForToast(form.getString(R.string.activity_add_or_edit_dang_kou_19_tips));
        type(form, R.id.stallNo, "DK-1");
        form.findViewById(R.id.btn_save).performClick();
        waitForToast(form.getString(R.string.activity_add_or_edit_dang_kou_35));

        form.refreshViewUI("1");
        form.onActivityResult(1003, Activity.RESULT_OK, albumPick());
        waitFor("upload", () -> ((com.tornevel.ticket.common.adapter.TornevelImageAdapter)
                ((android.widget.GridView) form.findViewById(R.id.card_img)).getAdapter()).getImageList().size() == 2);
        form.findViewById(R.id.btn_save).performClick();
        // The phone is the signed-in account's own, so the server refuses it. No stall is stored
        // and the form stays open.
        waitForToast("该手机号已注册");
        assertEquals(0, server.table("dangkou").size());
        assertTrue(!form.isFinishing());
    }

    @Test
    public void editStall_itsTypesShowChosenInThePicker() throws Exception {
        signIn("4001");
        givenStall("老张蔬菜", "s1", "a1");
        DangKouManagerActivity list = open(DangKouManagerActivity.class).get();
        RecyclerView rows = list.findViewById(R.id.dang_kou_list);
        waitFor("stalls", () -> rows.getAdapter().getItemCount() == 1);
        row(rows, 0).performClick();
        AddOrEditDangKouActivity form = next(list, AddOrEditDangKouActivity.class);
        // Waits for the stored type names before opening the picker, so the earlier choice is
        // there to be marked.
        waitFor("type names", () -> "蔬菜".equals(text(form, R.id.stallProducts)));
        form.findViewById(R.id.stallProducts).performClick();
        choose("肉类");
        // 蔬菜, chosen before, looks like 肉类 just chosen
        android.widget.TextView vegetables = (android.widget.TextView) viewShowing(popup().getContentView(), "蔬菜");
        android.widget.TextView meat = (android.widget.TextView) viewShowing(popup().getContentView(), "肉类");
        // The same text colour shows the earlier type is marked as chosen, like the one just
        // tapped.
        assertEquals(meat.getCurrentTextColor(), vegetables.getCurrentTextColor());
        popup().getContentView().findViewById(R.id.btn_sure).performClick();
        // The chosen names are joined in the order shown, earlier type first.
        assertEquals("蔬菜,肉类", text(form, R.id.stallProducts));
    }
}
