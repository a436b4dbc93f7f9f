/*
 * Tests the table screen: it opens the table channel, shows the account's values, opens the
 * payments window, and goes back to the lobby.
 */
package com.zendelia.roulettegaja.android;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TableTest {

    /**
     * Ends in a semicolon so other tests can append steps directly, as TableMenuTest does.
     */
    static final String SIGN_IN = "back;type:username=marko;type:password=Marko2024;tap:Sign in;";

    @Test
    public void tableShowsTheChannelsStateOpensPaymentsAndBackGoesToTheLobby() {
        AppDriver app = new AppDriver();
        String table = app.run(SIGN_IN + "tap:PLAY;back");
        // 101 is the HTTP status that switches the connection to WebSocket, so the channel opened.
        assertTrue(table, table.contains("server: WSS /table 101"));
        // 500.0 EUR matches 5000 credit at ten credits per euro.
        assertTrue(table, table.contains("screen: RouletteScreen\n  500.0\n  EUR\n  5000\n  CREDIT\n  40\n  STAKE\n  120\n  WIN\n  PAYMENTS\n  button MENU"));
        assertTrue(table, table.contains("[GajaRouletteCustomerSupportWindow hidden]"));

        String payments = app.run("tap:PAYMENTS");
        assertTrue(payments, payments.contains("  [GajaRoulettePaymentsWindow]"));

        String lobby = app.run("back");
        assertTrue(lobby, lobby.contains("screen: GameConfigScreen"));
    }
}
