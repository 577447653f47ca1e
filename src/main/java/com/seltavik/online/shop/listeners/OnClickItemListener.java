package com.seltavik.online.shop.listeners;

public interface OnClickItemListener {
    /**
     * The item is an Object, so implementers cast it to the type the caller passes.
     */
    void onClick(Object item);
}
