// Stand-in for the Google Mobile Ads SDK's interstitial ad (not the SDK): it shows no ad. A
// request loads it at once, and showing it closes it at once, telling the listener.
package com.google.android.gms.ads;

import android.content.Context;

public class i {
    private String unitId;
    private b_2 listener;
    private boolean loaded;

    public i(Context context) {
    }

    public void a(String unitId) {
        this.unitId = unitId;
    }

    public void a(b_2 listener) {
        this.listener = listener;
    }

    /** Loads an ad for the unit id that was set. */
    public void a(d request) {
        // No unit id leaves this unloaded; the SDK's interstitial throws IllegalStateException
        // instead.
        loaded = unitId != null;
    }

    /** Whether an ad is loaded and not shown yet. */
    public boolean b() {
        return loaded;
    }

    /** Shows the loaded ad; it closes at once. */
    public void c() {
        if (loaded) {
            loaded = false;
            if (listener != null) {
                listener.a();
            }
        }
    }
}
