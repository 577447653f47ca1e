/*
 * Helpers that check JSON keys and the length of text typed into a field, showing a toast when the
 * field fails.
 */
package com.seltavik.online.shop.utils;

import android.content.Context;
import android.widget.EditText;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

public class ValidationHelper {
    /**
     * True only when the object exists and the key is present with a non-null value; a JSON null
     * counts as missing.
     */
    public static boolean keyChecker(JSONObject jsonObject, String key) {
        return jsonObject != null
                && jsonObject.has(key)
                && !jsonObject.isNull(key);
    }

    public static String getKeyValue(JSONObject arrayObj, String key) throws JSONException {
        return arrayObj.getString(key);
    }

    /**
     * Lengths are counted after trimming, so "  ab " has length 2. A failing field gets focus and
     * a long toast that names it.
     */
    public static Boolean isValid(Context context, EditText editText, String name, int min, int max){
        String input = editText.getText().toString();
        Boolean valid = false;
        if (input.trim().length() == 0){
            editText.requestFocus();
            Toast.makeText(context.getApplicationContext(), name+" is empty", Toast.LENGTH_LONG).show();
        }else if (input.trim().length() < min){
            editText.requestFocus();
            Toast.makeText(context.getApplicationContext(), name+" must be minimum "+min+" characters", Toast.LENGTH_LONG).show();
        }else if (input.trim().length() > max){
            editText.requestFocus();
            Toast.makeText(context.getApplicationContext(), name+" must be maximum "+max+" characters", Toast.LENGTH_LONG).show();
        }else {
            valid = true;
        }
        return valid;
    }
}
