/*
 * Formats a double with at most two decimals and no trailing zeros: 3.10 gives 3.1, and 3.0 gives
 * 3.
 */
package com.seltavik.online.shop.utils;

import java.text.DecimalFormat;

public class NumberFormatter {
    public static String twoDigit(double number){
        DecimalFormat decimalFormat = new DecimalFormat("##.##");
        return decimalFormat.format(number);
    }
}
