// Stand-in for MPAndroidChart's PieChart: a plain View that keeps its pie data, legend, centre
// text and hole, rotation and label settings.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;

/**
 * Nothing is drawn or computed here; MPAndroidChart renders the slices and, with percent values
 * on, shows each slice's share.
 */
public class PieChart extends Chart<PieData> {

	private boolean usePercentValues;
	private boolean drawCenterText = true;
	private CharSequence centerText = "";
	private boolean drawHole = true;
	private int holeColor = Color.WHITE;
	private int transparentCircleColor = Color.WHITE;
	private int transparentCircleAlpha = 100;
	private float holeRadius = 50f;
	private float transparentCircleRadius = 55f;
	private float rotationAngle = 270f;
	private boolean rotationEnabled = true;
	private boolean highlightPerTap = true;
	private int entryLabelColor = Color.WHITE;
	private float entryLabelTextSize = 13f;

	public PieChart(Context context) {
		super(context);
	}

	public PieChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PieChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setUsePercentValues(boolean enabled) {
		this.usePercentValues = enabled;
	}

	public boolean isUsePercentValuesEnabled() {
		return usePercentValues;
	}

	public void setDrawCenterText(boolean enabled) {
		this.drawCenterText = enabled;
	}

	public void setCenterText(CharSequence text) {
		this.centerText = text == null ? "" : text;
	}

	public CharSequence getCenterText() {
		return centerText;
	}

	public void setDrawHoleEnabled(boolean enabled) {
		this.drawHole = enabled;
	}

	public void setHoleColor(int color) {
		this.holeColor = color;
	}

	public void setTransparentCircleColor(int color) {
		this.transparentCircleColor = color;
	}

	public void setTransparentCircleAlpha(int alpha) {
		this.transparentCircleAlpha = alpha;
	}

	public void setHoleRadius(float percent) {
		this.holeRadius = percent;
	}

	public void setTransparentCircleRadius(float percent) {
		this.transparentCircleRadius = percent;
	}

	/**
	 * Keeps the angle as given; MPAndroidChart also normalises it into the 0 to 360 range.
	 */
	public void setRotationAngle(float angle) {
		this.rotationAngle = angle;
	}

	public void setRotationEnabled(boolean enabled) {
		this.rotationEnabled = enabled;
	}

	public void setHighlightPerTapEnabled(boolean enabled) {
		this.highlightPerTap = enabled;
	}

	public void setEntryLabelColor(int color) {
		this.entryLabelColor = color;
	}

	public void setEntryLabelTextSize(float size) {
		this.entryLabelTextSize = size;
	}
}
