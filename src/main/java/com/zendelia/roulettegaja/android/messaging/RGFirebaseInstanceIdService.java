package com.zendelia.roulettegaja.android.messaging;

import com.badlogic.gdx.Gdx;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.zendelia.ruletgaja.controller.UserController;
import com.zendelia.ruletgaja.util.PreferencesUtil;

/**
 * Keeps the token in preferences and on the server in step each time Firebase refreshes it.
 */
public class RGFirebaseInstanceIdService extends FirebaseInstanceIdService {

    private static final String TAG = "RuletGaja";

    /**
     * Called when the InstanceID token is updated.
     */
    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        // Before any game has started, Gdx.app is null and PreferencesUtil has no preferences:
        // the token goes straight into the game's preferences file, and the game sends it at sign-in.
        if (Gdx.app == null) {
            getSharedPreferences("rulet_gaja", MODE_PRIVATE).edit().putString("firebaeId", refreshedToken).apply();
            return;
        }

        //save token locally
        PreferencesUtil.setFirebaseid(refreshedToken);

        // Send token to Server
        sendRegistrationToServer(refreshedToken);
    }

    /**
     * Sends InstanceID token to the server.
     *
     * @param token InstanceID token.
     */
    private void sendRegistrationToServer(String token) {
        // No game instance is at hand in this service, so UserController gets null; the result
        // only picks the log line.
        if (new UserController(null).updateToken(token)) {
            Gdx.app.log(TAG, "**** Refreshed token sent to Server: ****" + token);
        } else {
            Gdx.app.log(TAG, "Refresh token failed");
        }

    }

}
