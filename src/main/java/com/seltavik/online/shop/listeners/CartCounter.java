package com.seltavik.online.shop.listeners;

import android.widget.ImageView;

import com.seltavik.online.shop.model.Products;

public interface CartCounter {

    /**
     * Passes the count to add (negative removes) along with the product and its tapped image view.
     */
    void addToCart(int count, Products products, ImageView ivProductImage);
    void cartClear();
}
