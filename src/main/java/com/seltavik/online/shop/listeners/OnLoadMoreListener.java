/*
 * No-argument callback that implementers run when more list items are wanted.
 */
package com.seltavik.online.shop.listeners;

public interface OnLoadMoreListener {
    void onLoadMore();
}
