// Stand-in for the Umeng share SDK's WXCallbackActivity: the screen the WeChat app returns to
// after a share or sign-in. Nothing ever goes to WeChat here, so it closes at once.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
