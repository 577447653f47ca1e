/*
 * Callback that passes a category and subcategory as Objects, which implementers cast.
 */
package com.seltavik.online.shop.listeners;

public interface ItemClick {
    void onItemClicked(Object category, Object subCategory);
}
