// Stand-in for MPAndroidChart's Legend: keeps the legend settings the app makes.
package com.github.mikephil.charting.components;

/**
 * Keeps the legend's form, alignments, orientation and draw-inside flag exactly as set; defaults
 * are square, bottom, left, horizontal and outside, like MPAndroidChart's, and nothing here lays
 * out or draws a legend.
 */
public class Legend extends ComponentBase {

	public enum LegendForm {
		NONE, EMPTY, DEFAULT, SQUARE, CIRCLE, LINE
	}

	public enum LegendVerticalAlignment {
		TOP, CENTER, BOTTOM
	}

	public enum LegendHorizontalAlignment {
		LEFT, CENTER, RIGHT
	}

	public enum LegendOrientation {
		HORIZONTAL, VERTICAL
	}

	private LegendForm form = LegendForm.SQUARE;
	private LegendVerticalAlignment verticalAlignment = LegendVerticalAlignment.BOTTOM;
	private LegendHorizontalAlignment horizontalAlignment = LegendHorizontalAlignment.LEFT;
	private LegendOrientation orientation = LegendOrientation.HORIZONTAL;
	private boolean drawInside;

	public void setForm(LegendForm form) {
		this.form = form;
	}

	public LegendForm getForm() {
		return form;
	}

	public void setVerticalAlignment(LegendVerticalAlignment value) {
		this.verticalAlignment = value;
	}

	public LegendVerticalAlignment getVerticalAlignment() {
		return verticalAlignment;
	}

	public void setHorizontalAlignment(LegendHorizontalAlignment value) {
		this.horizontalAlignment = value;
	}

	public LegendHorizontalAlignment getHorizontalAlignment() {
		return horizontalAlignment;
	}

	public void setOrientation(LegendOrientation value) {
		this.orientation = value;
	}

	public LegendOrientation getOrientation() {
		return orientation;
	}

	public void setDrawInside(boolean value) {
		this.drawInside = value;
	}

	public boolean isDrawInsideEnabled() {
		return drawInside;
	}
}
