/*
 * Drives the two callbacks of MyFirebaseMessagingService directly, because the stub service
 * delivers nothing on its own. A new token must reach the page as a WGetPushToken javascript: call
 * once the main page finishes. Each received message must post a notification whose tap intent,
 * replayed into MainActivity, loads that message's url.
 */
package com.norrebex.beautycorn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void newTokenReachesThePage() {
        // The token arrives before MainActivity is launched, so the test depends on it being held
        // until the page finishes.
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("tok-1");
        MainActivity activity = AppHost.launch(null);
        WebView webView = activity.findViewById(R.id.webView);

        shadowOf(webView).getWebViewClient().onPageFinished(webView, activity.MAIN_URL_S + "/");
        assertEquals("javascript:WGetPushToken('tok-1','android')", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void messageNotificationOpensItsPage() {
        AppHost.launch(null).finish();
        Map<String, String> pages = Map.of("Spring sale", "https://portal.example/event/55",
                "Notice", "https://portal.example/event/56");
        // A fresh service instance handles each message. The two different titles let the loop
        // below map each notification back to its own url.
        pages.forEach((title, url) -> Robolectric.setupService(MyFirebaseMessagingService.class)
                .onMessageReceived(new RemoteMessage(Collections.singletonMap("url", url), title, "Today only")));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        // A count of two means the second message did not replace the first, because the
        // notification manager keeps one notification per id.
        assertEquals(2, posted.size());
        for (Notification notification : posted) {
            assertEquals("beautycorn", notification.getChannelId());
            assertEquals("Today only", notification.extras.getString(Notification.EXTRA_TEXT));
            // Only the extras of the saved PendingIntent are copied into the new launch intent, so
            // the url has to travel as an extra, not as intent data.
            Intent open = shadowOf(notification.contentIntent).getSavedIntent();
            assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
            MainActivity opened = AppHost.launch(new Intent().putExtras(open));
            assertEquals(pages.get(notification.extras.getString(Notification.EXTRA_TITLE)),
                    shadowOf((WebView) opened.findViewById(R.id.webView)).getLastLoadedUrl());
        }
    }
}
