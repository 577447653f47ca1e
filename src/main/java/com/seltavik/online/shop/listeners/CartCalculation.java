/*
 * Single no-argument callback that implementers run for cart calculation.
 */
package com.seltavik.online.shop.listeners;

public interface CartCalculation {

    void cartCalculation();
}
