/*
 * Signs in and changes the password from the account screen. Local rules must reject a weak or
 * unconfirmed password without sending a request, and the server must refuse a wrong old password.
 * Afterwards only the new password signs in.
 */
package com.zendelia.roulettegaja.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PasswordChangeTest {

    @Test
    public void rulesAndOldPasswordAreCheckedAndTheNewPasswordSignsIn() {
        AppDriver app = new AppDriver();
        String weak = app.run("back;type:username=marko;type:password=Marko2024;tap:Sign in;tap:MY ACCOUNT;tap:Password;"
                + "type:Old password=Marko2024;type:New password=marko;tap:CHANGE PASSWORD");
        // Each text field on the current stage must mask its input.
        for (Actor actor : ((Stage) Gdx.input.getInputProcessor()).getActors()) {
            if (actor instanceof TextField) assertTrue(((TextField) actor).isPasswordMode());
        }
        assertTrue(weak, weak.contains("Password should have at least 8 characters."));
        // The five-letter password marko breaks both the length rule and the username rule at
        // once.
        assertTrue(weak, weak.contains("Password must not be identical to the username."));
        String mismatch = app.run("type:marko=Marko2025;type:Confirm password=Marko2026;tap:CHANGE PASSWORD");
        assertTrue(mismatch, mismatch.contains("Confirm password does not match."));
        assertFalse(weak + mismatch, (weak + mismatch).contains("/password"));

        // Fields are named by their current text: the old password field and the confirm field
        // still show Marko2024 and Marko2026.
        String wrongOld = app.run("type:Marko2024=Wrong2024;type:Marko2026=Marko2025;tap:CHANGE PASSWORD");
        assertTrue(wrongOld, wrongOld.contains("The password could not be changed."));
        String changed = app.run("type:Wrong2024=Marko2024;tap:CHANGE PASSWORD");
        assertTrue(changed, changed.contains("Your password has been changed."));
        assertTrue(app.run("back").contains("screen: UserDetailsScreen"));

        // No back is needed after this launch, since the news screen is not shown again in the
        // same session.
        String old = app.run("launch;type:username=marko;type:password=Marko2024;tap:Sign in");
        assertTrue(old, old.contains("server: POST /api/tokens 401"));
        String fresh = app.run("type:password=Marko2025;tap:Sign in");
        assertTrue(fresh, fresh.contains("screen: GameConfigScreen"));
    }
}
