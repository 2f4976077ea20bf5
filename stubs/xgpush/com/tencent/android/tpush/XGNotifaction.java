// Stand-in for the XG push SDK's XGNotifaction: an arriving notification. Plain: none arrives,
// and doNotify() has no system notification to show.
package com.tencent.android.tpush;

public class XGNotifaction {

	private String title;
	private String content;
	private String customContent;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getCustomContent() {
		return customContent;
	}

	public void doNotify() {
	}

	@Override
	public String toString() {
		return "XGNotifaction [title=" + title + ", content=" + content + "]";
	}
}
