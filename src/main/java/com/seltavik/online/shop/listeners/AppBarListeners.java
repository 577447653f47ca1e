/*
 * Callback that passes a Boolean flag telling whether the app bar is available.
 */
package com.seltavik.online.shop.listeners;

public interface AppBarListeners {
    void onAppBarDisplay(Boolean isAvailable);
}
