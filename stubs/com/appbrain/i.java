// Stand-in for the AppBrain SDK's interstitial ad (not the SDK): it shows no ad, and a preloaded
// ad counts as shown once.
package com.appbrain;

import android.content.Context;

public class i {
    private boolean loaded;

    public static i b() {
        return new i();
    }

    /** Sets the ad id; the stand-in serves one kind of ad. */
    public void a(b_2 adId) {
    }

    /** Preloads an ad. */
    public void a(Context context) {
        loaded = true;
    }

    /** Shows the preloaded ad, and says whether there was one. */
    public boolean b(Context context) {
        boolean shown = loaded;
        loaded = false;
        return shown;
    }
}
