/*
 * Opens the share board from a bare Activity built by Robolectric and checks that it offers four
 * platforms. Clicking the first one only shows the failure toast "微信 分享失败啦", and nothing is
 * shared.
 */
package com.tornevel.ticket.thirdparty.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sharing goes through the share stand-in: the board offers the platforms, nothing is shared. */
@RunWith(RobolectricTestRunner.class)
public class ShareUtilsTest {

	@Test
	public void pickedPlatformReportsTheShareFailed() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

		ShareUtils.initShare(activity, "http://www.share-site.example/p.html", "标题", "内容").open();
		// The board is the latest dialog, shown as an AlertDialog whose list holds the platforms.
		AlertDialog board = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(4, board.getListView().getAdapter().getCount());
		shadowOf(board).clickOnItem(0);

		assertEquals("微信 分享失败啦", ShadowToast.getTextOfLatestToast());
	}
}
