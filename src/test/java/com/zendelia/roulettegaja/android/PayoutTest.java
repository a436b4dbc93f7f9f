/*
 * Tests pay-outs for an unverified and a verified account, checking the server-side credit after
 * each request. An unverified account gets a window instead of a method list. A verified account
 * can withdraw only what its credit covers, and replacing the payment info with a single method
 * shows the refusal given when no matching transaction exists, before any request is sent.
 */
package com.zendelia.roulettegaja.android;

import com.zendelia.ruletgaja.json.payments.PaymentInfoDTO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.GameServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PayoutTest {

    static final String WITHDRAW = "tap:@902,616";

    @Test
    public void unverifiedAccountGetsTheNotVerifiedWindow() {
        AppDriver app = new AppDriver();
        String out = app.run("back;type:username=ana;type:password=Ana2024x;tap:Sign in;tap:PAYMENTS;tap:PAY OUT");
        // The profile fetch decides which path is taken; this account's profile leads to the
        // not-verified window.
        assertTrue(out, out.contains("server: GET /api/users/ana/profile 200") && out.contains("[GajaNotVerifiedWindow]\n"));
        assertTrue(app.run("tap:CANCEL").contains("[GajaNotVerifiedWindow hidden]"));
        assertTrue(app.run("tap:PAY OUT;tap:OPEN MY ACCOUNT").contains("screen: UserDetailsScreen"));
    }

    @Test
    public void verifiedAccountPaysOutWhatTheCreditCovers() throws Exception {
        AppDriver app = new AppDriver();
        String skrill = app.run(PayinTest.SIGN_IN + ";tap:PAY OUT;tap:Skrill payment");
        // The method screen fills in the account's e-mail address.
        assertTrue(skrill, skrill.contains("screen: PayOutMethodScreen") && skrill.contains("field 'marko@example.com'"));
        String ok = app.run("type:=100;" + WITHDRAW);
        assertTrue(ok, ok.contains("Your pay-out request has been received.") && ok.contains("POST /api/payments/payout 200"));
        // Credit is ten times the euro amount, as in TableTest's 500.0 EUR and 5000 CREDIT: 5000 -
        // 100 * 10 = 4000.
        assertEquals(4000, GameServer.credit("marko"));

        String rapid = app.run("back;tap:PAY OUT;tap:Rapid Payment;type:=300;" + WITHDRAW);
        assertTrue(rapid, rapid.contains("Your pay-out request has been received."));
        String refused = app.run("back;tap:PAY OUT;tap:Neteller payment;type:=150;" + WITHDRAW);
        // After the 300 pay-out the credit is 4000 - 3000 = 1000, which cannot cover 150 * 10 =
        // 1500, so the server answers 400.
        assertTrue(refused, refused.contains("The pay-out could not be completed.") && refused.contains("payout 400"));
        // The refused request leaves the credit at 1000.
        assertEquals(1000, GameServer.credit("marko"));

        // Replaces the payment info with one that lists only a single pay-out method, NTL, with
        // limits 10 to 4000.
        app.game().setPaymentInfoDTO(app.game().getObjectMapper().readValue(
                "{\"transaction\":{\"payout\":[{\"payment_code\":\"NTL\",\"minimum\":\"10\",\"maximum\":\"4000\"}]}}", PaymentInfoDTO.class));
        // Changes the amount field from 150 to 100 on the screen still open from the refused step.
        String none = app.run("type:150=100;" + WITHDRAW);
        assertTrue(none, none.contains("You don't have referenced transaction") && !none.contains("server:"));
    }
}
