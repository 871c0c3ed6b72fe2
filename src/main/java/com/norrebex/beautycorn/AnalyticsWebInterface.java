/*
 * Exposes two JavaScript-callable methods that forward a page's analytics calls to the
 * FirebaseAnalytics instance fetched once in the constructor. logEvent first turns its JSON
 * parameter string into a Bundle through bundleFromJson. setUserProperty passes name and value
 * straight through. Only methods marked @JavascriptInterface can be reached from page script once
 * the object is added to a WebView.
 */
package com.norrebex.beautycorn;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/** The page's bridge to Firebase Analytics. */
public class AnalyticsWebInterface {

    public static final String TAG = "AnalyticsWebInterface";
    private final FirebaseAnalytics mAnalytics;

    public AnalyticsWebInterface(Context context) {
        mAnalytics = FirebaseAnalytics.getInstance(context);
    }

    @JavascriptInterface
    public void logEvent(String name, String jsonParams) {
        mAnalytics.logEvent(name, bundleFromJson(jsonParams));
    }

    @JavascriptInterface
    public void setUserProperty(String name, String value) {
        mAnalytics.setUserProperty(name, value);
    }

    /**
     * Builds a flat Bundle from a JSON object string. Null or empty input gives an empty Bundle,
     * and so does a parse failure, which is also logged, so logEvent still logs the event, just
     * without parameters.
     */
    private Bundle bundleFromJson(String json) {
        Bundle result = new Bundle();
        if (json == null || json.isEmpty()) {
            return result;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = jsonObject.get(key);
                // org.json returns small whole numbers as Integer and fractions as Double, so
                // {"price":12,"rate":4.5} gives putInt price 12 and putDouble rate 4.5. Booleans,
                // nested objects, arrays and JSON null fall through to the warning and are left
                // out.
                if (value instanceof String) {
                    result.putString(key, (String) value);
                } else if (value instanceof Integer) {
                    result.putInt(key, (Integer) value);
                } else if (value instanceof Double) {
                    result.putDouble(key, (Double) value);
                } else if (value instanceof Long) {
                    result.putLong(key, (Long) value);
                } else {
                    Log.w(TAG, "Value for key " + key + " not one of [String, Integer, Double, Long]");
                }
            }
        } catch (JSONException e) {
            Log.w(TAG, "Failed to parse JSON, returning empty Bundle.", e);
            // A fresh Bundle is returned rather than result, so any keys copied before the failure
            // are dropped.
            return new Bundle();
        }
        return result;
    }
}
