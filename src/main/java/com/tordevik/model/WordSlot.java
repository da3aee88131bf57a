/*
 * Holds one run's first and last cell index; for a down run they differ by a multiple of the grid
 * size.
 */
package com.tordevik.model;

/**
 * A run of cells holding one word: start and end are cell indexes, across or down.
 */
public class WordSlot {
    public boolean horizontal;
    public String word;
    public int start;
    public int end;
}
