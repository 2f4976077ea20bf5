// Stand-in for the Umeng share SDK's SocializeListeners (old share API): the share listener.
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

public class SocializeListeners {

	public interface SnsPostListener {
		void onStart();

		/** eCode 200 means shared; any other code means it was not. */
		void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity);
	}
}
