/*
 * A ViewGroup that flows visible children left to right and wraps to a new line when the next
 * child would pass the right padding edge. onMeasure and onLayout apply the same wrap rule, so the
 * height measured matches the lines laid out. Children with GONE visibility are skipped by both.
 * Spacings are converted from dp to pixels once at construction. It has only this constructor, so
 * it is created in code.
 */
package com.tornevel.ticket.service.course.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 自动换行布局: lays its children out left to right and starts a new line when the next child does
 * not fit; horizontalSpacing and verticalSpacing (dp) separate children and lines.
 */
public class AutoNewLineLayout extends ViewGroup {

	private final int horizontalSpacing;
	private final int verticalSpacing;

	public AutoNewLineLayout(Context context, int horizontalSpacing, int verticalSpacing) {
		super(context);
		float density = context.getResources().getDisplayMetrics().density;
		// Rounds to the nearest pixel. For example, 5dp at density 1.5 gives 7.5 + 0.5 = 8.0,
		// which truncates to 8.
		this.horizontalSpacing = (int) (horizontalSpacing * density + 0.5f);
		this.verticalSpacing = (int) (verticalSpacing * density + 0.5f);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		// With no width limit, UNSPECIFIED mode never wraps and keeps everything on one line.
		int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
				: widthSize - getPaddingLeft() - getPaddingRight();
		int x = 0, lineHeight = 0, height = 0, usedWidth = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) continue;
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
			// The x > 0 test keeps a child wider than the line on the current line when it is the
			// first one, instead of wrapping before it forever. For example, with maxWidth 100,
			// spacing 10 and widths 40, 40 and 40: x goes 50, then 100, and the third (100 + 40 >
			// 100) wraps.
			if (x > 0 && x + w > maxWidth) {
				height += lineHeight + verticalSpacing;
				x = 0;
				lineHeight = 0;
			}
			x += w;
			// Taken before spacing is added, so trailing spacing never counts toward the measured
			// width.
			usedWidth = Math.max(usedWidth, x);
			x += horizontalSpacing;
			lineHeight = Math.max(lineHeight, h);
		}
		height += lineHeight + getPaddingTop() + getPaddingBottom();
		// EXACTLY keeps the given width. AT_MOST shrinks to the widest line plus padding but never
		// past widthSize.
		int width = widthMode == MeasureSpec.EXACTLY ? widthSize
				: Math.min(usedWidth + getPaddingLeft() + getPaddingRight(),
						widthMode == MeasureSpec.AT_MOST ? widthSize : Integer.MAX_VALUE);
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int maxRight = r - l - getPaddingRight();
		int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) continue;
			int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
			// Same rule as in onMeasure, with x starting at the left padding. Keep the two in step
			// or rows will overlap or be clipped.
			if (x > getPaddingLeft() && x + w > maxRight) {
				x = getPaddingLeft();
				y += lineHeight + verticalSpacing;
				lineHeight = 0;
			}
			child.layout(x, y, x + w, y + h);
			x += w + horizontalSpacing;
			lineHeight = Math.max(lineHeight, h);
		}
	}
}
