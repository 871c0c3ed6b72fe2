/*
 * Reads and writes strings in the private SharedPreferences file beautycorn. Reads of unset keys
 * return an empty string, and writes use apply, which commits to disk asynchronously.
 */
package com.norrebex.beautycorn.common;

import android.content.Context;
import android.content.SharedPreferences;

public class Check_Preferences {

    private static final String PREF_NAME = "beautycorn";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static String getAppPreferences(Context context, String key) {
        return getPreferences(context).getString(key, "");
    }

    public static void setAppPreferences(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }
}
