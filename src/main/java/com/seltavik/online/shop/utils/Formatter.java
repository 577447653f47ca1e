/*
 * Converts numbers to rounded text or values, and reshapes date-time strings from one layout to
 * another. Each date method parses with one SimpleDateFormat pattern and formats with another,
 * creating new formatters on each call. It returns null after printing the stack trace when the
 * input does not match.
 */
package com.seltavik.online.shop.utils;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Formatter {

    /**
     * String.format rounds half up, away from zero, so 2.5 gives 3 and -2.5 gives -3.
     */
    public static String rounded(double input) {
        return String.format("%.0f", input);
    }

    /**
     * Uses the default locale, so the decimal separator can be a comma: 3.14159 gives 3.14 or
     * 3,14.
     */
    public static String twoDigitAfterDecimal(double input) {
        return String.format("%.2f", input);
    }

    /**
     * BigDecimal.valueOf starts from the double's shortest decimal text, so 2.675 rounds half up
     * to 2.68 at two digits instead of rounding down from its binary value.
     */
    public static double round(double value, int numberOfDigitsAfterDecimalPoint) {
        BigDecimal bigDecimal = BigDecimal.valueOf(value);
        bigDecimal = bigDecimal.setScale(numberOfDigitsAfterDecimalPoint,
                BigDecimal.ROUND_HALF_UP);
        return bigDecimal.doubleValue();
    }

    public static String stringToDateTime(String sDate){
        String date = null;
        try {
            // The input has no AM/PM marker, so hours are read on a 24-hour clock.
            Date d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(sDate);
            date = new SimpleDateFormat("MMMM dd, yyyy hh:mm:ss aa").format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Same as stringToDateTime, but with the abbreviated month name.
     */
    public static String stringToDateTimeHalf(String sDate){
        String date = null;
        try {
            Date d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(sDate);
            date = new SimpleDateFormat("MMM dd, yyyy hh:mm:ss aa").format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Parses the hour on a 12-hour clock and keeps only the day, the abbreviated month and the
     * year.
     */
    public static String stringToMonth(String sDate){
        String date = null;
        try {
            Date d = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").parse(sDate);
            date = new SimpleDateFormat("dd-MMM-yyyy").format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }
    public static String stringToDate(String sDate){
        String date = null;
        try {
            Date d = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").parse(sDate);
            date = new SimpleDateFormat("dd-MM-yyyy").format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }
    public static String stringToFullMonth(String sDate){
        String date = null;
        try {
            Date d = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").parse(sDate);
            date = new SimpleDateFormat("dd-MMMM-yyyy").format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }
    /**
     * Turns the 12-hour AM/PM layout into a 24-hour one, so 02:30:00 PM becomes 14:30:00; the
     * AM/PM marker is read in the default locale.
     */
    public static String stringToDBDate(String sDate){
        String date = null;
        try {
            Date d = new SimpleDateFormat("MM-dd-yyyy hh:mm:ss aa").parse(sDate);
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

}
