package com.seltavik.online.shop.networks.volley;

import com.android.volley.VolleyError;

/**
 * A request failure that carries its own message for HttpUtil.parseVolleyError.
 */
public class HttpError extends VolleyError {

    public HttpError(String message) {
        super(message);
    }
}
