// Part of the Umeng share stand-in (not an SDK class): the share board, a plain list dialog of
// platform names; picking one hands the platform on, cancelling does nothing.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareBoard {

	public interface OnPick {
		void onPick(SHARE_MEDIA platform);
	}

	public static AlertDialog show(Activity activity, final SHARE_MEDIA[] platforms, final OnPick onPick) {
		String[] names = new String[platforms.length];
		for (int i = 0; i < platforms.length; i++) {
			names[i] = platforms[i].name();
		}
		AlertDialog dialog = new AlertDialog.Builder(activity)
				.setItems(names, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						d.dismiss();
						onPick.onPick(platforms[which]);
					}
				})
				.create();
		dialog.show();
		return dialog;
	}
}
