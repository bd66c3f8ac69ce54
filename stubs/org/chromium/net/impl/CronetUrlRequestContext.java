/* Stand-in for the engine of this app's Cronet build (Cronet's native network engine is not served, and the
 * served cronet-api lacks the members the app calls). It hands every request on to OkHttp: host lookups go
 * through the engine's host cache (CronetHostResolver -> GEN_JNI -> NativeHostCache), then the app's
 * resolver delegate, then the system; the answer is read whole, then the request's RequestFinishedInfo
 * listener hears of it. *.example hosts follow the example.hosts.url setting (ExampleHosts). No QUIC. */
package org.chromium.net.impl;

import android.net.Network;

import com.yy.yynet.hosts.ExampleHosts;

import org.chromium.net.CronetException;
import org.chromium.net.ExperimentalCronetEngine;
import org.chromium.net.ExperimentalUrlRequest;
import org.chromium.net.NetworkException;
import org.chromium.net.RequestFinishedInfo;
import org.chromium.net.UrlRequest;
import org.chromium.net.UrlResponseInfo;
import org.chromium.net.urlconnection.CronetHttpURLConnection;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.Writer;
import java.lang.reflect.Method;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Connection;
import okhttp3.Dns;
import okhttp3.EventListener;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.http.HttpMethod;
import okhttp3.internal.tls.OkHostnameVerifier;

public class CronetUrlRequestContext extends ExperimentalCronetEngine {
    private static final String TAG = "CronetUrlRequestContext";

    public interface LogPrinter {
        void print(String message);
    }

    public interface OnLogListener {
        void onLog(int level, String tag, String message);
    }

    private static volatile LogPrinter sLogPrinter;
    private static volatile OnLogListener sLogListener;
    /** Lines below this level are dropped: -2 verbose, -1 debug, 0 info, 1 warn, 2 error, 3 fatal. */
    private static volatile int sLogLevel = 0;

    public static void setLogPrinter(LogPrinter printer) {
        sLogPrinter = printer;
    }

    public static void setOnLogListener(OnLogListener listener) {
        sLogListener = listener;
    }

    public static void setLogLevel(int level) {
        sLogLevel = level;
    }

    static void log(int level, String message) {
        if (level < sLogLevel) {
            return;
        }
        LogPrinter printer = sLogPrinter;
        if (printer != null) {
            printer.print(message);
        }
        OnLogListener listener = sLogListener;
        if (listener != null) {
            listener.onLog(level, TAG, message);
        }
    }

    private final OkHttpClient client;
    private final CronetHostResolver hostResolver;
    private final boolean resolverDelegated;
    private final Set<String> permittedHosts = ConcurrentHashMap.newKeySet();
    private final boolean qualityEstimator;
    private volatile int httpRttMs = -1;
    private volatile int transportRttMs = -1;
    private volatile int downstreamKbps = -1;
    private final ExecutorService networkThread = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "CronetStandIn");
        t.setDaemon(true);
        return t;
    });
    private final List<Map.Entry<Integer, String[]>> persistentStreams = Collections.synchronizedList(new ArrayList<>());
    private ScheduledExecutorService persistentTimer;
    private volatile Writer netLog;
    private volatile boolean netLogAll;
    private volatile boolean netLogIntercepted;

    public CronetUrlRequestContext(ExperimentalCronetEngine.Builder builder) {
        hostResolver = new CronetHostResolver(false);
        hostResolver.setResolverDelegate(builder.hostResolver);
        resolverDelegated = builder.hostResolver != null;
        permittedHosts.addAll(builder.permittedHosts);
        qualityEstimator = builder.networkQualityEstimator;
        OkHttpClient.Builder ok = new OkHttpClient.Builder()
                .dns(this::lookup)
                .protocols(builder.http2 ? Arrays.asList(Protocol.HTTP_2, Protocol.HTTP_1_1)
                        : Collections.singletonList(Protocol.HTTP_1_1))
                .hostnameVerifier((host, session) -> permittedHosts.contains(host)
                        || OkHostnameVerifier.INSTANCE.verify(host, session));
        if (builder.httpCacheMode == HTTP_CACHE_DISK && builder.storagePath != null) {
            ok.cache(new Cache(new File(builder.storagePath), builder.httpCacheMaxSize));
        }
        client = ok.build();
        log(0, "engine built, http2=" + builder.http2 + ", cache=" + builder.httpCacheMode
                + ", hostResolver=" + resolverDelegated);
    }

    // ---- host lookups ----

    private List<InetAddress> lookup(String host) throws UnknownHostException {
        if (host.indexOf(':') >= 0 || host.matches("[0-9.]+")) {
            return Dns.SYSTEM.lookup(host);
        }
        List<InetAddress> cached = NativeHostCache.get(hostResolver.getNativePtr(), host);
        if (!cached.isEmpty()) {
            return cached;
        }
        if (resolverDelegated) {
            List<InetAddress> answered = NativeHostCache.parse(askResolver(host));
            if (!answered.isEmpty()) {
                return answered;
            }
        }
        return Dns.SYSTEM.lookup(host);
    }

    /** What the native side does through JNI: calls the resolver's @CalledByNative nativeLookup. */
    private String askResolver(String host) {
        try {
            Method nativeLookup = CronetHostResolver.class.getDeclaredMethod("nativeLookup", String.class, int.class);
            nativeLookup.setAccessible(true);
            return (String) nativeLookup.invoke(hostResolver, host, 0);
        } catch (ReflectiveOperationException e) {
            return "";
        }
    }

    @Override
    public void setHostCache(String host, List<InetAddress> addresses, int port) {
        hostResolver.setHostCache(host, addresses, port);
    }

    @Override
    public void addPermittedHosts(String[] hosts) {
        permittedHosts.addAll(Arrays.asList(hosts));
    }

    // ---- connections ----

    @Override
    public void preConnectStreams(int num, String[] urls) {
        for (String url : urls) {
            for (int i = 0; i < num; i++) {
                Request head;
                try {
                    head = new Request.Builder().url(ExampleHosts.rewrite(url)).head().build();
                } catch (IllegalArgumentException e) {
                    log(1, "preconnect: bad url " + url);
                    break;
                }
                client.newCall(head).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        log(1, "preconnect " + url + " failed: " + e);
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        response.close();
                    }
                });
            }
        }
    }

    @Override
    public synchronized void addPersistencePreconnectStreams(int num, String[] urls) {
        persistentStreams.add(new AbstractMap.SimpleImmutableEntry<>(num, urls));
        preConnectStreams(num, urls);
        if (persistentTimer == null) {
            persistentTimer = Executors.newSingleThreadScheduledExecutor(r -> {
                Thread t = new Thread(r, "CronetPersistentStreams");
                t.setDaemon(true);
                return t;
            });
            persistentTimer.scheduleWithFixedDelay(() -> {
                synchronized (persistentStreams) {
                    for (Map.Entry<Integer, String[]> streams : persistentStreams) {
                        preConnectStreams(streams.getKey(), streams.getValue());
                    }
                }
            }, 1, 1, TimeUnit.MINUTES);
        }
    }

    @Override
    public void setMaxSocketsPerGroup(int num) {
        client.dispatcher().setMaxRequestsPerHost(num);
    }

    @Override
    public void cancelRequestByTag(String headerName, String tag) {
        List<Call> calls = new ArrayList<>(client.dispatcher().runningCalls());
        calls.addAll(client.dispatcher().queuedCalls());
        for (Call call : calls) {
            if (tag != null && tag.equals(call.request().header(headerName))) {
                log(0, "cancel " + call.request().url() + " by tag " + tag);
                call.cancel();
            }
        }
    }

    @Override
    public URLConnection openConnection(URL url) {
        return new CronetHttpURLConnection(url, this);
    }

    @Override
    public ExperimentalUrlRequest.Builder newUrlRequestBuilder(String url, UrlRequest.Callback callback,
            java.util.concurrent.Executor executor) {
        return new ExperimentalUrlRequest.Builder(this, url, callback, executor) {
        };
    }

    @Override
    protected ExperimentalUrlRequest createRequest(ExperimentalUrlRequest.Builder builder) {
        return new UrlRequestImpl(builder);
    }

    // ---- network quality ----

    @Override
    public int getHttpRttMs() {
        return qualityEstimator ? httpRttMs : -1;
    }

    @Override
    public int getTransportRttMs() {
        return qualityEstimator ? transportRttMs : -1;
    }

    @Override
    public int getDownstreamThroughputKbps() {
        return qualityEstimator ? downstreamKbps : -1;
    }

    private static int average(int old, long sample) {
        return old < 0 ? (int) sample : (int) ((old * 3L + sample) / 4);
    }

    // ---- net log ----

    public void startNetLogToFile(String path, boolean logAll) {
        stopNetLog();
        try {
            netLog = new FileWriter(path, true);
            netLogAll = logAll;
        } catch (IOException e) {
            log(2, "net log " + path + ": " + e);
        }
    }

    public void stopNetLog() {
        Writer writer = netLog;
        netLog = null;
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** While intercepted, net-log events go to the log printer and listener instead of the file. */
    public void interceptNetLog(boolean intercept) {
        netLogIntercepted = intercept;
    }

    private void netLog(Exchange ex, int reason, RequestFinishedInfo.Metrics metrics) {
        Writer writer = netLog;
        if (writer == null && !netLogIntercepted) {
            return;
        }
        JSONObject event = new JSONObject();
        try {
            event.put("time", System.currentTimeMillis()).put("url", ex.url).put("method", ex.method)
                    .put("reason", reason).put("priority", ex.hasPriority ? ex.priority : -1)
                    .put("peer", metrics.getIp()).put("totalTimeMs", metrics.getTotalTimeMs());
            if (ex.responseInfo != null) {
                event.put("status", ex.responseInfo.getHttpStatusCode());
            }
            if (netLogAll) {
                event.put("headers", String.valueOf(ex.headers));
            }
        } catch (org.json.JSONException ignored) {
        }
        if (netLogIntercepted) {
            log(0, event.toString());
        } else {
            synchronized (writer) {
                try {
                    writer.write(event + "\n");
                    writer.flush();
                } catch (IOException e) {
                    log(2, "net log: " + e);
                }
            }
        }
    }

    // ---- requests ----

    /** One request as the engine runs it: what to send, and, once run, the answer read whole. */
    public static final class Exchange {
        public final String url;
        public String method = "GET";
        public final List<Map.Entry<String, String>> headers = new ArrayList<>();
        public byte[] body;
        public boolean followRedirects = true;
        public int connectTimeoutMs;
        public int readTimeoutMs;
        public long networkHandle = -1;
        public int retryCount;
        public boolean hasPriority;
        public int priority;
        public RequestFinishedInfo.Listener listener;
        public volatile UrlResponseInfo responseInfo;
        public volatile byte[] responseBody;
        private volatile Call call;
        private volatile boolean canceled;

        public Exchange(String url) {
            this.url = url;
        }

        public void cancel() {
            canceled = true;
            Call running = call;
            if (running != null) {
                running.cancel();
            }
        }

        boolean isCanceled() {
            Call running = call;
            return canceled || (running != null && running.isCanceled());
        }
    }

    /** Times and the connection of one request, from OkHttp's events. */
    private static final class CallEvents extends EventListener {
        volatile String peer;
        volatile boolean newConnection;
        long connectStart;
        long transportMs = -1;
        long requestStart;
        long firstByteMs = -1;
        long bodyStart;
        long bodyMs = -1;
        long bodyBytes;

        @Override
        public void connectStart(Call call, InetSocketAddress address, Proxy proxy) {
            newConnection = true;
            connectStart = System.nanoTime();
        }

        @Override
        public void connectEnd(Call call, InetSocketAddress address, Proxy proxy, Protocol protocol) {
            transportMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - connectStart);
        }

        @Override
        public void connectionAcquired(Call call, Connection connection) {
            Socket socket = connection.socket();
            peer = socket.getInetAddress().getHostAddress() + ":" + socket.getPort();
        }

        @Override
        public void requestHeadersStart(Call call) {
            requestStart = System.nanoTime();
        }

        @Override
        public void responseHeadersStart(Call call) {
            firstByteMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - requestStart);
        }

        @Override
        public void responseBodyStart(Call call) {
            bodyStart = System.nanoTime();
        }

        @Override
        public void responseBodyEnd(Call call, long byteCount) {
            bodyMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - bodyStart);
            bodyBytes = byteCount;
        }
    }

    /**
     * Runs the request, with up to retryCount more tries after a network failure, and tells its listener
     * how it ended; throws what the last try failed with.
     */
    public void execute(Exchange ex) throws CronetException {
        long start = System.nanoTime();
        CallEvents events = new CallEvents();
        CronetException failure = null;
        for (int attempt = 0; attempt <= Math.max(0, ex.retryCount) && !ex.isCanceled(); attempt++) {
            try {
                run(ex, events);
                failure = null;
                break;
            } catch (IOException | IllegalArgumentException e) {
                failure = toCronetException(e);
                log(1, "request " + ex.url + " failed (try " + (attempt + 1) + "): " + e);
            }
        }
        int reason = ex.isCanceled() ? RequestFinishedInfo.CANCELED
                : failure != null ? RequestFinishedInfo.FAILED : RequestFinishedInfo.SUCCEEDED;
        if (reason == RequestFinishedInfo.CANCELED && failure == null && ex.responseInfo == null) {
            failure = new NetworkException("request canceled", null, NetworkException.ERROR_OTHER);
        }
        RequestFinishedInfo.Metrics metrics = new RequestFinishedInfo.Metrics(
                TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start), events.peer, events.newConnection);
        if (qualityEstimator && reason == RequestFinishedInfo.SUCCEEDED) {
            if (events.transportMs >= 0) {
                transportRttMs = average(transportRttMs, events.transportMs);
            }
            if (events.firstByteMs >= 0) {
                httpRttMs = average(httpRttMs, events.firstByteMs);
            }
            if (events.bodyMs > 0) {
                downstreamKbps = average(downstreamKbps, events.bodyBytes * 8 / events.bodyMs);
            }
        }
        log(0, "request " + ex.method + " " + ex.url + " ended " + reason
                + (ex.responseInfo != null ? ", status " + ex.responseInfo.getHttpStatusCode() : ""));
        netLog(ex, reason, metrics);
        report(ex, reason, failure, metrics);
        if (failure != null) {
            throw failure;
        }
    }

    private void run(Exchange ex, CallEvents events) throws IOException {
        OkHttpClient.Builder perRequest = client.newBuilder()
                .followRedirects(ex.followRedirects)
                .followSslRedirects(ex.followRedirects)
                .eventListener(events);
        if (ex.connectTimeoutMs > 0) {
            perRequest.connectTimeout(ex.connectTimeoutMs, TimeUnit.MILLISECONDS);
        }
        if (ex.readTimeoutMs > 0) {
            perRequest.readTimeout(ex.readTimeoutMs, TimeUnit.MILLISECONDS);
        }
        if (ex.networkHandle != -1) {
            perRequest.socketFactory(Network.fromNetworkHandle(ex.networkHandle).getSocketFactory());
        }
        Request.Builder request = new Request.Builder().url(ExampleHosts.rewrite(ex.url));
        String contentType = null;
        for (Map.Entry<String, String> header : ex.headers) {
            if (header.getKey() != null && header.getValue() != null) {
                request.addHeader(header.getKey(), header.getValue());
                if (header.getKey().equalsIgnoreCase("Content-Type")) {
                    contentType = header.getValue();
                }
            }
        }
        RequestBody body = null;
        if (HttpMethod.permitsRequestBody(ex.method) && (ex.body != null || HttpMethod.requiresRequestBody(ex.method))) {
            body = RequestBody.create(ex.body != null ? ex.body : new byte[0],
                    contentType == null ? null : MediaType.parse(contentType));
        }
        request.method(ex.method, body);
        Call call = perRequest.build().newCall(request.build());
        ex.call = call;
        if (ex.canceled) {
            call.cancel();
        }
        // Queued through the dispatcher, so setMaxSocketsPerGroup and cancelRequestByTag reach it.
        CompletableFuture<Void> done = new CompletableFuture<>();
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                done.completeExceptionally(e);
            }

            @Override
            public void onResponse(Call c, Response response) {
                try (Response r = response) {
                    byte[] bytes = r.body() == null ? new byte[0] : r.body().bytes();
                    List<Map.Entry<String, String>> headers = new ArrayList<>();
                    for (int i = 0; i < r.headers().size(); i++) {
                        headers.add(new AbstractMap.SimpleImmutableEntry<>(r.headers().name(i), r.headers().value(i)));
                    }
                    ex.responseBody = bytes;
                    ex.responseInfo = new UrlResponseInfo(ex.url, r.code(), r.message(), headers,
                            r.networkResponse() == null && r.cacheResponse() != null, r.protocol().toString());
                    done.complete(null);
                } catch (IOException e) {
                    done.completeExceptionally(e);
                }
            }
        });
        try {
            done.get();
        } catch (InterruptedException e) {
            call.cancel();
            throw new InterruptedIOException("interrupted");
        } catch (ExecutionException e) {
            Throwable cause = e.getCause();
            throw cause instanceof IOException ? (IOException) cause : new IOException(cause);
        }
    }

    private static CronetException toCronetException(Exception e) {
        if (e instanceof CronetException) {
            return (CronetException) e;
        }
        int code = e instanceof UnknownHostException ? NetworkException.ERROR_HOSTNAME_NOT_RESOLVED
                : e instanceof SocketTimeoutException ? NetworkException.ERROR_TIMED_OUT
                : e instanceof ConnectException ? NetworkException.ERROR_CONNECTION_REFUSED
                : NetworkException.ERROR_OTHER;
        return new NetworkException("net error " + code + ": " + e.getMessage(), e, code);
    }

    private static void report(Exchange ex, int reason, CronetException failure, RequestFinishedInfo.Metrics metrics) {
        RequestFinishedInfo.Listener listener = ex.listener;
        if (listener == null) {
            return;
        }
        ArrayList<Map.Entry<String, String>> sent = new ArrayList<>(ex.headers);
        UrlResponseInfo responseInfo = ex.responseInfo;
        RequestFinishedInfo info = new RequestFinishedInfo() {
            @Override
            public String getUrl() {
                return ex.url;
            }

            @Override
            public Collection<Object> getAnnotations() {
                return Collections.emptyList();
            }

            @Override
            public Metrics getMetrics() {
                return metrics;
            }

            @Override
            public int getFinishedReason() {
                return reason;
            }

            @Override
            public UrlResponseInfo getResponseInfo() {
                return responseInfo;
            }

            @Override
            public CronetException getException() {
                return failure;
            }

            @Override
            public ArrayList<Map.Entry<String, String>> getRequestHeaders() {
                return sent;
            }
        };
        listener.getExecutor().execute(() -> listener.onRequestFinished(info));
    }

    /** The asynchronous request: run on an engine thread, its answer then handed out read by read. */
    private final class UrlRequestImpl extends ExperimentalUrlRequest {
        private final ExperimentalUrlRequest.Builder builder;
        private final Exchange ex;
        private int offset;

        UrlRequestImpl(ExperimentalUrlRequest.Builder builder) {
            this.builder = builder;
            ex = new Exchange(builder.url);
            ex.method = builder.method;
            ex.headers.addAll(builder.headers);
            ex.listener = builder.requestFinishedListener;
            ex.hasPriority = builder.hasPriority;
            ex.priority = builder.priority;
            ex.retryCount = Math.max(0, builder.retryCount);
        }

        @Override
        public void start() {
            networkThread.execute(() -> {
                try {
                    if (builder.uploadDataProvider != null) {
                        ByteArrayOutputStream upload = new ByteArrayOutputStream();
                        builder.uploadDataProvider.writeTo(upload);
                        ex.body = upload.toByteArray();
                    }
                    execute(ex);
                    post(() -> builder.callback.onResponseStarted(this, ex.responseInfo));
                } catch (IOException e) {
                    CronetException error = toCronetException(e);
                    builder.executor.execute(() -> {
                        if (ex.isCanceled()) {
                            builder.callback.onCanceled(this, ex.responseInfo);
                        } else {
                            builder.callback.onFailed(this, ex.responseInfo, error);
                        }
                    });
                }
            });
        }

        @Override
        public void read(ByteBuffer buffer) {
            post(() -> {
                byte[] body = ex.responseBody;
                if (ex.isCanceled()) {
                    builder.callback.onCanceled(this, ex.responseInfo);
                } else if (offset >= body.length) {
                    builder.callback.onSucceeded(this, ex.responseInfo);
                } else {
                    int n = Math.min(buffer.remaining(), body.length - offset);
                    buffer.put(body, offset, n);
                    offset += n;
                    builder.callback.onReadCompleted(this, ex.responseInfo, buffer);
                }
            });
        }

        @Override
        public void cancel() {
            ex.cancel();
        }

        private void post(CallbackStep step) {
            builder.executor.execute(() -> {
                try {
                    step.run();
                } catch (Exception e) {
                    builder.callback.onFailed(this, ex.responseInfo,
                            new NetworkException("callback failed: " + e, e, NetworkException.ERROR_OTHER));
                }
            });
        }
    }

    private interface CallbackStep {
        void run() throws Exception;
    }
}
