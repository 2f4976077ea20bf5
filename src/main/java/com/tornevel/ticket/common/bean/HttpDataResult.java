package com.tornevel.ticket.common.bean;

/**
 * A reply of the back end as the observers read it: TAG 0 success, 1 error (errorMsg), 2 login
 * needed; obj holds the parsed reply or the value posted with it.
 */
public class HttpDataResult {
    private int TAG;
    private String errorMsg;
    private Object obj;

    public int getTAG() {
        return TAG;
    }

    public void setTAG(int TAG) {
        this.TAG = TAG;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }
}
