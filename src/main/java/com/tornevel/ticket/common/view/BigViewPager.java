/*
 * A ViewPager that catches any Exception thrown while the base class dispatches or handles a touch
 * event, and prints its stack trace instead of letting it reach the caller.
 */
package com.tornevel.ticket.common.view;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class BigViewPager extends ViewPager {

	public BigViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BigViewPager(Context context) {
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent arg0) {
		boolean b = false;
		// On an exception b stays false, so the event is reported as not handled.
		try {
			b = super.onTouchEvent(arg0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return b;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		boolean b = false;
		try {
			b = super.dispatchTouchEvent(ev);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return b;
	}

}
