// Stand-in for the Google Mobile Ads SDK's ad listener (not the SDK).
package com.google.android.gms.ads;

public abstract class b_2 {
    /** Called when the ad is closed. */
    public void a() {
    }
}
