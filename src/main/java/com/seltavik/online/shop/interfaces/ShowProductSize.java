package com.seltavik.online.shop.interfaces;

public interface ShowProductSize {
    /**
     * Passes the size title for display together with its id.
     */
    void onDisplayProductSize(String productSizeTitle, String productSizeId);
}
