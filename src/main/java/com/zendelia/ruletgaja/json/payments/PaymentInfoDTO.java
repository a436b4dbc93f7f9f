/*
 * Jackson wrapper that nests the transaction object under the JSON key transaction. The setter
 * lets code build or replace it, and a null transaction is left out when serialized.
 */
package com.zendelia.ruletgaja.json.payments;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The payment methods the server offers this player, with their limits.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PaymentInfoDTO {

    @JsonProperty("transaction")
    private Transaction transaction;

    @JsonProperty("transaction")
    public Transaction getTransaction() {
        return this.transaction;
    }

    @JsonProperty("transaction")
    public void setTransaction(Transaction transaction) {
        this.transaction = transaction;
    }

}
