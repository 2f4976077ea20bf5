/*
 * Runs one start-to-tabs pass. It resets TornevelContext's static field by reflection, builds the
 * launcher, grants permissions and delivers the permission result by hand. It then accepts the
 * agreement popup, builds MainActivity from the intent the launcher started and clicks each of the
 * four tabs. The arrays tabs, tags, pages and labels are parallel and share the index i, so they
 * must keep the same length and order. Progress is printed to standard out.
 */
package com.tornevel.ticket.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.PopupWindow;

import com.tornevel.ticket.R;
import com.tornevel.ticket.StartTestBase;
import com.tornevel.ticket.TornevelApplication;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.main.activity.AppStartActivity;
import com.tornevel.ticket.main.activity.MainActivity;
import com.tornevel.ticket.main.fragment.BusyFragment;
import com.tornevel.ticket.main.fragment.IndexFragment;
import com.tornevel.ticket.main.fragment.MyFragment;
import com.tornevel.ticket.main.fragment.WorkFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * Starts the app the way a phone does: the Application, then the launcher AppStartActivity, whose
 * permissions are granted and whose first-run agreement is accepted, then the main tabs, each of
 * the four opened in turn. The back end is the stand-in: the one named by -Dtornevel.server, else
 * one started here. README, "Starting the app".
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    /**
     * Each round idles the main looper by 20 ms of virtual time and also sleeps 20 ms of real
     * time, so both UI work and replies on other threads can proceed; 500 rounds allow about 10
     * seconds before the final assertion fails.
     */
    private static void waitFor(String what, java.util.function.BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Interruption is rethrown unchecked so the test stops instead of polling on.
                throw new RuntimeException(e);
            }
        }
        assertTrue("timed out waiting for " + what, done.getAsBoolean());
    }

    @Test
    public void startsAndShowsTheMainTabs() throws Exception {
        // A server is started only when the tornevel.server property is unset or empty; otherwise
        // own stays null, so the finally block stops only a server this test created.
        StandInServer own = System.getProperty("tornevel.server", "").isEmpty() ? StandInServer.startForTest() : null;
        try {
            assertTrue(RuntimeEnvironment.getApplication() instanceof TornevelApplication);
            // a fresh app context, as on a phone (TornevelContext keeps a static from earlier tests)
            java.lang.reflect.Field f = TornevelContext.class.getDeclaredField("mDemoContext");
            // setAccessible opens the non-public field, and passing null as the target works
            // because the field is static.
            f.setAccessible(true);
            f.set(null, null);
            TornevelContext.init(RuntimeEnvironment.getApplication());
            System.out.println("back end: " + System.getProperty("tornevel.server"));

            AppStartActivity start = Robolectric.buildActivity(AppStartActivity.class).setup().get();
            // Intents started during setup are cleared so the next one read is the one sent after
            // the agreement.
            shadowOf(start).clearNextStartedActivities();
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(StartTestBase.PERMISSIONS);
            // Robolectric does not call back on a grant, so the result is delivered directly; an
            // int array of zeros means every entry is PERMISSION_GRANTED, which is 0.
            start.onRequestPermissionsResult(100, StartTestBase.PERMISSIONS, new int[StartTestBase.PERMISSIONS.length]);
            waitFor("the agreement", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
            PopupWindow agreement = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            System.out.println("start screen: agreement shown, accepting");
            agreement.getContentView().findViewById(R.id.btn_yes).performClick();
            // peek leaves the intent queued so getNextStartedActivity can take it below.
            waitFor("the main tabs", () -> shadowOf(start).peekNextStartedActivity() != null);
            Intent next = shadowOf(start).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

            // Built from the launcher's intent so MainActivity receives whatever extras the
            // launcher put on it.
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            int[] tabs = {R.id.tab_onebg, R.id.tab_twobg, R.id.tab_threebg, R.id.tab_fourbg};
            String[] tags = {"tab_one", "tab_two", "tab_three", "tab_four"};
            Class<?>[] pages = {IndexFragment.class, WorkFragment.class, BusyFragment.class, MyFragment.class};
            int[] labels = {R.id.tab_one_tv, R.id.tab_two_tv, R.id.tab_three_tv, R.id.tab_four_tv};
            String[] names = {"首页", "工作台", "商机", "我的"};
            for (int i = 0; i < tabs.length; i++) {
                main.findViewById(tabs[i]).performClick();
                String tag = tags[i];
                waitFor(tag, () -> main.getSupportFragmentManager().findFragmentByTag(tag) != null
                        && main.getSupportFragmentManager().findFragmentByTag(tag).isVisible());
                Object page = main.getSupportFragmentManager().findFragmentByTag(tag);
                assertNotNull(page);
                assertEquals(pages[i], page.getClass());
                // the page has room above the tab bar, and each tab shows its name
                View content = ((androidx.fragment.app.Fragment) page).getView();
                // The tab bar is taken to be the parent of the first tab's background view.
                View bar = (View) main.findViewById(R.id.tab_onebg).getParent();
                int[] c = new int[2], b = new int[2];
                content.getLocationInWindow(c);
                bar.getLocationInWindow(b);
                // In window coordinates, the page must be taller than twice the bar and must end
                // at or above the bar's top.
                assertTrue(tag + " has room above the tab bar", content.getHeight() > 2 * bar.getHeight() && c[1] + content.getHeight() <= b[1]);
                // Every label is checked on each pass, so switching tabs must not change any tab's
                // name.
                for (int j = 0; j < labels.length; j++) {
                    assertEquals(names[j], ((TextView) main.findViewById(labels[j])).getText().toString());
                }
                System.out.println("main tabs: " + tag + " shows " + page.getClass().getSimpleName());
            }
        } finally {
            // Only a server this test started is stopped, and an external one named by the
            // property is left running.
            if (own != null) {
                own.stop();
            }
        }
    }
}
