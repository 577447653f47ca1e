package com.seltavik.online.shop.model;

import java.util.List;

/**
 * A category of the drawer menu with its sub-categories; image is a full URL.
 */
public class DrawerMenu {

    private String menuName;

    private String image;

    private boolean hasChildren;

    private List<DrawerMenu> drawerSubMenuList;

    private boolean group;

    public String getMenuName() {
        return menuName;
    }

    public String getImage() {
        return image;
    }

    public boolean isHasChildren() {
        return hasChildren;
    }

    public List<DrawerMenu> getDrawerSubMenuList() {
        return drawerSubMenuList;
    }

    public boolean isGroup() {
        return group;
    }
}
