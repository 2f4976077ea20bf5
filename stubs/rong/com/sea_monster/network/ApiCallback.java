// Stand-in for the sea_monster network library's ApiCallback (used by Rong IM): hears the
// result or the failure of a request.
package com.sea_monster.network;

import com.sea_monster.exception.BaseException;

public interface ApiCallback {

	void onComplete(AbstractHttpRequest request, Object result);

	void onFailure(AbstractHttpRequest request, BaseException exception);
}
