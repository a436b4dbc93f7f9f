/*
 * Runs the app launch twice in one AppDriver session. The first launch loads the user list and
 * countries, subscribes to the promo topic and stops on WhatsNewScreen until back hands off to
 * LoginActivity. The second launch goes straight to LoginActivity.
 */
package com.zendelia.roulettegaja.android;

import com.zendelia.ruletgaja.util.GameContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launchShowsWhatsNewOncePerVersionThenHandsOffToLogin() {
        AppDriver app = new AppDriver();
        String first = app.run("launch");
        assertTrue(first, first.contains("server: GET /api/users 200"));
        assertFalse(GameContainer.getInstance().getCountries().getCountries().isEmpty());
        assertTrue(first, first.contains("subscribed RG_PROMO_MAIN,"));
        assertTrue(first, first.contains("screen: WhatsNewScreen"));
        assertFalse(first, first.contains("LoginActivity"));

        String back = app.run("back");
        assertTrue(back, back.contains("intent: .activity.LoginActivity flags=0x10008000"));

        // The same driver keeps the state left by the first launch, so WhatsNewScreen is expected
        // not to appear again.
        String again = app.run("launch");
        assertFalse(again, again.contains("WhatsNewScreen"));
        assertTrue(again, again.contains("intent: .activity.LoginActivity flags=0x10008000"));
        assertTrue(again, again.contains("activity: LoginActivity"));
    }
}
