/*
 * Runs one puzzle: the grid of cells and the list of its words grouped by length, with both
 * adapters holding the state. Tapping a word sets chosenWord, tapping a cell hands it to
 * placeChosenWord, a long press calls clearWordAt, and the hint button shows an ad when due before
 * filling a word. Every change then goes through update, which redraws both grids and checks the
 * fill once no blank is left. The puzzle arrives as a serialized Codeword in the "codewordObj"
 * extra, and timing starts in onCreate.
 */
package com.tordevik;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.tordevik.grid.ImageGridAdapter;
import com.tordevik.grid.WordGridAdapter;
import com.tordevik.model.Codeword;
import com.tordevik.model.WordSlot;
import com.tordevik.storage.ConfigFileStore;

import java.util.Set;

/**
 * The game screen: the puzzle grid and its words grouped by length. A chosen word goes into the
 * across or down run through the tapped cell whose length matches; a long press on a cell gives
 * the word there back to the list.
 */
public class MainActivity extends BaseAdActivity {
    private static final int WORD_COLUMNS = 3;
    private Codeword codeword;
    /**
     * The side of the square grid, read from the puzzle's size string; a cell's down neighbour is
     * size indexes further on.
     */
    private int size;
    private ImageGridAdapter gridAdapter;
    private WordGridAdapter wordAdapter;
    /**
     * The upper-case word picked from the list; it is null while none is chosen and is cleared
     * once placed.
     */
    private String chosenWord;
    /**
     * The puzzle's words in upper case, taken as the keys of buildWordMap; placedWord looks runs
     * up here.
     */
    private Set<String> words;
    /**
     * The elapsedRealtime value at onCreate; a solved puzzle's saved time is measured from it.
     */
    private long startTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game);
        codeword = (Codeword) getIntent().getSerializableExtra("codewordObj");
        size = Integer.parseInt(codeword.getSize());
        startTime = SystemClock.elapsedRealtime();

        gridAdapter = new ImageGridAdapter(this, codeword);
        // Integer division fits size cells into the screen width, for example 1080 pixels / 13 =
        // 83 pixels each.
        gridAdapter.setCellSize(getResources().getDisplayMetrics().widthPixels / size);
        GridView puzzleGrid = findViewById(R.id.puzzleGrid);
        puzzleGrid.setNumColumns(size);
        puzzleGrid.setAdapter(gridAdapter);

        words = gridAdapter.buildWordMap(codeword.getSolution(), size).keySet();
        wordAdapter = new WordGridAdapter(this, words.toArray(new String[words.size()]), 0, WORD_COLUMNS, 0, true);
        GridView wordGrid = findViewById(R.id.wordGrid);
        wordGrid.setNumColumns(WORD_COLUMNS);
        wordGrid.setAdapter(wordAdapter);

        wordGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // chooseWord reads the text view inside the tapped cell, so it needs the real view
                // and not just the position.
                chooseWord(view);
            }
        });
        puzzleGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                placeChosenWord(position);
            }
        });
        puzzleGrid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                clearWordAt(position);
                // Returning true consumes the long press, so no item click follows it.
                return true;
            }
        });
        findViewById(R.id.hintBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The ad check runs before the hint, and GameTest expects the ads counter to rise
                // by one per hint.
                showAdIfDue(true);
                // matchWord gets only the words still open; when it returns one, that word is
                // struck through like a placed one.
                String word = gridAdapter.matchWord(wordAdapter.collectEnabledWords(" "));
                if (word != null) {
                    wordAdapter.setItemEnabled(word, false);
                    update();
                }
            }
        });
    }

    /**
     * A caption hides or shows its length group again; an open word becomes the chosen one.
     */
    private void chooseWord(View cell) {
        TextView text = cell.findViewById(R.id.rowTextView);
        if (text == null) {
            return; // a cell of a hidden group
        }
        String label = text.getText().toString();
        if (label.contains(getString(R.string.letter_caption))) {
            // The length is the caption's first token: both "4 letters" and the collapsed "4
            // letters>" give "4".
            String length = label.split(" ")[0];
            // When removeSelectedWord reports false, the length is added instead, so each tap on a
            // caption flips its group.
            if (!wordAdapter.removeSelectedWord(length)) {
                wordAdapter.addSelectedWord(length);
            }
        } else if (wordAdapter.collectEnabledWords(" ").contains(label)) {
            chosenWord = label;
            wordAdapter.setHighlightWord(label);
        }
        // The adapter redraws in every case, so the highlight or the group change shows.
        wordAdapter.notifyDataSetChanged();
    }

    private void placeChosenWord(int cellIndex) {
        // Nothing happens without a chosen word or on a black cell "0".
        if (chosenWord == null || gridAdapter.getCell(cellIndex).equals("0")) {
            return;
        }
        // bounds[0] is the across run through the cell and bounds[1] the down run; either one is
        // null when there is no such run.
        WordSlot[] bounds = gridAdapter.findWordBounds(cellIndex, size);
        // The grid holds lower-case letters, so the word is lowered before it is placed.
        String word = chosenWord.toLowerCase();
        // Across is tried first, and only when the run's length matches: ROSE at cell 42 runs from
        // 42 to 45, so 45 - 42 + 1 = 4. placeWord's result also counts, and GameTest shows that a
        // clash with letters already there leaves the run as it was.
        boolean placed = bounds[0] != null && bounds[0].end - bounds[0].start + 1 == word.length()
                && gridAdapter.placeWord(bounds[0].start, bounds[0].end, word);
        // A down run's indexes step by size, so its length is the index span divided by size, plus
        // one: FLOWER from 17 to 82 gives (82 - 17) / 13 + 1 = 6.
        if (!placed && bounds[1] != null && (bounds[1].end - bounds[1].start) / size + 1 == word.length()) {
            placed = gridAdapter.placeWordStep(bounds[1].start, bounds[1].end, word, size);
        }
        // When neither run fits, the word stays chosen and can be tried on another cell.
        if (placed) {
            wordAdapter.setItemEnabled(chosenWord, false);
            chosenWord = null;
            update();
        }
    }

    /**
     * Gives back the placed word across the cell, or else the one down it: it is no longer struck
     * through, and its cells are emptied but for those that a crossing placed word holds.
     */
    private void clearWordAt(int cellIndex) {
        if (gridAdapter.getCell(cellIndex).equals("0")) {
            return;
        }
        WordSlot[] bounds = gridAdapter.findWordBounds(cellIndex, size);
        // The index step along a run is 1 across and size down. Way 0 is across, so when both runs
        // hold words the across one is given back first.
        int[] steps = {1, size};
        for (int way = 0; way < 2; way++) {
            // Only a run that spells a struck-through puzzle word counts; a partial or unknown
            // fill is skipped.
            String word = placedWord(bounds[way], steps[way]);
            if (word != null) {
                for (int i = bounds[way].start; i <= bounds[way].end; i += steps[way]) {
                    // A cell keeps its letter when the crossing run through it spells a placed
                    // word. With IRIS across from 5 and RAKE down through 6, a press on 6 empties
                    // 5, 7 and 8 but leaves the r.
                    if (placedWord(gridAdapter.findWordBounds(i, size)[1 - way], steps[1 - way]) == null) {
                        gridAdapter.clearRange(i, i);
                    }
                }
                // The return stops after one word, so a second press is needed to give back the
                // crossing one.
                wordAdapter.setItemEnabled(word, true);
                update();
                return;
            }
        }
    }

    /**
     * The word that the run spells, when it is a struck-through word of the puzzle; else null.
     */
    private String placedWord(WordSlot run, int step) {
        if (run == null) {
            return null;
        }
        StringBuilder word = new StringBuilder();
        for (int i = run.start; i <= run.end; i += step) {
            // Cells hold lower-case letters as placed; the result is upper-cased for the lookup
            // because words holds upper case.
            word.append(gridAdapter.getCell(i));
        }
        String upper = word.toString().toUpperCase();
        // A run whose letters spell a word still open in the list does not count as placed.
        return words.contains(upper) && !wordAdapter.collectEnabledWords(" ").contains(upper) ? upper : null;
    }

    /**
     * Redraws both grids; once no blank is left, the puzzle is either solved, its result and time
     * saved, or the wrong cells are counted.
     */
    private void update() {
        gridAdapter.notifyDataSetChanged();
        wordAdapter.notifyDataSetChanged();
        // While any empty cell is left, update only redraws.
        if (gridAdapter.countBlanks() > 0) {
            return;
        }
        int wrong = gridAdapter.countWrongCells();
        if (wrong == 0) {
            // "2" marks the puzzle solved in the config; ListTest shows such a row with the done
            // icon.
            new ConfigFileStore(this, ConfigFileStore.configFileName, true).setEntryResult(codeword.getCode(), "2");
            // The key is title_size.txt, for example "Kitchen_13.txt", and the value is the
            // elapsed real time since onCreate in milliseconds.
            AppPrefs.setSavedTime(this, codeword.getTitle() + "_" + codeword.getSize() + ".txt",
                    SystemClock.elapsedRealtime() - startTime);
            Dialogs.createMessageDialog(this, getString(R.string.solved)).show();
        } else {
            // A full but wrong fill leaves the config result as it was; only the count goes into
            // the wrong_cells message.
            Dialogs.createMessageDialog(this, getString(R.string.wrong_cells, wrong)).show();
        }
    }
}
