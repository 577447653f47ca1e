/*
 * Filled through setters. ColorListAdapter shows colorName on each row and hands back colorId from
 * getItemId, so two colours sharing an id would also share a row id.
 */
package com.seltavik.online.shop.model;

/**
 * One colour choice of a product with colour and size variants.
 */
public class ProductColor {

    private int colorId;

    private String colorName;

    private String productName;

    public int getColorId() {
        return colorId;
    }

    public void setColorId(int colorId) {
        this.colorId = colorId;
    }

    public String getColorName() {
        return colorName;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
