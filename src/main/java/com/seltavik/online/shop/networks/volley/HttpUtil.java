/*
 * Turns a Volley failure into one readable message string. parseVolleyError picks the message by
 * the error's runtime type. For server errors it asks parseErrorMsg to pull a message from the
 * JSON body, and it falls back to the fixed texts in ErrorCode.
 */
package com.seltavik.online.shop.networks.volley;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtil {
    /**
     * The checks run in this order and the first matching type wins; any other VolleyError keeps
     * the REQUEST_ERROR default.
     */
    public static String parseVolleyError(VolleyError error){
        String formatError = ErrorCode.REQUEST_ERROR;
        if (error instanceof NoConnectionError){
            formatError = ErrorCode.IS_NOT_NETWORK;
        }else if (error instanceof AuthFailureError){
            formatError = ErrorCode.AUTH_FAILED;
        }else if (error instanceof TimeoutError){
            formatError = ErrorCode.CONNECTION_TIMEOUT;
        }else if (error instanceof ParseError){
            formatError = ErrorCode.PARSE_DATA_ERROR;
        } else if (error instanceof ServerError) {
            try {
                // A JSON or decoding failure in the body yields SERVER_ERROR, and so does a null
                // result.
                formatError = parseErrorMsg(error) == null ? ErrorCode.SERVER_ERROR : parseErrorMsg(error);
            } catch (Exception e) {
                formatError = ErrorCode.SERVER_ERROR;
                e.printStackTrace();
            }
        }else if (error instanceof HttpError){
            HttpError httpError = (HttpError) error;
            // Uses the error's own message, replaced by REQUEST_ERROR when it is null or empty.
            formatError = httpError.getMessage();
            if(TextUtils.isEmpty(formatError)){
                formatError = ErrorCode.REQUEST_ERROR;
            }
        }
        return formatError;
    }

    /**
     * Looks for a message under message, then error_description, then in the first element of an
     * errors array; for example {"errors":[{"message":"Bad id"}]} gives Bad id. A body that is not
     * a JSON object, or that lacks all three, throws JSONException.
     */
    private static String parseErrorMsg(VolleyError error) throws JSONException, UnsupportedEncodingException {
       String msg = null;
        String strMessage = null;
        byte[] htmlBodyBytes = error.networkResponse.data;
        int statusCode = error.networkResponse.statusCode;

        if (error.networkResponse != null && error.networkResponse.data != null) {
            // The errors lookup parses this copy, decoded with the charset from the response
            // headers; the first two lookups parse errorMsg, decoded with the platform default.
            String StrResponseBody = new String(error.networkResponse.data, HttpHeaderParser.parseCharset(error.networkResponse.headers));
            String errorMsg = new String(error.networkResponse.data);
            //creating a json object for the error Msg
            JSONObject jsonObjectMsg = new JSONObject(errorMsg);
            if (jsonObjectMsg.has("message")) {
                strMessage = jsonObjectMsg.get("message").toString();
                return strMessage;
            }else if (jsonObjectMsg.has("error_description")){
                strMessage = jsonObjectMsg.get("error_description").toString();
                return strMessage;
            } else {
                //Take the message of the first entry in the "errors" array
                JSONObject jsonObjectError = new JSONObject(StrResponseBody);
                JSONArray jsonArrayMsg = jsonObjectError.getJSONArray("errors");
                JSONObject jsonObject = jsonArrayMsg.getJSONObject(0);
                msg = jsonObject.getString("message");
            }
        }
        return msg;
    }
}
