/*
 * Jackson-mapped entry for one pay-in method, holding its payment code and its minimum and maximum
 * amounts as strings. It has only getters, so reading JSON fills the annotated private fields
 * directly.
 */
package com.zendelia.ruletgaja.json.payments;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class Payin {

    @JsonProperty("payment_code")
    private String paymentCode;
    @JsonProperty("minimum")
    private String minimum;
    @JsonProperty("maximum")
    private String maximum;

    @JsonProperty("payment_code")
    public String getPaymentCode() {
        return this.paymentCode;
    }

    @JsonProperty("minimum")
    public String getMinimum() {
        return this.minimum;
    }

    @JsonProperty("maximum")
    public String getMaximum() {
        return this.maximum;
    }

}
