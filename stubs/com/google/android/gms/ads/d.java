// Stand-in for the Google Mobile Ads SDK's ad request and its builder (not the SDK).
package com.google.android.gms.ads;

public class d {
    public static class a_2 {
        /** Names a test device; the stand-in serves no ads, so it changes nothing. */
        public a_2 b(String deviceId) {
            return this;
        }

        public d a() {
            return new d();
        }
    }
}
