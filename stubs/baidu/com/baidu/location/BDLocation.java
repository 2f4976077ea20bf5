// Stand-in for the Baidu location SDK's BDLocation (a location fix). Plain: nothing in this
// stand-in produces fixes, so the app never receives one.
package com.baidu.location;

public class BDLocation {

	public static final int TypeGpsLocation = 1;
	public static final int TypeNetWorkLocation = 2;

	private int locType;
	private double latitude;
	private double longitude;
	private String addrStr;

	public int getLocType() {
		return locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getAddrStr() {
		return addrStr;
	}
}
