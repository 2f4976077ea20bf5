/*
 * Exercises the login, forgotten-password, change-password and account-info screens against the
 * HTTP server held in server by UserTestBase. account creates a user row and answers its map, and
 * saves are visible in that map, so assertions on acc read what the server stored. signIn makes
 * the account the current user before a screen opens. Results are checked through
 * TornevelContext's current user, the started intents, toasts, and loginStatus, which posts to
 * login.htm directly.
 */
package com.tornevel.ticket.user.activity;

import static com.tornevel.ticket.PickerTaps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.main.activity.TornevelMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONObject;

import standin.AccountApi;

/** The other version's account screens: login (and its error paths), password, account info. */
@RunWith(RobolectricTestRunner.class)
public class TornevelAccountTest extends UserTestBase {

    @Test
    public void loginOpensTheMainScreen() {
        Map<String, Object> acc = account("u1", "2001");
        TornevelLoginActivity login = Robolectric.buildActivity(TornevelLoginActivity.class).setup().get();
        type(login, R.id.login_name_input, (String) acc.get("userName"));
        type(login, R.id.login_pass_input, PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        // Login is asynchronous, so the test waits for TornevelContext to hold a user before
        // checking its id.
        waitFor("login", () -> TornevelContext.getInstance().getCurrentUser() != null);
        assertEquals(acc.get("userId"), TornevelContext.getInstance().getCurrentUser().getUserId());
        Intent next = shadowOf(login).getNextStartedActivity();
        // A successful login starts TornevelMainActivity.
        assertEquals(TornevelMainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void loginRefusesEmptyFieldsAndAWrongPassword() {
        Map<String, Object> acc = account("u2", "2001");
        TornevelLoginActivity login = Robolectric.buildActivity(TornevelLoginActivity.class).setup().get();
        type(login, R.id.login_name_input, (String) acc.get("userName"));
        // With the password still empty the toast appears at once, without a wait, so this check
        // runs before any request.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(login.getString(R.string.login_erro_is_null), ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_pass_input, "wrong");
        login.findViewById(R.id.btn_login).performClick();
        // The wrong password reaches the server, so the reply's toast has to be waited for, and no
        // user is set.
        waitFor("error", () -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(TornevelContext.getInstance().getCurrentUser());
    }

    @Test
    public void forgotPasswordSetsANewOne() throws Exception {
        Map<String, Object> acc = account("u3", "2001");
        String phone = (String) acc.get("userName");
        TornevelForgotPasswordActivity f = Robolectric.buildActivity(TornevelForgotPasswordActivity.class).setup().get();
        type(f, R.id.phone, "123");
        // A phone of three digits is refused locally with register_phone_tip.
        f.findViewById(R.id.btn).performClick();
        assertEquals(f.getString(R.string.register_phone_tip), ShadowToast.getTextOfLatestToast());
        type(f, R.id.phone, phone);
        f.findViewById(R.id.btn).performClick();
        // The second step, with the password and code fields, becomes visible only after the code
        // request succeeds.
        waitFor("step two", () -> f.findViewById(R.id.two_step).getVisibility() == View.VISIBLE);
        type(f, R.id.newPassword1, "newpass1");
        type(f, R.id.newPassword2, "newpass1");
        // lastCaptcha reads the code the server issued for this phone, so the reset can be
        // completed without an SMS.
        type(f, R.id.smscode, AccountApi.lastCaptcha(server, phone));
        f.findViewById(R.id.btn).performClick();
        waitFor("reset", f::isFinishing);
        // The server answers status "0" to a login with the new password, which shows the reset
        // was stored.
        assertEquals("0", loginStatus(phone, "newpass1"));
    }

    @Test
    public void modifyPasswordChecksTheOldOneAndSavesTheNew() throws Exception {
        Map<String, Object> acc = account("u4", "2001");
        signIn(acc);
        TornevelModifyPasswordActivity m = Robolectric.buildActivity(TornevelModifyPasswordActivity.class).setup().get();
        type(m, R.id.oldPassword, "nottheone");
        type(m, R.id.newPassword1, "newpass2");
        type(m, R.id.newPassword2, "newpass2");
        m.findViewById(R.id.btn).performClick();
        // The server refuses the wrong old password with the toast 原密码错误, and the screen stays
        // open.
        waitFor("refused", () -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(m, R.id.oldPassword, PASSWORD);
        m.findViewById(R.id.btn).performClick();
        waitFor("changed", m::isFinishing);
        // The change is checked on the server: logging in with newpass2 answers status "0".
        assertEquals("0", loginStatus((String) acc.get("userName"), "newpass2"));
    }

    @Test
    public void accountInfoSavesTheUser() {
        Map<String, Object> acc = account("u5", "2001");
        signIn(acc);
        TornevelAccountInfoActivity a = Robolectric.buildActivity(TornevelAccountInfoActivity.class).setup().get();
        type(a, R.id.userRealName, "赵六");
        type(a, R.id.userEmail, "zl@example.com");
        type(a, R.id.userAddress, "杭州市");
        // Choosing the woman radio is stored as userSex 女.
        a.findViewById(R.id.woman).performClick();
        a.findViewById(R.id.btn_save).performClick();
        waitFor("saved", a::isFinishing);
        assertEquals("赵六", acc.get("userRealName"));
        assertEquals("女", acc.get("userSex"));
        // Besides the server row, the current user in TornevelContext is updated with the new
        // e-mail.
        assertEquals("zl@example.com", TornevelContext.getInstance().getCurrentUser().getUserEmail());
    }

    @Test
    public void accountInfoChangesThePhoneWithACode() throws Exception {
        Map<String, Object> acc = account("u6", "2001");
        signIn(acc);
        TornevelAccountInfoActivity a = Robolectric.buildActivity(TornevelAccountInfoActivity.class).setup().get();
        a.findViewById(R.id.btn_view_doc).performClick();
        View popup = popup().getContentView();
        type(popup, R.id.new_phone, "13900006666");
        popup.findViewById(R.id.save).performClick();
        // Saving the new phone without a code is refused with activity_account_info_18.
        assertEquals(a.getString(R.string.activity_account_info_18), ShadowToast.getTextOfLatestToast());
        popup.findViewById(R.id.btn_send_code).performClick();
        waitFor("code", () -> a.getString(R.string.send_verification_code_success).equals(ShadowToast.getTextOfLatestToast()));
        type(popup, R.id.code, AccountApi.lastCaptcha(server, "13900006666"));
        popup.findViewById(R.id.save).performClick();
        // After the phone changes, the user is signed out and the main screen is started again.
        waitFor("changed", a::isFinishing);
        assertEquals("13900006666", acc.get("userName"));
        assertNull(TornevelContext.getInstance().getCurrentUser());
        assertEquals(TornevelMainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    private static void type(View parent, int id, String text) {
        ((TextView) parent.findViewById(id)).setText(text);
    }

    /** The stand-in's answer status to a login with the name and password. */
    private String loginStatus(String name, String password) throws Exception {
        // setDoOutput makes HttpURLConnection send a POST, with the form fields written as the
        // body.
        HttpURLConnection c = (HttpURLConnection) new URL(server.root() + "login.htm").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("username=" + name + "&password=" + password).getBytes(StandardCharsets.UTF_8));
        String body = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // Only the status field of the JSON reply is answered.
        return new JSONObject(body).getString("status");
    }
}
