// Stand-in for the Google Mobile Ads SDK's entry point (not the SDK).
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.x.c_2;

public class k {
    private static c_2 rewardedAd;

    /** Initialises the SDK; the stand-in has nothing to set up. */
    public static void b(Context context) {
    }

    /** The process's rewarded video ad. */
    public static c_2 a(Context context) {
        if (rewardedAd == null) {
            rewardedAd = new c_2();
        }
        return rewardedAd;
    }
}
