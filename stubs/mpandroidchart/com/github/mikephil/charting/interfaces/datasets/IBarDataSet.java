// Stand-in for MPAndroidChart's IBarDataSet: a data set a bar chart can draw.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public interface IBarDataSet {

	List<BarEntry> getValues();

	String getLabel();
}
