/*
 * Callback contract: onSuccess receives the response body as text, and onError receives a message.
 */
package com.seltavik.online.shop.networks.volley;

public interface HttpResponse {
    void onSuccess(String response);

    void onError(String error);
}
