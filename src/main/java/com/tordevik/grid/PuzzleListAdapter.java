/*
 * Turns raw puzzle rows, each a "*"-separated string with id in field 0, level in 2, title in 3
 * and status in 4, into parallel arrays that back a puzzle list. The constructor counts completed
 * rows (status "2"), stores that count and an average time in AppPrefs, and sets the static
 * unlockedCount that getView reads. getView recycles rows through ViewHolder and labels each
 * unstarted row (status "0") as open, unlockable, locked or pro-only from its position, the credit
 * balance and unlockedCount.
 */
package com.tordevik.grid;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordevik.AppPrefs;
import com.tordevik.R;

import java.util.Vector;

public class PuzzleListAdapter extends BaseAdapter {
	private final Context context;
	private String[] rawRows;
	private int[] statusIcons;
	private int[] typeIcons;
	private String[] titles;
	private String[] ids;
	/**
	 * Static and shared by all adapters: each constructor resets both, and any adapter's getView
	 * reads the latest unlockedCount, which grows only when hideCompleted is true.
	 */
	public static long totalTime;
	public static int unlockedCount;
	private String[] statusCodes;
	private String[] levels;
	private String[] times;

	public PuzzleListAdapter(Context context, String[] rows, boolean hideCompleted, String puzzleType) {
		this.context = context;
		int rowCount = rows.length;
		Vector<Integer> statusIconsTemp = new Vector<Integer>();
		Vector<Integer> typeCodesTemp = new Vector<Integer>();
		Vector<String> titlesTemp = new Vector<String>();
		Vector<String> levelsTemp = new Vector<String>();
		Vector<String> timesTemp = new Vector<String>();
		Vector<String> idsTemp = new Vector<String>();
		Vector<String> statusCodesTemp = new Vector<String>();
		rawRows = new String[rowCount];
		
		String baseFileName = "";
		String fileName = "";
		String sCode = "";
		// 600000 ms shows as 10:00 and is the time counted for an unfinished puzzle or a completed
		// one whose saved time is 0.
		long savedTime = 600000;
		int completedCount = 0;
		unlockedCount = 0;
		totalTime = 0;
		int n = 0;
		
		for (int i = 0; i < rowCount; i++) {
			try {
				rawRows[i] = rows[i];
				// split takes a regex, so "[*]" splits on a literal asterisk; a row with fewer
				// than five fields throws and is skipped before it is counted anywhere.
				String[] rowItems = rawRows[i].split("[*]");
				sCode = rowItems[4];
				
				baseFileName = rowItems[3] +"_" + rowItems[2];

				fileName = baseFileName + ".txt";

				if (sCode.equals("2")) {
                    completedCount++;

					savedTime = AppPrefs.getSavedTime(context, fileName);
					if (savedTime == 0) savedTime = 600000;

					totalTime += savedTime;
					
					// completed puzzles are left out of the list
					if (hideCompleted) {
						unlockedCount++;
						continue;
					}
				} else {
					totalTime += 600000;
				}

				titlesTemp.add(n, rowItems[3]);
				idsTemp.add(n, rowItems[0]);
				levelsTemp.add(n, rowItems[2]);
				statusCodesTemp.add(n, sCode);
				// Unlike the average, the listed time is the raw saved value, so a saved time of 0
				// shows as 0:00.
				timesTemp.add(Long.toString(AppPrefs.getSavedTime(context, fileName)));
				statusIconsTemp.add(n, sCode.equals("0")? R.drawable.ic_action_get_app :
													  	  (sCode.equals("1") ? R.drawable.ic_editor_mode_edit : 
													  		  R.drawable.ic_action_done));
				n++;
			} catch (Exception e) {
			}
		}
		
		AppPrefs.setCompletedCount(context, puzzleType, completedCount);
		
		int size = statusIconsTemp.size();
		titles = titlesTemp.toArray(new String[titlesTemp.size()]);
		levels = levelsTemp.toArray(new String[levelsTemp.size()]);
		ids = idsTemp.toArray(new String[idsTemp.size()]);
		statusCodes = statusCodesTemp.toArray(new String[statusCodesTemp.size()]);
		times = timesTemp.toArray(new String[timesTemp.size()]);
		statusIcons = new int[size];
		typeIcons = new int[size];
		
		for (int i = 0; i < size; i++) {
			statusIcons[i] = statusIconsTemp.get(i);
			try {
				typeIcons[i] = typeCodesTemp.get(i);
			} catch(Exception e) { }
		}
		
		try {
			// The average is over every row summed, the hidden completed ones (unlockedCount)
			// included. Example: two listed rows at 600000 each plus one hidden row at 300000 gives
			// 1500000 / 3 = 500000.
			if (n + unlockedCount > 0) {
				totalTime /= n + unlockedCount;
			}
			
			AppPrefs.setAverageTime(context, puzzleType, totalTime);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	public String getRowId(int position) {
		return ids[position];
	}
	
	public String getStatusCode(int position) {
		return statusCodes[position];
	}
	
	public static long getPointsBalance(Context context) {
		return AppPrefs.getCredits(context) * 2;
	}
	
	public static class ViewHolder {
		TextView titleText;
		TextView timeText;
		ImageView typeImage;
		ImageView statusImage;
		LinearLayout mainLayout;
	}

	@Override
	public int getCount() {
		return statusIcons.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * One holder field reused across calls and reassigned on each getView; the holder that belongs
	 * to a row lives in that row's tag.
	 */
	ViewHolder holder = null;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;

		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(R.layout.puzzle_grid, null);

			holder.titleText = row.findViewById(R.id.puzzle_title);
			holder.statusImage = row.findViewById(R.id.puzzle_status_image);
			holder.typeImage = row.findViewById(R.id.puzzle_type_image);
			holder.mainLayout = row.findViewById(R.id.mainLinearLayout);
			holder.timeText = row.findViewById(R.id.timeTxt);

			row.setTag(holder);
		} else {
			holder = (ViewHolder) row.getTag();
		}
		
		holder.mainLayout.setBackgroundColor( position % 2 == 0? Color.rgb(246, 242, 242) : Color.rgb(0, 255, 255) );

		holder.typeImage.setImageResource(typeIcons[position]);
		holder.titleText.setText(titles[position]);

		try {
			if(times != null) {
				// Milliseconds to m:ss: 600000 is 600 s, shown as 10:00.
				long milliSeconds = Long.parseLong(times[position]);
				int i = (int) (milliSeconds / 1000);
				int minuti = i / 60;
				int secondi = i % 60;

				holder.timeText.setText(String.format("%d:%02d", minuti, secondi));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		holder.statusImage.setImageResource(statusIcons[position]);
		holder.statusImage.setTag(ids[position]);
		
		String level = levels[position];
		long points = PuzzleListAdapter.getPointsBalance(context);
		// Reset on every call so a recycled row drops the blue, gray or red of its previous
		// position; rows matching no label below stay black with the plain title.
		holder.titleText.setTextColor(Color.BLACK);
		String sCode = statusCodes[position];

		// keep the balance above the number of completed puzzles
		while (points <= unlockedCount) {
			// Each pass adds one credit, so two points: with unlockedCount 5 and 2 credits, points
			// go 4 then 6 and the loop stops, writing AppPrefs while drawing.
			long creditsPoints = AppPrefs.getCredits(context);
			AppPrefs.setCredits(context, creditsPoints + 1);
			points = PuzzleListAdapter.getPointsBalance(context);
		}

		// The loop keeps firstLevelToUnlock at 1 or more; defaults apply to level "9" and any
		// unlisted level.
		long firstLevelToUnlock = points - unlockedCount;
		long lastLevelToUnlock = ( 30 + firstLevelToUnlock );
		long lastFreeLevel = 200 - unlockedCount;

		if (sCode.equals("0")) {
			if (level.equals("9")) {
			}

			if (level.equals("11")) {
				lastLevelToUnlock = firstLevelToUnlock + 10;
				lastFreeLevel = 150 - unlockedCount;
			}

			if (level.equals("13")) {
				lastLevelToUnlock = firstLevelToUnlock + 5;
				lastFreeLevel = 90 - unlockedCount;
			}

			if (level.equals("15")) {
				lastLevelToUnlock = firstLevelToUnlock + 5;
				lastFreeLevel = 16 - unlockedCount;
			}

			// Example for level "15" with points 6 and unlockedCount 5: lastLevelToUnlock 6 and
			// lastFreeLevel 11, so positions 6 and 7 are unlockable, 8 to 11 locked, 12 on
			// pro-only, 0 to 5 plain.
			if ( position >= ( lastLevelToUnlock ) && position <= lastFreeLevel ) {
				if (position < ( lastLevelToUnlock ) + 2 ) {
					holder.titleText.setTextColor(Color.BLUE);
					holder.titleText.setText(String.format("%s%s", titles[position], context.getString(R.string.unlockable)));
				} else {
					holder.titleText.setTextColor(Color.GRAY);
					holder.titleText.setText(String.format("%s%s", titles[position], context.getString(R.string.bloccato)));
				}
			} else if (position > lastFreeLevel) {
				holder.titleText.setTextColor(Color.RED);
				holder.titleText.setText(String.format("%s%s", titles[position], context.getString(R.string.pro_only)));
			}
		}

		return row;
	}
}
