package com.seltavik.online.shop.networks;

import com.google.gson.annotations.SerializedName;

/**
 * Gson body shared by the replies: "code" 200 is success, "message" tells why not.
 */
public class BaseResponse {

    @SerializedName("code")
    private int responseCode;

    @SerializedName("message")
    private String responseMessage;

    public int getResponseCode() {
        return responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }
}
