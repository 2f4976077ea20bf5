package com.tornevel.ticket.nongmao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.tornevel.ticket.R;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.my.bean.User;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.AccountApi;
import standin.StandInServer;

/**
 * Shared set-up of the nongmao tests: the back-end stand-in in-process, a signed-in user of a
 * market (4001) or a stall holder (4002), and the screens opened as the program opens them.
 */
public abstract class NongmaoTestBase {
    /** Views that only layouts name (so that the test build compiles them). */
    static final Class<?>[] LAYOUT_VIEWS = {com.tornevel.ticket.common.view.MaxHeightScrollView.class,
            com.tornevel.ticket.common.view.MaxHeightListView.class, com.tornevel.ticket.common.view.XListView.class};

    protected StandInServer server;
    protected Map<String, Object> account;
    protected User me;

    /** Starts the stand-in and signs in a new user of a company with that mode. */
    protected void signIn(String compMode) throws Exception {
        server = StandInServer.startForTest();
        Field f = TornevelContext.class.getDeclaredField("mDemoContext");
        f.setAccessible(true);
        f.set(null, null);
        TornevelContext.init(RuntimeEnvironment.getApplication());
        Map<String, Object> comp = new LinkedHashMap<>();
        comp.put("compName", "4001".equals(compMode) ? "城东农贸市场" : "李四蔬菜档");
        comp.put("compNo", "4001".equals(compMode) ? "91330100MA27NM0001" : "DK-001");
        comp.put("compMode", compMode);
        account = AccountApi.createAccount(server, "13900000001", "123456", "李四", comp);
        Map<String, Object> view = AccountApi.userView(server, account);
        view.put("token", server.newToken(account));
        String text = new Gson().toJson(view);
        me = new Gson().fromJson(text, User.class);
        TornevelContext.getInstance().setCurrentUser(me, text);
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /** Opens the screen as the work menu (or a caller) does: class name and String extras. */
    protected <T extends Activity> ActivityController<T> open(Class<T> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** Opens the screen the activity started last (with that Intent). */
    protected <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !screen.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + screen.getSimpleName() + " to be started, got " + intent);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Hands the finished screen's result back to the screen that started it for a result. */
    protected static void handBack(Activity caller, Activity started) {
        Intent startedWith = started.getIntent();
        shadowOf(caller).receiveResult(startedWith, shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
    }

    protected static void tapRight(Activity a) {
        a.findViewById(R.id.right_tv).performClick();
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Types into the field of a list row. */
    protected static void type(View row, int id, String text) {
        ((TextView) row.findViewById(id)).setText(text);
    }

    protected static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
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
        fail("timed out waiting for " + what + " (last toast: " + ShadowToast.getTextOfLatestToast() + ")");
    }

    /** Waits until the last toast says the text. */
    protected static void waitForToast(String msg) {
        waitFor("toast " + msg, () -> msg.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(msg, ShadowToast.getTextOfLatestToast());
    }

    protected static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** A record of my company stored straight in the stand-in. */
    protected Map<String, Object> given(String table, Object... keyValues) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("compId", account.get("compId"));
        r.put("userId", account.get("userId"));
        r.put("createTime", StandInServer.now());
        for (int i = 0; i < keyValues.length; i += 2) {
            r.put((String) keyValues[i], keyValues[i + 1]);
        }
        return server.table(table).add(r);
    }
}
