/*
 * Holds one puzzle and is passed between screens as a Serializable intent extra. The getters
 * return the arrays themselves, so a change made through getCells() changes this object's cells.
 * toString gives the code*type*size*title part of a config row; in the tests' rows a result field
 * follows it.
 */
package com.tordevik.model;

import java.io.Serializable;

/**
 * One puzzle: cells and solution hold size*size strings, a letter, "0" for a black cell or " " for
 * an empty one. The code is the puzzle's asset path.
 */
public class Codeword implements Serializable {
    private final String code;
    private final String type;
    private final String size;
    private final String title;
    private final String[] solution;
    private final String[] cells;

    public Codeword(String code, String type, String size, String title, String[] solution, String[] cells) {
        this.code = code;
        this.type = type;
        this.size = size;
        this.title = title;
        this.solution = solution;
        this.cells = cells;
    }

    public String getCode() {
        return code;
    }

    public String getType() {
        return type;
    }

    public String getSize() {
        return size;
    }

    public String getTitle() {
        return title;
    }

    public String[] getSolution() {
        return solution;
    }

    public String[] getCells() {
        return cells;
    }

    /**
     * The first fields of the puzzle's config line: code*type*size*title.
     */
    @Override
    public String toString() {
        return code + "*" + type + "*" + size + "*" + title;
    }
}
