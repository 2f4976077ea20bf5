// Stand-in for the Umeng share SDK's WBShareCallBackActivity: the screen the Weibo app returns
// to after a share. No share ever goes to Weibo here, so it closes at once.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
