/*
 * Shows the 13x13 puzzles from the intent's "list13" array in a grid, with a checkbox kept in
 * AppPrefs and a play button for the bookmarked puzzle. Depending on limitCode and the status
 * code, a tapped puzzle either shows a dialog or is loaded with AssetDataLoader, marked in
 * ConfigFileStore, saved as the "13x13" bookmark and started in MainActivity through startWithAd,
 * which may show an ad. The checkbox handler and onResume each build a new PuzzleListAdapter, so
 * the grid follows the stored preferences.
 */
package com.tordevik;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;

import com.tordevik.grid.PuzzleListAdapter;
import com.tordevik.model.Codeword;
import com.tordevik.storage.AssetDataLoader;
import com.tordevik.storage.ConfigFileStore;

public class Tab2Activity extends BaseAdActivity  {
    Context context = null;
    PuzzleListAdapter adapter;
    GridView gridView;
    String[] levelList;
    CheckBox checkBox;
    Button playButton;
    private boolean checkboxChecked;


    @Override
    public void onBackPressed() {
        try {
            // Closes this screen and those below it; super.onBackPressed() ends in
            // handleBackWithAd, which then only decides on an exit ad.
            androidx.core.app.ActivityCompat.finishAffinity(this);
            adapter = null;
            System.gc();
        } catch(Exception ex) {
            ex.printStackTrace();
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.list_9x9);
        checkBox = findViewById(R.id.checkBox1);
        gridView = findViewById(R.id.gridView);
        // A missing extra leaves levelList null, and that null goes to every adapter built here.
        levelList = (String[]) getIntent().getSerializableExtra("list13");

        try {
            checkboxChecked = AppPrefs.getCheckboxState(context);
            checkBox.setChecked(checkboxChecked);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The "13x13" key is shared by the adapter, the bookmark and its label, so they all
        // address this grid.
        adapter = new PuzzleListAdapter(Tab2Activity.this, levelList, checkboxChecked, "13x13");
        gridView.setAdapter(adapter);
        gridView.refreshDrawableState();

        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    checkboxChecked = checkBox.isChecked();
                    AppPrefs.setCheckboxState(context, checkboxChecked);
                    gridView.invalidate();

                    // The checkbox value is passed only at construction, so a change builds a new
                    // adapter and sets it on the grid.
                    adapter = new PuzzleListAdapter(context, levelList, checkboxChecked, "13x13");
                    gridView.setAdapter(adapter);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });



        String bookmarkLabel = AppPrefs.getBookmarkLabel(context, "13x13");

        playButton = findViewById(R.id.playBtn);

        // The play button shows only when a bookmark label was saved for this grid; otherwise it
        // is removed from the layout.
        if (!bookmarkLabel.equals("")) {
            playButton.setVisibility(View.VISIBLE);
            playButton.setText(getString(R.string.bookmart)+bookmarkLabel);
            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        AssetDataLoader dataLoader = new AssetDataLoader(context);
                        // Loads by the id saved with the bookmark, so the button reopens the last
                        // puzzle started from this grid.
                        Codeword codewordObj = dataLoader.loadCodeword(AppPrefs.getBookmarkId(context, "13x13"));
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.setComponent(new ComponentName("com.tordevik", "com.tordevik.MainActivity"));
                        intent.putExtra("codewordObj", codewordObj);
                        startWithAd(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } else {
            playButton.setVisibility(View.GONE);
        }

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    String statusCode = adapter.getStatusCode(position);
                    String rowId = adapter.getRowId(position);
                    // For example 3 points and 6 unlocked give limitCode 2: with status "0",
                    // positions 2 and 3 get the watch-video dialog, later ones the other dialogs,
                    // and lower positions or other statuses open the puzzle.
                    int limitCode = (int)( PuzzleListAdapter.getPointsBalance(context) + 5 )- PuzzleListAdapter.unlockedCount;
                    if ( position >= limitCode && statusCode.equals("0") && position < (limitCode+2) && position <= 90- PuzzleListAdapter.unlockedCount) {
                        Dialogs.createMessageDialog(context,getString(R.string.watch_video)).show();

                        gridView.invalidate();
                    } else if ( position >= limitCode && statusCode.equals("0")){
                        //puzzles locked
                        if (position > 90- PuzzleListAdapter.unlockedCount)
                            Dialogs.createProDialog(context, getString(R.string.get_pro_txt)).show();
                        else 	Dialogs.createMessageDialog(context, getString(R.string.bloccati_txt)).show();
                    } else {

                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.setComponent(new ComponentName("com.tordevik", "com.tordevik.MainActivity"));
                        AssetDataLoader dataLoader = new AssetDataLoader(parent.getContext());
                        Codeword codewordObj = dataLoader.loadCodeword(rowId);

                        intent.putExtra("codewordObj", codewordObj);

                        // The puzzle's code is marked with result "1" and the bookmark saved
                        // before startWithAd, so both are stored whatever happens with the ad.
                        ConfigFileStore configStore = new ConfigFileStore(parent.getContext(), ConfigFileStore.configFileName, true);
                        configStore.setEntryResult(codewordObj.getCode(), "1");

                        AppPrefs.setBookmark(context, "13x13", rowId, codewordObj.getTitle());
                        startWithAd(intent);


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });



    }

    @Override
    public void onResume() {
        // Builds the adapter from the current stored checkbox state each time the screen returns,
        // then sets it so the grid redraws with it.
        super.onResume();
        checkboxChecked = AppPrefs.getCheckboxState(context);
        adapter = new PuzzleListAdapter(Tab2Activity.this, levelList, checkboxChecked, "13x13");
        checkBox.setChecked(checkboxChecked);
        gridView.invalidateViews();
        gridView.invalidate();
        gridView.setAdapter(adapter);
    }

}
