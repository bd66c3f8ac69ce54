package com.norvabex.sspsdk.internal;

import com.yy.yynet.hosts.ExampleHosts;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Opens the SDK's HTTP connections. The setting example.hosts.url (a system property, e.g.
 * http://127.0.0.1:8765) points the code's *.example hosts at a local stand-in server:
 * https://name.example/path?q then goes to http://127.0.0.1:8765/name.example/path?q.
 */
public final class HttpUtils {
    private HttpUtils() {
    }

    /** The URL with a *.example host redirected to the stand-in server when the setting is on. */
    public static String redirect(String url) {
        return ExampleHosts.rewrite(url);
    }

    /** A GET connection with the timeout (ms) for connecting and reading, and the given headers. */
    public static HttpURLConnection openConnection(int timeout, String url, Map headers) throws java.io.IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(redirect(AdUtils.toHttps(url))).openConnection();
        conn.setConnectTimeout(timeout);
        conn.setReadTimeout(timeout);
        conn.setInstanceFollowRedirects(true);
        conn.setRequestProperty("User-Agent", SdkEnvironment.instance.getUserAgent());
        if (headers != null) {
            for (Object o : headers.entrySet()) {
                Map.Entry entry = (Map.Entry) o;
                if (entry.getKey() != null && entry.getValue() != null) {
                    conn.setRequestProperty(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                }
            }
        }
        return conn;
    }
}
