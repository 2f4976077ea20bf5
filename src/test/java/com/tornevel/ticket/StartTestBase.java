package com.tornevel.ticket;

import android.Manifest;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tornevel.ticket.my.bean.User;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.AccountApi;
import standin.StandInServer;

/**
 * Shared set-up of screen tests: the back-end stand-in in-process (tornevel.server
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

    /** A record of the given table, stored straight in the stand-in for the user's company. */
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

    /** Runs the main looper (its clock along with the real one) until the condition holds (at most ~10 s). */
    protected static void waitFor(String what, BooleanSupplier done) {
        PickerTaps.waitFor(what, done);
    }
}
