/*
 * Holds one release note's version name, creation time and text as strings with plain accessors.
 * createTime is not parsed, so sorting notes by it needs parsing by the caller.
 */
package com.tornevel.ticket.my.bean;

import java.io.Serializable;

/**
 * One release note of the update log (getUpdateLog).
 */
public class UpdateLog implements Serializable {

    private String versionName;
    private String createTime;
    private String tips;

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
