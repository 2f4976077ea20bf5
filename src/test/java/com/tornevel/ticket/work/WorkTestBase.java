package com.tornevel.ticket.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tornevel.ticket.R;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.thirdparty.lib.chooseview.ChoosePictureActivity;
import com.tornevel.ticket.thirdparty.lib.wheelview.WheelView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.AccountApi;
import standin.StandInServer;

/**
 * Shared set-up of the work part's tests: the back-end stand-in in-process (tornevel.server
 * points at it), a signed-in user of a company of its own, and the screens opened as the program
 * opens them.
 */
public abstract class WorkTestBase {
    protected StandInServer server;
    protected Map<String, Object> account;
    protected User me;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.startForTest();
        Field f = TornevelContext.class.getDeclaredField("mDemoContext");
        f.setAccessible(true);
        f.set(null, null);
        TornevelContext.init(RuntimeEnvironment.getApplication());
        Map<String, Object> comp = new LinkedHashMap<>();
        comp.put("compName", "杭州鲜果商行");
        comp.put("compNo", "91330100MA27XK0001");
        comp.put("compMode", "2001");
        comp.put("stepCode", "330102");
        account = AccountApi.createAccount(server, "13800000001", "123456", "张三", comp);
        Map<String, Object> view = AccountApi.userView(server, account);
        view.put("token", server.newToken(account));
        String text = new Gson().toJson(view);
        me = new Gson().fromJson(text, User.class);
        TornevelContext.getInstance().setCurrentUser(me, text);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Opens the screen as the work menu does: class name and String extras. */
    protected <T extends Activity> ActivityController<T> open(Class<T> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(screen, intent).setup();
    }

    private final Map<Activity, Intent> started = new java.util.HashMap<>();

    /** Opens the screen the activity started last (with that Intent). */
    protected <T extends Activity> ActivityController<T> next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !screen.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + screen.getSimpleName() + " to be started, got " + intent);
        }
        started.put(from, intent);
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** Hands the result the screen opened last by next(from, ...) finished with back to from. */
    protected void returned(Activity from, Activity child) {
        shadowOf(from).receiveResult(started.get(from), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Taps the title bar's right text (添加, 删除, 保存...). */
    protected static void tapRight(Activity a) {
        a.findViewById(R.id.right_tv).performClick();
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected List<Map<String, Object>> stored(String table) {
        return server.table(table).all();
    }

    /** A record of the user's company stored straight in the stand-in. */
    protected Map<String, Object> given(String table, Object... keyValues) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("compId", account.get("compId"));
        r.put("userId", account.get("userId"));
        r.put("createtime", StandInServer.now());
        for (int i = 0; i < keyValues.length; i += 2) {
            r.put((String) keyValues[i], keyValues[i + 1]);
        }
        return server.table(table).add(r);
    }

    /** Idles the main looper until the condition holds (at most ~10 s). */
    protected static void waitFor(String what, BooleanSupplier done) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out waiting for " + what + " (last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + ")");
    }

    /** The popup window shown last (popups show 200 ms after the tap, once the keyboard is closed). */
    protected static android.widget.PopupWindow popup() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The first view under root that shows exactly the text. */
    protected static View viewShowing(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View v = viewShowing(((android.view.ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** Taps the field, then the option (or its row) of that text in the popup it opens, once the popup shows it. */
    protected static void tapOption(Activity form, int field, String option) {
        form.findViewById(field).performClick();
        View content = popup().getContentView();
        waitFor(option, () -> viewShowing(content, option) != null);
        View row = viewShowing(content, option);
        while (!row.hasOnClickListeners() && row.getParent() instanceof View) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    /** Turns the wheel of the popup to the item that shows the text, as a drag does. */
    protected static void turnWheel(View popup, int wheel, String text) {
        com.tornevel.ticket.thirdparty.lib.wheelview.WheelView w = popup.findViewById(wheel);
        for (int i = 0; i < w.getViewAdapter().getItemsCount(); i++) {
            if (viewShowing(w.getViewAdapter().getItem(i, null, w), text) != null) {
                w.setCurrentItem(i);
                return;
            }
        }
        fail("no " + text + " on the wheel");
    }

    /**
     * Taps the grid's add cell and 相册 in the picture chooser, then hands a picture back to the
     * screen as the phone's album does; waits for the uploaded picture to show in the grid.
     */
    protected static void pickFromAlbum(Activity form, android.widget.GridView grid) throws java.io.IOException {
        int cells = grid.getAdapter().getCount();
        grid.getAdapter().getView(cells - 1, null, grid).findViewById(R.id.my_view_1).performClick();
        shadowOf(form.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        popup().getContentView().findViewById(R.id.photo_album).performClick();
        Intent chooser = shadowOf(form).getNextStartedActivity();
        if (chooser == null || !ChoosePictureActivity.class.getName().equals(chooser.getComponent().getClassName())) {
            fail("expected the album to be opened, got " + chooser);
        }
        java.io.File pic = java.io.File.createTempFile("pic", ".png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(pic)) {
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        java.util.ArrayList<String> paths = new java.util.ArrayList<>();
        paths.add(pic.getAbsolutePath());
        shadowOf(form).receiveResult(chooser, Activity.RESULT_OK, new Intent().putStringArrayListExtra("data", paths));
        waitFor("the picture", () -> grid.getAdapter().getCount() == cells + 1);
    }

    /** Picks a type in the product type chooser shown last: its top type on the left, then the type on the right. */
    protected static void chooseType(String top, String type) {
        View chooser = popup().getContentView();
        android.widget.ListView tops = chooser.findViewById(R.id.parent);
        waitFor("types", () -> tops.getAdapter().getCount() > 0);
        tapType(tops, top);
        tapType(chooser.findViewById(R.id.child), type);
    }

    private static void tapType(android.widget.ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((com.tornevel.ticket.work.bean.ProType) list.getAdapter().getItem(i)).getPtypeName())) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        fail("no type " + name);
    }

    /** Taps the field, which opens its choices popup, and taps the choice that shows the text. */
    protected static void choose(Activity form, int id, String shown) {
        form.findViewById(id).performClick();
        ViewGroup rows = popup().getContentView().findViewById(R.id.content_layout);
        View[] row = new View[1];
        // the rows replace the layout's placeholder once the choices have come
        waitFor(shown, () -> {
            for (int i = 0; i < rows.getChildCount(); i++) {
                TextView name = rows.getChildAt(i).findViewById(R.id.name);
                if (name != null && shown.equals(name.getText().toString())) {
                    row[0] = rows.getChildAt(i);
                }
            }
            return row[0] != null;
        });
        row[0].performClick();
        assertEquals(shown, text(form, id));
    }

    /** Turns the wheels of the date popup shown last (year, month, day, then hour, minute, second) and confirms. */
    protected static void pickDate(String... values) {
        View chooser = popup().getContentView();
        int[] wheels = {R.id.wv_year, R.id.wv_month, R.id.wv_day, R.id.wv_hour, R.id.wv_minute, R.id.wv_second};
        for (int w = 0; w < values.length; w++) {
            WheelView wheel = chooser.findViewById(wheels[w]);
            for (int i = 0; !values[w].equals(((TextView) wheel.getChildAt(wheel.getVisibleItems() / 2)
                    .findViewById(R.id.tempValue)).getText().toString()); i++) {
                if (i == wheel.getViewAdapter().getItemsCount()) {
                    fail("no " + values[w] + " on the wheel");
                }
                wheel.setCurrentItem(i);
            }
        }
        chooser.findViewById(R.id.btn_myinfo_sure).performClick();
    }

    /** Taps the field and confirms the date-time popup it opens, as it opens (now, or the record's time). */
    protected static void confirmDateTimePopup(Activity form, int field) {
        form.findViewById(field).performClick();
        popup().getContentView().findViewById(R.id.btn_myinfo_sure).performClick();
    }

    /** Taps, in the popup shown last, the choice that reads label, once the choices have come. */
    protected static void tapChoiceInPopup(String label) {
        View[] hit = new View[1];
        waitFor("the choice " + label, () -> (hit[0] = choiceIn(popup().getContentView(), label)) != null);
        hit[0].performClick();
    }

    /** The tappable view (the text or the row holding it) that shows label. */
    private static View choiceIn(View v, String label) {
        if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) {
            while (v != null && !v.hasOnClickListeners()) {
                v = v.getParent() instanceof View ? (View) v.getParent() : null;
            }
            return v;
        }
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            View hit = choiceIn(((android.view.ViewGroup) v).getChildAt(i), label);
            if (hit != null) {
                return hit;
            }
        }
        return null;
    }

    /** Taps the form's add-product button, ticks the named products in the product picker and confirms. */
    protected void tickInProductPicker(Activity form, String... names) {
        form.findViewById(R.id.add_product).performClick();
        com.tornevel.ticket.work.activity.SelectProductActivity picker = next(form, com.tornevel.ticket.work.activity.SelectProductActivity.class).get();
        androidx.recyclerview.widget.RecyclerView rv = picker.findViewById(R.id.recyclerview);
        waitFor("products", () -> rv.getAdapter().getItemCount() > 0);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            if (java.util.Arrays.asList(names).contains(((TextView) row(rv, i).findViewById(R.id.product_name)).getText().toString())) {
                row(rv, i).findViewById(R.id.is_checked).performClick();
            }
        }
        tapRight(picker);
        returned(form, picker);
    }

    /** The row at position, once the list (whose paged diff runs off the main thread) shows it. */
    protected static View row(androidx.recyclerview.widget.RecyclerView list, int position) {
        View[] found = new View[1];
        waitFor("row " + position, () -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            found[0] = list.getLayoutManager().findViewByPosition(position);
            return found[0] != null;
        });
        return found[0];
    }

    /** Picks the date (and time, when given: hour, minute) on the wheels of the date popup shown last, and confirms. */
    protected static void pickDate(int year, int month, int day, int... time) {
        View picker = popup().getContentView();
        int[] wheels = {R.id.wv_year, R.id.wv_month, R.id.wv_day, R.id.wv_hour, R.id.wv_minute, R.id.wv_second};
        int[] items = {year - 1970, month - 1, day - 1, time.length > 0 ? time[0] : 0, time.length > 1 ? time[1] : 0, 0};
        for (int i = 0; i < (time.length > 0 ? 6 : 3); i++) {
            ((com.tornevel.ticket.thirdparty.lib.wheelview.WheelView) picker.findViewById(wheels[i])).setCurrentItem(items[i]);
        }
        picker.findViewById(R.id.btn_myinfo_sure).performClick();
    }

    /** Steps the year, month and day of the date chooser shown last (its + and - buttons) to the date, and confirms. */
    protected static void stepDate(int year, int month, int day) {
        View picker = popup().getContentView();
        int[][] parts = {{R.id.year, R.id.year_grow, R.id.year_reduce, year},
                {R.id.month, R.id.month_grow, R.id.month_reduce, month}, {R.id.day, R.id.day_grow, R.id.day_reduce, day}};
        for (int[] p : parts) {
            for (int shown; (shown = Integer.parseInt(((TextView) picker.findViewById(p[0])).getText().toString())) != p[3]; ) {
                picker.findViewById(shown < p[3] ? p[1] : p[2]).performClick();
            }
        }
        picker.findViewById(R.id.sure).performClick();
    }

    /** In the product picker the form opened last: ticks the products named (or taps the one named), confirms, and hands its result back. */
    protected void pickProducts(Activity form, String... names) {
        com.tornevel.ticket.work.activity.SelectProductActivity picker = next(form, com.tornevel.ticket.work.activity.SelectProductActivity.class).get();
        androidx.recyclerview.widget.RecyclerView rv = picker.findViewById(R.id.recyclerview);
        waitFor("products", () -> rv.getAdapter().getItemCount() > 0);
        java.util.List<String> wanted = java.util.Arrays.asList(names);
        for (int i = 0; i < rv.getAdapter().getItemCount() && !picker.isFinishing(); i++) {
            View r = row(rv, i);
            if (wanted.contains(((TextView) r.findViewById(R.id.product_name)).getText().toString())) {
                View tick = r.findViewById(R.id.is_checked);
                (tick.getVisibility() == View.VISIBLE ? tick : r).performClick();
            }
        }
        if (!picker.isFinishing()) {
            tapRight(picker);
        }
        returned(form, picker);
    }
}
