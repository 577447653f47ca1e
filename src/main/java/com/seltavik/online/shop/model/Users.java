/*
 * Holds one customer's profile as plain strings, filled one setter at a time, and can be passed as
 * a Serializable value; of its fields, only the user name and mobile can be read back.
 */
package com.seltavik.online.shop.model;

import java.io.Serializable;

/**
 * A signed-in customer as customer_info describes it. userName is the id the server knows the customer by.
 */
public class Users implements Serializable {

    private String id;

    private String userName;

    private String mobile;

    private String email;

    /**
     * The entry time stays as the server's text and is never parsed into a date here.
     */
    private String entryTime;

    private String address;

    private String fullName;

    public void setId(String id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEntryTime(String entryTime) {
        this.entryTime = entryTime;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }
}
