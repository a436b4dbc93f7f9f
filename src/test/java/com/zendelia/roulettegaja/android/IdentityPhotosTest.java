/*
 * Drives a signed-in user through the identity-photo flow in one AppDriver session, checking the
 * returned text after each step. Submitting with no photo is refused. A camera shot and a gallery
 * pick fill the two slots, while a non-image pick is rejected. A submit succeeds only while the
 * stored token is accepted.
 */
package com.zendelia.roulettegaja.android;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Base64;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class IdentityPhotosTest {

    @Test
    public void photosAreScaledIntoTheirSlotsShownAndSubmitted() {
        AppDriver app = new AppDriver();
        // The leading back leaves the first-launch screen for the login form, as LaunchTest shows.
        String none = app.run("back;type:username=ana;type:password=Ana2024x;tap:Sign in;tap:MY ACCOUNT;tap:SUBMIT PHOTOS");
        assertTrue(none, none.contains("Please upload image first."));

        String shot = app.run("tap:OK;tap:SELECT\nPHOTO#1;tap:TAKE PHOTO;shoot:3000x2001");
        assertTrue(shot, shot.contains("IMAGE_CAPTURE flags=0x3 output=content://com.roulettegaja.android.fileprovider/"));
        // The 3000x2001 shot is expected to show at 2048x1366, the same ratio (2001 × 2048 / 3000
        // ≈ 1366), in the first slot while the second slot still shows its button.
        assertTrue(shot, shot.contains("PHOTO [picture 2048x1366]\n  button SELECT\nPHOTO\n"));
        String text = app.run("tap:SELECT\nPHOTO#2;tap:OPEN GALLERY;pick:text");
        assertTrue(text, text.contains("toast: Something went wrong") && text.contains("screen: UserDetailsScreen"));
        String picked = app.run("tap:SELECT\nPHOTO#2;tap:OPEN GALLERY;pick:1000x3000");
        assertTrue(picked, picked.contains("PHOTO [picture 2048x1366]\n  button SELECT\nPHOTO [picture 1000x3000]\n"));
        assertArrayEquals(app.game().getImageBytes1(), Base64.getDecoder().decode(app.game().getImage1()));

        String token = app.game().getUserData().getToken();
        String sent = app.run("tap:SUBMIT PHOTOS");
        assertTrue(sent, sent.contains("Your data is updated and\nyour status will be updated shortly."));
        assertTrue(sent, sent.contains("server: PUT /api/users/ana/profile 200"));
        // A successful submit is expected to replace the stored token.
        assertNotEquals(token, app.game().getUserData().getToken());

        app.game().getUserData().setToken("expired");
        String refused = app.run("tap:OK;tap:SUBMIT PHOTOS");
        assertTrue(refused, refused.contains("Error while updating your profile."));
    }
}
