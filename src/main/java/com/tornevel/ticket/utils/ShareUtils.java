/*
 * Configures a share controller passed in by the caller. It sets four target platforms, then
 * registers one post listener that shows a short toast, chosen by the result code, when a share
 * completes.
 */
package com.tornevel.ticket.utils;

import android.app.Activity;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * 分享（旧版分享接口）：设置分享平台，并在分享结束时提示结果。
 */
public class ShareUtils {

	/**
	 * 分享组件初始化
	 */
	public static void initShare(UMSocialService mController, final Activity activity) {
		mController.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ,
				SHARE_MEDIA.QZONE);
		mController.registerListener(new SocializeListeners.SnsPostListener() {
			// Nothing is shown when sharing starts.
			@Override
			public void onStart() {
			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
				// 200 表示分享成功
				if (eCode == 200) {
					Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
				} else {
					// Any code other than 200, whatever the platform, gives the failure toast.
					Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
