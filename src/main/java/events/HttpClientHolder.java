/*
 * Builds one OkHttpClient when the class is initialised, and getClient() returns that same client
 * on every call. The client has 10-second connect, read and write timeouts and retries on
 * connection failure. It passes every call through the ExampleHostRedirect interceptor and
 * resolves hosts through OkHttpDnsResolver.
 */
package events;

import java.util.concurrent.TimeUnit;

import app.dns.OkHttpDnsResolver;
import com.yy.apptemplate.host.http.ExampleHostRedirect;
import okhttp3.OkHttpClient;

/**
 * Shared OkHttp client that resolves hosts through a custom DNS provider.
 */
public class HttpClientHolder {
    private static final String TAG = "HttpClient";

    public static final int TIMEOUT_MS = 10_000;

    // Single client instance shared by all callers
    private static OkHttpClient client = buildClient();

    private static OkHttpClient buildClient() {
        try {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .readTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .writeTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(true)
                .addInterceptor(new ExampleHostRedirect());
            return builder.dns(OkHttpDnsResolver.getInstance()).build();
        } catch (Exception e) {
            // This runs during static initialisation, so a build failure makes the class itself
            // unusable.
            throw new RuntimeException(e);
        }
    }

    public static OkHttpClient getClient() {
        return client;
    }
}
