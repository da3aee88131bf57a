/*
 * Builds a flat list of grid cells from a word list and draws each one as a TextView. Words are
 * grouped by length in ascending order. Each group gets a caption cell padded to a full row, then
 * its sorted words padded to a full row. getView replaces blank cells with dashes as long as the
 * word before them, and hides cells whose text length is a selected length. It also colours
 * captions, the highlight word and disabled words. Enabled flags, selected strings and the
 * highlight word are changed through setters between redraws.
 */
package com.tordevik.grid;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tordevik.R;
import com.tordevik.ScreenUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeSet;
import java.util.Vector;

/**
 * Grid cells for words grouped by length in a fixed number of columns. Each group starts with a
 * caption row and is padded to whole rows, so every group begins at column 0. The caption flag
 * carries over from one getView call to the next.
 */
public class WordGridAdapter extends BaseAdapter{
	/**
	 * Set true when a caption cell is drawn, and back to false when a blank cell is drawn while
	 * the dash count holds the caption marker 99.
	 */
	private boolean captionShown=false;
	private Context context;
	private String[] labels;
	private boolean[] itemEnabled;
	/**
	 * Number of dashes drawn for blank cells; 99 marks a caption as the nearest longer cell, and
	 * then blank cells stay blank.
	 */
	private int dashCount=0;
	/**
	 * Cell text drawn bold in highlightColor; enableAll sets it to an empty string.
	 */
	private String highlightWord="*";

	/**
	 * Strings compared with cell text lengths in getView. For example, "3" hides every
	 * three-character cell and turns the caption of group 3 green.
	 */
	private Vector<String> selectedWords;
	private int columns;
	private String cellColor="#02158A";
	private String highlightColor="#FFFFAB00";
	
	/**
	 * Builds the cell list. Example with columns 4 and the words "CAT", "ANT", "BEE", "DOG",
	 * "EEL": the caption "3 " plus the letter caption, then three blanks, then the five words
	 * sorted, then three blanks because 5%4 is 1. That gives 12 cells in three rows. Every cell is
	 * created enabled.
	 */
	@SuppressLint("UseSparseArrays")
	public WordGridAdapter(Context context,String [] labels,int word,int columns,int border,boolean enabled) {

		
		this.context = context;
		this.labels=new String[labels.length];
		this.itemEnabled=new boolean[labels.length];
		setSelectedWords(new Vector<String>());
		Vector<String[]> cells;
		this.columns=columns;
		cells=new Vector<String[]>();
		// group the words by their length
		Map<Integer, Vector<String>> word_groups = new HashMap<Integer, Vector<String>>();
		int i;
		// A null label throws inside the try and is only skipped; the word parameter is reused to
		// hold each label's length.
		for(i=0;i<labels.length;i++)
		{
			try{
			word=labels[i].length();
			Vector<String> vs;
			itemEnabled[i]=true;
			if((vs=word_groups.get(word))!=null)
				 vs.add(labels[i]);
			else
			{
				vs=new Vector<String>();
				vs.add(labels[i]);
			}
			word_groups.put(word, vs);
			}catch(Exception e){e.printStackTrace();}
		}
		Vector<String> space=new Vector<String> ();
		space.add(" ");
		space.add(" ");
		space.add(" ");
		space.add(" ");
		space.add(" ");
		space.add(" ");
		space.add(" ");
		space.add(" ");
		space.add(" ");
		space.add(" ");
		space.add(" ");
		space.add(" ");
		space.add(" ");

		
		// Group 16 is always set to 13 single blanks, so it is always present; getView draws every
		// label containing "16" as empty.
		word_groups.put(16,space);
	
		// TreeSet orders the integer keys ascending, so groups appear from shortest to longest
		// word length.
		Iterator it=(new TreeSet(word_groups.keySet())).iterator();
		
		for(i=0;i<word_groups.size();i++){
			Object k=it.next();
			Vector<String> v=word_groups.get(k);
            Collections.sort(v);
			String caption=k.toString()+" "+context.getResources().getString(R.string.letter_caption);
			Iterator<String> j=v.iterator();

			// caption row, padded to a full row of columns
			cells.add(new String[]{caption,"true"});
			// With columns 4, group 16 has 13 blanks, so the remainder is 1 and three more blanks
			// finish its last row.
			int remainder=v.size()%this.columns;	
			int n=1;
			while(n<this.columns){cells.add(new String[]{" ","true"});n++;}
			while(j.hasNext()) 
			{
				cells.add(new String[]{j.next(),"true"});
			}
			// fill the last row of the group with blanks
			if(remainder!=0){
				n=0;
				while(n<(this.columns-remainder)){cells.add(new String[]{" ","true"});n++;}}
		}
		
		// Labels and flags are rebuilt from the cell list, so indices match grid positions, not
		// the input array.
		this.labels =new String[cells.size()];
		this.itemEnabled =new boolean[cells.size()];
		i=0;
		for(String[] s : cells)
		{
			if(s[1].equals("true")) 
			{
				this.itemEnabled[i]=true;
			}
			this.labels[i++] =s[0];
		}
	}

	public int getDashCount() {
		return dashCount;
	}

	public void setDashCount(int dashCount) {
		this.dashCount = dashCount;
	}

	/**
	 * Matches labels ignoring case and changes only the first match; a word not in the grid leaves
	 * every flag unchanged.
	 */
	public void setItemEnabled(String word,boolean val) {
		
		int id;
		boolean found=false;
		id=0;
		for(;id<labels.length;id++)
		{

			try
			{if(labels[id].toLowerCase().equals(word.toLowerCase())) {found=true;break;}
		}
		catch (Exception e) {e.printStackTrace();}
		}
		if(found)
			itemEnabled[id]=val;
	}

	public void setSelectedWords(Vector<String> selectWords) {
		this.selectedWords = selectWords;
	}

	public void setCaptionShown(boolean captionShown) {
		this.captionShown = captionShown;
	}

	/**
	 * Returns false and adds nothing when the string is already held, so each string is stored
	 * once.
	 */
	public boolean addSelectedWord(String word) {
		if(selectedWords.contains(word))
			return false;
		selectedWords.add(word);
		return true;
	}

	public boolean getCaptionShown() {
		return captionShown;
	}

	public boolean hasSelectedWord(String word) {
		if(selectedWords.contains(word))
			return true;
		return false;
	}

	/**
	 * Collects upper-cased labels of two or more characters that are enabled and do not contain
	 * input; caption cells pass this test too.
	 */
	public Vector<String> collectEnabledWords(String input) {
		String w;
		Vector<String> enabled_words = new Vector<String>();
		for(int d=0; d<labels.length; d++)
		{
			w=labels[d];
			if(!w.contains(input) && w.length()>=2 && itemEnabled[d] )
			{
				enabled_words.add(w.toUpperCase());
			}
		}
		return enabled_words;
	}

	/**
	 * Also empties highlightWord, so no cell is highlighted until setHighlightWord is called
	 * again.
	 */
	public void enableAll() {
		int size;
		int i=0;
		size=labels.length;
		highlightWord="";
		for(i=0; i<size; i++)
		{
			try{
				itemEnabled[i]=true;
			}catch(Exception e) {e.printStackTrace();}
		}
	}

	/**
	 * Applies the same test as collectEnabledWords. Returns 1 at the first enabled label of two or
	 * more characters that does not contain str, else 0.
	 */
	public int hasEnabledWordContaining(String str) {
		String w;
		for(int d=0; d<labels.length; d++)
		{
			w=labels[d];
			if(!w.contains(str) && w.length()>=2 && itemEnabled[d] )
			{
				return 1;
			}
		}
		return 0;
	}

	public void setHighlightWord(String word) {
		this.highlightWord=word;
	}

	public boolean removeSelectedWord(String word) {
		if(selectedWords.contains(word)){
			selectedWords.remove(word);
			return true;
		}
		return false;
	}

	@Override
	public  int getCount() {
		return labels.length;
	}

	@Override
	public Object getItem(int item) {
		return null;
	}

	@Override
	public  long getItemId(int item) {
		return item;
	}

	/**
	 * Inflates a new row on every call instead of reusing convertView; the cast requires the
	 * context to be an Activity.
	 */
	@SuppressLint({ "ViewHolder", "InflateParams" })
	@Override
	public  View getView(int position, View convertView, ViewGroup parent) {

		TextView textView;
		boolean highlight=false;
		LayoutInflater inflater = ((Activity) context).getLayoutInflater();
		View gridView = inflater.inflate(R.layout.simple_row, null);
		textView = gridView.findViewById(R.id.rowTextView);
		textView.setTextColor(Color.WHITE);
		StringBuilder working_word =new StringBuilder(labels[position]);
		boolean chg_font=false;
		// Cells of two or more characters set the dash count used by following blank cells.
		// Captions set it to 99, which stops dashes until the next word. A blank cell first takes
		// it from the nearest such cell before it, whatever cell was drawn last.
		for(int p=position-1;working_word.length()<2 && p>=0;p--)
			if(labels[p].length()>=2) {
				// For example, a blank after "CAT" takes 3 and becomes "---", while a blank right
				// after a caption takes 99 and stays blank.
				setDashCount(labels[p].contains(parent.getResources().getString(R.string.letter_caption))?99:labels[p].length());
				break;
			}
		if(working_word.length()>=2)
		{
			setDashCount(working_word.length());
			if( working_word.toString().contains(parent.getResources().getString(R.string.letter_caption)))
			{
				setDashCount(99);
				chg_font=true; 
				setCaptionShown(true);
			}
		}
		else if(getDashCount()!=99){
						// blank cell: show dashes as long as the previous word
						int count=getDashCount();
						working_word=new StringBuilder();
						for(int x1=0;x1<count;x1++)
						{
							working_word.append("-");
						}
					}
		else if(getCaptionShown())
				setCaptionShown(false);
		// With "3" selected, both "CAT" and the "---" blanks after it use simple_row_hide at zero
		// text size; caption cells are excluded by chg_font.
		if(hasSelectedWord(Integer.toString(working_word.length())) && !chg_font){

			gridView=inflater.inflate(R.layout.simple_row_hide, null);
			TextView hText=gridView.findViewById(R.id.rowTextView1);

			hText.setText(working_word.toString());

			hText.setTextSize(TypedValue.COMPLEX_UNIT_PX,0);
			return gridView;
		}
		
		 // Every label containing "16", including that group's caption, is set to a single blank
		 // in the cell colour at this step.
		 if(labels[position].contains("16"))
		{
			textView.setTextColor(Color.parseColor(cellColor));
			textView.setText(" ");
		}
		else
		{
			textView.setText(working_word.toString());
			textView.setBackgroundColor(Color.parseColor(cellColor));
			textView.setTypeface(null, Typeface.NORMAL);
			if(!itemEnabled[position])
			{
				textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
				textView. setTextColor(Color.GRAY);
			}
			else
			{
				textView.setTextColor(Color.WHITE);
				try{
				// Dashed cells are never highlighted; the yellow set here is replaced by
				// highlightColor near the end of getView.
				if(working_word.toString().equals(highlightWord) && !working_word.toString().contains("-"))
				{
					highlight=true;
					textView. setTextColor(Color.YELLOW);
					textView.setTypeface(null, Typeface.BOLD);
				}
				}catch(Exception e){e.printStackTrace();}
			}
		}
		// Size depends on the diagonal from ScreenUtils and on orientation. For example, in
		// portrait below 8, a 7-character cell gets 14dip and a 9-character cell gets 12dip.
		int screenSize=ScreenUtils.getScreenDiagonal(context);
		if(parent.getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT)
		{
			if(screenSize>=8)
			{
				textView.setTextAppearance(parent.getContext(), android.R.style.TextAppearance_Medium);
				if(working_word.length()>=9)
					textView.setTextAppearance(parent.getContext(), android.R.style.TextAppearance_Medium);
				textView.setTextColor(Color.WHITE);
			}
			else
			{
				textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
				if(working_word.length()>=6)
					textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,(working_word.length()>8)?12:14);
			}
		}
		else{
			textView.setTextAppearance(parent.getContext(), android.R.style.TextAppearance_Medium);
			if(working_word.length()>=8)
			{
				textView.setTextAppearance(parent.getContext(), android.R.style.TextAppearance_Small);
			}
		}
		// A caption whose leading length number is a selected string turns green and gets ">"
		// appended to its text.
		if(chg_font)
		{
			if(screenSize>=7)
			{
				textView.setTextAppearance(parent.getContext(), android.R.style.TextAppearance_Medium);
			}
			else
			{
				textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,13);
			}
			textView.setTypeface(null, Typeface.BOLD);
			textView. setTextColor(Color.YELLOW);
			textView.setFocusable(false);
			if(hasSelectedWord((working_word.toString().split(" "))[0]))
			{
				textView. setTextColor(Color.parseColor("#009900"));
				textView.setText(working_word+">");
			}
		}
		// Dash cells get the cell colour, so they do not show against the cell.
		if( working_word.toString().contains("-"))
			textView.setTextColor(Color.parseColor(cellColor));
		

		// These colour steps run after sizing and decide the final colour; the grey strike-through
		// for disabled cells comes last and wins over the highlight.
		if(highlight)
		{
			textView. setTextColor(Color.parseColor(highlightColor));
			textView.setTypeface(null, Typeface.BOLD);
		}
		
		if(!itemEnabled[position])
		{
			textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			textView. setTextColor(Color.GRAY);
		}
		return gridView;
	}
}
