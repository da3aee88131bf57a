/*
 * Tests ConfigFileStore on the app's default config and on a file that does not exist. It covers
 * reading the version, reading and raising a puzzle's result, writing and reading puzzle objects,
 * rewriting the default config so a saved puzzle joins the extra section, and listing and deleting
 * saved files.
 */
package com.tordevik.storage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.tordevik.model.Codeword;
import com.tordevik.model.GridLists;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigFileStoreTest {
    private static final String GARDEN = "data_input_en/13x13/garden.txt";
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void resultsKeepASolvedTwo() {
        ConfigFileStore store = new ConfigFileStore(context, ConfigFileStore.configFileName, true);
        assertEquals("version:1.0", store.readVersion());
        assertEquals("0", store.getEntryResult(GARDEN));
        store.setEntryResult(GARDEN, "1");
        assertEquals("1", store.getEntryResult(GARDEN));
        // A later "1" does not replace a stored "2", so a result of 2 is kept.
        store.setEntryResult(GARDEN, "2");
        store.setEntryResult(GARDEN, "1");
        assertEquals("2", store.getEntryResult(GARDEN));
        assertEquals("0", store.getEntryResult("data_input_en/13x13/kitchen.txt"));
        // A path the config does not list gives null, not "0".
        assertNull(store.getEntryResult("no such puzzle"));

        ConfigFileStore missing = new ConfigFileStore(context, "missing.txt", false);
        // Setting a result on a store whose file is absent does not create the file.
        missing.setEntryResult(GARDEN, "1");
        assertFalse(missing.fileExists());
    }

    @Test
    public void savedPuzzlesRoundTripAndJoinTheExtraSection() {
        ConfigFileStore store = new ConfigFileStore(context, ConfigFileStore.configFileName, true);
        Codeword garden = new AssetDataLoader(context).loadCodeword(GARDEN);
        store.writeObject("garden.cp", garden);
        // An object that is not a Codeword is written too; reading it back gives null instead of
        // failing.
        store.writeObject("notes.bin", "not a puzzle");
        Codeword read = store.readObject("garden.cp");
        assertEquals(garden.toString(), read.toString());
        assertArrayEquals(garden.getSolution(), read.getSolution());
        assertNull(store.readObject("notes.bin"));

        // Rewriting the defaults changes the version line and adds the saved garden.cp as
        // "/extra/" + the puzzle's toString() + "*0".
        store.writeDefaultConfig("2.0", true);
        assertEquals("version:2.0", store.readVersion());
        GridLists lists = store.readConfig();
        assertEquals(2, lists.grids15x15.size());
        assertEquals("/extra/" + garden + "*0", lists.extraGrids.get(0));
        assertEquals(lists.extraGrids.get(0), lists.grids13x13.get(2)); // its path holds "/13x13/" too
        // An empty pattern lists only garden.cp, not notes.bin, which was also written above.
        assertArrayEquals(new String[] {"garden.cp"}, store.listFilesContaining(""));

        store.deleteFile("garden.cp");
        assertEquals(0, store.listFilesContaining(".cp").length);
        // Deleting the saved puzzle leaves the config file in place.
        assertTrue(store.fileExists());
    }
}
