/*
 * Callback told whether the keyboard is now visible or hidden.
 */
package com.seltavik.online.shop.listeners;

public interface OnKeyboardVisibilityListener {
    void onVisibilityChange(boolean isVisible);
}
