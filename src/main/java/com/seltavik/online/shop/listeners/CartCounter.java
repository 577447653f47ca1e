package com.seltavik.online.shop.listeners;

import android.widget.ImageView;

import com.seltavik.online.shop.model.Products;

public interface CartCounter {

    /**
     * Passes the tapped product image view along with the product and a flag.
     */
    void addToCart(int checkInt, Products products, ImageView ivProductImage);
    void cartClear();
}
