// Stand-in for the Google Mobile Ads SDK's rewarded video listener (not the SDK).
package com.google.android.gms.ads.x;

public interface d {
    void H();

    void c(int errorCode);

    /** The video was closed. */
    void c0();

    void i0();

    /** The user earned the reward. */
    void a(b_2 rewardItem);

    void onRewardedVideoCompleted();

    void f0();

    void e0();
}
