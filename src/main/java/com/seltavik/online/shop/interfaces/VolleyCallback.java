package com.seltavik.online.shop.interfaces;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callback interface that delivers the result of a Volley request.
 */
public interface VolleyCallback {

    /**
     * Called with the error message of a failed request.
     *
     * @param error the error message
     * @throws Exception if handling the error fails
     */
    void onError(String error) throws Exception;

    /**
     * Called with the response of a successful request.
     *
     * @param jsonObject the response object
     * @throws JSONException if the response cannot be read
     */
    void onSuccess(JSONObject jsonObject) throws JSONException;

}
