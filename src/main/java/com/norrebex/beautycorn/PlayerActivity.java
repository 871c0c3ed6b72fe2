/*
 * Shows the page named by the url extra in a WebView with JavaScript enabled; MainActivity starts
 * it for video-site links.
 */
package com.norrebex.beautycorn;

import android.os.Bundle;
import android.webkit.WebView;

public class PlayerActivity extends BaseActivity {

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);

        mWebView = findViewById(R.id.playerWebview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }
}
