/*
 * Checks two device helpers under Robolectric: the device name built from the shadowed
 * manufacturer and model, and the screen diagonal in whole inches for a fixed size and density.
 */
package com.tordevik;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    @Test
    public void deviceNameJoinsManufacturerAndModelOnce() {
        ShadowBuild.setManufacturer("motorola");
        ShadowBuild.setModel("moto g");
        assertEquals("Motorola moto g", DeviceInfo.getDeviceName());
        // When the model already begins with the manufacturer, the expected name holds "Google"
        // only once, and "pixel" comes back as "Pixel".
        ShadowBuild.setManufacturer("Google");
        ShadowBuild.setModel("Google pixel 8");
        assertEquals("Google Pixel 8", DeviceInfo.getDeviceName());
        // A lower-case "htc" is expected in full capitals, whereas "motorola" only gets its first
        // letter raised.
        ShadowBuild.setManufacturer("htc");
        ShadowBuild.setModel("One");
        assertEquals("HTC One", DeviceInfo.getDeviceName());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void screenDiagonalIsRoundedUpToWholeInches() {
        // 720 x 1280 pixels at 320 dpi: 2.25 x 4 inches, a diagonal of 4.59
        assertEquals(5, ScreenUtils.getScreenDiagonal(RuntimeEnvironment.getApplication()));
    }
}
