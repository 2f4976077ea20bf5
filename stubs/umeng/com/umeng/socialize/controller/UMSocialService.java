// Stand-in for the Umeng share SDK's UMSocialService (old share API, sign-in and share service).
// Nothing is ever shared: openShare() shows the configured platforms, and a pick is reported to
// the registered listeners as started and then failed (a code other than 200).
package com.umeng.socialize.controller;

import android.app.Activity;

import com.umeng.socialize.ShareBoard;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.ArrayList;
import java.util.List;

public class UMSocialService {

	/** The code reported for a share that did not happen. */
	public static final int NOT_SHARED = -1;

	private final String descriptor;
	private final SocializeConfig config = new SocializeConfig();
	private final List<SocializeListeners.SnsPostListener> listeners =
			new ArrayList<SocializeListeners.SnsPostListener>();

	UMSocialService(String descriptor) {
		this.descriptor = descriptor;
	}

	public SocializeConfig getConfig() {
		return config;
	}

	public void registerListener(SocializeListeners.SnsPostListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void openShare(Activity activity, boolean forceSso) {
		ShareBoard.show(activity, config.getPlatforms(), new ShareBoard.OnPick() {
			@Override
			public void onPick(SHARE_MEDIA platform) {
				for (SocializeListeners.SnsPostListener l : new ArrayList<SocializeListeners.SnsPostListener>(listeners)) {
					l.onStart();
					l.onComplete(platform, NOT_SHARED, new SocializeEntity());
				}
			}
		});
	}
}
