/*
 * Presents a full-screen chooser with two option views. Tapping an option reports TYPE1 or TYPE2
 * to the PopupWindowRefreshUI listener through refreshViewUI(int) and then dismisses. The close
 * icon and taps on the root view dismiss without reporting anything. showPopupWindow toggles
 * between showing and dismissing.
 */
package com.tornevel.ticket.work.dialog;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.tornevel.ticket.R;
import com.tornevel.ticket.common.model.PopupWindowRefreshUI;

public class AddOrderTypePopupWindow extends PopupWindow implements View.OnClickListener {
	
	
	/**
	 * These values are passed to refreshViewUI so the listener can tell which option was tapped.
	 */
	public static final int TYPE1 = 1;
	
	public static final int TYPE2 = 2;
	
	private Activity activity;
	
	private LayoutInflater mLayoutInflater;
	
	private View conentView;
	
	private LinearLayout type1,type2;
	
	private ImageView close;
	
	private PopupWindowRefreshUI refresh;
	
	public AddOrderTypePopupWindow(Activity context,PopupWindowRefreshUI refresh) {
		this.activity = context;
		this.refresh = refresh;
		mLayoutInflater = LayoutInflater.from(context);
		conentView = mLayoutInflater.inflate(R.layout.popupwindow_add_order, null);
		this.setContentView(conentView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.MATCH_PARENT);
		this.setBackgroundDrawable(new BitmapDrawable());
		type1 = (LinearLayout) conentView.findViewById(R.id.type1);
		type2 = (LinearLayout) conentView.findViewById(R.id.type2);
		close = (ImageView) conentView.findViewById(R.id.close);
		type1.setOnClickListener(this);
		type2.setOnClickListener(this);
		close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AddOrderTypePopupWindow.this.dismiss();
			}
		});
		// Clicks on the option views are handled by their own listeners, so this root listener
		// only gets taps that no clickable child takes.
		conentView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AddOrderTypePopupWindow.this.dismiss();
			}
		});
	}

	/**
	 * 显示popupWindow
	 * @param parent
	 */
	public void showPopupWindow(View parent) {
		if (!this.isShowing()) {
			this.setFocusable(true);
			// LEFT|TOP with zero offsets places the full-size window at the top-left of the window
			// that contains parent.
			this.showAtLocation(parent, Gravity.LEFT|Gravity.TOP, 0, 0);
		} else {
			this.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.type1:
			// The listener is optional; the popup still dismisses when it is null.
			if(refresh != null){
				refresh.refreshViewUI(TYPE1);
			}
			dismiss();
			break;
		case R.id.type2:
			if(refresh != null){
				refresh.refreshViewUI(TYPE2);
			}
			dismiss();
			break;
		default:
			break;
		}
	}
}
