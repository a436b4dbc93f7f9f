/*
 * Tests two platform calls made through the app's host. The image download reports the region size
 * for a served image, reports none for a missing one, and stops on an image larger than its
 * buffer. The internet check follows whether ConnectivityManager has an active network.
 */
package com.zendelia.roulettegaja.android;

import android.net.ConnectivityManager;

import com.zendelia.ruletgaja.util.Downloader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlatformCallsTest {

    @Test
    public void downloadGivesARegionOfTheImageSizeOnlyForAServedImage() throws Exception {
        // The two ids keep the results apart: the served image gives 64x32 and the missing path
        // gives none.
        String out = new AppDriver().run("launch;call:download=7|/images/table.png;call:download=8|/images/none.png");
        assertTrue(out, out.contains("download 7: 64x32\n"));
        assertTrue(out, out.contains("download 8: none\n"));

        // An image over the 200 KB buffer is given up, not read for ever.
        Path big = Paths.get("stubs", "server", "images", "big.png");
        try {
            // 300 KB of zero bytes is larger than the 200 KB buffer.
            Files.write(big, new byte[300 * 1024]);
            Thread download = new Thread(() -> Downloader.getInstance().doDownload(9, "/images/big.png"));
            // A daemon thread cannot keep the JVM running if the download never returns.
            download.setDaemon(true);
            download.start();
            // Waits at most 20 seconds; a thread still alive after that fails the next assertion.
            download.join(20000);
            assertFalse(download.isAlive());
            // No image is stored under id 9 when the download is given up.
            assertNull(Downloader.getInstance().getImages().get(9));
        } finally {
            Files.delete(big);
        }
    }

    @Test
    public void internetNeedsAnActiveNetwork() {
        AppDriver app = new AppDriver();
        assertTrue(app.run("launch;call:internet").contains("internet: true"));
        // With no active network info, the same call must report false.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertTrue(app.run("call:internet").contains("internet: false"));
    }
}
