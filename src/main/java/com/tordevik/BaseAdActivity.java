/*
 * Decides when screens built on this class show an ad, keeping "adsTime" and "adsCounter" in the
 * "adsManager" preferences. onCreate sets up the rewarded, AppBrain and interstitial ads, and the
 * rewarded and interstitial ones are held in static fields shared by every such screen.
 * showAdIfDue, handleBackWithAd and startWithAd each weigh the stored time against a 900000 ms (15
 * minute) gap and the reward-granted flag in AppPrefs, then use the 0..9 counter to pick an ad.
 * The reward callback sets that flag, and the next entry point to reach its check clears it and
 * shows nothing.
 */
package com.tordevik;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.i;
import com.google.android.gms.ads.k;
import com.tordevik.grid.PuzzleListAdapter;

public class BaseAdActivity extends AppCompatActivity implements View.OnTouchListener, com.google.android.gms.ads.x.d {
    /**
     * Static, so every screen on this class shares one interstitial; each onCreate replaces it,
     * and showInterstitialIfReady needs an onCreate to have run first.
     */
    static i interstitialAd;
    private com.appbrain.i appBrainAd;
    /**
     * Only a copy of the stored "adsCounter"; advanceAdCounter reloads it from preferences on each
     * call, so the stored value is what counts across screens.
     */
    static long adCounter = 0;
    /**
     * Static like the interstitial and replaced in each onCreate; c0 requests the next ad for it.
     */
    static com.google.android.gms.ads.x.c_2 rewardedAd;
    /**
     * Per screen: set by the reward callbacks, then read and reset by c0 to choose between the
     * alert and a quiet reset.
     */
    protected boolean rewarded = false;
    /**
     * Static, so only the first onCreate in the process resets "adsTime" to 0; the first gap check
     * then sees a huge offset and passes.
     */
    private static boolean firstLaunch = true;

    /**
     * With advance, the counter is advanced, wrapped and stored, cycling 1..9, 0; for example, a
     * stored 9 becomes 10, which wraps to 0. Without it, the stored value is returned unchanged.
     */
    private int advanceAdCounter(Context context, boolean advance) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("adsManager", MODE_PRIVATE);
        // Read fresh on every call so all screens follow one shared sequence.
        adCounter = sharedPreferences.getLong("adsCounter", 0);

        SharedPreferences.Editor  editor = sharedPreferences.edit();
        // The && short-circuits: with advance false the increment never runs and the value is
        // returned as read.
        if (advance && ++adCounter > 9) {
            adCounter = 0;
        }

        if (advance) {
            // the counter is only stored when it was advanced
            editor.putLong("adsCounter", adCounter);
            editor.apply();
        }

        return (int) adCounter;
    }

    /**
     * Types 0, 1 and 3 and any value above 5 try the interstitial first, calling
     * appBrainAd.b(this) when interstitialAd.b() is false; types 2, 4 and 5 call
     * appBrainAd.b(this) first and turn to the interstitial only when it returns false.
     * showAdIfDue passes only 0 to 5.
     */
    private void showAdForType(int type) {
        // A pending reward is spent here as well: the flag is cleared and nothing is shown.
        if (AppPrefs.isRewardGranted(this)) {
            AppPrefs.setRewardGranted(this, false);
            return;
        }
        switch (type) {
            case 0:
                // fullscreen
                if (interstitialAd.b()) {

                    interstitialAd.c();
                } else {
                    appBrainAd.b(this);
                }
                break;
            case 1:
                if (interstitialAd.b()) {
                    interstitialAd.c();
                } else {
                    appBrainAd.b(this);
                    }
                break;
            case 2:
                if(appBrainAd.b(this))
                    return;
                else
                    interstitialAd.c();
                break;
            case 3:
                if (interstitialAd.b()) {
                    interstitialAd.c();
                } else {
                    appBrainAd.b(this);
                }
                break;
            case 4:
                if (appBrainAd.b(this))
                    return;
                else if (interstitialAd.b())
                    interstitialAd.c();
                break;
            case 5:
                if (appBrainAd.b(this))
                    return;
                else if (interstitialAd.b())
                    interstitialAd.c();
                break;
            case 7:
                if (interstitialAd.b()) {
                    interstitialAd.c();
                } else if (!appBrainAd.b(this)) {
                    appBrainAd.b(this);
                }
                break;
            case 8:
                if (interstitialAd.b()) {
                    interstitialAd.c();
                } else if (!appBrainAd.b(this)) {
                    appBrainAd.b(this);
                }
                break;
            case 9:
                // fullscreen
                if (interstitialAd.b()) {
                    interstitialAd.c();
                } else if (!appBrainAd.b(this)) {
                    appBrainAd.b(this);
                }
                break;
            default:
                if (interstitialAd.b()) {
                    interstitialAd.c();
                } else if (!appBrainAd.b(this)) {
                    appBrainAd.b(this);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // All setup shares one try with an empty catch, so a failure at any step skips the later
        // ads and the screen still opens.
        try {

            k.b(this);
            // A new rewarded ad replaces the static one on each screen creation and is loaded at
            // once.
            rewardedAd = k.a(this);
            rewardedAd.a(this);

            loadRewardedAd();

            if (firstLaunch) {
                setAdTime(this, 0);
                firstLaunch = false;
            }


            com.appbrain.e.a(this);
            appBrainAd = com.appbrain.i.b();
            appBrainAd.a(com.appbrain.b_2.f);
            appBrainAd.a(this);

           // Replaces the static interstitial; its listener's a() callback calls
           // loadInterstitialAd, so a new request follows each time that callback fires.
           interstitialAd = new i(this);
            interstitialAd.a(getString(R.string.interstitial));
            interstitialAd.a(new com.google.android.gms.ads.b_2() {

                @Override
                public void a() {
                    loadInterstitialAd();
                }
            });
            loadInterstitialAd();
        } catch (Exception ex) {
        }

    }

    void loadRewardedAd() {
            rewardedAd.a(getString(R.string.ADMOB_REWARD_VIDEO_OD),
                    new com.google.android.gms.ads.d.a_2().a());

    }

    /**
     * Stored as epoch milliseconds; 0 when never set, so the next check sees an offset far above
     * 900000.
     */
    protected long getAdTime(Context context) {
        return context.getSharedPreferences("adsManager", MODE_PRIVATE).getLong("adsTime", 0);
    }

    protected void setAdTime(Context context, long value) {
        SharedPreferences.Editor  editor = context.getSharedPreferences("adsManager", MODE_PRIVATE).edit();
        editor.putLong("adsTime", value);
        editor.apply();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();


        System.gc();
    }

    @Override
    public void onPause() {

        super.onPause();
        System.gc();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The rewarded ad is shared, so its calls go to the screen in front.
        try {
            rewardedAd.a(this);
        } catch (Exception ex) {
        }
    }

    @Override
    public void H() {

    }

    @Override
    public void c(int errorCode) {

    }

    /**
     * Without a reward recorded since the last c0, shows the sorry alert and clears the granted
     * flag; with one, only resets rewarded for the next ad. Either way a new rewarded ad is
     * requested.
     */
    @Override
    public void c0() {
        if (!rewarded) {

            Dialogs.showAlert(this, getString(R.string.sorry_left), R.drawable.danger);
            AppPrefs.setRewardGranted(this, false);
        } else {
            rewarded = false;

        }
        loadRewardedAd();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public void i0() {

    }
    @Override
    public void a(com.google.android.gms.ads.x.b_2 rewardItem) {
        // Grants one skipped ad and adds a credit, which unlocks two more puzzles.
        rewarded = true;


        AppPrefs.setCredits(this, AppPrefs.getCredits(this) + 1);


        // This flag, not rewarded, is what the ad entry points read; the next one to reach its
        // check clears it and skips that ad.
        AppPrefs.setRewardGranted(this, true);
        Toast.makeText(this, getString(R.string.video_finisched), Toast.LENGTH_LONG).show();

    }

    /**
     * Only marks the reward for c0; the credit and the granted flag come from a(...) alone.
     */
    @Override
    public void onRewardedVideoCompleted() {
        rewarded = true;
    }

    @Override
    public void f0() {

    }

    @Override
    public void e0() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    /**
     * interstitialAd.a is given two requests in turn, a plain one first and then the one from
     * builder.
     */
    private void loadInterstitialAd() {
        com.google.android.gms.ads.d.a_2 builder = new com.google.android.gms.ads.d.a_2();
        builder.b("F3D13268EBA07AC59445F01AAA289BB7");
        com.google.android.gms.ads.d interstitialAdRequest = builder.a();
        interstitialAd.a(new com.google.android.gms.ads.d.a_2().a());
        interstitialAd.a(interstitialAdRequest);
    }

    /**
     * Static and outside the timing rules: neither "adsTime" nor the counter is read or changed.
     */
    public static void showInterstitialIfReady() {
        if (interstitialAd.b()) {
            interstitialAd.c();
        }
    }

    /**
     * With userWantsToSeeSomething true the gap is ignored, but a granted reward still cancels the
     * ad; exceptions are printed and swallowed.
     */
    public  void showAdIfDue(boolean userWantsToSeeSomething) {
        try {
            long time = System.currentTimeMillis();
            // getAdTime(this) refers to the last time we show an ad, we take the offset between the current time and the last time we show an ad
            long offset = time - getAdTime(this);

            // unless forced, show at most one ad every 15 minutes
            if (offset < 900000 && !userWantsToSeeSomething) {
                return;
            }

            if (AppPrefs.isRewardGranted(this)) {
                AppPrefs.setRewardGranted(this, false);
                return;
            }
            // Time is stored and the counter advanced before the choice, so the gap restarts
            // whichever ad, if any, ends up showing.
            setAdTime(this, time);
            int adNumber = advanceAdCounter(this, true);

            // Counter values 6 to 9 reuse types 0, 2, 3 and 5, so a full cycle of ten uses those
            // four types twice and types 1 and 4 once; for example a stored 6 advances to 7 and
            // picks type 2.
            switch (adNumber) {

                case 0:
                    showAdForType(0);
                    break;
                case 1:
                    showAdForType(1);
                    break;
                case 2:
                    showAdForType(2);
                    break;
                case 3:
                    showAdForType(3);
                    break;
                case 4:
                    showAdForType(4);
                    break;
                case 5:
                    showAdForType(5);
                    break;
                case 6:
                    showAdForType(0);
                    break;
                case 7:
                    showAdForType(2);
                    break;
                case 8:
                    showAdForType(3);
                    break;
                case 9:
                    showAdForType(5);
                    break;
                default:
                    showAdForType(0);
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        handleBackWithAd();
    }

    /**
     * Reads the counter without advancing it, so the exit ad depends on the value the last launch
     * or showAdIfDue left; any exception still closes the screen through the catch.
     */
    public void handleBackWithAd() {
        try {

            long time = System.currentTimeMillis();
            long offset = time - getAdTime(this);

            
            // Every path closes the screen; the checks below only decide on an exit ad, and a
            // granted reward skips it.
            if (AppPrefs.isRewardGranted(this)) {
                AppPrefs.setRewardGranted(this, false);
                super.onBackPressed();
                return;
            }
            

            // Inside the 15-minute gap there is no ad and no time update.
            if (offset < 900000) {
                super.onBackPressed();
                return;
            }
            long unlockedPuzzlesCount = PuzzleListAdapter.unlockedCount;
            // For example, counts 3 and 6 go on, while 1, 4 and 5 close the screen with no ad.
            if (unlockedPuzzlesCount <= 1) {
                super.onBackPressed();
                return;
            }

            // show an ad only when the count is a multiple of 3
            if (unlockedPuzzlesCount % 3 != 0) {
                super.onBackPressed();
                return;
            }
            // The time is stored before the counter is read, so counter 0 or 3 to 9, which show
            // nothing, still restart the gap.
            setAdTime(this, time);
            int adNumber = advanceAdCounter(this, false);
            switch (adNumber) {

                case 0:
                    super.onBackPressed();
                    break;

                // Counter 1 closes the screen first and then shows the interstitial, or calls
                // appBrainAd.b(this) when interstitialAd.b() is false.
                case 1:
                    super.onBackPressed();
                    if (interstitialAd.b()) {
                        interstitialAd.c();
                    } else{
                        appBrainAd.b(this);
                    }
                    break;

                // Counter 2 checks the interstitial only when appBrainAd.b(this) returns true,
                // then closes the screen.
                case 2:
                    if (appBrainAd.b(this)) {
                        if(interstitialAd.b())
                            interstitialAd.c();
                    }
                    super.onBackPressed();
                    break;
                default:
                    // no ad
                    super.onBackPressed();
                    break;
            }

        } catch (Exception e) {

            super.onBackPressed();
        }

    }

    // START ACTIVITY WITH AD

    public void startWithAd(Intent i) {
        // The intent is started on every path.
        try {

            // Static count kept by PuzzleListAdapter; a count of 0 launches with no ad and no time
            // update.
            long unlockedPuzzlesCount = PuzzleListAdapter.unlockedCount;
            long time = System.currentTimeMillis();
            long offset = time - getAdTime(this);

            // A granted reward skips both the ad and the counter advance.
            if (AppPrefs.isRewardGranted(this)) {
                AppPrefs.setRewardGranted(this, false);
                startActivity(i);
                return;
            }
                // The counter is advanced on every launch; the time is set only when an ad may show.
                int adNumber = advanceAdCounter(this, true);

            // Within the gap the counter has already moved on, so the next launch that passes uses
            // the following value.
            if (offset<900000) {
                startActivity(i);
                return;
                }
            else if(unlockedPuzzlesCount==0){
                startActivity(i);
                return;
            } else {
                setAdTime(this, time);

                // Even values 0, 2, 4 and 6 call com.appbrain.e.a().b(this); odd values 1, 3, 5
                // and 7 show the interstitial when interstitialAd.b() is true, else call
                // com.appbrain.e.a().a(this); 8 and 9 show nothing. Every case starts the activity
                // before the ad, so a stored 3 advances to 4 and takes the first kind.
                switch (adNumber) {
                case 0:
                    startActivity(i);
                    com.appbrain.e.a().b(this);
                    break;
                case 1:
                    startActivity(i);
                    if (interstitialAd.b()) {
                        interstitialAd.c();
                    } else {
                        com.appbrain.e.a().a(this);
                        }
                    break;
                case 2:
                    startActivity(i);
                    com.appbrain.e.a().b(this);
                    break;
                case 3:
                    startActivity(i);
                    if (interstitialAd.b()) {
                        interstitialAd.c();
                    } else {

                        com.appbrain.e.a().a(this);
                    }
                    break;
                case 4:
                    startActivity(i);
                    com.appbrain.e.a().b(this);
                    break;
                case 5:
                    startActivity(i);
                    if (interstitialAd.b()) {
                        interstitialAd.c();
                    } else {

                        com.appbrain.e.a().a(this);
                    }
                    break;
                case 6:
                    startActivity(i);
                    com.appbrain.e.a().b(this);
                    break;
                case 7:
                    startActivity(i);
                    if (interstitialAd.b()) {
                        interstitialAd.c();
                    } else {

                        com.appbrain.e.a().a(this);
                    }
                    break;
                default:
                    // no ad
                    startActivity(i);
                    break;

                }
            }
        } catch(Exception e) {
            e.printStackTrace();
            startActivity(i);
        }
    }



}
