// Stand-in for MPAndroidChart's DataSet: a labelled list of entries with its drawing settings
// (colours, value text, legend form).
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> {

	private final List<T> entries;
	private final String label;
	private final List<Integer> colors = new ArrayList<Integer>();
	private boolean drawValues = true;
	private float valueTextSize = 17f;
	private int valueTextColor = Color.BLACK;
	private float formLineWidth = Float.NaN;
	private float formSize = Float.NaN;

	public DataSet(List<T> entries, String label) {
		// Unlike MPAndroidChart, no y minimum or maximum is computed from the entries here.
		this.entries = entries != null ? entries : new ArrayList<T>();
		this.label = label;
		colors.add(Color.rgb(140, 234, 255));
	}

	public List<T> getValues() {
		return entries;
	}

	public int getEntryCount() {
		return entries.size();
	}

	public String getLabel() {
		return label;
	}

	public void setColor(int color) {
		colors.clear();
		colors.add(color);
	}

	public void setColors(int... colors) {
		this.colors.clear();
		for (int c : colors) {
			this.colors.add(c);
		}
	}

	public List<Integer> getColors() {
		return colors;
	}

	public void setDrawValues(boolean enabled) {
		this.drawValues = enabled;
	}

	public boolean isDrawValuesEnabled() {
		return drawValues;
	}

	/**
	 * Kept as given, whereas MPAndroidChart converts the size from dp to pixels.
	 */
	public void setValueTextSize(float size) {
		this.valueTextSize = size;
	}

	public void setValueTextColor(int color) {
		this.valueTextColor = color;
	}

	public void setFormLineWidth(float width) {
		this.formLineWidth = width;
	}

	public void setFormSize(float size) {
		this.formSize = size;
	}
}
