/*
 * Serializable holder of server-supplied texts: a base path, a page status, welcome, login,
 * sign-up, add-product and marquee messages, plus a separate apiMessage. Instances can be passed
 * as Serializable extras. The Java serialization rule means the parent ApiAuthentication's own
 * fields are written only if that class is itself Serializable. Callers either build an empty
 * object and use the setters, or pass seven values in fixed order to the full constructor. Every
 * accessor is a plain get or set with no checks, so null and empty strings are stored as given.
 */
package com.seltavik.online.shop.model;

import java.io.Serializable;

public class ApiMessage extends ApiAuthentication implements Serializable {

    private String apiMessage;

    private String apiBasePath;

    private String welcomeMessage;

    private String pageStatus;

    private String loginMessage;

    private String signUpMessage;

    private String addProductMessage;

    private String marqueeMessage;


    /**
     * Leaves every field null, so each value a caller needs has to be set afterwards.
     */
    public ApiMessage(){

    }

    /**
     * Sets every field except apiMessage, which stays null until setApiMessage is called. All
     * seven arguments are Strings, so swapping two of them still compiles.
     */
    public ApiMessage(String apiBasePath, String welcomeMessage, String pageStatus, String loginMessage, String signUpMessage, String addProductMessage, String marqueeMessage) {
        this.apiBasePath = apiBasePath;
        this.welcomeMessage = welcomeMessage;
        this.pageStatus = pageStatus;
        this.loginMessage = loginMessage;
        this.signUpMessage = signUpMessage;
        this.addProductMessage = addProductMessage;
        this.marqueeMessage = marqueeMessage;
    }

    /**
     * The annotation only silences the unused-member check for accessors with no caller in the
     * project. It has no effect at runtime.
     */
    @SuppressWarnings("unused")
    public String getApiMessage() {
        return apiMessage;
    }

    @SuppressWarnings("unused")
    public void setApiMessage(String apiMessage) {
        this.apiMessage = apiMessage;
    }

    @SuppressWarnings("unused")
    public String getApiBasePath() {
        return apiBasePath;
    }

    @SuppressWarnings("unused")
    public void setApiBasePath(String apiBasePath) {
        this.apiBasePath = apiBasePath;
    }

    @SuppressWarnings("unused")
    public String getWelcomeMessage() {
        return welcomeMessage;
    }

    @SuppressWarnings("unused")
    public void setWelcomeMessage(String welcomeMessage) {
        this.welcomeMessage = welcomeMessage;
    }

    @SuppressWarnings("unused")
    public String getPageStatus() {
        return pageStatus;
    }

    @SuppressWarnings("unused")
    public void setPageStatus(String pageStatus) {
        this.pageStatus = pageStatus;
    }

    @SuppressWarnings("unused")
    public String getLoginMessage() {
        return loginMessage;
    }

    @SuppressWarnings("unused")
    public void setLoginMessage(String loginMessage) {
        this.loginMessage = loginMessage;
    }

    @SuppressWarnings("unused")
    public String getSignUpMessage() {
        return signUpMessage;
    }

    @SuppressWarnings("unused")
    public void setSignUpMessage(String signUpMessage) {
        this.signUpMessage = signUpMessage;
    }

    @SuppressWarnings("unused")
    public String getAddProductMessage() {
        return addProductMessage;
    }

    @SuppressWarnings("unused")
    public void setAddProductMessage(String addProductMessage) {
        this.addProductMessage = addProductMessage;
    }

    @SuppressWarnings("unused")
    public String getMarqueeMessage() {
        return marqueeMessage;
    }

    @SuppressWarnings("unused")
    public void setMarqueeMessage(String marqueeMessage) {
        this.marqueeMessage = marqueeMessage;
    }
}
