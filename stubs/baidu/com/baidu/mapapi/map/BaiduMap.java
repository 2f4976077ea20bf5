// Stand-in for the Baidu map SDK's BaiduMap. Plain: keeps the map type, the overlays added and
// the last map status set; nothing is drawn.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

	public static final int MAP_TYPE_NORMAL = 1;

	private int mapType = MAP_TYPE_NORMAL;
	private final List<OverlayOptions> overlays = new ArrayList<OverlayOptions>();
	private MapStatusUpdate mapStatus;

	public void setMapType(int mapType) {
		this.mapType = mapType;
	}

	public void addOverlay(OverlayOptions options) {
		overlays.add(options);
	}

	public void setMapStatus(MapStatusUpdate update) {
		this.mapStatus = update;
	}
}
