/*
 * Callback that hands the implementer the product size string chosen.
 */
package com.seltavik.online.shop.interfaces;

public interface SelectProductSize {
    void onSelectSize(String productSize);
}
