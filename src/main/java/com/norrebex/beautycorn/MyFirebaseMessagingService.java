/*
 * Stores each new messaging token in the app preferences under TOKEN. It turns every incoming
 * message into an auto-cancelling notification on the beautycorn channel, and tapping it reopens
 * MainActivity with the message's url data value as the url extra.
 */
package com.norrebex.beautycorn;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.norrebex.beautycorn.common.Check_Preferences;

/** Receives the pushes: stores the token for the page and posts each message as a notification. */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        Check_Preferences.setAppPreferences(getApplicationContext(), "TOKEN", token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("url", remoteMessage.getData().get("url"));
        // The clock value, truncated to int, serves as both the PendingIntent request code and the
        // notification id. Messages arriving in different milliseconds therefore get separate
        // notifications and intents, and FLAG_UPDATE_CURRENT refreshes the extras if a code
        // repeats.
        int id = (int) System.currentTimeMillis();
        PendingIntent pendingIntent = PendingIntent.getActivity(this, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Data-only messages have no notification part, so the title falls back to the app name
        // and the text stays empty.
        RemoteMessage.Notification message = remoteMessage.getNotification();
        Notification notification = new NotificationCompat.Builder(this, "beautycorn")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(message != null ? message.getTitle() : getString(R.string.app_name))
                .setContentText(message != null ? message.getBody() : null)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .build();

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(id, notification);
    }
}
