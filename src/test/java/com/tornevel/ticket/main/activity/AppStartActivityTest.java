/*
 * Drives AppStartActivity through Robolectric and checks what it starts and when. Each test builds
 * the activity with setup(), answers its permission request by calling onRequestPermissionsResult
 * directly, and polls with waitFor until the start screen hands over. waitForMain is the shared
 * end check: the next Intent must target MainActivity and the start screen must be finishing. The
 * first-run flag and the saved name and password in Preferences choose the path. That path is the
 * agreement popup, a background re-login, or a cleared login when no network is active.
 */
package com.tornevel.ticket.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.widget.PopupWindow;

import com.tornevel.ticket.R;
import com.tornevel.ticket.StartTestBase;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.common.config.Preferences;
import com.tornevel.ticket.main.dialog.XieYiPopupWindow;
import com.tornevel.ticket.my.bean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;


/** The launcher: permissions, the first-run agreement, the background re-login, no network. */
@RunWith(RobolectricTestRunner.class)
public class AppStartActivityTest extends StartTestBase {

    /**
     * Robolectric's application for the test; shadowOf on it grants permissions and reads the
     * latest popup window.
     */
    private Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Waits for the start screen to hand over to the main tabs; answers the Intent it started. */
    private Intent waitForMain(AppStartActivity start) {
        ShadowActivity shadow = shadowOf(start);
        // Polls instead of asserting at once because the hand-over comes after a delay; peek
        // leaves the Intent queued so the next line can take it off.
        waitFor("the main tabs", () -> shadow.peekNextStartedActivity() != null);
        Intent next = shadow.getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());
        return next;
    }

    @Test
    public void firstRunAsksPermissionsShowsTheAgreementOnceThenOpensTheMainTabs() {
        AppStartActivity start = Robolectric.buildActivity(AppStartActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(start).getLastRequestedPermission();
        assertNotNull("permissions asked", asked);
        assertTrue(java.util.Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.CAMERA));
        // Drops anything started during setup, so the later null check only sees what follows the
        // permission answer.
        shadowOf(start).clearNextStartedActivities();

        shadowOf(app()).grantPermissions(PERMISSIONS);
        // A new int array is all zeros, and zero equals PackageManager.PERMISSION_GRANTED, so this
        // reports every requested permission as granted.
        int[] granted = new int[asked.requestedPermissions.length];
        start.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);

        // Matches the popup by type and by isShowing, since the permission answer reaches it
        // asynchronously and another popup could be the latest one first.
        waitFor("the agreement popup", () -> shadowOf(app()).getLatestPopupWindow() instanceof XieYiPopupWindow
                && shadowOf(app()).getLatestPopupWindow().isShowing());
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        assertNull("nothing opens before the agreement is accepted", shadowOf(start).peekNextStartedActivity());
        // Accepting is what releases the hand-over; afterwards the first-run flag reads false even
        // with true passed as its default.
        popup.getContentView().findViewById(R.id.btn_yes).performClick();
        waitForMain(start);
        assertFalse(Preferences.getFirstEnter(true));

        // the next start shows no agreement and asks nothing: straight to the main tabs
        AppStartActivity again = Robolectric.buildActivity(AppStartActivity.class).setup().get();
        // Permissions are already granted on the application, so the second start asks for none.
        assertNull(shadowOf(again).getLastRequestedPermission());
        waitForMain(again);
        // The latest popup is still the same instance, which shows the second start built no new
        // one.
        assertSame("no second agreement popup", popup, shadowOf(app()).getLatestPopupWindow());
    }

    @Test
    public void declinedPermissionsShowTheTipsAndOpenNothing() {
        AppStartActivity start = Robolectric.buildActivity(AppStartActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(start).getLastRequestedPermission();
        shadowOf(start).clearNextStartedActivities();
        int[] denied = new int[asked.requestedPermissions.length];
        // Filling with PERMISSION_DENIED refuses every permission, the opposite of the zero array
        // in the first test.
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        start.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        // Any popup counts here; the test only needs one to appear while no activity starts.
        waitFor("the tips popup", () -> shadowOf(app()).getLatestPopupWindow() != null);
        assertNull(shadowOf(start).peekNextStartedActivity());
    }

    @Test
    public void aSavedUserLogsInAgainInTheBackground() {
        User old = signIn(account("u-start", "2001"));
        // Saved credentials plus a cleared first-run flag make the start screen skip the agreement
        // and log in again with the saved name and password.
        Preferences.setUserNameAndPwd(old.getUserName(), PASSWORD);
        Preferences.saveFirstEnter(false);
        shadowOf(app()).grantPermissions(PERMISSIONS);

        AppStartActivity start = Robolectric.buildActivity(AppStartActivity.class).setup().get();
        waitForMain(start);
        User now = TornevelContext.getInstance().getCurrentUser();
        assertNotNull(now);
        assertEquals(old.getUserName(), now.getUserName());
        // The re-login issues a new token, so it differs from the one signIn produced, and the
        // server still maps the new token to a user.
        assertFalse("a fresh token from the stand-in", old.getToken().equals(now.getToken()));
        assertNotNull(server.userForToken(now.getToken()));
    }

    @Test
    public void backDuringTheDelayOpensNothing() {
        Preferences.saveFirstEnter(false);
        shadowOf(app()).grantPermissions(PERMISSIONS);
        AppStartActivity start = Robolectric.buildActivity(AppStartActivity.class).setup().get();
        // Back is pressed right after setup, inside the delay before the hand-over.
        start.getOnBackPressedDispatcher().onBackPressed();
        // Waits 3000 ms of wall time, one second past the two-second delay, so a pending hand-over
        // would have fired by then.
        long end = System.currentTimeMillis() + 3000;
        waitFor("the two-second delay", () -> System.currentTimeMillis() > end);
        assertNull(shadowOf(start).peekNextStartedActivity());
    }

    @Test
    public void withNoNetworkTheSavedLoginIsCleared() {
        User old = signIn(account("u-offline", "2001"));
        Preferences.setUserNameAndPwd(old.getUserName(), PASSWORD);
        Preferences.saveFirstEnter(false);
        shadowOf(app()).grantPermissions(PERMISSIONS);
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes ConnectivityManager report the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);

        AppStartActivity start = Robolectric.buildActivity(AppStartActivity.class).setup().get();
        // The main tabs still open offline; the difference is that the saved login is wiped,
        // leaving no current user and empty strings in Preferences.
        waitForMain(start);
        assertNull(TornevelContext.getInstance().getCurrentUser());
        assertEquals("", Preferences.getUsername());
        assertEquals("", Preferences.getPassword());
    }
}
