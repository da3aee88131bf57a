/*
 * Estimates the screen diagonal in whole inches from the default display's metrics, leaving the
 * pixel width and height in static fields as a side effect.
 */
package com.tordevik;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtils {
    static int screenWidth;
    static int screenHeight;

    // screen diagonal in inches, rounded up
    public static int getScreenDiagonal(Context context) {
        
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;

        screenHeight = dm.heightPixels;
        float widthInches = screenWidth / dm.xdpi;
        float heightInches = screenHeight / dm.ydpi;
        
        // For example 1080 by 1920 pixels at 400 dpi give 2.7 and 4.8 inches, a 5.51 inch
        // diagonal, returned as 6.
        return (int)Math.ceil(Math.sqrt((widthInches * widthInches) + (heightInches * heightInches)));
    }

}
