/*
 * Builds arrays of Codeword in one of two ways: one per file in an asset folder through
 * AssetDataLoader, or one per internal file whose name contains a given text through
 * ConfigFileStore. Both return null instead of an empty array, so callers must check for null.
 */
package com.tordevik.storage;

import android.content.Context;

import com.tordevik.model.Codeword;

import java.io.IOException;
import java.util.Vector;

/**
 * Loads whole lists of puzzles: from an asset folder, or the ones saved in the internal files.
 * Each list is null when it holds no puzzle.
 */
public class GridLoader {
    private final Context context;

    public GridLoader(Context context) {
        this.context = context;
    }

    public Codeword[] loadCodewords(String assetFolder) {
        Vector<Codeword> list = new Vector<Codeword>();
        AssetDataLoader loader = new AssetDataLoader(context);
        try {
            for (String name : context.getAssets().list(assetFolder)) {
                list.add(loader.loadCodeword(assetFolder + "/" + name));
            }
        } catch (IOException e) {
            // An IOException from listing stops the loop, but the puzzles loaded so far are still
            // returned.
            e.printStackTrace();
        }
        return toArray(list);
    }

    public Codeword[] loadSavedCodewords(String ext) {
        Vector<Codeword> list = new Vector<Codeword>();
        ConfigFileStore store = new ConfigFileStore(context, ConfigFileStore.configFileName, false);
        for (String name : store.listFilesContaining(ext)) {
            Codeword codeword = store.readObject(name);
            // A null from readObject is skipped rather than added to the list.
            if (codeword != null) {
                list.add(codeword);
            }
        }
        return toArray(list);
    }

    private static Codeword[] toArray(Vector<Codeword> list) {
        return list.isEmpty() ? null : list.toArray(new Codeword[list.size()]);
    }
}
