/*
 * Backs an Android grid of image views for a square letter puzzle. The words array holds each cell
 * as a lowercase letter, " " or "" for empty, or "0" for black, and imageIds holds the drawable
 * for the same index. The constructor copies the model's cells and runs loadFromModel, which must
 * happen before getCount or getView because both read imageIds. The remaining methods find, test,
 * fill and clear runs of cells by index, across with step 1 and down with step equal to the grid
 * size, and each write sets both arrays at the same index.
 */
package com.tordevik.grid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tordevik.R;
import com.tordevik.model.Codeword;
import com.tordevik.model.WordSlot;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class ImageGridAdapter extends BaseAdapter {
	private Context context;
	
	private Codeword model;
	/**
	 * Public and replaceable through setWords; every index must line up with imageIds and with the
	 * model's solution.
	 */
	public String[] words = null;
    
    /**
     * Side length in pixels of each newly created cell view; setCellSize affects only views made
     * after the call, since recycled views keep their layout params.
     */
    private int cellSize = 50;

	// references to our images
    private Integer[] imageIds = null;

    /**
     * Used for black cells by the load and apply methods, while imageIdFor("0") resolves a
     * different resource by name, so which black image a cell shows depends on the path that set
     * it.
     */
    private int blackImageId = R.drawable.black_box;
    
    public ImageGridAdapter(Context c, Codeword model) {
        context = c;
        this.model = model;

		int wordLength = model.getCells().length;
		words = new String[wordLength];
		for(int i = 0; i < wordLength; i++) {
			words[i] = model.getCells()[i];
		}
		
		loadFromModel();
    }

	/**
	 * Returns the first and last index, in grid row index, of the first stretch of two or more
	 * empty cells that fills everything between black cells (black meaning the entry or the
	 * solution is "0"), or {-1, -1}. A letter clears the run and sets letterSeen until the next
	 * black cell, so a stretch holding any letter never qualifies. Example: size 5, solution
	 * A,B,0,C,D and cells " "," ","0","c"," " give {0, 1} for row 0.
	 */
	private int[] findWordRange(int index) {
    	int[] range = new int[] { -1, -1 };
    	
    	String[] solution = model.getSolution();
    	String[] userWord = words;
    	
    	// Size is stored as a string, so a non-numeric value throws NumberFormatException out of
    	// this method.
    	int len = Integer.parseInt(model.getSize());
    	
    	// Last index of the row: with size 5 and index 2 the scan covers 10 to 14.
    	int to = len + (index * len) - 1;
    	
    	int count = 0;
    	int start = -1;
    	boolean letterSeen = false;
    	
    	for (int i = (index * len); i <= to; i++) {
			String l = userWord[i];
			String s = solution[i];
			
			if ((l.equals("") || l.equals(" ")) && !letterSeen && !s.equals("0")) {
				if (start == -1) {
					start = i;
					count = 1;
				} else {
					count += 1;
				}
			} else if (l.equals("0") || s.equals("0")) {
				if (count > 1) {
					range[0] = start;
					range[1] = start + count - 1;
					break;
				}
				count = 0;
				start = -1;
				letterSeen = false;
			} else {
				count = 0;
				start = -1;
				letterSeen = true;				
			}
		}
    	
    	// A run that reaches the end of the row without a black cell still counts.
    	if (count > 1) {
			range[0] = start;
			range[1] = start + count - 1;
    	}
    	
    	return range;
    }
        
	/**
	 * Counts cells holding a letter that differs from the solution, ignoring case; empty cells and
	 * cells whose solution is "0" are skipped, so a partly filled grid with no mistakes gives 0.
	 */
	public int countWrongCells() {
		int count = 0;
		int len = words.length;
		
		for (int i = 0; i < len; i++) {
			String l = words[i];
			
			if (!model.getSolution()[i].toLowerCase().equals("0") && !l.equals(" ") && !l.equals("")) {
				try {
					if (!l.toLowerCase().equals(model.getSolution()[i].toLowerCase())) {
						count++;
					}
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		return count;
	}

	/**
	 * A letter maps to the drawable of the same name, empty to "empty" and "0" to "black";
	 * getIdentifier returns 0 when no drawable has that name.
	 */
	public Integer imageIdFor(String l) {
		String pictureName = "drawable/" + l;
		
		if (l.equals(" ") || l.equals("")) {
			pictureName = "drawable/empty";
		} else if (l.equals("0")) {
			pictureName = "drawable/black";
		}
		
		int resourceId = context.getResources().getIdentifier(pictureName, null, context.getPackageName());

		return resourceId;
	}

	/**
	 * Returns "" instead of throwing for an index outside the array; findWordBounds and the fit
	 * checks rely on this at the grid's edges, where "" reads as an empty, non-black cell.
	 */
	public String getCell(int i) {
		String res = "";
		
		try {
			res = words[i];
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		return res;
	}
	
	/**
	 * Tries each row in order, taking only its first fully empty stretch from findWordRange, and
	 * spells it from the first character of each solution cell. If the dictionary holds that word
	 * in lowercase or uppercase, the stretch is filled with the solution letters and their images
	 * and the word is returned; otherwise the next row is tried. Returns null, with the grid
	 * unchanged, when no row yields a dictionary word. Only horizontal stretches are considered.
	 */
	@SuppressLint("DefaultLocale")
	public String matchWord(Vector<String> dictionary) {    	
    	String[] solution = model.getSolution();
    	int len = Integer.parseInt(model.getSize());
    	
    	for (int i = 0; i < len; i++) {
    		int[] range = findWordRange(i);
    		
    		if (range[0] > -1) {
        		String word = "";
        		
        		for (int j = range[0]; j <= range[1]; j++) {
        			word += solution[j].toLowerCase().charAt(0);
        		}
        		
        		if(dictionary.contains(word.toLowerCase()) || dictionary.contains(word.toUpperCase())) {
        			for (int j = range[0]; j <= range[1]; j++) {
        				words[j] = solution[j].toLowerCase();
        				imageIds[j] = imageIdFor( solution[j].toLowerCase() );
        			}
        			
        			return word;
        		}
    		}
    	}

    	return null;
    }

	/**
	 * Maps each horizontal, then vertical, run of two or more non-"0" solution cells to a slot
	 * keyed by the uppercased word, dropping runs that contain " ". A repeated word keeps only its
	 * last slot, so a vertical word replaces a horizontal one with the same letters. Ends are
	 * start + length - 1 across and start + (length - 1) * size down. Example: size 3 and
	 * C,A,T,0,X,0,D,O,G give CAT 0..2, DOG 6..8 and AXO 1..7.
	 */
	@SuppressLint("DefaultLocale")
	public Map<String, WordSlot> buildWordMap(String[] solution, int size) {
		Map<String, WordSlot> result = new HashMap<String, WordSlot>();
		int index = 0;
    	String word = "";

    	for (int i = 0; i < solution.length; i++) {
			// At each row start the pending word from the previous row is flushed, so a run never
			// wraps onto the next row.
			if (i % size == 0) {
				if (!word.equals("") && !word.equals("0") && word.length() > 1) {
					if (!word.contains(" ")) {
						WordSlot wordSlot = new WordSlot();
						wordSlot.horizontal = true;
						wordSlot.word = word;
						wordSlot.start = index;
						wordSlot.end = index + word.length() - 1;
						result.put(word.toUpperCase(), wordSlot);
					}
					
					if (!solution[i].equals("0")) {
						index = i;
						word = solution[i];
					} else {
						word = "";
					}
				} else {
					if (!solution[i].equals("0")) {
						index = i;
						word = solution[i];
					} else {
						word = "";
					}
				}
			} else {
				if (!solution[i].equals("0")) {
					if (word.length() == 0) {
						index = i;
					}

					word += solution[i];
				} else {
					if (word.length() > 1) {
						if (!word.contains(" ")) {
							WordSlot wordSlot = new WordSlot();
							wordSlot.horizontal = true;
							wordSlot.word = word;
							wordSlot.start = index;
							wordSlot.end = index + word.length() - 1;
							result.put(word.toUpperCase(), wordSlot);
						}
					}

					word = "";
				}
			}
		}
		
    	if (!word.equals("")) {
    		if (word.length() > 1) {
    			if (!word.contains(" ")) {
					WordSlot wordSlot = new WordSlot();
					wordSlot.horizontal = true;
					wordSlot.word = word;
					wordSlot.start = index;
					wordSlot.end = index + word.length() - 1;
	    			result.put(word.toUpperCase(), wordSlot);
    			}
    		}
		}
    	
    	// The vertical pass reads j + k * size, so solution must hold at least size * size cells
    	// or this throws ArrayIndexOutOfBoundsException.
    	for (int j = 0; j < size; j++) {
    		word = "";
    		int n = 0;
    		
    		for (int k = 0; k < size; k++, n += size) {
    			int num = j + n;
    			
				if (!solution[num].equals("0")) {
					if (word.length() == 0) {
						index = num;
					}

					word += solution[num];
				} else {
					if (!(word.length() <= 1) && !word.contains(" ")) {
						WordSlot wordSlot = new WordSlot();
						wordSlot.horizontal = false;
						wordSlot.word = word;
						wordSlot.start = index;
						wordSlot.end = index + (word.length() - 1) * size;
						
		    			result.put(word.toUpperCase(), wordSlot);
					}

					word = "";
				}
    		}
    		if (!word.equals("") && word.length() > 1) {
    			if (!word.contains(" ")) {
					WordSlot wordSlot = new WordSlot();
					wordSlot.horizontal = false;
					wordSlot.word = word;
					wordSlot.start = index;
					wordSlot.end = index + (word.length() - 1) * size;
	    			result.put(word.toUpperCase(), wordSlot);
    			}
    		}
    	}

    	if (!word.equals("") && word.length() > 1) {
			if (!word.contains(" ")) {
				WordSlot wordSlot = new WordSlot();
				wordSlot.horizontal = false;
				wordSlot.word = word;
				wordSlot.start = index;
				wordSlot.end = index + (word.length() - 1) * size;
    			result.put(word.toUpperCase(), wordSlot);
			}
		}
    	
    	return result;
    }
    
	/**
	 * Blanks an inclusive range to " " with the empty image; out-of-range indices are skipped
	 * because the exception is swallowed per cell.
	 */
	public void clearRange(int start, int end) {
		for (int i = start; i <= end; i++) {
			try {
				words[i] = " ";
				imageIds[i] = imageIdFor(" ");
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Column form of clearRange: start 1, end 7 and step 3 clear cells 1, 4 and 7. step must be
	 * positive or i never passes end.
	 */
	public void clearRangeStep(int start, int end, int step) {
		for (int i = start; i <= end; ) {
			try {
				words[i] = " ";
				imageIds[i] = imageIdFor(" ");
			} catch (Exception e) {
			}
			
			i += step;
		}

	}

	/**
	 * imageIds is reallocated to the guess length but words is written in place, so words must be
	 * at least that long.
	 */
	public void applyGuess(String[] aGuess) {
		int len = aGuess.length;

		imageIds = new Integer[len];
		String aType = model.getType();
		
		for(int i = 0; i < len; i++) {
			try {
				String l = aGuess[i].toLowerCase();
				String s = model.getSolution()[i].toLowerCase();
				
				// Type "1" blacks a cell only when the guess has "0"; any other type also blacks
				// it where the solution is "0", whatever the guess holds there.
				if (aType.equals("1")) {
					if (l.equals("0")) {
						imageIds[i] = blackImageId;
						words[i] = "0";
					} else {
						words[i] = l;
						imageIds[i] =  imageIdFor(l);
					}
				} else {
					if (!l.equals("0") && !s.equals("0")) {
						words[i] = l;
						imageIds[i] =  imageIdFor(l);
					} else {
						imageIds[i] = blackImageId;
						words[i] = "0";
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * A letter fits a cell that is empty, black or already holds the same letter. Cells are stored
	 * lowercase, so word must be lowercase to match.
	 */
	public boolean fitsWord(int start, int end, String word) {
		char[] letters = word.toCharArray();
		int index = 0;
		boolean res = true;
		
		// Letters are matched one per cell from start; if word is shorter than the range, the
		// missing letters throw inside the try and those cells are accepted, and letters past end
		// are never checked.
		for (int i = start; i <= end; i++, index++) {
			try {
				String l = String.valueOf(letters[index]);
				String cell = getCell(i);
				
				if (cell.equals(" ") || cell.equals("0") || cell.equals("") || cell.equals(l)) {
				} else {
					res = false;
					break;
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
		
		return res;
	}

	/**
	 * Column form of fitsWord stepping by size, so end is start + (length - 1) * size; errors per
	 * cell are swallowed unlogged and count as a fit.
	 */
	public boolean fitsWordStep(int start, int end, String word, int size) {
		char[] letters = word.toCharArray();
		int index = 0;
		boolean res = true;
		
		for (int i = start; i <= end; ) {
			try {
				String l = String.valueOf(letters[index]);
				String cell = getCell(i);
				
				if (cell.equals(" ") || cell.equals("0") || cell.equals("") || cell.equals(l)) {
				} else {
					res = false;
					break;
				}
			} catch(Exception e) {
			}
			
			i += size;
			index++;
		}
		
		return res;
	}

	/**
	 * Only " " and "" count, so 0 means every non-black cell holds a letter.
	 */
	public int countBlanks() {
		int count = 0;
		
		for (String w : words) {
			if(w.equals(" ") || w.equals("")) count++;
		}
		
		return count;
	}
	
    public void setCellSize(int size) {
    	cellSize = size;
    }
    
	/**
	 * Unlike applyGuess this ignores the model type: a cell is black whenever the given array or
	 * the solution has "0" there.
	 */
	public void applyKnownLetters(String[] aGuess) {
		int len = aGuess.length;
		
		imageIds = new Integer[len];
	
		for(int i = 0; i < len; i++) {
			try {
				String l = aGuess[i].toLowerCase();
				String s = model.getSolution()[i].toLowerCase();
				
				if (l.equals("0") || s.equals("0")) {
					imageIds[i] = blackImageId;
					words[i] = "0";
				} else {
					imageIds[i] = imageIdFor( l );
					words[i] = l;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The check uses the lowercased word, but the letters are written as given. Android resource
	 * names are lowercase, so word should already be lowercase for its images to resolve.
	 */
	public boolean placeWord(int start, int end, String word) {
		char[] letters = word.toCharArray();
		int index = 0;
		// Nothing is written unless the whole range fits, so a rejected word leaves the grid as it
		// was; since black cells fit, a placed word overwrites any "0" cells in its range.
		boolean res = fitsWord(start, end, word.toLowerCase());
		
		if (!res) return false;
		
		for (int i = start; i <= end; i++, index++) {
			try {
				String l = String.valueOf(letters[index]);
				words[i] = l;
				imageIds[i] = imageIdFor( l );
			} catch(Exception e) {
			}
		}
		
		return true;
	}

	/**
	 * Column form of placeWord: with size 3, start 1 and end 7, a three-letter word goes into
	 * cells 1, 4 and 7 after fitsWordStep checks the same cells.
	 */
	public boolean placeWordStep(int start, int end, String word, int size) {
		char[] letters = word.toCharArray();
		int index = 0;
		boolean res = fitsWordStep(start, end, word.toLowerCase(), size);
		
		if (!res) return false;
		
		for (int i = start; i <= end; ) {
			try {
				String l = String.valueOf(letters[index]);
				words[i] = l;
				imageIds[i] = imageIdFor( l );
			} catch(Exception e) {
			}
			
			i += size;
			index++;
		}
		
		return true;
	}

	/**
	 * Returns the across slot at index 0 and the down slot at index 1 that contain cellIndex, each
	 * bounded by "0" cells or the grid edge, with null for a slot of one cell; only start and end
	 * are set. Example: size 3 and cells c,a,t,0,x,0,d,o,g at cellIndex 4 give null across, since
	 * 3 and 5 are black, and 1..7 down.
	 */
	public WordSlot[] findWordBounds(int cellIndex, int size) {
		WordSlot[] result = new WordSlot[2];
		
		int start = cellIndex;
		String l = getCell(start);
	
		while(start % size > 0 && !l.equals("0")) {
			start--;
			l = getCell(start);
		}
		
		// The walk stops on the black cell itself, so step right onto the run's first cell.
		if (l.equals("0"))	start++;
		
		result[0] = new WordSlot();
		result[0].start = start;
		result[0].end = start;
		
		// i % size == 0 is the next row's first cell, which ends the run at the right edge.
		for (int i = result[0].start + 1; !(i % size == 0) && !getCell(i).equals("0"); i++) {
			result[0].end++;
		}
		
		if (result[0].end == result[0].start) {
			result[0] = null;
		}
		
		start = cellIndex;
		l = getCell(start);

		// getCell returns "" outside the array, so the upward walk ends at the top row through
		// start >= size rather than by reading a black cell.
		while(start >= size && !l.equals("0") && start >= 0) {
			start -= size;
			l = getCell(start);
		}

		if (l.equals("0")) start += size;
		
		result[1] = new WordSlot();
		result[1].start = start;
		result[1].end = start;
		
		int to = (size * size);

		for (int i = start + size; i < to; i += size) {
			l = getCell(i);
			
			if (!l.equals("0")) {
				result[1].end = i;
			} else {
				break;
			}
		}

		if (result[1].end == result[1].start) {
			result[1] = null;
		}
		
		return result;
	}

	/**
	 * Writes words in place, so words must already be at least as long as the model's cells, as
	 * the constructor ensures.
	 */
	public void loadFromModel() {
		int len = model.getCells().length;
		imageIds = new Integer[len];
		String aType = model.getType();
		
		for(int i = 0; i < len; i++) {
			try {
				String l = model.getCells()[i].toLowerCase();
				String s = model.getSolution()[i].toLowerCase();
				
				if (aType.equals("1")) {
					if (l.equals("0")) {
						imageIds[i] = blackImageId;
						words[i] = "0";
					} else {
						words[i] = l;
						imageIds[i] =  imageIdFor(l);
					}
				} else {
					if (!l.equals("0") && !s.equals("0")) {
						words[i] = l;
						imageIds[i] =  imageIdFor(l);
					} else {
						imageIds[i] = blackImageId;
						words[i] = "0";
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Leaves imageIds untouched, so the shown images no longer follow words until an apply or load
	 * method rebuilds them.
	 */
	public void setWords(String[] w) {
		int len = w.length;
		words = new String[len];
		System.arraycopy(w, 0, words, 0, len);
	}
	
	@Override
	public int getCount() {
		// Follows imageIds, not words, so the count is the length set by the last load or apply
		// call.
		return imageIds.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
    // create a new ImageView for each item referenced by the Adapter
    @SuppressLint("NewApi") 
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;

		// Only new views get the square cellSize layout; a recycled view keeps the size it was
		// made with.
		if (convertView == null) {
            imageView = new ImageView(context);
			imageView.setLayoutParams(new AbsListView.LayoutParams(this.cellSize, this.cellSize));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setPadding(0, 0, 0, 0);
        } else {
            imageView = (ImageView)convertView;
        }
		
		// The tag carries the cell index, so a view handed to other code maps back to its words
		// entry.
		imageView.setTag(position);
        imageView.setImageResource(imageIds[position]);

        return imageView;
	}
}
