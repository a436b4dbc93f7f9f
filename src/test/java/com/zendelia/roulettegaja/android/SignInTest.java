/*
 * Tests sign-in. Empty fields are refused locally, a wrong password is refused by the server, and
 * a correct sign-in with remember ticked opens the game config. A later launch fills in the saved
 * credentials, and back on the sign-in screen exits the app.
 */
package com.zendelia.roulettegaja.android;

import com.zendelia.ruletgaja.util.GameContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Test
    public void signInRefusesEmptyAndWrongInputThenRemembersThePlayer() {
        AppDriver app = new AppDriver();
        String empty = app.run("launch:view=about;tap:BACK;tap:Sign in");
        assertTrue(empty, empty.contains("#error 'Please enter your username and password.'"));
        // Empty fields are refused without a token request.
        assertFalse(empty, empty.contains("/api/tokens"));

        String wrong = app.run("type:username=marko;type:password=nope;tap:Sign in");
        assertTrue(wrong, wrong.contains("#error 'Wrong username or password.'"));
        assertTrue(wrong, wrong.contains("server: POST /api/tokens 401"));

        // The username typed before stays in place, so only the password is corrected.
        String ok = app.run("type:password=Marko2024;tap:remember;tap:Sign in");
        // A successful sign-in restarts AndroidLauncher with view=gameconfig.
        assertTrue(ok, ok.contains("intent: .AndroidLauncher view=gameconfig"));
        assertTrue(ok, ok.contains("screen: GameConfigScreen"));
        assertEquals("marko", GameContainer.getInstance().getUserData().getUsername());

        String again = app.run("launch:view=about;tap:BACK");
        // Because remember was ticked, both fields are filled again on the next launch.
        assertTrue(again, again.contains("#username 'marko'"));
        assertTrue(again, again.contains("#password 'Marko2024'"));

        app.run("back");
        // Back on the sign-in screen sets the exit flag and leaves no activity in the foreground.
        assertTrue(AndroidLauncher.shouldExit);
        assertNull(app.foreground());
    }
}
