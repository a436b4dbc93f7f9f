/*
 * Tests push handling with the Firebase classes the build supplies. Pushed messages are shown as
 * notifications and saved to notifications.json, while an app opened from a notification saves it
 * only when the notification has both a title and a body. The token must be kept even when it is
 * refreshed before any game exists, and sent only for a known user. Topic subscriptions follow the
 * notifications switch.
 */
package com.zendelia.roulettegaja.android;

import android.app.NotificationManager;

import com.badlogic.gdx.Gdx;
import com.google.firebase.iid.FirebaseInstanceId;
import com.zendelia.roulettegaja.android.messaging.RGFirebaseInstanceIdService;
import com.zendelia.ruletgaja.RuletGajaMain;
import com.zendelia.ruletgaja.json.UserData;
import com.zendelia.ruletgaja.util.GameContainer;
import com.zendelia.ruletgaja.util.PreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /** A saved notification: unread (read left out at its default, false) and stamped. */
    private static String saved(String title, String body) {
        // A regex for one saved entry: the class name, then title, content and a numeric received
        // stamp, with no read field.
        return "\\{class:[\\w.]+,title:" + title + ",content:" + body + ",received:\\d+\\}";
    }

    @Test
    public void pushIsShownWithItsOwnExtrasAndSavedOncePerMessage() {
        // The third push is empty and must be neither shown nor saved.
        String out = new AppDriver().run("push:Bonus|Free spins;push:Second|Another;push:");
        assertTrue(out, out.matches("(?s).*notification: R_G_N_001 'Second' 'Another' -> \\[.AndroidLauncher \\S+ body=Another date=\\d+ title=Second .*"));
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        assertEquals(R.drawable.ic_launcher, shadowOf(manager).getNotification(0).getSmallIcon().getResId());
        // Splitting on the marker yields one more piece than it has matches, so 2 here means two
        // saves and none for the empty push.
        assertEquals(out, 2, out.split("notifications.json: ").length - 1);
        // The last save holds both messages in arrival order.
        assertTrue(out, out.matches("(?s).*notifications.json: \\[" + saved("Bonus", "Free spins") + "," + saved("Second", "Another") + "]\n.*"));
    }

    @Test
    public void openingFromANotificationSavesItOnlyWithTitleAndBody() {
        String out = new AppDriver().run("launch:title=Opened,body=From tray;launch:title=Only title;launch:body=Only body");
        // Only the first launch carries both extras, so it is the only one saved.
        assertEquals(out, 1, out.split("notifications.json: ").length - 1);
        assertTrue(out, out.matches("(?s).*notifications.json: \\[" + saved("Opened", "From tray") + "]\n.*"));
    }

    @Test
    public void tokenRefreshedBeforeAnyGameStartedIsKeptForTheGame() {
        AppDriver app = new AppDriver();
        // With Gdx.app null the refresh happens before any game has started.
        Gdx.app = null;
        Robolectric.buildService(RGFirebaseInstanceIdService.class).create().get().onTokenRefresh();
        app.run("launch");
        assertEquals(FirebaseInstanceId.getInstance().getToken(), PreferencesUtil.getFirebaseId());
    }

    @Test
    public void tokenIsStoredAndSentOnlyForAKnownUser() {
        AppDriver app = new AppDriver();
        app.run("launch");
        // Clears saved preferences so no user is known when the token arrives.
        PreferencesUtil.clearPreferences();
        String out = app.run("token;call:token");
        assertEquals(FirebaseInstanceId.getInstance().getToken(), PreferencesUtil.getFirebaseId());
        // Without a user the token is stored in preferences but no firebase request is made.
        assertFalse(out, out.contains("firebase"));
        assertTrue(out, out.contains("token sent: false"));

        UserData user = app.game().getJson().fromJson(UserData.class, "{username:marko,token:t1}");
        user.setPassword("Marko2024");
        GameContainer.getInstance().setUserData(user);
        PreferencesUtil.setRememberMe(true);
        // A remembered user with a token lets the game config view send the token on launch and
        // again on the call.
        out = app.run("launch:view=gameconfig;token;call:token");
        // Resets the preferences before the assertions so a failure does not leave this user
        // behind for later tests.
        PreferencesUtil.setRememberMe(false);
        PreferencesUtil.clearPreferences();
        // Two PUTs to /api/firebase, one from the launch and one from the explicit call.
        assertEquals(out, 2, out.split("server: PUT /api/firebase 200").length - 1);
        assertTrue(out, out.contains("token sent: true\n"));
        assertTrue(out, out.contains("server: PUT /notification-api/firebase 200"));
    }

    @Test
    public void topicsFollowTheSwitchAndCreateSubscribesOutsideTest() {
        AppDriver app = new AppDriver();
        String out = app.run("launch;call:notifications=false;call:notifications=true");
        assertTrue(out, out.contains("subscribed RG_PROMO_MAIN, topics"));
        // FirebaseMessaging keeps topics in a TreeSet, so the logged list is sorted and holds each
        // topic once.
        assertTrue(out, out.contains("unsubscribed RG_PROMO_MAIN, topics [RG_PROMO_MAIN_TEST]\nFirebaseMessaging: subscribed RG_PROMO_MAIN_TEST"));
        assertTrue(out, out.endsWith("subscribed RG_PROMO_MAIN_TEST, topics [RG_PROMO_MAIN, RG_PROMO_MAIN_TEST]\n"));
        // With TEST set, create must subscribe to nothing.
        RuletGajaMain.TEST = true;
        try {
            out = new AppDriver().run("launch");
        } finally {
            RuletGajaMain.TEST = false;
            // Both static fields are restored in finally so later tests see the normal mode and
            // server whatever happens.
            RuletGajaMain.ROOT_URL = "https://main-server.example";
        }
        assertFalse(out, out.contains("FirebaseMessaging"));
    }
}
