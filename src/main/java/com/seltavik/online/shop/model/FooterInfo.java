package com.seltavik.online.shop.model;

/**
 * Company details shown in the footer; image is the logo's file name until AllProductFragment prefixes its path.
 */
public class FooterInfo {

    private String image;

    private String fullName;

    private String address;

    private String city;

    private String postal;

    private String mobile;

    private String country;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getFullName() {
        return fullName;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getPostal() {
        return postal;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCountry() {
        return country;
    }
}
