package com.seltavik.online.shop.model;

/**
 * A chat type of the support spinner. The spinner's ArrayAdapter shows toString(), the type.
 */
public class ChatTypeInfo {

    private int id;

    private String type;

    public ChatTypeInfo(int id, String type) {
        this.id = id;
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return type;
    }
}
