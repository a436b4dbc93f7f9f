// Test-only stand-in for the game's REST server (https://main-server.example) and its live table
// channel (wss://main-server.example:8443/table).
package stubs.server;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.DefaultSSLWebSocketServerFactory;
import org.java_websocket.server.WebSocketServer;

import java.io.*;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class GameServer {
    private static final char[] PASSWORD = "changeit".toCharArray();
    private static final String[] REGISTER_FIELDS = {"username", "password", "email", "firstname", "lastname",
            "phone_number", "city", "address", "birthdate", "citizenship"};
    private static final String[] PROFILE_FIELDS = {"id", "username", "firstname", "lastname", "email", "address",
            "city", "birthdate", "citizenship", "phone_number", "admin_active"};
    private static final String[] EDITABLE_FIELDS = {"firstname", "lastname", "email", "address", "city",
            "birthdate", "citizenship", "phone_number", "image", "image1"};
    private static final ObjectMapper MAPPER = new ObjectMapper();
    private static final SecureRandom RANDOM = new SecureRandom();

    private static final List<String> requests = new ArrayList<>();
    private static final Map<String, ObjectNode> accounts = new LinkedHashMap<>(); // username -> account
    private static final Map<String, String> tokens = new HashMap<>();            // current token -> username
    private static final Map<String, String> activationCodes = new HashMap<>();   // username -> pending code
    private static final Map<String, ObjectNode> payments = new HashMap<>();      // id -> prepared pay-in
    private static JsonNode data; // the data file: countries, payment_methods, roulette, accounts
    private static boolean started;

    private GameServer() { }

    /** Starts HTTPS on port 443 and the table WebSocket on 8443 of the address main-server.example resolves to; later calls do nothing. */
    public static synchronized void start() {
        if (started) return;
        try {
            load();
            SSLContext ssl = sslContext();
            HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("main-server.example"), 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            https.createContext("/", GameServer::serve);
            https.setExecutor(Executors.newCachedThreadPool(daemon("stub-https")));
            Thread starter = daemon("stub-https").newThread(https::start); // so its dispatcher is a daemon too
            starter.start();
            starter.join();
            startTable(ssl);
            started = true;
        } catch (Exception e) {
            throw new IllegalStateException("Stub game server did not start", e);
        }
    }

    /** Reloads the accounts from the data file; forgets tokens, activation codes, payments and logged requests. */
    public static synchronized void reset() {
        load();
    }

    /** Returns and clears the request lines ("POST /api/tokens 200", "WSS /table 101"), in arrival order. */
    public static synchronized List<String> requests() {
        List<String> seen = new ArrayList<>(requests);
        requests.clear();
        return seen;
    }

    /** The account's current credit; IllegalArgumentException for an unknown username. */
    public static synchronized int credit(String username) {
        if (!accounts.containsKey(username)) throw new IllegalArgumentException("Unknown account: " + username);
        return accounts.get(username).path("credit").asInt();
    }

    /** The pending activation code of a registered account; null when unknown or already activated. */
    public static synchronized String activationCode(String username) {
        return activationCodes.get(username);
    }

    private static void load() {
        try {
            data = MAPPER.readTree(new File(System.getProperty("stub.accounts", "stubs/server/accounts.json")));
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot read the stub accounts", e);
        }
        accounts.clear();
        for (JsonNode account : data.path("accounts")) {
            accounts.put(account.path("username").asText(), (ObjectNode) account.deepCopy());
        }
        tokens.clear();
        activationCodes.clear();
        payments.clear();
        requests.clear();
    }

    private static final class Reply {
        final int status; final String type; final byte[] body;
        Reply(int status, String type, byte[] body) { this.status = status; this.type = type; this.body = body; }
    }

    private static void serve(HttpExchange exchange) throws IOException {
        try {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = exchange.getRequestBody().read(buffer)) > 0; ) body.write(buffer, 0, n);
            Reply reply = route(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                    exchange.getRequestHeaders().getFirst("Authorization"),
                    exchange.getRequestHeaders().getFirst("Host"), body.toString("UTF-8"));
            exchange.getResponseHeaders().set("Content-Type", reply.type);
            exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            exchange.getResponseBody().write(reply.body);
        } finally {
            exchange.close();
        }
    }

    private static synchronized Reply route(String method, String path, String auth, String host, String body) {
        Reply reply;
        try {
            JsonNode in = body.trim().isEmpty() ? MAPPER.createObjectNode() : MAPPER.readTree(body);
            reply = dispatch(method, path, auth, host == null ? "main-server.example" : host, in);
        } catch (JsonProcessingException e) {
            reply = message(400, "Invalid JSON.");
        } catch (RuntimeException | IOException e) {
            reply = message(500, e.toString());
        }
        requests.add(method + " " + path + " " + reply.status);
        return reply;
    }

    private static Reply dispatch(String method, String path, String auth, String host, JsonNode in)
            throws IOException {
        switch (method + " " + path) {
            case "GET /api/users": return json(200, obj().set("countries", data.path("countries")));
            case "POST /api/users": return register(in);
            case "POST /api/activation": return activate(text(in, "code"));
            case "POST /api/tokens": return login(in);
            case "PUT /api/firebase":
            case "PUT /notification-api/firebase": return firebase(in);
            case "POST /api/recovery": return recovery(text(in, "identification"));
            case "GET /api/payments/info": return paymentInfo(accountByToken(auth));
            case "POST /api/payments/payin": return payin(accountByToken(auth), host, in);
            case "POST /api/payments/payout": return payout(accountByToken(auth), in);
        }
        String[] p = path.split("/");
        String action = path.matches("/api/users/[^/]+/[^/]+") ? method + " " + p[4] : "";
        if (action.matches("GET (profile|history|bonus_history)|PUT (profile|password)")) {
            ObjectNode account = p[3].equals(tokens.get(auth)) ? accounts.get(p[3]) : null;
            if (account == null) return message(401, "Invalid token.");
            if (action.equals("GET profile")) return json(200, copy(account, PROFILE_FIELDS));
            if (action.startsWith("GET")) return json(200, obj().set("data", account.path(p[4])));
            return action.equals("PUT profile") ? updateProfile(account, in) : changePassword(account, in);
        }
        if (method.equals("GET") && path.matches("/payments/page/[^/]+")) return paymentPage(payments.get(p[3]));
        if (method.equals("GET") && path.matches("/images/[^/]+")) return image(p[2]);
        return message(404, "Not found.");
    }

    private static Reply register(JsonNode in) {
        for (String field : REGISTER_FIELDS) {
            if (blank(text(in, field))) return message(400, "Missing field: " + field + ".");
        }
        String username = text(in, "username");
        if (accounts.containsKey(username)) return message(409, "Username already exists.");
        int id = 0;
        for (ObjectNode account : accounts.values()) id = Math.max(id, account.path("id").asInt());
        ObjectNode account = copy(in, REGISTER_FIELDS).put("id", id + 1).put("active", false)
                .put("admin_active", false).put("player_type", "REAL").put("bonus", false).put("denominator", 10)
                .put("credit", 0).put("stake", 0).put("gain", 0);
        account.putObject("referenced_transactions");
        account.putArray("history");
        account.putArray("bonus_history");
        accounts.put(username, account);
        String code = hex(16);
        activationCodes.put(username, code);
        System.out.println("Activation link: https://roulette.example/activation/" + code);
        return json(201, obj().put("id", id + 1).put("username", username));
    }

    private static Reply activate(String code) {
        for (Map.Entry<String, String> pending : activationCodes.entrySet()) {
            if (pending.getValue().equals(code)) {
                accounts.get(pending.getKey()).put("active", true);
                activationCodes.remove(pending.getKey());
                return message(200, "Account activated.");
            }
        }
        return message(404, "Unknown activation code.");
    }

    private static Reply login(JsonNode in) {
        ObjectNode account = accounts.get(String.valueOf(text(in, "username")));
        if (account == null || !account.path("password").asText().equals(text(in, "password"))) {
            return message(401, "Wrong username or password.");
        }
        if (!account.path("active").asBoolean()) return message(403, "Account is not activated.");
        String username = account.path("username").asText();
        ObjectNode out = obj().put("username", username).put("token", newToken(username));
        out.set("bonus", account.path("bonus"));
        out.set("denominator", account.path("denominator"));
        out.putObject("activeType").put("name", account.path("player_type").asText());
        out.set("selectedRoulette", data.path("roulette"));
        return json(200, out);
    }

    private static Reply updateProfile(ObjectNode account, JsonNode in) {
        if (blank(text(in, "image")) && blank(text(in, "image1"))) return message(400, "No image given.");
        for (String field : EDITABLE_FIELDS) {
            if (!blank(text(in, field))) account.put(field, text(in, field));
        }
        return json(200, obj().put("token", newToken(account.path("username").asText())));
    }

    private static Reply changePassword(ObjectNode account, JsonNode in) {
        if (!account.path("password").asText().equals(text(in, "old_password"))) {
            return message(400, "Wrong old password.");
        }
        if (blank(text(in, "new_password"))) return message(400, "New password is missing.");
        account.put("password", text(in, "new_password"));
        return json(200, obj().put("token", newToken(account.path("username").asText())));
    }

    private static Reply firebase(JsonNode in) {
        if (blank(text(in, "firebase_id")) || blank(text(in, "client"))) return message(400, "Missing field.");
        ObjectNode account = accounts.get(String.valueOf(text(in, "username")));
        if (account == null) return message(404, "Unknown user.");
        account.put("firebase_id", text(in, "firebase_id")).put("client", text(in, "client"));
        return json(200, obj().put("status", "ok"));
    }

    private static Reply recovery(String identification) {
        for (ObjectNode account : accounts.values()) {
            if (account.path("username").asText().equals(identification)
                    || account.path("email").asText().equalsIgnoreCase(identification)) {
                return message(200, "Recovery e-mail sent.");
            }
        }
        return message(404, "Unknown username or e-mail.");
    }

    private static Reply paymentInfo(ObjectNode account) {
        if (account == null) return message(401, "Invalid token.");
        ObjectNode out = obj();
        ObjectNode transaction = out.putObject("transaction");
        ArrayNode payin = transaction.putArray("payin");
        ArrayNode payout = transaction.putArray("payout");
        for (JsonNode method : data.path("payment_methods")) {
            payin.add(method.deepCopy());
            ObjectNode entry = payout.addObject().setAll((ObjectNode) method);
            JsonNode reference = account.path("referenced_transactions").get(method.path("payment_code").asText());
            if (reference != null) entry.set("referenced_transaction", reference);
        }
        return json(200, out);
    }

    private static Reply payin(ObjectNode account, String host, JsonNode in) {
        if (account == null) return message(401, "Invalid token.");
        BigDecimal amount = number(text(in, "amount"));
        if (amount == null || amount.signum() <= 0) return message(400, "Invalid amount.");
        if (!knownMethod(text(in, "payment_code"))) return message(400, "Unknown payment method.");
        String id = hex(8);
        ObjectNode payment = obj().put("id", id).put("url", "https://" + host + "/payments/page/" + id);
        payment.set("amount", in.get("amount"));
        payment.put("payment_code", text(in, "payment_code"));
        payments.put(id, payment.deepCopy().put("username", account.path("username").asText()).put("status", "unpaid"));
        return json(200, payment);
    }

    private static Reply payout(ObjectNode account, JsonNode in) {
        if (account == null) return message(401, "Invalid token.");
        BigDecimal amount = number(text(in, "amount"));
        String code = text(in, "payment_code");
        int credit = account.path("credit").asInt();
        if (amount == null || amount.signum() <= 0 || amount.stripTrailingZeros().scale() > 0) {
            return message(400, "Invalid amount.");
        }
        if (!knownMethod(code)) return message(400, "Unknown payment method.");
        BigDecimal taken = amount.multiply(BigDecimal.valueOf(account.path("denominator").asInt(1))); // EUR to credits
        if (taken.compareTo(BigDecimal.valueOf(credit)) > 0) return message(400, "Insufficient funds.");
        credit -= taken.intValueExact();
        account.put("credit", credit);
        account.withArray("history").insert(0, obj()
                .put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()))
                .put("paymentId", "PO-" + hex(4).toUpperCase()).put("type", "payout").put("origin", code)
                .put("amount", taken.intValueExact()).put("credit", credit));
        return json(200, obj().put("credit", credit));
    }

    private static Reply paymentPage(ObjectNode payment) {
        if (payment == null) return message(404, "Unknown payment.");
        String id = payment.path("id").asText();
        String html = "<!DOCTYPE html><html><head><title>Payment " + id + "</title></head><body>"
                + "<h1>Payment " + id + "</h1><p>Method: " + payment.path("payment_code").asText() + "</p>"
                + "<p>Amount: " + payment.path("amount").asText() + " EUR</p>"
                + "<p>Status: " + payment.path("status").asText() + "</p></body></html>";
        return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static Reply image(String name) throws IOException {
        Path file = Paths.get("stubs", "server", "images", name);
        if (!name.matches("\\w[\\w.-]*") || !Files.isRegularFile(file)) return message(404, "Unknown image.");
        String type = name.endsWith(".png") ? "image/png" : "application/octet-stream";
        return new Reply(200, type, Files.readAllBytes(file));
    }

    private static void startTable(SSLContext ssl) throws Exception {
        final CountDownLatch bound = new CountDownLatch(1);
        final Exception[] failure = new Exception[1];
        final WebSocketServer table = new WebSocketServer(new InetSocketAddress(InetAddress.getByName("main-server.example"), 8443)) {
            @Override public void onOpen(WebSocket conn, ClientHandshake shake) {
                tableOpened(conn, shake.getResourceDescriptor());
            }
            @Override public void onError(WebSocket conn, Exception e) {
                if (conn == null) { failure[0] = e; bound.countDown(); } // the server failed, e.g. port taken
            }
            @Override public void onStart() { bound.countDown(); }
            @Override public void onClose(WebSocket conn, int code, String reason, boolean remote) { }
            @Override public void onMessage(WebSocket conn, String message) { // "state": the table asks again
                String username = conn.getAttachment();
                if (username != null && "state".equals(message)) conn.send(tableState(username));
            }
        };
        table.setWebSocketFactory(new DefaultSSLWebSocketServerFactory(ssl));
        table.setReuseAddr(true);
        table.setDaemon(true);
        table.start();
        if (!bound.await(10, TimeUnit.SECONDS) || failure[0] != null) {
            throw new IllegalStateException("Table WebSocket did not start", failure[0]);
        }
    }

    private static synchronized void tableOpened(WebSocket conn, String resource) {
        String path = resource.replaceFirst("\\?.*", "");
        Matcher token = Pattern.compile("[?&]token=([^&]*)").matcher(resource);
        String username = path.equals("/table") && token.find() ? tokens.get(token.group(1)) : null;
        requests.add("WSS " + path + " " + (username == null ? 1008 : 101));
        if (username == null) {
            conn.close(1008, "Unknown token.");
        } else {
            conn.setAttachment(username);
            conn.send(tableState(username));
        }
    }

    private static synchronized String tableState(String username) {
        ObjectNode account = accounts.get(username);
        return account == null ? null : obj().put("credit", account.path("credit").asInt())
                .put("stake", account.path("stake").asInt()).put("gain", account.path("gain").asInt()).toString();
    }

    private static String newToken(String username) {
        String token = hex(24);
        tokens.values().remove(username); // the account's old token stops working
        tokens.put(token, username);
        return token;
    }

    private static ObjectNode accountByToken(String token) {
        return accounts.get(tokens.get(token));
    }

    private static boolean knownMethod(String code) {
        return data.path("payment_methods").findValuesAsText("payment_code").contains(code);
    }

    private static SSLContext sslContext() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("stub.keystore", "target/stub-server.p12"))) {
            keyStore.load(in, PASSWORD);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        return ssl;
    }

    private static ThreadFactory daemon(final String name) {
        return runnable -> { // daemon threads, so the stand-in never keeps a JVM alive
            Thread thread = new Thread(runnable, name);
            thread.setDaemon(true);
            return thread;
        };
    }

    private static ObjectNode obj() { return MAPPER.createObjectNode(); }

    private static ObjectNode copy(JsonNode from, String[] fields) {
        ObjectNode out = obj();
        for (String field : fields) out.set(field, from.get(field));
        return out;
    }

    private static String text(JsonNode in, String field) {
        JsonNode node = in.get(field);
        return node == null || node.isNull() ? null : node.asText();
    }

    private static boolean blank(String text) { return text == null || text.trim().isEmpty(); }

    private static BigDecimal number(String text) {
        return text != null && text.trim().matches("-?\\d+(\\.\\d+)?") ? new BigDecimal(text.trim()) : null;
    }

    private static String hex(int bytes) {
        return String.format("%0" + (2 * bytes) + "x", new BigInteger(8 * bytes, RANDOM));
    }

    private static Reply json(int status, JsonNode body) {
        return new Reply(status, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static Reply message(int status, String text) { return json(status, obj().put("message", text)); }
}
