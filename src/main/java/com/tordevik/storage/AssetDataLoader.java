/*
 * Turns one puzzle asset into a Codeword whose cells are all blank except the black ones.
 */
package com.tordevik.storage;

import android.content.Context;

import com.tordevik.model.Codeword;

/**
 * Reads a puzzle file from the assets: "title*type*size*" followed by the solution's rows, size
 * characters each, a letter or "0" for a black cell. Every letter cell starts empty.
 */
public class AssetDataLoader {
    private final Context context;

    public AssetDataLoader(Context context) {
        this.context = context;
    }

    public Codeword loadCodeword(String code) {
        // "[*]" is a character class, so the star is matched literally.
        String[] fields = ConfigFileStore.readAssetText(code, context).split("[*]");
        // fields[3] throws on a file with fewer than four fields. trim drops whitespace only at
        // the ends, so the rows must follow each other directly, or a line break would become a
        // cell; a 13x13 puzzle gives 169 characters.
        String rows = fields[3].trim();
        String[] solution = new String[rows.length()];
        String[] cells = new String[rows.length()];
        for (int i = 0; i < solution.length; i++) {
            solution[i] = String.valueOf(rows.charAt(i));
            cells[i] = solution[i].equals("0") ? "0" : " ";
        }
        // The title is field 0 but the constructor's fourth argument.
        return new Codeword(code, fields[1], fields[2], fields[0], solution, cells);
    }
}
