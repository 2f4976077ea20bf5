/*
 * LiveData envelope: msgFlag names the request it answers, and obj holds the payload that
 * BaseObserver dispatches on by type.
 */
package com.tornevel.ticket.common.bean;

public class LiveDataResult {
    private String msgFlag;
    private Object obj;

    public String getMsgFlag() {
        return msgFlag;
    }

    public void setMsgFlag(String msgFlag) {
        this.msgFlag = msgFlag;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }
}
