package com.tornevel.ticket.shengchan.bean;

import java.io.Serializable;

/**
 * Plain holder filled by Gson from the list and detail replies, so each field name matches its
 * JSON key.
 */
public class ProPici implements Serializable {
    private String batchNo;
    private String ipc;
    private String id;


    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public String getIpc() {
        return ipc;
    }

    public void setIpc(String ipc) {
        this.ipc = ipc;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
