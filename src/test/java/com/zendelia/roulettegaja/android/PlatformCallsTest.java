package com.zendelia.roulettegaja.android;

import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlatformCallsTest {

    @Test
    public void downloadGivesARegionOfTheImageSizeOnlyForAServedImage() {
        String out = new AppDriver().run("launch;call:download=7|/images/table.png;call:download=8|/images/none.png");
        assertTrue(out, out.contains("download 7: 64x32\n"));
        assertTrue(out, out.contains("download 8: none\n"));
    }

    @Test
    public void internetNeedsAnActiveNetwork() {
        AppDriver app = new AppDriver();
        assertTrue(app.run("launch;call:internet").contains("internet: true"));
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertTrue(app.run("call:internet").contains("internet: false"));
    }
}
