/*
 * A full-screen popup with two fixed choices. Tapping either one sends a literal label string to
 * the PopupWindowRefreshUI listener and closes the window, and a tap elsewhere on the content also
 * closes it. showPopupWindow toggles the window between open and closed.
 */
package com.tornevel.ticket.common.dialog;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.common.model.PopupWindowRefreshUI;

/**
 * 所有下拉列表的一级菜单选择
 *
 */
public class CompTypePopWindow extends BasePopupWindow implements View.OnClickListener {

	private PopupWindowRefreshUI refresh;

	private LayoutInflater mLayoutInflater;

	private View conentView;

	private Activity activity;

	private TextView type1;
	private TextView type2;

	public CompTypePopWindow(Activity context, PopupWindowRefreshUI refresh) {
		super(context);
		this.activity = context;
		this.refresh = refresh;
		mLayoutInflater = LayoutInflater.from(context);
		// The whole inflated layout is the content, so the MATCH_PARENT sizes below make it cover
		// the screen.
		conentView = mLayoutInflater.inflate(R.layout.popupwindow_comp_type, null);
		setContentView(conentView);
		// 设置弹出窗体的宽和高
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setBackgroundDrawable(new BitmapDrawable());
		type1 = (TextView) conentView.findViewById(R.id.type1);
		type2 = (TextView) conentView.findViewById(R.id.type2);
		type1.setOnClickListener(this);
		type2.setOnClickListener(this);

		// The two choices have their own click listeners, so this fires only for taps outside
		// them.
		conentView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
			   CompTypePopWindow.this.dismiss();
			}
		});
	}

	/**
	 * Toggle: when hidden it hands the show steps to the inherited showPopupWindow(View,
	 * Runnable); when showing it dismisses.
	 */
	public void showPopupWindow(final View parent) {
		if (!this.isShowing()) {
			showPopupWindow(parent, new Runnable() {
				@Override
				public void run() {
					// 获取焦点
					setFocusable(true);
					// Anchored at the window's top-left with zero offset rather than dropped down
					// below parent.
					showAtLocation(parent, Gravity.LEFT | Gravity.TOP, 0, 0);
				}
			});
		} else {
			this.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.type1:
			// With no listener, a tap still closes the window, but the choice is lost.
			if (refresh != null) {
				refresh.refreshViewUI("个体");


			}
			this.dismiss();
			break;
		case R.id.type2:
			if (refresh != null) {
			    refresh.refreshViewUI("企业");

			}
			this.dismiss();
			break;
		default:
			break;
		}
	}


}
