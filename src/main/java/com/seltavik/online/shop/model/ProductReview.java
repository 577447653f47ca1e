/*
 * Set once through the constructor and never changed, since there are no setters; only user,
 * reviewLists, review and reviewTime can be read back. Eight of the nine constructor parameters
 * are Strings, so swapping productCode with productName, or email with phone, still compiles;
 * callers must keep the declared order.
 */
package com.seltavik.online.shop.model;

import java.io.Serializable;

/**
 * A customer's review of a product. reviewLists holds the chosen preset phrases joined by ";".
 */
public class ProductReview implements Serializable {

    private int id;

    private String user;

    private String productCode;

    private String productName;

    /**
     * Splitting on ";" recovers the phrases: "Fresh;On time" yields two.
     */
    private String reviewLists;

    private String review;

    private String email;

    private String phone;

    private String reviewTime;

    public ProductReview(int id, String user, String productCode, String productName, String reviewLists, String review, String email, String phone, String reviewTime) {
        this.id = id;
        this.user = user;
        this.productCode = productCode;
        this.productName = productName;
        this.reviewLists = reviewLists;
        this.review = review;
        this.email = email;
        this.phone = phone;
        this.reviewTime = reviewTime;
    }

    public String getUser() {
        return user;
    }

    public String getReviewLists() {
        return reviewLists;
    }

    public String getReview() {
        return review;
    }

    public String getReviewTime() {
        return reviewTime;
    }
}
