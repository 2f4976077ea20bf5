/*
 * Drives UpdateApp.checkUpdate against the server from StartTestBase, whose updateLog table the
 * test empties and then fills row by row. The first check, with the same version as the installed
 * one, must end in the up-to-date toast and no dialog. After a newer row is stored, the second
 * check must open the update dialog naming the new version and its tips. waitFor is given a
 * condition for each asynchronous answer.
 */
package com.tornevel.ticket.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tornevel.ticket.R;
import com.tornevel.ticket.StartTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The version check: the newest entry of the back end's version list (a version stored later
 * included) is offered only when its version is higher than the installed one (1.0).
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateAppTest extends StartTestBase {

    /** A version released at the given time is stored after those before it. */
    private void version(String name, String tips, String createTime) {
        Map<String, Object> log = new LinkedHashMap<>();
        log.put("versionName", name);
        log.put("tips", tips);
        log.put("createTime", createTime);
        // Rows are appended, so a later call stores a later row; each row carries a name, tips and
        // a creation time.
        server.table("updateLog").add(log);
    }

    @Test
    public void aHigherVersionIsOfferedTheSameOneIsNot() {
        // Removes every existing row by its id, so only the rows added below count.
        for (Map<String, Object> r : server.table("updateLog").all()) {
            server.table("updateLog").remove(String.valueOf(r.get("id")));
        }
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        version("1.0", "首个版本", "2026-12-01 10:00:00");
        UpdateApp.checkUpdate(screen, "", true);
        waitFor("the answer", () -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        // No dialog has appeared in this test so far.
        assertEquals(null, ShadowDialog.getLatestDialog());

        // A row created a day later becomes the newest entry.
        version("1.10", "新增扫码开单", "2026-12-02 10:00:00");
        UpdateApp.checkUpdate(screen, "", false);
        waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String message = ((TextView) dialog.findViewById(R.id.message)).getText().toString();
        assertTrue(message, message.contains("1.10") && message.contains("新增扫码开单"));
        // The positive button closes the dialog, as the next line checks.
        dialog.findViewById(R.id.positive_button).performClick();
        assertTrue(!dialog.isShowing());
    }
}
