/*
 * Connects Rong IM to the app. Once init has run, the single instance answers user and group
 * lookups from RegulatoryContext, stores notice messages in tbl_notice and broadcasts every
 * received message. It also records the connection state in a static flag that isConnected reads.
 * getInstance returns null until init runs, and calling init again replaces the instance and
 * registers the listeners again.
 */
package com.tornevel.ticket;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.tornevel.ticket.model.NoticeNotificationMessage;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.UUID;

/**
 * 融云 IM 的全局监听：用户/群组信息由 RegulatoryContext 的本地缓存提供，收到消息时发出广播，
 * 连接状态由 isConnected() 给出（activity.TornevelBaseActivity.RongIMState 读它）。
 */
public final class RongCloudEvent implements RongIM.UserInfoProvider, RongIM.GroupInfoProvider,
		RongIMClient.OnReceiveMessageListener, RongIMClient.ConnectionStatusListener {

	private static final String TAG = "RongCloudEvent";

	/** 收到消息广播（TornevelEnterpriseMainActivity.ACTION_DMEO_RECEIVE_MESSAGE） */
	public static final String ACTION_RECEIVE_MESSAGE = "action_demo_receive_message";

	private static RongCloudEvent mRongCloudInstance;

	/**
	 * Static and written only by onChanged, so it holds the last reported state across all
	 * screens.
	 */
	private static boolean connected = false;

	private final Context mContext;

	public static void init(Context context) {
		mRongCloudInstance = new RongCloudEvent(context);
	}

	/** Whether Rong IM is connected (last state the connection listener heard). */
	public static boolean isConnected() {
		return connected;
	}

	public static RongCloudEvent getInstance() {
		return mRongCloudInstance;
	}

	private RongCloudEvent(Context context) {
		mContext = context;
		initDefaultListener();
	}

	private void initDefaultListener() {
		RongIM.setUserInfoProvider(this, true);
		RongIM.setGroupInfoProvider(this, true);
		RongIM.setOnReceiveMessageListener(this);
		RongIM.setConnectionStatusListener(this);
	}

	@Override
	public UserInfo getUserInfo(String userId) {
		// When no user is logged in, no lookup is made and null is returned.
		if (RegulatoryContext.getInstance().getCurrentUser() == null) {
			return null;
		}
		return RegulatoryContext.getInstance().getUserInfoById(userId);
	}

	@Override
	public Group getGroupInfo(String groupId) {
		return RegulatoryContext.getInstance().getGroupById(groupId);
	}

	@Override
	public boolean onReceived(Message message, int left) {
		MessageContent content = message.getContent();
		if (content instanceof NoticeNotificationMessage) {
			saveNotice((NoticeNotificationMessage) content);
		}
		// Sent for every message, notices included; the target id travels under the extra key
		// rongCloud.
		Intent intent = new Intent(ACTION_RECEIVE_MESSAGE);
		intent.putExtra("rongCloud", message.getTargetId());
		mContext.sendBroadcast(intent);
		return false;
	}

	/** 通知公告消息与信鸽推送的通知一样存入 tbl_notice（未读） */
	private void saveNotice(NoticeNotificationMessage notice) {
		if (RegulatoryContext.getInstance().getCurrentUser() == null || RegulatoryContext.dbHelper == null) {
			return;
		}
		SQLiteDatabase db = RegulatoryContext.dbHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		// Each insert gets a random id, so the same notice received twice is stored twice.
		cv.put("id", UUID.randomUUID().toString());
		cv.put("title", notice.getTitle());
		cv.put("content", notice.getUrl());
		cv.put("time", notice.getTime());
		cv.put("type", notice.getType());
		// 0 marks a notice unread; the notice list shows a marker for 0 and writes 1 when the
		// notice is opened.
		cv.put("state", 0);
		// Rows are keyed to the user name, so each account's notice list shows only its own
		// notices.
		cv.put("who", RegulatoryContext.getInstance().getCurrentUser().getUserName());
		db.insert("tbl_notice", null, cv);
	}

	@Override
	public void onChanged(boolean connected) {
		Log.i(TAG, "connected: " + connected);
		// The parameter hides the static field, hence the class-qualified name.
		RongCloudEvent.connected = connected;
	}
}
