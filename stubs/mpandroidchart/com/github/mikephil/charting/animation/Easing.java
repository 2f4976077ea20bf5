// Stand-in for MPAndroidChart's Easing: the easing curves a chart animation can use.
package com.github.mikephil.charting.animation;

public enum Easing {
	Linear, EaseInOutQuad
}
