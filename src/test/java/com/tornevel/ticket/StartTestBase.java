package com.tornevel.ticket;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tornevel.ticket.my.bean.User;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.AccountApi;
import standin.StandInServer;

/**
 * Shared set-up of the start part's tests: the back-end stand-in in-process (tornevel.server
 * points at it), the app's context made afresh for each test, and a bounded wait for xUtils
 * replies on the main looper.
 */
public abstract class StartTestBase {
    /** What the launcher asks for. */
    public static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.startForTest();
        // TornevelContext keeps the first test's application (and its cached user) in a static
        Field f = TornevelContext.class.getDeclaredField("mDemoContext");
        f.setAccessible(true);
        f.set(null, null);
        TornevelContext.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Password of the accounts made by {@link #account}. */
    protected static final String PASSWORD = "secret1";

    /**
     * An account of the stand-in, made as its registration makes them (unpaid, company of the
     * given mode); answers the user record, which the test may change.
     */
    protected Map<String, Object> account(String userId, String compMode) {
        Map<String, Object> comp = new LinkedHashMap<>();
        comp.put("compName", "测试商行" + userId);
        comp.put("compNo", "91330100TEST" + userId);
        comp.put("compMode", compMode);
        String phone = "139" + String.format("%08d", Math.abs(userId.hashCode()) % 100000000);
        return AccountApi.createAccount(server, phone, PASSWORD, "张三", comp);
    }

    /** Makes the stand-in's user the app's logged-in user, as a login reply would. */
    protected User signIn(Map<String, Object> account) {
        Map<String, Object> json = AccountApi.userView(server, account);
        json.put("token", server.newToken(account));
        String text = new Gson().toJson(json);
        User user = new Gson().fromJson(text, User.class);
        TornevelContext.getInstance().setCurrentUser(user, text);
        return user;
    }

    /** A record of another part's table, stored straight in the stand-in for the user's company. */
    protected Map<String, Object> stored(String table, Map<String, Object> account, Object... keyValues) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("compId", account.get("compId"));
        r.put("userId", account.get("userId"));
        r.put("createTime", StandInServer.now());
        for (int i = 0; i < keyValues.length; i += 2) {
            r.put((String) keyValues[i], keyValues[i + 1]);
        }
        return server.table(table).add(r);
    }

    protected static String text(TextView v) {
        return v.getText().toString();
    }

    /** Taps the row that reads label in the latest popup's list (a radio popup's), once its list has come. */
    protected static void pick(String label) {
        waitFor("the choice " + label, () -> popupRow(label) != null);
        popupRow(label).performClick();
    }

    private static View popupRow(String label) {
        android.widget.PopupWindow shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup rows = shown == null ? null : shown.getContentView().findViewById(R.id.content_layout);
        for (int i = 0; rows != null && i < rows.getChildCount(); i++) {
            TextView name = rows.getChildAt(i).findViewById(R.id.name);
            if (name != null && label.equals(text(name))) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    /** The popup window shown last (the app's popups show 200 ms after the tap). */
    protected static android.widget.PopupWindow shownPopup() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** In the region wheels popup shown last: turns province, city, area (and street) to the names, then confirms. */
    protected static void chooseRegion(String... names) {
        View popup = shownPopup().getContentView();
        int[] wheels = {R.id.wv_address_province, R.id.wv_address_city, R.id.wv_address_area, R.id.wv_address_street};
        for (int i = 0; i < names.length; i++) {
            turn(popup.findViewById(wheels[i]), names[i]);
        }
        popup.findViewById(R.id.btn_myinfo_sure).performClick();
    }

    /** In the date wheels popup shown last: turns year, month and day, then confirms. */
    protected static void chooseDate(int year, int month, int day) {
        View popup = shownPopup().getContentView();
        turn(popup.findViewById(R.id.wv_year), String.valueOf(year));
        turn(popup.findViewById(R.id.wv_month), String.valueOf(month));
        turn(popup.findViewById(R.id.wv_day), String.valueOf(day));
        popup.findViewById(R.id.btn_myinfo_sure).performClick();
    }

    /** Drags the wheel by a finger, a pixel at a time (on past its end, then back), until the item that reads label is the current one. */
    private static void turn(com.tornevel.ticket.thirdparty.lib.wheelview.WheelView wheel, String label) {
        long t = android.os.SystemClock.uptimeMillis();
        float y = 0;
        int step = -1;
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 0, y, 0));
        while (!label.equals(current(wheel))) {
            if (step < 0 && wheel.getCurrentItem() >= wheel.getViewAdapter().getItemsCount() - 1) {
                step = 1;
            } else if (step > 0 && wheel.getCurrentItem() <= 0) {
                fail("no " + label + " on the wheel");
            }
            y += step;
            wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_MOVE, 0, y, 0));
        }
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, 0, y, 0));
    }

    /** The text of the wheel's current (full-alpha) item. */
    private static String current(ViewGroup wheel) {
        for (int i = 0; i < wheel.getChildCount(); i++) {
            TextView value = wheel.getChildAt(i).findViewById(R.id.tempValue);
            if (value != null && wheel.getChildAt(i).getAlpha() == 1f) {
                return text(value);
            }
        }
        return null;
    }

    /**
     * Taps 相册 in the picture popup shown last (the storage permission allowed when asked) and
     * hands a new picture back to the form as the phone's album does.
     */
    protected static void fromAlbum(android.app.Activity form) throws java.io.IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shownPopup().getContentView().findViewById(R.id.photo_album).performClick();
        // the start is listed both among the started screens and among those started for a result
        android.content.Intent album = shadowOf(form).getNextStartedActivity();
        shadowOf(form).getNextStartedActivityForResult();
        org.junit.Assert.assertTrue(album.getComponent().getClassName(), album.getComponent().getClassName().endsWith(".ChoosePictureActivity"));
        java.io.File pic = java.io.File.createTempFile("picture", ".png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(pic)) {
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        java.util.ArrayList<String> paths = new java.util.ArrayList<>();
        paths.add(pic.getAbsolutePath());
        shadowOf(form).receiveResult(album, android.app.Activity.RESULT_OK, new android.content.Intent().putStringArrayListExtra("data", paths));
    }

    /** Runs the main looper (its clock along with the real one) until the condition holds (at most ~10 s). */
    protected static void waitFor(String what, BooleanSupplier done) {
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
