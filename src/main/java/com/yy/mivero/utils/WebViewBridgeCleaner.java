/*
 * Removes each of three named JavaScript interfaces from a WebView, one call per name, doing
 * nothing for a null view.
 */
package com.yy.mivero.utils;

import android.webkit.WebView;

public class WebViewBridgeCleaner {

    private static final String[] BRIDGE_NAMES = {
        "searchBoxJavaBridge_",
        "accessibility",
        "accessibilityTraversal"
    };

    public static void removeJavascriptInterfaces(WebView webView) {
        if (webView == null) return;
        for (String name : BRIDGE_NAMES) {
            webView.removeJavascriptInterface(name);
        }
    }
}
