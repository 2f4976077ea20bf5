package com.tornevel.ticket.nongmao.bean;

/**
 * 档口证照：work.model.DangKouCert 的字段，加上证照所属档口的档号 compNo
 * （档号证照的 code 与 compNo 相同）。
 */
public class DangKouCert extends com.tornevel.ticket.work.model.DangKouCert {
    private String compNo;

    public String getCompNo() {
        return compNo;
    }

    public void setCompNo(String compNo) {
        this.compNo = compNo;
    }
}
