// Stand-in for MPAndroidChart's PercentFormatter: labels a value as a percentage, one decimal
// ("25.0 %").
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

public class PercentFormatter extends ValueFormatter {

	private final DecimalFormat format = new DecimalFormat("###,###,##0.0");

	@Override
	public String getFormattedValue(float value) {
		return format.format(value) + " %";
	}
}
