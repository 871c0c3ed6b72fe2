/*
 * Stand-in for Firebase Cloud Messaging's service (no Firebase here): a plain Service whose
 * callbacks the app overrides; nothing is delivered, a test calls them as the server would.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
