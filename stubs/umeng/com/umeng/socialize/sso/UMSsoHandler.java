// Stand-in for the Umeng share SDK's UMSsoHandler: finishes a platform sign-in from the result
// of the platform's screen. No sign-in ever starts here, so there is nothing to finish.
package com.umeng.socialize.sso;

import android.content.Intent;

public class UMSsoHandler {

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
