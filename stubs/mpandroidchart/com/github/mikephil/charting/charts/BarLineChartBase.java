// Stand-in for MPAndroidChart's BarLineChartBase: a chart with an x axis and a left and a
// right value axis; keeps the axes and the grid, border, drag and zoom settings.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;

/**
 * This stub has no touch handling, so the drag, scale, pinch and double-tap settings are stored
 * but never act, unlike in MPAndroidChart.
 */
public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {

	private final XAxis xAxis = new XAxis();
	private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
	private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
	private boolean drawGridBackground;
	private boolean drawBorders;
	private int borderColor = Color.BLACK;
	private boolean dragEnabled = true;
	private boolean scaleXEnabled = true;
	private boolean scaleYEnabled = true;
	private boolean pinchZoom;
	private boolean doubleTapToZoom = true;

	public BarLineChartBase(Context context) {
		super(context);
	}

	public BarLineChartBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public XAxis getXAxis() {
		return xAxis;
	}

	public YAxis getAxisLeft() {
		return axisLeft;
	}

	public YAxis getAxisRight() {
		return axisRight;
	}

	public void setDrawGridBackground(boolean enabled) {
		this.drawGridBackground = enabled;
	}

	public void setDrawBorders(boolean enabled) {
		this.drawBorders = enabled;
	}

	public void setBorderColor(int color) {
		this.borderColor = color;
	}

	public void setDragEnabled(boolean enabled) {
		this.dragEnabled = enabled;
	}

	public void setScaleEnabled(boolean enabled) {
		this.scaleXEnabled = enabled;
		this.scaleYEnabled = enabled;
	}

	public void setScaleXEnabled(boolean enabled) {
		this.scaleXEnabled = enabled;
	}

	public void setScaleYEnabled(boolean enabled) {
		this.scaleYEnabled = enabled;
	}

	public void setPinchZoom(boolean enabled) {
		this.pinchZoom = enabled;
	}

	public void setDoubleTapToZoomEnabled(boolean enabled) {
		this.doubleTapToZoom = enabled;
	}
}
