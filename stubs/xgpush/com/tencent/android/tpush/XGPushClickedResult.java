// Stand-in for the XG push SDK's XGPushClickedResult: a notification clicked or cleared.
package com.tencent.android.tpush;

public class XGPushClickedResult {

	public static final int NOTIFACTION_CLICKED_TYPE = 0;
	public static final int NOTIFACTION_DELETED_TYPE = 2;

	private int actionType;
	private String customContent;

	public int getActionType() {
		return actionType;
	}

	public String getCustomContent() {
		return customContent;
	}
}
