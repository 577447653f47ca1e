/*
 * Callback that hands the implementer the OrderInfo of a clicked item.
 */
package com.seltavik.online.shop.listeners;

import com.seltavik.online.shop.model.OrderInfo;

public interface OrderItemListener {
    void onItemClicked(OrderInfo orderInfo);
}
