/*
 * Filled through setters; ImageAdapter reads only getImage, handing it to Glide for a grid cell.
 */
package com.seltavik.online.shop.model;

/**
 * One image of a product's gallery.
 */
public class ImageInfo {

    private int id;

    private String image;

    public void setId(int id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
