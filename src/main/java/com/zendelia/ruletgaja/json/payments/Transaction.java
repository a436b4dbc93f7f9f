/*
 * Jackson container pairing a list of Payin entries with a list of Payout entries under the JSON
 * keys payin and payout.
 */
package com.zendelia.ruletgaja.json.payments;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class Transaction {

    /**
     * Both lists start null, and with NON_NULL a list that is never set is left out of the output
     * instead of being written as null; an empty list is still written.
     */
    @JsonProperty("payin")
    private List<Payin> payin = null;
    @JsonProperty("payout")
    private List<Payout> payout = null;

    @JsonProperty("payin")
    public List<Payin> getPayin() {
        return this.payin;
    }

    @JsonProperty("payin")
    public void setPayin(List<Payin> payin) {
        this.payin = payin;
    }

    @JsonProperty("payout")
    public List<Payout> getPayout() {
        return this.payout;
    }

    @JsonProperty("payout")
    public void setPayout(List<Payout> payout) {
        this.payout = payout;
    }

}
