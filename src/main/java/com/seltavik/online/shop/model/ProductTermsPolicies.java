/*
 * Plain holder of six product texts: terms, return, exchange and payment policies, and regular and
 * express delivery. The one constructor takes all six in that order. Each field has an unchecked
 * getter and setter, so null and empty strings are stored as given. Unlike the other model classes
 * shown, it does not implement Serializable, so it cannot travel as a Serializable extra.
 */
package com.seltavik.online.shop.model;

public class ProductTermsPolicies {

    private String terms;

    private String returnPolicy;

    private String exchangePolicy;

    private String paymentPolicy;

    private String regularDelivery;

    private String expressDelivery;

    /**
     * All six parameters are Strings, so arguments passed in the wrong order still compile.
     */
    public ProductTermsPolicies(String terms, String returnPolicy, String exchangePolicy, String paymentPolicy, String regularDelivery, String expressDelivery) {
        this.terms = terms;
        this.returnPolicy = returnPolicy;
        this.exchangePolicy = exchangePolicy;
        this.paymentPolicy = paymentPolicy;
        this.regularDelivery = regularDelivery;
        this.expressDelivery = expressDelivery;
    }

    public String getTerms() {
        return terms;
    }

    public void setTerms(String terms) {
        this.terms = terms;
    }

    public String getReturnPolicy() {
        return returnPolicy;
    }

    public void setReturnPolicy(String returnPolicy) {
        this.returnPolicy = returnPolicy;
    }

    public String getExchangePolicy() {
        return exchangePolicy;
    }

    public void setExchangePolicy(String exchangePolicy) {
        this.exchangePolicy = exchangePolicy;
    }

    public String getPaymentPolicy() {
        return paymentPolicy;
    }

    public void setPaymentPolicy(String paymentPolicy) {
        this.paymentPolicy = paymentPolicy;
    }

    public String getRegularDelivery() {
        return regularDelivery;
    }

    public void setRegularDelivery(String regularDelivery) {
        this.regularDelivery = regularDelivery;
    }

    public String getExpressDelivery() {
        return expressDelivery;
    }

    public void setExpressDelivery(String expressDelivery) {
        this.expressDelivery = expressDelivery;
    }
}
