/*
 * Tests the work-scene screens against a server table filled by scene(). The tests list scenes by
 * unit number, add a scene with an album picture, comment, reject incomplete input, report a
 * dropped token and send a like. Each scene row carries zhangsan, a compNo, the current time in ms
 * as text and an empty comment list. openList starts the list activity with compNo and compName in
 * its intent. Requests are asynchronous, so each test polls adapter or server state with waitFor.
 */
package com.tornevel.ticket.activity;

import static com.tornevel.ticket.LegacyTestSupport.account;
import static com.tornevel.ticket.PickerTaps.albumPick;
import static com.tornevel.ticket.LegacyTestSupport.login;
import static com.tornevel.ticket.LegacyTestSupport.record;
import static com.tornevel.ticket.LegacyTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.tornevel.ticket.R;
import com.tornevel.ticket.adapter.TornevelImageAdapter;
import com.tornevel.ticket.adapter.WorkSceneListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Work scenes: the list of a visited unit, adding one with pictures, commenting. */
@RunWith(RobolectricTestRunner.class)
public class WorkSceneTest {

	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = StandInServer.startForTest();
		login(server, account(server, "zhangsan", "张三", "c1"));
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private Map<String, Object> scene(String compNo, String content) {
		// The time field is the current milliseconds as a string; rows added later carry later or
		// equal times.
		return server.table("workScene").add(record("compId", "c1", "userName", "zhangsan", "userRealName", "张三",
				"content", content, "compNo", compNo, "compName", "单位" + compNo, "time",
				String.valueOf(System.currentTimeMillis()), "comments", new ArrayList<Object>()));
	}

	private TornevelWorkSceneListActivity openList(String compNo) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TornevelWorkSceneListActivity.class);
		intent.putExtra("compNo", compNo);
		intent.putExtra("compName", "单位" + compNo);
		return Robolectric.buildActivity(TornevelWorkSceneListActivity.class, intent).setup().get();
	}

	private static WorkSceneListAdapter adapterOf(TornevelWorkSceneListActivity a) {
		ListView list = (ListView) a.findViewById(R.id.work_scene_list);
		// The list has a header, so the adapter is unwrapped from the HeaderViewListAdapter.
		return (WorkSceneListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	@Test
	public void listShowsTheScenesOfTheVisitedUnit() {
		scene("C1", "检查冷库");
		scene("C2", "检查台账");
		scene("C1", "复查");

		TornevelWorkSceneListActivity list = openList("C1");
		WorkSceneListAdapter adapter = adapterOf(list);
		waitFor(() -> adapter.getCount() == 2);
		// Only C1's two scenes are listed, and the last one added comes first.
		assertEquals("复查", adapter.getList().get(0).getContent());

		// 现场评分 opens the scoring page with the token over TLS only
		adapter.getView(0, null, null).findViewById(R.id.score_detail).performClick();
		// The scoring address carries the login token, so it has to start with https.
		assertTrue(shadowOf(list).getNextStartedActivity().getStringExtra("url").startsWith("https://"));
	}

	@Test
	public void addWithPicturesStoresTheSceneAndOpensScoring() throws Exception {
		TornevelWorkSceneListActivity list = openList("C1");
		list.findViewById(R.id.add).performClick();
		Intent next = shadowOf(list).getNextStartedActivity();
		TornevelAddWorkSceneActivity add = Robolectric.buildActivity(TornevelAddWorkSceneActivity.class, next).setup().get();

		// the grid's last cell picks pictures from the album
		GridView grid = (GridView) add.findViewById(R.id.gridview);
		TornevelImageAdapter images = (TornevelImageAdapter) grid.getAdapter();
		// On an empty grid, cell 0 is the add cell; the dialog's negative button is the album
		// choice that albumPick answers.
		images.getView(0, null, grid).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowActivity.IntentForResult choose;
		do { // the list's plain start of this screen is listed first
			choose = shadowOf(add).getNextStartedActivityForResult();
		} while (choose.requestCode < 0);
		shadowOf(add).receiveResult(choose.intent, android.app.Activity.RESULT_OK, albumPick());
		waitFor(() -> images.getImageList().size() == 2);

		((EditText) add.findViewById(R.id.et_content)).setText("冷库温度正常");
		add.findViewById(R.id.send).performClick();
		// The screen finishes only after the upload and the store, and picturePath is kept
		// relative under upload/.
		waitFor(() -> server.table("workScene").size() == 1 && add.isFinishing());

		Map<String, Object> stored = server.table("workScene").all().get(0);
		assertEquals("冷库温度正常", stored.get("content"));
		assertEquals("C1", stored.get("compNo"));
		assertTrue(String.valueOf(stored.get("picturePath")).startsWith("upload/"));
		// After saving, the next started screen is the scoring web page.
		Intent scoring = shadowOf(add).getNextStartedActivity();
		assertEquals(TornevelWebDetailActivity.class.getName(), scoring.getComponent().getClassName());
		assertTrue(scoring.getStringExtra("url").startsWith("https://")); // the token goes over TLS only
	}

	@Test
	public void commentIsAddedToTheScene() {
		scene("C1", "检查冷库");
		TornevelWorkSceneListActivity list = openList("C1");
		WorkSceneListAdapter adapter = adapterOf(list);
		waitFor(() -> adapter.getCount() == 1);

		ListView lv = (ListView) list.findViewById(R.id.work_scene_list);
		adapter.getView(0, null, lv).findViewById(R.id.comment_btn).performClick();
		PopupWindow pw = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// An empty comment is rejected before any request.
		pw.getContentView().findViewById(R.id.send_btn).performClick();
		assertEquals("输入不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) pw.getContentView().findViewById(R.id.et_msg)).setText("记得整改");
		pw.getContentView().findViewById(R.id.send_btn).performClick();
		// The comment is added to the shown item only after the server reply.
		waitFor(() -> adapter.getList().get(0).getComments().size() == 1);

		List<?> stored = (List<?>) server.table("workScene").all().get(0).get("comments");
		assertEquals("记得整改", ((Map<?, ?>) stored.get(0)).get("comment"));
	}

	@Test
	public void expiredTokenIsReported() {
		// Once the server forgets the token, the list request fails; the app shows token_error and
		// the list stays empty.
		server.dropToken(com.tornevel.ticket.RegulatoryContext.getInstance().getCurrentUser().getToken());
		WorkSceneListAdapter adapter = adapterOf(openList("C1"));
		String tokenError = RuntimeEnvironment.getApplication().getString(R.string.token_error);
		waitFor(() -> tokenError.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, adapter.getCount());
	}

	@Test
	public void sceneNeedsContentOrPicture() {
		// This intent has no compNo or compName, so the unit must be typed, and it is checked
		// before the content.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TornevelAddWorkSceneActivity.class);
		TornevelAddWorkSceneActivity add = Robolectric.buildActivity(TornevelAddWorkSceneActivity.class, intent).setup().get();
		add.findViewById(R.id.send).performClick();
		assertEquals("受访单位不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) add.findViewById(R.id.compName)).setText("某餐馆");
		add.findViewById(R.id.send).performClick();
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		// Neither rejected send reached the server.
		assertEquals(0, server.table("workScene").size());
	}

	@Test
	public void likeIsSentWhenAnotherLikersNameHoldsMine() {
		// The name "zhangsan2" contains "zhangsan", so the like must count as not yet given by
		// zhangsan.
		scene("C1", "检查冷库").putAll(record("zanUserNames", "zhangsan2", "zanUserRealNames", "张三二"));
		TornevelWorkSceneListActivity list = openList("C1");
		WorkSceneListAdapter adapter = adapterOf(list);
		waitFor(() -> adapter.getCount() == 1);

		ListView lv = (ListView) list.findViewById(R.id.work_scene_list);
		adapter.getView(0, null, lv).findViewById(R.id.thumb_up_btn).performClick();
		// The new liker goes in front, joined by a comma, and the real names follow the same
		// order.
		waitFor(() -> "zhangsan,zhangsan2".equals(adapter.getList().get(0).getZanUserNames()));

		assertEquals("zhangsan,zhangsan2", server.table("workScene").all().get(0).get("zanUserNames"));
		assertEquals("张三,张三二", adapter.getList().get(0).getZanUserRealNames());
	}
}
