/*
 * Calls the analytics bridge registered on the main WebView as page script would, then checks the
 * last three lines logged under the FirebaseAnalytics tag. It also checks that the bridge logged
 * the malformed JSON with its cause.
 */
package com.norrebex.beautycorn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    /**
     * Messages come back in logging order, so the newest calls sit at the end of the list.
     */
    private static List<String> analytics() {
        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            logged.add(item.msg);
        }
        return logged;
    }

    @Test
    public void pageEventsAndUserPropertiesReachAnalytics() throws Exception {
        MainActivity activity = AppHost.launch(null);
        Object bridge = shadowOf((WebView) activity.findViewById(R.id.webView)).getJavascriptInterface("AnalyticsWebInterface");

        AppHost.callBridge(bridge, "logEvent", "purchase", "{\"item\":\"cream\",\"price\":12,\"rate\":4.5}");
        AppHost.callBridge(bridge, "setUserProperty", "tier", "gold");
        // Malformed JSON: the event is still logged, but with no parameters.
        AppHost.callBridge(bridge, "logEvent", "view", "{broken");

        List<String> logged = analytics();
        assertEquals("logEvent purchase item=cream price=12 rate=4.5", logged.get(logged.size() - 3));
        assertEquals("setUserProperty tier=gold", logged.get(logged.size() - 2));
        assertEquals("logEvent view", logged.get(logged.size() - 1));
        // The bridge's first warning carries the JSONException thrown while parsing {broken.
        assertTrue(ShadowLog.getLogsForTag(AnalyticsWebInterface.TAG).get(0).throwable != null);
    }
}
