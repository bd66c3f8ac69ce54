/* Stand-in for this app's Cronet build (not served; see CronetEngine): what the engine reports when a
 * request ends, to the request's listener on the listener's executor. */
package org.chromium.net;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.Executor;

public abstract class RequestFinishedInfo {
    public static final int SUCCEEDED = 0;
    public static final int FAILED = 1;
    public static final int CANCELED = 2;

    public abstract static class Listener {
        private final Executor executor;

        public Listener(Executor executor) {
            if (executor == null) {
                throw new IllegalStateException("Executor must not be null");
            }
            this.executor = executor;
        }

        public abstract void onRequestFinished(RequestFinishedInfo requestInfo);

        public Executor getExecutor() {
            return executor;
        }
    }

    /** Times and the connection of one request. */
    public static class Metrics {
        private final Long totalTimeMs;
        private final String ip;
        private final boolean createNewSession;

        public Metrics(Long totalTimeMs, String ip, boolean createNewSession) {
            this.totalTimeMs = totalTimeMs;
            this.ip = ip;
            this.createNewSession = createNewSession;
        }

        public Long getTotalTimeMs() {
            return totalTimeMs;
        }

        /** The peer as ip:port, null when no connection was made. */
        public String getIp() {
            return ip;
        }

        /** True when the request opened a new connection rather than reusing one. */
        public boolean getCreateNewSession() {
            return createNewSession;
        }
    }

    public abstract String getUrl();

    public abstract Collection<Object> getAnnotations();

    public abstract Metrics getMetrics();

    public abstract int getFinishedReason();

    public abstract UrlResponseInfo getResponseInfo();

    public abstract CronetException getException();

    public abstract ArrayList<Map.Entry<String, String>> getRequestHeaders();
}
