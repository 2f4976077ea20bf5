/*
 * Runs UserHttp's real requests against a server started for each test. Setup registers one phone
 * number through the app's own captcha and create-user calls before any login is tried. The call
 * helper turns the asynchronous xUtils callback into a blocking JSONObject by polling two one-slot
 * arrays while idling the main looper, so callbacks posted to that looper run. Each test then
 * asserts only on the decoded reply.
 */
package com.tornevel.ticket.common.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xutils.common.Callback;

import java.util.function.Consumer;

import standin.AccountApi;
import standin.StandInServer;

/**
 * The account calls of UserHttp against the back-end stand-in: a user registered through the
 * app's calls logs in and gets back that user; a wrong password gets the stand-in's error.
 */
@RunWith(RobolectricTestRunner.class)
public class UserHttpLoginTest {
    private static final String PHONE = "13912345678";
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        // A new server for each test, stopped in the After method, so the user registered here
        // exists only for the duration of this test.
        server = StandInServer.startForTest();
        UserHttp http = HttpManager.UserHttp();
        // Each step asserts status "0", so a failed registration stops setup here instead of
        // showing up later as a login failure.
        assertEquals("0", call(cb -> http.getCaptcha(PHONE, "0", "0", cb)).getString("status"));
        // The code the server issued is read straight from the server and then passed to
        // checkCaptcha.
        String code = AccountApi.lastCaptcha(server, PHONE);
        assertEquals("0", call(cb -> http.checkCaptcha(PHONE, "0", "0", code, cb)).getString("status"));
        // The password and its confirmation match, followed by two coordinates; the login tests
        // reuse this password.
        assertEquals("0", call(cb -> http.createUser(PHONE, "pw123456", "pw123456", "120.1", "30.2", cb)).getString("status"));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void loginAnswersTheRegisteredUserWithAToken() throws Exception {
        // The third argument and the coordinates are passed through unchanged; only the reply is
        // checked.
        JSONObject reply = call(cb -> HttpManager.UserHttp().login(PHONE, "pw123456", "20039", "120.1", "30.2", cb));

        assertEquals("0", reply.getString("status"));
        JSONObject user = reply.getJSONObject("result");
        assertEquals(PHONE, user.getString("userName"));
        assertEquals("0", user.getString("userType"));
        assertFalse(user.getString("token").isEmpty());
        // The returned user carries a token but never the password.
        assertFalse(user.has("password"));
        // unpaid: the charge date is not after the server's date
        assertEquals("1", user.getString("ischarge"));
        assertTrue(user.getString("chargetodate").compareTo(user.getString("nowdate")) <= 0);
    }

    @Test
    public void wrongPasswordGetsTheStandInsError() throws Exception {
        JSONObject reply = call(cb -> HttpManager.UserHttp().login(PHONE, "wrong-pw", "20039", "120.1", "30.2", cb));

        // A refused login still answers normally, with status "1" and an errorMsg rather than a
        // transport error.
        assertEquals("1", reply.getString("status"));
        assertEquals("用户名或密码错误", reply.getString("errorMsg"));
    }

    /** Runs the call and waits (idling the main looper, at most ~10 s) for its reply. */
    private static JSONObject call(Consumer<Callback.CommonCallback> request) throws Exception {
        // One-element arrays let the anonymous callback store values that the enclosing method can
        // read afterwards.
        final String[] reply = new String[1];
        final Throwable[] error = new Throwable[1];
        request.accept(new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                reply[0] = result;
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                error[0] = ex;
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
        // At most 500 rounds of idling plus a 20 ms sleep, about 10 s in all, stopping as soon as
        // either slot is filled.
        for (int i = 0; i < 500 && reply[0] == null && error[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // An error and a timeout both fail the test; the message shows the exception, or null on a
        // timeout.
        if (reply[0] == null) {
            fail("no reply: " + error[0]);
        }
        // Parses the raw reply; a body that is not JSON throws JSONException out of the test.
        return new JSONObject(reply[0]);
    }
}
