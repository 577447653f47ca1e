package com.seltavik.online.shop.enums;

/**
 * The order types the cart offers; getType() is the text shown and sent as order_type.
 */
public enum DeliveryType {

    HOME_DELI("Home Delivery"),
    DINE_IN("Dine In"),
    PICK_UP("Pick Up");

    private final String type;

    DeliveryType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
