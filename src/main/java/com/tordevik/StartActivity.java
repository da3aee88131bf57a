/*
 * Shows the launcher, whose two buttons open a puzzle list: 13x13 in Tab2Activity or 15x15 in
 * Tab3Activity. The config is read again on every click, so results that games wrote since appear
 * in the list. The rows travel as a string array under "list13" or "list15", the extra the list
 * screen reads.
 */
package com.tordevik;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.tordevik.storage.ConfigFileStore;

import java.util.Vector;

/**
 * The launcher: writes the default config from the puzzle assets on first run, then opens the
 * 13x13 or the 15x15 list with the rows read afresh from the config.
 */
public class StartActivity extends AppCompatActivity {
    private ConfigFileStore configStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start);
        configStore = new ConfigFileStore(this, ConfigFileStore.configFileName, true);

        findViewById(R.id.button13).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openList(Tab2Activity.class, "list13", configStore.readConfig().grids13x13);
            }
        });
        findViewById(R.id.button15).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openList(Tab3Activity.class, "list15", configStore.readConfig().grids15x15);
            }
        });
    }

    private void openList(Class<?> screen, String extra, Vector<String> rows) {
        Intent intent = new Intent(this, screen);
        // The Vector is turned into a plain String[] for the intent extra.
        intent.putExtra(extra, rows.toArray(new String[rows.size()]));
        startActivity(intent);
    }
}
