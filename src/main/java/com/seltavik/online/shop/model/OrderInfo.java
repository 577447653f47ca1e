/*
 * Exposes every field through a getter and declares no setter, so its values come only from
 * deserialisation. Being Serializable, an order line can be put in an Intent or Bundle extra; with
 * no serialVersionUID declared, Java derives one from the class shape, so adding or renaming a
 * field will generally stop older serialised copies from being read back.
 */
package com.seltavik.online.shop.model;

import java.io.Serializable;

/**
 * One line of a customer's order, filled by Gson from the order list; the lines of one order share
 * its orderNumber. The fields from userStatus on are what PaymentMethodFragment submits.
 */
public class OrderInfo implements Serializable {

    private String orderNumber;

    private String orderDate;

    private String recipient;

    private String address;

    private String recipientPhone;

    private String productName;

    /**
     * quantity, price and amount arrive as numbers, while shippingCharge and total below are text
     * that has to be parsed before any arithmetic.
     */
    private int quantity;

    private double price;

    private double amount;

    private String userStatus;

    private String phone;

    private String city;

    private String district;

    private String country;

    private String shippingCharge;

    private String total;

    /**
     * Kept as a single string; this class does not parse it.
     */
    private String cartData;

    private String mobile;

    private String password;

    private String name;

    private String email;

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public String getRecipient() {
        return recipient;
    }

    public String getAddress() {
        return address;
    }

    public String getRecipientPhone() {
        return recipientPhone;
    }

    public String getProductName() {
        return productName;
    }

    public int getQuantity() {
        return quantity;
    }

    public double getPrice() {
        return price;
    }

    public double getAmount() {
        return amount;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public String getPhone() {
        return phone;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getCountry() {
        return country;
    }

    public String getShippingCharge() {
        return shippingCharge;
    }

    public String getTotal() {
        return total;
    }

    public String getCartData() {
        return cartData;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPassword() {
        return password;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }
}
