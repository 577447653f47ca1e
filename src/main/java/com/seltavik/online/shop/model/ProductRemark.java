/*
 * Serializable model whose two constructors fill separate field groups. The first constructor sets
 * product details: id, code, name, batch, warranty, description, purchase date, validity and next
 * service date. The second sets the support fields: support type, product details, support list,
 * comments, pDate, pDate2, pDate3 and sent date. Whichever constructor is used, the other group
 * stays null until its setters are called. toString formats only the product group, so it relies
 * on the first constructor or on setters having filled those fields.
 */
package com.seltavik.online.shop.model;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class ProductRemark implements Serializable {

    /**
     * Set by the first constructor but not included in toString's output.
     */
    private String productId;

    private String productCode;

    private String productName;

    private String batch;

    private String warranty;

    private String description;

    private String purchaseDate;

    private String validity;

    private String nextServiceDate;

    private String supportType;

    private String productDetails;

    private String supportList;

    private String comments;

    private String pDate;

    private String pDate2;

    private String pDate3;

    private String sentDate;

    /**
     * Fills only the product fields; the eight support fields stay null.
     */
    public ProductRemark(String productId, String productCode, String productName, String batch, String warranty, String description, String purchaseDate, String validity, String nextServiceDate) {
        this.productId = productId;
        this.productCode = productCode;
        this.productName = productName;
        this.batch = batch;
        this.warranty = warranty;
        this.description = description;
        this.purchaseDate = purchaseDate;
        this.validity = validity;
        this.nextServiceDate = nextServiceDate;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getBatch() {
        return batch;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public String getWarranty() {
        return warranty;
    }

    public void setWarranty(String warranty) {
        this.warranty = warranty;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPurchaseDate() {
        return purchaseDate;
    }

    public void setPurchaseDate(String purchaseDate) {
        this.purchaseDate = purchaseDate;
    }

    public String getValidity() {
        return validity;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }

    public String getNextServiceDate() {
        return nextServiceDate;
    }

    public void setNextServiceDate(String nextServiceDate) {
        this.nextServiceDate = nextServiceDate;
    }

    @NonNull
    @Override
    public String toString() {
        // Requires productName, productCode, purchaseDate, description, batch, warranty, validity
        // and nextServiceDate to be non-null, since equals is called on each. Empty fields are
        // skipped along with their separator. The batch is followed by "/" rather than a newline.
        // For example, name "Router", code "R1", batch "B7", warranty "1 year" and the rest empty
        // give "Router\n(R1)\nB7/1 year\n". With warranty also empty and validity "2y", the result
        // ends "B7/2y\n".
        return (productName.equals("")? "" : productName + "\n")
                + (productCode.equals("")? "" : "(" + productCode + ")" + "\n")
                + (purchaseDate.equals("") ? "" : purchaseDate + "\n")
                + (description.equals("") ? "" : description + "\n")
                + (batch.equals("") ? "" : batch + "/") + (warranty.equals("")? "" : warranty + "\n")
                + (validity.equals("") ? "" : validity + "\n")
                + (nextServiceDate.equals("") ? "" : nextServiceDate + "\n");
    }

    /**
     * Fills only the support fields; the product fields stay null, so toString throws a
     * NullPointerException on such an object until those fields are set.
     */
    public ProductRemark(String supportType, String productDetails, String supportList, String comments, String pDate, String pDate2, String pDate3, String sentDate) {
        this.supportType = supportType;
        this.productDetails = productDetails;
        this.supportList = supportList;
        this.comments = comments;
        this.pDate = pDate;
        this.pDate2 = pDate2;
        this.pDate3 = pDate3;
        this.sentDate = sentDate;
    }

    public String getSupportType() {
        return supportType;
    }

    public void setSupportType(String supportType) {
        this.supportType = supportType;
    }

    public String getProductDetails() {
        return productDetails;
    }

    public void setProductDetails(String productDetails) {
        this.productDetails = productDetails;
    }

    public String getSupportList() {
        return supportList;
    }

    public void setSupportList(String supportList) {
        this.supportList = supportList;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getpDate() {
        return pDate;
    }

    public void setpDate(String pDate) {
        this.pDate = pDate;
    }

    public String getpDate2() {
        return pDate2;
    }

    public void setpDate2(String pDate2) {
        this.pDate2 = pDate2;
    }

    public String getpDate3() {
        return pDate3;
    }

    public void setpDate3(String pDate3) {
        this.pDate3 = pDate3;
    }

    public String getSentDate() {
        return sentDate;
    }

    public void setSentDate(String sentDate) {
        this.sentDate = sentDate;
    }
}
