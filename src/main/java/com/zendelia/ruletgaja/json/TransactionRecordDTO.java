/*
 * Holds one history entry as libGDX Json fills it by field name, so the JSON keys must match these
 * field names exactly, for example paymentId.
 */
package com.zendelia.ruletgaja.json;

/**
 * One pay-in or pay-out of the history, read with libGDX Json.
 */
public class TransactionRecordDTO {

    private String time;
    private String paymentId;
    private String type;
    private String origin;
    /**
     * Boxed Float, so an entry without amount or credit leaves null rather than zero.
     */
    private Float amount;
    private Float credit;

    public String getTime() {
        return time;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public String getType() {
        return type;
    }

    public String getOrigin() {
        return origin;
    }

    public Float getAmount() {
        return amount;
    }

    public Float getCredit() {
        return credit;
    }
}
