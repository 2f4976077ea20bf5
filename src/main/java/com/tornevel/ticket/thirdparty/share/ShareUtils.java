/*
 * Builds share boards on the Umeng social library that offer WeChat, WeChat Moments, QQ and Qzone.
 * Each initShare overload returns a configured ShareAction that the caller must open itself. Only
 * when the user taps a platform does the board callback build the media and start a second
 * ShareAction aimed at that platform. The overloads differ only in the media: a fixed web page
 * titled from string resources, a caller-supplied link, or a local image file. Each share reports
 * its outcome through a CustomShareListener, which shows a toast.
 */
package com.tornevel.ticket.thirdparty.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.Toast;

import com.tornevel.ticket.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.io.File;
import java.lang.ref.WeakReference;

public class ShareUtils {

    /**
     * 分享组建初始化
     *
     * @return 组建对象
     */
    public static ShareAction initShare(final Activity activity) {
        // The returned action carries only the display list and the click callback, so nothing is
        // shared until the caller opens the board.
        final ShareAction mShareAction = new ShareAction(activity);
        mShareAction.setDisplayList(SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.QQ,
                SHARE_MEDIA.QZONE);
        // This runs on every platform tap, so the listener, the page and the decoded logo bitmap
        // are built again for each tap rather than shared.
        mShareAction.setShareboardclickCallback(new ShareBoardlistener() {
            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                UMShareListener mShareListener = new CustomShareListener(activity);
                UMWeb web = new UMWeb("https://www.share-site.example/share/page.html");
                web.setTitle(activity.getString(R.string.share_tips_title));//标题
                Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.logo);
                UMImage thumb = new UMImage(activity, bitmap);
                web.setThumb(thumb);  //缩略图
                web.setDescription(activity.getString(R.string.share_tips_content));//描述
                // A fresh ShareAction, not mShareAction, carries the media, the chosen platform
                // and the listener, which leaves the board action reusable for later opens.
                new ShareAction(activity).withMedia(web)
                        .setPlatform(share_media)
                        .setCallback(mShareListener)
                        .share();
            }
        });
        return mShareAction;
    }

    /**
     * The link, title and description are captured when the board is built, so every reopen of the
     * returned board shares those same values.
     */
    public static ShareAction initShare(final Activity activity, final String URL, final String title, final String content) {
        final ShareAction mShareAction = new ShareAction(activity);
        mShareAction.setDisplayList(SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.QQ,
                SHARE_MEDIA.QZONE);
        mShareAction.setShareboardclickCallback(new ShareBoardlistener() {
            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                UMShareListener mShareListener = new CustomShareListener(activity);
                UMWeb web = new UMWeb(URL);
                Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.logo);
                UMImage thumb = new UMImage(activity, bitmap);
                web.setThumb(thumb);  //缩略图
                web.setTitle(title);//标题
                web.setDescription(content);//描述
                new ShareAction(activity).withMedia(web)
                        .setPlatform(share_media)
                        .setCallback(mShareListener)
                        .share();
            }
        });
        return mShareAction;
    }

    /**
     * The image is built from the File only when a platform is tapped, so the file must still
     * exist then; the title and description are set on the image rather than on a web page.
     */
    public static ShareAction initShare(final Activity activity, final File path, final String title, final String content) {
        final ShareAction mShareAction = new ShareAction(activity);
        mShareAction.setDisplayList(SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.QQ,
                SHARE_MEDIA.QZONE);
        mShareAction.setShareboardclickCallback(new ShareBoardlistener() {
            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                UMShareListener mShareListener = new CustomShareListener(activity);
                UMImage image = new UMImage(activity, path);
                image.setTitle(title);
                image.setDescription(content);
                new ShareAction(activity).withMedia(image).setPlatform(share_media).setCallback(mShareListener).share();
            }
        });
        return mShareAction;
    }

    /**
     * Holds the Activity only weakly, so a share result that arrives after the screen is gone does
     * not keep it alive; toasts are skipped once the reference is cleared.
     */
    private static class CustomShareListener implements UMShareListener {
        private WeakReference<Activity> mActivity;

        private CustomShareListener(Activity activity) {
            mActivity = new WeakReference<>(activity);
        }

        public void onStart(SHARE_MEDIA platform) {
        }

        public void onResult(SHARE_MEDIA platform) {
            Activity activity = mActivity.get();
            if (activity == null) {
                return;
            }
            // The favourites target is matched by its enum name, and its toast prints that enum
            // name directly instead of a display name.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(activity, platform + " 收藏成功啦",
                        Toast.LENGTH_SHORT).show();
            } else {
                // Only the four board platforms get a display name; for any other value pt stays
                // empty and the toast shows just the suffix.
                String pt = "";
                if (platform == SHARE_MEDIA.WEIXIN)
                    pt = "微信";
                if (platform == SHARE_MEDIA.WEIXIN_CIRCLE)
                    pt = "朋友圈";
                if (platform == SHARE_MEDIA.QQ)
                    pt = "QQ";
                if (platform == SHARE_MEDIA.QZONE)
                    pt = "QQ空间";

                Toast.makeText(activity, pt + " 分享成功啦",
                        Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * The throwable's message is logged at debug level even when the Activity is gone and no
         * toast is shown.
         */
        public void onError(SHARE_MEDIA platform, Throwable t) {
            String pt = "";
            if (platform == SHARE_MEDIA.WEIXIN)
                pt = "微信";
            if (platform == SHARE_MEDIA.WEIXIN_CIRCLE)
                pt = "朋友圈";
            if (platform == SHARE_MEDIA.QQ)
                pt = "QQ";
            if (platform == SHARE_MEDIA.QZONE)
                pt = "QQ空间";

            Activity activity = mActivity.get();
            if (activity != null) {
                Toast.makeText(activity, pt + " 分享失败啦",
                        Toast.LENGTH_SHORT).show();
            }
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        /**
         * A cancel only shows a toast and, unlike onError, logs nothing.
         */
        public void onCancel(SHARE_MEDIA platform) {
            String pt = "";
            if (platform == SHARE_MEDIA.WEIXIN)
                pt = "微信";
            if (platform == SHARE_MEDIA.WEIXIN_CIRCLE)
                pt = "朋友圈";
            if (platform == SHARE_MEDIA.QQ)
                pt = "QQ";
            if (platform == SHARE_MEDIA.QZONE)
                pt = "QQ空间";

            Activity activity = mActivity.get();
            if (activity != null) {
                Toast.makeText(activity, pt + " 分享取消了",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

}
