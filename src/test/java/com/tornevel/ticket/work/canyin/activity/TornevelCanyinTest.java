package com.tornevel.ticket.work.canyin.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.canyin.bean.JuCanDetail;
import com.tornevel.ticket.common.view.ExpandableGridView;
import com.tornevel.ticket.common.view.XListView;
import com.tornevel.ticket.work.WorkTestBase;
import com.tornevel.ticket.work.bean.ProductList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** The other version's catering screens (Tornevel*): lists, add and edit against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TornevelCanyinTest extends WorkTestBase {
    /** Views the shared layouts hold that no code of these screens names. */
    static final Class<?>[] SHARED_VIEWS = {ExpandableGridView.class, XListView.class};

    static int rows(ListView l) {
        return l.getAdapter() == null ? -1 : l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast() == null ? "" : ShadowToast.getTextOfLatestToast().toString();
    }

    @Test
    public void liuYang_addListEdit() {
        TornevelLiuYangManagerActivity list = open(TornevelLiuYangManagerActivity.class).get();
        ListView lv = list.findViewById(R.id.liu_yang_list);
        list.findViewById(R.id.right_icon).performClick();
        TornevelAddOrEditLiuYangActivity add = next(list, TornevelAddOrEditLiuYangActivity.class).get();
        tapRight(add);
        assertEquals("菜品名称不能为空", toast());
        type(add, R.id.product_name, "红烧肉");
        type(add, R.id.product_code, "C01");
        type(add, R.id.cu_chun, "冷藏");
        type(add, R.id.weight, "130");
        tapRight(add);
        waitFor("saved", add::isFinishing);
        Map<String, Object> r = stored("liuyang").get(0);
        assertEquals("130", r.get("weight"));
        assertEquals("红烧肉", r.get("proname"));

        TornevelLiuYangManagerActivity again = open(TornevelLiuYangManagerActivity.class).get();
        ListView lv2 = again.findViewById(R.id.liu_yang_list);
        waitFor("listed", () -> rows(lv2) == 1);
        TornevelAddOrEditLiuYangActivity edit = open(TornevelAddOrEditLiuYangActivity.class, "id", (String) r.get("id")).get();
        waitFor("detail", () -> text(edit, R.id.weight).equals("130"));
        type(edit, R.id.weight, "140");
        tapRight(edit);
        waitFor("updated", edit::isFinishing);
        assertEquals("140", r.get("weight"));
    }

    @Test
    public void juCan_addWithADishThenList() {
        ActivityController<TornevelAddOrEditJuCanActivity> screen = open(TornevelAddOrEditJuCanActivity.class);
        TornevelAddOrEditJuCanActivity add = screen.get();
        type(add, R.id.jcFuzeren, "赵师傅");
        type(add, R.id.jcRenshu, "80");
        type(add, R.id.jcTime, "2026-12-20 18:00:00");
        type(add, R.id.jcMudi, "寿宴");
        tapRight(add);
        assertEquals("菜品信息不能为空", toast());
        // the dish screen hands its row back through a new Intent to this (single task) screen
        JuCanDetail d = new JuCanDetail();
        d.setProname("长寿面");
        d.setProcode("C09");
        d.setUnit("份");
        d.setNumber("8");
        screen.newIntent(new Intent().putExtra("data", d));
        tapRight(add);
        waitFor("saved", add::isFinishing);
        Map<String, Object> r = stored("jucan").get(0);
        assertEquals("80", r.get("jcRenshu"));
        assertEquals("长寿面", ((Map<?, ?>) ((List<?>) r.get("detailList")).get(0)).get("proname"));

        TornevelJuCanManagerActivity list = open(TornevelJuCanManagerActivity.class).get();
        ListView lv = list.findViewById(R.id.jucan_list);
        waitFor("listed", () -> rows(lv) == 1);
    }

    @Test
    public void lists_ofChenJianXiXiaoWaste() {
        given("chenjian", "username", "李厨师", "month", "2026-12", "day3", "{\"hege\":\"0\",\"checkitems\":\"[1]\"}");
        given("huishou", "hsCompname", "城东餐厨废弃物回收站", "number", "30", "unit", "kg", "hsDate", "2026-12-16");
        given("xiaodu", "items", "1", "way", "1", "worker", "钱阿姨", "xdTime", "2026-12-17 09:00:00");
        given("xiaodu", "items", "2", "way", "2", "worker", "孙阿姨", "xdTime", "2026-12-17 10:00:00");
        TornevelChenJianManagerActivity cj = open(TornevelChenJianManagerActivity.class).get();
        ListView l1 = cj.findViewById(R.id.chenjian_list);
        waitFor("morning checks", () -> rows(l1) == 1);
        // a filled day's cell opens that day's check
        android.view.View row = l1.getAdapter().getView(l1.getHeaderViewsCount(), null, l1);
        ((android.view.View) row.findViewById(R.id.day3).getParent()).performClick();
        TornevelEditChenJianItemActivity day = next(cj, TornevelEditChenJianItemActivity.class).get();
        assertEquals("3", ((com.tornevel.ticket.canyin.bean.ChenJian2) day.getIntent().getSerializableExtra("data")).getDay());
        TornevelXiXiaoManagerActivity xx = open(TornevelXiXiaoManagerActivity.class).get();
        ListView l2 = xx.findViewById(R.id.xixiao_list);
        waitFor("washing records", () -> rows(l2) == 2);
        type(xx, R.id.editText2, "孙");
        xx.findViewById(R.id.search_btn).performClick();
        waitFor("searched", () -> rows(l2) == 1);
        TornevelWasteManagerActivity ws = open(TornevelWasteManagerActivity.class).get();
        ListView l3 = ws.findViewById(R.id.waste_list);
        waitFor("waste records", () -> rows(l3) == 1);
    }

    @Test
    public void canYinOrder_addListEdit() {
        TornevelCanYinOrderManagerActivity list = open(TornevelCanYinOrderManagerActivity.class).get();
        ListView lv = list.findViewById(R.id.order_list);
        list.findViewById(R.id.add_or_edit).performClick();
        ActivityController<TornevelAddOrEditCanYinOrderActivity> screen =
                Robolectric.buildActivity(TornevelAddOrEditCanYinOrderActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        TornevelAddOrEditCanYinOrderActivity add = screen.get();
        type(add, R.id.oentityname, "城西小学食堂");
        add.findViewById(R.id.save).performClick();
        assertEquals(add.getString(R.string.activity_add_or_edit_canyin_order_4), toast());
        type(add, R.id.psDate, "2026-12-18 10:00:00");
        type(add, R.id.personCount, "300");
        // a product line as the product screen hands it back (new Intent, JSON text)
        screen.newIntent(new Intent().putExtra("data", "{\"proname\":\"大米\",\"procode\":\"6901\",\"number\":\"50\"}"));
        add.findViewById(R.id.save).performClick();
        waitFor("saved", add::isFinishing);
        Map<String, Object> r = stored("canyinOrder").get(0);
        assertEquals("300", r.get("personCount"));
        assertEquals("城西小学食堂", r.get("oentityname"));
        assertEquals("1", r.get("goodscount"));

        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent, 222, new Intent());
        waitFor("listed", () -> rows(lv) == 1);
        lv.performItemClick(null, 1, 0);
        Intent open = shadowOf(list).getNextStartedActivity();
        TornevelAddOrEditCanYinOrderActivity edit = Robolectric.buildActivity(TornevelAddOrEditCanYinOrderActivity.class,
                open.putExtra("isEdit", true)).setup().get();
        waitFor("detail", () -> text(edit, R.id.personCount).equals("300"));
        type(edit, R.id.personCount, "280");
        edit.findViewById(R.id.save).performClick();
        waitFor("updated", edit::isFinishing);
        assertEquals("280", r.get("personCount"));
    }

    @Test
    public void chuKu_addListEdit() {
        ActivityController<TornevelAddOrEditChuKuActivity> screen = open(TornevelAddOrEditChuKuActivity.class);
        TornevelAddOrEditChuKuActivity add = screen.get();
        type(add, R.id.lingyongren, "王采购");
        tapRight(add);
        assertEquals("请选择商品!", toast());
        ProductList p = new ProductList();
        p.setProcode("6901");
        p.setProname("大米");
        p.setProUnit("kg");
        add.onActivityResult(111, 222, new Intent().putExtra("data", p));
        ViewGroup rows = add.findViewById(R.id.prodoct_list);
        ((TextView) rows.getChildAt(0).findViewById(R.id.number)).setText("25");
        tapRight(add);
        waitFor("saved", add::isFinishing);
        Map<String, Object> r = stored("chuku").get(0);
        assertEquals("25", r.get("number"));
        assertEquals("王采购", r.get("lingyongren"));

        TornevelChuKuManagerActivity list = open(TornevelChuKuManagerActivity.class).get();
        ListView lv = list.findViewById(R.id.chu_ku_list);
        waitFor("listed", () -> rows(lv) == 1);
        TornevelAddOrEditChuKuActivity edit = open(TornevelAddOrEditChuKuActivity.class, "id", (String) r.get("id")).get();
        ViewGroup loaded = edit.findViewById(R.id.prodoct_list);
        waitFor("detail", () -> loaded.getChildCount() > 0);
        ((TextView) loaded.getChildAt(0).findViewById(R.id.number)).setText("20");
        tapRight(edit);
        waitFor("updated", edit::isFinishing);
        assertEquals("20", r.get("number"));
    }

    @Test
    public void chenJian_add() {
        Map<String, Object> p = given("practitioner", "name", "李厨师", "duty", "厨师", "deptid", "d1", "jkzDate", "2027-06-30");
        TornevelAddChenJianActivity add = open(TornevelAddChenJianActivity.class).get();
        ViewGroup checks = add.findViewById(R.id.checkLayout);
        waitFor("check items", () -> checks.getChildCount() > 0);
        tapRight(add);
        assertEquals("所属部门不能为空", toast());
        // department and employee as their pickers leave them: names shown, ids in the tags
        type(add, R.id.deptid, "后厨");
        add.findViewById(R.id.deptid).setTag("d1");
        type(add, R.id.personid, "李厨师");
        add.findViewById(R.id.personid).setTag(p.get("id"));
        type(add, R.id.duty, "厨师");
        tapRight(add);
        assertEquals("检测项目不能为空", toast());
        ((CompoundButton) checks.getChildAt(0).findViewById(R.id.one_check)).setChecked(true);
        ((CompoundButton) add.findViewById(R.id.hege_no)).setChecked(true);
        tapRight(add);
        waitFor("saved", add::isFinishing);
        Map<String, Object> r = stored("chenjian").get(0);
        assertEquals("李厨师", r.get("username"));
        assertEquals("1", r.get("hege"));
        assertEquals("[1]", r.get("checkitems"));
    }

    @Test
    public void xiXiao_add() {
        TornevelAddOrEditXiXiaoActivity add = open(TornevelAddOrEditXiXiaoActivity.class).get();
        tapRight(add);
        assertEquals("消毒人员不能为空", toast());
        type(add, R.id.worker, "钱阿姨");
        type(add, R.id.checker, "孙主管");
        // items and way as the dictionary pickers leave them: names shown, values in the tags
        type(add, R.id.items, "餐具");
        add.findViewById(R.id.items).setTag("1");
        type(add, R.id.number, "150");
        type(add, R.id.way, "消毒柜");
        add.findViewById(R.id.way).setTag("2");
        type(add, R.id.xdTime, "2026-12-17 14:00:00");
        tapRight(add);
        waitFor("saved", add::isFinishing);
        Map<String, Object> r = stored("xiaodu").get(0);
        assertEquals("150", r.get("number"));
        assertEquals("2", r.get("way"));
    }
}
