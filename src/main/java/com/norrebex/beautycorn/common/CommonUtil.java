/*
 * Eagerly created process-wide singleton holding one public, mutable WebView field that any caller
 * of getInstance can read or replace.
 */
package com.norrebex.beautycorn.common;

import android.webkit.WebView;

public class CommonUtil {

    private static final CommonUtil instance = new CommonUtil();

    public WebView wc;

    private CommonUtil() {
    }

    public static CommonUtil getInstance() {
        return instance;
    }
}
