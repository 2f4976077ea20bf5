// Stand-in for the XG push SDK's XGPushNotifactionCallback: handles an arriving notification.
package com.tencent.android.tpush;

public interface XGPushNotifactionCallback {

	void handleNotify(XGNotifaction notifaction);
}
