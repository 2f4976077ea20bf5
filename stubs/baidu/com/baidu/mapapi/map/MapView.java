// Stand-in for the Baidu map SDK's MapView (map renderer). A plain View that draws nothing and
// holds the BaiduMap the app configures.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {

	private final BaiduMap map = new BaiduMap();

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public BaiduMap getMap() {
		return map;
	}

	// Lifecycle calls of the renderer; the stand-in holds nothing to start or release.
	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}
}
