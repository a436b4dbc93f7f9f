/*
 * Checks that tapping PLAY at a table opens PlayerActivity with the table's stream and address
 * when the camera preference is on, and that going back hides the player. With the camera off,
 * PLAY is expected to stay on RouletteScreen.
 */
package com.zendelia.roulettegaja.android;

import com.zendelia.ruletgaja.util.PreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LiveVideoTest {

    @Test
    public void tableStartsThePlayerOnlyWithTheCameraOn() {
        AppDriver app = new AppDriver();
        String player = app.run(TableTest.SIGN_IN + "tap:PLAY");
        assertTrue(player, player.contains("intent: https://main-server.example/live/table1.m3u8 com.google.android.exoplayer.demo.PlayerActivity address=Belgrade"));
        assertTrue(player, player.contains("activity: PlayerActivity"));
        assertTrue(app.game().isPlayerVisible());

        String table = app.run("back");
        assertTrue(table, table.contains("screen: RouletteScreen"));
        assertFalse(app.game().isPlayerVisible());

        // The camera preference is set through a static call, so the finally block turns it back
        // on even when an assertion fails.
        PreferencesUtil.setCamera(false);
        try {
            String off = app.run("back;tap:PLAY");
            assertFalse(off, off.contains("PlayerActivity"));
            assertTrue(off, off.contains("screen: RouletteScreen"));
        } finally {
            PreferencesUtil.setCamera(true);
        }
    }
}
