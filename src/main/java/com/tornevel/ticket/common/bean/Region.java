/*
 * Serializable holder for one region record: seven String fields, each exposed by a getter and
 * setter, with no logic or checks. Implementing Serializable lets instances be written whole by
 * Java serialization, for example into an Android Bundle or Intent extra.
 */
package com.tornevel.ticket.common.bean;

import java.io.Serializable;

/**
 * 区域输入对象
 *
 */

public class Region implements Serializable {
    /**
     * Every field starts as null, so any getter returns null for a value that was never set.
     */
    private String ostepcode;
    private String ostepname;
    private String id;
    private String stepcode;
    private String stepname;
    private String parentstepcode;
    private String paixu;

    public String getOstepcode() {
        return ostepcode;
    }

    public void setOstepcode(String ostepcode) {
        this.ostepcode = ostepcode;
    }

    public String getOstepname() {
        return ostepname;
    }

    public void setOstepname(String ostepname) {
        this.ostepname = ostepname;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStepcode() {
        return stepcode;
    }

    public void setStepcode(String stepcode) {
        this.stepcode = stepcode;
    }

    public String getStepname() {
        return stepname;
    }

    public void setStepname(String stepname) {
        this.stepname = stepname;
    }

    public String getParentstepcode() {
        return parentstepcode;
    }

    public void setParentstepcode(String parentstepcode) {
        this.parentstepcode = parentstepcode;
    }

    public String getPaixu() {
        return paixu;
    }

    public void setPaixu(String paixu) {
        this.paixu = paixu;
    }
}
