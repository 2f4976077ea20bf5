// Stand-in for the XG push SDK's XGPushTextMessage: a pushed text message.
package com.tencent.android.tpush;

public class XGPushTextMessage {

	private String title;
	private String content;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}
}
