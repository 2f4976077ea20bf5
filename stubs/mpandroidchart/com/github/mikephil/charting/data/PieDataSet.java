// Stand-in for MPAndroidChart's PieDataSet: the slices of a pie and how their labels are drawn.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> {

	public enum ValuePosition {
		INSIDE_SLICE, OUTSIDE_SLICE
	}

	private float sliceSpace;
	private float valueLinePart1OffsetPercentage = 75f;
	private float valueLinePart1Length = 0.3f;
	private float valueLinePart2Length = 0.4f;
	private ValuePosition xValuePosition = ValuePosition.INSIDE_SLICE;
	private ValuePosition yValuePosition = ValuePosition.INSIDE_SLICE;

	public PieDataSet(List<PieEntry> yVals, String label) {
		super(yVals, label);
	}

	/**
	 * Stored as given, whereas MPAndroidChart clamps the space to 0 to 20 dp and converts it to
	 * pixels.
	 */
	public void setSliceSpace(float spaceDp) {
		this.sliceSpace = spaceDp;
	}

	public void setValueLinePart1OffsetPercentage(float percent) {
		this.valueLinePart1OffsetPercentage = percent;
	}

	public void setValueLinePart1Length(float length) {
		this.valueLinePart1Length = length;
	}

	public void setValueLinePart2Length(float length) {
		this.valueLinePart2Length = length;
	}

	public void setXValuePosition(ValuePosition position) {
		this.xValuePosition = position;
	}

	public void setYValuePosition(ValuePosition position) {
		this.yValuePosition = position;
	}
}
