/*
 * Robolectric tests of the ad rules in the list and game screens. They read the ads counter
 * straight from the "adsManager" preferences and set the last ad time with setAdTime, while the
 * reward flag and the credits go through AppPrefs. listScreen builds a Tab2Activity from generated
 * "list13" rows of the garden puzzle, each with result 0.
 */
package com.tordevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.GridView;

import com.google.android.gms.ads.x.d;
import com.tordevik.grid.PuzzleListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private static ActivityController<Tab2Activity> listScreen(int rows) {
        String[] list = new String[rows];
        for (int i = 0; i < rows; i++) {
            // Row fields are code*type*size*title*result; the index gives each row a different
            // title.
            list[i] = "data_input_en/13x13/garden.txt*0*13*Garden" + i + "*0";
        }
        return Robolectric.buildActivity(Tab2Activity.class, new Intent().putExtra("list13", list)).setup();
    }

    private static Tab2Activity listOf(int rows) {
        return listScreen(rows).get();
    }

    private static long counter(Context context) {
        return context.getSharedPreferences("adsManager", Context.MODE_PRIVATE).getLong("adsCounter", 0);
    }

    @Test
    public void adsWalkTheStoredCounterAndAlwaysStartTheIntent() {
        Tab2Activity list = listOf(1);
        // The counter is preset to 9, so the two launches below show it going to 0 and then to 1.
        list.getSharedPreferences("adsManager", Context.MODE_PRIVATE).edit().putLong("adsCounter", 9).apply();
        Intent game = new Intent(list, MainActivity.class);
        // Ten minutes back (600000 ms), which keeps the ad within the fifteen-minute wait that the
        // check below relies on.
        long lastAd = System.currentTimeMillis() - 600000;
        list.setAdTime(list, lastAd);

        list.startWithAd(game);
        assertEquals(0, counter(list));
        assertNotNull(shadowOf(list).getNextStartedActivity());
        list.startWithAd(game);
        assertEquals(1, counter(list));
        assertNotNull(shadowOf(list).getNextStartedActivity());
        assertEquals(lastAd, list.getAdTime(list)); // launches without an ad keep the wait running

        list.showAdIfDue(false); // less than 15 minutes after the last ad
        assertEquals(1, counter(list));
        // With true, the counter advances even within the wait.
        list.showAdIfDue(true);
        assertEquals(2, counter(list));

        AppPrefs.setRewardGranted(list, true); // a reward skips one ad
        list.showAdIfDue(true);
        assertEquals(2, counter(list));
        assertFalse(AppPrefs.isRewardGranted(list));
    }

    @Test
    public void backClosesTheListAndTheGame() {
        Tab2Activity list = listOf(1);
        ((GridView) list.findViewById(R.id.gridView)).performItemClick(null, 0, 0);
        Intent play = shadowOf(list).getNextStartedActivity();
        list.onBackPressed();
        assertTrue(list.isFinishing());

        MainActivity game = Robolectric.buildActivity(MainActivity.class, play).setup().get();
        // With the last ad at time 0, no wait can hold the exit ad back, so only unlockedCount
        // decides.
        game.setAdTime(game, 0);
        // unlockedCount is static, so setting it here reaches the game screen directly.
        PuzzleListAdapter.unlockedCount = 2; // not a multiple of three: no exit ad
        game.onBackPressed();
        assertTrue(game.isFinishing());

        // A second game is built from the same intent, this time with the reward flag set.
        game = Robolectric.buildActivity(MainActivity.class, play).setup().get();
        AppPrefs.setRewardGranted(game, true); // the reward skips the exit ad
        game.onBackPressed();
        assertTrue(game.isFinishing());
        assertFalse(AppPrefs.isRewardGranted(game));
    }

    @Test
    public void rewardUnlocksTheTwoVideoTilesAndSkipsTheNextAd() {
        Tab2Activity list = listOf(9);
        GridView grid = (GridView) list.findViewById(R.id.gridView);
        grid.performItemClick(null, 7, 7);
        assertEquals(list.getString(R.string.watch_video),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Credits are read first, so the rise by one is checked against whatever is already
        // stored.
        long credits = AppPrefs.getCredits(list);

        list.a(new com.google.android.gms.ads.x.b_2());
        list.c0();
        assertEquals(credits + 1, AppPrefs.getCredits(list));
        assertEquals(list.getString(R.string.video_finisched), ShadowToast.getTextOfLatestToast());
        // Clearing the recorded dialogs means the null check below only sees a dialog opened by
        // the next tap.
        ShadowAlertDialog.reset();
        assertTrue(AppPrefs.isRewardGranted(list));

        // Position 8 now opens the game without a dialog: one credit covers two puzzles, and the
        // set reward flag skips the launch ad.
        grid.performItemClick(null, 8, 8);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(MainActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertFalse(AppPrefs.isRewardGranted(list));
        assertEquals(0, counter(list)); // the skipped ad left the counter where it was
    }

    @Test
    public void closingTheVideoWithoutRewardSaysSorry() {
        // The first screen is paused and stopped, like a screen covered by another one.
        ActivityController<Tab2Activity> screen = listScreen(1).pause().stop();
        // A second screen's whole life, ending in destroy, runs while the first is stopped.
        listScreen(1).pause().stop().destroy(); // a screen opened over it and closed again
        // Restarting and resuming the first screen must make it the video's listener again, even
        // after the second screen was destroyed.
        Tab2Activity list = screen.restart().resume().get();
        long credits = AppPrefs.getCredits(list);
        // Reads the private listener field of rewardedAd by reflection; rewardedAd is static on
        // BaseAdActivity, so every screen shares it.
        d video = ReflectionHelpers.getField(BaseAdActivity.rewardedAd, "listener");
        assertSame(list, video); // the screen in front gets the video's calls
        video.c0();
        assertEquals(list.getString(R.string.sorry_left),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Compared with the value read before, so credits stored by other tests do not matter.
        assertEquals(credits, AppPrefs.getCredits(list));
        assertFalse(AppPrefs.isRewardGranted(list));
    }
}
