/*
 * Plain pair of String fields, each null until its setter runs; unlike CaiGouOrder it does not
 * implement Serializable.
 */
package com.tornevel.ticket.work.bean;

public class Cert {
    private String scnname;
    private String sname;
    public String getScnname() {
        return scnname;
    }

    public void setScnname(String scnname) {
        this.scnname = scnname;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }


}
