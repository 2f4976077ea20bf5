// Stand-in for the Baidu map SDK's SDKInitializer. Plain: there is no map engine to start.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	private static Context appContext;

	public static void initialize(Context context) {
		appContext = context.getApplicationContext();
	}
}
