/*
 * A full-screen popup with five fixed choices whose labels come from the string resources
 * comp_type_1 to comp_type_5. Tapping a choice sends the matching resolved string to the
 * PopupWindowRefreshUI listener and closes the window, and a tap elsewhere on the content closes
 * it too. showPopupWindow toggles the window, passing the show steps to the inherited
 * showPopupWindow(View, Runnable).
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
public class CompTypePopWindow2 extends BasePopupWindow implements View.OnClickListener {

	private PopupWindowRefreshUI refresh;

	private LayoutInflater mLayoutInflater;

	private View conentView;

	private Activity activity;

	private TextView type1;
	private TextView type2;
	private TextView type3;
	private TextView type4;
	private TextView type5;

	public CompTypePopWindow2(Activity context, PopupWindowRefreshUI refresh) {
		super(context);
		this.activity = context;
		this.refresh = refresh;
		mLayoutInflater = LayoutInflater.from(context);
		// All five choice views must exist in popupwindow_comp_type2, or the findViewById results
		// stay null and setOnClickListener throws.
		conentView = mLayoutInflater.inflate(R.layout.popupwindow_comp_type2, null);
		setContentView(conentView);
		// 设置弹出窗体的宽和高
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setBackgroundDrawable(new BitmapDrawable());
		type1 = (TextView) conentView.findViewById(R.id.type1);
		type2 = (TextView) conentView.findViewById(R.id.type2);
		type3 = (TextView) conentView.findViewById(R.id.type3);
		type4 = (TextView) conentView.findViewById(R.id.type4);
		type5 = (TextView) conentView.findViewById(R.id.type5);
		type1.setOnClickListener(this);
		type2.setOnClickListener(this);
		type3.setOnClickListener(this);
		type4.setOnClickListener(this);
		type5.setOnClickListener(this);

		// The choice views handle their own clicks, so this listener only sees taps on the rest of
		// the screen-filling content.
		conentView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
			   CompTypePopWindow2.this.dismiss();
			}
		});
	}

	/**
	 * Calling it while the window is showing closes the window instead of opening it again.
	 */
	public void showPopupWindow(final View parent) {
		if (!this.isShowing()) {
			showPopupWindow(parent, new Runnable() {
				@Override
				public void run() {
					// 获取焦点
					setFocusable(true);
					// Full-screen placement at the top-left with no offset, so parent serves only
					// to reach a window.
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
		// Each case maps a view id to one string resource, so the listener gets text rather than
		// an index; views without a case fall to default and do nothing.
		switch (id) {
		case R.id.type1:
			if (refresh != null) {
				// The string is resolved at click time from the activity's resources, so it
				// follows the current locale.
				refresh.refreshViewUI(activity.getResources().getString(R.string.comp_type_1));


			}
			// The window is dismissed whether or not a listener is set.
			this.dismiss();
			break;
		case R.id.type2:
			if (refresh != null) {
			    refresh.refreshViewUI(activity.getResources().getString(R.string.comp_type_2));

			}
			this.dismiss();
			break;

        case R.id.type3:
            if (refresh != null) {
                refresh.refreshViewUI(activity.getResources().getString(R.string.comp_type_3));

            }
            this.dismiss();
            break;

        case R.id.type4:
            if (refresh != null) {
                refresh.refreshViewUI(activity.getResources().getString(R.string.comp_type_4));

            }
            this.dismiss();
            break;

        case R.id.type5:
            if (refresh != null) {
                refresh.refreshViewUI(activity.getResources().getString(R.string.comp_type_5));

            }
            this.dismiss();
            break;
		default:
			break;
		}
	}


}
