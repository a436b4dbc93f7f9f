/*
 * Checks the back key of every payment screen, playing the steps in order so each row starts where
 * the row before it ended.
 */
package com.zendelia.roulettegaja.android;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PaymentsBackKeyTest {

    @Test
    public void backKeyOfEachPaymentScreenGoesWhereItsCodeSays() {
        AppDriver app = new AppDriver();
        app.run(PayinTest.SIGN_IN);
        String[][] steps = {
                {"tap:PAY IN;back", "PayinPayoutScreen"}, {"tap:PAY IN;tap:Neteller payment;back", "PayinPayoutScreen"},
                {"tap:PAY OUT;back", "PayinPayoutScreen"}, {"tap:PAY OUT;tap:Rapid Payment;back", "PayinPayoutScreen"},
                {"back", "GameConfigScreen"}};
        for (String[] step : steps) {
            String out = app.run(step[0]);
            // Only the last "screen: " line counts, because one run can pass through several
            // screens before its final back step.
            assertTrue(out, out.substring(out.lastIndexOf("screen: ")).startsWith("screen: " + step[1]));
        }
    }
}
