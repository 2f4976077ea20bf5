// Stand-in for MPAndroidChart's ChartData: the data sets a chart shows, with the value label
// settings that apply to all of them.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T> {

	private final List<T> dataSets;
	private ValueFormatter valueFormatter;
	private float valueTextSize = Float.NaN;
	private Integer valueTextColor;

	public ChartData(List<T> dataSets) {
		this.dataSets = dataSets != null ? dataSets : new ArrayList<T>();
	}

	public List<T> getDataSets() {
		return dataSets;
	}

	public int getDataSetCount() {
		return dataSets.size();
	}

	public void setValueFormatter(ValueFormatter f) {
		this.valueFormatter = f;
	}

	public ValueFormatter getValueFormatter() {
		return valueFormatter;
	}

	public void setValueTextSize(float size) {
		this.valueTextSize = size;
	}

	public void setValueTextColor(int color) {
		this.valueTextColor = color;
	}
}
