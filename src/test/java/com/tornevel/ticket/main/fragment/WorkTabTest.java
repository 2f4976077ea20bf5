/*
 * Checks the work tab of MainActivity. Logged out it shows a login button; signed in it builds a
 * menu from the server's privilege list. A menu click either opens the screen named in the entry's
 * link or, for an account not paid up, opens PayStepOneActivity. workPage selects the tab and
 * waits for a child fragment by tag inside the tab_two fragment, and firstEntry then finds the
 * first menu view carrying a UserPriv tag.
 */
package com.tornevel.ticket.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.tornevel.ticket.R;
import com.tornevel.ticket.StartTestBase;
import com.tornevel.ticket.main.activity.MainActivity;
import com.tornevel.ticket.my.activity.LoginActivity;
import com.tornevel.ticket.my.activity.PayStepOneActivity;
import com.tornevel.ticket.work.bean.UserPriv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** The work tab: the login prompt, the menu the stand-in's privilege list sends, the charge check. */
@RunWith(RobolectricTestRunner.class)
public class WorkTabTest extends StartTestBase {

    /** The main tabs with the work tab chosen; answers the work tab's child page with the tag. */
    private Fragment workPage(MainActivity main, String tag) {
        main.findViewById(R.id.tab_twobg).performClick();
        // A one-element array lets the lambda hand back the fragment it found, since a lambda
        // cannot assign a local variable.
        Fragment[] page = new Fragment[1];
        waitFor("work page " + tag, () -> {
            Fragment work = main.getSupportFragmentManager().findFragmentByTag("tab_two");
            // Also requires the child's view, because callers read views from it straight away.
            return work != null && (page[0] = work.getChildFragmentManager().findFragmentByTag(tag)) != null
                    && page[0].getView() != null;
        });
        return page[0];
    }

    /** The first menu entry (a view tagged with its privilege) once the menu has arrived. */
    private View firstEntry(Fragment normal) {
        ViewGroup groups = normal.getView().findViewById(R.id.user_privlist);
        waitFor("the menu", () -> groups.getChildCount() > 0);
        ViewGroup menu = groups.getChildAt(0).findViewById(R.id.menu_list);
        for (int i = 0; i < menu.getChildCount(); i++) {
            // Only menu children tagged with a privilege count; untagged ones are skipped, and a
            // menu without any ends in the AssertionError.
            if (menu.getChildAt(i).getTag() != null) {
                return menu.getChildAt(i);
            }
        }
        throw new AssertionError("no menu entry");
    }

    @Test
    public void loggedOutShowsTheLoginPrompt() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Logged out, the work tab shows its child tagged tab_one; signed in, the tests below look
        // for tab_two.
        Fragment page = workPage(main, "tab_one");
        View login = page.getView().findViewById(R.id.btn_login);
        assertNotNull(login);
        login.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aPaidUpAccountOpensTheEntryByItsClassName() {
        Map<String, Object> me = account("u-work", "2001");
        // paid up: only test code may do this
        me.put("ischarge", "0");
        signIn(me);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View entry = firstEntry(workPage(main, "tab_two"));
        String link = ((UserPriv) entry.getTag()).getUsfuLinkPath();
        entry.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull("entry " + link + " opens a screen", next);
        // The link's part before a question mark is the class name to open; for example a link
        // com.x.A?id=1 must start com.x.A.
        assertEquals(link.split("[?]")[0], next.getComponent().getClassName());
    }

    @Test
    public void anUnpaidAccountIsSentToThePayment() {
        Map<String, Object> me = account("u-unpaid", "2001");
        // ischarge is left as account created it, so the same first entry leads to payment.
        signIn(me);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        firstEntry(workPage(main, "tab_two")).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PayStepOneActivity.class.getName(), next.getComponent().getClassName());
    }
}
