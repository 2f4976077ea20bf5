/*
 * Builds and shows a full-screen card with the user's name, unit, avatar and a QR code for the
 * user name. The avatar and the QR image are both looked up in the app's "cache" directory first.
 * The avatar falls back to a remote path, and a missing QR image is generated on a worker thread.
 * Tapping anywhere on the card dismisses it.
 */
package com.tornevel.ticket.ui;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.RegulatoryContext;
import com.tornevel.ticket.model.User;
import com.tornevel.ticket.work.utils.QRCodeUtil;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.cache.MD5FileNameGenerator;

import java.io.File;

public class TornevelPopWindow {

	public static void showQrCodeInfoPopwindow(final Activity activity, View view, final BitmapUtils bu, User userGlobal){
		View layout = LayoutInflater.from(activity).inflate(R.layout.popwindow_qr_code_info, null);

		ImageView user_icon = (ImageView) layout.findViewById(R.id.user_icon);
		TextView name = (TextView) layout.findViewById(R.id.name);
		TextView unit = (TextView) layout.findViewById(R.id.unit);
		final ImageView qr_code = (ImageView) layout.findViewById(R.id.qr_code);
		
		name.setText(userGlobal.getUserRealName());
		unit.setText(userGlobal.getEntityName());
		
		if(!TextUtils.isEmpty(userGlobal.getPortrait())){
			// The avatar's cache file name is the text after the last separator in the portrait
			// path. If that file is absent, BitmapUtils loads httppath joined with portrait
			// instead.
			String newFileName = userGlobal.getPortrait().substring(userGlobal.getPortrait().lastIndexOf(File.separator)+1);
			File newFile = new File(RegulatoryContext.getInstance().getFileSysDir("cache"), newFileName);
			if(newFile.exists()){
				bu.display(user_icon, newFile.getAbsolutePath());
			}else{
				bu.display(user_icon, new StringBuilder().append(userGlobal.getHttppath()).append(userGlobal.getPortrait()).toString());
			}
		}
		
		final String content = "http://qrcode.example/view/?"+userGlobal.getUserName();
		MD5FileNameGenerator generator = new MD5FileNameGenerator();
		// The QR file name is the MD5 file-name generator's output for the encoded content, plus
		// ".png". The same user therefore maps to the same cached file, which is reused on later
		// calls.
		final String qrPath = new StringBuilder().append(RegulatoryContext.getInstance().getFileSysDir("cache")).append(File.separator).append(generator.generate(content)).append(".png").toString();
		File qrFile = new File(qrPath);
		if(qrFile.exists()){
			bu.display(qr_code, qrPath);
		}else{
			// generate the QR image off the UI thread, then show it on the UI thread
			Thread thread = new Thread(new Runnable() {
				
				@Override
				public void run() {
					// The 300×300 image is written to qrPath off the UI thread. The ImageView is
					// set only on the UI thread, and only if creation reports success; otherwise
					// the QR area stays empty.
					if(QRCodeUtil.createQRImage(content,300, 300, qrPath)){
						activity.runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								bu.display(qr_code, qrPath);
							}
						});
					}
				}
			});
			thread.start();
		}
		
		final PopupWindow pw = new PopupWindow(layout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// A non-null background drawable lets the focusable popup handle the back key and outside
		// touches for dismissal.
		pw.setBackgroundDrawable(new BitmapDrawable());
		pw.setFocusable(true);
		layout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				pw.dismiss();
			}
		});
		pw.showAtLocation(view, Gravity.CENTER, 0, 0);
	}
}
