// Stand-in for MPAndroidChart's BarDataSet: the bars of one series.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {

	private int highLightAlpha = 120;

	public BarDataSet(List<BarEntry> yVals, String label) {
		super(yVals, label);
	}

	public void setHighLightAlpha(int alpha) {
		this.highLightAlpha = alpha;
	}
}
