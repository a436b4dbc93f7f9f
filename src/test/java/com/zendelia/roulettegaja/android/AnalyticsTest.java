/*
 * Sends three analytics events through the game and checks that each Firebase log line carries a
 * click time and the stored device id. It then relaunches under another ANDROID_ID and checks that
 * the stored id did not change.
 */
package com.zendelia.roulettegaja.android;

import android.provider.Settings;

import com.zendelia.ruletgaja.util.PreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @Test
    public void eventsCarryTheFirstAndroidIdTimeAndTheirParameters() {
        AppDriver app = new AppDriver();
        String out = app.run("launch;call:basic=open;call:menu=menu|Payments;call:param=pay|amount=10|code=NTL");
        String id = PreferencesUtil.getUuid();
        assertFalse(id.isEmpty());
        // Matches slash-separated two-digit fields with a four-digit year, then a space and
        // colon-separated two-digit fields.
        String time = " time_of_click=\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d";
        // (?s) lets .* span line breaks, so each event line may sit anywhere in the output. The
        // parametrized event shows amount before time_of_click and code after user_id.
        assertTrue(out, out.matches("(?s).*FirebaseAnalytics: open" + time + " user_id=" + id + "\n.*"));
        assertTrue(out, out.matches("(?s).*FirebaseAnalytics: menu menu_item_name=Payments" + time + " user_id=" + id + "\n.*"));
        assertTrue(out, out.matches("(?s).*FirebaseAnalytics: pay amount=10" + time + " user_id=" + id + " code=NTL\n.*"));

        // Relaunching under a different ANDROID_ID must leave the id stored on the first launch
        // unchanged.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "0000000000000001");
        app.run("launch");
        assertEquals(id, PreferencesUtil.getUuid());
    }
}
