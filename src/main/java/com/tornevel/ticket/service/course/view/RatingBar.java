/*
 * A horizontal row of five ImageViews created in the constructor. setStar clamps its argument and
 * shows the lit or unlit system star image on each view. star keeps the clamped value that getStar
 * returns.
 */
package com.tornevel.ticket.service.course.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 评论星级: a row of five stars, the first {@link #setStar(int)} of them lit.
 */
public class RatingBar extends LinearLayout {

	private static final int MAX_STAR = 5;

	private int star;

	public RatingBar(Context context) {
		this(context, null);
	}

	public RatingBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		for (int i = 0; i < MAX_STAR; i++) {
			addView(new ImageView(context));
		}
		// Sets every image before the first draw, so all stars start unlit.
		setStar(0);
	}

	/** Lights the first star stars (0 to 5). */
	public void setStar(int star) {
		// Clamps out-of-range input: 7 becomes 5 and -1 becomes 0.
		this.star = Math.max(0, Math.min(MAX_STAR, star));
		for (int i = 0; i < MAX_STAR; i++) {
			((ImageView) getChildAt(i)).setImageResource(i < this.star
					? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
		}
	}

	/**
	 * Returns the clamped value, which may differ from the number last passed to setStar.
	 */
	public int getStar() {
		return star;
	}
}
