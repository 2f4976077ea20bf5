package com.tornevel.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tornevel.ticket.thirdparty.lib.wheelview.WheelView;
import com.tornevel.ticket.work.activity.SelectProductActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/**
 * The tests' taps in the app's popups and pickers, made as a user makes them:
 * the popup shown last, its choices, date and region wheels, the date stepper, the product type
 * chooser, the product picker and the album.
 */
public final class PickerTaps {
    private PickerTaps() {
    }

    /** The popup window shown last (the app's popups show 200 ms after the tap, once the keyboard is closed). */
    public static PopupWindow popup() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps, in the popup shown last, the choice (the text or the row holding it) that reads label, once the choices have come. */
    public static void choose(String label) {
        View[] hit = new View[1];
        waitFor("the choice " + label, () -> {
            PopupWindow shown = popup();
            return shown != null && (hit[0] = clickableShowing(shown.getContentView(), label)) != null;
        });
        hit[0].performClick();
    }

    /** Taps the field, then the choice that reads label in the popup it opens; the field then shows the choice. */
    public static void choose(Activity form, int field, String label) {
        form.findViewById(field).performClick();
        choose(label);
        assertEquals(label, ((TextView) form.findViewById(field)).getText().toString());
    }

    /** The first view under root that shows exactly the text. */
    public static View viewShowing(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = viewShowing(((ViewGroup) root).getChildAt(i), text);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    /** The view that shows the text, or the nearest of its parents that takes taps (null when none does). */
    private static View clickableShowing(View root, String text) {
        View v = viewShowing(root, text);
        while (v != null && !v.hasOnClickListeners()) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return v;
    }

    /** In the date wheels popup shown last: turns year, month, day (then hour, minute, second) to the values, and confirms. */
    public static void pickDate(String... values) {
        turnAndConfirm(new int[]{R.id.wv_year, R.id.wv_month, R.id.wv_day, R.id.wv_hour, R.id.wv_minute, R.id.wv_second}, values);
    }

    /** In the region wheels popup shown last: turns province, city, area (and street) to the names, and confirms. */
    public static void chooseRegion(String... names) {
        turnAndConfirm(new int[]{R.id.wv_address_province, R.id.wv_address_city, R.id.wv_address_area, R.id.wv_address_street}, names);
    }

    private static void turnAndConfirm(int[] wheels, String[] labels) {
        View chooser = popup().getContentView();
        for (int i = 0; i < labels.length; i++) {
            turn(chooser.findViewById(wheels[i]), labels[i]);
        }
        chooser.findViewById(R.id.btn_myinfo_sure).performClick();
    }

    /** Drags the wheel by a finger, a pixel at a time (on past its end, then back), until the item that reads label is the current one. */
    private static void turn(WheelView wheel, String label) {
        long t = SystemClock.uptimeMillis();
        float y = 0;
        int step = -1;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, y, 0));
        while (!label.equals(current(wheel))) {
            if (step < 0 && wheel.getCurrentItem() >= wheel.getViewAdapter().getItemsCount() - 1) {
                step = 1;
            } else if (step > 0 && wheel.getCurrentItem() <= 0) {
                fail("no " + label + " on the wheel");
            }
            y += step;
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 0, y, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, y, 0));
    }

    /** The text of the wheel's current (full-alpha) item. */
    private static String current(ViewGroup wheel) {
        for (int i = 0; i < wheel.getChildCount(); i++) {
            TextView value = wheel.getChildAt(i).findViewById(R.id.tempValue);
            if (value != null && wheel.getChildAt(i).getAlpha() == 1f) {
                return value.getText().toString();
            }
        }
        return null;
    }

    /** Steps the year, month and day of the date chooser shown last (its + and - buttons) to the date, and confirms. */
    public static void stepDate(int year, int month, int day) {
        View chooser = popup().getContentView();
        int[][] parts = {{R.id.year, R.id.year_grow, R.id.year_reduce, year},
                {R.id.month, R.id.month_grow, R.id.month_reduce, month}, {R.id.day, R.id.day_grow, R.id.day_reduce, day}};
        for (int[] p : parts) {
            for (int shown; (shown = Integer.parseInt(((TextView) chooser.findViewById(p[0])).getText().toString())) != p[3]; ) {
                chooser.findViewById(shown < p[3] ? p[1] : p[2]).performClick();
            }
        }
        chooser.findViewById(R.id.sure).performClick();
    }

    /** Taps the field and confirms the date-time popup it opens, as it opens (now, or the record's time). */
    public static void confirmDateTimePopup(Activity form, int field) {
        form.findViewById(field).performClick();
        popup().getContentView().findViewById(R.id.btn_myinfo_sure).performClick();
    }

    /** In the product type popup shown last: taps the top type on the left, then the type on the right, by their names. */
    public static void chooseType(String top, String type) {
        View chooser = popup().getContentView();
        tapRow(chooser.findViewById(R.id.parent), top);
        tapRow(chooser.findViewById(R.id.child), type);
    }

    /** A product form's optional fields show at first; its fold icon hides them, then shows them again. */
    public static void foldTwice(Activity form) {
        View other = form.findViewById(R.id.product_fields_other);
        assertEquals(View.VISIBLE, other.getVisibility());
        form.findViewById(R.id.icon_fold).performClick();
        assertEquals(View.GONE, other.getVisibility());
        form.findViewById(R.id.icon_fold).performClick();
        assertEquals(View.VISIBLE, other.getVisibility());
    }

    /** Taps the row of the list that reads name, once the list shows it. */
    private static void tapRow(ListView list, String name) {
        int[] at = {-1};
        waitFor("the row " + name, () -> {
            for (int i = 0; i < list.getAdapter().getCount() && at[0] < 0; i++) {
                at[0] = name.equals(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.msg)).getText().toString()) ? i : -1;
            }
            return at[0] >= 0;
        });
        list.performItemClick(list.getAdapter().getView(at[0], null, list), at[0], list.getAdapter().getItemId(at[0]));
    }

    /** In the product picker the form started last: ticks the products named (or taps the one named), confirms, and hands its result back. */
    public static void pickProducts(Activity form, String... names) {
        Intent started = shadowOf(form).getNextStartedActivity();
        assertEquals(SelectProductActivity.class.getName(), started.getComponent().getClassName());
        SelectProductActivity picker = Robolectric.buildActivity(SelectProductActivity.class, started).setup().get();
        RecyclerView rv = picker.findViewById(R.id.recyclerview);
        waitFor("products", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        for (int i = 0; i < rv.getAdapter().getItemCount() && !picker.isFinishing(); i++) {
            View r = row(rv, i);
            if (Arrays.asList(names).contains(((TextView) r.findViewById(R.id.product_name)).getText().toString())) {
                View tick = r.findViewById(R.id.is_checked);
                (tick.getVisibility() == View.VISIBLE ? tick : r).performClick();
            }
        }
        if (!picker.isFinishing()) {
            picker.findViewById(R.id.right_tv).performClick();
        }
        assertTrue("the product picker closed", picker.isFinishing());
        shadowOf(form).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** The row at position, once the list (whose paged diff runs off the main thread) shows it. */
    public static View row(RecyclerView list, int position) {
        View[] found = new View[1];
        waitFor("row " + position, () -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            found[0] = list.getLayoutManager().findViewByPosition(position);
            return found[0] != null;
        });
        return found[0];
    }

    /** What the phone's album hands back: a new picture's path in "data". */
    public static Intent albumPick() throws IOException {
        File pic = File.createTempFile("picture", ".png");
        try (FileOutputStream out = new FileOutputStream(pic)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(pic.getAbsolutePath());
        return new Intent().putStringArrayListExtra("data", paths);
    }

    /** Taps 相册 in the picture popup shown last (the storage permission allowed when asked) and hands a new picture back to the form as the album does. */
    public static void fromAlbum(Activity form) throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        popup().getContentView().findViewById(R.id.photo_album).performClick();
        // the start is listed both among the started screens and among those started for a result
        Intent album = shadowOf(form).getNextStartedActivity();
        shadowOf(form).getNextStartedActivityForResult();
        assertTrue(String.valueOf(album), album != null && album.getComponent().getClassName().endsWith(".ChoosePictureActivity"));
        shadowOf(form).receiveResult(album, Activity.RESULT_OK, albumPick());
    }

    /** Taps the grid's add cell, then 相册 and hands a picture back (fromAlbum); waits for the uploaded picture to show in the grid. */
    public static void pickFromAlbum(Activity form, GridView grid) throws IOException {
        int cells = grid.getAdapter().getCount();
        grid.getAdapter().getView(cells - 1, null, grid).findViewById(R.id.my_view_1).performClick();
        fromAlbum(form);
        waitFor("the picture", () -> grid.getAdapter().getCount() == cells + 1);
    }

    /** Runs the main looper (its clock along with the real one) until the condition holds (at most ~10 s). */
    public static void waitFor(String what, BooleanSupplier done) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out waiting for " + what);
    }
}
