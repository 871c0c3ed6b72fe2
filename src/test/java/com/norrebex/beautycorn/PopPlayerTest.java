/*
 * Exercises the popup screen and the video player under Robolectric, driving the WebViewClient and
 * WebChromeClient that each activity installs and reading the results back through ShadowWebView.
 * pop() builds a PopActivity carrying a "popurl" extra. assertButton checks both the enabled flag
 * and the drawable alpha of a toolbar button, so a button that is dimmed but still clickable
 * fails. History is faked by pushing entries into the shadow and then reporting onPageFinished by
 * hand, which is the point where the test expects the button states to change.
 */
package com.norrebex.beautycorn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.ConsoleMessage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class PopPlayerTest {

    /**
     * AppHost.install() runs before every build. setup() takes the activity through create, start
     * and resume, so the returned activity has already read the extra and has either loaded the
     * page or started finishing.
     */
    private static PopActivity pop(String popurl) {
        AppHost.install();
        return Robolectric.buildActivity(PopActivity.class, new Intent().putExtra("popurl", popurl)).setup().get();
    }

    private static void assertButton(PopActivity activity, int id, boolean active) {
        ImageButton button = activity.findViewById(id);
        assertEquals(active, button.isEnabled());
        // An active button must be fully opaque (255) and an inactive one dimmed to 50; the
        // enabled flag alone does not pass.
        assertEquals(active ? 255 : 50, button.getDrawable().getAlpha());
    }

    @Test
    public void popupLoadsOnlyWebUrls() {
        PopActivity activity = pop("https://portal.example/notice?type=inapp");
        WebView webView = activity.findViewById(R.id.webView);
        ShadowWebView web = shadowOf(webView);
        assertEquals("https://portal.example/notice?type=inapp", web.getLastLoadedUrl());
        assertTrue(webView.getSettings().getUserAgentString().contains(";norrebex_aos"));
        assertNotNull(web.getJavascriptInterface("bsAppBridge"));
        assertNotNull(web.getJavascriptInterface("AnalyticsWebInterface"));
        assertFalse(activity.isFinishing());

        // A javascript: scheme and a missing extra are each expected to make the activity finish
        // instead of loading, so only the https address is accepted.
        assertTrue(pop("javascript:alert(1)").isFinishing());
        assertTrue(pop(null).isFinishing());
    }

    @Test
    public void popupControlsFollowTheHistory() {
        PopActivity activity = pop("https://portal.example/a");
        WebView webView = activity.findViewById(R.id.webView);
        ShadowWebView web = shadowOf(webView);
        WebViewClient client = web.getWebViewClient();
        assertButton(activity, R.id.imageButtonBack, false);
        assertButton(activity, R.id.imageButtonGo, false);

        // Pushing a and then b leaves b current with one entry behind it. Back turns on only after
        // onPageFinished is reported, not when the history changes.
        web.pushEntryToHistory("https://portal.example/a");
        web.pushEntryToHistory("https://portal.example/b");
        client.onPageFinished(webView, "https://portal.example/b");
        assertButton(activity, R.id.imageButtonBack, true);
        assertButton(activity, R.id.imageButtonGo, false);

        // After goBack, a is current and b lies ahead, so the next onPageFinished must switch Back
        // off and Go on.
        activity.findViewById(R.id.imageButtonBack).performClick();
        assertEquals(1, web.getGoBackInvocations());
        client.onPageFinished(webView, "https://portal.example/a");
        assertButton(activity, R.id.imageButtonBack, false);
        assertButton(activity, R.id.imageButtonGo, true);
        activity.findViewById(R.id.imageButtonGo).performClick();
        // getOriginalUrl reads the shadow's current history entry, so b here shows that Go moved
        // forward again.
        assertEquals("https://portal.example/b", webView.getOriginalUrl());
        activity.findViewById(R.id.imageButtonRefrash).performClick();
        assertEquals(1, web.getReloadInvocations());

        // An https link stays in the WebView (false). tel: and custom-scheme links are handed to
        // an ACTION_VIEW intent and consumed (true).
        assertFalse(client.shouldOverrideUrlLoading(webView, AppHost.tap("https://portal.example/c")));
        assertTrue(client.shouldOverrideUrlLoading(webView, AppHost.tap("tel:0212345678")));
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertTrue(dial.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertEquals("tel:0212345678", dial.getDataString());
        // Handling the tel: link also reloads the page, which takes the reload count from 1 to 2.
        assertEquals(2, web.getReloadInvocations());
        assertTrue(client.shouldOverrideUrlLoading(webView, AppHost.tap("myapp://open")));
        assertEquals("myapp://open", shadowOf(activity).getNextStartedActivity().getDataString());
        // checkActivities(true) makes starting an intent that no activity resolves throw, yet the
        // tap must still return true, so the activity is expected to absorb the missing-handler
        // case.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(webView, AppHost.tap("myapp://open")));
        assertFalse("the page answers its own dialogs", web.getWebChromeClient().onJsAlert(webView, "", "", null));
        assertFalse(web.getWebChromeClient().onJsConfirm(webView, "", "", null));

        activity.findViewById(R.id.imageButtonClose).performClick();
        assertTrue(activity.isFinishing());

        // This is the text a browser logs when it refuses a script's window.close(), and the
        // activity is expected to finish when it sees that message.
        PopActivity closedByPage = pop("https://portal.example/a");
        shadowOf((WebView) closedByPage.findViewById(R.id.webView)).getWebChromeClient().onConsoleMessage(
                new ConsoleMessage("Scripts may close only the windows that were opened by it.", "", 1,
                        ConsoleMessage.MessageLevel.WARNING));
        assertTrue(closedByPage.isFinishing());
    }

    @Test
    public void youTubeLinkOpensThePlayer() {
        MainActivity main = AppHost.launch(null);
        WebView webView = main.findViewById(R.id.webView);
        String video = "https://m.youtube.com/watch?v=abc";
        // The tapped YouTube link is consumed in MainActivity and starts another activity; that
        // same intent is then given to PlayerActivity, which must load the unchanged URL.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, AppHost.tap(video)));

        Intent started = shadowOf(main).getNextStartedActivity();
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, started).setup().get();
        WebView playerView = player.findViewById(R.id.playerWebview);
        assertEquals(video, shadowOf(playerView).getLastLoadedUrl());
        assertTrue(playerView.getSettings().getJavaScriptEnabled());
    }
}
