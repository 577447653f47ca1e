/*
 * Serves both as the model the product screens fill through setters and as the Saleable key of the
 * cart. The cart prices a line only through getCartPrice and getTaxPrice, two BigDecimal fields
 * that this class never derives from the double prices, so whoever puts a product in the cart has
 * to set them. Identity rests on id alone through equals and hashCode, which decides how the cart
 * merges lines. Being Serializable, a product can travel in an Intent or Bundle, and writing it
 * that way also writes termsPolicies when that is set.
 */
package com.seltavik.online.shop.model;

import com.seltavik.online.shop.cart.Saleable;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * A product as the product lists describe it. name is its code (variants read BASE-BASE-COLOUR-SIZE),
 * names the display name its variants share. The cart keeps one line per id. status and guarantee
 * start as "0" and "", which the screens read for a product that the server or a copy left without
 * them.
 */
public class Products implements Serializable, Saleable {

    private int id;

    private String userUuId;

    private String company;

    private String productClass;

    private String productCategory;

    private ProductTermsPolicies termsPolicies;

    private String uuId;

    private String brand;

    private String photo;

    private String productGroup;

    private String status = "0";

    private String features;

    private String weight;

    private String dimensions;

    private String includes;

    private String guarantee = "";

    private String productRemark;

    private double quantityLeft;

    private double markup;

    private double quantityLock;

    private String currency;

    private double oldPrice;

    private double onlineDiscount;

    /**
     * ProductSliderAdapter shows this value rounded half up to two decimals; the cart does not
     * read it.
     */
    private double currentPrice;

    private double taxRate;

    /**
     * The per-unit price the cart multiplies by quantity: a cartPrice of 12.50 with 3 units costs
     * 37.50. It stays null until setCartPrice is called, and Cart.getCost would then throw
     * NullPointerException on it.
     */
    private BigDecimal cartPrice;

    /**
     * The per-unit tax, likewise multiplied by quantity in Cart.getTaxPrice: 1.25 of tax with 3
     * units gives 3.75, and getTotalTax sums these over all lines.
     */
    private BigDecimal taxPrice;

    private String name;

    private String names;

    /**
     * The label the Saleable contract asks for; it is separate from name and names and must be set
     * on its own.
     */
    private String cartName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUserUuId(String userUuId) {
        this.userUuId = userUuId;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setProductClass(String productClass) {
        this.productClass = productClass;
    }

    public void setProductCategory(String productCategory) {
        this.productCategory = productCategory;
    }

    public ProductTermsPolicies getTermsPolicies() {
        return termsPolicies;
    }

    public void setTermsPolicies(ProductTermsPolicies termsPolicies) {
        this.termsPolicies = termsPolicies;
    }

    public String getUuId() {
        return uuId;
    }

    public void setUuId(String uuId) {
        this.uuId = uuId;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getProductGroup() {
        return productGroup;
    }

    public void setProductGroup(String productGroup) {
        this.productGroup = productGroup;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getFeatures() {
        return features;
    }

    public void setFeatures(String features) {
        this.features = features;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getDimensions() {
        return dimensions;
    }

    public void setDimensions(String dimensions) {
        this.dimensions = dimensions;
    }

    public String getIncludes() {
        return includes;
    }

    public void setIncludes(String includes) {
        this.includes = includes;
    }

    public String getGuarantee() {
        return guarantee;
    }

    public void setGuarantee(String guarantee) {
        this.guarantee = guarantee;
    }

    public String getProductRemark() {
        return productRemark;
    }

    public void setProductRemark(String productRemark) {
        this.productRemark = productRemark;
    }

    public double getQuantityLeft() {
        return quantityLeft;
    }

    public void setQuantityLeft(double quantityLeft) {
        this.quantityLeft = quantityLeft;
    }

    public double getMarkup() {
        return markup;
    }

    public void setMarkup(double markup) {
        this.markup = markup;
    }

    public double getQuantityLock() {
        return quantityLock;
    }

    public void setQuantityLock(double quantityLock) {
        this.quantityLock = quantityLock;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public double getOldPrice() {
        return oldPrice;
    }

    public void setOldPrice(double oldPrice) {
        this.oldPrice = oldPrice;
    }

    public double getOnlineDiscount() {
        return onlineDiscount;
    }

    public void setOnlineDiscount(double onlineDiscount) {
        this.onlineDiscount = onlineDiscount;
    }

    public double getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(double currentPrice) {
        this.currentPrice = currentPrice;
    }

    public double getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(double taxRate) {
        this.taxRate = taxRate;
    }

    @Override
    public BigDecimal getCartPrice() {
        return cartPrice;
    }

    public void setCartPrice(BigDecimal cartPrice) {
        this.cartPrice = cartPrice;
    }

    @Override
    public BigDecimal getTaxPrice() {
        return taxPrice;
    }

    public void setTaxPrice(BigDecimal taxPrice) {
        this.taxPrice = taxPrice;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNames() {
        return names;
    }

    public void setNames(String names) {
        this.names = names;
    }

    @Override
    public String getCartName() {
        return cartName;
    }

    public void setCartName(String cartName) {
        this.cartName = cartName;
    }

    /**
     * Only id counts, so two objects with different prices or names but the same id are equal.
     * When the cart's map already holds such a product, adding the other copy raises the existing
     * line's quantity and keeps the first object as the key: id 7 at 10.00 with quantity 1, then a
     * copy at 12.00 with quantity 1, gives one line of 2 costing 20.00.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof Products && ((Products) o).id == id;
    }

    /**
     * Returning id keeps hashing consistent with equals. A product never given an id has id 0, so
     * all such products are equal to one another and share one cart line.
     */
    @Override
    public int hashCode() {
        return id;
    }
}
