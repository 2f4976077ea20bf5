package com.tornevel.ticket.work;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tornevel.ticket.R;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.my.bean.User;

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
 * Shared set-up of the work screens' tests: the back-end stand-in in-process (tornevel.server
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
}
