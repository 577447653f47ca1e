package com.seltavik.online.shop.interfaces;

public interface ShowProductSize {
    /**
     * Passes the product name together with the colour the user picked.
     */
    void onDisplayProductSize(String productName, String colorName);
}
