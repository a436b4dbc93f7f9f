/*
 * Stand-in for the Firebase messaging service base class: the push service can't be reached
 * here, so messages are handed to onMessageReceived by whoever plays the push.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
