/*
 * Jackson-mapped entry for one pay-out method: the payment code, the minimum and maximum as
 * strings, and a nested ReferencedTransaction. It has only getters, so reading JSON fills the
 * annotated private fields directly.
 */
package com.zendelia.ruletgaja.json.payments;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class Payout {

    @JsonProperty("payment_code")
    private String payment_code;
    @JsonProperty("minimum")
    private String minimum;
    @JsonProperty("maximum")
    private String maximum;
    @JsonProperty("referenced_transaction")
    private ReferencedTransaction referenced_transaction;

    /**
     * The annotation, not the snake_case method name, fixes the JSON key as payment_code.
     */
    @JsonProperty("payment_code")
    public String getPayment_code() {
        return this.payment_code;
    }

    @JsonProperty("minimum")
    public String getMinimum() {
        return this.minimum;
    }

    @JsonProperty("maximum")
    public String getMaximum() {
        return this.maximum;
    }

    @JsonProperty("referenced_transaction")
    public ReferencedTransaction getReferenced_transaction() {
        return this.referenced_transaction;
    }

}
