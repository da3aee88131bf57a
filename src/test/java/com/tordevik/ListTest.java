/*
 * Robolectric tests of the 13x13 and 15x15 puzzle lists. Most build the list straight from
 * hand-made config rows under "list13" or "list15"; the bookmark test uses the launcher's config
 * instead. Rows follow code*type*size*title*result, and the status icons show result 0 as new, 1
 * as opened and 2 as solved. Tiles are read back through the grid adapter's views.
 */
package com.tordevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordevik.model.Codeword;
import com.tordevik.storage.ConfigFileStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ListTest {
    /**
     * Each prefix carries code*type*size*, and a test adds the title and the result.
     */
    private static final String GARDEN = "data_input_en/13x13/garden.txt*0*13*";
    private static final String KITCHEN = "data_input_en/13x13/kitchen.txt*0*13*";
    private static final String OCEAN = "data_input_en/15x15/ocean.txt*0*15*";

    private static <T extends Activity> T open(Class<T> screen, String extra, String... rows) {
        return Robolectric.buildActivity(screen, new Intent().putExtra(extra, rows)).setup().get();
    }

    private static String[] rows(String first, int count) {
        String[] rows = new String[count];
        for (int i = 0; i < count; i++) {
            // Numbered titles, all with result 0.
            rows[i] = first + "Title" + i + "*0";
        }
        return rows;
    }

    private static GridView grid(Activity list) {
        return (GridView) list.findViewById(R.id.gridView);
    }

    private static View tile(Activity list, int position) {
        return grid(list).getAdapter().getView(position, null, grid(list));
    }

    private static String text(View tile, int id) {
        return ((TextView) tile.findViewById(id)).getText().toString();
    }

    private static int statusIcon(View tile) {
        return shadowOf(((ImageView) tile.findViewById(R.id.puzzle_status_image)).getDrawable()).getCreatedFromResId();
    }

    private static int colour(View tile) {
        // The tile's background colour, read from its ColorDrawable.
        return ((ColorDrawable) tile.findViewById(R.id.mainLinearLayout).getBackground()).getColor();
    }

    private static String lastMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void tilesShowTitleStatusAndSavedTime() {
        // 754000 ms is 12 minutes 34 seconds; the key follows the title_size.txt form that
        // MainActivity writes when a puzzle is solved.
        AppPrefs.setSavedTime(RuntimeEnvironment.getApplication(), "Kitchen_13.txt", 754000);
        Activity list = open(Tab2Activity.class, "list13", GARDEN + "Garden*0", KITCHEN + "Kitchen*2", GARDEN + "Again*1");
        View garden = tile(list, 0);
        View kitchen = tile(list, 1);
        View again = tile(list, 2);
        assertEquals("Garden", text(garden, R.id.puzzle_title));
        // Result 0 gets the download icon and a zero time.
        assertEquals(R.drawable.ic_action_get_app, statusIcon(garden));
        assertEquals("0:00", text(garden, R.id.timeTxt));
        // Result 2 gets the done icon and the saved time.
        assertEquals(R.drawable.ic_action_done, statusIcon(kitchen));
        assertEquals("12:34", text(kitchen, R.id.timeTxt));
        // Result 1 gets the edit icon.
        assertEquals(R.drawable.ic_editor_mode_edit, statusIcon(again));
        // Only the solved tile has a different colour.
        assertNotEquals(colour(garden), colour(kitchen));
        assertEquals(colour(garden), colour(again));
    }

    @Test
    public void rowsPastEachListsLimitCarryLockLabels() {
        Activity list15 = open(Tab3Activity.class, "list15", rows(OCEAN, 18));
        String unlockable = list15.getString(R.string.unlockable);
        String locked = list15.getString(R.string.bloccato);
        String proOnly = list15.getString(R.string.pro_only);
        // In this 18-row list, row 6 has no label.
        assertEquals("Title6", text(tile(list15, 6), R.id.puzzle_title));
        // Rows 7 and 8 are the pair that one credit can unlock.
        assertEquals("Title7" + unlockable, text(tile(list15, 7), R.id.puzzle_title));
        assertEquals("Title8" + unlockable, text(tile(list15, 8), R.id.puzzle_title));
        assertEquals("Title16" + locked, text(tile(list15, 16), R.id.puzzle_title));
        // In both lists here, the last row carries the pro-only label.
        assertEquals("Title17" + proOnly, text(tile(list15, 17), R.id.puzzle_title));

        // In the 13x13 list of 92 rows, row 90 is locked.
        Activity list13 = open(Tab2Activity.class, "list13", rows(GARDEN, 92));
        assertEquals("Title90" + locked, text(tile(list13, 90), R.id.puzzle_title));
        assertEquals("Title91" + proOnly, text(tile(list13, 91), R.id.puzzle_title));
    }

    @Test
    public void hideCompletedIsStoredAndSharedByBothLists() {
        Activity list13 = open(Tab2Activity.class, "list13", GARDEN + "Garden*2", KITCHEN + "Kitchen*0");
        assertEquals(2, grid(list13).getAdapter().getCount());
        // performClick toggles the box and fires its listener, as a tap would.
        list13.findViewById(R.id.checkBox1).performClick();
        assertTrue(AppPrefs.getCheckboxState(list13));
        // Only the solved Garden row is hidden.
        assertEquals(1, grid(list13).getAdapter().getCount());
        assertEquals("Kitchen", text(tile(list13, 0), R.id.puzzle_title));
        // the hidden Garden counts in the average too: (600000 + 600000) / 2
        assertEquals(600000, list13.getSharedPreferences("appPrefs", 0).getLong("averageTime13x13", 0));

        Activity list15 = open(Tab3Activity.class, "list15", OCEAN + "Ocean*2", OCEAN + "Forest*1");
        // A 15x15 list opened afterwards starts with the box checked, because the preference is
        // shared.
        assertTrue(((CheckBox) list15.findViewById(R.id.checkBox1)).isChecked());
        // Ocean (result 2) is hidden and Forest (result 1) stays.
        assertEquals(1, grid(list15).getAdapter().getCount());
    }

    @Test
    public void openingAPuzzleMarksItAndTheBookmarkReopensIt() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.button13).performClick();
        Intent rows = shadowOf(start).getNextStartedActivity();
        Activity list = Robolectric.buildActivity(Tab2Activity.class, rows).setup().get();
        // There is no 13x13 bookmark yet, so the bookmark button is hidden.
        assertEquals(View.GONE, list.findViewById(R.id.playBtn).getVisibility());

        // Row 1 of the config's list is Kitchen.
        grid(list).performItemClick(null, 1, 1);
        Intent game = shadowOf(list).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("Kitchen", ((Codeword) game.getSerializableExtra("codewordObj")).getTitle());
        // Opening a puzzle marks its config result "1".
        assertEquals("1", new ConfigFileStore(list, ConfigFileStore.configFileName, false).getEntryResult("kitchen.txt"));

        // A second list built from the same rows now has a bookmark.
        Activity again = Robolectric.buildActivity(Tab2Activity.class, rows).setup().get();
        Button bookmark = (Button) again.findViewById(R.id.playBtn);
        // The label is the bookmart string followed by the title.
        assertEquals(again.getString(R.string.bookmart) + "Kitchen", bookmark.getText().toString());
        bookmark.performClick();
        game = shadowOf(again).getNextStartedActivity();
        assertEquals("Kitchen", ((Codeword) game.getSerializableExtra("codewordObj")).getTitle());
        // Bookmarks are kept per type, so the 15x15 list has none.
        Activity list15 = open(Tab3Activity.class, "list15", OCEAN + "Ocean*0");
        assertEquals(View.GONE, list15.findViewById(R.id.playBtn).getVisibility());
    }

    @Test
    public void lockedTilesTellWhatUnlocksThemByPosition() {
        Activity list = open(Tab3Activity.class, "list15", rows(OCEAN, 18));
        grid(list).performItemClick(null, 7, 7);
        assertEquals(list.getString(R.string.watch_video), lastMessage());
        // Position 9 lies past the unlockable pair and is locked.
        grid(list).performItemClick(null, 9, 9);
        assertEquals(list.getString(R.string.bloccati_txt), lastMessage());
        grid(list).performItemClick(null, 17, 17);
        assertEquals(list.getString(R.string.get_pro_txt), lastMessage());

        // The get-pro dialog's positive button opens the store.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // AlertDialog delivers button clicks through a Handler, so the main looper is idled before
        // the test looks for the started activity.
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(list.getString(R.string.pro_url), store.getDataString());
    }
}
