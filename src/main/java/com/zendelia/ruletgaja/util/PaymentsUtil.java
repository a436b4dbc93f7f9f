/*
 * Static helpers over a payment info DTO: method codes, a quick-payment membership test, and
 * lookups of payouts or payins by code. Each lookup scans the transaction's list in order,
 * compares codes case-insensitively, and returns the first match or null.
 */
package com.zendelia.ruletgaja.util;

import com.zendelia.ruletgaja.json.payments.Payin;
import com.zendelia.ruletgaja.json.payments.PaymentInfoDTO;
import com.zendelia.ruletgaja.json.payments.Payout;
import com.zendelia.ruletgaja.json.payments.ReferencedTransaction;

import java.util.ArrayList;
import java.util.List;

public class PaymentsUtil {

    public final static String NETELLER_PAYMENT_CODE = "NTL";
    public final static String RAPID_PAYMENT_CODE = "OBT-NGP";
    public final static String SKRILL_PAYMENT_CODE = "WLT";
    /**
     * The double-brace initialiser builds an anonymous ArrayList subclass that can still be
     * modified. contains is case-sensitive, unlike the lookups below: "ntl" is not a quick
     * payment, yet getPayoutByCode still finds a payout coded "NTL".
     */
    public final static List<String> QUICK_PAYMENTS = new ArrayList<String>() {{
        add(RAPID_PAYMENT_CODE);
        add(NETELLER_PAYMENT_CODE);
    }};

    /**
     * paymentCode must be non-null because equalsIgnoreCase is called on it. The referenced
     * transaction of the first match may itself be null, so a null result does not prove that no
     * payout matched.
     */
    public static ReferencedTransaction getReferencedPayoutTransaction(PaymentInfoDTO paymentInfoDTO, String paymentCode) {
        for (Payout payout : paymentInfoDTO.getTransaction().getPayout()) {
            if (paymentCode.equalsIgnoreCase(payout.getPayment_code())) {
                return payout.getReferenced_transaction();

            }
        }

        return null;
    }

    public static boolean isQuickPayment(String paymentCode) {
        return QUICK_PAYMENTS.contains(paymentCode);
    }

    public static Payout getPayoutByCode(PaymentInfoDTO paymentInfoDTO, String paymentCode) {
        for (Payout payout: paymentInfoDTO.getTransaction().getPayout()) {
            if (paymentCode.equalsIgnoreCase(payout.getPayment_code())) {
                return payout;
            }
        }
        return null;
    }

    public static Payin getPayinByCode(PaymentInfoDTO paymentInfoDTO, String paymentCode) {
        for (Payin payin: paymentInfoDTO.getTransaction().getPayin()) {
            if (paymentCode.equalsIgnoreCase(payin.getPaymentCode())) {
                return payin;
            }
        }
        return null;
    }
}
