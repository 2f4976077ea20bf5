// Stand-in for the sea_monster network library's AbstractHttpRequest (used by Rong IM): one
// HTTP request, done for real through xUtils 3 (x.http()). The reply body, as a string, goes to
// the callback's onComplete; a failure goes to onFailure.
package com.sea_monster.network;

import com.sea_monster.exception.BaseException;

import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

public abstract class AbstractHttpRequest {

	private final HttpMethod method;
	private final String url;
	private final ApiCallback callback;

	protected AbstractHttpRequest(HttpMethod method, String url, ApiCallback callback) {
		this.method = method;
		this.url = url;
		this.callback = callback;
	}

	/** Adds the request's parameters; the default adds none. */
	protected void fillParams(RequestParams params) {
	}

	public String getUrl() {
		return url;
	}

	public Callback.Cancelable execute() {
		RequestParams params = new RequestParams(url);
		fillParams(params);
		final AbstractHttpRequest request = this;
		return x.http().request(method, params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				if (callback != null) {
					callback.onComplete(request, result);
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				if (callback != null) {
					callback.onFailure(request, new BaseException(ex));
				}
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
				if (callback != null) {
					callback.onFailure(request, new BaseException(cex));
				}
			}

			@Override
			public void onFinished() {
			}
		});
	}
}
