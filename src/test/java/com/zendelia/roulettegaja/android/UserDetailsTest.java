/*
 * Tests the user details screen for a verified and an unverified account. The verified account
 * shows its profile, its Firebase id and a confirmation, and keeps its lines after a resize. The
 * unverified account shows a warning with photo select buttons and a submit button.
 */
package com.zendelia.roulettegaja.android;

import com.zendelia.ruletgaja.util.PreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserDetailsTest {

    @Test
    public void detailsShowConfirmationOrWarningWithPhotoButtons() {
        AppDriver app = new AppDriver();
        // The token step stores a Firebase id, which the screen then shows.
        String marko = app.run("back;type:username=marko;type:password=Marko2024;tap:Sign in;token;tap:MY ACCOUNT");
        assertTrue(marko, marko.contains("  Username: marko\n  User ID: 1\n  First name: Marko\n"));
        assertTrue(marko, marko.contains("  Last name: Petrović\n  City: Belgrade\n  Address: Knez Mihailova 12\n"
                + "  Phone: +381641234567\n  E-mail: marko@example.com\n  Firebase Id: " + PreferencesUtil.getFirebaseId() + "\n"));
        assertTrue(marko, marko.contains("Your account has been activated and approved"));
        // Resizes the game to 1280x720 and renders again; the profile lines must survive.
        app.game().resize(1280, 720);
        String resized = app.run("screen");
        assertTrue(resized, resized.contains("  Username: marko\n  User ID: 1\n  First name: Marko\n"));
        // Checks the output taken before the resize.
        assertFalse(marko, marko.contains("SUBMIT PHOTOS"));
        assertTrue(app.run("back").contains("screen: GameConfigScreen"));

        String ana = app.run("launch;type:username=ana;type:password=Ana2024x;tap:Sign in;tap:MY ACCOUNT");
        assertTrue(ana, ana.contains("ATTENTION: Your account is not verified."));
        // The button label is split over two lines, and there are two select buttons.
        assertTrue(ana, ana.contains("button SELECT\nPHOTO\n  button SELECT\nPHOTO\n"));
        assertTrue(ana, ana.contains("button SUBMIT PHOTOS"));
        assertFalse(ana, ana.contains("Your account has been activated"));
    }
}
