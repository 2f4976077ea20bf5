// Stand-in for the XG (Tencent) push SDK's XGPushManager (push service). Plain: there is no push
// server. Registration is kept locally and reported as done; tags are kept; no push ever arrives.
package com.tencent.android.tpush;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

public class XGPushManager {

	private static XGPushNotifactionCallback notifactionCallback;
	private static String account;
	private static final Set<String> tags = new LinkedHashSet<String>();

	public static void setNotifactionCallback(XGPushNotifactionCallback callback) {
		notifactionCallback = callback;
	}

	public static void registerPush(Context context, String pushAccount, XGIOperateCallback callback) {
		account = pushAccount;
		if (callback != null) {
			callback.onSuccess(pushAccount, 0);
		}
	}

	public static void unregisterPush(Context context) {
		account = null;
	}

	public static void setTag(Context context, String tagName) {
		tags.add(tagName);
	}

	public static void deleteTag(Context context, String tagName) {
		tags.remove(tagName);
	}
}
