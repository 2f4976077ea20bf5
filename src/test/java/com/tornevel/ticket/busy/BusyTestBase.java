package com.tornevel.ticket.busy;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.tornevel.ticket.R;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.thirdparty.lib.wheelview.WheelView;
import com.tornevel.ticket.work.bean.ProType;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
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

    /** The popup window shown last (popups show after a short delay). */
    protected static PopupWindow popup() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Picks in the product type popup shown last: the top type on the left, then the type on the right. */
    protected static void chooseType(String top, String type) {
        View chooser = popup().getContentView();
        ListView tops = chooser.findViewById(R.id.parent);
        waitFor("product types", () -> tops.getAdapter().getCount() > 0);
        tapType(tops, top);
        tapType(chooser.findViewById(R.id.child), type);
    }

    private static void tapType(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((ProType) list.getAdapter().getItem(i)).getPtypeName())) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        fail("no type " + name);
    }

    /** Turns the province wheel of the region popup shown last to the province (the lower wheels follow) and confirms. */
    protected static void chooseRegion(String province) {
        View chooser = popup().getContentView();
        WheelView wheel = chooser.findViewById(R.id.wv_address_province);
        for (int i = 0; !province.equals(((TextView) wheel.getChildAt(wheel.getVisibleItems() / 2)
                .findViewById(R.id.tempValue)).getText().toString()); i++) {
            if (i == wheel.getViewAdapter().getItemsCount()) {
                fail("no region " + province);
            }
            wheel.setCurrentItem(i);
        }
        chooser.findViewById(R.id.btn_myinfo_sure).performClick();
    }

    /** Taps the row with that name in the choices popup shown last, once its rows have come. */
    protected static void choose(String shown) {
        ViewGroup rows = popup().getContentView().findViewById(R.id.content_layout);
        View[] row = new View[1];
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
    }
}
