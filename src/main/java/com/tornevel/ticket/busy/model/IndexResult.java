/*
 * Plain holder for one result: two item lists, a banner list and three counts. Every field has a
 * matching getter and setter with no checks, so any field stays null until it is set.
 */
package com.tornevel.ticket.busy.model;

import com.tornevel.ticket.busy.bean.Banner;

import java.util.ArrayList;

public class IndexResult {

    private ArrayList<AdList> adList;
    private ArrayList<Banner> banner;
    /**
     * The counts are held as String, not numbers, so a caller must parse them before any
     * arithmetic and must handle null or non-numeric text.
     */
    private String linkCount;
    private ArrayList<Top4List> top4List;
    private String total;
    private String viewCount;

    public ArrayList<AdList> getAdList() {
        return adList;
    }

    /**
     * Stores the list reference itself, so later changes to the caller's list show through
     * getAdList.
     */
    public void setAdList(ArrayList<AdList> adList) {
        this.adList = adList;
    }

    public ArrayList<Banner> getBanner() {
        return banner;
    }

    public void setBanner(ArrayList<Banner> banner) {
        this.banner = banner;
    }

    public String getLinkCount() {
        return linkCount;
    }

    public void setLinkCount(String linkCount) {
        this.linkCount = linkCount;
    }

    public ArrayList<Top4List> getTop4List() {
        return top4List;
    }

    public void setTop4List(ArrayList<Top4List> top4List) {
        this.top4List = top4List;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getViewCount() {
        return viewCount;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }
}
