// Stand-in for the Google Mobile Ads SDK's reward item (not the SDK).
package com.google.android.gms.ads.x;

public class b_2 {
}
