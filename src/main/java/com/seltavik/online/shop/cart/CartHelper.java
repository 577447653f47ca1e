package com.seltavik.online.shop.cart;

/**
 * Holds the one cart the whole app shares.
 */
public class CartHelper {

    private static final Cart cart = new Cart();

    public static Cart getCart() {
        return cart;
    }
}
