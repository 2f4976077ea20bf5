package com.tornevel.ticket.my.bean;

import java.io.Serializable;

/**
 * Company pictures kept with a CompanyInfo (sysCompDetail): the main picture path and the other picture paths joined by commas.
 */
public class CompanyImage implements Serializable {

    private String mainImage;
    private String otherImages;

    public String getMainImage() {
        return mainImage;
    }

    public void setMainImage(String mainImage) {
        this.mainImage = mainImage;
    }

    public String getOtherImages() {
        return otherImages;
    }

    public void setOtherImages(String otherImages) {
        this.otherImages = otherImages;
    }
}
