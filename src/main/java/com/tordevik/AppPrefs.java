/*
 * Reads and writes the app's settings and progress as private shared preferences named "appPrefs",
 * which every call opens afresh rather than holding them. Per-type values append the type
 * ("13x13", "15x15") to a fixed key, and saved times append the puzzle's file name, so each type
 * or puzzle has its own entry. Every setter uses apply, which updates the in-memory values at once
 * and writes to disk later, so a getter called right after already sees the change.
 */
package com.tordevik;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings and progress, in the "appPrefs" preferences.
 */
public class AppPrefs {
    /**
     * Every accessor goes through here, so the name and the private mode are set in one place.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("appPrefs", Context.MODE_PRIVATE);
    }

    /**
     * True after a rewarded video was watched to the end, until one ad has been skipped.
     */
    public static boolean isRewardGranted(Context context) {
        return prefs(context).getBoolean("rewardGranted", false);
    }

    public static void setRewardGranted(Context context, boolean granted) {
        // AdsTest expects this to be false again after one ad has been skipped.
        prefs(context).edit().putBoolean("rewardGranted", granted).apply();
    }

    /**
     * Each credit unlocks two more puzzles.
     */
    public static long getCredits(Context context) {
        return prefs(context).getLong("credits", 0);
    }

    public static void setCredits(Context context, long credits) {
        prefs(context).edit().putLong("credits", credits).apply();
    }

    /**
     * The "hide completed puzzles" checkbox, shared by every list.
     */
    public static boolean getCheckboxState(Context context) {
        return prefs(context).getBoolean("hideCompleted", false);
    }

    public static void setCheckboxState(Context context, boolean checked) {
        prefs(context).edit().putBoolean("hideCompleted", checked).apply();
    }

    /**
     * The last opened puzzle of a type ("13x13", "15x15"): its id and its label, "" when none.
     */
    public static void setBookmark(Context context, String puzzleType, String id, String label) {
        // Both keys are written in one edit, so the id and the label are stored together.
        prefs(context).edit().putString("bookmarkId" + puzzleType, id)
                .putString("bookmarkLabel" + puzzleType, label).apply();
    }

    public static String getBookmarkId(Context context, String puzzleType) {
        // An empty string means no bookmark, and ListTest expects the bookmark button to be hidden
        // then.
        return prefs(context).getString("bookmarkId" + puzzleType, "");
    }

    public static String getBookmarkLabel(Context context, String puzzleType) {
        return prefs(context).getString("bookmarkLabel" + puzzleType, "");
    }

    /**
     * The time in milliseconds a solved puzzle took, by its file name (title_size.txt); 0 when none.
     */
    public static long getSavedTime(Context context, String fileName) {
        // The key is, for example, "timeKitchen_13.txt", because MainActivity names the file
        // title_size.txt when it saves a solve.
        return prefs(context).getLong("time" + fileName, 0);
    }

    public static void setSavedTime(Context context, String fileName, long millis) {
        prefs(context).edit().putLong("time" + fileName, millis).apply();
    }

    public static void setCompletedCount(Context context, String puzzleType, int count) {
        prefs(context).edit().putInt("completed" + puzzleType, count).apply();
    }

    public static void setAverageTime(Context context, String puzzleType, long millis) {
        prefs(context).edit().putLong("averageTime" + puzzleType, millis).apply();
    }
}
