/*
 * Holds the config rows grouped by grid size, each in a public Vector that
 * ConfigFileStore.readConfig fills; StartActivity reads grids13x13 and grids15x15.
 */
package com.tordevik.model;

import java.util.Vector;

/**
 * The config lines of each grid size, as ConfigFileStore.readConfig sorts them.
 */
public class GridLists {
    public Vector<String> grids9x9 = new Vector<String>();
    public Vector<String> grids11x11 = new Vector<String>();
    public Vector<String> grids13x13 = new Vector<String>();
    public Vector<String> grids15x15 = new Vector<String>();
    public Vector<String> extraGrids = new Vector<String>();
}
