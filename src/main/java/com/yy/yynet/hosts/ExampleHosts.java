package com.yy.yynet.hosts;

/**
 * The example.hosts.url setting for code that opens URLs itself (not through OkHttp's
 * ExampleHostRedirect): when the system property is set (for example http://127.0.0.1:8765),
 * https://name.example/path?q becomes http://127.0.0.1:8765/name.example/path?q. Other URLs, and
 * every URL while the property is unset, stay as they are.
 */
public final class ExampleHosts {
    public static final String PROPERTY = "example.hosts.url";

    private ExampleHosts() {
    }

    public static String rewrite(String url) {
        String base = System.getProperty(PROPERTY);
        if (base == null || url == null) {
            return url;
        }
        int schemeEnd = url.indexOf("://");
        if (schemeEnd < 0) {
            return url;
        }
        int hostStart = schemeEnd + 3;
        int hostEnd = hostStart;
        while (hostEnd < url.length() && "/?#".indexOf(url.charAt(hostEnd)) < 0) {
            hostEnd++;
        }
        String host = url.substring(hostStart, hostEnd);
        int colon = host.indexOf(':');
        String name = colon < 0 ? host : host.substring(0, colon);
        if (!name.endsWith(".example")) {
            return url;
        }
        String rest = url.substring(hostEnd);
        if (!rest.startsWith("/")) {
            rest = "/" + rest;
        }
        return (base.endsWith("/") ? base.substring(0, base.length() - 1) : base) + "/" + name + rest;
    }
}
