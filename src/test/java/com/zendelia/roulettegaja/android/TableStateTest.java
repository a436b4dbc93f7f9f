/*
 * Tests the table's fields. They show the account's state from the table channel, keep that state
 * when the channel is refused, and show zero credit in bonus mode.
 */
package com.zendelia.roulettegaja.android;

import com.zendelia.ruletgaja.json.UserData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TableStateTest {

    @Test
    public void fieldsShowTheAccountsStateKeepItOnARefusedChannelAndHideCreditInBonusMode() {
        AppDriver app = new AppDriver();
        String ana = app.run("back;type:username=ana;type:password=Ana2024x;tap:Sign in;tap:PLAY;back");
        // The fields run value then label; 120.0 EUR is 1200 credit, ten credits per euro.
        assertTrue(ana, ana.contains("  120.0\n  EUR\n  1200\n  CREDIT\n  0\n  STAKE\n  0\n  WIN"));

        // A token the server does not know makes the next table connection fail.
        app.game().getUserData().setToken("unknown");
        String refused = app.run("back;tap:PLAY;back;frames:60");
        // The channel is closed with status 1008.
        assertTrue(refused, refused.contains("server: WSS /table 1008"));
        // endsWith checks that after 60 frames the screen still ends with the old values and every
        // window hidden.
        assertTrue(refused, refused.endsWith("screen: RouletteScreen\n  120.0\n  EUR\n  1200\n  CREDIT\n  0\n  STAKE\n  0\n  WIN\n  PAYMENTS\n  button MENU\n"
                + "  [GajaRoulettePreferencesWindow hidden]\n  [GajaRoulettePaymentsWindow hidden]\n  [GajaNotVerifiedWindow hidden]\n"
                + "  [GajaRouletteLogoutWindow hidden]\n  [GajaRouletteLegalInfoWindow hidden]\n  [GajaRouletteCustomerSupportWindow hidden]\n"));

        // A bonus account with denominator 10 replaces the user data without a new connection.
        app.game().setUserData(app.game().getJson().fromJson(UserData.class, "{bonus:true,denominator:10}"));
        String bonus = app.run("frames:2");
        // The euro field keeps 120.0, while the credit field shows 0.
        assertTrue(bonus, bonus.contains("  120.0\n  EUR\n  0\n  CREDIT"));
    }
}
