/*
 * Tests MainActivity's main window: the bottom tab bar built from the tab-list answer or its
 * defaults, tab clicks, deep links filtered by host, link routing, the Android bridge, back
 * navigation, the server switch and cookie lookup. Most tests launch with the tab-list request
 * refused at once. launchWithTabList serves a chosen answer from a loopback MockWebServer instead.
 */
package com.norrebex.beautycorn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.CountDownLatch;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainWindowTest {

    /**
     * Tab layouts in bar order; the tab test pairs index i here with the page at index i.
     */
    private static final int[] TABS = {R.id.homeLayout, R.id.eventLayout, R.id.treatmentMainLayout,
            R.id.empReviewLayout, R.id.boardLayout, R.id.reviewLayout, R.id.hospitalLayout};

    private MainActivity activity;
    private WebView webView;
    private ShadowWebView web;

    /**
     * Clears the activities started during launch, so tapOut sees only what a tap starts.
     */
    private void launch(Intent extras) {
        activity = AppHost.launch(extras);
        webView = activity.findViewById(R.id.webView);
        web = shadowOf(webView);
        shadowOf(activity).clearNextStartedActivities();
    }

    private MainActivity launchWithTabList(int code, String body) throws Exception {
        // The dispatcher blocks on this latch, so the answer cannot arrive before launch returns
        // and the GONE check below stays reliable.
        CountDownLatch launched = new CountDownLatch(1);
        try (MockWebServer api = new MockWebServer()) {
            api.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                    launched.await();
                    return new MockResponse().setResponseCode(code).setBody(body);
                }
            });
            api.start();
            MainActivity main = AppHost.launch(api.url("/").toString(), null).get();
            launched.countDown();
            // The 300 ms gives the released answer time to reach its callback. The home tab must
            // still be GONE, because the change waits on a main looper that has not been idled.
            Thread.sleep(300);
            assertEquals("views change on the main thread only",
                    View.GONE, main.findViewById(R.id.homeLayout).getVisibility());
            AppHost.idleUntil(() -> main.findViewById(R.id.homeLayout).getVisibility() == View.VISIBLE);
            return main;
        }
    }

    private static String label(MainActivity main, int tab) {
        // Child 1 of a tab layout is its label TextView.
        return ((TextView) ((LinearLayout) main.findViewById(tab)).getChildAt(1)).getText().toString();
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    private Intent tapOut(String url) {
        // Asserts that the client consumes the tap, then returns the intent it started, or null if
        // none was started.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(webView, AppHost.tap(url)));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void tabBarFollowsTheApiAnswer() throws Exception {
        // Six entries and none for treatmentMain: each listed tab takes its name as its label and
        // turns visible, while treatmentMain stays GONE.
        MainActivity main = launchWithTabList(200, "{\"body\":{\"data\":["
                + "{\"url\":\"/\",\"name\":\"Home1\"},{\"url\":\"/event\",\"name\":\"Event1\"},"
                + "{\"url\":\"/board\",\"name\":\"Board1\"},{\"url\":\"/hospital\",\"name\":\"Hosp1\"},"
                + "{\"url\":\"/review\",\"name\":\"Review1\"},{\"url\":\"/employeeReview\",\"name\":\"Emp1\"}]}}");
        // Waits for the last label so that all labels are in place before checking.
        AppHost.idleUntil(() -> label(main, R.id.empReviewLayout).equals("Emp1"));
        assertEquals("Home1", label(main, R.id.homeLayout));
        assertEquals("Event1", label(main, R.id.eventLayout));
        assertEquals("Board1", label(main, R.id.boardLayout));
        assertEquals("Hosp1", label(main, R.id.hospitalLayout));
        assertEquals("Review1", label(main, R.id.reviewLayout));
        for (int tab : TABS) {
            assertEquals(tab == R.id.treatmentMainLayout ? View.GONE : View.VISIBLE,
                    main.findViewById(tab).getVisibility());
        }

        // A 500 with an empty body falls back to the defaults: home, event, employee review,
        // hospital and review visible, board hidden.
        MainActivity fallback = launchWithTabList(500, "");
        int[] defaults = {R.id.homeLayout, R.id.eventLayout, R.id.empReviewLayout, R.id.hospitalLayout, R.id.reviewLayout};
        for (int tab : defaults) {
            assertEquals(View.VISIBLE, fallback.findViewById(tab).getVisibility());
        }
        assertEquals(View.GONE, fallback.findViewById(R.id.boardLayout).getVisibility());
    }

    @Test
    public void eachTabLoadsItsPageAndIsTheOnlyOneSelected() {
        launch(null);
        String base = activity.MAIN_URL_S;
        // Tabs load https pages under MAIN_URL_S, except the two review tabs, which run the page's
        // sts.loginUrlHref through a javascript: URL.
        String[] pages = {base + "/", base + "/event", base + "/treatmentMain",
                "javascript:sts.loginUrlHref('/employeeReview');", base + "/board",
                "javascript:sts.loginUrlHref('/review');", base + "/hospital"};
        for (int i = 0; i < TABS.length; i++) {
            activity.findViewById(TABS[i]).performClick();
            assertEquals(pages[i], web.getLastLoadedUrl());
            for (int tab : TABS) {
                LinearLayout layout = activity.findViewById(tab);
                // Children 0 and 1 are selected on the clicked tab only.
                assertEquals(tab == TABS[i], layout.getChildAt(0).isSelected());
                assertEquals(tab == TABS[i], layout.getChildAt(1).isSelected());
            }
        }
    }

    @Test
    public void deepLinkLoadsOnlyTheAppsOwnHosts() {
        // For the app's own hosts, the url extra is loaded and the activity stays open.
        for (String url : new String[] {"https://portal.example/event/7", "https://m.portal.example/a"}) {
            launch(new Intent().putExtra("url", url));
            assertEquals(url, web.getLastLoadedUrl());
            assertFalse(activity.isFinishing());
        }
        // Rejected cases: script and file schemes, a foreign host, and a host that merely begins
        // with the app's host name. Each one finishes the activity instead of loading.
        for (String url : new String[] {"javascript:alert(1)", "file:///sdcard/a.html",
                "https://evil.example/", "https://portal.example.evil.example/"}) {
            launch(new Intent().putExtra("url", url));
            assertTrue(url, activity.isFinishing());
        }
    }

    @Test
    public void linksAreRoutedByKind() {
        launch(null);
        // The app's norrebex scheme carries commands: hide_tab hides the bar and its shadow, and
        // show_tab shows the bar again.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(webView, AppHost.tap("norrebex://hide_tab")));
        assertEquals(View.INVISIBLE, visibility(R.id.bottomNavi));
        assertEquals(View.INVISIBLE, visibility(R.id.viewShadow));
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(webView, AppHost.tap("norrebex://show_tab")));
        assertEquals(View.VISIBLE, visibility(R.id.bottomNavi));

        // An intent: link that names a package starts with the URI before #Intent as its data.
        String kakaoLink = "intent:kakaolink://send?msg=hi#Intent;package=com.kakao.talk;end;";
        assertEquals("kakaolink://send?msg=hi", tapOut(kakaoLink).getDataString());
        // With activity checking on, the named app does not resolve, so the tap falls back to a
        // market details page for that package. That page resolves once the store activity is
        // registered.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.kakao.talk"));
        ResolveInfo storeApp = new ResolveInfo();
        storeApp.activityInfo = new ActivityInfo();
        storeApp.activityInfo.packageName = "com.android.vending";
        storeApp.activityInfo.name = "Store";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(store, storeApp);
        assertEquals(store.getData(), tapOut(kakaoLink).getData());

        // Custom schemes that cannot be resolved start nothing but are still consumed, through
        // both shouldOverrideUrlLoading overloads.
        assertNull(tapOut("myapp://open"));
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(webView, "myapp://open"));
        assertNull(tapOut("intent://open#Intent;scheme=myapp;end"));

        // With checking off, rewritten targets start: an http messenger share link becomes that
        // messenger's own scheme, with the query folded into the path.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        assertEquals("line://msg/text/hello", tapOut("http://line.me/R/msg/text/?hello").getDataString());
        assertEquals("myapp://open?x=1", tapOut("intent://open?x=1#Intent;scheme=myapp;end").getDataString());
        // Video-site links open PlayerActivity, with the link as its url extra.
        Intent player = tapOut("https://m.youtube.com/watch?v=abc");
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("https://m.youtube.com/watch?v=abc", player.getStringExtra("url"));
        // A URL carrying type=inapp opens PopActivity, with the whole URL as popurl.
        Intent pop = tapOut("https://portal.example/notice?type=inapp");
        assertEquals(PopActivity.class.getName(), pop.getComponent().getClassName());
        assertEquals("https://portal.example/notice?type=inapp", pop.getStringExtra("popurl"));
        // Other schemes, such as tel:, leave the app through a plain ACTION_VIEW.
        Intent outside = tapOut("tel:0212345678");
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("tel:0212345678", outside.getDataString());

        WebViewClient client = web.getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(webView, "file:///sdcard/a.html"));
        assertTrue(client.shouldOverrideUrlLoading(webView, "norrebex://hide_tab"));
        assertEquals(View.INVISIBLE, visibility(R.id.bottomNavi));
        // Ordinary http and https links, on the app's host or elsewhere, return false so the
        // WebView loads them itself, and nothing is started.
        assertFalse(web.getWebViewClient().shouldOverrideUrlLoading(webView, AppHost.tap("https://portal.example/x")));
        assertFalse(web.getWebViewClient().shouldOverrideUrlLoading(webView, AppHost.tap("http://other.example/")));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void pageEventsHandTheTokenAndMarkTheTab() {
        launch(null);
        WebViewClient client = web.getWebViewClient();
        SwipeRefreshLayout refresh = activity.findViewById(R.id.swiperefresh);
        refresh.setRefreshing(true);

        // Finishing a tab page does four things: it calls the page's WGetPushToken with an empty
        // first argument in a fresh launch and android second, stops the refresh spinner, selects
        // the matching tab and shows the bar.
        client.onPageFinished(webView, activity.MAIN_URL_S + "/event");
        assertEquals("javascript:WGetPushToken('','android')", web.getLastLoadedUrl());
        assertFalse(refresh.isRefreshing());
        assertTrue(((LinearLayout) activity.findViewById(R.id.eventLayout)).getChildAt(0).isSelected());
        assertEquals(View.VISIBLE, visibility(R.id.bottomNavi));

        client.onPageFinished(webView, activity.MAIN_URL_S + "/hospital");
        assertTrue(((LinearLayout) activity.findViewById(R.id.hospitalLayout)).getChildAt(0).isSelected());
        assertFalse(((LinearLayout) activity.findViewById(R.id.eventLayout)).getChildAt(0).isSelected());
        assertEquals(View.VISIBLE, visibility(R.id.bottomNavi));

        // A path below a tab page, here /event/12, hides both the bar and its shadow.
        client.onPageFinished(webView, activity.MAIN_URL_S + "/event/12");
        assertEquals(View.INVISIBLE, visibility(R.id.bottomNavi));
        assertEquals(View.INVISIBLE, visibility(R.id.viewShadow));

        activity.findViewById(R.id.bottomNavi).setVisibility(View.VISIBLE);
        // onPageStarted decides as well: a tab page such as /board keeps the bar, while /mypage,
        // which is not in the bar, hides it.
        client.onPageStarted(webView, activity.MAIN_URL_S + "/board", null);
        assertEquals(View.VISIBLE, visibility(R.id.bottomNavi));
        client.onPageStarted(webView, activity.MAIN_URL_S + "/mypage", null);
        assertEquals(View.INVISIBLE, visibility(R.id.bottomNavi));
    }

    @Test
    public void pageBridgeHidesAndRestoresTheTabBar() throws Exception {
        launch(null);
        Object bridge = web.getJavascriptInterface("Android");
        WebViewClient client = web.getWebViewClient();

        // removeNavi's change is posted to the main looper, so the looper is idled before
        // checking. A later tab-page finish does not bring the bar back.
        AppHost.callBridge(bridge, "removeNavi");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, visibility(R.id.bottomNavi));
        client.onPageFinished(webView, activity.MAIN_URL_S + "/event");
        assertEquals(View.INVISIBLE, visibility(R.id.bottomNavi));

        // openNavi restores the bar once its posted change runs; a sub-page finish still hides it
        // afterwards.
        AppHost.callBridge(bridge, "openNavi");
        AppHost.idleUntil(() -> visibility(R.id.bottomNavi) == View.VISIBLE);
        client.onPageFinished(webView, activity.MAIN_URL_S + "/event/3");
        assertEquals(View.INVISIBLE, visibility(R.id.bottomNavi));

        // getHtml prints its argument to standard output. stdout is swapped for a buffer and
        // restored in finally, so a failing call cannot leave it redirected.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            AppHost.callBridge(bridge, "getHtml", "<p>page</p>");
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString().contains("<p>page</p>"));
    }

    @Test
    public void backGoesBackInHistoryThenLeaves() {
        launch(null);
        // With two history entries, the first back press goes back once and keeps the activity;
        // the second, with no history left, finishes it.
        web.pushEntryToHistory(activity.MAIN_URL);
        web.pushEntryToHistory(activity.MAIN_URL_S + "/event");
        activity.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void selectServerSwitchesTheMainPage() {
        launch(null);
        // The positive button picks the mirror server: MAIN_URL and MAIN_URL_S become its http and
        // https forms, and the http form is loaded.
        activity.selectServer();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://www.mirror.example", activity.MAIN_URL);
        assertEquals("https://www.mirror.example", activity.MAIN_URL_S);
        assertEquals("http://www.mirror.example", web.getLastLoadedUrl());

        activity.LOCAL_SERVER = "127.0.0.1";
        activity.selectServer();
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://127.0.0.1", activity.MAIN_URL_S);
        assertEquals("http://127.0.0.1", web.getLastLoadedUrl());
    }

    @Test
    public void cookiesAreReadForTheUrlsHost() throws Exception {
        launch(null);
        // With no cookie the result is null; a cookie set for the bare host is returned for a URL
        // on that host.
        assertNull(activity.getCookieFromAppCookieManager("https://portal.example/event"));
        CookieManager.getInstance().setCookie("portal.example", "sid=42");
        assertEquals("sid=42", activity.getCookieFromAppCookieManager("https://portal.example/event"));
    }
}
