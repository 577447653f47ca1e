package com.seltavik.online.shop.model;

/**
 * One banner of the home page's auto slider; image is a full URL.
 */
public class AutoSlider {

    private String image;

    public AutoSlider(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }
}
