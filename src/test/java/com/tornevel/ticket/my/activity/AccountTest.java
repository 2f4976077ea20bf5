/*
 * Walks the account screens end to end: registering a company, logging in with a wrong and a right
 * password, a portrait read by TornevelUserInfoActivity, an empty login, and retrieving and
 * changing a password. Values are typed into views by id and buttons clicked. Results are awaited
 * through toasts or finishing. AccountApi reads the server's records to confirm what was stored,
 * and TornevelContext and Preferences confirm the login. The static PickerTaps helpers drive the
 * popups and wheels the register screen uses.
 */
package com.tornevel.ticket.my.activity;

import static com.tornevel.ticket.PickerTaps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.RegulatoryContext;
import com.tornevel.ticket.StartTestBase;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.activity.TornevelUserInfoActivity;
import com.tornevel.ticket.common.config.Preferences;
import com.tornevel.ticket.main.activity.MainActivity;
import com.tornevel.ticket.user.activity.TornevelLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.AccountApi;

/** Register, log in (and a wrong password), retrieve and modify the password. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends StartTestBase {

    /**
     * Casting to TextView also covers EditText, which extends it.
     */
    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static void waitForToast(String text) {
        // Compares only with the latest toast, so a matching toast that another has since replaced
        // does not count.
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Logs in on the login screen; answers the screen. */
    private LoginActivity login(String name, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_name_input, name);
        type(login, R.id.login_pass_input, password);
        // Returns without waiting; callers wait for the toast or the started activity themselves.
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void registerACompanyThenLogIn() throws Exception {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // the business mode picked in its popup, the company type by its radios, the area and the expiry date turned on their wheels
        choose(reg, R.id.comp_mode, "食品流通企业");
        // Clicking type 1 and then type 2 leaves the second chosen, which the server keeps as
        // compType.
        reg.findViewById(R.id.comp_type_1).performClick();
        reg.findViewById(R.id.comp_type_2).performClick();
        reg.findViewById(R.id.comp_stepcode).performClick();
        chooseRegion("北京市", "北京市", "西城区", "新街口街道");
        type(reg, R.id.comp_code, "91330106MA2TEST01X");
        reg.findViewById(R.id.comp_outdate).performClick();
        pickDate("2030", "12", "31");
        type(reg, R.id.comp_name, "西湖食品商行");
        type(reg, R.id.comp_manager, "王五");
        type(reg, R.id.comp_address, "杭州市西湖区文三路1号");
        type(reg, R.id.comp_business, "预包装食品销售");

        // Pressed before the licence picture is added, so step one is refused with this toast.
        reg.findViewById(R.id.btn_next_one).performClick();
        waitForToast(reg.getString(R.string.activity_company_register_6));

        // the licence picture from the album
        reg.findViewById(R.id.comp_code_add).performClick();
        fromAlbum(reg);
        // The upload counts as done once the picture view carries a tag.
        waitFor("the licence upload", () -> reg.findViewById(R.id.comp_code_view).getTag() != null);

        reg.findViewById(R.id.btn_next_one).performClick();
        waitFor("step two", () -> reg.findViewById(R.id.two_step).getVisibility() == View.VISIBLE);

        String phone = "13900001111";
        type(reg, R.id.input_phone, phone);
        reg.findViewById(R.id.send_message).performClick();
        waitForToast(reg.getString(R.string.send_verification_code_success));
        type(reg, R.id.input_message, AccountApi.lastCaptcha(server, phone));
        type(reg, R.id.userRealName, "王五");
        type(reg, R.id.password, "abc123");
        // A mismatched repeat password first, to see the refusal, then the matching one.
        type(reg, R.id.re_password, "abc124");
        reg.findViewById(R.id.btn_next_two).performClick();
        waitForToast(reg.getString(R.string.register_password_not_same));
        type(reg, R.id.re_password, "abc123");
        reg.findViewById(R.id.btn_next_two).performClick();
        waitFor("step three", () -> reg.findViewById(R.id.three_step).getVisibility() == View.VISIBLE);
        assertEquals("西湖食品商行", ((TextView) reg.findViewById(R.id.showName)).getText().toString());

        Map<String, Object> user = AccountApi.findUser(server, phone);
        assertNotNull(user);
        assertEquals("2001", AccountApi.company(server, user).get("compMode"));
        assertEquals("个体", AccountApi.company(server, user).get("compType"));
        // A new registration is stored with ischarge 1.
        assertEquals("1", user.get("ischarge"));

        LoginActivity wrong = login(phone, "abc999");
        waitForToast("用户名或密码错误");
        // A failed login sets no current user and starts nothing.
        assertNull(TornevelContext.getInstance().getCurrentUser());
        assertNull(shadowOf(wrong).peekNextStartedActivity());

        LoginActivity ok = login(phone, "abc123");
        waitFor("the main tabs", () -> shadowOf(ok).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(ok).getNextStartedActivity().getComponent().getClassName());
        assertEquals(phone, TornevelContext.getInstance().getCurrentUser().getUserName());
        assertEquals("西湖食品商行", TornevelContext.getInstance().getCurrentUser().getEntityName());
        assertEquals(phone, Preferences.getUsername());
    }

    /** Whether the view shows a picture loaded from the back end (not one of the app's own drawables). */
    private static boolean loaded(ImageView v) {
        // getCreatedFromResId returns -1 for a drawable not made from a resource id, which
        // separates a loaded picture from one of the app's drawables.
        return v.getDrawable() != null && shadowOf(v.getDrawable()).getCreatedFromResId() == -1;
    }

    @Test
    public void aSavedPortraitShowsInTheOldestVersionsUserInfo() throws Exception {
        Map<String, Object> me = account("u-face", "2001");
        signIn(me);
        AccountInfoActivity info = Robolectric.buildActivity(AccountInfoActivity.class).setup().get();
        info.findViewById(R.id.userPortrait).performClick();
        fromAlbum(info);
        // The portrait must have loaded before the save so that the save carries it.
        waitFor("the uploaded portrait", () -> loaded(info.findViewById(R.id.userPortrait)));
        type(info, R.id.userAddress, "杭州市");
        info.findViewById(R.id.btn_save).performClick();
        waitFor("the saved account", info::isFinishing);

        LoginActivity again = login(String.valueOf(me.get("userName")), PASSWORD);
        waitFor("the main tabs", () -> shadowOf(again).peekNextStartedActivity() != null);
        TornevelUserInfoActivity old = Robolectric.buildActivity(TornevelUserInfoActivity.class).setup().get();
        waitFor("the portrait in the oldest version", () -> loaded(old.findViewById(R.id.user_icon)));

        // the other version's login keeps its own user (userPortrait); the oldest version, started afresh, reads it
        TornevelLoginActivity other = Robolectric.buildActivity(TornevelLoginActivity.class).setup().get();
        type(other, R.id.login_name_input, String.valueOf(me.get("userName")));
        type(other, R.id.login_pass_input, PASSWORD);
        other.findViewById(R.id.btn_login).performClick();
        waitFor("the other version's main screen", other::isFinishing);
        // Initialising RegulatoryContext again makes the next TornevelUserInfoActivity read the
        // user that TornevelLoginActivity stored.
        RegulatoryContext.init(RuntimeEnvironment.getApplication());
        TornevelUserInfoActivity afterOther = Robolectric.buildActivity(TornevelUserInfoActivity.class).setup().get();
        waitFor("the portrait after the other version's login", () -> loaded(afterOther.findViewById(R.id.user_icon)));
    }

    @Test
    public void anEmptyLoginIsNotSent() {
        LoginActivity login = login("", "");
        // The refusal toast is already present with no wait, so the check happens before any
        // request.
        assertEquals(login.getString(R.string.login_erro_is_null), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void retrieveAForgottenPassword() {
        String phone = String.valueOf(account("u-forgot", "2001").get("userName"));
        RetrievePasswordActivity r = Robolectric.buildActivity(RetrievePasswordActivity.class).setup().get();
        type(r, R.id.phone, phone);
        r.findViewById(R.id.send_message).performClick();
        waitForToast(r.getString(R.string.send_verification_code_success));
        // Picks a code sure to differ from the one issued: 111111 when the real code is 000000,
        // otherwise 000000.
        type(r, R.id.smscode, "000000".equals(AccountApi.lastCaptcha(server, phone)) ? "111111" : "000000");
        type(r, R.id.new_password1, "newpw1");
        type(r, R.id.new_password2, "newpw1");
        r.findViewById(R.id.btn_save).performClick();
        waitForToast("验证码错误");
        // Now the real code; the new passwords typed before stay in their fields and are sent
        // again.
        type(r, R.id.smscode, AccountApi.lastCaptcha(server, phone));
        r.findViewById(R.id.btn_save).performClick();
        waitFor("the new password", r::isFinishing);

        LoginActivity ok = login(phone, "newpw1");
        waitFor("the main tabs", () -> shadowOf(ok).peekNextStartedActivity() != null);
    }

    @Test
    public void modifyThePassword() {
        signIn(account("u-modify", "2001"));
        ModifyPasswordActivity m = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
        type(m, R.id.old_password, PASSWORD);
        type(m, R.id.new_password1, "changed1");
        type(m, R.id.new_password2, "changed1");
        m.findViewById(R.id.btn_save).performClick();
        waitFor("the changed password", m::isFinishing);

        // the old password no longer works
        ModifyPasswordActivity again = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
        type(again, R.id.old_password, PASSWORD);
        type(again, R.id.new_password1, "changed2");
        type(again, R.id.new_password2, "changed2");
        again.findViewById(R.id.btn_save).performClick();
        // The second change gives the password that the first change replaced, so it is refused.
        waitForToast("原密码错误");
        EditText old = again.findViewById(R.id.old_password);
        // The old password field keeps its text after the refusal.
        assertEquals(PASSWORD, old.getText().toString());
    }
}
