/*
 * Tests registration from the form to the first sign-in. The form checks its fields before any
 * request, the server rejects a taken username, and a new account cannot sign in until its
 * activation link has been opened.
 */
package com.zendelia.roulettegaja.android;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.GameServer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    @Test
    public void registrationChecksTheFormAndTheAccountSignsInOnlyAfterActivation() {
        AppDriver app = new AppDriver();
        String bad = app.run("launch:view=about;tap:BACK;tap:Register;type:username=lu;type:password=weak;type:confirm=other;tap:Register");
        // All four field errors are shown together from one submit.
        for (String error : new String[] {"E-mail can't be empty.", "Username should have at least 4 characters.",
                "Your password must have at least 1 uppercase letter.", "Confirm password does not match."}) {
            assertTrue(bad, bad.contains(error));
        }
        // A form that fails its checks sends no request.
        assertFalse(bad, bad.contains("POST /api/users"));

        // Every field is filled; only the username clashes with an existing account.
        String taken = app.run("type:username=marko;type:password=Luka2024;type:confirm=Luka2024;type:email=l@example.com;"
                + "type:firstname=Luka;type:lastname=Babic;type:phone=0911;type:city=Split;type:address=Riva 1;"
                + "type:birthdate=1990-01-01;tap:Register");
        assertTrue(taken, taken.contains("#message 'Username already exists.'"));

        // Only the username is retyped, so the other fields keep their values.
        String done = app.run("type:username=luka;tap:Register");
        assertTrue(done, done.contains("#message 'Registration done. Check your e-mail for the activation link.'"));

        String inactive = app.run("back;type:username=luka;type:password=Luka2024;tap:Sign in");
        assertTrue(inactive, inactive.contains("#error 'Account is not activated.'"));

        // Opening the activation link posts its code to the server.
        String activation = app.run("launch:action=https://roulette.example/activation/{code:luka}");
        assertTrue(activation, activation.contains("server: POST /api/activation 200"));
        // The server drops the code once it is used, so the same link cannot activate again.
        assertNull(GameServer.activationCode("luka"));

        // The same credentials that were refused before activation now reach the game config
        // screen.
        String signedIn = app.run("launch:view=about;tap:BACK;type:username=luka;type:password=Luka2024;tap:Sign in");
        assertTrue(signedIn, signedIn.contains("screen: GameConfigScreen"));
    }
}
