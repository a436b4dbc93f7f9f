/*
 * Tests that each support action starts its intent with the support phone or e-mail from UserData,
 * and that calling first asks for the CALL_PHONE permission.
 */
package com.zendelia.roulettegaja.android;

import com.zendelia.ruletgaja.json.UserData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SupportTest {

    @Test
    public void supportActionsOpenTheirIntents() {
        AppDriver app = new AppDriver();
        String out = app.run("launch;call:support=CALL");
        // Without the permission, only a permission request is made.
        assertTrue(out, out.contains("REQUEST_PERMISSIONS_NAMES=android.permission.CALL_PHONE"));
        // The trailing space matches an intent line's action followed by its data, so the
        // permission name, which goes on with "_PHONE", does not match.
        assertFalse(out, out.contains("action.CALL "));
        // allow grants the permission, so the second CALL goes through.
        out = app.run("allow;call:support=CALL;call:support=SMS|hello;call:support=VIBER;call:support=EMAIL|x;call:support=OPEN_EMAIL_CLIENT");
        String tel = "tel:" + UserData.supportPhone;
        assertTrue(out, out.contains("intent: android.intent.action.CALL " + tel + "\n"));
        assertTrue(out, out.contains("intent: android.intent.action.VIEW sms:" + UserData.supportPhone + " sms_body=hello\n"));
        // The third action opens the phone number with a VIEW intent aimed at WelcomeActivity.
        assertTrue(out, out.contains("intent: android.intent.action.VIEW " + tel + " .WelcomeActivity\n"));
        assertTrue(out, out.contains("CHOOSER android.intent.extra.INTENT=[android.intent.action.SENDTO mailto:" + UserData.supportEmail));
        // Opening the mail client wraps a MAIN intent with the new-task flag in a chooser.
        assertTrue(out, out.contains("CHOOSER android.intent.extra.INTENT=[android.intent.action.MAIN flags=0x10000000]"));
    }
}
