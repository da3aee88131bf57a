/*
 * Exercises ImageGridAdapter's word rules on a 4x4 grid in which "0" marks a black cell and a
 * cell's index is row*4+column. grid() gives each test a fresh adapter whose board copies only the
 * black cells, so all letters start blank. The tests then check the word map built from the
 * solution, the runs through a cell, placing and fitting words across or with a step of 4 for
 * down, counting wrong and blank cells, and matching a word list into the board.
 */
package com.tordevik.grid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tordevik.model.Codeword;
import com.tordevik.model.WordSlot;

import java.util.Arrays;
import java.util.Map;
import java.util.TreeSet;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GridRulesTest {
    /** 4x4: SEA across to the row's end, BIG down to the last row, IS across to the last cell. */
    private static final String[] SOLUTION = "0SEAB000I000G0IS".split("");

    private static ImageGridAdapter grid() {
        String[] cells = new String[SOLUTION.length];
        for (int i = 0; i < cells.length; i++) {
            // Every white cell starts as a single space, which is what countBlanks later counts.
            cells[i] = SOLUTION[i].equals("0") ? "0" : " ";
        }
        return new ImageGridAdapter(RuntimeEnvironment.getApplication(), new Codeword("small", "0", "4", "Small", SOLUTION, cells));
    }

    private static void assertSlot(boolean horizontal, int start, int end, WordSlot slot) {
        assertEquals(horizontal, slot.horizontal);
        assertEquals(start, slot.start);
        assertEquals(end, slot.end);
    }

    private static void assertRun(int start, int end, WordSlot run) {
        assertEquals(start, run.start);
        assertEquals(end, run.end);
    }

    @Test
    public void wordMapFindsRunsEndingAtRowAndColumnEnds() {
        Map<String, WordSlot> map = grid().buildWordMap(SOLUTION, 4);
        // Both sides go into TreeSets, so the check does not depend on the map's key order.
        assertEquals(new TreeSet<String>(Arrays.asList("BIG", "IS", "SEA")), new TreeSet<String>(map.keySet()));
        assertSlot(true, 1, 3, map.get("SEA"));
        // A down slot's end is its last cell index, not a length: 4 + 2*4 = 12.
        assertSlot(false, 4, 12, map.get("BIG"));
        assertSlot(true, 14, 15, map.get("IS"));
    }

    @Test
    public void boundsStopAtEdgesAndBlackCells() {
        ImageGridAdapter grid = grid();
        // The result holds the across run first, then the down run; cell 13 is black, so cell 12
        // has only its down run.
        WordSlot[] corner = grid.findWordBounds(12, 4);
        assertNull(corner[0]);
        assertRun(4, 12, corner[1]);
        // Cell 11 above is black and 15 is on the last row, so no down run.
        WordSlot[] last = grid.findWordBounds(15, 4);
        assertRun(14, 15, last[0]);
        assertNull(last[1]);
        // Cell 6 below is black and 2 is on the top row, so only the across run 1..3.
        WordSlot[] top = grid.findWordBounds(2, 4);
        assertRun(1, 3, top[0]);
        assertNull(top[1]);
    }

    @Test
    public void aWordFitsEmptyCellsAndItsOwnLetters() {
        ImageGridAdapter grid = grid();
        // Placing "sea" again fits because each cell already holds its own letter; "sky" is
        // refused at cell 2, where "k" meets "e".
        assertTrue(grid.placeWord(1, 3, "sea"));
        assertTrue(grid.fitsWord(1, 3, "sea"));
        assertFalse(grid.fitsWord(1, 3, "sky"));
        // Step 4 writes b, a, g into cells 4, 8 and 12; "big" then clashes at cell 8, and the
        // refused placement leaves "a" there.
        assertTrue(grid.placeWordStep(4, 12, "bag", 4));
        assertTrue(grid.fitsWordStep(4, 12, "bag", 4));
        assertFalse(grid.fitsWordStep(4, 12, "big", 4));
        assertFalse(grid.placeWordStep(4, 12, "big", 4));
        assertEquals("a", grid.getCell(8));
    }

    @Test
    public void wrongCellsIgnoreCaseAndBlanks() {
        ImageGridAdapter grid = grid();
        grid.placeWord(1, 3, "SEA");
        // Upper-case SEA counts as right against the solution, so the comparison ignores case.
        assertEquals(0, grid.countWrongCells());
        grid.placeWordStep(4, 12, "bag", 4);
        // The one wrong cell is 8, "a" against I; the blanks are cells 14 and 15, the only white
        // cells left empty.
        assertEquals(1, grid.countWrongCells());
        assertEquals(2, grid.countBlanks());
    }

    @Test
    public void matchWordFillsTheFirstOpenAcrossWordOfTheList() {
        ImageGridAdapter grid = grid();
        // BIG runs down and is passed over; IS is written into cells 14 and 15 in lower case and
        // returned.
        assertEquals("is", grid.matchWord(new Vector<String>(Arrays.asList("BIG", "IS"))));
        assertEquals("is", grid.getCell(14) + grid.getCell(15));
        // A list with no across word gives null.
        assertNull(grid.matchWord(new Vector<String>(Arrays.asList("BIG"))));
        assertEquals("sea", grid.matchWord(new Vector<String>(Arrays.asList("SEA", "IS"))));
    }
}
