/*
 * Configures a WebView subclass once, at construction: it strips three named script interfaces,
 * enables JavaScript and DOM storage, turns off on-screen zoom, appends a token to the user agent,
 * and allows third-party cookies and mixed content in compatibility mode. Teardown blanks the page
 * and history before destroying the view. Every touch-down nudges a page that sits at the top one
 * pixel down.
 */
package com.norvabex.sspsdk.component.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import logging.LogRegistry;

public class QyWebViewCore extends WebView {

    public QyWebViewCore(@NonNull Context context) {
        this(context, null);
    }

    public QyWebViewCore(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Detaches the JavaScript interfaces registered under these names, so page script cannot
        // call objects through them.
        removeJavascriptInterface("searchBoxJavaBridge_");
        removeJavascriptInterface("accessibility");
        removeJavascriptInterface("accessibilityTraversal");

        // Any failure while applying settings is logged and swallowed. The view is still
        // constructed, possibly with only some of the settings applied.
        try {
            WebSettings setting = this.getSettings();
            setting.setJavaScriptEnabled(true);

            setting.setCacheMode(WebSettings.LOAD_DEFAULT);
            setting.setSupportZoom(false);
            setting.setBuiltInZoomControls(true);
            setting.setDomStorageEnabled(true);
            setting.setDisplayZoomControls(false);
            String ua = setting.getUserAgentString();
            setting.setUserAgentString(ua + " iad-version/2.5.001");
            setting.setUseWideViewPort(true);
            setting.setLoadWithOverviewMode(true);

            CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
            setting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            setting.setSavePassword(false);
        } catch (Throwable t) {
            LogRegistry.error("ssp_sdk", "setWebView: ", t);
        }
    }

    @Override
    public final void destroy() {
        // Blanks the page and drops history before super.destroy(), because the WebView cannot be
        // used once it is destroyed.
        loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        clearHistory();
        super.destroy();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int scrollY = getScrollY();
            // A touch that starts at the very top first moves the content to scrollY 1. For
            // example, scrollY 0 becomes 1 before WebView handles the event.
            if (scrollY <= 0) {
                scrollTo(0, 1);
            }
        }
        return super.onTouchEvent(event);
    }
}
