/*
 * Tests the pay-in flow by playing step scripts through AppDriver and reading the text each run
 * returns. After sign-in the app fetches payment info, and the amount form then rejects bad
 * amounts and unaccepted terms before anything is sent. A valid amount finally sends a payin
 * request and opens the payment page. Each app.run starts from the screen the previous run left,
 * so the step order matters.
 */
package com.zendelia.roulettegaja.android;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.GameServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PayinTest {

    /**
     * Shared with PaymentsBackKeyTest and PayoutTest; the leading back step leaves the first
     * screen before the sign-in fields are typed.
     */
    static final String SIGN_IN = "back;type:username=marko;type:password=Marko2024;tap:Sign in;tap:PAYMENTS";
    static final String AMOUNT_ERROR = "Please enter a whole amount within the limits.";

    @Test
    public void payinChecksLimitsAndTermsThenShowsThePreparedPaymentPage() {
        AppDriver app = new AppDriver();
        String info = app.run(SIGN_IN + ";tap:PAY IN");
        assertTrue(info, info.contains("screen: PayinMethodScreen") && info.contains("server: GET /api/payments/info 200"));
        // The fetched payment info lists three pay-out methods, which PayoutTest's menus rely on.
        assertEquals(3, app.game().getPaymentInfoDTO().getTransaction().getPayout().size());

        assertTrue(app.run("tap:Skrill payment;tap:PAY").contains(AMOUNT_ERROR));
        String previous = "";
        for (String amount : new String[] {"9.5", "9", "5001"}) {
            // A type step picks its field by the field's current text, so each step names the
            // value typed before it: first the empty field, then "9.5", then "9".
            String out = app.run("type:" + previous + "=" + amount + ";tap:PAY");
            // 9.5 is not whole, 9 is below the minimum of 10 and 5001 is above the maximum, so no
            // payin request may follow.
            assertTrue(amount + out, out.contains(AMOUNT_ERROR) && !out.contains("payin"));
            previous = amount;
        }
        String terms = app.run("type:5001=5000;tap:@310,547;tap:PAY");
        // 5000 passes the limit check, so the terms message is the only refusal left, and no
        // server line shows that nothing was sent.
        assertTrue(terms, terms.contains("Please accept the payment terms first.") && !terms.contains("server:"));

        String text = app.run("tap:Read the payment terms");
        assertTrue(text, text.contains("screen: TermsAndConditionsPaymentsScreen") && text.contains("Pay-outs can be requested"));
        String back = app.run("back");
        assertTrue(back, back.contains("screen: PayinAmountScreen") && back.contains("(Min. 10 EUR"));

        // The field is empty again after returning from the terms screen, so it is matched by
        // empty text.
        String paid = app.run("type:=50;tap:PAY");
        assertTrue(paid, paid.contains("intent: .PaymentActivity PREPARED_PAYMENT_BUNDLE="));
        assertTrue(paid, paid.contains("WebView #webview https://main-server.example/payments/page/"));
        assertTrue(paid, paid.contains("server: POST /api/payments/payin 200"));
        // The credit is still 5000, the value TableTest shows right after sign-in, so preparing a
        // payment does not change the credit.
        assertEquals(5000, GameServer.credit("marko"));
        assertTrue(app.run("back").contains("screen: GameConfigScreen"));
    }
}
