/*
 * Checks the start path of TornevelAppStartActivity: first entry leads to TornevelGuideActivity,
 * the guide's last page opens TornevelMainActivity, and a later launch goes straight to
 * TornevelMainActivity. launch() is the shared entry that grants permissions, answers the request
 * and returns the first Intent started. Each call therefore depends on the first-entry state left
 * by the previous one.
 */
package com.tornevel.ticket.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.tornevel.ticket.R;
import com.tornevel.ticket.main.fragment.BusyFragment;
import com.tornevel.ticket.main.fragment.IndexFragment;
import com.tornevel.ticket.main.fragment.MyFragment;
import com.tornevel.ticket.main.fragment.WorkFragment;
import com.tornevel.ticket.user.activity.UserTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The other version's start screen: the guide on first entry, then its main screen and its tabs; later entries go straight to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class TornevelStartScreensTest extends UserTestBase {

    private Intent launch() {
        TornevelAppStartActivity start = Robolectric.buildActivity(TornevelAppStartActivity.class).setup().get();
        // Clears anything started during setup so the wait below sees only what follows the
        // permission answer.
        shadowOf(start).clearNextStartedActivities();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        // Request code 100 and a zero-filled array, meaning every permission granted, go straight
        // to the handler.
        start.onRequestPermissionsResult(100, PERMISSIONS, new int[PERMISSIONS.length]);
        waitFor("the next screen", () -> shadowOf(start).peekNextStartedActivity() != null);
        return shadowOf(start).getNextStartedActivity();
    }

    @Test
    public void firstEntryShowsTheGuideThenTheMainScreen() {
        Intent next = launch();
        assertEquals(TornevelGuideActivity.class.getName(), next.getComponent().getClassName());
        TornevelGuideActivity guide = Robolectric.buildActivity(TornevelGuideActivity.class, next).setup().get();
        ViewPager pager = guide.findViewById(R.id.viewpager);
        // Three guide pages, so the last page is index 2.
        assertEquals(3, pager.getAdapter().getCount());
        // swiped to the last page, whose start button opens the main screen
        pager.setCurrentItem(2);
        // The start button exists only once the last page's view is built, hence the wait after
        // moving the pager.
        waitFor("the last page", () -> guide.findViewById(R.id.startbutton) != null);
        guide.findViewById(R.id.startbutton).performClick();
        Intent main = shadowOf(guide).getNextStartedActivity();
        assertEquals(TornevelMainActivity.class.getName(), main.getComponent().getClassName());

        // the main screen hosts the shared tab bar: each tab shows its page
        TornevelMainActivity home = Robolectric.buildActivity(TornevelMainActivity.class, main).setup().get();
        int[] tabs = {R.id.tab_onebg, R.id.tab_twobg, R.id.tab_threebg, R.id.tab_fourbg};
        Class<?>[] pages = {IndexFragment.class, WorkFragment.class, BusyFragment.class, MyFragment.class};
        // Tab i must make pages[i] visible; the two arrays are paired by index, so their orders
        // must match.
        for (int i = 0; i < tabs.length; i++) {
            home.findViewById(tabs[i]).performClick();
            // Copied to a local so the lambda captures an effectively final value instead of the
            // loop index.
            Class<?> page = pages[i];
            waitFor(page.getSimpleName(), () -> home.getSupportFragmentManager().getFragments().stream()
                    .anyMatch(f -> f.getClass() == page && f.isVisible()));
        }

        // the next entry goes straight to the main screen
        assertEquals(TornevelMainActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void backDuringTheDelayOpensNothing() {
        TornevelAppStartActivity start = Robolectric.buildActivity(TornevelAppStartActivity.class).setup().get();
        shadowOf(start).clearNextStartedActivities();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        start.onRequestPermissionsResult(100, PERMISSIONS, new int[PERMISSIONS.length]);
        // Back is pressed after the permission answer, while the delay is running.
        start.onBackPressed();
        // 4000 ms is one second past the three-second delay, enough for a pending start to have
        // happened.
        long end = System.currentTimeMillis() + 4000;
        waitFor("the three-second delay", () -> System.currentTimeMillis() > end);
        assertNull(shadowOf(start).peekNextStartedActivity());
    }
}
