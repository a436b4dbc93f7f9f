/*
 * Tests the table menu. Each entry shows its window and sends an analytics event named by
 * menu_item_name. The steps run in one sequence, so each block starts from the window the one
 * before it left open. The sequence ends with logging out, which clears the remembered username.
 */
package com.zendelia.roulettegaja.android;

import com.zendelia.ruletgaja.util.PreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TableMenuTest {

    @Test
    public void everyMenuEntryOpensItsWindowAndSendsItsEvent() {
        AppDriver app = new AppDriver();
        // TableTest.SIGN_IN ends in a semicolon, so the appended steps join it directly; the
        // replace adds a Remember me tap before Sign in.
        app.run(TableTest.SIGN_IN.replace("tap:Sign in", "tap:Remember me;tap:Sign in") + "tap:PLAY;back;tap:PAYMENTS;tap:MENU");
        // Remember me saved the username, which log-out is checked to clear at the end.
        assertEquals("marko", PreferencesUtil.getUsername());

        String support = app.run("tap:Customer support;tap:OK;tap:CANCEL");
        assertTrue(support, support.contains("menu_item_name=support"));
        assertTrue(support, support.contains("  [GajaRouletteCustomerSupportWindow]\n    button Customer support\n"));
        // The support mail's subject carries the signed-in username.
        assertTrue(support, support.contains("[android.intent.action.SENDTO mailto:support@roulette.example android.intent.extra.SUBJECT=Customer support request from user marko]"));

        // Each row holds the menu label, the event name it sends and text the window must show.
        String[][] legal = {{"About us", "about_us", "We are a licensed operator"}, {"Terms and conditions", "terms_and_conditions", "These terms and conditions apply"},
                {"Privacy policy", "privacy", "We collect only the personal data"}, {"Returns and refunds", "returns", "Money paid in is credited"}};
        for (String[] entry : legal) {
            String shown = app.run("tap:" + entry[0]);
            assertTrue(shown, shown.contains("menu_item_name=" + entry[1]));
            assertTrue(shown, shown.contains("  [GajaRouletteLegalInfoWindow]\n    button " + entry[0] + "\n    button " + entry[2]));
        }

        String account = app.run("tap:CLOSE;tap:My account");
        assertTrue(account, account.contains("menu_item_name=settings"));
        // Opening My account hides the payments window.
        assertTrue(account, account.contains("[GajaRoulettePaymentsWindow hidden]"));
        assertTrue(account, account.contains("  [GajaRoulettePreferencesWindow]\n    button My account\n    button Details\n    button Transactions\n    button Password\n    button Bonus transactions"));

        String logout = app.run("tap:CANCEL;tap:Log out");
        assertTrue(logout, logout.contains("menu_item_name=logout") && logout.contains("  [GajaRouletteLogoutWindow]\n    button Do you want"));
        String about = app.run("tap:About us");
        // Choosing another menu entry hides the log-out window.
        assertTrue(about, about.contains("[GajaRouletteLogoutWindow hidden]"));

        String cancel = app.run("tap:CLOSE;tap:Log out;tap:CANCEL");
        // Cancelling log-out keeps the player on the table.
        assertTrue(cancel, cancel.contains("[GajaRouletteLogoutWindow hidden]") && cancel.contains("screen: RouletteScreen"));

        String login = app.run("tap:Log out;tap:OK");
        assertTrue(login, login.contains("EditText #username '' (Username)"));
        // After log-out both the sign-in field and the saved username are empty.
        assertEquals("", PreferencesUtil.getUsername());
    }

    @Test
    public void myAccountOptionOpensItsScreen() {
        String out = new AppDriver().run(TableTest.SIGN_IN + "tap:PLAY;back;tap:MENU;tap:My account;tap:Transactions");
        assertTrue(out, out.contains("screen: UserTransactionsScreen"));
    }
}
