// Stand-in for the XG push SDK's XGPushRegisterResult: the outcome of a registration.
package com.tencent.android.tpush;

public class XGPushRegisterResult {

	private String token;

	public String getToken() {
		return token;
	}
}
