/*
 * Drives the customer screens end to end under Robolectric, against the server object inherited
 * from WorkTestBase. Each test seeds rows with given, opens a screen with open, follows the
 * activity that screen starts with next, and then checks the toasts and the rows that stored reads
 * back. A list reloads only after the form it started has finished and been handed back through
 * returned. Counts shown in total_count are polled with waitFor rather than asserted at once,
 * since the screens fill them after the click. fill supplies a complete valid form, and the tests
 * then change one field at a time to hit a single rule.
 */
package com.tornevel.ticket.work.activity;

import static com.tornevel.ticket.PickerTaps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.work.WorkTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** Customers (客户/供应商): list, search, add, edit, delete, rules of the form. */
@RunWith(RobolectricTestRunner.class)
public class CustomerTest extends WorkTestBase {

    /**
     * Fills every field the save checks with valid values. The licence number and company name
     * come in as arguments so a test can break just one of them. The contact goes into the
     * address-book row at index 0, which must already exist when the form opens, because no row is
     * added here.
     */
    private void fill(Activity form, String code, String name) {
        type(form, R.id.comp_code, code);
        type(form, R.id.comp_name, name);
        type(form, R.id.comp_principal, "李四");
        type(form, R.id.comp_address, "杭州市西湖区1号");
        // the area: 北京市-北京市-西城区-新街口街道 on the wheels of the area picker
        form.findViewById(R.id.stepcode).performClick();
        chooseRegion("北京市", "北京市", "西城区", "新街口街道");
        ViewGroup book = form.findViewById(R.id.address_book);
        ((EditText) book.getChildAt(0).findViewById(R.id.comp_person)).setText("王五");
        ((EditText) book.getChildAt(0).findViewById(R.id.comp_tel)).setText("13900000002");
    }

    @Test
    public void addCustomer_fromTheList_isStoredAndListed() {
        // Passing type "2" opens the list as the customer list, so the new row is expected to get
        // ctype "2" and the label reads 客户总数.
        CustomerManagerActivity list = open(CustomerManagerActivity.class, "type", "2").get();
        waitFor("total", () -> text(list, R.id.total_count).equals("客户总数：0"));

        tapRight(list);
        // tapRight on the list's title bar starts AddOrEditCustomerActivity in add mode, and next
        // picks up that started activity so the test can drive it.
        AddOrEditCustomerActivity form = next(list, AddOrEditCustomerActivity.class).get();
        fill(form, "91330100MA27XK0002", "西湖农贸市场");
        // On success the form finishes itself, which is why the wait below polls isFinishing
        // instead of checking the store at once.
        form.findViewById(R.id.btn_save).performClick();
        waitFor("saved", form::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // The saved row keeps the licence in compNo and the type in ctype. The address book is
        // kept as contactList, a list of maps whose first entry holds the person under
        // compContact.
        List<Map<String, Object>> rows = stored("customer");
        assertEquals(1, rows.size());
        assertEquals("西湖农贸市场", rows.get(0).get("compName"));
        assertEquals("91330100MA27XK0002", rows.get(0).get("compNo"));
        assertEquals("2", rows.get(0).get("ctype"));
        assertEquals("1101020002", rows.get(0).get("stepcode"));
        assertEquals("王五", ((Map<?, ?>) ((List<?>) rows.get(0).get("contactList")).get(0)).get("compContact"));

        // back in the list, the 222 result reloads it
        returned(list, form);
        waitFor("listed", () -> text(list, R.id.total_count).equals("客户总数：1"));
    }

    @Test
    public void aLicencePhotoTakenWhileTheFormWasRebuilt_asksForAnotherOne() {
        CustomerManagerActivity list = open(CustomerManagerActivity.class, "type", "2").get();
        tapRight(list);
        ActivityController<AddOrEditCustomerActivity> form = next(list, AddOrEditCustomerActivity.class);
        // scan_btn opens the photo popup. The camera permission is granted before take_picture, so
        // the form starts the capture intent instead of asking for the permission.
        form.get().findViewById(R.id.scan_btn).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        popup().getContentView().findViewById(R.id.take_picture).performClick();
        // The started intent is kept so that its result can be delivered by hand after the
        // rebuild.
        Intent camera = shadowOf(form.get()).getNextStartedActivity();
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
        // the system rebuilds the form while the camera is open
        form.recreate();
        // The result goes to the rebuilt instance, not to the one that started the camera, and the
        // test expects it to report 获取图片失败! instead of accepting a picture.
        shadowOf(form.get()).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals("获取图片失败!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editAndDelete_fromTheList() {
        // ctype "1" seeds a row that only the type 1 list shows. The asserts after saving read c,
        // so the test expects the returned map to reflect the server's later update of that row.
        Map<String, Object> c = given("customer", "ctype", "1", "compName", "老王蔬菜", "compNo", "91330100MA27XK0003",
                "compPrincipal", "老王", "stepcode", "11010100", "compAddress", "杭州", "hashcode", "h3", "createHashcode", "me", "compType", "流通企业");
        CustomerManagerActivity list = open(CustomerManagerActivity.class, "type", "1").get();
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        // The adapter is checked for null first because it can still be unset when waitFor first
        // polls.
        waitFor("row", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
        row(rv, 0).findViewById(R.id.item_edit).performClick();

        AddOrEditCustomerActivity form = next(list, AddOrEditCustomerActivity.class).get();
        waitFor("detail", () -> text(form, R.id.comp_name).equals("老王蔬菜"));
        type(form, R.id.comp_name, "老王蔬菜批发");
        ViewGroup book = form.findViewById(R.id.address_book);
        // Every existing contact row is deleted and then one fresh row is added, so the only
        // contact the form holds on save is 小王.
        while (book.getChildCount() > 0) {
            book.getChildAt(0).findViewById(R.id.delete).performClick();
        }
        form.findViewById(R.id.add_address_book).performClick();
        ((EditText) book.getChildAt(0).findViewById(R.id.comp_person)).setText("小王");
        ((EditText) book.getChildAt(0).findViewById(R.id.comp_tel)).setText("13900000003");
        form.findViewById(R.id.btn_save).performClick();
        waitFor("saved", form::isFinishing);
        // compNo is unchanged after only the name was edited, so an edit keeps the licence number.
        assertEquals("老王蔬菜批发", c.get("compName"));
        assertEquals("91330100MA27XK0003", c.get("compNo"));

        // delete: 删除 on the title bar of the edit screen, then the confirmation
        row(rv, 0).findViewById(R.id.item_edit).performClick();
        AddOrEditCustomerActivity again = next(list, AddOrEditCustomerActivity.class).get();
        waitFor("detail", () -> text(again, R.id.comp_name).equals("老王蔬菜批发"));
        tapRight(again);
        // btn_sure in the confirmation popup performs the delete; the form then finishes and the
        // customer table is expected to be empty.
        popup().getContentView().findViewById(R.id.btn_sure).performClick();
        waitFor("deleted", again::isFinishing);
        assertTrue(stored("customer").isEmpty());
    }

    @Test
    public void search_filtersTheList() {
        // Two rows have ctype 2 and one has ctype 1, so the type 2 list starts at 2. The keyword
        // 西湖 then matches 西湖超市 but not 滨江饭店, leaving 1. 西湖果园 also matches, but it belongs to the
        // other type and is never shown here.
        given("customer", "ctype", "2", "compName", "西湖超市", "compNo", "A1");
        given("customer", "ctype", "2", "compName", "滨江饭店", "compNo", "A2");
        given("customer", "ctype", "1", "compName", "西湖果园", "compNo", "A3");
        CustomerManagerActivity list = open(CustomerManagerActivity.class, "type", "2").get();
        waitFor("total", () -> text(list, R.id.total_count).equals("客户总数：2"));
        type(list, R.id.keys_input, "西湖");
        list.findViewById(R.id.btn_search).performClick();
        waitFor("filtered", () -> text(list, R.id.total_count).equals("客户总数：1"));
    }

    @Test
    public void save_withWrongLicenceLength_isRefused() {
        CustomerManagerActivity list = open(CustomerManagerActivity.class, "type", "2").get();
        tapRight(list);
        AddOrEditCustomerActivity form = next(list, AddOrEditCustomerActivity.class).get();
        // "9133" has 4 characters, so the save is refused; "91330100MA27XK0009" has 18 and passes
        // that rule.
        fill(form, "9133", "短号公司");
        form.findViewById(R.id.btn_save).performClick();
        assertEquals("营业执照号必须是15位或18位", ShadowToast.getTextOfLatestToast());
        type(form, R.id.comp_code, "91330100MA27XK0009");
        // With a valid licence but an empty name, the save fails on the name rule instead, and
        // nothing is written.
        type(form, R.id.comp_name, "");
        form.findViewById(R.id.btn_save).performClick();
        assertEquals("单位名称不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(stored("customer").isEmpty());

        // a failed reply: the stand-in refuses a second customer with the same licence
        given("customer", "ctype", "2", "compName", "西湖农贸市场", "compNo", "91330100MA27XK0009");
        type(form, R.id.comp_name, "西湖农贸市场二部");
        form.findViewById(R.id.btn_save).performClick();
        waitFor("refused", () -> "该单位已存在".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!form.isFinishing());
        assertEquals(1, stored("customer").size());
    }

    @Test
    public void tags_addDelete_andFilterTheList() {
        CustomerTagsActivity tags = open(CustomerTagsActivity.class, "type", "1").get();
        // tapRight opens an input popup, and btn_sure saves the typed name as a customerTag row,
        // which the adapter then lists.
        tapRight(tags);
        android.widget.PopupWindow input = popup();
        ((android.widget.TextView) input.getContentView().findViewById(R.id.msg_input)).setText("批发");
        input.getContentView().findViewById(R.id.btn_sure).performClick();
        RecyclerView rv = tags.findViewById(R.id.recyclerview);
        waitFor("tag listed", () -> rv.getAdapter().getItemCount() == 1);
        assertEquals("批发", stored("customerTag").get(0).get("tagName"));

        // item_delete only asks for confirmation; the row leaves the store after btn_sure.
        row(rv, 0).findViewById(R.id.item_delete).performClick();
        popup().getContentView().findViewById(R.id.btn_sure).performClick();
        waitFor("tag deleted", () -> stored("customerTag").isEmpty());

        // the customer list filtered by a tag (客户 list, its 筛选 popup lists tags of kind 1)
        given("customerTag", "tagName", "饭店", "type", "1");
        // A customer's tag is kept in ext2, so choosing 饭店 keeps 滨江饭店 and drops 西湖超市, taking the
        // count from 2 to 1.
        given("customer", "ctype", "2", "compName", "滨江饭店", "compNo", "B1", "ext2", "饭店");
        given("customer", "ctype", "2", "compName", "西湖超市", "compNo", "B2", "ext2", "超市");
        CustomerManagerActivity list = open(CustomerManagerActivity.class, "type", "2").get();
        waitFor("all", () -> text(list, R.id.total_count).equals("客户总数：2"));
        // btn_moren opens the filter popup; choose selects the tag and btn_sure applies it.
        list.findViewById(R.id.btn_moren).performClick();
        choose("饭店");
        popup().getContentView().findViewById(R.id.btn_sure).performClick();
        waitFor("filtered", () -> text(list, R.id.total_count).equals("客户总数：1"));
    }

    @Test
    public void importCompany_asCustomer() {
        // createAccount registers a second account whose company is 钱塘水产, registered by 吴十. The
        // import list then shows two companies before any search, and the keyword 水产 narrows it to
        // that one.
        Map<String, Object> other = standin.AccountApi.createAccount(server, "13800000009", "123456", "吴十",
                new java.util.LinkedHashMap<>(Map.of("compName", "钱塘水产", "compNo", "91330100MA27XK0099")));
        ImportCompanyActivity screen = open(ImportCompanyActivity.class).get();
        waitFor("companies", () -> text(screen, R.id.total_count).equals("总数：2"));
        type(screen, R.id.keys_input, "水产");
        screen.findViewById(R.id.btn_search).performClick();
        waitFor("found", () -> text(screen, R.id.total_count).equals("总数：1"));
        RecyclerView rv = screen.findViewById(R.id.recyclerview);
        waitFor("row", () -> rv.getAdapter().getItemCount() == 1);
        // the company's contact: the person who registered it
        assertEquals("联系人:吴十", ((android.widget.TextView) row(rv, 0).findViewById(R.id.compContact)).getText().toString());
        // btn_import asks which kind to import as. Choosing 客户 stores the company as a customer
        // with ctype "2", the same value the type 2 list uses.
        row(rv, 0).findViewById(R.id.btn_import).performClick();
        choose("客户");
        waitFor("imported", () -> stored("customer").size() == 1);
        assertEquals("钱塘水产", stored("customer").get(0).get("compName"));
        assertEquals("2", stored("customer").get(0).get("ctype"));
        assertTrue(other.get("userId") != null);
    }

    @Test
    public void certificatesOfACustomer_addedWithAPicture() throws Exception {
        // the certificate kinds as the dictionary names them: "code-name"
        for (Map<String, Object> d : server.table("dictionary").find(r -> "企业证件类型".equals(r.get("dicName")))) {
            server.table("dictionary").remove(String.valueOf(d.get("id")));
        }
        server.table("dictionary").add(new java.util.LinkedHashMap<>(Map.of("dicName", "企业证件类型",
                "key", "X-食品经营许可证", "value", "X-食品经营许可证")));
        CustomerCertsActivity certs = open(CustomerCertsActivity.class, "compNo", "91330100MA27XK0044",
                "compName", "西湖农贸市场", "hashcode", "h44").get();
        ViewGroup cards = certs.findViewById(R.id.customer_certs);
        waitFor("cards", () -> cards.getChildCount() == 1);
        android.view.View card = cards.getChildAt(0);
        ((android.widget.TextView) card.findViewById(R.id.code)).setText("JY13301000001");
        // long_time marks the certificate as long-term, which the test expects to be stored as
        // outdate 2099-12-31.
        card.findViewById(R.id.long_time).performClick();
        // The first save has no picture and is refused with 图片不能为空!.
        card.findViewById(R.id.btn_save).performClick();
        assertEquals("图片不能为空!", ShadowToast.getTextOfLatestToast());

        // 添加图片: the grid's add cell, 相册, then the album's reply
        android.widget.GridView grid = card.findViewById(R.id.pic);
        // pickFromAlbum puts one picture into the grid; after that the save goes through and one
        // companyCert row appears.
        pickFromAlbum(certs, grid);
        card.findViewById(R.id.btn_save).performClick();
        waitFor("stored", () -> stored("companyCert").size() == 1);
        Map<String, Object> c = stored("companyCert").get(0);
        // The row's compNo is the one passed in the intent extras, since no licence number is
        // typed on this screen.
        assertEquals("91330100MA27XK0044", c.get("compNo"));
        assertEquals("X", c.get("sname"));
        assertEquals("JY13301000001", c.get("code"));
        assertEquals("2099-12-31", c.get("outdate"));
    }

    @Test
    public void certificateOfACustomer_deleted_isGoneFromItsCard() {
        for (Map<String, Object> d : server.table("dictionary").find(r -> "企业证件类型".equals(r.get("dicName")))) {
            server.table("dictionary").remove(String.valueOf(d.get("id")));
        }
        server.table("dictionary").add(new java.util.LinkedHashMap<>(Map.of("dicName", "企业证件类型",
                "key", "X-食品经营许可证", "value", "X-食品经营许可证")));
        // The seeded cert uses sname X, the code part of the only dictionary key, so it fills the
        // one card shown.
        given("companyCert", "compNo", "91330100MA27XK0044", "sname", "X", "scnname", "食品经营许可证",
                "code", "JY13301000001", "outdate", "2099-12-31", "path", "upload/x.png");
        CustomerCertsActivity certs = open(CustomerCertsActivity.class, "compNo", "91330100MA27XK0044",
                "compName", "西湖农贸市场", "hashcode", "h44").get();
        ViewGroup cards = certs.findViewById(R.id.customer_certs);
        waitFor("shown", () -> cards.getChildCount() == 1
                && ((android.widget.TextView) cards.getChildAt(0).findViewById(R.id.code)).getText().toString().equals("JY13301000001"));
        // item_delete and then the confirmation remove the cert from the store.
        cards.getChildAt(0).findViewById(R.id.item_delete).performClick();
        popup().getContentView().findViewById(R.id.btn_sure).performClick();
        waitFor("deleted", () -> stored("companyCert").isEmpty());
        // The card itself stays after the delete, with its code field cleared, so the card count
        // is still 1.
        waitFor("card emptied", () -> cards.getChildCount() == 1
                && ((android.widget.TextView) cards.getChildAt(0).findViewById(R.id.code)).getText().toString().isEmpty());
    }
}
