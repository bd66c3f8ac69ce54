/* Stand-in for this app's Cronet build (not served; see CronetEngine): the engine with the experimental
 * members, and its builder. QUIC options are kept but not used: the stand-in speaks HTTP/1.1 and HTTP/2
 * through OkHttp. */
package org.chromium.net;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public abstract class ExperimentalCronetEngine extends CronetEngine {
    public static final int HTTP_CACHE_DISK = 3;

    public abstract ExperimentalUrlRequest.Builder newUrlRequestBuilder(String url, UrlRequest.Callback callback,
            Executor executor);

    /** Network quality estimates; -1 while the estimator is off or has no sample yet. */
    public abstract int getHttpRttMs();

    public abstract int getTransportRttMs();

    public abstract int getDownstreamThroughputKbps();

    protected abstract ExperimentalUrlRequest createRequest(ExperimentalUrlRequest.Builder builder);

    public static class Builder {
        public final Context context;
        public boolean http2 = true;
        public boolean gslb;
        public boolean networkQualityEstimator;
        public final List<String> permittedHosts = new ArrayList<>();
        public String storagePath;
        public int httpCacheMode;
        public long httpCacheMaxSize;
        public boolean quic;
        public boolean earlyData;
        public boolean sessionKeyCache;
        public final List<String> quicHints = new ArrayList<>();
        public String experimentalOptions;
        public ICronetHostResolverDelegate hostResolver;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder enableHttp2(boolean value) {
            http2 = value;
            return this;
        }

        public Builder enableGslb(boolean value) {
            gslb = value;
            return this;
        }

        public Builder enableNetworkQualityEstimator(boolean value) {
            networkQualityEstimator = value;
            return this;
        }

        public Builder addPermittedHosts(List<String> hosts) {
            permittedHosts.addAll(hosts);
            return this;
        }

        public Builder setStoragePath(String path) {
            storagePath = path;
            return this;
        }

        public Builder enableHttpCache(int mode, long maxSize) {
            httpCacheMode = mode;
            httpCacheMaxSize = maxSize;
            return this;
        }

        public Builder enableQuic(boolean value) {
            quic = value;
            return this;
        }

        public Builder enableEarlyData(boolean value) {
            earlyData = value;
            return this;
        }

        public Builder enableSessionKeyCache(boolean value) {
            sessionKeyCache = value;
            return this;
        }

        public Builder addQuicHint(String host, int port, int alternatePort) {
            quicHints.add(host + ":" + port + ":" + alternatePort);
            return this;
        }

        public Builder setExperimentalOptions(String options) {
            experimentalOptions = options;
            return this;
        }

        public Builder setHostResolver(ICronetHostResolverDelegate resolver) {
            hostResolver = resolver;
            return this;
        }

        public ExperimentalCronetEngine build() {
            return new org.chromium.net.impl.CronetUrlRequestContext(this);
        }
    }
}
