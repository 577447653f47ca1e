package com.seltavik.online.shop.model;

/**
 * A shipping area from the address list; charge is the Regular delivery charge, urgent the Express one.
 */
public class AddressInfo {

    private String city;

    private String state;

    private String country;

    private Double charge;

    private Double urgent;

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getCountry() {
        return country;
    }

    public Double getCharge() {
        return charge;
    }

    public Double getUrgent() {
        return urgent;
    }
}
