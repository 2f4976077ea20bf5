package com.tornevel.ticket.busy.bean;

/**
 * 轮播图: img is the image path that BannerUtils turns into the load URL.
 */
public class Banner {

    private String img;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
