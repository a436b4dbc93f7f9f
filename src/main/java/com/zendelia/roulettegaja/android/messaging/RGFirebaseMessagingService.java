/*
 * Handles incoming Firebase Cloud Messaging messages while the service runs. A message with a
 * notification payload is logged, shown as a system notification that reopens AndroidLauncher, and
 * saved as an unread RGNotification through NotificationsFIleUtil. A message without a
 * notification payload is only logged. The system notification and the stored record are built
 * separately from the same title and body, so the launcher extras and the saved entry each carry
 * their own timestamp.
 */
package com.zendelia.roulettegaja.android.messaging;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.support.v4.app.NotificationCompat;

import com.badlogic.gdx.Gdx;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.zendelia.roulettegaja.android.AndroidLauncher;
import com.zendelia.roulettegaja.android.R;
import com.zendelia.ruletgaja.model.notifications.RGNotification;
import com.zendelia.ruletgaja.util.NotificationsFIleUtil;

import java.util.Date;

public class RGFirebaseMessagingService extends FirebaseMessagingService {


    private static final String TAG = "RuletGaja";

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from FCM.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Gdx.app.log(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Gdx.app.log(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
            //Prikazati notifikaciju i upisati je u fajl
            sendNotification(remoteMessage);

            // The saved record takes its received time from a new Date rather than the intent's
            // "date" extra, so the two values can differ by a few milliseconds.
            RGNotification notification = new RGNotification();
            notification.setContent(remoteMessage.getNotification().getBody());
            notification.setRead(false);
            notification.setReceived(new Date().getTime());
            notification.setTitle(remoteMessage.getNotification().getTitle());
            NotificationsFIleUtil.saveData(notification);

        }
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     */
    private void sendNotification(RemoteMessage remoteMessage) {

        RemoteMessage.Notification notification = remoteMessage.getNotification();
        // Decodes the launcher icon into a bitmap on every message to use as the large icon.
        Bitmap largeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
        Intent intent = new Intent(this, AndroidLauncher.class);
        // The extras carry the message to AndroidLauncher, with "fcm_notification" set to "Y" to
        // mark a launch from a notification.
        intent.putExtra("fcm_notification", "Y");
        intent.putExtra("title", notification.getTitle());
        intent.putExtra("date", new Date().getTime());
        intent.putExtra("body", notification.getBody());
        // If an AndroidLauncher instance already exists in the task, the activities above it are
        // closed instead of another copy being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this pending intent be sent only once; FLAG_UPDATE_CURRENT gives it
        // this message's extras when an unsent one for an earlier message still exists.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        // On Android 8 and later, the notification appears only if a channel with
        // AndroidLauncher.CHANNEL_ID exists.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, AndroidLauncher.CHANNEL_ID)
                        .setContentTitle(notification.getTitle())
                        .setContentText(notification.getBody())
                        .setAutoCancel(true)
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .setContentIntent(pendingIntent)
                        .setContentInfo(notification.getTitle())
                        .setLargeIcon(largeBitmap)
                        .setColor(Color.RED)
                        .setLights(Color.RED, 1000, 300)
                        .setDefaults(Notification.DEFAULT_VIBRATE)
                        .setSmallIcon(R.drawable.ic_launcher);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The fixed ID 0 makes each new message replace the previous notification, so at most one
        // shows at a time.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }
}
