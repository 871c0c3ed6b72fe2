/*
 * Shows a web page passed in the "popurl" intent extra inside a WebView, with a close, back,
 * forward and refresh toolbar and pull-to-refresh. onCreate wires the buttons, starts back and
 * forward disabled and faded, and configures the WebView through initWebView. It loads the URL
 * only if it has an http or https scheme, and otherwise closes the screen. The WebViewClient keeps
 * web links inside the view, hands other schemes to outside apps, and re-syncs the back and
 * forward buttons from the WebView history. The back key walks back through that history before
 * leaving the screen.
 */
package com.norrebex.beautycorn;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class PopActivity extends BaseActivity {
    private final static String TAG = "PopWebView";
    /**
     * Only a starting value: onCreate always replaces it with the intent extra before anything is
     * loaded.
     */
    private String MAIN_URL = "http://www.popapp.example";

    private WebView mWebView;
    private ImageButton imageButtonClose;
    private ImageButton imageButtonBack;
    private ImageButton imageButtonRefresh;
    private ImageButton imageButtonGo;

    /**
     * Drawables of the back and forward buttons, kept so their alpha can be switched between 50
     * (faded, disabled) and 255 (fully opaque) as history changes.
     */
    private Drawable backDraw;
    private Drawable goDraw;

    private SwipeRefreshLayout swiperefresh;
    private ProgressBar mLoadingBar;

    /**
     * Shared by all four toolbar buttons and dispatched on the clicked view's id. The ids differ,
     * so at most one branch runs per click.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            if(view.getId() == R.id.imageButtonClose) finish();
            if(view.getId() == R.id.imageButtonBack){
                // The button may still be enabled after history changed, so the WebView is asked
                // again before moving.
                if(mWebView.canGoBack()) {
                    mWebView.goBack();
                }
            }
            if(view.getId() == R.id.imageButtonGo){
                if(mWebView.canGoForward()) {
                    mWebView.goForward();
                }
            }
            if(view.getId() == R.id.imageButtonRefrash){
                mWebView.reload();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pop);
        statusBarColor();

        imageButtonClose = findViewById(R.id.imageButtonClose);
        imageButtonClose.setOnClickListener(onClickListener);

        imageButtonBack = findViewById(R.id.imageButtonBack);
        imageButtonBack.setOnClickListener(onClickListener);
        backDraw = imageButtonBack.getDrawable();
        // Nothing has loaded yet, so back and forward start disabled and faded. The WebViewClient
        // enables them once history exists.
        imageButtonBack.setEnabled(false);
        backDraw.setAlpha(50);

        imageButtonRefresh = findViewById(R.id.imageButtonRefrash);
        imageButtonRefresh.setOnClickListener(onClickListener);

        imageButtonGo = findViewById(R.id.imageButtonGo);
        imageButtonGo.setOnClickListener(onClickListener);
        goDraw = imageButtonGo.getDrawable();
        imageButtonGo.setEnabled(false);
        goDraw.setAlpha(50);

        Intent intent = getIntent();
        // getStringExtra returns null when the extra is absent. isWebUrl then rejects it and the
        // screen finishes without loading.
        MAIN_URL = intent.getStringExtra("popurl");

        mWebView = findViewById(R.id.webView);
        mLoadingBar = findViewById(R.id.progress_loader);

        // The suffix is added to whatever default agent this WebView reports, so pages see the
        // normal agent string with the marker on the end.
        String ua = mWebView.getSettings().getUserAgentString();
        mWebView.getSettings().setUserAgentString(ua + ";norrebex_aos");

        swiperefresh = findViewById(R.id.swiperefresh);
        swiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads the current page. onPageFinished later clears the
                // spinner with setRefreshing(false).
                if(mWebView != null) mWebView.reload();
            }
        });

        mWebView.clearHistory();
        mWebView.clearCache(true);
        initWebView(mWebView);

        mWebView.setWebChromeClient(new WebChromeClient(){

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                return super.onJsConfirm(view, url, message, result);
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                String msg = consoleMessage.message();
                // A page tried window.close() on a window it didn't open: close this screen instead
                if (msg.toLowerCase().equals("scripts may close only the windows that were opened by it.")) {
                    // History is cleared first so canGoBack() is false and onBackPressed finishes
                    // the activity instead of stepping back a page.
                    mWebView.clearHistory();
                    onBackPressed();
                }
                return super.onConsoleMessage(consoleMessage);
            }
        });
        // Page scripts reach the AndroidBridge methods through a global object named bsAppBridge.
        mWebView.addJavascriptInterface(new AndroidBridge(), "bsAppBridge");
        // Checked after the WebView is set up but before loadUrl, so a missing or non-web URL
        // never reaches the WebView. The return stops onCreate from continuing to load it.
        if (!isWebUrl(MAIN_URL)) {
            finish();
            return;
        }
        mWebView.loadUrl(MAIN_URL);
    }

    private static boolean isWebUrl(String url) {
        if (url == null) return false;
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    private class AndroidBridge {
        @JavascriptInterface
        public void appClose() {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        @JavascriptInterface
        public void snsLogin(final String snsId, final String udid, final String email, final String name) {
        }
    }

    /**
     * Besides settings, this wipes cache, history, form data and all cookies, so each opening of
     * the screen starts without earlier session state.
     */
    public void initWebView(WebView webView) {
        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);
        // Together with the clearCache calls, every resource is fetched from the network rather
        // than from a stored copy.
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        ws.setSupportZoom(false);
        ws.setBuiltInZoomControls(false);
        // Exposes an AnalyticsWebInterface built with this activity to page scripts under the name
        // "AnalyticsWebInterface".
        webView.addJavascriptInterface(new AnalyticsWebInterface(this), "AnalyticsWebInterface");
        ws.setAllowFileAccess(false);
        ws.setAllowContentAccess(true);
        ws.setDomStorageEnabled(true);
        ws.setDisplayZoomControls(false);
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        // An https page cannot pull in plain http subresources.
        ws.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        webView.clearCache(true);
        webView.clearHistory();
        webView.clearFormData();
        CookieManager cookieManager = CookieManager.getInstance();
        // Cookie removal runs asynchronously. The callback only logs whether any cookies were
        // removed, and flush writes the cookie store's current state to storage.
        cookieManager.removeAllCookies(new ValueCallback<Boolean>() {
            @Override
            public void onReceiveValue(Boolean value) {
                Log.d("onReceiveValue", value.toString());
            }
        });
        cookieManager.flush();

        webView.setWebViewClient(new WebViewClient()
        {
            boolean isError = false, isTimeOut = true;

            // Older callback that receives only the URL string. Newer platform versions call the
            // WebResourceRequest overload below instead, so both carry the same routing.
            @Override
            @SuppressWarnings("deprecation")
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                // Runs before the new page replaces the current one, so it reflects the history as
                // it stands now. onPageFinished refreshes the buttons again after the load.
                if(mWebView.canGoBack()) {
                    imageButtonBack.setEnabled(true);
                    backDraw.setAlpha(255);
                } else {
                    imageButtonBack.setEnabled(false);
                    backDraw.setAlpha(50);
                }

                if(mWebView.canGoForward()) {
                    imageButtonGo.setEnabled(true);
                    goDraw.setAlpha(255);
                } else {
                    imageButtonGo.setEnabled(false);
                    goDraw.setAlpha(50);
                }

                // Returning true with no URL cancels the navigation and opens nothing.
                if(url == null) return true;

                Log.v("Should",url);

                // Returning false lets the WebView load http and https itself. Any other scheme is
                // handed to an outside app, and the WebView does not try to load it.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    return false;
                } else {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }

                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
            {
                if(mWebView.canGoBack()) {
                    imageButtonBack.setEnabled(true);
                    backDraw.setAlpha(255);
                } else {
                    imageButtonBack.setEnabled(false);
                    backDraw.setAlpha(50);
                }

                if(mWebView.canGoForward()) {
                    imageButtonGo.setEnabled(true);
                    goDraw.setAlpha(255);
                } else {
                    imageButtonGo.setEnabled(false);
                    goDraw.setAlpha(50);
                }
                String url = null;

                if(request != null && request.getUrl() != null)
                    url = request.getUrl().toString();

                if(url == null) return true;
                Log.v("LOLLIPOP Should",url);
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    return false;
                }
                else if(url.startsWith("tel:")) {
                    Intent intent =new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    startActivity(intent);
                    view.reload();
                    return true;
                }
                else {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.e(TAG,"onPageStarted");
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Only shows the loader. The default WebViewClient handling cancels the load on an
                // SSL error.
                if(mLoadingBar!=null)mLoadingBar.setVisibility(View.VISIBLE);
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Each of the three error callbacks hides the loader so it does not stay visible
                // after a failed load.
                isError = true;
                Log.e(TAG,"onReceivedError");
                if(mLoadingBar!=null)mLoadingBar.setVisibility(View.INVISIBLE);
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                isError = true;
                Log.e(TAG,"onReceivedHttpError");
                if(mLoadingBar!=null)mLoadingBar.setVisibility(View.INVISIBLE);
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                isError = true;
                Log.e(TAG,"onReceivedError");
                if(mLoadingBar!=null)mLoadingBar.setVisibility(View.INVISIBLE);
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onPageFinished(WebView view, String url)
            {
                // This is the single place the swipe spinner is stopped, the loader hidden and the
                // WebView made visible after a load.
                super.onPageFinished(view, url);

                if(swiperefresh != null) {
                    swiperefresh.setRefreshing(false);
                }

                Log.e(TAG,"onPageFinished");
                Log.v(TAG, url);

                // Re-read here because goBack, goForward and reload move through history without
                // always passing through shouldOverrideUrlLoading.
                if(mWebView.canGoBack()) {
                    imageButtonBack.setEnabled(true);
                    backDraw.setAlpha(255);
                } else {
                    imageButtonBack.setEnabled(false);
                    backDraw.setAlpha(50);
                }

                if(mWebView.canGoForward()) {
                    imageButtonGo.setEnabled(true);
                    goDraw.setAlpha(255);
                } else {
                    imageButtonGo.setEnabled(false);
                    goDraw.setAlpha(50);
                }

                if(mLoadingBar!=null)mLoadingBar.setVisibility(View.INVISIBLE);

                mWebView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    /**
     * Steps back through the WebView history first. The normal back behaviour runs only when there
     * is no earlier page, or when no WebView exists.
     */
    @Override
    public void onBackPressed() {
        if(mWebView != null){
            if(mWebView.canGoBack()){
                mWebView.goBack();
            }
            else{
                super.onBackPressed();
            }
        }
        else{
            super.onBackPressed();
        }

    }

    public void statusBarColor() {
        // getDecorView() creates the window's decor if needed, and the status bar is then painted
        // white.
        if (getWindow().getDecorView() != null) {
            getWindow().setStatusBarColor(Color.WHITE); // 상태바
        }
    }
}
