/*
 * Stand-in for Firebase Cloud Messaging, which needs the project's Firebase configuration and
 * Google's servers: it writes each topic subscribed to in the log, and nothing is delivered.
 */
package com.google.firebase.messaging;

import android.util.Log;

public class FirebaseMessaging {

    private static final FirebaseMessaging instance = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    public void subscribeToTopic(String topic) {
        Log.i("FirebaseMessaging", "subscribeToTopic " + topic);
    }
}
