/*
 * Sends the player's payment requests to the game server and turns the answers into objects. Every
 * call goes through send, which adds the signed-in player's token from the game and writes an
 * optional JSON body. send returns the raw answer, or null on failure. The public methods then
 * either parse that answer with the game's Jackson mapper or only test it for null. A prepared
 * pay-in is passed straight to the game's payments screen.
 */
package com.zendelia.ruletgaja.controller;

import com.badlogic.gdx.Gdx;
import com.zendelia.ruletgaja.RuletGajaMain;
import com.zendelia.ruletgaja.json.PreparedPayment;
import com.zendelia.ruletgaja.json.payments.PaymentInfoDTO;
import com.zendelia.ruletgaja.json.payments.ReferencedTransaction;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Pay-in and pay-out requests of the signed-in player.
 */
public class PaymentsController {
    private final String TAG = "RuletGaja";

    private final RuletGajaMain game;

    public PaymentsController(RuletGajaMain game) {
        this.game = game;
    }

    /**
     * Returns null both when the request fails and when the answer cannot be mapped to
     * PaymentInfoDTO, so callers cannot tell the two cases apart.
     */
    public PaymentInfoDTO getPaymentInfo() {
        String result = send("GET", "/api/payments/info", null);
        try {
            return result != null ? game.getObjectMapper().readValue(result, PaymentInfoDTO.class) : null;
        } catch (Exception e) {
            Gdx.app.log(TAG, "paymentInfo " + e.getMessage());
            return null;
        }
    }

    /**
     * Asks the server to prepare the pay-in and hands the prepared payment to the payment page.
     */
    public void makePayment(String amount, String paymentCode) {
        // A LinkedHashMap keeps the keys in insertion order in the written JSON.
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("amount", amount);
        body.put("payment_code", paymentCode);
        String result = send("POST", "/api/payments/payin", body);
        try {
            if (result != null) {
                // A failed request or an unreadable answer leaves only log lines; no screen opens
                // and the caller is told nothing.
                game.openPaymentsScreen(game.getObjectMapper().readValue(result, PreparedPayment.class));
            }
        } catch (Exception e) {
            Gdx.app.log(TAG, "makePayment " + e.getMessage());
        }
    }

    /**
     * Uses the same pay-out endpoint as withdrawFunds, adding the transaction it refers to under
     * "referenced_transaction". A true result means only that the server answered with a status
     * below 400.
     */
    public boolean quickPayout(String amount, String email, ReferencedTransaction referencedTransaction, String paymentCode) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("amount", amount);
        body.put("email", email);
        body.put("payment_code", paymentCode);
        body.put("referenced_transaction", referencedTransaction);
        return send("POST", "/api/payments/payout", body) != null;
    }

    public boolean withdrawFunds(String amount, String email, String paymentCode) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("amount", amount);
        body.put("email", email);
        body.put("payment_code", paymentCode);
        return send("POST", "/api/payments/payout", body) != null;
    }

    /**
     * Returns the answer's body, or null when the request failed or was refused.
     */
    private String send(String method, String path, Map<String, Object> body) {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(RuletGajaMain.ROOT_URL + path);
            connection = (HttpURLConnection) url.openConnection();

            connection.setRequestMethod(method);
            connection.setDoInput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            // The token is sent as the header's whole value. If game.getUserData() holds no
            // player, this line throws and the request ends as null.
            connection.setRequestProperty("Authorization", game.getUserData().getToken());

            if (body != null) {
                connection.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(connection.getOutputStream(), "UTF-8");
                wr.write(game.getObjectMapper().writeValueAsString(body));
                wr.flush();
                wr.close();
            }

            int responseCode = connection.getResponseCode();
            Gdx.app.log(TAG, method + " " + path + " responseCode: " + responseCode);
            // Any status of 400 or above returns null before the body is read, so the server's
            // error text is not passed on.
            if (responseCode >= 400) {
                return null;
            }

            // The answer is decoded with the platform's default charset, and its line breaks are
            // dropped.
            BufferedReader in = new BufferedReader(
                    new InputStreamReader(connection.getInputStream()));
            String inputLine;
            StringBuilder sb = new StringBuilder();
            while ((inputLine = in.readLine()) != null) {
                sb.append(inputLine);
            }
            return sb.toString();
        } catch (Exception e) {
            Gdx.app.log(TAG, path + " " + e.getMessage());
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
