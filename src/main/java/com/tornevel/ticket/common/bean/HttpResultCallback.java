/*
 * Turns an xUtils string response into an HttpDataResult and sets it on the shared
 * MutableLiveData, wrapped in a LiveDataResult that carries the request's msgFlag. Success, error
 * and cancellation each post exactly once: TAG 0 stands for status "0", TAG 2 for status "2", and
 * TAG 1 for every failure, which also carries a message. setValue is called directly, and LiveData
 * allows that only on the main thread.
 */
package com.tornevel.ticket.common.bean;

import androidx.lifecycle.MutableLiveData;

import org.json.JSONObject;
import org.xutils.common.Callback;

public class HttpResultCallback implements Callback.CommonCallback<String> {
    /**
     * Reused for every post, so observers get the same object each time with only obj replaced.
     */
    private LiveDataResult liveDataResult = new LiveDataResult();
    public MutableLiveData<LiveDataResult> liveData;

    public HttpResultCallback(MutableLiveData<LiveDataResult> liveData, String msgFlag) {
        this.liveData = liveData;
        liveDataResult.setMsgFlag(msgFlag);
    }
    @Override
    public void onSuccess(String result) {
        HttpDataResult httpDataResult = new HttpDataResult();
        try {
            if (result == null || result.equals("")) {
                httpDataResult.setTAG(1);
                httpDataResult.setErrorMsg("服务器返回数据异常");
            } else {
                JSONObject obj = new JSONObject(result);
                String status = obj.getString("status");
                // Attached for every parsed status, so handlers read the response data from it.
                httpDataResult.setObj(obj);
                if (status.equals("0")) {
                    httpDataResult.setTAG(0);
                } else if (status.equals("2")) {
                    httpDataResult.setTAG(2);
                } else {
                    httpDataResult.setTAG(1);
                    httpDataResult.setErrorMsg(obj.getString("errorMsg"));
                }
            }
        } catch (Exception e) {
            // Invalid JSON, a missing status, or a failing status without errorMsg all end here as
            // TAG 1.
            e.printStackTrace();
            httpDataResult.setTAG(1);
            httpDataResult.setErrorMsg("服务器返回数据异常");
        } finally {
            liveDataResult.setObj(httpDataResult);
            liveData.setValue(liveDataResult);
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        HttpDataResult httpDataResult = new HttpDataResult();
        httpDataResult.setTAG(1);
        httpDataResult.setErrorMsg("网络请求异常,请重试!");
        liveDataResult.setObj(httpDataResult);
        liveData.setValue(liveDataResult);
    }

    @Override
    public void onCancelled(CancelledException cex) {
        HttpDataResult httpDataResult = new HttpDataResult();
        httpDataResult.setTAG(1);
        httpDataResult.setErrorMsg("用户取消请求!");
        liveDataResult.setObj(httpDataResult);
        liveData.setValue(liveDataResult);
    }

    @Override
    public void onFinished() {
    }
}
