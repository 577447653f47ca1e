/*
 * Serializable model with one menu title field, filled by Gson.
 */
package com.seltavik.online.shop.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MenuInfo implements Serializable {
    /**
     * Gson reads the JSON key "pclass" into this field, whatever the field is named.
     */
    @SerializedName("pclass")
    private String menuTitle;

    public String getMenuTitle() {
        return menuTitle;
    }

    public void setMenuTitle(String menuTitle) {
        this.menuTitle = menuTitle;
    }
}
