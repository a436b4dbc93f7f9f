/*
 * Plain Jackson data holder for a transaction reference made of an email, an id and a service
 * name, each a string. The getters and setters carry the same snake_case JSON names as the fields,
 * so Jackson reads and writes the keys transaction_email, transaction_id and transaction_service.
 */
package com.zendelia.ruletgaja.json.payments;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Properties left null are skipped on serialization, so a reference with only an id set writes
 * just the transaction_id key.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ReferencedTransaction {

    @JsonProperty("transaction_email")
    private String transactionEmail;
    @JsonProperty("transaction_id")
    private String transactionId;
    @JsonProperty("transaction_service")
    private String transactionService;

    @JsonProperty("transaction_email")
    public String getTransactionEmail() {
        return this.transactionEmail;
    }

    @JsonProperty("transaction_email")
    public void setTransactionEmail(String transactionEmail) {
        this.transactionEmail = transactionEmail;
    }

    @JsonProperty("transaction_id")
    public String getTransactionId() {
        return this.transactionId;
    }

    @JsonProperty("transaction_id")
    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    @JsonProperty("transaction_service")
    public String getTransactionService() {
        return this.transactionService;
    }

    @JsonProperty("transaction_service")
    public void setTransactionService(String transactionService) {
        this.transactionService = transactionService;
    }

}
