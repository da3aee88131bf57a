/*
 * Builds a display name for the device from Build.MANUFACTURER and Build.MODEL.
 */
package com.tordevik;

import android.os.Build;
import android.text.TextUtils;

public class DeviceInfo {
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // Case-sensitive: model "abc x1" with manufacturer "abc" gives "Abc X1", but with
        // manufacturer "ABC" it gives "ABC abc x1".
        if (model.startsWith(manufacturer)) {
            return capitalizeWords(model);
        } else if (manufacturer.equalsIgnoreCase("HTC")) {
            // make sure "HTC" is fully capitalized.
            return "HTC " + model;
        } else {
            return capitalizeWords(manufacturer) + " " + model;
        }
    }

    /**
     * Uppercases the first letter of the input and the first letter after each whitespace;
     * non-letters keep capitalizeNext set, so "1abc def" becomes "1Abc Def". Null or empty input
     * is returned unchanged.
     */
    private static String capitalizeWords(String s) {
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        char[] arr = s.toCharArray();
        boolean capitalizeNext = true;
        String phrase = "";
        for (char c : arr) {
            if (capitalizeNext && Character.isLetter(c)) {
                phrase += Character.toUpperCase(c);
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase += c;
            // capitalize next(Word is separated by space)

        }
        return phrase;
    }
}
