/*
 * Checks how MPermission reports runtime-permission outcomes back to a screen by calling that
 * screen's methods annotated with the matching request code. The Screen activity records each
 * callback in heard, with one annotated method per outcome plus one under a different code. Tests
 * grant permissions to the application through Robolectric, call request, and then feed results
 * through the static onRequestPermissionsResult, so the order of outcomes is set entirely by the
 * test.
 */
package com.tornevel.ticket.common.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AppCompatActivity;

import com.tornevel.ticket.common.permission.annotation.OnMPermissionDenied;
import com.tornevel.ticket.common.permission.annotation.OnMPermissionGranted;
import com.tornevel.ticket.common.permission.annotation.OnMPermissionNeverAskAgain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * How MPermission answers: through the screen's methods annotated with the request code.
 */
@RunWith(RobolectricTestRunner.class)
public class MPermissionTest {
    /**
     * The code carried by three of Screen's four annotated methods; CODE + 1 marks the one method
     * that must never fire in these tests.
     */
    static final int CODE = 100;
    /**
     * Two permissions, so that a partial grant can be set up.
     */
    static final String[] ASKED = {Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Public and static so Robolectric can build it as an activity.
     */
    public static class Screen extends AppCompatActivity {
        final StringBuilder heard = new StringBuilder();

        @OnMPermissionGranted(CODE)
        public void granted() {
            heard.append("granted;");
        }

        @OnMPermissionDenied(CODE)
        public void denied() {
            heard.append("denied;");
        }

        @OnMPermissionNeverAskAgain(CODE)
        public void never() {
            heard.append("never;");
        }

        /**
         * Guards routing by code: a granted result under CODE must not reach this method.
         */
        @OnMPermissionGranted(CODE + 1)
        public void otherCode() {
            heard.append("other;");
        }
    }

    private Screen screen() {
        return Robolectric.buildActivity(Screen.class).setup().get();
    }

    private void request(Screen screen) {
        // The code and the permissions are set on the builder before request is called.
        MPermission.with(screen).addRequestCode(CODE).permissions(ASKED).request();
    }

    @Test
    public void grantedAtOnceWhenNothingIsMissing() {
        // The permissions are granted before the activity is built, so request answers granted
        // straight away without asking the system.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ASKED);
        Screen screen = screen();
        request(screen);
        assertEquals("granted;", screen.heard.toString());
    }

    @Test
    public void asksTheMissingOnesAndRoutesTheAnswer() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Screen screen = screen();
        request(screen);
        // The request is recorded by the activity shadow instead of being shown.
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertNotNull(asked);
        assertEquals(CODE, asked.requestCode);
        // The outcome waits for the result call below.
        assertEquals("only the missing one", 1, asked.requestedPermissions.length);
        // Nothing fires until the result arrives.
        assertEquals("", screen.heard.toString());

        String[] p = {Manifest.permission.ACCESS_FINE_LOCATION};
        // The result is passed in by hand, in the same shape the activity's
        // onRequestPermissionsResult receives it.
        MPermission.onRequestPermissionsResult(screen, CODE, p, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("granted;", screen.heard.toString());

        // refused, and the system would still explain it: denied
        shadowOf(screen.getPackageManager()).setShouldShowRequestPermissionRationale(p[0], true);
        MPermission.onRequestPermissionsResult(screen, CODE, p, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("granted;denied;", screen.heard.toString());

        // refused for good: never ask again
        shadowOf(screen.getPackageManager()).setShouldShowRequestPermissionRationale(p[0], false);
        MPermission.onRequestPermissionsResult(screen, CODE, p, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("granted;denied;never;", screen.heard.toString());

        // an answer under a code no method carries reaches none
        MPermission.onRequestPermissionsResult(screen, 7, p, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("granted;denied;never;", screen.heard.toString());
    }
}
