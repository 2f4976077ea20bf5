// Stand-in for the Alipay SDK's PayTask (billing). There is no payment service here: every
// payment answers unpaid, with resultStatus "4000" (the app reads it as "no Alipay app"), never
// "9000". Nothing here can make a payment succeed.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

	private final Activity activity;

	public PayTask(Activity activity) {
		this.activity = activity;
	}

	public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
		Map<String, String> result = new HashMap<String, String>();
		result.put("resultStatus", "4000");
		result.put("result", "");
		result.put("memo", "no payment service");
		return result;
	}
}
