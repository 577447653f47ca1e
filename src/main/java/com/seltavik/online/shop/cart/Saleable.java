package com.seltavik.online.shop.cart;

import java.math.BigDecimal;

/**
 * The {@code Saleable} interface models a saleable item in the cart.
 *
 */
public interface Saleable {

    /**
     * Gets the name of the saleable item.
     * @return name of the saleable item
     */
    String getCartName();

    /**
     * Gets the price of the saleable item.
     * @return price of the saleable item
     */
    BigDecimal getCartPrice();

    /**
     * The tax amount of the item, kept as a BigDecimal like the price.
     */
    BigDecimal getTaxPrice();
}
