/*
 * Makes a request also drive the loading dialog: the constructor posts LoadingDataResult type 1
 * and onFinished posts type 2, which BaseObserver turns into show and dismiss.
 */
package com.tornevel.ticket.common.bean;

import androidx.lifecycle.MutableLiveData;

public class HttpResultCallbackWithDialog extends HttpResultCallback {

    public HttpResultCallbackWithDialog(MutableLiveData<LiveDataResult> liveData, String msgFlag) {
        super(liveData, msgFlag);
        // A separate LiveDataResult with no msgFlag, so the inherited one stays for the HTTP
        // outcome.
        LiveDataResult liveDataResult = new LiveDataResult();
        LoadingDataResult loadingDataResult = new LoadingDataResult();
        loadingDataResult.setType(1);
        liveDataResult.setObj(loadingDataResult);
        // Posted from the constructor, so the callback must be created on the main thread.
        liveData.setValue(liveDataResult);
    }

    @Override
    public void onFinished() {
        super.onFinished();
        LiveDataResult liveDataResult = new LiveDataResult();
        LoadingDataResult loadingDataResult = new LoadingDataResult();
        loadingDataResult.setType(2);
        liveDataResult.setObj(loadingDataResult);
        liveData.setValue(liveDataResult);
    }
}
