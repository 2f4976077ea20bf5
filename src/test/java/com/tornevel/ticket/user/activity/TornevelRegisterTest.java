/*
 * Walks both sign-up screens the way a user would. The link on the login screen leads to the
 * agreement and company steps, and TornevelRegisterActivity.start leads to the phone-only flow.
 * Each step appears when its layout becomes visible, so the tests check that visibility before
 * typing into it. The SMS code is read back from the test server with AccountApi.lastCaptcha once
 * the send toast has shown, and the new account and its company are checked on the server at the
 * end.
 */
package com.tornevel.ticket.user.activity;

import static com.tornevel.ticket.PickerTaps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.tornevel.ticket.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.AccountApi;

/** Registration from the login screen's link: the agreement, the company step, the phone step. */
@RunWith(RobolectricTestRunner.class)
public class TornevelRegisterTest extends UserTestBase {

    @Test
    public void registerAPersonInTwoSteps() throws Exception {
        TornevelLoginActivity login = Robolectric.buildActivity(TornevelLoginActivity.class).setup().get();
        login.findViewById(R.id.register).performClick();
        TornevelRegister2Activity reg = Robolectric.buildActivity(TornevelRegister2Activity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        reg.findViewById(R.id.btn_next).performClick();
        // The agreement box has to be ticked first; next is refused until it is.
        assertEquals("请同意注册协议!", ShadowToast.getTextOfLatestToast());
        reg.findViewById(R.id.is_check).performClick();
        reg.findViewById(R.id.btn_next).performClick();
        // Ticking the box and pressing next again reveals the company step.
        assertEquals(View.VISIBLE, reg.findViewById(R.id.two_step).getVisibility());

        // step one: the business mode picked in its popup; the ID card from the album (not recognised: filled in
        // by hand); the expiry date stepped in its popup, the area turned on its wheels
        choose(reg, R.id.comp_mode, "个人");
        reg.findViewById(R.id.btn_next).performClick();
        // With only the business mode chosen, next is refused with the company step's tip.
        assertEquals(reg.getString(R.string.activity_company_register_11_tips), ShadowToast.getTextOfLatestToast());
        type(reg, R.id.comp_code, "330106199001011234");
        // The add button picks the ID card picture; recognition then opens a dialog, and its
        // negative button keeps the number typed by hand above.
        reg.findViewById(R.id.comp_code_add).performClick();
        fromAlbum(reg);
        waitFor("recognition", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.negative_button) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.negative_button).performClick();
        reg.findViewById(R.id.comp_outdate).performClick();
        // The expiry date is stepped to the given day in its popup.
        stepDate(2035, 1, 1);
        type(reg, R.id.comp_address, "杭州市西湖区文三路2号");
        reg.findViewById(R.id.comp_stepcode).performClick();
        // The address area is picked down to a fourth level, below the district.
        chooseRegion("山东省", "济南市", "市中区", "大观园街道");
        reg.findViewById(R.id.btn_next).performClick();
        // The phone step shows only after a wait, not right on the tap.
        waitFor("step two", () -> reg.findViewById(R.id.three_step).getVisibility() == View.VISIBLE);

        // step two: phone, code, name, password
        type(reg, R.id.input_phone, "13900001111");
        reg.findViewById(R.id.send_message).performClick();
        // The code has to be sent before it can be read back from the server for this phone
        // number.
        waitFor("code", () -> reg.getString(R.string.send_verification_code_success).equals(ShadowToast.getTextOfLatestToast()));
        type(reg, R.id.input_message, AccountApi.lastCaptcha(server, "13900001111"));
        type(reg, R.id.userRealName, "李四");
        type(reg, R.id.password, "secret2");
        // The two passwords differ, so next is refused with the mismatch message.
        type(reg, R.id.re_password, "secret3");
        reg.findViewById(R.id.btn_next).performClick();
        assertEquals(reg.getString(R.string.register_password_not_same), ShadowToast.getTextOfLatestToast());
        type(reg, R.id.re_password, "secret2");
        reg.findViewById(R.id.btn_next).performClick();
        // Registration ends by finishing the screen and showing a success toast.
        waitFor("registered", reg::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

        Map<String, Object> user = server.table("user").findBy("userName", "13900001111");
        assertNotNull(user);
        Map<String, Object> comp = AccountApi.company(server, user);
        // The typed ID number becomes compNo, the personal mode is stored as compMode 8001, and
        // the album picture ends up in licenseImg.
        assertEquals("330106199001011234", comp.get("compNo"));
        assertEquals("8001", comp.get("compMode"));
        assertTrue(String.valueOf(comp.get("licenseImg")).contains("picture"));
    }

    @Test
    public void registerWithThePhoneInThreeSteps() {
        TornevelLoginActivity login = Robolectric.buildActivity(TornevelLoginActivity.class).setup().get();
        // The phone flow is started through its static start method, and the intent it starts
        // builds the screen.
        TornevelRegisterActivity.start(login);
        TornevelRegisterActivity reg = Robolectric.buildActivity(TornevelRegisterActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        type(reg, R.id.input_phone, "13900003333");
        reg.findViewById(R.id.btn).performClick();
        // The first press, with only a phone entered, reveals the code step at once, without a
        // wait.
        assertEquals(View.VISIBLE, reg.findViewById(R.id.two_step).getVisibility());
        reg.findViewById(R.id.send_message).performClick();
        waitFor("code", () -> reg.getString(R.string.send_verification_code_success).equals(ShadowToast.getTextOfLatestToast()));
        type(reg, R.id.input_message, AccountApi.lastCaptcha(server, "13900003333"));
        reg.findViewById(R.id.btn).performClick();
        // The code is checked before step three appears, and step three then replaces step two.
        waitFor("step three", () -> reg.findViewById(R.id.three_step).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, reg.findViewById(R.id.two_step).getVisibility());
        type(reg, R.id.password, "secret4");
        type(reg, R.id.re_password, "secret4");
        reg.findViewById(R.id.btn).performClick();
        waitFor("registered", reg::isFinishing);
        // The new user is found by the phone number used to register.
        assertNotNull(AccountApi.findUser(server, "13900003333"));
    }
}
