package app.util;

import android.content.Context;
import android.webkit.WebSettings;

/**
 * 系统 WebView 的 User-Agent；WebView 不可用时用 http.agent 系统属性。
 */
public final class UserAgentUtils {
    private UserAgentUtils() {
    }

    public static String getUserAgent(Context context) {
        String userAgent = null;
        try {
            userAgent = WebSettings.getDefaultUserAgent(context);
        } catch (Exception e) {
            // WebView missing or being updated
        }
        if (userAgent == null) {
            userAgent = System.getProperty("http.agent", "");
        }
        return userAgent;
    }
}
