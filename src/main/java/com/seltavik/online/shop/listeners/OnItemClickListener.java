/*
 * Callback that receives the Products item that was clicked.
 */
package com.seltavik.online.shop.listeners;

import com.seltavik.online.shop.model.Products;

public interface OnItemClickListener {
    void onClick(Products products);
}
