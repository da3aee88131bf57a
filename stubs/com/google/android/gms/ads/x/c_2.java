// Stand-in for the Google Mobile Ads SDK's rewarded video ad (not the SDK): it has no video, so it
// never calls the listener it keeps; whoever plays the SDK calls the listener's methods.
package com.google.android.gms.ads.x;

public class c_2 {
    private d listener;

    public void a(d listener) {
        this.listener = listener;
    }

    public void a(String unitId, com.google.android.gms.ads.d request) {
    }
}
