package com.seltavik.online.shop.model;

/**
 * A dine-in table from the table list.
 */
public class DineInTable {

    private String name;

    public String getName() {
        return name;
    }
}
