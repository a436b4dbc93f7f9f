/*
 * Holds the server's answer to a pay-in request, mapped by Jackson from its snake_case keys. It is
 * Serializable so it can travel inside an Android Bundle to the payment page.
 */
package com.zendelia.ruletgaja.json;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A pay-in the server has prepared: the page where the player completes it.
 */
public class PreparedPayment implements Serializable {

    @JsonProperty("id")
    private String id;
    @JsonProperty("url")
    private String url;
    @JsonProperty("amount")
    private String amount;
    @JsonProperty("payment_code")
    private String paymentCode;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getAmount() {
        return amount;
    }

    public String getPaymentCode() {
        return paymentCode;
    }
}
