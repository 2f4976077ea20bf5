/*
 * Drives the production screens under Robolectric. Most tests seed rows with given, open a manager
 * list and tap its add button. They then save an incomplete form to check the first validation
 * toast, fill and save it, reopen the record through the row's edit icon, and finally delete it.
 * The helpers chain in that order: saved waits for the table to change and for the form to finish,
 * then hands the result back with returned, and listed waits for the total-count label before any
 * row is read. The 用料 tests also use products, header and ingredient to pick a product, a
 * production date and a purchase-ledger line.
 */
package com.tornevel.ticket.shengchan.activity;

import static com.tornevel.ticket.PickerTaps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.shengchan.view.BaoJianYongLiaoProdoctView;
import com.tornevel.ticket.shengchan.view.NormalYongLiaoProdoctView;
import com.tornevel.ticket.work.WorkTestBase;
import com.tornevel.ticket.work.activity.PractitionersManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Production (生产管理): warehouses, their environment, equipment, its maintenance, ingredient use and stock-in. */
@RunWith(RobolectricTestRunner.class)
public class ShengchanTest extends WorkTestBase {

    /**
     * Answers "" rather than null when no toast has been shown, so assertEquals reports a wrong
     * message instead of comparing against null.
     */
    static String toast() {
        return ShadowToast.getTextOfLatestToast() == null ? "" : ShadowToast.getTextOfLatestToast().toString();
    }

    /**
     * Validation failures show as a toast, which callers read with toast() straight after this
     * click.
     */
    static void save(Activity a) {
        a.findViewById(R.id.btn_save).performClick();
    }

    /** Waits for the manager's list to show n records and answers its list. */
    RecyclerView listed(Activity list, int n) {
        // The label and the condition use the same exact text, "总数：" plus n, so n = 1 waits for
        // "总数：1". Only after that is the recyclerview answered, so row reads never see the list
        // before it has loaded.
        waitFor("总数：" + n, () -> text(list, R.id.total_count).equals("总数：" + n));
        return list.findViewById(R.id.recyclerview);
    }

    /** Taps the row's edit icon: the add/edit screen opens on that record. */
    <T extends Activity> T edit(Activity list, Class<T> screen) {
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        // Always row 0: every test here keeps one record in the table, so the first row is the
        // record under test.
        row(rv, 0).findViewById(R.id.item_edit).performClick();
        return next(list, screen).get();
    }

    /** Saves the screen and hands its result back to the list. */
    void saved(Activity list, Activity form, String what, java.util.function.BooleanSupplier stored) {
        // Saving is asynchronous. The stored condition is waited on first, then isFinishing,
        // because the form finishes only after its save.
        save(form);
        waitFor(what, stored);
        waitFor(what + " finished", form::isFinishing);
        // returned must come last. It delivers the finished form's result to the list, after which
        // listed can see the new count.
        returned(list, form);
    }

    /** Deletes the record open on the screen (删除, then the confirm button). */
    void deleted(Activity list, Activity form, String table) {
        // The form's right-hand title button opens the delete popup whose btn_sure is clicked
        // next.
        tapRight(form);
        popup().getContentView().findViewById(R.id.btn_sure).performClick();
        // Waits for the table to be empty, so this only suits tests that hold a single record in
        // that table.
        waitFor("deleted", () -> stored(table).isEmpty());
        waitFor("delete finished", form::isFinishing);
        returned(list, form);
        // The list must come back to zero records after the deletion.
        listed(list, 0);
    }

    @Test
    public void cangKu_listAddEditDelete() {
        CangKuManagerActivity list = open(CangKuManagerActivity.class).get();
        listed(list, 0);
        tapRight(list);
        AddOrEditCangKuActivity add = next(list, AddOrEditCangKuActivity.class).get();
        type(add, R.id.name, "一号仓库");
        // Saving with only a name fails on the area first, with the literal message checked below.
        save(add);
        assertEquals("仓库面积不能为空", toast());
        type(add, R.id.area, "200");
        type(add, R.id.tiaojian, "常温");
        choose(add, R.id.type, "原材料库");
        type(add, R.id.ckaddress, "车间北侧");
        // Both radios are tapped and cktype is stored as 租聘, so the last tapped one is the
        // selection that gets saved.
        add.findViewById(R.id.cktype_1).performClick();
        add.findViewById(R.id.cktype_2).performClick();
        saved(list, add, "added", () -> stored("cangku").size() == 1);
        Map<String, Object> r = stored("cangku").get(0);
        assertEquals("一号仓库", r.get("name"));
        assertEquals("租聘", r.get("cktype"));
        assertEquals("200", r.get("area"));
        assertEquals("常温", r.get("tiaojian"));
        RecyclerView rv = listed(list, 1);
        assertEquals("一号仓库", text(row(rv, 0), R.id.name));

        AddOrEditCangKuActivity ed = edit(list, AddOrEditCangKuActivity.class);
        // The edit screen fills its fields asynchronously. Typing before area reads 200 could be
        // overwritten by the load.
        waitFor("loaded", () -> text(ed, R.id.area).equals("200"));
        type(ed, R.id.area, "300");
        saved(list, ed, "edited", () -> "300".equals(stored("cangku").get(0).get("area")));
        listed(list, 1);
        // deleted reopens the edit screen on the single row and deletes from there.
        deleted(list, edit(list, AddOrEditCangKuActivity.class), "cangku");
    }

    @Test
    public void cangKuEnvironment_listAddEditDelete() {
        // given answers the inserted row, whose id is later compared with the saved ckId.
        Map<String, Object> ck = given("cangku", "name", "冷库");
        CangKuEnvironmentManagerActivity list = open(CangKuEnvironmentManagerActivity.class).get();
        listed(list, 0);
        tapRight(list);
        AddOrEditCangKuEnvironmentActivity add = next(list, AddOrEditCangKuEnvironmentActivity.class).get();
        add.findViewById(R.id.cjTime).performClick();
        pickDate("2025", "12", "1", "8", "0", "0"); // a time not later than now
        // Six picker values give the full date and time as yyyy-MM-dd HH:mm:ss.
        assertEquals("2025-12-01 08:00:00", text(add, R.id.cjTime));
        save(add);
        // A form with only a time still lacks a warehouse, and the tip resource is compared rather
        // than a literal text.
        assertEquals(add.getString(R.string.activity_cang_ku_environment_manager_6_tips), toast());
        // the warehouse picker leaves the name shown and the id in the tag
        choose(add, R.id.ckId, "冷库");
        type(add, R.id.wendu, "4");
        type(add, R.id.shidu, "60");
        type(add, R.id.tongfeng, "良好");
        saved(list, add, "added", () -> stored("cangkuHuanjing").size() == 1);
        // The record keeps the warehouse id from the picker's tag, not the name shown.
        assertEquals(ck.get("id"), stored("cangkuHuanjing").get(0).get("ckId"));
        listed(list, 1);

        AddOrEditCangKuEnvironmentActivity ed = edit(list, AddOrEditCangKuEnvironmentActivity.class);
        // On edit the warehouse field shows the name again, which the screen restores from the
        // stored id.
        waitFor("loaded", () -> text(ed, R.id.ckId).equals("冷库") && text(ed, R.id.wendu).equals("4"));
        type(ed, R.id.wendu, "5");
        saved(list, ed, "edited", () -> "5".equals(stored("cangkuHuanjing").get(0).get("wendu")));
        listed(list, 1);
        deleted(list, edit(list, AddOrEditCangKuEnvironmentActivity.class), "cangkuHuanjing");
    }

    @Test
    public void sheBei_listAddEditDelete() {
        SheBeiManagerActivity list = open(SheBeiManagerActivity.class).get();
        listed(list, 0);
        tapRight(list);
        AddOrEditSheBeiActivity add = next(list, AddOrEditSheBeiActivity.class).get();
        // An empty form is refused with the tip resource before any field is checked by literal
        // text.
        save(add);
        assertEquals(add.getString(R.string.activity_she_bei_manager_5_tips), toast());
        type(add, R.id.name, "搅拌机");
        type(add, R.id.code, "JB-01");
        type(add, R.id.leibie, "搅拌");
        type(add, R.id.shangbiao, "海川");
        type(add, R.id.pentityname, "海川机械");
        type(add, R.id.pentityaddress, "杭州");
        choose(add, R.id.shebeiType, "生产设备");
        type(add, R.id.yongtu, "和面");
        saved(list, add, "added", () -> stored("shebei").size() == 1);
        assertEquals("JB-01", stored("shebei").get(0).get("code"));
        RecyclerView rv = listed(list, 1);
        assertEquals("搅拌机", text(row(rv, 0), R.id.name));

        AddOrEditSheBeiActivity ed = edit(list, AddOrEditSheBeiActivity.class);
        // The code field confirms that the stored record has loaded before it is changed to JB-02.
        waitFor("loaded", () -> text(ed, R.id.code).equals("JB-01"));
        type(ed, R.id.code, "JB-02");
        saved(list, ed, "edited", () -> "JB-02".equals(stored("shebei").get(0).get("code")));
        listed(list, 1);
        deleted(list, edit(list, AddOrEditSheBeiActivity.class), "shebei");
    }

    @Test
    public void sheBeiWeiHu_listAddEditDelete() {
        // These rows are what the equipment and staff pickers list below.
        given("shebei", "name", "搅拌机", "code", "JB-01");
        given("practitioner", "name", "王师傅");
        SheBeiWeiHuManagerActivity list = open(SheBeiWeiHuManagerActivity.class).get();
        listed(list, 0);
        tapRight(list);
        AddOrEditSheBeiWeiHuActivity add = next(list, AddOrEditSheBeiWeiHuActivity.class).get();
        save(add);
        assertEquals(add.getString(R.string.activity_she_bei_weihu_manager_4_tips), toast());
        // the device is chosen from the equipment list opened as a picker
        add.findViewById(R.id.name).performClick();
        // The equipment manager opens as a picker. Clicking a row returns the choice, and returned
        // hands it back to the maintenance form.
        SheBeiManagerActivity pick = next(add, SheBeiManagerActivity.class).get();
        // Waits for the seeded equipment row before clicking it, since the picker loads its list
        // asynchronously.
        RecyclerView prv = listed(pick, 1);
        row(prv, 0).performClick();
        returned(add, pick);
        assertEquals("搅拌机", text(add, R.id.name));
        add.findViewById(R.id.weihuTime).performClick();
        pickDate("2026", "12", "17", "9", "0", "0");
        // The same six-value picker as the environment test yields 2026-12-17 09:00:00.
        assertEquals("2026-12-17 09:00:00", text(add, R.id.weihuTime));
        choose(add, R.id.weihuType, "日常保养");
        // the operator is chosen from the staff list opened as a picker
        add.findViewById(R.id.weihuUser).performClick();
        PractitionersManagerActivity staff = next(add, PractitionersManagerActivity.class).get();
        row(staff.findViewById(R.id.recyclerview), 0).performClick();
        returned(add, staff);
        assertEquals("王师傅", text(add, R.id.weihuUser));
        saved(list, add, "added", () -> stored("shebeiWeihu").size() == 1);
        RecyclerView rv = listed(list, 1);
        assertEquals("搅拌机", text(row(rv, 0), R.id.name));

        AddOrEditSheBeiWeiHuActivity ed = edit(list, AddOrEditSheBeiWeiHuActivity.class);
        // Waits for both the device name and the type, so the later choice of 更换零件 is not replaced
        // by the load.
        waitFor("loaded", () -> text(ed, R.id.name).equals("搅拌机") && text(ed, R.id.weihuType).equals("日常保养"));
        choose(ed, R.id.weihuType, "更换零件");
        saved(list, ed, "edited", () -> "更换零件".equals(stored("shebeiWeihu").get(0).get("weihuType")));
        listed(list, 1);
        deleted(list, edit(list, AddOrEditSheBeiWeiHuActivity.class), "shebeiWeihu");
    }

    // ---------------------------------------------------------------- 用料

    /** My finished product and my ingredient, which the product picker lists. */
    void products() {
        // Both products are seeded with state 0. 淀粉 has the same procode as the ledger rows in the
        // 用料 tests, which is how its batch reaches the ingredient line.
        given("product", "procode", "6900000000001", "proname", "维生素片", "proUnit", "千克", "protype", "1.", "state", "0");
        given("product", "procode", "6900000000002", "proname", "淀粉", "proUnit", "千克", "protype", "1.1.", "state", "0");
    }

    /** Picks the finished product (its unit comes along) and fills the form's header. */
    void header(Activity a, String number) {
        a.findViewById(R.id.proname).performClick();
        // Picking 维生素片 also fills the unit field from its proUnit, 千克.
        pickProducts(a, "维生素片");
        assertEquals("千克", text(a, R.id.unit));
        a.findViewById(R.id.pd).performClick();
        // Three picker values give the date with no separators, 20261217.
        pickDate("2026", "12", "17");
        assertEquals("20261217", text(a, R.id.pd));
        type(a, R.id.pici, "P001");
        // number is the batch quantity that the edit steps later change and check.
        type(a, R.id.number, number);
    }

    /** Picks an ingredient: the screen looks up its purchase ledger and adds a line. */
    void ingredient(Activity a) {
        a.findViewById(R.id.add_product).performClick();
        pickProducts(a, "淀粉");
        LinearLayout lines = a.findViewById(R.id.prodoct_list);
        // The line appears asynchronously after the ledger lookup. Its pici is the ledger row's
        // proipc, 20261201, so the wait confirms the lookup matched.
        waitFor("ingredient line", () -> lines.getChildCount() == 1 && text(lines.getChildAt(0), R.id.pici).equals("20261201"));
        // Quantity 5 lets saves pass the line's empty-quantity check.
        type(lines.getChildAt(0), R.id.number, "5");
    }

    static String text(android.view.View v, int id) {
        // The cast to TextView also covers EditText fields, since EditText extends TextView.
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * setText writes the field directly, without focus or key events.
     */
    static void type(android.view.View v, int id, String s) {
        ((TextView) v.findViewById(id)).setText(s);
    }

    @Test
    public void yongLiao_baoJianAddEditAndStockIn() throws Exception {
        // The ledger row gives 淀粉 a batch and a supplier name. Both later appear on the ingredient
        // line and in the saved jsonStr.
        given("taizhang", "procode", "6900000000002", "proname", "淀粉", "proipc", "20261201", "sentityname", "粮油公司",
                "protype", "1.1", "inOut", "in");
        given("cangku", "name", "原料库");
        given("practitioner", "name", "赵六");
        products();
        YongLiaoManagerActivity list = open(YongLiaoManagerActivity.class).get();
        listed(list, 0);
        tapRight(list);
        AddOrEditBaoJianYongLiaoActivity add = next(list, AddOrEditBaoJianYongLiaoActivity.class).get();
        save(add);
        // The first check on an empty form is the tip resource.
        assertEquals(add.getString(R.string.activity_baojian_yong_liao_2_tips), toast());
        header(add, "100");
        // Once the header is filled, the images are checked next, starting with the 半成品检测报告 group.
        save(add);
        assertEquals("请至少上传一张半成品检测报告图片", toast());
        // the pictures it asks for are the ones its label names
        assertEquals("半成品检测报告", text(add, R.id.semifinishimgTV));
        // All four image groups get one album picture each before the save goes on to the
        // ingredient check.
        for (int g : new int[]{R.id.semifinishimg, R.id.batchimg, R.id.pickingimg, R.id.metageimg}) {
            pickFromAlbum(add, add.findViewById(g));
        }
        save(add);
        assertEquals("请选择原辅料", toast());
        ingredient(add);
        // The 保健 form builds its lines as BaoJianYongLiaoProdoctView.
        assertTrue(((LinearLayout) add.findViewById(R.id.prodoct_list)).getChildAt(0) instanceof BaoJianYongLiaoProdoctView);
        saved(list, add, "added", () -> stored("yongliao").size() == 1);
        Map<String, Object> r = stored("yongliao").get(0);
        assertEquals("维生素片", r.get("proname"));
        // jsonStr carries the ingredient lines, including the supplier name taken from the ledger.
        assertTrue(String.valueOf(r.get("jsonStr")).contains("粮油公司"));
        RecyclerView rv = listed(list, 1);
        // The list row shows the ingredient's name in its yongliao field.
        assertEquals("淀粉", text(row(rv, 0), R.id.yongliao));

        AddOrEditBaoJianYongLiaoActivity ed = edit(list, AddOrEditBaoJianYongLiaoActivity.class);
        LinearLayout lines = ed.findViewById(R.id.prodoct_list);
        // Waits for both the header number and the restored line, so the edit does not race the
        // load.
        waitFor("loaded", () -> text(ed, R.id.number).equals("100") && lines.getChildCount() == 1);
        type(ed, R.id.number, "120");
        saved(list, ed, "edited", () -> "120".equals(stored("yongliao").get(0).get("number")));

        // 入库: the stock-in screen confirms the quantity, operator and warehouse
        rv = listed(list, 1);
        // Each list row also has a stock-in icon, which opens YongLiaoRuKuActivity on that record.
        row(rv, 0).findViewById(R.id.item_ru_ku).performClick();
        YongLiaoRuKuActivity ruku = next(list, YongLiaoRuKuActivity.class).get();
        // The stock-in screen shows the record's current number, 120 after the edit.
        waitFor("loaded", () -> text(ruku, R.id.number).equals("120"));
        type(ruku, R.id.rukunum, "120");
        save(ruku);
        // Checks run in a fixed order: picture first, then the check that choosing the operator
        // clears, then the check that choosing the warehouse clears.
        assertEquals("请至少上传一张检测报告图片", toast());
        pickFromAlbum(ruku, ruku.findViewById(R.id.img));
        save(ruku);
        assertEquals(ruku.getString(R.string.activity_yong_liao_ruku_9_tips), toast());
        choose(ruku, R.id.operator, "赵六");
        save(ruku);
        assertEquals(ruku.getString(R.string.activity_yong_liao_ruku_10_tips), toast());
        choose(ruku, R.id.warehouse, "原料库");
        save(ruku);
        // A completed stock-in sets the record's state to "1" and stores the chosen warehouse
        // name.
        waitFor("stocked in", () -> "1".equals(stored("yongliao").get(0).get("state")));
        assertEquals("原料库", stored("yongliao").get(0).get("warehouse"));
    }

    @Test
    public void yongLiao_normalAddEdit() {
        given("taizhang", "procode", "6900000000002", "proname", "淀粉", "proipc", "20261201", "sentityname", "粮油公司",
                "protype", "1.1", "inOut", "in");
        products();
        // The form is opened directly, without a list, so no result is handed back after saving.
        AddOrEditNormalYongLiaoActivity add = open(AddOrEditNormalYongLiaoActivity.class).get();
        header(add, "50");
        save(add);
        assertEquals("请选择原辅料", toast());
        ingredient(add);
        LinearLayout lines = add.findViewById(R.id.prodoct_list);
        assertTrue(lines.getChildAt(0) instanceof NormalYongLiaoProdoctView);
        // Clearing the line's quantity makes the save fail with 商品数量不能为空, even though the header
        // is complete.
        type(lines.getChildAt(0), R.id.number, "");
        save(add);
        assertEquals("商品数量不能为空", toast());
        type(lines.getChildAt(0), R.id.number, "5");
        save(add);
        waitFor("added", () -> stored("yongliao").size() == 1);
        assertTrue(String.valueOf(stored("yongliao").get(0).get("jsonStr")).contains("粮油公司"));

        // Edit mode is reached with an explicit intent: the id extra as a string and oper_type 2.
        // With these the screen loads the stored record.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AddOrEditNormalYongLiaoActivity.class)
                .putExtra("id", String.valueOf(stored("yongliao").get(0).get("id"))).putExtra("oper_type", 2);
        AddOrEditNormalYongLiaoActivity ed = org.robolectric.Robolectric.buildActivity(AddOrEditNormalYongLiaoActivity.class, i).setup().get();
        LinearLayout edLines = ed.findViewById(R.id.prodoct_list);
        waitFor("loaded", () -> text(ed, R.id.number).equals("50") && edLines.getChildCount() == 1);
        type(edLines.getChildAt(0), R.id.number, "8");
        save(ed);
        // The changed line quantity is checked inside jsonStr as the JSON fragment "number":"8".
        waitFor("edited", () -> String.valueOf(stored("yongliao").get(0).get("jsonStr")).contains("\"number\":\"8\""));
    }

    @Test
    public void cangKu_editKeepsTheRentedType() {
        // The row is seeded with cktype 租聘, so the edit screen must show that radio checked when
        // it loads.
        given("cangku", "name", "二号仓库", "area", "100", "tiaojian", "冷藏", "type", "原材料库", "cktype", "租聘");
        CangKuManagerActivity list = open(CangKuManagerActivity.class).get();
        listed(list, 1);
        AddOrEditCangKuActivity ed = edit(list, AddOrEditCangKuActivity.class);
        waitFor("loaded", () -> text(ed, R.id.area).equals("100"));
        type(ed, R.id.area, "120");
        saved(list, ed, "edited", () -> "120".equals(stored("cangku").get(0).get("area")));
        // the type shown checked (租聘) is the one saved, though no radio was tapped
        assertEquals("租聘", stored("cangku").get(0).get("cktype"));
    }
}
