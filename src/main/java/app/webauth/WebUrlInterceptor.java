/*
 * Returns a boolean decision for an activity, a WebView and four strings.
 */
package app.webauth;

import android.app.Activity;
import android.webkit.WebView;

public interface WebUrlInterceptor {
    boolean shouldIntercept(Activity activity, WebView webView, String str, String str2, String str3, String str4);
}
