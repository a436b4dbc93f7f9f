/*
 * Keeps one WebSocket to the game server's table endpoint and feeds its state messages into
 * RouletteController. connect closes any earlier client before opening a new one with the player's
 * token. requestState sends the text "state" only while the socket is open, and close drops the
 * client. Messages are parsed on the socket's own thread, while setState runs on the render thread
 * through Gdx.app.postRunnable.
 */
package com.zendelia.ruletgaja.controller;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.zendelia.ruletgaja.RuletGajaMain;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;

/**
 * The live table channel: a WebSocket on port 8443 of the game server whose state messages
 * (credit, stake, gain) are handed to RouletteController on the render thread.
 */
public class WebSocketController {
    private final String TAG = "RuletGaja";

    private static WebSocketController instance;

    private WebSocketClient client;

    private WebSocketController() {
    }

    public static WebSocketController getInstance() {
        if (instance == null) {
            instance = new WebSocketController();
        }
        return instance;
    }

    /**
     * Connecting is asynchronous: connect returns at once, and onOpen logs when the handshake
     * completes. Until then, requestState sends nothing.
     */
    public synchronized void connect(String token) {
        close();
        try {
            // Only the host of ROOT_URL is kept. The scheme becomes wss, the port becomes 8443,
            // and the token is appended as the query.
            URI uri = new URI("wss://" + new URI(RuletGajaMain.ROOT_URL).getHost() + ":8443/table?token=" + token);
            client = new WebSocketClient(uri) {
                @Override
                public void onOpen(ServerHandshake handshake) {
                    Gdx.app.log(TAG, "Table channel open");
                }

                @Override
                public void onMessage(String message) {
                    // Parsing happens on the socket thread. The three getInt calls run later on
                    // the render thread and throw there if a key is missing.
                    final JsonValue state = new JsonReader().parse(message);
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            RouletteController.getInstance().setState(state.getInt("credit"),
                                    state.getInt("stake"), state.getInt("gain"));
                        }
                    });
                }

                @Override
                public void onClose(int code, String reason, boolean remote) {
                    Gdx.app.log(TAG, "Table channel closed " + code + " " + reason);
                }

                @Override
                public void onError(Exception ex) {
                    Gdx.app.log(TAG, "Table channel error " + ex.getMessage());
                }
            };
            client.connect();
        } catch (Exception e) {
            Gdx.app.log(TAG, "Table channel " + e.getMessage());
        }
    }

    public synchronized void requestState() {
        if (client != null && client.isOpen()) {
            client.send("state");
        }
    }

    /**
     * Setting client to null makes requestState do nothing until the next connect.
     */
    public synchronized void close() {
        if (client != null) {
            client.close();
            client = null;
        }
    }
}
