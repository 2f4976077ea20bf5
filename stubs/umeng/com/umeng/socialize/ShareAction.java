// Stand-in for the Umeng share SDK's ShareAction (share service). Nothing is ever shared:
// open() shows the board of platforms (see ShareBoard) and hands a pick to the board callback;
// share() tells its listener that the share started and then failed.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class ShareAction {

	private final Activity activity;
	private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
	private ShareBoardlistener boardListener;
	private Object media;
	private SHARE_MEDIA platform;
	private UMShareListener callback;
	private AlertDialog board;

	public ShareAction(Activity activity) {
		this.activity = activity;
	}

	public ShareAction setDisplayList(SHARE_MEDIA... list) {
		this.displayList = list;
		return this;
	}

	public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
		this.boardListener = listener;
		return this;
	}

	public ShareAction withMedia(UMWeb web) {
		this.media = web;
		return this;
	}

	public ShareAction withMedia(UMImage image) {
		this.media = image;
		return this;
	}

	public ShareAction setPlatform(SHARE_MEDIA platform) {
		this.platform = platform;
		return this;
	}

	public ShareAction setCallback(UMShareListener listener) {
		this.callback = listener;
		return this;
	}

	public void share() {
		if (callback != null) {
			callback.onStart(platform);
			callback.onError(platform, new Throwable("no share service"));
		}
	}

	public void open() {
		close();
		board = ShareBoard.show(activity, displayList, new ShareBoard.OnPick() {
			@Override
			public void onPick(SHARE_MEDIA picked) {
				if (boardListener != null) {
					boardListener.onclick(new SnsPlatform(picked), picked);
				}
			}
		});
	}

	public void close() {
		if (board != null && board.isShowing()) {
			board.dismiss();
		}
		board = null;
	}
}
