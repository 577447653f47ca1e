package com.seltavik.online.shop.listeners;

public interface SearchFragmentListener {
    /**
     * Passes the search type together with the value to search for.
     */
    void onSearchFragment(String searchType, String searchItem);
}
