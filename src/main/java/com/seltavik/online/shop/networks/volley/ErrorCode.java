/*
 * User-facing messages that HttpUtil.parseVolleyError returns for each kind of Volley failure;
 * REQUEST_ERROR is its fallback when no other case applies.
 */
package com.seltavik.online.shop.networks.volley;

public class ErrorCode {

    public final static String IS_NOT_NETWORK = "The current network is not available, please check the network!";
    public final static String AUTH_FAILED = "Login information has expired";
    public final static String CONNECTION_TIMEOUT = "Network connection timed out";
    public final static String PARSE_DATA_ERROR = "Data parsing exception";
    public final static String SERVER_ERROR = "Server exception";
    public final static String REQUEST_ERROR = "Request failed, please try again later";
}
