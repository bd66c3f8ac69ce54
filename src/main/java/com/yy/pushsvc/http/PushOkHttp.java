/*
 * Performs blocking GET and POST requests with OkHttp and wraps every outcome in a PushHttpResp
 * instead of throwing. Each call replaces the request host with the first address
 * Commom.getHostIps returns and builds the URL. It passes that URL through ExampleHosts.rewrite,
 * then builds a fresh client from getBuilder plus trustHostsRelease and stores it in the shared
 * static mClient. Both entry points are static synchronized, so requests from different threads
 * run one at a time and do not race on mClient.
 */
package com.yy.pushsvc.http;

import com.yy.yynet.hosts.ExampleHosts;

import com.yy.pushsvc.util.PushLog;

import java.net.URL;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

class PushOkHttp {
    private static final String TAG = "PushOkHttp";

    /**
     * Reassigned by every request; each request method reads it right after assigning it.
     */
    static OkHttpClient mClient;

    /**
     * Shared base settings: 10 s to connect, 30 s to read, and OkHttp retries a failed connection
     * on its own.
     */
    private static OkHttpClient.Builder getBuilder() {
        return new OkHttpClient.Builder().
                connectTimeout(10000L, TimeUnit.MILLISECONDS).
                readTimeout(30000L, TimeUnit.MILLISECONDS).
                retryOnConnectionFailure(true);
    }

    /**
     * Installs a TLSv1.2 socket factory backed by the platform's default trust store, plus a
     * hostname verifier that also handles IP-addressed hosts. Any failure is only logged, and the
     * builder then keeps OkHttp's default TLS setup.
     */
    private static void trustHostsRelease(OkHttpClient.Builder builder) {
        try {
            PushLog.log(TAG, ".trustHostsRelease");

            SSLContext sslContext = SSLContext.getInstance("TLSv1.2");

            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the system's default trusted certificates.
            trustManagerFactory.init((KeyStore)null);
            sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
            // OkHttp needs the trust manager together with the socket factory, so the first
            // manager from the default factory is cast to X509TrustManager.
            builder.sslSocketFactory(sslContext.getSocketFactory(), (X509TrustManager)trustManagerFactory.getTrustManagers()[0]);

            builder.hostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String host, SSLSession session) {
                    // When the URL host tests as an IP address, the session check goes to
                    // Commom.verifyIp instead of the standard name match.
                    if (Commom.verifyAsIpAddress(host)) {
                        return Commom.verifyIp(session);
                    }

                    // Named hosts go through the platform's standard HttpsURLConnection verifier.
                    HostnameVerifier verify = HttpsURLConnection.getDefaultHostnameVerifier();
                    return verify.verify(host, session);
                }
            });
        } catch (Throwable e) {
            PushLog.log(TAG, "- trustHostsRelease: " + e);
        }
    }

    /**
     * Returns success true with the body text only for status 200. Any other status gives success
     * false with the reason phrase, and any exception gives status -1 with the exception text.
     */
    public static synchronized PushHttpResp getUseSystem(boolean reportCtrl, PushHttpReq req) {
        try {
            boolean useHttpProtocol = req.protocol == PushHttpReq.HttpProtocol.HTTP;
            URL url;

            HashSet<String> ips = Commom.getHostIps(req.host);
            // HashSet order is unspecified, so with several addresses the chosen one is arbitrary;
            // with none, the original host name is used.
            String host = ips.isEmpty() ? req.host : ips.iterator().next();
            String urlStr = (useHttpProtocol ? "http://" : "https://") + host + req.path;

            OkHttpClient.Builder builder = null;
            // Builds ?k=v&k=v from req.params, with keys and values appended as given. For {a=1,
            // b=2} the loop yields ?a=1&b=2& and the substring drops the final &. Empty params add
            // no ?.
            if (!req.params.isEmpty()) {
                urlStr += "?";
                for(Map.Entry<String, String> e : req.params.entrySet()) {
                    urlStr += e.getKey() + "=" + e.getValue() + "&";
                }

                urlStr = urlStr.substring(0, urlStr.length()-1);
            }

            url = new URL(ExampleHosts.rewrite(urlStr));
            builder = getBuilder();
            // Unlike postUseSystem, the TLS setup is applied to plain HTTP requests too; OkHttp
            // uses it only for HTTPS connections.
            trustHostsRelease(builder);

            mClient = builder.build();

            Request request = new Request.Builder()
                    .addHeader("Charset", "UTF-8")
                    .addHeader("Content-type", "application/json")
                    .addHeader("User-Agent", "HttpUrlConnection/Android")
                    .get()
                    .url(url)
                    .build();

            // execute() blocks the calling thread until a response arrives or a timeout from
            // getBuilder fires.
            Response response = mClient.newCall(request).execute();
            int statusCode = response.code();
            PushLog.log(TAG, " get statusCode:" + url + "/" + statusCode);
            if (statusCode == 200) {
                // string() reads the whole body into memory.
                String bts = response.body().string();
                PushHttpResp httpResp = new PushHttpResp(statusCode, true, bts);
                return httpResp;
            } else {
                PushHttpResp httpResp = new PushHttpResp(statusCode, false, response.message());
                return httpResp;
            }
        } catch (Throwable e) {
            PushLog.log(TAG, "get exception:" + e.toString());
            return new PushHttpResp(-1, false, "GetException:" + e.toString());
        }
    }

    public static synchronized PushHttpResp postUseSystem(boolean reportCtrl, PushHttpReq pushReq) {
        try {
            URL url;
            OkHttpClient.Builder builder = null;

            HashSet<String> ips = Commom.getHostIps(pushReq.host);
            String host = ips.isEmpty() ? pushReq.host : ips.iterator().next();

            // The query always starts with traceid, so each extra param is prefixed with & and no
            // trailing separator needs trimming. For traceId t1 and {a=1} the result is
            // ?traceid=t1&a=1.
            StringBuilder params = new StringBuilder("?traceid=" + pushReq.traceId);
            for(Map.Entry<String, String> e : pushReq.params.entrySet()) {
                params.append("&" + e.getKey() + "=");
                params.append(e.getValue());
            }
            builder = getBuilder();
            if (pushReq.protocol == PushHttpReq.HttpProtocol.HTTP){
                url = new URL(ExampleHosts.rewrite("http://" + host + pushReq.path + params.toString()));
            }
            else {
                url = new URL(ExampleHosts.rewrite("https://" + host + pushReq.path + params.toString()));
                // TLS settings are installed only on the HTTPS branch here.
                trustHostsRelease(builder);
            }
            // pushReq.content is sent as the body, labelled form-urlencoded UTF-8.
            RequestBody body = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded; charset=UTF-8"), pushReq.content);
            mClient = builder.build();

            // The host header carries the original name, so the server still sees it when the URL
            // holds an IP from getHostIps; the trace id also travels as X-traceid.
            Request request = new Request.Builder()
                    .addHeader("host", pushReq.host)
                    .addHeader("X-traceid", pushReq.traceId)
                    .addHeader("User-Agent", "HttpUrlConnection/Android")
                    .post(body)
                    .url(url)
                    .build();
            Response response = mClient.newCall(request).execute();

            int statusCode = response.code();
            PushLog.log(TAG, "post statusCode:" + url + "/" + statusCode);
            if (statusCode == 200) {
                String bts = response.body().string();
                PushHttpResp httpResp = new PushHttpResp(statusCode, true, bts);
                return httpResp;

            } else {
                PushHttpResp httpResp = new PushHttpResp(statusCode, false, response.message());
                return httpResp;
            }
        } catch (Throwable e) {
            PushLog.log(TAG, "post exception:" + e.toString());
            return new PushHttpResp(-1, false, "PostException:" + e.toString());
        }
    }

    public PushOkHttp() {}
}
