package com.tornevel.ticket.busy;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.my.bean.User;

import org.junit.After;
import org.junit.Before;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * Shared set-up of the busy tests: the back-end stand-in in-process, a signed-in user of its own
 * and a bounded wait for xUtils replies on the main looper.
 */
public abstract class BusyTestBase {
    protected StandInServer server;
    protected User me;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.startForTest();
        me = signIn("u-me", "我的公司");
    }

    @After
    public void stopServer() {
        TornevelContext.getInstance().setCurrentUser(null, "");
        server.stop();
    }

    /** A user of the stand-in with a token and its company record, made the app's current user. */
    protected User signIn(String userId, String compName) {
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("userId", userId);
        u.put("compId", "c-" + userId);
        u.put("userName", userId);
        u.put("userRealName", "张三");
        u.put("userMobile", "13800000000");
        server.table("user").add(u);
        server.table("company").add(Map.of("id", "c-" + userId, "compName", compName));
        User user = new User();
        user.setUserId(userId);
        user.setCompId("c-" + userId);
        user.setUserRealName("张三");
        user.setIscharge("1");
        user.setChargetodate(StandInServer.today());
        user.setNowdate(StandInServer.today());
        user.setToken(server.newToken(u));
        TornevelContext.getInstance().setCurrentUser(user, new Gson().toJson(user));
        return user;
    }

    /** A record published by another company, stored straight in the stand-in. */
    protected Map<String, Object> stored(String table, Object... keyValues) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("userId", "u-other");
        r.put("compId", "c-u-other");
        r.put("viewCount", 0L);
        r.put("lianxiCount", 0L);
        r.put("stepcode", "");
        r.put("createtime", "2026-12-01 08:00:00");
        r.put("updatetime", "2026-12-01 08:00:00");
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
        fail("timed out waiting for " + what);
    }

    /** Lays the list out and taps its row; answers the Intent the tap started. */
    protected static Intent clickRow(Activity a, RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
