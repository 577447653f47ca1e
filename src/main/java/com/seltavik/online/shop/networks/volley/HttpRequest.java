/*
 * Sends form-style Volley string requests and hands the raw reply text to an HttpResponse. GET and
 * POST only decide where the parameters travel, and both end in one shared send step. That step
 * builds the request, sets its timeout and caching, and queues it on the app-wide Volley queue.
 */
package com.seltavik.online.shop.networks.volley;

import android.content.Context;
import android.net.Uri;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.seltavik.online.shop.Apps;

import java.util.Map;

/**
 * Volley string requests. GET sends the params URL-encoded in the query, POST as a form body. The
 * reply goes to onSuccess, a failure to onError as HttpUtil.parseVolleyError's message.
 */
public class HttpRequest {

    public static void GET(Context context, String url, Map<String, String> params, HttpResponse response) {
        // Each map entry becomes a URL-encoded query pair, and a null map leaves the URL as given.
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                builder.appendQueryParameter(param.getKey(), param.getValue());
            }
        }
        // The params are already in the URL, so null is passed and the overridden getParams has
        // nothing to add.
        send(context, Request.Method.GET, builder.build().toString(), null, response);
    }

    public static void POST(Context context, String url, Map<String, String> params, HttpResponse response) {
        send(context, Request.Method.POST, url, params, response);
    }

    private static void send(Context context, int method, String url, final Map<String, String> params, final HttpResponse response) {
        StringRequest request = new StringRequest(method, url, response::onSuccess,
                error -> response.onError(HttpUtil.parseVolleyError(error))) {
            @Override
            protected Map<String, String> getParams() {
                // Volley turns this map into the form body for POST and does not read it for GET.
                return params;
            }
        };
        // The first argument is the initial timeout in milliseconds; the retry count and backoff
        // multiplier stay at Volley's defaults.
        request.setRetryPolicy(new DefaultRetryPolicy(999999999, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Each call goes to the server rather than being answered from Volley's cache.
        request.setShouldCache(false);
        Apps.getRequestQueue().add(request);
    }
}
