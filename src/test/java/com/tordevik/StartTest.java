/*
 * Drives the start screen under Robolectric: it builds the activity, reads the English config file
 * the activity wrote, and checks its version line, two section headers and two puzzles under each.
 * It then clicks each button and checks which list activity was started and that it got that
 * size's entries as a string-array extra. Last, it stores a result through ConfigFileStore and
 * starts the activity again, so the file must keep the result rather than be rewritten with zeros.
 */
package com.tordevik;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import com.tordevik.storage.ConfigFileStore;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startsAndOpensBothLists() throws Exception {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Button open13 = (Button) start.findViewById(R.id.button13);
        Button open15 = (Button) start.findViewById(R.id.button15);
        // Prints the title and button labels to the test log only; nothing is asserted on them.
        System.out.println(start.getTitle() + ": [" + open13.getText() + "] [" + open15.getText() + "]");

        // The file must already exist here, so setup() alone is expected to have written it to the
        // app's external files directory.
        File config = new File(start.getExternalFilesDir(null), "config_en.txt");
        List<String> lines = Files.readAllLines(config.toPath());
        // Each entry has five fields joined by "*": asset path, 0, grid size, title, and a last
        // field that the final check shows turning from 0 to 2 once a result is saved.
        assertEquals(Arrays.asList("version:1.0",
                "13x13", "data_input_en/13x13/garden.txt*0*13*Garden*0", "data_input_en/13x13/kitchen.txt*0*13*Kitchen*0",
                "15x15", "data_input_en/15x15/forest.txt*0*15*Forest*0", "data_input_en/15x15/ocean.txt*0*15*Ocean*0"),
                lines);

        open13.performClick();
        // getNextStartedActivity takes the intent off the queue, so the second call below sees
        // only the 15x15 click.
        Intent list = shadowOf(start).getNextStartedActivity();
        assertEquals(Tab2Activity.class.getName(), list.getComponent().getClassName());
        // subList(2, 4) holds the entries after the "13x13" header at index 1; subList(5, 7)
        // likewise skips the "15x15" header at index 4.
        assertArrayEquals(lines.subList(2, 4).toArray(), list.getStringArrayExtra("list13"));
        open15.performClick();
        list = shadowOf(start).getNextStartedActivity();
        assertEquals(Tab3Activity.class.getName(), list.getComponent().getClassName());
        assertArrayEquals(lines.subList(5, 7).toArray(), list.getStringArrayExtra("list15"));

        // the next start keeps what was saved
        new ConfigFileStore(start, ConfigFileStore.configFileName, true).setEntryResult("garden.txt", "2");
        // A second activity runs the start logic again over the same file.
        Robolectric.buildActivity(StartActivity.class).setup();
        assertEquals("data_input_en/13x13/garden.txt*0*13*Garden*2", Files.readAllLines(config.toPath()).get(2));
    }
}
