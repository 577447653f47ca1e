package com.seltavik.online.shop.listeners;

public interface SearchFragmentListener {
    /**
     * Passes the chosen item's id together with its display name.
     */
    void onSearchFragment(String itemId, String itemName);
}
