// Stand-in for the Baidu location SDK's LocationClientOption: keeps the options the app sets.
package com.baidu.location;

public class LocationClientOption {

	/**
	 * Only Hight_Accuracy exists here; the Baidu SDK also offers Battery_Saving and
	 * Device_Sensors.
	 */
	public enum LocationMode {
		Hight_Accuracy
	}

	private String prodName;
	private boolean openGps;
	private LocationMode locationMode;
	private String coorType;
	private int scanSpan;
	private boolean needAddress;
	private boolean needDeviceDirect;

	public void setProdName(String prodName) {
		this.prodName = prodName;
	}

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setLocationMode(LocationMode locationMode) {
		this.locationMode = locationMode;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setIsNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
	}

	public void setNeedDeviceDirect(boolean needDeviceDirect) {
		this.needDeviceDirect = needDeviceDirect;
	}
}
