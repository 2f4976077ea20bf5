// Stand-in for the settings of the Umeng share SDK's old share service (UMSocialService): the
// platforms shown on its share board. There are no sign-in handlers (getSsoHandler gives null).
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {

	private SHARE_MEDIA[] platforms = new SHARE_MEDIA[0];

	public void setPlatforms(SHARE_MEDIA... platforms) {
		this.platforms = platforms;
	}

	public SHARE_MEDIA[] getPlatforms() {
		return platforms;
	}

	public UMSsoHandler getSsoHandler(int requestCode) {
		return null;
	}
}
