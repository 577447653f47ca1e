/*
 * Response model for the home slider reply: Gson maps the image path, footer data and drawer menu
 * list onto plain fields with getters and setters.
 */
package com.seltavik.online.shop.model.res;

import com.google.gson.annotations.SerializedName;
import com.seltavik.online.shop.model.DrawerMenu;
import com.seltavik.online.shop.model.FooterInfo;
import com.seltavik.online.shop.networks.BaseResponse;

import java.util.List;

public class SliderRes extends BaseResponse {
    /**
     * With no SerializedName, Gson matches this field to the JSON key imagePath by its own name.
     */
    private String imagePath;
    @SerializedName("footerData")
    private FooterInfo footerInfo;
    /**
     * Read from menu_list; like the other fields it stays null when the reply omits the key.
     */
    @SerializedName("menu_list")
    private List<DrawerMenu> drawerMenuList;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public FooterInfo getFooterInfo() {
        return footerInfo;
    }

    public void setFooterInfo(FooterInfo footerInfo) {
        this.footerInfo = footerInfo;
    }

    public List<DrawerMenu> getDrawerMenuList() {
        return drawerMenuList;
    }

    public void setDrawerMenuList(List<DrawerMenu> drawerMenuList) {
        this.drawerMenuList = drawerMenuList;
    }
}
