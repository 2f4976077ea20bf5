/*
 * Groups the header of one withdrawal with its ChuKu lines in a serializable bean; the setters
 * store the given values and the getters return them, with the list kept by reference.
 */
package com.tornevel.ticket.canyin.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 出库单详情：领用人、领用时间、图片（逗号分隔）与各商品明细。
 */
public class ChuKuNew implements Serializable {
    private String lingyongren;
    private String lingyongrenid;
    private String lyTime;
    private String imgs;
    /**
     * Each ChuKu line has its own recipient and time fields, and nothing here copies the header
     * values into them.
     */
    private List<ChuKu> deatilList;

    public String getLingyongren() {
        return lingyongren;
    }

    public void setLingyongren(String lingyongren) {
        this.lingyongren = lingyongren;
    }

    public String getLingyongrenid() {
        return lingyongrenid;
    }

    public void setLingyongrenid(String lingyongrenid) {
        this.lingyongrenid = lingyongrenid;
    }

    public String getLyTime() {
        return lyTime;
    }

    public void setLyTime(String lyTime) {
        this.lyTime = lyTime;
    }

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public List<ChuKu> getDeatilList() {
        return deatilList;
    }

    public void setDeatilList(List<ChuKu> deatilList) {
        this.deatilList = deatilList;
    }
}
