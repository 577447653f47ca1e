package com.seltavik.online.shop.cart;

import com.seltavik.online.shop.model.Products;

/**
 * One cart line as the cart screen lists it; Gson writes a list of these as the order's
 * order_list.
 */
public class CartItem {

    private Products products;

    private int cartQuantity;

    public Products getProducts() {
        return products;
    }

    public void setProducts(Products products) {
        this.products = products;
    }

    public int getCartQuantity() {
        return cartQuantity;
    }

    public void setCartQuantity(int cartQuantity) {
        this.cartQuantity = cartQuantity;
    }
}
