/*
 * Exercises the settings, system messages, feedback, help and data centre screens of a signed-in
 * user against rows on the test server. A test opens a screen, taps through it and waits for the
 * server row, the toast or the finishing activity that shows the action is done. A screen reached
 * from another screen is built from the intent the first one started. System messages belong to
 * one account, are listed after a header with the newer one first, and an unread one is checked
 * with the server when opened.
 */
package com.tornevel.ticket.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.main.activity.TornevelMainActivity;
import com.tornevel.ticket.my.bean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.AccountApi;

/** Settings (bill printing, update log, logout), system messages with their read state, feedback, help, data centre. */
@RunWith(RobolectricTestRunner.class)
public class TornevelServiceScreensTest extends UserTestBase {

    @Test
    public void settingsSaveTheBillPrintingAndOpenTheUpdateLog() {
        Map<String, Object> acc = account("s1", "2001");
        signIn(acc);
        // One update log entry, so the log screen has a row to wait for.
        server.table("updateLog").add(java.util.Collections.singletonMap("versionName", "2.1.0"));
        TornevelSettingActivity a = Robolectric.buildActivity(TornevelSettingActivity.class).setup().get();
        a.findViewById(R.id.bill_setting).performClick();
        waitFor("dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        RadioButton yes = d.getWindow().getDecorView().findViewById(R.id.check_yes);
        RadioButton no = d.getWindow().getDecorView().findViewById(R.id.check_no);
        assertEquals(true, no.isChecked()); // not printed automatically until set
        yes.performClick();
        d.getWindow().getDecorView().findViewById(R.id.positive_button).performClick();
        // Choosing yes and confirming stores autoPrint as 0 on the user's company.
        waitFor("saved", () -> "0".equals(AccountApi.company(server, acc).get("autoPrint")));

        a.findViewById(R.id.update_log).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        TornevelUpdateLogActivity log = Robolectric.buildActivity(TornevelUpdateLogActivity.class, next).setup().get();
        ListView list = log.findViewById(R.id.update_list);
        // The log list has no header row: its count matches the table's size.
        waitFor("log", () -> list.getAdapter().getCount() == server.table("updateLog").size());
    }

    @Test
    public void systemMessageIsMarkedReadWhenOpened() {
        Map<String, Object> acc = account("s2", "2001");
        signIn(acc);
        Map<String, Object> m = stored("systemMsg", acc, "title", "系统维护", "content", "今晚维护", "sendTime", "2026-12-01 10:00:00", "readFlag", "0");
        // Another account's message stays out of the list.
        stored("systemMsg", account("s3", "2001"), "title", "别人的", "readFlag", "0");
        TornevelSystemMsgActivity a = Robolectric.buildActivity(TornevelSystemMsgActivity.class).setup().get();
        ListView list = a.findViewById(R.id.notice_list);
        waitFor("rows", () -> list.getAdapter().getCount() > 1);
        assertEquals(2, list.getAdapter().getCount()); // header and one message
        list.performItemClick(null, 1, 0);
        // Opening an unread message sets its readFlag to 1, and the detail screen then shows its
        // content.
        waitFor("read", () -> "1".equals(m.get("readFlag")));
        Intent next = shadowOf(a).getNextStartedActivity();
        TornevelSystemMsgDetailActivity detail = Robolectric.buildActivity(TornevelSystemMsgDetailActivity.class, next).setup().get();
        assertEquals("今晚维护", text(detail.findViewById(R.id.content)));
    }

    @Test
    public void readMessageOpensWithoutAskingAndAWithdrawnOneIsRefused() {
        Map<String, Object> acc = account("s7", "2001");
        signIn(acc);
        Map<String, Object> gone = stored("systemMsg", acc, "content", "已撤回", "sendTime", "2026-12-02 10:00:00", "readFlag", "0");
        stored("systemMsg", acc, "content", "已读过", "sendTime", "2026-12-01 10:00:00", "readFlag", "1");
        TornevelSystemMsgActivity a = Robolectric.buildActivity(TornevelSystemMsgActivity.class).setup().get();
        ListView list = a.findViewById(R.id.notice_list);
        // Header plus both messages; row 1 is the newer, unread one.
        waitFor("rows", () -> list.getAdapter().getCount() == 3);
        // Removed after the list has loaded, so the row still shows but the server no longer has
        // it.
        server.table("systemMsg").remove(String.valueOf(gone.get("id")));
        list.performItemClick(null, 1, 0);
        // Opening the withdrawn message is refused with a toast, and no detail screen is started.
        waitFor("refused", () -> "消息不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(a).getNextStartedActivity());
        // Row 2 was already read, so it opens at once, with its content in the msg extra and no
        // wait.
        list.performItemClick(null, 2, 0);
        assertEquals("已读过", shadowOf(a).getNextStartedActivity().getStringExtra("msg"));
    }

    @Test
    public void feedbackIsSentAndEmptyIsRefused() {
        Map<String, Object> acc = account("s4", "2001");
        signIn(acc);
        TornevelFeedBackActivity a = Robolectric.buildActivity(TornevelFeedBackActivity.class).setup().get();
        a.findViewById(R.id.right_tv).performClick();
        // Empty content is refused with a toast before anything is sent.
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_content, "希望增加导出功能");
        a.findViewById(R.id.right_tv).performClick();
        waitFor("sent", a::isFinishing);
        assertEquals("希望增加导出功能", server.table("feedback").all().get(0).get("content"));
    }

    @Test
    public void logoutFromSettingsEndsTheSessionAndOpensTheMainScreen() {
        User user = signIn(account("s6", "2001"));
        TornevelSettingActivity a = Robolectric.buildActivity(TornevelSettingActivity.class).setup().get();
        a.findViewById(R.id.cancellation).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        // Confirming logout finishes settings; then the current user is gone, the server no longer
        // knows the token, and the main screen has been started.
        waitFor("logged out", a::isFinishing);
        assertNull(TornevelContext.getInstance().getCurrentUser());
        assertNull(server.userForToken(user.getToken()));
        assertEquals(TornevelMainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void helpShowsTheChosenStep() {
        signIn(account("s5", "2001"));
        TornevelHelpActivity h = Robolectric.buildActivity(TornevelHelpActivity.class).setup().get();
        h.findViewById(R.id.step_2_btn).performClick();
        // Step 2's button makes step 2's layout visible.
        assertEquals(View.VISIBLE, h.findViewById(R.id.step_2_layout).getVisibility());
    }

    @Test
    public void dataCentreShowsTheCompanyAndOpensAccountInfo() {
        Map<String, Object> acc = account("s5", "2001");
        signIn(acc);
        TornevelDataCenterActivity d = Robolectric.buildActivity(TornevelDataCenterActivity.class).setup().get();
        // The data centre shows the company name of the signed-in account.
        assertEquals("测试商行s5", ((TextView) d.findViewById(R.id.name)).getText().toString());
        // The account row starts the account info screen.
        d.findViewById(R.id.account).performClick();
        Intent next = shadowOf(d).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(TornevelAccountInfoActivity.class.getName(), next.getComponent().getClassName());
    }
}
