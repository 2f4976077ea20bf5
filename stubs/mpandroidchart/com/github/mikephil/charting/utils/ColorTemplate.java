// Stand-in for MPAndroidChart's ColorTemplate: ready-made colour sets for data sets.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {

	/** Soft pastel colours. */
	public static final int[] VORDIPLOM_COLORS = {
			Color.rgb(190, 225, 160), Color.rgb(250, 240, 160), Color.rgb(250, 210, 160),
			Color.rgb(160, 210, 240), Color.rgb(250, 170, 170)
	};
}
