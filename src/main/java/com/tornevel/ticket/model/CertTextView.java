/*
 * Text view bound to one Cert: setCert shows the certificate's sname and sets a click listener
 * that opens the image viewer on that certificate's picture.
 */
package com.tornevel.ticket.model;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.tornevel.ticket.RegulatoryContext;
import com.tornevel.ticket.common.activity.TornevelBigViewListActivity;

/**
 * 显示一个证照名称，点它看证照大图。cert_textview 布局的根是本类，所以也可当作
 * common.view.CertTextView 使用。
 */
public class CertTextView extends com.tornevel.ticket.common.view.CertTextView {

	public CertTextView(Context context) {
		super(context);
	}

	public CertTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Each call replaces the previous click listener, so a reused view always opens the cert that
	 * was set last.
	 */
	public void setCert(final Cert cert) {
		setText(cert.getSname());
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Nothing opens when the cert has no path.
				if (TextUtils.isEmpty(cert.getPath())) {
					return;
				}
				// Relative paths are joined with no separator: httppath "H/" and path "a.jpg" give
				// "H/a.jpg", so the slash must already be in one of them.
				String url = cert.getPath().startsWith("http") ? cert.getPath()
						: RegulatoryContext.getInstance().getCurrentUser().getHttppath() + cert.getPath();
				Intent intent = new Intent(getContext(), TornevelBigViewListActivity.class);
				// The viewer gets a one-picture list, with the same URL as both small and big
				// image, starting at index 0.
				intent.putExtra("index", 0);
				intent.putExtra("smallPics", new String[] { url });
				intent.putExtra("bigPics", new String[] { url });
				getContext().startActivity(intent);
			}
		});
	}
}
