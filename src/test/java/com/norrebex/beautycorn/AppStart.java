/*
 * Serves stubs/navibar.json from a loopback MockWebServer in place of the tab-list API and
 * launches the launcher activity against it. Once the first tab shows, it prints the loaded URL
 * and the visible tab labels, then writes a PNG of the whole window.
 */
package com.norrebex.beautycorn;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start (not a test): mvn test -Dtest=AppStart. The launcher activity starts with its
 * tab list served on loopback from stubs/navibar.json, in place of the site's API.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        try (MockWebServer api = new MockWebServer()) {
            String tabList = new String(Files.readAllBytes(Paths.get("stubs/navibar.json")), StandardCharsets.UTF_8);
            // Every request, whatever its path, gets the same stub body, so the navibar path needs
            // no matching.
            api.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    return new MockResponse().setBody(tabList);
                }
            });
            api.start();
            // api.url("/") gives the loopback base URL, which launch stores in
            // MainActivity.NAVI_URL before setup.
            MainActivity activity = AppHost.launch(api.url("/").toString(), null).get();
            ViewGroup bar = activity.findViewById(R.id.bottomNavi);
            // The tabs stay hidden until the answer is applied on the main thread, so the main
            // looper is idled until the first tab turns visible.
            AppHost.idleUntil(() -> bar.getChildAt(0).getVisibility() == View.VISIBLE);

            System.out.println("Loaded: " + shadowOf((android.webkit.WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
            StringBuilder tabs = new StringBuilder("Tabs:");
            for (int i = 0; i < bar.getChildCount(); i++) {
                LinearLayout tab = (LinearLayout) bar.getChildAt(i);
                if (tab.getVisibility() == View.VISIBLE) {
                    // Child 1 of each tab layout is its label; hidden tabs are left out of the
                    // list.
                    tabs.append(" [").append(((TextView) tab.getChildAt(1)).getText()).append(']');
                }
            }
            System.out.println(tabs);

            View root = activity.getWindow().getDecorView();
            // Setup has already measured and laid out the decor view, so its size sets the
            // bitmap's size; native graphics mode makes draw produce real pixels.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The path is relative to the working directory, so a target directory must exist
            // there.
            try (FileOutputStream out = new FileOutputStream("target/start.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: target/start.png");
        }
    }
}
