// Stand-in for xUtils 2's HttpUtils: HTTP requests and downloads, handed on to xUtils 3
// (x.http()). Replies and failures reach the RequestCallBack on the main thread.
package com.lidroid.xutils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;

public class HttpUtils {

	private final int connTimeout;

	public HttpUtils(int connTimeout) {
		this.connTimeout = connTimeout;
	}

	/** Sends a request; the reply body goes to the callback as a String. */
	@SuppressWarnings("unchecked")
	public <T> Callback.Cancelable send(HttpMethod method, RequestParams params, final RequestCallBack<T> callBack) {
		params.setConnectTimeout(connTimeout);
		return x.http().request(method, params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				callBack.onSuccess(new ResponseInfo<T>((T) result));
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				fail(callBack, ex);
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
				fail(callBack, cex);
			}

			@Override
			public void onFinished() {
			}
		});
	}

	/** Downloads url into the file at target; autoResume and autoRename go to xUtils 3's options. */
	public Callback.Cancelable download(String url, String target, boolean autoResume, boolean autoRename,
			final RequestCallBack<File> callBack) {
		RequestParams params = new RequestParams(url);
		params.setConnectTimeout(connTimeout);
		params.setSaveFilePath(target);
		params.setAutoResume(autoResume);
		params.setAutoRename(autoRename);
		return x.http().get(params, new Callback.CommonCallback<File>() {
			@Override
			public void onSuccess(File result) {
				callBack.onSuccess(new ResponseInfo<File>(result));
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				fail(callBack, ex);
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
				fail(callBack, cex);
			}

			@Override
			public void onFinished() {
			}
		});
	}

	private static void fail(RequestCallBack<?> callBack, Throwable ex) {
		HttpException error;
		if (ex instanceof org.xutils.ex.HttpException) {
			error = new HttpException(((org.xutils.ex.HttpException) ex).getCode(), ex.getMessage());
		} else {
			error = new HttpException(ex);
		}
		callBack.onFailure(error, ex.getMessage());
	}
}
