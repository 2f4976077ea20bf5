package com.tornevel.ticket.common.bean;

/**
 * A message to toast: either a text (msg) or a string resource (resourceId) when msg is empty.
 */
public class ToastDataResult {
    private String msg;
    private int resourceId;

    public ToastDataResult() {
    }

    public ToastDataResult(String msg) {
        this.msg = msg;
    }

    public ToastDataResult(int resourceId) {
        this.resourceId = resourceId;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }
}
