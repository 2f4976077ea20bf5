// Stand-in for MPAndroidChart's Chart: the base of the chart views. A plain View that draws
// nothing; it keeps the data, description, legend and the touch and animation settings the app
// sets.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Draws nothing here, unlike MPAndroidChart; setters only store values.
 */
public abstract class Chart<T extends ChartData<?>> extends View {

	private T data;
	private final Description description = new Description();
	private final Legend legend = new Legend();
	private boolean touchEnabled = true;
	private boolean dragDecelerationEnabled = true;
	private float dragDecelerationFrictionCoef = 0.9f;
	private final float[] extraOffsets = new float[4];
	private int animationDurationX;
	private int animationDurationY;
	private Highlight[] highlighted;

	public Chart(Context context) {
		super(context);
	}

	public Chart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Chart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Only stores the data and clears highlights; MPAndroidChart also recalculates ranges and
	 * offsets via notifyDataSetChanged.
	 */
	public void setData(T data) {
		this.data = data;
		this.highlighted = null;
	}

	public T getData() {
		return data;
	}

	public Description getDescription() {
		return description;
	}

	public Legend getLegend() {
		return legend;
	}

	public void setTouchEnabled(boolean enabled) {
		this.touchEnabled = enabled;
	}

	public void setDragDecelerationEnabled(boolean enabled) {
		this.dragDecelerationEnabled = enabled;
	}

	public void setDragDecelerationFrictionCoef(float coef) {
		this.dragDecelerationFrictionCoef = coef;
	}

	public void setExtraOffsets(float left, float top, float right, float bottom) {
		extraOffsets[0] = left;
		extraOffsets[1] = top;
		extraOffsets[2] = right;
		extraOffsets[3] = bottom;
	}

	/**
	 * Records only the duration and ignores the easing; MPAndroidChart animates the values.
	 */
	public void animateX(int durationMillis, Easing easing) {
		this.animationDurationX = durationMillis;
	}

	public void animateY(int durationMillis, Easing easing) {
		this.animationDurationY = durationMillis;
	}

	/** Highlights the given values; null clears every highlight. */
	public void highlightValues(Highlight[] highs) {
		this.highlighted = highs;
	}

	public Highlight[] getHighlighted() {
		return highlighted;
	}
}
