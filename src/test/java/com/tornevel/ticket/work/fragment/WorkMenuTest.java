/*
 * Robolectric tests for the work tab menu. tap builds MainActivity, switches to the second tab and
 * waits for a menu entry tagged with a UserPriv of the given name. It then clicks that entry and
 * returns the Intent the main screen started. The tests change the current user's charge date or a
 * privilege row's link path first, and then check the started class and its extras.
 */
package com.tornevel.ticket.work.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.tornevel.ticket.R;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.main.activity.MainActivity;
import com.tornevel.ticket.work.WorkTestBase;
import com.tornevel.ticket.work.bean.UserPriv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/**
 * The work tab's menu (NormalFragment): the stand-in's privilege list names the work screens by
 * class name and extras; a tap opens the screen, or the payment screen while the account is
 * not paid.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkMenuTest extends WorkTestBase {

    /** The menu entry (the view tagged with the UserPriv) of that name, or null. */
    private static View entry(View root, String name) {
        // An entry is matched by the usmeName of the UserPriv in its tag, not by its shown text.
        if (root.getTag() instanceof UserPriv && name.equals(((UserPriv) root.getTag()).getUsmeName())) {
            return root;
        }
        // Depth-first search that returns the first match in child order, or null when the subtree
        // has none.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = entry(((ViewGroup) root).getChildAt(i), name);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    private Intent tap(String name) {
        // setup() runs the activity through create, start and resume, so its tabs can be clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_twobg).performClick();
        // The menu fills from an asynchronous privilege reply, so the test waits until the entry
        // exists.
        waitFor("menu", () -> entry(main.getWindow().getDecorView(), name) != null);
        entry(main.getWindow().getDecorView(), name).performClick();
        // Robolectric records started activities without launching them, so this returns the
        // Intent the tap produced.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void paidAccount_opensTheScreenWithItsExtras() {
        // test code only: the account paid until 2099
        me.setChargetodate("2099-12-31");
        // The user is stored again with its JSON so that the menu sees the changed charge date.
        TornevelContext.getInstance().setCurrentUser(me, new Gson().toJson(me));
        Intent customers = tap("客户");
        assertEquals("com.tornevel.ticket.work.activity.CustomerManagerActivity", customers.getComponent().getClassName());
        // The type extra comes from the query part of the privilege's link path.
        assertEquals("2", customers.getStringExtra("type"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void linkExtraWithoutValue_opensTheScreen() {
        // test code only: the account paid until 2099
        me.setChargetodate("2099-12-31");
        TornevelContext.getInstance().setCurrentUser(me, new Gson().toJson(me));
        // Rewrites the first sub-entry of the 客户管理 group so its link ends in keyword= with no
        // value.
        Map<String, Object> group = server.table("privilege").findBy("usmeName", "客户管理");
        ((Map<String, Object>) ((List<?>) group.get("subList")).get(0)).put("usfuLinkPath",
                "com.tornevel.ticket.work.activity.CustomerManagerActivity?type=2&keyword=");
        Intent customers = tap("客户");
        assertEquals("com.tornevel.ticket.work.activity.CustomerManagerActivity", customers.getComponent().getClassName());
        assertEquals("2", customers.getStringExtra("type"));
        // A parameter without a value is expected to arrive as an empty string extra, not as a
        // missing one.
        assertEquals("", customers.getStringExtra("keyword"));
    }

    @Test
    public void unpaidAccount_goesToPayment() {
        // Here the current user is not changed, and the tap is expected to open PayStepOneActivity
        // instead of the screen.
        Intent pay = tap("进货单");
        assertEquals("com.tornevel.ticket.my.activity.PayStepOneActivity", pay.getComponent().getClassName());
    }
}
