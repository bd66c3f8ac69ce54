/* Stand-in for Cronet's API (see CronetEngine): the status line and headers of an answer. */
package org.chromium.net;

import java.util.List;
import java.util.Map;

public class UrlResponseInfo {
    private final String url;
    private final int httpStatusCode;
    private final String httpStatusText;
    private final List<Map.Entry<String, String>> headers;
    private final boolean cached;
    private final String negotiatedProtocol;

    public UrlResponseInfo(String url, int httpStatusCode, String httpStatusText,
            List<Map.Entry<String, String>> headers, boolean cached, String negotiatedProtocol) {
        this.url = url;
        this.httpStatusCode = httpStatusCode;
        this.httpStatusText = httpStatusText;
        this.headers = headers;
        this.cached = cached;
        this.negotiatedProtocol = negotiatedProtocol;
    }

    public String getUrl() {
        return url;
    }

    public int getHttpStatusCode() {
        return httpStatusCode;
    }

    public String getHttpStatusText() {
        return httpStatusText;
    }

    public List<Map.Entry<String, String>> getAllHeadersAsList() {
        return headers;
    }

    public boolean wasCached() {
        return cached;
    }

    public String getNegotiatedProtocol() {
        return negotiatedProtocol;
    }
}
