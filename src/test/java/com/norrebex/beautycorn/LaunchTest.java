/*
 * Checks what a plain launch sets up on the main WebView: MAIN_URL as the first page, a user agent
 * ending in ;norrebex_aos, the Android and AnalyticsWebInterface bridges, mixed content never
 * allowed, and remote debugging switched off.
 */
package com.norrebex.beautycorn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.webkit.WebSettings;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = LaunchTest.DebuggingWebView.class)
public class LaunchTest {

    /** ShadowWebView does not keep the remote debugging switch: this one does. */
    @Implements(WebView.class)
    public static class DebuggingWebView extends ShadowWebView {
        /**
         * Starts true, so the final assertion passes only if the launch explicitly passes false.
         */
        static boolean debugging = true;

        @Implementation
        public static void setWebContentsDebuggingEnabled(boolean enabled) {
            debugging = enabled;
        }
    }

    @Test
    public void launcherStartsMainPageWithAppUserAgentAndBridges() {
        MainActivity activity = AppHost.launch(null);
        ShadowWebView web = AppHost.web(activity, R.id.webView);

        assertEquals(activity.MAIN_URL, web.getLastLoadedUrl());
        assertTrue(activity.<android.webkit.WebView>findViewById(R.id.webView)
                .getSettings().getUserAgentString().endsWith(";norrebex_aos"));
        assertNotNull(web.getJavascriptInterface("Android"));
        assertNotNull(web.getJavascriptInterface("AnalyticsWebInterface"));
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, activity.<WebView>findViewById(R.id.webView)
                .getSettings().getMixedContentMode());
        assertFalse("a release build is not debuggable", DebuggingWebView.debugging);
    }
}
