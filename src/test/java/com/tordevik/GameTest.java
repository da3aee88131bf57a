/*
 * Robolectric tests that play the bundled 13x13 puzzles through the real screens. Each test
 * reaches MainActivity as a user would, from StartActivity through the 13x13 list to a tapped row,
 * so the puzzle and its config entry come from the app's own assets; row 0 is the garden puzzle
 * and row 1 the kitchen one. The helpers tap word and grid cells through the adapters' views and
 * read the cells back with getCell.
 */
package com.tordevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordevik.grid.ImageGridAdapter;
import com.tordevik.storage.ConfigFileStore;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
    /** Each word of the garden puzzle and a cell of its run that no other run crosses. */
    private static final Object[] GARDEN = {"IRIS", 5, "ROSE", 42, "GARDENING", 80, "WEEDS", 107, "DAISY", 136,
            "FLOWER", 17, "RAKE", 19, "SEED", 71, "TULIP", 60, "SPADE", 124, "MOSS", 126};
    /**
     * The game screen of the current test, set by play.
     */
    private MainActivity game;

    /** Opens a puzzle from the 13x13 list, as the launcher and the list do. */
    private static Tab2Activity list() {
        // The launcher's button click supplies the list intent with the config rows, just as in
        // the app.
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.button13).performClick();
        return Robolectric.buildActivity(Tab2Activity.class, shadowOf(start).getNextStartedActivity()).setup().get();
    }

    private void play(int position) {
        Tab2Activity list = list();
        ((GridView) list.findViewById(R.id.gridView)).performItemClick(null, position, position);
        // The game screen is built from the intent the list started, so it gets the same
        // codewordObj extra.
        game = Robolectric.buildActivity(MainActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    private GridView puzzle() {
        return (GridView) game.findViewById(R.id.puzzleGrid);
    }

    private GridView words() {
        return (GridView) game.findViewById(R.id.wordGrid);
    }

    /** The text of each cell of the word list; null where a hidden group's cell stands. */
    private List<String> wordTexts() {
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < words().getAdapter().getCount(); i++) {
            // A fresh view is made for each position; a hidden group's cell has no rowTextView,
            // which gives null.
            TextView text = (TextView) words().getAdapter().getView(i, null, words()).findViewById(R.id.rowTextView);
            texts.add(text == null ? null : text.getText().toString());
        }
        return texts;
    }

    private void choose(String text) {
        int position = wordTexts().indexOf(text);
        // A real view is passed because chooseWord looks up the rowTextView inside it; the grid
        // taps below can pass null because placeChosenWord and clearWordAt use only the position.
        words().performItemClick(words().getAdapter().getView(position, null, words()), position, position);
    }

    private boolean struck(String word) {
        View cell = words().getAdapter().getView(wordTexts().indexOf(word), null, words());
        // The word cell itself is the TextView, and a struck-through word carries the
        // strike-through paint flag.
        return (((TextView) cell).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0;
    }

    private void place(String word, int cell) {
        choose(word);
        puzzle().performItemClick(null, cell, cell);
    }

    private String cells(int start, int end, int step) {
        StringBuilder letters = new StringBuilder();
        for (int i = start; i <= end; i += step) {
            // Letters come back in lower case, as placeChosenWord writes them, and empty cells
            // read as " ".
            letters.append(((ImageGridAdapter) puzzle().getAdapter()).getCell(i));
        }
        return letters.toString();
    }

    private void longPress(int cell) {
        // The listener is called directly with a null view, because clearWordAt needs only the
        // position.
        puzzle().getOnItemLongClickListener().onItemLongClick(puzzle(), null, cell, cell);
    }

    private String lastMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void showsTheGridAndItsWordsByLength() {
        play(0);
        // 13 × 13 = 169 cells.
        assertEquals(169, puzzle().getAdapter().getCount());
        ImageView black = (ImageView) puzzle().getAdapter().getView(0, null, puzzle());
        // Cell 5 is the first cell of IRIS's across run.
        ImageView open = (ImageView) puzzle().getAdapter().getView(5, null, puzzle());
        assertEquals(R.drawable.black_box, shadowOf(black.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.empty, shadowOf(open.getDrawable()).getCreatedFromResId());

        List<String> texts = wordTexts();
        String[] inOrder = {"4 letters", "IRIS", "MOSS", "RAKE", "ROSE", "SEED", "5 letters", "DAISY", "SPADE",
                "TULIP", "WEEDS", "6 letters", "FLOWER", "9 letters", "GARDENING"};
        // Only the relative order is checked: each caption before its words, words in alphabetical
        // order within a group, and groups by rising length.
        for (int i = 1; i < inOrder.length; i++) {
            assertTrue(inOrder[i], texts.indexOf(inOrder[i - 1]) < texts.indexOf(inOrder[i]));
        }
    }

    @Test
    public void aWordGoesAcrossOrDownWhereItFits() {
        play(0);
        place("ROSE", 42);
        // Across: four cells from 42.
        assertEquals("rose", cells(42, 45, 1));
        assertTrue(struck("ROSE"));
        place("FLOWER", 17);
        // Down: six cells 13 apart, from 17 to 82.
        assertEquals("flower", cells(17, 82, 13));
        assertTrue(struck("FLOWER"));

        place("IRIS", 44); // its letters clash with ROSE's
        assertEquals("rose", cells(42, 45, 1));
        place("TULIP", 5); // five letters in a run of four
        assertEquals("    ", cells(5, 8, 1));
        // Failed placements leave the words open in the list.
        assertTrue(!struck("IRIS") && !struck("TULIP"));
    }

    @Test
    public void aLongPressGivesTheWordBack() {
        play(0);
        place("ROSE", 42);
        // A press on any cell of the run gives the whole word back.
        longPress(44);
        assertEquals("    ", cells(42, 45, 1));
        assertTrue(!struck("ROSE"));
        place("FLOWER", 17);
        longPress(17); // no across run there: the down one is cleared
        // All six down cells are empty again.
        assertEquals("      ", cells(17, 82, 13));
        assertTrue(!struck("FLOWER"));

        place("IRIS", 5);
        place("RAKE", 32); // down through IRIS's R at cell 6
        longPress(6); // across first: IRIS goes, RAKE keeps its R
        // Only cell 6 keeps its letter, because RAKE's down run through it still spells a placed
        // word.
        assertEquals(" r  ", cells(5, 8, 1));
        assertTrue(!struck("IRIS") && struck("RAKE"));
        longPress(6); // then the down one
        assertEquals("    ", cells(6, 45, 13));
        assertTrue(!struck("RAKE"));
        // Once given back, RAKE can be placed again.
        place("RAKE", 32);
        assertEquals("rake", cells(6, 45, 13));
        assertTrue(struck("RAKE"));
    }

    @Test
    public void aHintFillsAnOpenWordAfterAnAd() {
        play(0);
        // The counter is read before the tap, so the test does not depend on its starting value.
        long counter = game.getSharedPreferences("adsManager", Context.MODE_PRIVATE).getLong("adsCounter", 0);
        game.findViewById(R.id.hintBtn).performClick();
        // The hint filled IRIS across from cell 5 and struck it through.
        assertEquals("iris", cells(5, 8, 1));
        assertTrue(struck("IRIS"));
        assertEquals(counter + 1, game.getSharedPreferences("adsManager", Context.MODE_PRIVATE).getLong("adsCounter", 0));
    }

    @Test
    public void aCaptionCollapsesAndExpandsItsGroup() {
        play(0);
        choose("4 letters");
        // After collapsing, the caption reads "4 letters>", and the cells where the four-letter
        // words stood give null, for example the third one after it.
        assertNull(wordTexts().get(wordTexts().indexOf("4 letters>") + 3));
        assertTrue(wordTexts().contains("DAISY"));
        // The collapsed caption still starts with "4", so chooseWord finds the same group and
        // opens it again.
        choose("4 letters>");
        assertTrue(wordTexts().contains("IRIS"));
    }

    @Test
    public void solvingMarksThePuzzleDoneWithItsTime() {
        play(0);
        // The clock advances 75 seconds after the game starts, so the time saved on solving is
        // 75000 ms, which the list shows as 1:15.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(75));
        for (int i = 0; i < GARDEN.length; i += 2) {
            // Each word goes to its own cell from GARDEN and fills the grid; the last placement
            // triggers the check in update.
            place((String) GARDEN[i], (Integer) GARDEN[i + 1]);
        }
        assertEquals(game.getString(R.string.solved), lastMessage());

        // A new list reads the config afresh, so its row now has result 2.
        GridView grid = (GridView) list().findViewById(R.id.gridView);
        View tile = grid.getAdapter().getView(0, null, grid);
        ImageView status = (ImageView) tile.findViewById(R.id.puzzle_status_image);
        assertEquals(R.drawable.ic_action_done, shadowOf(status.getDrawable()).getCreatedFromResId());
        // 75 seconds shown as minutes and seconds.
        assertEquals("1:15", ((TextView) tile.findViewById(R.id.timeTxt)).getText().toString());
    }

    @Test
    public void aWrongFillReportsHowManyCellsAreWrong() {
        play(1);
        // Pairs of word and cell, as in GARDEN; TIN and TAP are the three-letter words.
        Object[] kitchen = {"APRON", 17, "TEAPOT", 57, "KNIFE", 106, "TRAY", 112, "MIXER", 131, "KETTLE", 148,
                "LADLE", 4, "TIN", 68, "TAP", 73, "PLATE", 71, "TOASTER", 88, "FORK", 122};
        for (int i = 0; i < kitchen.length; i += 2) {
            place((String) kitchen[i], (Integer) kitchen[i + 1]);
        }
        assertEquals(game.getString(R.string.wrong_cells, 4), lastMessage());
        // The row was marked "1" when the puzzle was opened, and only a solved fill writes "2", so
        // it stays "1".
        assertEquals("1", new ConfigFileStore(game, ConfigFileStore.configFileName, false).getEntryResult("kitchen.txt"));
    }
}
