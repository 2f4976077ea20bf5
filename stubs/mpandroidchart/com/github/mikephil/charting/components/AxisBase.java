// Stand-in for MPAndroidChart's AxisBase: keeps an axis' settings (labels and their formatter,
// grid, axis line, range, granularity).
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {

	private ValueFormatter valueFormatter;
	private boolean drawLabels = true;
	private boolean drawGridLines = true;
	private boolean drawAxisLine = true;
	private int gridColor = Color.GRAY;
	private int axisLineColor = Color.GRAY;
	private DashPathEffect gridDashPathEffect;
	private float granularity = 1f;
	private Float axisMinimum;
	private Float axisMaximum;

	public void setValueFormatter(ValueFormatter f) {
		this.valueFormatter = f;
	}

	/** The formatter set, or one that prints the plain number. */
	public ValueFormatter getValueFormatter() {
		return valueFormatter != null ? valueFormatter : new ValueFormatter();
	}

	public void setDrawLabels(boolean enabled) {
		this.drawLabels = enabled;
	}

	public boolean isDrawLabelsEnabled() {
		return drawLabels;
	}

	public void setDrawGridLines(boolean enabled) {
		this.drawGridLines = enabled;
	}

	public boolean isDrawGridLinesEnabled() {
		return drawGridLines;
	}

	public void setDrawAxisLine(boolean enabled) {
		this.drawAxisLine = enabled;
	}

	public boolean isDrawAxisLineEnabled() {
		return drawAxisLine;
	}

	public void setGridColor(int color) {
		this.gridColor = color;
	}

	public void setAxisLineColor(int color) {
		this.axisLineColor = color;
	}

	public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
		this.gridDashPathEffect = new DashPathEffect(new float[] {lineLength, spaceLength}, phase);
	}

	public void setGridDashedLine(DashPathEffect effect) {
		this.gridDashPathEffect = effect;
	}

	public void setGranularity(float granularity) {
		this.granularity = granularity;
	}

	public float getGranularity() {
		return granularity;
	}

	public void setAxisMinimum(float min) {
		this.axisMinimum = min;
	}

	public void setAxisMaximum(float max) {
		this.axisMaximum = max;
	}

	/** The minimum set, or null when the chart picks it. */
	public Float getAxisMinimum() {
		return axisMinimum;
	}

	/** The maximum set, or null when the chart picks it. */
	public Float getAxisMaximum() {
		return axisMaximum;
	}
}
