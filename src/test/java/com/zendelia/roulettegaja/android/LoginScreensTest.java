/*
 * Opens the login flow's side views directly through launch arguments, checks their texts and
 * checks that each one returns to LoginActivity. Forgot-password is checked with empty, unmatched
 * and matching input.
 */
package com.zendelia.roulettegaja.android;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {

    @Test
    public void forgotPasswordSendsTheIdentificationAndShowsTheResult() {
        AppDriver app = new AppDriver();
        String empty = app.run("launch:view=forgotpass;tap:SEND");
        assertTrue(empty, empty.contains("Please enter your username or e-mail."));
        // An empty field is rejected before any recovery request is sent.
        assertFalse(empty, empty.contains("/api/recovery"));

        String unknown = app.run("type:Username or e-mail=nobody;tap:SEND");
        assertTrue(unknown, unknown.contains("No account matches that username or e-mail."));

        // A typed field is addressed by the text it currently shows, here the name typed in the
        // previous step.
        String known = app.run("type:nobody=marko@example.com;tap:SEND");
        assertTrue(known, known.contains("server: POST /api/recovery 200"));
        assertTrue(known, known.contains("Check your e-mail for the instructions to reset your password."));

        assertTrue(app.run("back").contains("activity: LoginActivity"));
    }

    @Test
    public void termsAndAboutShowTheirTextsAndGoBackToLogin() {
        AppDriver app = new AppDriver();
        String terms = app.run("launch:view=terms");
        assertTrue(terms, terms.contains("screen: TermsAndConditionsScreen"));
        assertTrue(terms, terms.contains("These terms and conditions apply to everyone"));
        assertTrue(app.run("back").contains("activity: LoginActivity"));

        // About us is reached from the login screen that back opened, and its BACK button leads
        // there again.
        String about = app.run("tap:About us");
        assertTrue(about, about.contains("We are a licensed operator of live casino games."));
        assertTrue(app.run("tap:BACK").contains("activity: LoginActivity"));
    }
}
