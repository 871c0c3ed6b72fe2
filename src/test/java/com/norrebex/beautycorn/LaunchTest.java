package com.norrebex.beautycorn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherStartsMainPageWithAppUserAgentAndBridges() {
        MainActivity activity = AppHost.launch(null);
        ShadowWebView web = AppHost.web(activity, R.id.webView);

        assertEquals(activity.MAIN_URL, web.getLastLoadedUrl());
        assertTrue(activity.<android.webkit.WebView>findViewById(R.id.webView)
                .getSettings().getUserAgentString().endsWith(";norrebex_aos"));
        assertNotNull(web.getJavascriptInterface("Android"));
        assertNotNull(web.getJavascriptInterface("AnalyticsWebInterface"));
    }
}
