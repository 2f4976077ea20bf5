package com.tornevel.ticket.work.bean;

/**
 * An entry certificate (准入证书) with the images uploaded for it (img: paths, comma separated), as
 * the product certificate screen sends it.
 */
public class ZhunRuCertExt extends ZhunRuCert {
    private String img;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
