/*
 * Keeps the values the screens share for the life of the process in one lazily created instance. A
 * screen reads or replaces each value through its getter and setter. Every list field starts as an
 * empty ArrayList, and the remark starts as an empty string.
 */
package com.seltavik.online.shop.utils;

import com.seltavik.online.shop.cart.CartItem;
import com.seltavik.online.shop.model.AddressInfo;
import com.seltavik.online.shop.model.ApiMessage;
import com.seltavik.online.shop.model.FooterInfo;
import com.seltavik.online.shop.model.OrderInfo;
import com.seltavik.online.shop.model.Products;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance holding what Apps stores for the screens. Lists start empty, not null.
 */
public class AppsSingleton {

    /**
     * Created on the first call to getAppsSingletonInstance and never replaced afterwards.
     */
    private static AppsSingleton appsSingleton;

    private ApiMessage apiMessages;
    private String companyLogo;
    private FooterInfo footerInfo;
    private String remark = "";
    private List<AddressInfo> addressList = new ArrayList<>();
    private List<CartItem> cartItemList = new ArrayList<>();
    private List<Products> allProductsList = new ArrayList<>();
    private List<OrderInfo> allOrderList = new ArrayList<>();

    private AppsSingleton() {
    }

    /**
     * Synchronized so that two threads making the first call together still get one shared
     * instance.
     */
    public static synchronized AppsSingleton getAppsSingletonInstance() {
        if (appsSingleton == null) {
            appsSingleton = new AppsSingleton();
        }
        return appsSingleton;
    }

    /**
     * Null until a caller sets it; the same holds for the company logo and the footer, which have
     * no default.
     */
    public ApiMessage getApiMessages() {
        return apiMessages;
    }

    public void setApiMessages(ApiMessage apiMessages) {
        this.apiMessages = apiMessages;
    }

    public String getCompanyLogo() {
        return companyLogo;
    }

    public void setCompanyLogo(String companyLogo) {
        this.companyLogo = companyLogo;
    }

    public FooterInfo getFooterInfo() {
        return footerInfo;
    }

    public void setFooterInfo(FooterInfo footerInfo) {
        this.footerInfo = footerInfo;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Returns the stored list itself, so an item a caller adds or removes is seen by every other
     * reader.
     */
    public List<AddressInfo> getAddressList() {
        return addressList;
    }

    /**
     * Keeps the caller's list reference as it is, so later changes the caller makes to that list
     * show up here too.
     */
    public void setAddressList(List<AddressInfo> addressList) {
        this.addressList = addressList;
    }

    public List<CartItem> getCartItemList() {
        return cartItemList;
    }

    public void setCartItemList(List<CartItem> cartItemList) {
        this.cartItemList = cartItemList;
    }

    public List<Products> getAllProductsList() {
        return allProductsList;
    }

    public void setAllProductsList(List<Products> allProductsList) {
        this.allProductsList = allProductsList;
    }

    public List<OrderInfo> getAllOrderList() {
        return allOrderList;
    }

    public void setAllOrderList(List<OrderInfo> allOrderList) {
        this.allOrderList = allOrderList;
    }
}
