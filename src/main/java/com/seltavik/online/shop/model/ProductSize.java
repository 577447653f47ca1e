/*
 * Filled through its two setters; getSizeName is the only getter, so callers can read back just
 * the name.
 */
package com.seltavik.online.shop.model;

/**
 * One size choice of the picked colour.
 */
public class ProductSize {

    private int sizeId;

    private String sizeName;

    public void setSizeId(int sizeId) {
        this.sizeId = sizeId;
    }

    public String getSizeName() {
        return sizeName;
    }

    public void setSizeName(String sizeName) {
        this.sizeName = sizeName;
    }
}
