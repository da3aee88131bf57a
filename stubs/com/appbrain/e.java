// Stand-in for the AppBrain SDK's entry point (not the SDK).
package com.appbrain;

import android.content.Context;

public class e {
    private static i ads;

    /** Initialises the SDK and preloads its ad. */
    public static void a(Context context) {
        if (ads == null) {
            ads = i.b();
        }
        ads.a(context);
    }

    /** The SDK's ad, once a(Context) was called. */
    public static i a() {
        return ads;
    }
}
