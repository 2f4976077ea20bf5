/*
 * Holds one record as twelve String fields behind plain getters and setters, with no logic. It is
 * also the type of Caizai's nested dikuai field, so Gson fills it either from a list or detail
 * reply or from an object embedded in a Caizai reply.
 */
package com.tornevel.ticket.zhongzhi.bean;

import java.io.Serializable;

/**
 * Gson fills this from the "data" array of the list reply and from the detail reply by matching
 * JSON keys to field names.
 */
public class Dikuai implements Serializable {
    private String dkname;
    /**
     * oid and id are separate values; neither is derived from the other, so a copy of a record
     * must carry both.
     */
    private String oid;
    private String id;
    private String code;
    private String area;
    private String source;
    private String master;
    private String location;
    private String usage;
    /**
     * Coordinates are Strings, so a map or distance calculation must parse them, for example with
     * Double.parseDouble on each, and handle null or empty text, which makes parseDouble throw.
     */
    private String longitude;
    private String latitude;
    /**
     * imgs is held as a single String rather than a list.
     */
    private String imgs;


    public String getDkname() {
        return dkname;
    }

    public void setDkname(String dkname) {
        this.dkname = dkname;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getMaster() {
        return master;
    }

    public void setMaster(String master) {
        this.master = master;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getUsage() {
        return usage;
    }

    public void setUsage(String usage) {
        this.usage = usage;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }
}
